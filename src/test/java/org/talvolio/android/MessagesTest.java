/*
 * Checks the provider's messages two ways. With a signed-in app, the messages dialog appears, and
 * marking the messages read changes what the provider still returns. MessageManager is also driven
 * directly through its static fields messageXml, messages, baseUrl and errorMessage. All
 * MessageManager calls share these statics, so each step sets them before calling parseMessages or
 * reportMessagesRead.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The provider's messages, shown and reported read; then MessageManager's parser and report rule. */
public class MessagesTest extends AppTestBase {

	private static String get(String url) {
		// Reads the whole response as UTF-8 and wraps IOException unchecked, so the method can be
		// called inside a waitFor lambda.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "utf-8");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Test
	public void shownAndReportedRead() throws Exception {
		startOnPage(R.id.firstAuth);
		// The dialog appears some time after sign-in, so this polls until the "Messages" alert
		// exists.
		waitFor(() -> alert("Messages") != null);
		AlertDialog d = alert("Messages");
		assertEquals("1. Welcome to Alpha TV.\n2. New channel: Alpha Movies.\n3. Service notice: maintenance on Sunday 02:00.\n",
				shadowOf(d).getMessage().toString());
		assertEquals("Mark as read", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// getSopMsg hands the page the raw message XML, where message 2 has type 0.
		assertTrue(js().getSopMsg().contains("<msg id=\"2\" type=\"0\" location=\"0\">New channel"));
		js().customSopMsg();
		// the provider holds as unread only the message of type 1
		String url = SessionConfig.getMsgURL() + "&authid=" + TalvoLio.userSession.authResult.endpoints + "&ft=xml&lang=en";
		// Polls until the report has reached the provider. Message 3 must still be listed
		// afterwards.
		waitFor(() -> !get(url).contains("id=\"1\""));
		String left = get(url);
		assertFalse(left.contains("id=\"2\""));
		assertTrue(left.contains("<msg id=\"3\""));
	}

	@Test
	public void parseAndReportRule() throws Exception {
		start();
		MessageManager m = new MessageManager(app); // no provider yet: nothing fetched
		MessageManager.messageXml = "<msgs><msg id=\"7\" type=\"1\" location=\"2\">Hi &amp; bye</msg></msgs>";
		// One message parses to true, with &amp; decoded and the id and location read as ints.
		assertTrue(m.parseMessages());
		MessageItem item = (MessageItem) MessageManager.messages.get(0);
		assertEquals(7, item.id);
		assertEquals(2, item.location);
		assertEquals("Hi & bye", item.text);
		MessageManager.baseUrl = "http://svr.beta.example:8080/msg?sp=1";
		MessageManager.reportMessagesRead(); // no message of type 0: nothing reported
		assertEquals("http://svr.beta.example:8080/msg?sp=1", MessageManager.baseUrl);
		// An empty list and an unclosed root both return false, and only the unclosed one is
		// checked for setting errorMessage.
		MessageManager.messageXml = "<msgs/>";
		assertFalse(m.parseMessages());
		MessageManager.messageXml = "<msgs>";
		assertFalse(m.parseMessages());
		assertEquals("no data is available", MessageManager.errorMessage);
	}
}
