/*
 * List dialog handler that switches to the channel at the tapped position. For this to work, which
 * must be a valid index into the activity's channelItems array.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class ItemSelectListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	ItemSelectListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.switchChannel(this.activity.channelItems[which]);
	}
}
