/*
 * Fetches server messages in the background, shows them in a yes/no dialog, and reports read ones
 * back. The constructor builds the request URL and starts a FetchThread, which calls parseMessages
 * and then posts message 16 so that MessageHandler calls showMessages. The yes button calls
 * reportMessagesRead, which starts a ReportThread. The XML, the parsed list, the base URL and the
 * error text are static, so every instance and every thread share and overwrite one set of state.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * get the latest TalvoLio messages and display them.
 */
public final class MessageManager {
	/**
	 * Designates this class in the log file.
	 * {@value}
	 */
	static final String LOG_TAG = "SopMsg";
	/**
	 * Contains the base url for the message HTTP connections.
	 */
	static String baseUrl = "";
	/** 
	 * Stores the XML response from {@link MessageManager}'s HTTP connection.
	 */
	public static String messageXml;
	/** 
	 * Stores the {@link MessageItem} objects parsed from the xml.
	 */
	public static ArrayList messages;
	/**
	 * Contains network status messages from {@link MessageManager}'s HTTP connection.
	 */
	public static String errorMessage = "";
	private Context context;

	public MessageManager(Context context) {
		this.context = context;
		StringBuilder url = new StringBuilder();
		url.append(SessionConfig.getInstance().getMsgURL());
		// With no message URL configured nothing is fetched, and baseUrl keeps its previous value.
		if (!url.toString().equals("")) {
			// include authentication token
			if (TalvoLio.userSession != null && !TalvoLio.userSession.authResult.endpoints.equals("")) {
				url.append("&authid="+TalvoLio.userSession.authResult.endpoints);
			}
			// baseUrl is saved before the format and language are added, so report URLs carry the
			// auth id but not ft or lang; for example, "U" becomes baseUrl "U&authid=E" and fetch
			// URL "U&authid=E&ft=xml&lang=L".
			baseUrl = url.toString();
			// append the format and the language
			url.append("&ft=xml").append("&lang="+SessionConfig.getInstance().getLanguage());
			// start the thread 
			fetch(url.toString());
		}           
	}

	/**
	 * Report the user has read the new messages
	 */
	public static void reportMessagesRead() {
		// Needs messages already set by parseMessages. Ids of type-0 messages are joined with
		// commas; for example, ids 5, 7, 9 with types 0, 1, 0 give "5,9".
		String msgIds = "";
		// append differently depending on whether it is the first record, or not
		for (int i=0; i<messages.size(); i++) {
			// report only messages of type 0
			if (((MessageItem)messages.get(i)).type == 0) {
				if (msgIds.equals("")) {
					msgIds = msgIds + ((MessageItem)messages.get(i)).id;
				} else {
					msgIds = msgIds + "," + ((MessageItem)messages.get(i)).id;
				}
			}
		}
		// If no message has type 0, no request is sent.
		if (!msgIds.equals("")) {
			// append action=custom
			errorMessage = "";
			new ReportThread(baseUrl + "&action=custom&msgIds=" + msgIds).start();
		}
	}

	private void fetch(String url) {
		new FetchThread(this, url).start();
	}

	@SuppressWarnings("unchecked")
	public final void showMessages() {
		if (messages != null && messages.size() > 0) {
			// create and initialize the dialog
			final AlertDialog dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.dialogInfoText))
			.setIcon(android.R.drawable.ic_dialog_info)
			.setPositiveButton(context.getString(R.string.yesText), new PositiveClickListener(this))
			.setNegativeButton(context.getString(R.string.noText), new NegativeClickListener(this))
			.create();
			// resize the dialog
			WindowManager.LayoutParams alertParams = dialog.getWindow().getAttributes();
			// A layout width of 1000 gives a dialog 800 wide.
			alertParams.width = (int)(SessionConfig.getInstance().getLayoutWidth()*0.8);
			dialog.getWindow().setAttributes(alertParams);
			// prepare the message body
			StringBuilder sb = new StringBuilder();
			for(int i=0; i < messages.size(); i++) {
				// Messages are numbered from 1, one per line, for example "1. first\n2. second\n".
				sb.append((i+1) + ". " + ((MessageItem)messages.get(i)).text + "\n");
			}
			dialog.setMessage(sb.toString());       
			dialog.show();
		}
	}

	public final boolean parseMessages() {
		org.dom4j.Document doc = null;
		try {
			doc = org.dom4j.DocumentHelper.parseText(messageXml);
		} catch (org.dom4j.DocumentException e) {
			e.printStackTrace();
		}
		if (doc != null) {
			// The list is replaced before parsing, so a failure partway through leaves only the
			// messages read so far.
			messages = new ArrayList();
			Iterator iter = doc.getRootElement().elementIterator("msg");
			org.dom4j.Element element;
			while (iter.hasNext()) {
				element = (org.dom4j.Element)iter.next();
				// one message per element
				MessageItem msg = new MessageItem(this);
				// A missing or non-numeric attribute throws here and leaves this method, reaching
				// the caller.
				msg.id = Integer.parseInt(element.attribute("id").getValue());
				msg.type = Integer.parseInt(element.attribute("type").getValue());
				msg.location = Integer.parseInt(element.attribute("location").getValue());
				msg.text = element.getText();
				messages.add(msg);
			}
			// A document with no msg elements returns false without setting errorMessage.
			return (messages.size() > 0);
		} else {
			// XML that cannot be parsed returns false with this reason.
			errorMessage = "no data is available";
			return false;
		}		
	}

}
