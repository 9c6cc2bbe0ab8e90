/*
 * Cancel listener that sends empty message 2 to the activity's shared handler whenever its dialog
 * is cancelled.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	final AuthManager owner;

	CancelListener(AuthManager owner) {
		this.owner = owner;
	}

	public final void onCancel(DialogInterface dialog) {
		TalvoLio.handler.sendEmptyMessage(2);
	}
}
