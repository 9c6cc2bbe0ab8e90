/*
 * Shared Robolectric setup for the app tests. A ProviderServer is started once on port 8080,
 * static app state is reset before each test, and helpers steer the network, the main looper,
 * dialogs, the options menu and the page's JavaScript bridge. The app works on its own threads
 * while Robolectric's main looper stays paused, so tests poll with waitFor, which alternates short
 * sleeps with draining the looper. startOnPage chains start, signIn, the provider pick and the
 * page load, so most tests begin from it.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.talvolio.provider.ProviderServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts TalvoLio as its host does, against the provider stand-in on svr.beta.example:8080, and drives
 * its main looper and threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * The activity built by the last start(); each call replaces it.
	 */
	protected TalvoLio app;

	@BeforeClass
	public static void startProvider() throws Exception {
		try {
			ProviderServer.start(8080);
		} catch (BindException e) {
			// already serving from an earlier test class
		}
	}

	@Before
	public void resetApp() {
		// TalvoLio keeps these as statics that outlive an activity, so each test puts them back to
		// a first-launch, online, empty-list state.
		TalvoLio.firstLaunch = true;
		SessionConfig.offlineMode = false;
		ChannelList.xml = "";
	}

	/** Makes the active network Wi-Fi (true), mobile (false), or none (null). */
	protected static void network(Boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both states are set to connected; null leaves no active network at all.
		shadowOf(cm).setActiveNetworkInfo(wifi == null ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, wifi ? ConnectivityManager.TYPE_WIFI
						: ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Starts TalvoLio on Wi-Fi; the first screen is the provider sign-in dialog. */
	protected TalvoLio start() {
		network(true);
		// setup() runs the activity through create and resume before idle() lets its posted work
		// run.
		app = Robolectric.buildActivity(TalvoLio.class).setup().get();
		idle();
		return app;
	}

	protected static void idle() {
		// Runs every task already due on the paused main looper without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run on by the given time. */
	protected static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper while the app's threads work, until the condition holds (10 s at most). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 50 ms give the 10 s limit; the condition is checked before each sleep, so
		// one that already holds costs nothing.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		// The check after the loop turns a timeout into a test failure rather than a silent pass.
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	protected static Dialog dialog() {
		// This may be a dialog already dismissed, so callers check isShowing themselves.
		return ShadowDialog.getLatestDialog();
	}

	protected static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The showing alert dialog with the title given, or null. */
	protected static AlertDialog alert(String title) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
				return (AlertDialog) d;
		return null;
	}

	/** Signs in from the provider sign-in dialog with the radio button given, and a name and password. */
	protected static void signIn(int radio, String user, String password) {
		Dialog d = dialog();
		d.findViewById(radio).performClick();
		((android.widget.EditText) d.findViewById(R.id.username)).setText(user);
		((android.widget.EditText) d.findViewById(R.id.password)).setText(password);
		d.findViewById(R.id.signInbutton).performClick();
	}

	/** Signs in anonymously and waits for the channel page. */
	protected TalvoLio startOnPage() throws InterruptedException {
		return startOnPage(R.id.authAnonymous);
	}

	/** Signs in with the radio button given (no name), picks the first provider and waits for the channel page. */
	protected TalvoLio startOnPage(int radio) throws InterruptedException {
		start();
		signIn(radio, "", "");
		// The provider list arrives as an alert with a list view once the server answers; item 0
		// is the first provider.
		waitFor(() -> alert() != null && alert().isShowing() && alert().getListView() != null);
		shadowOf(alert().getListView()).performItemClick(0);
		// The page counts as shown once the WebView has been handed data to load.
		waitFor(() -> shadowOf(app.webView).getLastLoadDataWithBaseURL() != null);
		return app;
	}

	/** Picks the options menu item with the id given, from the menu the app builds. */
	protected void menu(int id) throws ReflectiveOperationException {
		// MenuBuilder is an internal platform class, built by reflection so the app's own
		// onCreatePanelMenu fills a real menu; findItem then finds the item the app added under
		// that id.
		Menu m = (Menu) ReflectionHelpers.callConstructor(Class.forName("com.android.internal.view.menu.MenuBuilder"),
				ClassParameter.from(Context.class, app));
		app.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
		app.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, m.findItem(id));
		idle();
	}

	/** The JavaScript interface "sop" the channel page calls. */
	protected JsInterface js() {
		// Null when the activity has added no interface under the name sop.
		return (JsInterface) shadowOf(app.webView).getJavascriptInterface("sop");
	}

	protected static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	/** Runs the action; the status it called System.exit with (stopped here), -1 when it did not. */
	@SuppressWarnings("removal")
	protected static int exitStatus(Runnable action) {
		// An array, so the anonymous manager can write the code into it.
		int[] status = { -1 };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission p) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				// Throwing keeps System.exit from ending the JVM, and the catch below swallows it.
				throw new SecurityException("exit " + code);
			}
		});
		try {
			action.run();
			idle();
		} catch (SecurityException e) {
		} finally {
			// Removed in finally, so a failing action cannot leave exits blocked for later tests.
			System.setSecurityManager(null);
		}
		return status[0];
	}
}
