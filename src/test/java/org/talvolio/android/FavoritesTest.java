/*
 * Checks the favourites store: adding channels, refusing a second entry for the same channel id
 * even with another URL and name, and the XML the page reads. It also checks that the list
 * survives a restart, that deleting through the JavaScript bridge works, and that ids keep
 * counting after a delete.
 */
package org.talvolio.android;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites. Nothing in the app's own code adds one (the player did, and its stand-in doesn't),
 * so the test adds through TalvoLio.favChannels as the player would.
 */
public class FavoritesTest extends AppTestBase {

	@Test
	public void addDuplicateRemove() throws Exception {
		startOnPage();
		FavoriteStore fav = TalvoLio.favChannels;
		assertEquals("Channel added to favorites.", fav.addChannel(0, 101, "sop://broker.example:3912/101?token=a", "Alpha News"));
		assertEquals("Channel added to favorites.", fav.addChannel(0, 201, "sop://broker.example:3912/201", "Alpha Movies"));
		// Channel 101 is refused although its URL and name differ, and the first entry's name
		// stays in the list.
		assertEquals("Channel is already in favorites.", fav.addChannel(0, 101, "sop://broker.example:3912/101?token=b", "News"));
		menu(1);
		assertEquals("javascript: showFavChannel();", shadowOf(app.webView).getLastLoadedUrl());
		String list = js().getFavChList();
		assertTrue(list.contains("chid=\"101\"") && list.contains(">Alpha Movies</channel>"));
		assertFalse(list.contains(">News<"));
		int id = FavoriteStore.maxChannelId - 1; // the first one added
		assertTrue(list.contains("id=\"" + id + "\" chid=\"101\""));
		// kept in its file: a restarted app hands the same list to the page, and ids are not reused
		start();
		assertEquals(list, FavoriteStore.getXmlContent());
		js().delFavCh(id);
		assertEquals("javascript: showFavChannel();", shadowOf(app.webView).getLastLoadedUrl());
		assertFalse(js().getFavChList().contains("chid=\"101\""));
		TalvoLio.favChannels.addChannel(0, 101, "sop://broker.example:3912/101", "Alpha News");
		// The first two adds took id and id + 1, so this add after the delete gets id + 2 and the
		// deleted id is not handed out again.
		assertTrue(js().getFavChList().contains("id=\"" + (id + 2) + "\" chid=\"101\""));
	}
}
