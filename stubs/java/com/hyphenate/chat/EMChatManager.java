// Stand-in for the Hyphenate chat SDK (its native library cannot load under Robolectric):
// com.hyphenate.chat.EMChatManager. With no chat server, sent messages are kept on the device (in the
// client's preferences, one JSON list per conversation) and nothing arrives from others.
package com.hyphenate.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private final EMClient client;
	private final Map<String, List<EMMessage>> conversations = new HashMap<String, List<EMMessage>>();

	EMChatManager(EMClient client) {
		this.client = client;
	}

	/** Reads every stored conversation into memory. */
	public synchronized void loadAllConversations() {
		conversations.clear();
		for (String key : client.store().getAll().keySet()) {
			if (key.startsWith("chat_")) {
				getConversation(key.substring(5));
			}
		}
	}

	/** The messages with a user or group, oldest first (the live list). */
	public synchronized List<EMMessage> getConversation(String id) {
		List<EMMessage> messages = conversations.get(id);
		if (messages == null) {
			messages = new ArrayList<EMMessage>();
			try {
				JSONArray stored = new JSONArray(client.store().getString("chat_" + id, "[]"));
				for (int i = 0; i < stored.length(); i++) {
					JSONObject m = stored.getJSONObject(i);
					messages.add(new EMMessage(m.getString("from"), id, m.getString("text")));
				}
			} catch (JSONException e) {
				messages.clear();
			}
			conversations.put(id, messages);
		}
		return messages;
	}

	public synchronized void sendMessage(EMMessage message) {
		List<EMMessage> messages = getConversation(message.getTo());
		messages.add(message);
		JSONArray stored = new JSONArray();
		try {
			for (EMMessage m : messages) {
				stored.put(new JSONObject().put("from", m.getFrom()).put("text", m.getText()));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		client.store().edit().putString("chat_" + message.getTo(), stored.toString()).commit();
	}
}
