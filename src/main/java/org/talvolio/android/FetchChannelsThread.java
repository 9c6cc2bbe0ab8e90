/*
 * Requests the owner's url in the background, stores the body in xml, parses it and saves the
 * cache. On success it sets loaded and sends handler message 21; otherwise it leaves an error
 * message and sends 20.
 */
package org.talvolio.android;

import android.util.Log;

final class FetchChannelsThread extends Thread {
	final ChannelList owner;
	
	FetchChannelsThread(ChannelList owner) {
		this.owner = owner;
	}
	
	/**
	 * Executed in a separate thread.
	 */
	@Override
	public final void run() {
		int timeout=50;
		// The timeout is 70 instead of 50 while the progress bar is still at zero.
		if (TalvoLio.progressBar.getProgress() == 0) timeout=70;
		HttpDownloader hd = new HttpDownloader(timeout);
		// Cleared so the finally block can tell whether a specific error was already recorded.
		owner.errorMessage = "";
		try {			
			if (hd.request(owner.url, "get", "")) {
				owner.xml = hd.getBody();
				if (!owner.xml.equals("") && owner.parseChannels()) {
					owner.saveCache();
					owner.loaded = true;
				}
				else
					owner.errorMessage = "no data is available!";
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// A failed request or an exception leaves errorMessage empty, so the generic
			// connection message is used.
			if (!owner.loaded) {
				if (owner.errorMessage.equals(""))
					owner.errorMessage = "Can not connect to server!";
				Log.d(getClass().getName(), "error:" + owner.errorMessage);
			}
		}
		
		if (owner.loaded)
			TalvoLio.handler.sendEmptyMessage(21);
		else
			TalvoLio.handler.sendEmptyMessage(20);
	}
}
