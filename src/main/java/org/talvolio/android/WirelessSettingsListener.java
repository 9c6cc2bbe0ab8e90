package org.talvolio.android;

import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	WirelessSettingsListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	/**
	 * Same steps as WirelessSettingsExitListener: open wireless settings, dismiss, then exit(0)
	 * ends this process.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.startActivity(new Intent(
				"android.settings.WIRELESS_SETTINGS"));
		paramDialogInterface.dismiss();
		System.exit(0);
	}
}
