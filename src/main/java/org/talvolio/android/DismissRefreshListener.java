/*
 * Button handler that queues empty messages 3 and then 10 on the shared handler, in that order,
 * and then dismisses its dialog.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class DismissRefreshListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	DismissRefreshListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		TalvoLio.handler.sendEmptyMessage(3);
		TalvoLio.handler.sendEmptyMessage(10);
		dialog.dismiss();
	}
}
