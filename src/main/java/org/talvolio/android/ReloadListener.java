/*
 * Button handler that dismisses its dialog, queues empty message 3 on the shared handler and then
 * calls the activity's reloadChannels directly.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class ReloadListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	ReloadListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TalvoLio.handler.sendEmptyMessage(3);
		activity.reloadChannels();
	}
}
