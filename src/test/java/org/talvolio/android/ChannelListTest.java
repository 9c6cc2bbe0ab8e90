/*
 * Covers the channel list end to end: loading it from the provider through the menu, caching it to
 * a file and handing it to the page, sorting it, and falling back to the cached copy when the
 * provider refuses the session. A second test feeds hand-written XML to parseChannels. It checks
 * names, addresses, extras, ratings, group building and the five list orders, which order() reads
 * off the adapter as a string of index digits.
 */
package org.talvolio.android;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel list from the menu; then ChannelList's parser, ChannelComparator and the ratings. */
public class ChannelListTest extends AppTestBase {

	/**
	 * True while the latest dialog is the sign-in one, recognised by its sign-in button.
	 */
	private boolean signInShown() {
		return dialog().isShowing() && dialog().findViewById(R.id.signInbutton) != null;
	}

	@Test
	public void channelListFromMenu() throws Exception {
		startOnPage(R.id.firstAuth);
		menu(0);
		waitFor(this::signInShown); // the app asks for a sign-in once the list is in
		ChannelList list = TalvoLio.channelList;
		// The list URL carries the session's endpoints as its authid value.
		assertTrue(list.url.endsWith("&authid=" + TalvoLio.userSession.authResult.endpoints));
		assertTrue(ChannelList.xml.contains("Alpha News"));
		assertEquals(ChannelList.xml, js().getChList());
		// The chlist file in the app's files directory holds the same text, read back as UTF-8.
		assertEquals(ChannelList.xml, new String(Files.readAllBytes(new File(app.getFilesDir(), "chlist").toPath()), "utf-8"));
		assertEquals(4, ((ChannelInfo) list.channels.get(101)).rating);
		// sorted: the sort dialog's "Name" is kept and the page is told
		menu(5);
		assertEquals("Sort by", shadowOf(alert()).getTitle().toString());
		shadowOf(alert().getListView()).performItemClick(2);
		assertEquals(2, js().getListBy());
		// The page learns of the new order through setSortIndex, the last URL the WebView loaded.
		assertEquals("javascript: setSortIndex();", shadowOf(app.webView).getLastLoadedUrl());
		// restarted, with a session the provider no longer knows: the list comes from the cache
		String cached = ChannelList.xml;
		// Cleared, so the final assertion shows that the cached file, not the old static, supplied
		// the list.
		ChannelList.xml = "";
		dialog().dismiss();
		start();
		waitFor(() -> shadowOf(app.webView).getLastLoadDataWithBaseURL() != null);
		TalvoLio.userSession.authResult.endpoints = "0001:1:2";
		menu(0);
		waitFor(this::signInShown);
		assertEquals("Can not connect to server!", TalvoLio.channelList.errorMessage);
		assertEquals(cached, ChannelList.xml);
	}

	/**
	 * Builds one channel element: kbps feeds the bitrate order, qs and qc the rating, and the
	 * single sop address with qt 1 becomes the description.
	 */
	private static String ch(int id, int type, String name, int kbps, int qs, int qc) {
		return "<channel id=\"" + id + "\" sid=\"\" type=\"" + type + "\" btype=\"1\"><name en=\"" + name + "\" cn=\"\"/><kbps>" + kbps
				+ "</kbps><qs>" + qs + "</qs><qc>" + qc + "</qc><stream_type>wmv</stream_type><sop_address><item qt=\"1\">sop://h/"
				+ id + "</item></sop_address></channel>";
	}

	/** The channel indexes of each group the adapter shows, listed by the order given. */
	private static String order(int listBy) {
		// Set before buildAdapter is called, which is where the chosen order takes effect.
		SessionConfig.getInstance().setListBy(listBy);
		StringBuilder sb = new StringBuilder();
		for (Object g : TalvoLio.channelList.buildAdapter().getGroups()) {
			for (Object c : ((ChannelGroup) g).children)
				sb.append(((ChannelInfo) c).index);
			sb.append('|');
		}
		return sb.toString();
	}

	@Test
	public void parseSortAndRate() throws Exception {
		start();
		ChannelList list = TalvoLio.channelList;
		ChannelList.xml = "<channels domain=\"d.example\"><group id=\"1\" en=\"G1\" cn=\"\" description=\"first\">"
				+ ch(2, 0, "Alpha", 900, 20, 100).replace("</item>", "</item><item qt=\"2\">sop://h/22</item>")
				+ ch(9, 0, "Delta", 300, 19, 100).replace("sid=\"\"", "sid=\"1\"")
				+ "</group><group id=\"2\" en=\"G2\" cn=\"Zwei\" description=\"second\">" + ch(3, 0, "Charlie", 500, 50, 69)
				+ ch(4, 0, "Bravo", 700, 60, 80) + ch(6, 1, "Hidden", 100, 90, 90) + "</group></channels>";
		assertTrue(list.parseChannels());
		assertEquals("d.example", SessionConfig.getInstance().getSuffixName());
		// Delta, which carries sid 1, is found under key 1, and Alpha under its id 2.
		ChannelInfo alpha = (ChannelInfo) list.channels.get(2), delta = (ChannelInfo) list.channels.get(1);
		assertEquals("Delta", delta.name);
		assertEquals("Alpha", alpha.nameZh);
		assertEquals("sop://h/2", alpha.description);
		assertEquals("sop://h/22", alpha.extras.get("2"));
		assertEquals("sop://h/9", delta.description);
		assertNull(delta.extras);
		// ratings: quality below 20, below 50, else (qc + 10) / 20
		assertEquals(0, delta.rating);
		assertEquals(1, alpha.rating);
		assertEquals(3, ((ChannelInfo) list.channels.get(3)).rating);
		assertEquals(4, ((ChannelInfo) list.channels.get(4)).rating);
		// groups in order, channels by index, type 1 left out; one list by index, name, bitrate, rating
		assertEquals("12|34|", order(0));
		GroupInfo g1 = ((ChannelGroup) TalvoLio.channelList.buildAdapter().getGroups().get(0)).header;
		// G1's empty cn leaves nameZh as the English name.
		assertEquals("G1", g1.nameZh);
		assertEquals("1234|", order(1));
		// By name, Alpha 2, Bravo 4, Charlie 3 and Delta 1 give "2431"; by bitrate, 300, 500, 700
		// and 900 kbps give "1342"; by rating, 4, 3, 1 and 0 give "4321".
		assertEquals("2431|", order(2));
		assertEquals("1342|", order(3));
		assertEquals("4321|", order(4));
		// channels of one name both stay
		ChannelList.xml = "<channels><group id=\"1\" en=\"G\" cn=\"\" description=\"\">" + ch(8, 0, "Same", 1, 1, 1)
				+ ch(7, 0, "Same", 1, 1, 1) + "</group></channels>";
		assertTrue(list.parseChannels());
		// Equal names keep both channels, and the tie comes out as 7 before 8 although 8 came
		// first in the XML.
		assertEquals("78|", order(2));
		ChannelList.xml = "<channels>";
		// An unclosed root fails the parse and leaves this message for the caller.
		assertFalse(list.parseChannels());
		assertEquals("no data is available", list.errorMessage);
	}
}
