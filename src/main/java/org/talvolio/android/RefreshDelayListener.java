package org.talvolio.android;

import android.content.DialogInterface;

final class RefreshDelayListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	RefreshDelayListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		activity.loadChannels();
		// Sleeps three seconds on the calling thread after loadChannels returns; an interrupt is
		// only logged.
		try {
			Thread.sleep(3000L);
			return;
		} catch (InterruptedException localInterruptedException) {
			localInterruptedException.printStackTrace();
		}
	}
}
