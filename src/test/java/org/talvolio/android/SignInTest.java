/*
 * Drives the sign-in dialog through its three ways in: anonymous, by device and by account. Each
 * path ends in a choice of provider, an attempt dialog, an error alert or the channel page loaded
 * into the web view. The helpers below tell these outcomes apart: page() returns the loaded HTML,
 * choices() and pick() handle the provider list, and askedSince() looks at dialogs shown after a
 * point. setting() edits the saved settings file between starts to change what the next start
 * reads.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: the provider sign-in dialog and the choice of provider; signing in by types 0, 1 and 2. */
public class SignInTest extends AppTestBase {

	@Test
	public void anonymousChoosesBetweenTwoProviders() throws Exception {
		start();
		signIn(R.id.authAnonymous, "", "");
		assertEquals("Alpha TV|Beta Sports", choices());
		// Item 1 of the list leads to agent id 2, and anonymous sign-in keeps auth type 0.
		pick(1);
		waitFor(() -> page() != null);
		assertTrue(page().contains("User 0000000000000000"));
		assertEquals(2, SessionConfig.getAgentId());
		assertEquals(0, SessionConfig.getInstance().getAuthType());
	}

	@Test
	public void accountAtOneProviderSwitchesAtOnceThenSignsInAutomatically() throws Exception {
		start();
		// Counting shown dialogs first lets askedSince look only at what appears later; ticking
		// auto sign-in is what lets the second start reach the page with no dialog.
		int n = ShadowDialog.getShownDialogs().size();
		((CheckBox) dialog().findViewById(R.id.auto_login)).setChecked(true);
		signIn(R.id.secondAuth, "alice", "wonderland");
		waitFor(() -> page() != null);
		// This account is served by one provider only, so no list is offered and agent id becomes
		// 1.
		assertFalse("no choice of provider", askedSince(n));
		assertTrue(page().contains("User 00000000000a11ce"));
		assertEquals(1, SessionConfig.getAgentId());

		n = ShadowDialog.getShownDialogs().size();
		start();
		waitFor(() -> page() != null);
		assertFalse("no dialog on the next start", askedSince(n));
		assertTrue(page().contains("User 00000000000a11ce"));
	}

	@Test
	public void accountWithAChineseNameSignsIn() throws Exception {
		start();
		((CheckBox) dialog().findViewById(R.id.auto_login)).setChecked(true);
		// The non-ASCII name and password must reach the server intact, since the page shows that
		// account's own user id.
		signIn(R.id.secondAuth, "李明", "芝麻开门");
		waitFor(() -> page() != null);
		assertTrue(page().contains("User 00000000000011e0"));
	}

	@Test
	public void wrongPasswordAsksAgainInTheAttemptDialog() throws Exception {
		start();
		signIn(R.id.secondAuth, "bob", "bricks");
		assertEquals("Alpha TV|Beta Sports", choices());
		pick(1);
		Dialog first = dialog();
		// The first attempt dialog keeps the user name and hides the attempt text; pressing
		// sign-in replaces it with a new dialog that shows it.
		assertFalse(shown(first.findViewById(R.id.attempt_text)));
		assertEquals("bob", text(first, R.id.editTextUN));
		first.findViewById(R.id.signInbutton).performClick();
		waitFor(() -> dialog() != first && dialog().findViewById(R.id.attempt_text) != null);
		Dialog retry = dialog();
		assertEquals("Signing in…", text(retry, R.id.attempt_text));

		((TextView) retry.findViewById(R.id.editTextPW)).setText("");
		// An empty password is refused locally with an alert, while the retry dialog stays open.
		retry.findViewById(R.id.signInbutton).performClick();
		assertEquals("Enter a password.", shadowOf(alert()).getMessage());
		assertTrue(retry.isShowing());
		((TextView) retry.findViewById(R.id.editTextPW)).setText("builder");
		retry.findViewById(R.id.signInbutton).performClick();
		waitFor(() -> page() != null);
		assertTrue(page().contains("User 0000000000000b0b"));
		assertEquals(2, SessionConfig.getAgentId());
	}

