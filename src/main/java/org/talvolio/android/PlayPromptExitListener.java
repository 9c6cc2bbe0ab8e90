package org.talvolio.android;

import android.content.DialogInterface;

final class PlayPromptExitListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	PlayPromptExitListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	/**
	 * Same as ExitDialogListener: dismiss, then exit(0) ends the process at once.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		System.exit(0);
	}
}
