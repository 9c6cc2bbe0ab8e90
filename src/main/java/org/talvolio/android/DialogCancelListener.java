/*
 * Button handler that just cancels its dialog, so any cancel listener set on that dialog runs.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	DialogCancelListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
