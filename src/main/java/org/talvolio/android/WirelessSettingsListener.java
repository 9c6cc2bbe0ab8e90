/*
 * Button handler with the same steps as the exit variant: it requests the system wireless settings
 * screen, dismisses its dialog and then exits the process with code 0.
 */
package org.talvolio.android;

import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	WirelessSettingsListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(
				"android.settings.WIRELESS_SETTINGS"));
		dialog.dismiss();
		System.exit(0);
	}
}
