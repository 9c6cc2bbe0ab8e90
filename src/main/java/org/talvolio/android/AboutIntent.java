/*
 * Builds the about screen: the college line is hidden unless vlc_version matches, and the running
 * version is shown. When TalvoLio.updateManager reports a newer latest version, that version is
 * shown and the goto button opens AboutClickListener. Otherwise the button is hidden.
 */
package org.talvolio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AboutIntent extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_view);

		TextView v = (TextView)findViewById(R.id.college);
		// The line shows only when vlc_version is exactly "TalvoLio"; the match is case-sensitive.
		if (!getString(R.string.vlc_version).equals("TalvoLio")){
			v.setVisibility(View.GONE);
		}

		v = (TextView)findViewById(R.id.app_version);
		// The label is the version resource, a space, then SessionConfig's version name.
		v.setText(getString(R.string.version)+" "+SessionConfig.getInstance().getVersionName());

		// A positive compareVersions result means latest is newer than the running version. A null
		// updateManager goes straight to hiding the button.
		if (TalvoLio.updateManager != null && Utils.compareVersions(TalvoLio.updateManager.latestVersion, SessionConfig.getInstance().getVersionName())>0) {
			TextView newUpdate = (TextView)findViewById(R.id.newUpdate);
			newUpdate.setText(getString(R.string.new_update) + " " + TalvoLio.updateManager.latestVersion);

			TextView btnRate = (TextView)findViewById(R.id.btnGoto);
			btnRate.setOnClickListener(new AboutClickListener(this));
		} else {
			TextView btnRate = (TextView)findViewById(R.id.btnGoto);
			btnRate.setVisibility(View.GONE);
		}
	}
}
