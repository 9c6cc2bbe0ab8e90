package org.talvolio.android;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener, Runnable {
	final AuthManager owner;

	RetryClickListener(AuthManager owner) {
		this.owner = owner;
	}

	/**
	 * Dismisses, then reruns checkAuthType three seconds later on the main thread, which stays free
	 * meanwhile.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TalvoLio.handler.postDelayed(this, 3000L);
	}

	public final void run() {
		owner.checkAuthType();
	}
}
