/*
 * Plays channels through TalvoLio and the SCClient engine, then reads the engine's local HTTP
 * stream to see which channel it serves. The engine is a static on TalvoLio, so the @After hook
 * uninits it to keep one test's stream out of the next. Several tests set the static servicePort
 * and playPort to check how each start picks the next free pair. CH is shared with MenuTest, which
 * starts a stream to test the exit dialog.
 */
package org.talvolio.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prilerio.SCClient;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.StandardProtocolFamily;
import java.net.URL;
import java.nio.channels.ServerSocketChannel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.videolan.vlc.gui.video.VideoPlayerActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Playing a channel from the page, the input bar and a launch link, through the player and the engine. */
public class PlayTest extends AppTestBase {
	/**
	 * Channel address prefix. A channel number appended to it is what the page, the input bar and
	 * a launch link play.
	 */
	static final String CH = "sop://broker.example:3912/";

	@After
	public void stopEngine() {
		if (TalvoLio.scClient != null)
			TalvoLio.scClient.uninit();
	}

	/** The intent TalvoLio started last, which must go to the player. */
	static Intent played(TalvoLio app) {
		// Takes one started intent off the queue, so each call checks the next launch.
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The first bytes the engine serves at the address. */
	static byte[] stream(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// Reads up to 376 bytes, two 188-byte MPEG transport stream packets. Each packet
			// starts with the sync byte 0x47, which the tests check for.
			return in.readNBytes(376);
		}
	}

	@Test
	public void pageStartChannelPlaysThroughEngine() throws Exception {
		startOnPage();
		JsInterface sop = js();
		// The page's startChannel opens the player with the address as data, the channel id and
		// toRecord false.
		sop.startChannel(123, CH + "123", "Alpha News");
		idle();
		Intent i = played(app);
		assertEquals(CH + "123", i.getDataString());
		assertEquals(123, i.getIntExtra("id", 0));
		assertFalse(i.getBooleanExtra("toRecord", true));

		// The player built from that intent shows the channel name with its id, the address and
		// the engine's local URL on playPort.
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, i).setup().get();
		String url = "http://127.0.0.1:" + SCClient.playPort + "/";
		View shown = ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Alpha News (123)\n" + CH + "123\n" + url, ((TextView) shown).getText().toString());
		byte[] b = stream(url);
		assertEquals(0x47, b[0]);
		// ISO-8859-1 maps each byte to one char, so the channel address can be found in the raw
		// stream.
		assertTrue(new String(b, "ISO-8859-1").contains(CH + "123"));

