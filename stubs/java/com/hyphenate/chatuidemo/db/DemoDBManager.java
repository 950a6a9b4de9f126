// Stand-in for the Hyphenate chat demo's database manager (outside code, not in the project):
// com.hyphenate.chatuidemo.db.DemoDBManager. The demo keeps contacts and invitations in it; this app
// keeps none, so there is no database to open or close.
package com.hyphenate.chatuidemo.db;

public class DemoDBManager {
	private static final DemoDBManager instance = new DemoDBManager();

	public static DemoDBManager getInstance() {
		return instance;
	}

	public void closeDB() {
	}
}
