// Stand-in for the Hyphenate chat SDK (its native library cannot load under Robolectric):
// com.hyphenate.chat.EMMessage, a text message.
package com.hyphenate.chat;

public class EMMessage {
	private final String from;
	private final String to;
	private final String text;

	public EMMessage(String from, String to, String text) {
		this.from = from;
		this.to = to;
		this.text = text;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}
}
