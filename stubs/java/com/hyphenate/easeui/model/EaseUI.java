// Stand-in for the Hyphenate UI kit (outside code, not in the project): com.hyphenate.easeui.model.EaseUI,
// which holds the provider of user profiles.
package com.hyphenate.easeui.model;

public class EaseUI {
	private static final EaseUI instance = new EaseUI();
	private EaseUserProfileProvider userProvider;

	public interface EaseUserProfileProvider {
		EaseUser getUser(String username);
	}

	public static EaseUI getInstance() {
		return instance;
	}

	public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
		this.userProvider = userProvider;
	}

	public EaseUserProfileProvider getUserProfileProvider() {
		return userProvider;
	}
}
