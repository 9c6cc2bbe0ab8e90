/*
 * Dialog click handler that passes a channel's id, name and address, fixed when the handler is
 * built, to the activity's launchPlayer. It does this for whichever button is pressed, since which
 * is ignored.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class ActionClickListener implements DialogInterface.OnClickListener {
	private final String channelUrl;
	final TalvoLio activity;
	private final String channelName;
	private final int channelId;
	/**
	 * This is final and set to false, so every launch from this handler passes false as the last
	 * launchPlayer argument.
	 */
	private final boolean recording = false;

	ActionClickListener(TalvoLio activity, int channelId, String channelName,
			String channelUrl) {
		this.activity = activity;
		this.channelId = channelId;
		this.channelName = channelName;
		this.channelUrl = channelUrl;
	}

	/**
	 * Launches before dismissing, with the channel id, name and address fixed at construction.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		activity.launchPlayer(this.channelId, this.channelName, this.channelUrl,
				this.recording);
		dialog.dismiss();
	}
}
