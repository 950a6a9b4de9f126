/*
 * Holds one entry as nine String fields; it is the element type of both lists in
 * CircleZengCeZhiDuModel.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 角色内容、政策
 */
public class CircleZengCeZhiDuBean implements Serializable {
	private String id;
	private String type;
	private String title;
	private String content;
	/**
	 * handleContent and rootCircleId have setters only, so values stored in them cannot be read
	 * through this class.
	 */
	private String handleContent;
	/**
	 * linkUrl is stored unchecked; it may be null, empty or malformed.
	 */
	private String linkUrl;
	private String roleId;
	/**
	 * roleId and roleContentId are independent fields; nothing here keeps them consistent.
	 */
	private String roleContentId;
	private String rootCircleId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHandleContent(String handleContent) {
		this.handleContent = handleContent;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleContentId() {
		return roleContentId;
	}

	public void setRoleContentId(String roleContentId) {
		this.roleContentId = roleContentId;
	}

	public void setRootCircleId(String rootCircleId) {
		this.rootCircleId = rootCircleId;
	}
}
