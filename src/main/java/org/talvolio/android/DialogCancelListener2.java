package org.talvolio.android;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	DialogCancelListener2(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	/**
	 * cancel rather than dismiss, so any OnCancelListener on the dialog runs.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
	}
}
