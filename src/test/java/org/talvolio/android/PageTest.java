/*
 * Checks the channel page TalvoLio loads into its web view after sign-in, along with the notice
 * toast and what happens without a connection. startOffline starts the app on mobile data, then
 * drops the connection before the network prompt is accepted. When that happens, the app either
 * loads the page cached by an earlier run or, after a fresh anonymous sign-in, shows a
 * loading-error dialog whose neutral button leads back to sign-in.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel page, from the provider or from the cache, its loading-error dialog and the notice toast. */
public class PageTest extends AppTestBase {

	/** Starts on a mobile network and goes on past the network prompt while the connection is lost. */
	private TalvoLio startOffline() {
		// Starting on mobile data raises the Information prompt. network(null) removes the
		// connection before the prompt is accepted.
		network(false);
		app = Robolectric.buildActivity(TalvoLio.class).setup().get();
		network(null);
		alert("Information").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return app;
	}

	@Test
	public void pageWithNotice() throws Exception {
		startOnPage(R.id.firstAuth);
		String uid = TalvoLio.userSession.authResult.uid;
		assertNotEquals("0000000000000000", uid);
		// The page is loaded as data with the provider's base URL, and its body names the
		// signed-in uid.
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(app.webView).getLastLoadDataWithBaseURL();
		assertEquals("http://svr.beta.example:8080/", page.baseUrl);
		assertTrue(page.data.contains("<p>User " + uid + "</p>"));
		// provider 1 sets showInfo; the device sign-in's answer carries the message (c1)
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// The toast uses a custom view, so its text is read from the notice_text field.
		assertEquals("Hello : Welcome to Alpha TV",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.notice_text)).getText().toString());
	}

	@Test
	public void offlineFromCache() throws Exception {
		// The online run caches the page. The offline run must load exactly the same data.
		String page = shadowOf(startOnPage().webView).getLastLoadDataWithBaseURL().data;
		assertEquals(page, shadowOf(startOffline().webView).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void loadingErrorDialog() throws Exception {
		startOffline();
		// Signs in anonymously and picks item 0 of the list dialog that follows. With no
		// connection, the page fails and the loading-error dialog appears.
		signIn(R.id.authAnonymous, "", "");
		waitFor(() -> alert().isShowing() && alert().getListView() != null);
		shadowOf(alert().getListView()).performItemClick(0);
		waitFor(() -> alert("Loading error") != null);
		AlertDialog error = alert("Loading error");
		assertEquals("Failed to load the channel page.", shadowOf(error).getMessage().toString());
		assertEquals("Reload", error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Exit", error.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // Sync: signs in again
		idle();
		assertTrue(dialog().isShowing() && dialog().findViewById(R.id.signInbutton) != null);
		// Once the connection is back, the same sign-in steps reach a loaded page.
		network(true);
		signIn(R.id.authAnonymous, "", "");
		waitFor(() -> alert().isShowing() && alert().getListView() != null);
		shadowOf(alert().getListView()).performItemClick(0);
		waitFor(() -> shadowOf(app.webView).getLastLoadDataWithBaseURL() != null);
	}
}
