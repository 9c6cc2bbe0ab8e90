package org.talvolio.android;

import android.content.DialogInterface;

/**
 * Button handler for the play prompt; any click, whichever button it is, leaves the app.
 */
final class PlayPromptExitListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	PlayPromptExitListener(TalvoLio activity) {
		this.activity = activity;
	}

	/**
	 * Same as ExitDialogListener: dismiss, then exit(0) ends the process at once.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		System.exit(0);
	}
}
