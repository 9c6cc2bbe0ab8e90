/*
 * Downloads interface data on a background thread into a UiCache, saves a non-empty result to the
 * cache file, and records any failure reason in the cache's errorMessage. In every outcome it
 * posts message 31, which MessageHandler answers with showLoadedPage, so that handler must read
 * errorMessage to tell success from failure.
 */
package org.talvolio.android;

import android.util.Log;

/**
 * downloads the interface data and stores it in the cache
 */
final class CacheFetchThread extends Thread { 
    private final String url;
	final UiCache cache;
	
	CacheFetchThread(
			final UiCache cache, final String url) {
		this.cache = cache;
		this.url = url;
	}

    @Override
    public final void run() {
    	// a larger value while the progress bar has not started
    	int timeout = 100;
    	// Once the progress bar shows any progress, the shorter timeout of 30 is used instead of
    	// 100.
    	if (TalvoLio.progressBar.getProgress() != 0) {
    		timeout = 30;
    	}
    	HttpDownloader request = new HttpDownloader(timeout);
		// track success of execution attempt
		boolean success = false;
		// Cleared first so that a reason left by an earlier run is not read as this run's result.
		cache.errorMessage = "";
        try {
        	if (request.request(url, "get", "")) {
        		cache.cachedData = request.getBody();
        		// An empty body leaves the cache file as it was.
        		if (!cache.cachedData.equals("")) {
        			cache.saveToFile();
        			success = true;
        		} else {
        			cache.errorMessage = "no data is available";
        		}
        	} else {
        		cache.errorMessage = "protocol error";
        	}
    	} catch (RuntimeException e) {
    		e.printStackTrace();
    	} catch (Exception e) {
    		e.printStackTrace();
    	// user feedback on failed connection attempt, unless a cause was found above
    	} finally {
    		if (!success) {
    			if (cache.errorMessage.equals(""))
    				cache.errorMessage = "Can not connect to server!";
    			Log.d(this.getClass().getName(), "error:" + cache.errorMessage);
    		}
    		// Sent even after an exception, so the UI is always told this thread has finished.
    		TalvoLio.handler.sendEmptyMessage(31);
    	}
    }
}
