/*
 * Dialog button handler that only closes the dialog, without calling its UpdateManager owner.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final UpdateManager owner;
	
	DismissClickListener(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}

}
