/*
 * Holds one note record as six string properties with plain getters and setters and no logic of
 * its own.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 会议笔记
 */
public class NoteRecordBean implements Serializable {
	private String id;
	private String remark;
	/**
	 * createDate stays a string; nothing here parses or checks its format, so sorting by it
	 * compares text, not time.
	 */
	private String createDate;
	/**
	 * playerId and playerName are set independently, so nothing keeps them pointing at the same
	 * player.
	 */
	private String playerId;
	private String playerName;
	/**
	 * Bean-style mapping derives the property name rootCirlceId from this getter and setter, so
	 * external keys must match that exact spelling.
	 */
	private String rootCirlceId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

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

	public String getRootCirlceId() {
		return rootCirlceId;
	}

	public void setRootCirlceId(String rootCirlceId) {
		this.rootCirlceId = rootCirlceId;
	}
}
