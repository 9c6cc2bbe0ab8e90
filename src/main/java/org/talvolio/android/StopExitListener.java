package org.talvolio.android;

import android.content.DialogInterface;

final class StopExitListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	StopExitListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	/**
	 * The dialog is not dismissed; exit(0) right after stop ends everything.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		TalvoLio.scClient.stop();
		System.exit(0);
	}
}
