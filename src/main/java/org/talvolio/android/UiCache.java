/*
 * Keeps interface data in memory as cachedData and in a private app file named uicache. A
 * CacheFetchThread fills cachedData from the network and calls saveToFile. loadFromFile reads the
 * file back into the same field. errorMessage carries the reason for the last fetch failure.
 */
package org.talvolio.android;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Cache interface data in the Android file system for quick reload.
 */
public final class UiCache {
	private String cacheFileName = "uicache";
	private Context context;
	public String cachedData = "";
	public String errorMessage = "";
	
	/**
	 * Constructor for UiCache class.
	 * @param context
	 */
	public UiCache(Context context){
		this.context = context;
	}

	private void fetchInBackground(String url) {
		new CacheFetchThread(this, url).start();
	}

	private void deleteCache() {
		context.deleteFile(cacheFileName);
	}      	

	public final void saveToFile() {
		FileOutputStream outputStream;
		try {        		
    		// MODE_PRIVATE replaces any earlier file contents.
    		outputStream = context.openFileOutput(cacheFileName, Context.MODE_PRIVATE);
    		String content = cachedData;
    		try {
    			// Written as UTF-8; I/O errors are only printed, so the caller cannot tell that a
    			// save failed.
    			outputStream.write(content.getBytes("utf-8"));
    		} finally {
    			outputStream.close();
    		}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}

	public final boolean loadFromFile() {
		boolean success = false;		
		int length = -1;
		try {
			FileInputStream fis = context.openFileInput(cacheFileName);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			try {
				// Reads in 1024-byte chunks until read returns -1 at end of file.
				while((length = fis.read(buffer)) != -1) {
					baos.write(buffer, 0, length);
				}
			} finally {
				fis.close();
			}
			// convert to string
			cachedData = baos.toString();
			// close the output stream
			baos.close();
			// A missing or empty file returns false; a missing file leaves cachedData as it was.
			if (!cachedData.equals("")) {
				success = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;
	}

}
