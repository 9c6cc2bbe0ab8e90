/*
 * Closes the message dialog on "no" without reporting anything, so no message is marked read.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener
{
	final MessageManager manager;

	NegativeClickListener(final MessageManager manager)	{
		this.manager = manager;
	}		
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
