/*
 * Covers the boot and connectivity receivers and the USB key provider. Boot and connectivity tests
 * send system broadcasts through the app and check the activity started, the toasts and the
 * broadcasts that follow. Key tests set ACDataProvider's static userName and password first, then
 * register a provider under the authority the app queries, so the app signs in from the key
 * without a sign-in dialog; the @After hook clears them. KeyProvider keeps every cursor it
 * returns, so the test can check each one was closed.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import apphi.agent.pk.ACDataProvider;

import java.io.FileInputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 and 18: boot start and the connectivity warning; the USB key's offline mode. */
public class ReceiverTest extends AppTestBase {

	/** The USB key's provider, keeping each cursor it hands out. */
	public static class KeyProvider extends ACDataProvider {
		/**
		 * Static, so the list is shared by every instance. It is cleared before the test that
		 * counts it.
		 */
		static final List<Cursor> cursors = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Delegates to ACDataProvider and only records the result.
			Cursor c = super.query(uri, projection, selection, selectionArgs, sortOrder);
			cursors.add(c);
			return c;
		}
	}

	@After
	public void removeKey() {
		// Clears the static credentials, so a later test sees no key.
		ACDataProvider.userName = null;
		ACDataProvider.password = null;
	}

	@Test
	public void bootStartsTalvoLioOnlyWhenAutoStartIsSet() {
		Application a = RuntimeEnvironment.getApplication();
		// Without isAutoStart, a boot broadcast starts nothing. With it set to true, TalvoLio
		// starts with FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started
		// from outside one.
		a.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertNull(shadowOf(a).getNextStartedActivity());

		PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("isAutoStart", true).commit();
		a.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(TalvoLio.class.getName(), i.getComponent().getClassName());
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void connectivityChangeWarnsWhenOnlyMobileIsConnected() {
		start();
		String warning = "Network status: now on mobile data";
		// With Wi-Fi and mobile both up there is no warning. Once Wi-Fi drops while mobile stays,
		// the toast shows and a finish_activity broadcast is sent.
		connected(true, true);
		assertFalse(ShadowToast.showedToast(warning));
		connected(false, true);
		assertTrue(ShadowToast.showedToast(warning));
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "finish_activity".equals(i.getAction())));
	}

	@Test
	public void usbKeySignsInOfflineAndItsChangeAndRemovalAreNoticed() throws Exception {
		ACDataProvider.userName = "bob";
		ACDataProvider.password = "builder";
		Robolectric.setupContentProvider(KeyProvider.class, "apphi.agent.pk.ACDataProvider");
		// Cleared after registration and before start, so only this test's key reads are counted.
		KeyProvider.cursors.clear();
		start();
		// With the key present, the app is in offline mode and no dialog carries a sign-in button.
		assertTrue(SessionConfig.offlineMode);
		waitFor(() -> alert() != null && alert().getListView() != null);
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertNull("no sign-in dialog", d.findViewById(R.id.signInbutton));
		shadowOf(alert().getListView()).performItemClick(0);
		waitFor(() -> page().contains("User 0000000000000b0b"));
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(app.getFileStreamPath("talvolio.properties"))) {
			p.load(in);
		}
		// The key's user name is not written to the settings file.
		assertNull("the key's name stays off the settings file", p.getProperty("userName"));

		ACDataProvider.userName = "alice";
		ACDataProvider.password = "wonderland";
		// New credentials are picked up by running the keep-alive task once. advance(1000) lets
		// the delayed sign-in run, and then the page and SessionConfig show the new account.
		SessionConfig.getInstance().keepAliveTask.run();
		advance(1000);
		waitFor(() -> page().contains("User 00000000000a11ce"));
		assertEquals("alice", SessionConfig.getInstance().getUserName());

		ACDataProvider.userName = null;
		// With the key removed, keep-alive posts message 100 for exit. The message is removed so
		// the test process does not exit.
		SessionConfig.getInstance().keepAliveTask.run();
		assertTrue("exit is on its way", TalvoLio.handler.hasMessages(100));
		TalvoLio.handler.removeMessages(100);
		// Three reads, one at start and one per keep-alive run, each of which must close its
		// cursor.
		assertEquals(3, KeyProvider.cursors.size());
		for (Cursor c : KeyProvider.cursors)
			assertTrue("each read of the key closes its cursor", c.isClosed());
	}

	/** A key whose sign-in fails offers a retry, which signs in again 3 s later without holding the main thread. */
	@Test
	public void failedKeySignInRetriesLater() throws Exception {
		ACDataProvider.userName = "bob";
		ACDataProvider.password = "wrong";
		// Plain ACDataProvider, because this test counts no cursors.
		Robolectric.setupContentProvider(ACDataProvider.class, "apphi.agent.pk.ACDataProvider");
		start();
		waitFor(() -> alert() != null && alert().getListView() != null);
		shadowOf(alert().getListView()).performItemClick(0);
		waitFor(() -> alert("Sign in") != null);
		AlertDialog retry = alert("Sign in");
		assertEquals("Sign-in failed. Try again?", shadowOf(retry).getMessage());
		Instant t = Instant.now(); // real time: the looper's clock stands still
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The retry must return within 2 s of real time, so the 3 s wait is scheduled on the
		// looper rather than slept. Advancing the looper clock 3 s then runs the sign-in, which
		// fails again and shows the alert.
		assertTrue("the main thread is not held", Duration.between(t, Instant.now()).toMillis() < 2000);
		assertNull(alert("Sign in"));
		advance(3000);
		waitFor(() -> alert("Sign in") != null);
	}

	private String page() {
		ShadowWebView.LoadDataWithBaseURL l = shadowOf(app.webView).getLastLoadDataWithBaseURL();
		// Returns "" before any load, so contains in a waitFor lambda does not fail on null.
		return l == null ? "" : l.data;
	}

	/** Sets the Wi-Fi and mobile networks' states and broadcasts the change as Android does. */
	private void connected(boolean wifi, boolean mobile) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both networks get a matching detailed state and state, CONNECTED or DISCONNECTED. The
		// broadcast follows and idle lets the receiver run.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			boolean on = type == ConnectivityManager.TYPE_WIFI ? wifi : mobile;
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, on ? NetworkInfo.State.CONNECTED
					: NetworkInfo.State.DISCONNECTED));
		}
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}
}
