package org.talvolio.android;

import android.content.DialogInterface;

final class ExitDialogListener2 implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	ExitDialogListener2(TalvoLio paramTalvoLio) {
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
