/*
 * Handles cancelling of the sign-in dialog by posting an empty message with what value 2 to
 * TalvoLio.handler, whatever dialog was cancelled.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class AuthCancelListener implements DialogInterface.OnCancelListener {

	final ServerListManager manager;
	
	AuthCancelListener(ServerListManager manager){
		this.manager = manager;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		TalvoLio.handler.sendEmptyMessage(2);
	}
}
