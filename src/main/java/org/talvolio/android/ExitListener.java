package org.talvolio.android;

import android.content.DialogInterface;

final class ExitListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	ExitListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	/**
	 * Starts the update's installer and stops the client, in that order, before exit(0).
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		TalvoLio.streamStatus.installApk();
		TalvoLio.scClient.stop();
		System.exit(0);
	}
}
