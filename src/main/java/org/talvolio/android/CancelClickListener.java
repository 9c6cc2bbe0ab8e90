package org.talvolio.android;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final TalvoLio cast;

	CancelClickListener(final TalvoLio cast) {
		this.cast = cast;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
