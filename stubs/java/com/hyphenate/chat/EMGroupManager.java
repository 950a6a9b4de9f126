// Stand-in for the Hyphenate chat SDK (its native library cannot load under Robolectric):
// com.hyphenate.chat.EMGroupManager. Groups live on the chat server, which the stand-in doesn't have.
package com.hyphenate.chat;

public class EMGroupManager {
	/** The real SDK reads the groups cached on the device; the stand-in caches none. */
	public void loadAllGroups() {
	}
}
