/*
 * Dialog button handler that asks the UpdateManager to show that the download started, then closes
 * the dialog.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final UpdateManager owner;
	
	ConfirmClickListener(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.showDownloadStarted();
		dialog.dismiss();
	}
	
}
