/*
 * Holds one member as four Strings, id, username, type and rolename, each with a getter and
 * setter.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 会议成员（websocket）
 */
public class MemberBean implements Serializable {
	private String id;
	private String username;
	/**
	 * type is free text and rolename is kept separately; setting one does not change the other.
	 */
	private String type;
	private String rolename;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}
}
