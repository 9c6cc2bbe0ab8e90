package org.talvolio.android;

import android.content.DialogInterface;

final class ReloadListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	ReloadListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	/**
	 * Message 3 is queued before reloadChannels runs, the same order DismissRefreshListener uses.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		TalvoLio.handler.sendEmptyMessage(3);
		activity.reloadChannels();
	}
}
