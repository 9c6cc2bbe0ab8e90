/*
 * Drives the file browser end to end under Robolectric and checks FileBrowserAdapter's listing,
 * filter and up rules directly. Each test writes files under the shadowed external storage root,
 * which the @Before method reads into home, and then either opens FileBrowser through TalvoLio's
 * options menu or builds an adapter on a path. The fields browser and list are set only by open,
 * so the row, key, rows and played helpers work only after it has run. Listings are compared as
 * one string of entry names, each ending in '|', with the current path first and '..' second.
 */
package org.talvolio.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.videolan.vlc.gui.video.VideoPlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The file browser, and the rules of FileBrowserAdapter's filter and paths. */
public class FileBrowserTest extends AppTestBase {
	private File home;
	private FileBrowser browser;
	private ListView list;

	@Before
	public void home() {
		home = Environment.getExternalStorageDirectory();
	}

	/**
	 * Makes the parent folders first, so a nested folder such as video/Movies needs one call. Then
	 * writes size zero bytes, so the size label can be checked: 1500 bytes shows as "1.5k".
	 */
	private static void file(File dir, String name, int size) throws Exception {
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		out.write(new byte[size]);
		out.close();
	}

	/** Opens the file browser from TalvoLio's folder menu item, storage mounted; from the channel page it offers the URL item. */
	private void open(boolean onPage) throws Exception {
		// Marks storage as mounted before TalvoLio starts, so the state holds for everything
		// opened after it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		if (onPage)
			startOnPage();
		else
			start();
		// Options item 3 is the folder item. The intent it starts is captured and the browser is
		// built from it, so the browser gets the same extras.
		app.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 3, 0);
		browser = Robolectric.buildActivity(FileBrowser.class, shadowOf(app).getNextStartedActivity()).setup().get();
		list = (ListView) browser.findViewById(R.id.lstFileBrowser);
	}

	/**
	 * Sends both halves of the key press, so a handler that acts on either the down or the up
	 * event sees it.
	 */
	private void key(int code) {
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/**
	 * Builds a row with no recycled view, so it shows the adapter's current data.
	 */
	private View row(int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/** The names of the rows from the given one on. */
	private static String names(android.widget.Adapter a, int from) {
		// Joins the names from index from onward, each followed by '|'. A listing of path, '..'
		// and Movies gives "path|..|Movies|", and from = 2 skips the path and '..' rows.
		String s = "";
		for (int i = from; i < a.getCount(); i++)
			s += ((FileEntry) a.getItem(i)).name + "|";
		return s;
	}

	private String rows() {
		return names(list.getAdapter(), 0);
	}

	private Intent played() {
		// Takes one started intent off the shadow's queue, so each call checks the next launch.
		Intent play = shadowOf(browser).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		return play;
	}

	@Test
	public void browsePlayAndDelete() throws Exception {
		// Two videos whose names differ in case, a text file the filter drops, and a subfolder
		// holding one more video.
		File video = new File(home, "video");
		file(video, "b.mp4", 1500);
		file(video, "A.avi", 0);
		file(video, "notes.txt", 10);
		file(new File(video, "Movies"), "c.mkv", 0);
		open(false);
		String v = video.getPath();
		// Folders come before files, and names sort ignoring case, so A.avi comes before b.mp4.
		// notes.txt is not listed.
		assertEquals(v + "|..|Movies|A.avi|b.mp4|", rows());
		assertEquals("b.mp4 [1.5k]", ((TextView) row(4).findViewById(R.id.item_title)).getText().toString());
		// Row 2 is the Movies folder, which gets no delete button.
		assertEquals(View.GONE, row(2).findViewById(R.id.item_del).getVisibility());

		// Clicking a folder row enters it, and BACK returns to the parent with the same listing.
		shadowOf(list).performItemClick(2);
		assertEquals(v + "/Movies|..|c.mkv|", rows());
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(v + "|..|Movies|A.avi|b.mp4|", rows());

		// Row 4 is b.mp4. The playlist holds every video in the folder as file URIs in list order,
		// and "selected" is b.mp4's index in that playlist, which is 1 and not its row number 4.
		shadowOf(list).performItemClick(4);
		Intent play = played();
		assertEquals(1, play.getIntExtra("selected", -1));
		assertEquals(Arrays.asList("file://" + v + "/A.avi", "file://" + v + "/b.mp4"),
				play.getSerializableExtra("playlist"));

		// Row 3 is A.avi. Cancel leaves the file in place, while confirm deletes it and the
		// listing reloads without it.
		row(3).findViewById(R.id.item_del).performClick();
		assertEquals("Delete this file?\nA.avi", shadowOf(alert()).getMessage());
		alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets the button's click handler and any posted refresh run before the file is checked.
		idle();
		assertTrue(new File(video, "A.avi").exists());
		row(3).findViewById(R.id.item_del).performClick();
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(new File(video, "A.avi").exists());
		assertEquals(v + "|..|Movies|b.mp4|", rows());

		// BACK from video climbs to the storage root without finishing. A second BACK at the root
		// finishes the activity.
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(browser.isFinishing());
		assertEquals(home.getPath() + "|..|video|", rows());
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void urlBarPlaysAddressOrChannelNumber() throws Exception {
		// Starting on the channel page gives the browser its URL item, panel item 2, which shows
		// the input layout.
		open(true);
		assertFalse(shown(browser.inputLayout));
		browser.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 2, 0);
		assertTrue(shown(browser.inputLayout));
		// The padded number is trimmed and expanded into a full channel address, and the id extra
		// is 123.
		browser.urlInput.setText(" 123 ");
		browser.findViewById(R.id.btnPlayUrl).performClick();
		Intent play = played();
		assertEquals(Uri.parse("sop://broker.example:3912/123"), play.getData());
		assertEquals(123, play.getIntExtra("id", 0));
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertFalse(shown(browser.inputLayout));

		// Reopening the bar restores the last address. A typed address with other letter case and
		// a query plays unchanged, and its last path number, 456, becomes the id.
		browser.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 2, 0);
		assertEquals("sop://broker.example:3912/123", browser.urlInput.getText().toString());
		browser.urlInput.setText("SOP://Peer.example:3912/456?x=1");
		browser.findViewById(R.id.btnPlayUrl).performClick();
		play = played();
		assertEquals("played as typed", Uri.parse("SOP://Peer.example:3912/456?x=1"), play.getData());
		assertEquals(456, play.getIntExtra("id", 0));

		// BACK while the bar is shown only hides the bar and does not finish the browser.
		browser.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 2, 0);
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(shown(browser.inputLayout));
		assertFalse(browser.isFinishing());
	}

	/** Folders and video types stay; dot names, hidden files, no or empty extensions and other types go. */
	@Test
	public void filterRules() throws Exception {
		// Extensions match in any case. .h.mp4 goes for its leading dot, noext and "end." go for
		// having no extension, and .git goes as a dot folder. The survivors sort with the folder
		// first, then the files ignoring case.
		File dir = new File(home, "f");
		for (String n : "x.MKV,B.flv,a.wmv,y.m3u8,.h.mp4,noext,end.,doc.pdf,n.txt".split(","))
			file(dir, n, 0);
		new File(dir, "sub").mkdir();
		new File(dir, ".git").mkdir();
		// Built directly on the application context and a path, with no activity.
		FileBrowserAdapter a = new FileBrowserAdapter(RuntimeEnvironment.getApplication(), dir.getPath());
		assertEquals("sub|a.wmv|B.flv|x.MKV|y.m3u8|", names(a, 2));
	}

	/** BACK goes up until the home folder or the root; ".." goes up past home but not past the root. */
	@Test
	public void upStopsAtHomeAndRoot() {
		// The home folder must exist before the adapter lists it. Listing it raises no toast.
		home.mkdirs();
		FileBrowserAdapter a = new FileBrowserAdapter(RuntimeEnvironment.getApplication(), home.getPath());
		assertNull(ShadowToast.getTextOfLatestToast());
		File sub = new File(home, "Movies");
		sub.mkdir();
		// Entering the empty Movies folder shows "File not found." and leaves only the path and
		// '..' rows.
		a.setDirectory(sub.getPath());
		assertEquals("File not found.", ShadowToast.getTextOfLatestToast());
		assertEquals(2, a.getCount());

		// BACK in a subfolder returns true and moves to home. At home BACK returns false, leaving
		// the key to the caller.
		assertTrue(a.onKey(null, KeyEvent.KEYCODE_BACK, null));
		assertEquals(home.getPath(), a.currentPath);
		assertEquals("Movies|", names(a, 2));
		assertFalse(a.onKey(null, KeyEvent.KEYCODE_BACK, null));
		assertEquals(home.getPath(), a.currentPath);
		// Position 1 is the '..' row. Clicking it climbs past home to home's parent.
		a.onItemClick(null, null, 1, 1);
		assertEquals(home.getParent(), a.currentPath);

		// At the root, BACK returns false and '..' keeps the path at "/".
		a.setDirectory("/");
		assertFalse(a.onKey(null, KeyEvent.KEYCODE_BACK, null));
		a.onItemClick(null, null, 1, 1);
		assertEquals("/", a.currentPath);
	}
}
