package org.talvolio.android;

import android.content.ActivityNotFoundException;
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
		// Prefers the stock browser; a device without it opens the page in whichever browser it has.
		localIntent
				.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		try {
			activity.startActivity(localIntent);
		} catch (ActivityNotFoundException e) {
			activity.startActivity(localIntent.setComponent(null));
		}
	}
}
