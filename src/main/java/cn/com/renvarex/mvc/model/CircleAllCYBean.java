/*
 * Holds a circle member as three Strings, id, name and typeflage, each with a getter and setter;
 * all three start null.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 圈子成员 [id,name]
 */
public class CircleAllCYBean implements Serializable {
	private String id;
	private String name;
	private String typeflage;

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

	public String getTypeflage() {
		return typeflage;
	}

	public void setTypeflage(String typeflage) {
		this.typeflage = typeflage;
	}
}
