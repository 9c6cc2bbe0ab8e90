package org.talvolio.android;

import android.content.DialogInterface;

final class SortIndexListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	SortIndexListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	/**
	 * Stores the clicked position as listBy before the page's setSortIndex script runs.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		SessionConfig.getInstance().setListBy(paramInt);
		SessionConfig.getInstance().saveSettings();
		activity.webView.loadUrl("javascript: setSortIndex();");
	}
}
