/*
 * Flat record for one circle member entry. It mixes counts (circleNum, roleNum, actNum,
 * projectNum, tensionNum), circle details (name, purpose, parentCircleId) and the member's role,
 * identity, email and images. Every field is a String, even counts and flags, and each has a plain
 * getter and setter with no checks, so any field that is never set stays null.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

public class CircleChengYuanListBean implements Serializable {
	/**
	 * circleNum has no sample value in the comments, unlike the other counts, but it is also
	 * stored as text.
	 */
	private String circleNum;
	//role_num : 3,
	private String roleNum;
	//act_num : 0,
	private String actNum;
	//project_num : 0,
	private String projectNum;
	//tension_num : 0,
	private String tensionNum;

	// isCricle : true
	private String isCricle;
	// flag : 1
	private String flag;
	// rolename : 管理员
	private String rolename;
	// roleid : f7abc74c4aa
	private String roleid;
	/**
	 * name, purpose and parentCircleId have no sample values; they are unvalidated strings like
	 * the rest.
	 */
	private String name;
	private String purpose;
	private String parentCircleId;
	// roletype : 2
	private String roletype;
	// is_core : 0
	private String is_core;
	// playerName : 娜可露露
	private String playerName;
	// email
	private String email;
	// playerId : playerId
	private String playerId;
	// can_be_del : 1
	private String can_be_del;
	// imageurl
	private String imageurl;
	/**
	 * roleNames is a separate field from rolename, and nothing in this class keeps the two in
	 * step.
	 */
	private String roleNames;
	// 默认图片
	// defaulturl : image\/rcms\/defaultofhead.jpg
	private String defaulturl;


	public String getRoleNum() {
		return roleNum;
	}

	public void setRoleNum(String roleNum) {
		this.roleNum = roleNum;
	}

	public String getCircleNum() {
		return circleNum;
	}

	public void setCircleNum(String circleNum) {
		this.circleNum = circleNum;
	}

	public String getActNum() {
		return actNum;
	}

	public void setActNum(String actNum) {
		this.actNum = actNum;
	}

	public String getProjectNum() {
		return projectNum;
	}

	public void setProjectNum(String projectNum) {
		this.projectNum = projectNum;
	}

	public String getTensionNum() {
		return tensionNum;
	}

	public void setTensionNum(String tensionNum) {
		this.tensionNum = tensionNum;
	}

	/**
	 * The spelling isCricle carries through to the getter and setter, and its sample value true is
	 * stored as a string, not a boolean.
	 */
	public String getIsCricle() {
		return isCricle;
	}

	public void setIsCricle(String isCricle) {
		this.isCricle = isCricle;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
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

	public String getParentCircleId() {
		return parentCircleId;
	}

	public void setParentCircleId(String parentCircleId) {
		this.parentCircleId = parentCircleId;
	}

	public String getRoletype() {
		return roletype;
	}

	public void setRoletype(String roletype) {
		this.roletype = roletype;
	}

	/**
	 * Accessor names follow the underscore field names, so renaming is_core or can_be_del also
	 * changes these public method names.
	 */
	public String getIs_core() {
		return is_core;
	}

	public void setIs_core(String is_core) {
		this.is_core = is_core;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	/**
	 * The sample value 1 is held as text, so comparing it with a number needs parsing first; a
	 * null value would fail that parse.
	 */
	public String getCan_be_del() {
		return can_be_del;
	}

	public void setCan_be_del(String can_be_del) {
		this.can_be_del = can_be_del;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	/**
	 * Returns defaulturl exactly as stored; no substitution for a missing imageurl happens here.
	 */
	public String getDefaulturl() {
		return defaulturl;
	}

	public void setDefaulturl(String defaulturl) {
		this.defaulturl = defaulturl;
	}

	public String getRoleNames() {
		return roleNames;
	}

	public void setRoleNames(String roleNames) {
		this.roleNames = roleNames;
	}
}
