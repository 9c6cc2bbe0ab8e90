/*
 * Holds one parsed server message: its id, type, text and location. All start at zero or empty
 * until MessageManager.parseMessages fills them from an XML element.
 */
package org.talvolio.android;

/** 
 * a single message received from the server.
 */
public final class MessageItem {
	final MessageManager manager;
	/**
	 * Contains the message identifier.
	 */
	public int id;
	/**
	 * Message type; messages of type 0 are reported as read when accepted.
	 */
	public int type;
	public String text;
	public int location;
	
	public MessageItem(MessageManager manager) {
		this.manager = manager;
		id = 0;
		type = 0;
		text = "";
		location = 0;
	}

}
