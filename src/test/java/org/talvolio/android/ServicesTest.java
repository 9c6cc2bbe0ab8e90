package org.talvolio.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.tagmanager.InstallReferrerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 19, the install referrer service, and job 20, the ad banner. */
public class ServicesTest extends AppTestBase {

	@Test
	public void installReferrerIsKept() throws Exception {
		Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source=shop&utm_medium=banner");
		Robolectric.buildService(InstallReferrerService.class, intent).create().startCommand(0, 1);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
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
