/*
 * Checks two paths: the install-referrer broadcast starts InstallReferrerService, which stores the
 * referrer string in default shared preferences, and the ad banner ends up hidden when no ad is
 * served.
 */
package org.talvolio.android;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.tagmanager.InstallReferrerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The install referrer broadcast, and the ad banner. */
public class ServicesTest extends AppTestBase {

	@Test
	public void installReferrerIsKept() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source=shop&utm_medium=banner"));
		idle();
		// The receiver only starts the service, so its start command is run here by hand.
		Intent started = shadowOf(context).getNextStartedService();
		assertEquals(InstallReferrerService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(InstallReferrerService.class, started).create().startCommand(0, 1);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// The value is written asynchronously, hence the wait before reading it.
		waitFor(() -> pref.contains("referrer"));
		assertEquals("utm_source=shop&utm_medium=banner", pref.getString("referrer", null));
	}

	/** The banner is laid out visible; with no ad served the listener hides it. */
	@Test
	public void adBannerHiddenWithoutAd() {
		start();
		assertEquals(View.GONE, app.adView.getVisibility());
	}
}
