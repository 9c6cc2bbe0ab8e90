/*
 * Requests the update URL in the background and passes the body to the owner's parseVersionInfo.
 * It sends handler message 81 only when latestVersion compares greater than the installed version
 * name. Each failing step records its reason in the owner's statusText, which is logged at the
 * end.
 */
package org.talvolio.android;

import android.util.Log;

final class UpdateThread extends Thread {
	final UpdateManager owner;
	
	UpdateThread(UpdateManager owner) {
		this.owner = owner;
	}

	/**
	 * Executed in a separate thread.
	 */
	@Override
	public final void run() {
		boolean showMessage = false;
		HttpDownloader hd = new HttpDownloader(0);
		try {
			if (hd.request(SessionConfig.getInstance().buildUpdateUrl(), "get", "")) {
				String xml = hd.getBody();
				if (!xml.equals("")) {
					if (owner.parseVersionInfo(xml)) {
						// A result above 0 means latestVersion is newer; an equal or older version
						// sends nothing.
						if (Utils.compareVersions(owner.latestVersion, SessionConfig.getInstance().getVersionName()) > 0) {
							TalvoLio.handler.sendEmptyMessage(81);
						}
						// Set whenever parsing succeeds, even with no newer version, so the error
						// log is skipped.
						showMessage = true;
					} else
						owner.statusText = "login failed";
				} else
					owner.statusText = "no data is available";
			}
			else
				owner.statusText = "protocol error";

		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only logged when the update check did not succeed
			if (!showMessage)
				Log.d(getClass().getName(), "getUpdate error:" + owner.statusText);
		}
	}
}
