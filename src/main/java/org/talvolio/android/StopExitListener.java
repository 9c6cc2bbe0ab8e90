/*
 * Button handler that stops the shared client and ends the process with exit code 0, without
 * dismissing its dialog.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class StopExitListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	StopExitListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		TalvoLio.scClient.stop();
		System.exit(0);
	}
}