	@Test
	public void deviceSignInFallsBackOnItsSavedAuth() throws Exception {
		start();
		signIn(R.id.firstAuth, "", "");
		assertEquals("Alpha TV|Beta Sports", choices());
		pick(0);
		waitFor(() -> page() != null);
		String uid = TalvoLio.userSession.authResult.uid;
		// Device sign-in yields its own uid, unlike the one the anonymous sign-in shows.
		assertNotEquals("0000000000000000", uid);
		assertTrue(page().contains("User " + uid));
		// The saved "auth" file holds the server's answer in transcoded form; decoding it must
		// give the success XML with this uid in b.
		String saved = Utils.transcode(0, new String(Files.readAllBytes(app.getFileStreamPath("auth").toPath()), "utf-8"));
		assertTrue(saved, saved.contains("result=\"success\"") && saved.contains("<b>" + uid + "</b>"));

		// the auth server can't be reached: the saved answer signs in
		setting("authURL", Utils.cipher(1, "http://localhost:1/auth"));
		// URLs in the settings file are kept through Utils.cipher, hence the ciphered value
		// written above; port 1 refuses the connection, so the saved answer must sign in.
		start();
		waitFor(() -> page() != null);
		assertEquals(uid, TalvoLio.userSession.authResult.uid);
		assertTrue(page().contains("User " + uid));

		// the provider is no longer served
		setting("authURL", Utils.cipher(1, "http://svr.beta.example:8080/auth"));
		// With the server reachable again, id 7 makes it answer WRONG_SP; the app then shows the
		// loading-error alert and loads no page.
		setting("id", "7");
		start();
		waitFor(() -> alert("Loading error") != null);
		assertEquals("WRONG_SP", TalvoLio.userSession.authError);
		assertEquals("Failed to load channel data. Retry?", shadowOf(alert("Loading error")).getMessage());
		assertNull(page());
	}

	@Test
	public void emptyNameOrPasswordIsRefused() {
		start();
		Dialog signIn = dialog();
		// A single space counts as an invalid name.
		signIn(R.id.secondAuth, " ", "x");
		assertEquals("Invalid user name.", shadowOf(alert()).getMessage());
		((TextView) signIn.findViewById(R.id.username)).setText("bob");
		((TextView) signIn.findViewById(R.id.password)).setText("");
		signIn.findViewById(R.id.signInbutton).performClick();
		assertEquals("Invalid password.", shadowOf(alert()).getMessage());
		assertTrue(signIn.isShowing());
		// After both refusals the auth type is still 0.
		assertEquals(0, SessionConfig.getInstance().getAuthType());
	}

	@Test
	public void allServersDownGiveTheFailedToLoadDialog() throws Exception {
		start();
		Dialog signIn = dialog();
		// Both server-list addresses point at port 1 on the local host, so every attempt fails.
		app.channelLoader.serverURLs = new String[] { "http://localhost:1/svrlist", "http://127.0.0.1:1/svrlist" };
		signIn(R.id.authAnonymous, "", "");
		waitFor(() -> alert() != signIn && alert().isShowing());
		assertEquals("Loading error", shadowOf(alert()).getTitle());
		assertEquals("Failed to load channel data. Retry?", shadowOf(alert()).getMessage());
		// Retry leads back to a fresh sign-in dialog, not the earlier one.
		alert().getButton(BUTTON_POSITIVE).performClick();
		idle();
		assertNotSame(signIn, dialog());
		assertTrue(dialog().isShowing() && dialog().findViewById(R.id.signInbutton) != null);
	}

	private String page() {
		// Null when the activity has no web view yet or nothing was loaded with a base URL; the
		// tests take non-null as the page having loaded.
		ShadowWebView.LoadDataWithBaseURL l = app.webView == null ? null : shadowOf(app.webView).getLastLoadDataWithBaseURL();
		return l == null ? null : l.data;
	}

	/** Waits for the choice of provider; its items. */
	private static String choices() throws InterruptedException {
		// Waits until a shown alert carries a list, then joins its adapter items with "|".
		waitFor(() -> alert() != null && alert().isShowing() && alert().getListView() != null);
		ListAdapter l = alert().getListView().getAdapter();
		String s = "";
		for (int i = 0; i < l.getCount(); i++)
			s += (i > 0 ? "|" : "") + l.getItem(i);
		return s;
	}

	/** Whether a sign-in dialog or a choice showed from the n-th shown dialog on. */
	private static boolean askedSince(int n) {
		List<Dialog> l = ShadowDialog.getShownDialogs();
		// Only dialogs from index n on count: a sign-in dialog is known by its signInbutton, a
		// provider choice by an AlertDialog with a list.
		for (Dialog d : l.subList(n, l.size()))
			if (d.findViewById(R.id.signInbutton) != null || d instanceof AlertDialog && ((AlertDialog) d).getListView() != null)
				return true;
		return false;
	}

	private static void pick(int i) {
		shadowOf(alert().getListView()).performItemClick(i);
		idle();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Changes a value in the settings file, as a later start reads it. */
	private void setting(String key, String value) throws Exception {
		// Properties.load and store rewrite the whole file, keeping the other keys while one
		// changes; store also escapes non-Latin-1 characters.
		File f = app.getFileStreamPath("talvolio.properties");
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(f)) {
			p.load(in);
		}
		p.setProperty(key, value);
		try (FileOutputStream out = new FileOutputStream(f)) {
			p.store(out, null);
		}
	}
}
