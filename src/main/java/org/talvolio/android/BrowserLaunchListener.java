package org.talvolio.android;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class BrowserLaunchListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	BrowserLaunchListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("android.intent.action.VIEW")
				.setData(Uri.parse(TalvoLio.updateManager.packageUrl));
		// Prefers the stock browser; a device without it opens the page in whichever browser it has.
		intent
				.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			activity.startActivity(intent.setComponent(null));
		}
	}
}
