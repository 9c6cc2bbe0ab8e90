/*
 * Opens Preferences from TalvoLio's menu and drives its rows as a user would. Each step is checked
 * against the default shared preferences, talvolio.properties, or the preference's title or
 * summary. open sets prefs, and every helper works through it. click finds a preference's row by
 * reference and taps it, so an absent key taps nothing. pick, ok and recordDest build on click and
 * the dialog it opens.
 */
package org.talvolio.android;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings, and the rules of the record folder check and the child lock dialog. */
public class PreferencesTest extends AppTestBase {
	private Preferences prefs;

	/** Opens the settings from TalvoLio's menu, storage mounted, with the provider's large-screen page URL given. */
	private void open(String uiUrl1) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		start();
		// Set after start but before the settings open, so the screen built next reads it. An
		// empty value leaves the uiGroup preference out.
		SessionConfig.agentInfo.uiUrl1 = uiUrl1;
		// Options item 8 opens the settings, which are built from the captured intent.
		app.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 8, 0);
		prefs = Robolectric.buildActivity(Preferences.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	/** Taps the preference's row. */
	private void click(String key) {
		// Rows are matched to the preference by reference, and idle lets the dialog the tap opens
		// appear.
		ListView l = prefs.getListView();
		for (int i = 0; i < l.getCount(); i++)
			if (l.getItemAtPosition(i) == prefs.findPreference(key))
				shadowOf(l).performItemClick(i);
		idle();
	}

	private void pick(String key, int item) {
		click(key);
		// Picks entry item of the list dialog that the tap opened.
		shadowOf(alert().getListView()).performItemClick(item);
		idle();
	}

	private void ok(Dialog d) {
		((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private void recordDest(String path) {
		// Opens the folder's edit-text dialog, types the path and confirms it.
		click("recordDest");
		prefs.recordDestPref.getEditText().setText(path);
		ok(alert());
	}

	private String stored(String key) {
		// Returns the stored string, or null if the key was never written.
		return PreferenceManager.getDefaultSharedPreferences(prefs).getString(key, null);
	}

	@Test
	public void languageUiListAndRecordFolder() throws Exception {
		open("http://svr.beta.example:8080/ui1");
		// Language entry 1 is zh_CN. It reaches SessionConfig and is written as lang to
		// talvolio.properties in the app's files.
		pick("chLang", 1);
		assertEquals("zh_CN", SessionConfig.getInstance().getLanguage());
		Properties saved = new Properties();
		saved.load(app.openFileInput("talvolio.properties"));
		assertEquals("zh_CN", saved.getProperty("lang"));

		// Big thumbnails are enabled only while uiList stores "1", which is list entry 2. Entry 1
		// disables them again.
		assertFalse(prefs.bigThumbnailPref.isEnabled());
		pick("uiList", 2);
		assertEquals("1", stored("uiList"));
		assertTrue(prefs.bigThumbnailPref.isEnabled());
		pick("uiList", 1);
		assertFalse(prefs.bigThumbnailPref.isEnabled());

		File home = Environment.getExternalStorageDirectory();
		// The default recording folder is video under the storage root. A new path is created as a
		// folder, then stored and shown in the title.
		assertEquals("Recording location: " + home + "/video", prefs.recordDestPref.getTitle());
		File rec = new File(home, "rec");
		recordDest(rec.getPath());
		assertTrue(rec.isDirectory());
		assertEquals(rec.getPath(), stored("recordDest"));
		assertEquals("Recording location: " + rec, prefs.recordDestPref.getTitle());
	}

	/** A folder that cannot be made in one step, or a file, is refused with a toast and the old one kept. */
	@Test
	public void badRecordFolderIsRefused() throws Exception {
		// With an empty large-screen URL, the uiGroup preference is absent.
		open("");
		assertNull(prefs.findPreference("uiGroup"));
		File home = Environment.getExternalStorageDirectory();
		String old = home + "/video";
		new File(home, "f.txt").createNewFile();
		// a/b needs two new folders and f.txt is a file, so both are refused. The toast is reset
		// each round so that only this attempt's toast counts. The stored value and the title keep
		// the default, and no part of a/b is created.
		for (String bad : new String[] { home + "/a/b", home + "/f.txt" }) {
			ShadowToast.reset();
			recordDest(bad);
			assertEquals("Invalid recording path.", ShadowToast.getTextOfLatestToast());
			assertEquals(old, stored("recordDest"));
			assertEquals("Recording location: " + old, prefs.recordDestPref.getTitle());
		}
		assertFalse(new File(home, "a").exists());
	}

	/** Sets a key (new and confirm must agree), then changing it asks the old key; empty turns the lock off. */
	@Test
	public void childLockDialog() {
		open("");
		DialogChangePassword lock = prefs.childLockPref;
		assertEquals("Disabled", lock.getSummary());
		// On first set the old-key field is hidden. Mismatched entries raise an alert, leave the
		// dialog open and store nothing.
		click("childLockKey");
		Dialog d = lock.getDialog();
		assertEquals(View.GONE, d.findViewById(R.id.edtChildKey).getVisibility());
		keys(d, "", "1234", "123");
		assertEquals("The passwords do not match.", shadowOf(alert()).getMessage());
		assertTrue(d.isShowing());
		assertNull(stored("childLockKey"));
		keys(d, "", "1234", "1234");
		assertEquals("1234", stored("childLockKey"));
		assertEquals("Enabled", lock.getSummary());

		// Once a key is set, the old-key field shows. A wrong old key raises an alert and keeps
		// the key, while the right old key with empty entries stores "" and the summary reads
		// Disabled.
		click("childLockKey");
		d = lock.getDialog();
		assertEquals(View.VISIBLE, d.findViewById(R.id.edtChildKey).getVisibility());
		keys(d, "0000", "", "");
		assertEquals("Invalid password.", shadowOf(alert()).getMessage());
		assertEquals("1234", stored("childLockKey"));
		keys(d, "1234", "", "");
		assertEquals("", stored("childLockKey"));
		assertEquals("Disabled", lock.getSummary());
		// Scans every captured log message for the key.
		for (ShadowLog.LogItem l : ShadowLog.getLogs())
			assertFalse("the key stays out of the log", l.msg.contains("1234"));
	}

	private void keys(Dialog d, String old, String key, String confirm) {
		((EditText) d.findViewById(R.id.edtChildKey)).setText(old);
		((EditText) d.findViewById(R.id.edtNewPassword)).setText(key);
		((EditText) d.findViewById(R.id.edtConfirmPassword)).setText(confirm);
		ok(d);
	}
}
