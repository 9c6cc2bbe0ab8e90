package org.talvolio.android;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	ExitDialogListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	/**
	 * Dismisses first, then exit(0) ends the whole process; nothing after it runs.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		System.exit(0);
	}
}
