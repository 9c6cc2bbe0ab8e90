package org.talvolio.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class BrowserLaunchListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	BrowserLaunchListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent("android.intent.action.VIEW")
				.setData(Uri.parse(TalvoLio.streamStatus.packageUrl));
		// Pins the stock browser component, so startActivity throws ActivityNotFoundException on
		// devices without that package.
		localIntent
				.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		activity.startActivity(localIntent);
	}
}
