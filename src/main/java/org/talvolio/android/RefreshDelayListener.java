/*
 * Button handler that dismisses its dialog, asks the activity to load channels and then blocks the
 * calling thread for three seconds.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class RefreshDelayListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	RefreshDelayListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.loadChannels();
		try {
			Thread.sleep(3000L);
			return;
		} catch (InterruptedException e) {
			// An interrupt ends the pause early; the stack trace is printed and the method
			// returns.
			e.printStackTrace();
		}
	}
}
