/*
 * Applies the language picked in the language dialog: it stores the matching locale code, saves
 * the settings, then sends message 24 to the shared handler.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class LanguageChoiceListener implements DialogInterface.OnClickListener {
	final TalvoLio activity;

	LanguageChoiceListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The clicked position indexes LOCALE_CODES, so the dialog items must keep that array's
		// order.
		String locale = AppConstants.LOCALE_CODES[which];
		SessionConfig.getInstance().setLanguage(locale);
		// Saved before the message goes out, so whatever handles it already finds the new language
		// stored.
		SessionConfig.getInstance().saveSettings();
		TalvoLio.handler.sendEmptyMessage(24);
	}
}