		// Starting another channel finishes the running player and stops the old stream (state 0)
		// before the new one is launched.
		sop.startChannel(124, CH + "124", "Alpha Movies");
		idle();
		assertTrue("the player playing is told to finish", player.isFinishing());
		assertEquals(0, TalvoLio.scClient.state(0));
		assertEquals(CH + "124", played(app).getDataString());
	}

	@Test
	public void inputBarPlaysNumberAndAddress() throws Exception {
		startOnPage();
		View bar = app.findViewById(R.id.search_layout);
		EditText input = (EditText) app.findViewById(R.id.url_input);
		assertFalse(shown(bar));
		// Menu item 4 shows the input bar, and the Go button hides it again as it plays.
		shadowOf(app).clickMenuItem(4);
		assertTrue(shown(bar));
		input.setText(" 123 ");
		app.findViewById(R.id.goButton1).performClick();
		assertFalse(shown(bar));
		Intent i = played(app);
		assertEquals(CH + "123", i.getDataString());
		assertEquals(123, i.getIntExtra("id", 0));

		shadowOf(app).clickMenuItem(4);
		assertEquals("the last input comes back", CH + "123", input.getText().toString());
		input.setText("SOP://Broker.Example:3912/456?s=1");
		app.findViewById(R.id.goButton1).performClick();
		i = played(app);
		assertEquals("played as typed", "SOP://Broker.Example:3912/456?s=1", i.getDataString());
		assertEquals(456, i.getIntExtra("id", 0));
	}

	@Test
	public void launchLinkPlaysOnceAfterSignIn() throws Exception {
		network(true);
		// A launch link arrives as an ACTION_VIEW intent. It plays only after sign-in and the page
		// load.
		app = Robolectric.buildActivity(TalvoLio.class, new Intent(Intent.ACTION_VIEW, Uri.parse(CH + "789"))).setup().get();
		idle();
		assertNull("nothing plays before sign-in", shadowOf(app).getNextStartedActivity());
		signIn(R.id.authAnonymous, "", "");
		waitFor(() -> alert() != null && alert().isShowing() && alert().getListView() != null);
		shadowOf(alert().getListView()).performItemClick(0);
		waitFor(() -> shadowOf(app.webView).getLastLoadDataWithBaseURL() != null);
		Intent i = played(app);
		assertEquals(CH + "789", i.getDataString());
		assertEquals(789, i.getIntExtra("id", 0));
		// A second handleIntentData starts nothing, because the link is used once.
		app.handleIntentData();
		assertNull("the next page cycle does not play it again", shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void portsAdvanceAndWrapAfter4029() throws Exception {
		start();
		SCClient sc = TalvoLio.scClient;
		// Each start moves both ports up by one, from 4028/14028 to 4029/14029. The next start
		// wraps to 4021/14021, and the stream on the old play port is stopped.
		SCClient.servicePort = 4028;
		SCClient.playPort = 14028;
		assertEquals(0, sc.start(CH + "1"));
		assertEquals(4029, SCClient.servicePort);
		assertEquals(14029, SCClient.playPort);
		assertEquals(0, sc.start(CH + "2"));
		assertEquals(4021, SCClient.servicePort);
		assertEquals(14021, SCClient.playPort);
		assertEquals("the previous stream stops", 0, sc.state(14029, 0));
		assertEquals(1, sc.state(0));
		assertEquals(0x47, stream("http://127.0.0.1:14021/")[0]);

		// An address that is not a channel returns an error code, which ERR_MAP turns into string
		// s144.
		int err = sc.start("http://broker.example/4");
		assertEquals(app.getString(R.string.s144), sc.ERR_MAP.get(err));
	}

	@Test
	public void busyServicePortIsSkipped() throws Exception {
		start();
		SCClient.servicePort = 4021;
		SCClient.playPort = 14021;
		// Port 4022 is held on all interfaces while the engine starts, so the engine skips to 4023
		// and 14023. The socket is closed once start has returned.
		try (ServerSocketChannel busy = ServerSocketChannel.open(StandardProtocolFamily.INET)) {
			busy.bind(new InetSocketAddress("0.0.0.0", 4022));
			assertEquals(0, TalvoLio.scClient.start(CH + "5"));
		}
		assertEquals(4023, SCClient.servicePort);
		assertEquals(14023, SCClient.playPort);
		assertTrue(new String(stream("http://127.0.0.1:14023/"), "ISO-8859-1").contains(CH + "5"));
	}

	@Test
	public void channelIdIsTheLastPathNumber() {
		// The id is the number after the last '/', with any query dropped, and another scheme
		// letter case still parses. A plain http address, a non-number, an empty last segment, or
		// a '/' inside the query all give 0.
		assertEquals(123, TalvoLio.getChannelId(CH + "123"));
		assertEquals(77, TalvoLio.getChannelId("SP://broker.example/77?x=1"));
		assertEquals(0, TalvoLio.getChannelId("http://broker.example/5"));
		assertEquals(0, TalvoLio.getChannelId(CH + "abc"));
		assertEquals(0, TalvoLio.getChannelId(CH));
		assertEquals(0, TalvoLio.getChannelId("sop://broker.example/12?a/b"));
	}
}
