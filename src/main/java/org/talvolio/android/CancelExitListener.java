/*
 * Dialog button handler that cancels its dialog, stops the shared client and then ends the process
 * with exit code 0.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnClickListener {
	final AuthManager owner;

	CancelExitListener(AuthManager owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		TalvoLio.scClient.stop();
		System.exit(0);
	}
}
