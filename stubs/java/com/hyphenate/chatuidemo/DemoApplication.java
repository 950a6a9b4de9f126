// Stand-in for the Hyphenate chat demo's application (outside code, not in the project):
// com.hyphenate.chatuidemo.DemoApplication. Its start sets up the chat client through DemoHelper.
package com.hyphenate.chatuidemo;

import android.app.Application;

public class DemoApplication extends Application {
	/** The user's display name for push notices. */
	public static String currentUserNick = "";

	@Override
	public void onCreate() {
		super.onCreate();
		DemoHelper.getInstance().init(this);
	}
}
