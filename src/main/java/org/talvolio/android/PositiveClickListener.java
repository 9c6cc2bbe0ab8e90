/*
 * On "yes", sends the ids of the shown type-0 messages to the server as read, then closes the
 * dialog; the report runs on a ReportThread.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener
{
	final MessageManager manager;

	PositiveClickListener(final MessageManager manager) {
		this.manager = manager;
	}		
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		MessageManager.reportMessagesRead();
		dialog.dismiss();
	}
}
