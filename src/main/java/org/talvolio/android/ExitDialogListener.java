/*
 * Button handler that dismisses its dialog and ends the process with exit code 0, without stopping
 * the client first.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	ExitDialogListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		System.exit(0);
	}
}
