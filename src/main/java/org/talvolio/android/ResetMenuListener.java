/*
 * Button handler that clears eight of the shared menu flags, rebuilds the options menu, dismisses
 * the dialog, hides the status text and sends message 11.
 */
package org.talvolio.android;

import android.content.DialogInterface;
import android.view.View;

final class ResetMenuListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	ResetMenuListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Index 3 is left as it is. Only indices 0 to 2 and 4 to 8 are cleared.
		TalvoLio.menuFlags[0] = false;
		TalvoLio.menuFlags[1] = false;
		TalvoLio.menuFlags[6] = false;
		TalvoLio.menuFlags[2] = false;
		TalvoLio.menuFlags[5] = false;
		TalvoLio.menuFlags[4] = false;
		TalvoLio.menuFlags[7] = false;
		TalvoLio.menuFlags[8] = false;
		// This runs after all the flags are cleared, so the rebuilt menu reads the new values.
		activity.invalidateOptionsMenu();
		dialog.dismiss();
		activity.statusText.setVisibility(View.GONE);
		TalvoLio.handler.sendEmptyMessage(11);
	}
}
