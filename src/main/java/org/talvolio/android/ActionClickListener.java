package org.talvolio.android;

import android.content.DialogInterface;

final class ActionClickListener implements DialogInterface.OnClickListener {
	private final String title;
	final TalvoLio activity;
	private final String url;
	private final int requestCode;
	/**
	 * Always false, so every launch from this listener passes false as launchPlayer's last
	 * argument.
	 */
	private final boolean showDialog = false;

	ActionClickListener(TalvoLio paramTalvoLio, int paramInt, String paramString1,
			String paramString2) {
		this.activity = paramTalvoLio;
		this.requestCode = paramInt;
		this.url = paramString1;
		this.title = paramString2;
	}

	/**
	 * Launches before dismissing, with the request code, url and title fixed at construction.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.launchPlayer(this.requestCode, this.url, this.title,
				this.showDialog);
		paramDialogInterface.dismiss();
	}
}
