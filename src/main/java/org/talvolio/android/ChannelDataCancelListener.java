package org.talvolio.android;

import android.content.DialogInterface;

/**
 * Button handler that cancels the dialog it was clicked in, whichever button it is attached to,
 * holding the TalvoLio activity it was made for.
 */
final class ChannelDataCancelListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	ChannelDataCancelListener(TalvoLio activity) {
		this.activity = activity;
	}

	/**
	 * cancel rather than dismiss, so any OnCancelListener on the dialog runs.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
