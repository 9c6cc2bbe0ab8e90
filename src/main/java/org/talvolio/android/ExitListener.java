package org.talvolio.android;

import android.content.DialogInterface;

final class ExitListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	ExitListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	/**
	 * Releases stream status and stops the client, in that order, before exit(0).
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		TalvoLio.streamStatus.release();
		TalvoLio.scClient.stop();
		System.exit(0);
	}
}
