package org.talvolio.android;

import android.util.Log;

/**
 * Runs one auth request off the UI thread and reports the result through owner fields and
 * TalvoLio.handler messages.
 */
final class AuthRequestThread extends Thread {
	private final String body;
	private final boolean isGet;
	private final String path;
	final AuthManager owner;

	AuthRequestThread(AuthManager paramAuthManager, boolean paramBoolean,
			String paramString1, String paramString2, String paramString3) {
		this.owner = paramAuthManager;
		this.isGet = paramBoolean;
		this.host = paramString1;
		this.path = paramString2;
		this.body = paramString3;
	}

	private final String host;

	public final void run() {
		// k = 1 marks a protocol error and i = 1 marks success; the finally block reads both, so
		// early returns still reach it.
		int k = -1;
		int i = 0;
		try {
			HttpDownloader v = new HttpDownloader(20);
			boolean isOK = v.request(host, path, body);
			if (!isOK) {
				owner.authError = "protocol error";
				k = 1;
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
				i = 1;
				TalvoLio.handler.sendEmptyMessage(15);
			}
		}
		catch (RuntimeException localXmlException) {
			localXmlException.printStackTrace();
		}
		catch (Exception localException) {
			localException.printStackTrace();
		}
		finally {
			// a protocol error is handled like a failed get, also for a post
			if (i == 0 && (isGet || k == 1)) {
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
			else if (i == 0) {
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
