/*
 * Follows the update flow from TalvoLio's delayed update check through UpdateManager. The check
 * shows a dialog with the new version and its change log. Upgrade then downloads the package and
 * offers to install it, and a failed download offers the download page in a browser instead. About
 * reads the same known newer version. The last test calls parseVersionInfo directly, which either
 * fills latestVersion and packageUrl or returns false.
 */
package org.talvolio.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check, its dialogs, download and buttons; About; then UpdateManager's parser. */
public class UpdateTest extends AppTestBase {
	private static final String APK = "http://svr.beta.example:8080/up/TalvoLio-1.1.apk";

	/** Starts on the channel page and lets the update check (message 80, 3 s later) show the update dialog. */
	private void updateDialog() throws Exception {
		startOnPage();
		// Message 100 is dropped before the looper moves 3 s ahead, so it is not delivered along
		// with the update check.
		TalvoLio.handler.removeMessages(100);
		advance(3000);
		waitFor(() -> dialog().isShowing() && dialog().findViewById(R.id.txtVersion) != null);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static void click(String button) throws InterruptedException {
		// Waits for the alert to show the expected label on its positive button, since the labels
		// change as the flow moves from one step to the next.
		waitFor(() -> alert().isShowing() && button.equals(text(alert().getButton(DialogInterface.BUTTON_POSITIVE))));
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void downloadAndInstall() throws Exception {
		updateDialog();
		assertEquals("[New version 1.1]", text(dialog().findViewById(R.id.txtVersion)));
		assertEquals("Faster channel start; new recording schedule.", text(dialog().findViewById(R.id.txtContent)));
		click("Upgrade");
		waitFor(() -> "Install".equals(text(alert().getButton(DialogInterface.BUTTON_POSITIVE))));
		File apk = TalvoLio.updateManager.apkFile;
		assertEquals("The new version was downloaded to " + apk + ". Install it?", shadowOf(alert()).getMessage().toString());
		// The downloaded file must match the served package byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/provider/data/up/TalvoLio-1.1.apk").toPath()), Files.readAllBytes(apk.toPath()));
		while (shadowOf(app).getNextStartedActivity() != null)
			; // the download itself starts the installer once
		// Install starts the installer, then ends the process: the exit is refused here
		assertEquals(0, exitStatus(() -> alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
		// The installer intent views the downloaded file with the package-archive MIME type.
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(Uri.fromFile(apk), i.getData());
		assertEquals("application/vnd.android.package-archive", i.getType());
	}

	/** On a device without the stock browser, the page opens in the browser it has. */
	@Test
	public void failedDownloadOffersBrowser() throws Exception {
		updateDialog();
		// A directory at the package's download path makes writing the file fail.
		new File(Environment.getExternalStorageDirectory(), "download/TalvoLio-1.1.apk").mkdirs(); // can't be written
		click("Upgrade");
		// With checkActivities on, startActivity fails unless a matching activity is registered,
		// so only the browser added next can take the URL.
		shadowOf(app.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = browser.activityInfo.name = "other.browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(APK)), browser);
		click("Download");
		assertEquals("A new version is available at " + APK + ". Download it?", shadowOf(alert()).getMessage().toString());
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(APK, i.getDataString());
		// No component is set, so the system resolves the URL to whichever browser is installed.
		assertNull(i.getComponent());
	}

	/** A version is newer by its numbers: 1.10 after 1.9, in the update check and in About. */
	@Test
	public void twoDigitVersionIsNewer() throws Exception {
		startOnPage();
		SessionConfig.agentInfo.custUpdateUrl = "http://svr.beta.example:8080/up/next/";
		// With 1.9 installed, 1.10 must count as newer; comparing the strings as text would order
		// them the other way.
		SessionConfig.getInstance().setVersionName("1.9");
		TalvoLio.handler.removeMessages(100);
		advance(3000);
		waitFor(() -> dialog().isShowing() && dialog().findViewById(R.id.txtVersion) != null);
		assertEquals("[New version 1.10]", text(dialog().findViewById(R.id.txtVersion)));
		assertEquals("New version available: 1.10", text(openAbout().findViewById(R.id.newUpdate)));
	}

	private AboutIntent openAbout() throws Exception {
		// Menu item 9 starts About; its intent is taken from the started activities and built into
		// a real activity.
		menu(9);
		return Robolectric.buildActivity(AboutIntent.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aboutShowsNewVersion() throws Exception {
		start();
		// Before any check no newer version is known, so the go button is hidden.
		assertFalse(shown(openAbout().findViewById(R.id.btnGoto))); // no newer version known
		updateDialog();
		AboutIntent about = openAbout();
		assertEquals("Version 1.0", text(about.findViewById(R.id.app_version)));
		assertEquals("New version available: 1.1", text(about.findViewById(R.id.newUpdate)));
		about.findViewById(R.id.btnGoto).performClick();
		Intent i = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(APK, i.getDataString());
	}

	@Test
	public void parseVersionInfo() throws Exception {
		UpdateManager u = new UpdateManager(start());
		// Surrounding spaces and the trailing newline are trimmed from the values.
		assertTrue(u.parseVersionInfo("<update><LatestVersion> 2.0 </LatestVersion><DataPackageURL>http://h/a.apk\n</DataPackageURL>"
				+ "<ChangeLog>x</ChangeLog></update>"));
		assertEquals("2.0", u.latestVersion);
		assertEquals("http://h/a.apk", u.packageUrl);
		// Empty or incomplete input returns false and leaves the earlier latestVersion in place.
		assertFalse(u.parseVersionInfo(""));
		assertFalse(u.parseVersionInfo("<update>"));
		assertEquals("2.0", u.latestVersion);
	}
}
