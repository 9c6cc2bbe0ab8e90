package org.talvolio.android;

import android.content.DialogInterface;

final class DismissRefreshListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	DismissRefreshListener(TalvoLio activity2) {
		this.activity = activity2;
	}

	/**
	 * Sends 3 and then 10 before dismissing; one handler receives them in that order.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		TalvoLio.handler.sendEmptyMessage(3);
		TalvoLio.handler.sendEmptyMessage(10);
		paramDialogInterface.dismiss();
	}
}
