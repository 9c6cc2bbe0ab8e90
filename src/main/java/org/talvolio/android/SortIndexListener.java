/*
 * Button handler that saves the tapped position as the list-by setting and then runs the page's
 * setSortIndex script in the activity's web view.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class SortIndexListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	SortIndexListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		SessionConfig.getInstance().setListBy(which);
		SessionConfig.getInstance().saveSettings();
		activity.webView.loadUrl("javascript: setSortIndex();");
	}
}
