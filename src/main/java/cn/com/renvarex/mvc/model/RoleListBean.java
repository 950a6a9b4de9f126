/*
 * Holds eleven string properties describing one entry, including two id and name groups, type
 * fields, a parent id and a player, each with a plain getter and setter.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 角色、圈子
 */
public class RoleListBean implements Serializable {
	private String id;
	private String name;
	private String purpose;
	private String type;
	/**
	 * isCircle is a string rather than a boolean, so a test on it compares text; this class fixes
	 * no accepted values.
	 */
	private String isCircle;
	/**
	 * parentId refers to another entry by id only; nothing here resolves it or checks that the
	 * parent exists.
	 */
	private String parentId;
	/**
	 * roleid, rolename and roletype are set apart from id, name and type; no setter copies one
	 * group into the other.
	 */
	private String roleid;
	private String rolename;
	private String roletype;
	/**
	 * playerId and playerName are independent, so updating one leaves the other unchanged.
	 */
	private String playerId;
	private String playerName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsCircle() {
		return isCircle;
	}

	public void setIsCircle(String isCircle) {
		this.isCircle = isCircle;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRoletype() {
		return roletype;
	}

	public void setRoletype(String roletype) {
		this.roletype = roletype;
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
