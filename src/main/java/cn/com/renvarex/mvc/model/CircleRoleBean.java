/*
 * Holds a role as three String fields with paired getters and setters; no validation is done, so
 * any of them may be null or empty.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 角色 [id,name,typeid]
 */
public class CircleRoleBean implements Serializable {
	private String id;
	private String name;
	private String typeid;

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

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
}
