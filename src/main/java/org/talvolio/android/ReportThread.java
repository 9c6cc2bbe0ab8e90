/*
 * Sends one GET request to the read-report URL on a background thread and logs the response body.
 * Failures only set MessageManager.errorMessage and log it; no handler message is posted, so
 * nothing is shown to the user in either case.
 */
package org.talvolio.android;

import android.util.Log;

/** 
 * reports the read messages to the server.
 */
final class ReportThread extends Thread {
	private final String url;
	
	ReportThread(final String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		// track success of execution attempt
		boolean success = false;
		HttpDownloader request = new HttpDownloader(0);
		try {
			if (request.request(url, "get", "")) {
				Log.d(MessageManager.LOG_TAG, "##### reject message: " + request.getBody());
				success = true;
			} else {
				// set the result to our own custom message
				MessageManager.errorMessage = "protocol error";
				Log.d(MessageManager.LOG_TAG, "error:" + MessageManager.errorMessage);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		// user feedback on failed connection attempt, unless a cause was found above
		} finally {
			// reportMessagesRead clears errorMessage before starting this thread, so an empty
			// value here means an exception ended the request.
			if (!success && MessageManager.errorMessage.equals("")) {
				MessageManager.errorMessage = "Can not connect to server!";
				Log.d(MessageManager.LOG_TAG, "error:" + MessageManager.errorMessage);
		}
		}
	}
}
