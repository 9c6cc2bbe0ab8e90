package org.talvolio.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the update manager's packageUrl with ACTION_VIEW, started from the About activity it was
 * given, so whichever app handles that URL shows it.
 */
final class AboutClickListener implements View.OnClickListener {
	final AboutIntent activity;

	AboutClickListener(AboutIntent activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(TalvoLio.updateManager.packageUrl)));
	}
}
