package org.talvolio.android;

import android.content.DialogInterface;

final class RefreshListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	RefreshListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	/**
	 * Unlike ReloadListener, sends no message 3 and calls loadChannels rather than reloadChannels.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		activity.loadChannels();
	}
}
