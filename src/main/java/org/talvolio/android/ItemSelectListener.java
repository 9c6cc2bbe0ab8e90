package org.talvolio.android;

import android.content.DialogInterface;

final class ItemSelectListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	ItemSelectListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The position indexes channelItems, so the dialog items must keep that array's order.
		activity.switchChannel(this.activity.channelItems[paramInt]);
	}
}
