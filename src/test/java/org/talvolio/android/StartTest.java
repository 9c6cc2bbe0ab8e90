/*
 * Starts TalvoLio under different network states and checks what the first screen offers. On Wi-Fi
 * it shows the splash and then the sign-in dialog; with no connection or on mobile data it shows
 * an information prompt whose positive, neutral and negative buttons the tests press. prompt()
 * sets the network and builds a fresh activity, so each call yields a new prompt.
 * TalvoLio.menuFlags is static, so a copy is taken when the test object is built and put back
 * afterwards.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash and the network prompt with its buttons. */
public class StartTest extends AppTestBase {
	/**
	 * A copy rather than the reference, so the saved values survive whatever changes the array.
	 */
	private final boolean[] menuFlags = TalvoLio.menuFlags.clone();

	@After
	public void restoreMenuFlags() {
		TalvoLio.menuFlags = menuFlags; // Folder clears them for the JVM's later tests
	}

	@Test
	public void wifiShowsSplashThenSignIn() {
		start();
		assertEquals("Starting…", app.statusText.getText().toString());
		assertEquals("Version 1.0", ((TextView) app.findViewById(R.id.ver_disp)).getText().toString());
		assertTrue(shown(TalvoLio.progressBar));
		assertNotNull("sign-in dialog", dialog().findViewById(R.id.signInbutton));

		// on mobile data with the prompt turned off, no prompt either
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPromptNet", false).commit();
		network(false);
		// A new activity is built so the changed preference and network take effect from start-up.
		app = Robolectric.buildActivity(TalvoLio.class).setup().get();
		idle();
		assertNotNull(dialog().findViewById(R.id.signInbutton));
	}

	@Test
	public void noConnectionPromptSettingsAndExit() {
		AlertDialog a = prompt(null);
		assertEquals("Information", shadowOf(a).getTitle());
		assertEquals("No network connection.", shadowOf(a).getMessage());
		assertEquals("Network settings|Folder|Exit", buttons(a));
		// Both buttons end with exit status 0; the settings button first starts the
		// wireless-settings screen.
		assertEquals(0, exitStatus(() -> a.getButton(BUTTON_POSITIVE).performClick()));
		assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

		assertEquals(0, exitStatus(() -> prompt(null).getButton(BUTTON_NEGATIVE).performClick()));
	}

	@Test
	public void mobilePromptFolderAndContinue() {
		AlertDialog a = prompt(TelephonyManager.NETWORK_TYPE_GSM);
		assertEquals("You are on a 2G mobile network. A 2G network may be too slow for smooth playback."
				+ " Streaming uses mobile data.", shadowOf(a).getMessage());
		assertEquals("Continue|Folder|Exit", buttons(a));
		// Folder hides the splash status and opens FileBrowser.
		a.getButton(BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(shown(app.statusText));
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(FileBrowser.class.getName(), i.getComponent().getClassName());

		a = prompt(TelephonyManager.NETWORK_TYPE_LTE);
		assertEquals("You are on a 4G mobile network. Streaming uses mobile data.", shadowOf(a).getMessage());
		// On 4G, Continue dismisses the prompt and goes on to sign-in.
		a.getButton(BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(a.isShowing());
		assertNotNull(dialog().findViewById(R.id.signInbutton));
	}

	/** Starts TalvoLio with no network (null) or on mobile data of the given type; returns its prompt. */
	private AlertDialog prompt(Integer mobileType) {
		// null means no connection at all; otherwise mobile data, whose type is set on the
		// telephony manager before the activity starts.
		network(mobileType == null ? null : false);
		if (mobileType != null)
			shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(mobileType);
		app = Robolectric.buildActivity(TalvoLio.class).setup().get();
		idle();
		assertTrue(alert().isShowing());
		return alert();
	}

	private static String buttons(AlertDialog a) {
		// The order is positive, neutral, negative, matching how the tests write the labels.
		return a.getButton(BUTTON_POSITIVE).getText() + "|" + a.getButton(BUTTON_NEUTRAL).getText() + "|"
				+ a.getButton(BUTTON_NEGATIVE).getText();
	}

}
