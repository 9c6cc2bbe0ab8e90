/*
 * Button handler that requests the system wireless settings screen, dismisses its dialog and then
 * exits the process with code 0 straight after the request.
 */
package org.talvolio.android;

import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsExitListener implements
		DialogInterface.OnClickListener {
	final TalvoLio activity;

	WirelessSettingsExitListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(
				"android.settings.WIRELESS_SETTINGS"));
		dialog.dismiss();
		System.exit(0);
	}
}
