/*
 * Holds a circle's id and name as Strings, each with a getter and setter; both start null.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 我的圈子
 */
public class MyCircleBean implements Serializable {
	private String id;
	private String name;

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
}
