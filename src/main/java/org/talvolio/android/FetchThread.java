/*
 * Downloads the message XML on a background thread, stores it in MessageManager's static
 * messageXml, and has the manager parse it into the static messages list. It posts message 16,
 * which MessageHandler answers with showMessages, only when parsing yields at least one message.
 * Every failure just records a reason in errorMessage and logs it.
 */
package org.talvolio.android;

import android.util.Log;

/** 
 * downloads the message list and asks the main activity to show it
 * when there are any messages.
 */
final class FetchThread extends Thread {
	final MessageManager manager;
	private final String url;
	
	FetchThread(final MessageManager manager, final String url) {
		this.manager = manager;
		this.url = url;
	}

	@Override
	public final void run() {
		// track success of execution attempt
		boolean success = false;
		MessageManager.errorMessage = "";
		HttpDownloader request = new HttpDownloader(0);
		try {
			if (request.request(url, "get", "")) {
				MessageManager.messageXml = request.getBody();
				// A missing or non-numeric attribute makes parseMessages throw; that exception is
				// caught below with errorMessage still empty, so it is reported as a connection
				// failure.
				if (!MessageManager.messageXml.equals("") && manager.parseMessages()) {
					success = true;
					// continue processing the messages if available
					TalvoLio.handler.sendEmptyMessage(16);
				} else {
					MessageManager.errorMessage = "no data is available";
				}
			} else {
				MessageManager.errorMessage = "protocol error";
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		// user feedback on failed connection attempt, unless a cause was found above
		} finally {
			if (!success) {
				if (MessageManager.errorMessage.equals(""))
					MessageManager.errorMessage = "Can not connect to server!";
				Log.d(MessageManager.LOG_TAG, "error:" + MessageManager.errorMessage);
		}
		}
	}
}
