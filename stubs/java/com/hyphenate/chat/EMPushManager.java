// Stand-in for the Hyphenate chat SDK (its native library cannot load under Robolectric):
// com.hyphenate.chat.EMPushManager. There is no push server: the do-not-disturb setting is kept in
// the app's preferences, which stand for the server's copy.
package com.hyphenate.chat;

import android.content.SharedPreferences;

import com.hyphenate.exceptions.HyphenateException;

public class EMPushManager {
	private final EMClient client;
	private EMPushConfigs configs;

	EMPushManager(EMClient client) {
		this.client = client;
	}

	/** The setting last read from or written to the server; null before that. */
	public EMPushConfigs getPushConfigs() {
		return configs;
	}

	public synchronized EMPushConfigs getPushConfigsFromServer() throws HyphenateException {
		SharedPreferences store = server();
		configs = new EMPushConfigs(store.getBoolean("push_no_disturb", false), store.getInt("push_start_hour", 0),
				store.getInt("push_end_hour", 0));
		return configs;
	}

	public void enableOfflinePush() throws HyphenateException {
		save(false, 0, 0);
	}

	/** No push from startHour to endHour (0, 24: all day; 22, 7: over night). */
	public void disableOfflinePush(int startHour, int endHour) throws HyphenateException {
		save(true, startHour, endHour);
	}

	/** The name shown in push notices is the push server's; the stand-in has none to tell. */
	public boolean updatePushNickname(String nickname) {
		return true;
	}

	private synchronized void save(boolean noDisturb, int startHour, int endHour) throws HyphenateException {
		server().edit().putBoolean("push_no_disturb", noDisturb).putInt("push_start_hour", startHour)
				.putInt("push_end_hour", endHour).commit();
		configs = new EMPushConfigs(noDisturb, startHour, endHour);
	}

	private SharedPreferences server() throws HyphenateException {
		try {
			return client.store();
		} catch (IllegalStateException e) {
			throw new HyphenateException(e.getMessage());
		}
	}
}
