/*
 * Closes a dialog through cancel, which also fires any cancel listener set on that dialog.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	CancelClickListener(final TalvoLio activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
