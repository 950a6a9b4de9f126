/*
 * Holds a player id, a player name and a selection flag as three Strings with plain accessors.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 非项目成员
 */
public class noMembers implements Serializable {
	private String playerId;
	private String playerName;
	/**
	 * ifselect is a String rather than a boolean, so any value, including null, is accepted as
	 * set.
	 */
	private String ifselect;

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getIfselect() {
		return ifselect;
	}

	public void setIfselect(String ifselect) {
		this.ifselect = ifselect;
	}
}
