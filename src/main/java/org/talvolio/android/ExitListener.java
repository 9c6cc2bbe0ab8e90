package org.talvolio.android;

import android.content.DialogInterface;

final class ExitListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	ExitListener(TalvoLio activity) {
		this.activity = activity;
	}

	/**
	 * Starts the update's installer and stops the client, in that order, before exit(0).
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TalvoLio.updateManager.installApk();
		TalvoLio.scClient.stop();
		System.exit(0);
	}
}
