/*
 * Downloads the package at the owner's packageUrl into a download folder on external storage and
 * calls installApk when the download succeeds. It always sends handler message 2, then 82 on
 * success or 83 on failure. Whether the download succeeded is kept in the owner's installPending
 * field.
 */
package org.talvolio.android;

import android.os.Environment;
import android.util.Log;

import java.io.File;

final class DownloadThread extends Thread {
	final UpdateManager owner;
	
	DownloadThread(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		HttpDownloader hd = new HttpDownloader(100);
		try {
			String sdCardDir = Environment.getExternalStorageDirectory() + "/download/";
			File dir = new File(sdCardDir);
			if (!dir.exists()) dir.mkdirs();
			
			// The file name is the last path segment, so ".../app-2.apk" gives "app-2.apk"; with
			// no slash, index -1 keeps the whole URL.
			int beginIndex = owner.packageUrl.lastIndexOf("/");
			String fileName = owner.packageUrl.substring(beginIndex+1);
			
			owner.apkFile = new File(dir, fileName.toString());
			Log.d(getClass().getName(), "outputFile: " + owner.apkFile.toString());

			owner.installPending = hd.downloadToFile(owner.packageUrl, owner.apkFile);
			if (owner.installPending)
				owner.installApk();

		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// An exception leaves installPending false, so this path also sets the status text.
			if (!owner.installPending) {
				owner.statusText = "Can not connect to server!";
				Log.d(getClass().getName(), "error:" + owner.statusText);
			}
			// Sent on every run, before the 82 or 83 result message.
			TalvoLio.handler.sendEmptyMessage(2);
		}
		
		if (owner.installPending)
			TalvoLio.handler.sendEmptyMessage(82);
		else
			TalvoLio.handler.sendEmptyMessage(83);
	}	
}
