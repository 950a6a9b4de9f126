/*
 * Holds one action with String fields for id, title, remark, link and status, plus a nested
 * circle, role and player, reusing CircleListBean, RoleListBean and LoginReturn.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 行动
 */
public class MyActionBean implements Serializable {
	private String id;
	private String title;
	private String remark;
	/**
	 * linkUrl is stored without any check, so it may be null or empty.
	 */
	private String linkUrl;
	private String status;
	private CircleListBean circle;
	private RoleListBean role;
	/**
	 * Serializing an action also serializes its circle, role and player, so each must be
	 * serializable at runtime; LoginReturn and CircleListBean declare Serializable.
	 */
	private LoginReturn player;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public CircleListBean getCircle() {
		return circle;
	}

	public void setCircle(CircleListBean circle) {
		this.circle = circle;
	}

	public RoleListBean getRole() {
		return role;
	}

	public void setRole(RoleListBean role) {
		this.role = role;
	}

	public LoginReturn getPlayer() {
		return player;
	}

	public void setPlayer(LoginReturn player) {
		this.player = player;
	}
}
