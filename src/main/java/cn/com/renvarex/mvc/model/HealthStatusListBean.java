/*
 * Holds one health-status record as six Strings: the status, its reason, two date fields and a
 * player's id and name, each with a getter and setter.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 项目健康状态记录
 */
public class HealthStatusListBean implements Serializable {
	private String status;
	private String reason;
	/**
	 * createDate and formaterDate are separate fields; setting one does not fill in the other, so
	 * both must be set if both are read.
	 */
	private String createDate;
	private String formaterDate;
	private String playerId;
	private String playerName;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getFormaterDate() {
		return formaterDate;
	}

	public void setFormaterDate(String formaterDate) {
		this.formaterDate = formaterDate;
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
}
