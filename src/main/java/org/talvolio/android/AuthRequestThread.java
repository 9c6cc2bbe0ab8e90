package org.talvolio.android;

import android.util.Log;

/**
 * Runs one auth request off the UI thread and reports the result through owner fields and
 * TalvoLio.handler messages.
 */
final class AuthRequestThread extends Thread {
	private final String body;
	private final boolean isGet;
	private final String method;
	final AuthManager owner;

	AuthRequestThread(AuthManager owner, boolean isGet,
			String url, String method, String body) {
		this.owner = owner;
		this.isGet = isGet;
		this.url = url;
		this.method = method;
		this.body = body;
	}

	private final String url;

	public final void run() {
		// protocolError = 1 marks a protocol error and success = 1 marks success; the finally block
		// reads both, so early returns still reach it.
		int protocolError = -1;
		int success = 0;
		try {
			HttpDownloader v = new HttpDownloader(20);
			boolean isOK = v.request(url, method, body);
			if (!isOK) {
				owner.authError = "protocol error";
				protocolError = 1;
				return;
			}
			String str = v.getBody();
			if (str.equals("")) {
				owner.authError = "no data is available";
				return;
			}
			// A get keeps the transcode(0) form in authData and saves the raw body; a post does the
			// reverse with transcode(1).
			if (isGet) {
				owner.authData = Utils.transcode(0, str);
				owner.saveAuthData(str);
			}
			else {
				owner.authData = str;
				String authFile = Utils.transcode(1, str);
				owner.saveAuthData(authFile);
			}
			if (owner.parseAuthResult()) {
				success = 1;
				TalvoLio.handler.sendEmptyMessage(15);
			}
		}
		catch (RuntimeException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// a protocol error is handled like a failed get, also for a post
			if (success == 0 && (isGet || protocolError == 1)) {
				Log.d("SopA", "getAuthFromServer-get error:" + owner.authError);
				if (owner.authError.equals("WRONG_SP")) {
					TalvoLio.handler.sendEmptyMessage(1);
				}
				else {
					owner.loadAuthData();
					owner.parseAuthResult();
					TalvoLio.handler.sendEmptyMessage(15);
				}
			}
			else if (success == 0) {
				Log.d("SopA", "getAuthFromServer-post error:" + owner.authError);
				// A failed post always sends 2, then 1 for WRONG_SP or 23 otherwise.
				TalvoLio.handler.sendEmptyMessage(2);
				if (owner.authError.equals("WRONG_SP")) {
					TalvoLio.handler.sendEmptyMessage(1);
				}
				else {
					TalvoLio.handler.sendEmptyMessage(23);
				}
			}
		}
	}
}
