/*
 * Stores one record of six String fields behind getter and setter pairs, serializable and with no
 * logic; every field stays null until its setter is called.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 选举
 */
public class XuanJuInfoBean implements Serializable {
	private String id;
	private String name;
	private String purpose;
	private String type;
	/**
	 * isCircle and type are free text: no allowed values are enforced, and parentId is a bare id
	 * String rather than a reference to another bean.
	 */
	private String isCircle;
	private String parentId;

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
}
