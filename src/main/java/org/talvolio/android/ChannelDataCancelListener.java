package org.talvolio.android;

import android.content.DialogInterface;

final class ChannelDataCancelListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	ChannelDataCancelListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	/**
	 * cancel rather than dismiss, so any OnCancelListener on the dialog runs.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
	}
}
