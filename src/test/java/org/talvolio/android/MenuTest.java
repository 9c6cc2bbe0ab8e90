/*
 * Starts TalvoLio on its channel page and checks the options menu, the MENU key and BACK. Menu
 * items are clicked by numeric id through the activity's shadow. Each action is verified in one of
 * four ways: the JavaScript URL last loaded into app.webView, the action bar's home-as-up flag,
 * SessionConfig's expanded state, or the class of the next started activity. BACK is tested while
 * the engine holds a stream, so the exit dialog's effect on playback shows in scClient's state.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import com.actionbarsherlock.app.ActionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The options menu, the MENU key and BACK's exit confirmation. */
public class MenuTest extends AppTestBase {

	private String started() {
		// Takes one started intent off the queue and returns the class it targets.
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	private boolean homeAsUp() {
		// Tests only the DISPLAY_HOME_AS_UP bit, ignoring the other display options.
		return (app.actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
	}

	@Test
	public void menuKeyOpensMoreAndItemsDoTheirWork() throws Exception {
		startOnPage();
		// A MENU key-up opens a list popup. idle lets it show before it is looked up.
		app.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		idle();
		ListPopupWindow more = shadowOf(app.getApplication()).getLatestListPopupWindow();
		assertTrue(more.isShowing());
		ListAdapter items = more.getListView().getAdapter();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < items.getCount(); i++)
			titles.add(items.getItem(i).toString());
		// The expected titles come from string resources in menu order, so the check holds in any
		// locale.
		int[] ids = { R.string.channel_list, R.string.favorite_list, R.string.input_bar, R.string.sort,
				R.string.resize, R.string.sync, R.string.settings, R.string.about };
		List<String> expected = new ArrayList<>();
		for (int id : ids)
			expected.add(app.getString(id));
		assertEquals(expected, titles);

		// Entry 1 is the favorites list. Choosing it closes the popup, runs the page's favorites
		// script and turns on home-as-up. Home then reloads the channel list and turns home-as-up
		// off again.
		shadowOf(more.getListView()).performItemClick(1);
		idle();
		assertFalse(more.isShowing());
		assertEquals("javascript: showFavChannel();", shadowOf(app.webView).getLastLoadedUrl());
		assertTrue(homeAsUp());
		shadowOf(app).clickMenuItem(android.R.id.home);
		assertEquals("javascript: ReFreshChannel();", shadowOf(app.webView).getLastLoadedUrl());
		assertFalse(homeAsUp());
		shadowOf(app).clickMenuItem(2);
		assertEquals("javascript: showSchedule();", shadowOf(app.webView).getLastLoadedUrl());

		// Item 6 flips the expanded flag, so the value before the click is kept for comparison.
		// After idle, the page has been refreshed.
		boolean expanded = SessionConfig.getInstance().isExpanded();
		shadowOf(app).clickMenuItem(6);
		assertEquals(!expanded, SessionConfig.getInstance().isExpanded());
		idle();
		assertEquals("javascript: ReFreshChannel();", shadowOf(app.webView).getLastLoadedUrl());

		// Items 3, 8 and 9 start FileBrowser, Preferences and AboutIntent, each check taking one
		// started intent.
		shadowOf(app).clickMenuItem(3);
		assertEquals(FileBrowser.class.getName(), started());
		shadowOf(app).clickMenuItem(8);
		assertEquals(Preferences.class.getName(), started());
		shadowOf(app).clickMenuItem(9);
		assertEquals(AboutIntent.class.getName(), started());
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		startOnPage();
		// Starts a stream on channel 1, so the effect of cancel and confirm on the engine can be
		// read.
		TalvoLio.scClient.start(PlayTest.CH + "1");
		// True means BACK is consumed and the exit dialog shows instead of the activity closing.
		assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog d = alert();
		assertEquals(app.getString(R.string.exit_title), shadowOf(d).getTitle());
		assertEquals(app.getString(R.string.exit_confirmation), shadowOf(d).getMessage());
		assertEquals(app.getString(R.string.confirm), d.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(d.isShowing());
		assertEquals("cancel keeps playing", 1, TalvoLio.scClient.state(0));

		app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// exitStatus runs the click and returns the exit status it catches. The stream is stopped
		// by the time the status is read.
		assertEquals("confirm exits", 0, exitStatus(() -> alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
		assertEquals("after stopping the stream", 0, TalvoLio.scClient.state(0));
	}
}
