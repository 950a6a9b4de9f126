// Stand-in for the Hyphenate UI kit (outside code, not in the project): com.hyphenate.easeui.model.EaseUser.
package com.hyphenate.easeui.model;

public class EaseUser {
	private final String username;
	private String nick;

	public EaseUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}
