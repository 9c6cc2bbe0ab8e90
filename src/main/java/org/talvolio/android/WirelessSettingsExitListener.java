package org.talvolio.android;

import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsExitListener implements
		DialogInterface.OnClickListener {
	final TalvoLio activity;

	WirelessSettingsExitListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	/**
	 * Sends the user to system wireless settings, then ends this app's process with exit(0).
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.startActivity(new Intent(
				"android.settings.WIRELESS_SETTINGS"));
		paramDialogInterface.dismiss();
		System.exit(0);
	}
}
