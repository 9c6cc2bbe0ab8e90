/*
 * Button handler that dismisses its dialog and then has the activity load the channel list again,
 * with no delay.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class RefreshListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	RefreshListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.loadChannels();
	}
}
