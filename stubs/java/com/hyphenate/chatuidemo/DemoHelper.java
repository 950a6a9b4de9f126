// Stand-in for the Hyphenate chat demo's helper (outside code, not in the project):
// com.hyphenate.chatuidemo.DemoHelper. Starts the chat client, gives the UI kit its user profiles
// (one EaseUser per chat user, kept while the app runs) and logs out.
package com.hyphenate.chatuidemo;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.EaseUI;
import com.hyphenate.easeui.model.EaseUser;

import java.util.HashMap;
import java.util.Map;

public class DemoHelper {
	private static DemoHelper instance;
	private final Map<String, EaseUser> users = new HashMap<String, EaseUser>();
	private final UserProfileManager userProfileManager = new UserProfileManager();

	public static synchronized DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	public void init(Context context) {
		EMClient.getInstance().init(context);
		EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
			public EaseUser getUser(String username) {
				synchronized (users) {
					EaseUser user = users.get(username);
					if (user == null) {
						user = new EaseUser(username);
						users.put(username, user);
					}
					return user;
				}
			}
		});
	}

	/** The demo keeps the name for its own database; EMClient.login records the user here. */
	public void setCurrentUserName(String username) {
	}

	public UserProfileManager getUserProfileManager() {
		return userProfileManager;
	}

	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMClient.getInstance().logout(unbindDeviceToken, callback);
	}

	public class UserProfileManager {
		/** The demo fetches the user's profile from its own profile server, which this app doesn't have. */
		public void asyncGetCurrentUserInfo() {
		}
	}
}
