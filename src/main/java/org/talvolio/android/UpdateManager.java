/*
 * Holds the state of an app update and drives its UI. parseVersionInfo fills latestVersion,
 * packageUrl and changeLog from version XML. showUpdateDialog shows the version and change log
 * with confirm and dismiss buttons. showDownloadStarted posts message 4, so MessageHandler shows
 * the progress bar with a status text, then starts a DownloadThread. installApk opens the package
 * installer, but only once apkFile has been set.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;

/**
 * notifies user of a new update.
 */
public final class UpdateManager {
	static final String LOG_TAG = "SopUpdate";
	public String latestVersion = "";
	// store the update's change log
	public String changeLog = "";
	public String packageUrl = "";
	public File apkFile = null;
	/**
	 * startDownload sets this to 1 before its UpdateThread starts.
	 */
	public int downloadState = 0;
	boolean installPending = false;
	public String statusText = "";
	private Context context;

	public UpdateManager(Context context){
		this.context = context;
	}
	
	private void startDownload() {
		downloadState = 1;
		new UpdateThread(this).start();
	}
	
	private void uninstall() {
		// indicating the Android manifest package to be removed
		Uri pUri = Uri.parse("package:" + SessionConfig.getInstance().getPackageName());
		// initiate the removal
		Intent intent = new Intent(Intent.ACTION_DELETE, pUri);
		context.startActivity(intent);
	}

	/**
	 * Shows the update dialog with the new version and its change log.
	 */
	public final void showUpdateDialog() {
		View layout = LayoutInflater.from(context).inflate(R.layout.update, null);
		final AlertDialog updateDialog = new AlertDialog.Builder(context)
			.setView(layout)
			.setPositiveButton(context.getString(R.string.confirmUpgradeText), new ConfirmClickListener(this))
			.setNegativeButton(context.getString(R.string.cancelUpdateText), new DismissClickListener(this)).create();
		// show, then resize the dialog
		updateDialog.show();
		WindowManager.LayoutParams alertParams = updateDialog.getWindow().getAttributes();
		// The width is 90% of the layout width; for example, 1000 gives 900.
		alertParams.width = (int) (SessionConfig.getInstance().getLayoutWidth() * 0.9);
		updateDialog.getWindow().setAttributes(alertParams);
		// now write to the fields 
		TextView txtVersion = (TextView) updateDialog.findViewById(R.id.txtVersion);
		// For example, latestVersion "2.1" shows as "[" plus the newVersionText string, a space,
		// "2.1" and "]".
		txtVersion.setText("[" + context.getString(R.string.newVersionText) + " "+ this.latestVersion + "]");
		TextView txtContent = (TextView) updateDialog.findViewById(R.id.txtContent);
		txtContent.setText(this.changeLog);
	}

	/**
	 * Parses the version information XML; returns true on success.
	 */
	public final boolean parseVersionInfo(String xml) {
		org.dom4j.Document doc = null;
		boolean flag = false;
		// Empty input returns false without parsing.
		if (!xml.equals("")) {
			try {
				doc = org.dom4j.DocumentHelper.parseText(xml);
			} catch (org.dom4j.DocumentException e) {
				e.printStackTrace();
			}
			if (doc != null) {
				org.dom4j.Element root = doc.getRootElement();
				// All three elements must exist, or getText throws a NullPointerException out of
				// this method, after any earlier fields have already been set.
				latestVersion = root.element("LatestVersion").getText().trim();
				packageUrl = root.element("DataPackageURL").getText().trim();
				changeLog = root.element("ChangeLog").getText().trim();
				flag = true;
			}
		}
		return flag;
	}

	public final void showDownloadStarted() {
		// Construct a new bundle to pass along to the message
		android.os.Bundle data = new android.os.Bundle();
		// Put the status text into the bundle
		data.putString("msgStr", context.getString(R.string.updateStartText));
		// message 4 shows the status text with the progress bar
		Message msg = new Message();
		msg.what = 4;
		msg.setData(data);
		// Tell the messageHandler thread its time to go display the text
		TalvoLio.handler.sendMessage(msg);		
		// initiate the download
		new DownloadThread(this).start();
	}

	public final void installApk() {
		// Does nothing until apkFile has been set.
		if (this.apkFile != null) {
			Uri pUri = Uri.parse(SessionConfig.getInstance().getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, pUri);
			// This replaces the data set on the previous line; the MIME type routes the file to
			// the system package installer.
			intent.setDataAndType(Uri.fromFile(this.apkFile), "application/vnd.android.package-archive");
			// initiate the install
			context.startActivity(intent);
		}
	}
}
