// Stand-in for the Hyphenate chat SDK client (io.hyphenate:hyphenate-chat is served, but its native
// library cannot load under Robolectric): com.hyphenate.chat.EMClient. There is no chat server: login
// accepts any non-empty user once init has run and is remembered like the SDK's auto-login; push
// settings and messages are kept in the app's preferences.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;

public class EMClient {
	private static final EMClient instance = new EMClient();
	private final EMPushManager pushManager = new EMPushManager(this);
	private final EMChatManager chatManager = new EMChatManager(this);
	private final EMGroupManager groupManager = new EMGroupManager();
	private SharedPreferences store;

	public static EMClient getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		store = context.getApplicationContext().getSharedPreferences("em_client", Context.MODE_PRIVATE);
	}

	synchronized SharedPreferences store() {
		if (store == null) {
			throw new IllegalStateException("EMClient.init was not called");
		}
		return store;
	}

	public void login(String username, String password, EMCallBack callback) {
		if (store == null) {
			callback.onError(1, "EMClient.init was not called");
		} else if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
			callback.onError(2, "username or password is empty");
		} else {
			store().edit().putString("current_user", username).commit();
			callback.onSuccess();
		}
	}

	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		if (store != null) {
			store().edit().remove("current_user").commit();
		}
		callback.onSuccess();
	}

	/** The logged-in user, or null. */
	public String getCurrentUser() {
		return store == null ? null : store.getString("current_user", null);
	}

	public EMPushManager pushManager() {
		return pushManager;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}
}
