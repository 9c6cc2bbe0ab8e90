package org.talvolio.android;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final AuthManager owner;

	RetryClickListener(AuthManager paramAuthManager) {
		this.owner = paramAuthManager;
	}

	/**
	 * Dismisses, waits three seconds on the calling thread, then reruns checkAuthType; an
	 * interrupt skips the retry.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		try {
			Thread.sleep(3000L);
			owner.checkAuthType();
			return;
		} catch (InterruptedException localInterruptedException) {
			localInterruptedException.printStackTrace();
		}
	}
}
