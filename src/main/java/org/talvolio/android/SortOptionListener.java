package org.talvolio.android;

import android.content.DialogInterface;

final class SortOptionListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	SortOptionListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The clicked position indexes LOCALE_CODES, so the dialog items must keep that array's
		// order.
		String locale = AppConstants.LOCALE_CODES[paramInt];
		SessionConfig.getInstance().setLanguage(locale);
		SessionConfig.getInstance().saveSettings();
		TalvoLio.handler.sendEmptyMessage(24);
	}
}
