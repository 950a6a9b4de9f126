/*
 * Holds a name and a color, both strings with plain accessors.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 任务标签
 */
public class TagsListBean implements Serializable {
	private String name;
	/**
	 * color is stored as given; no format is checked, so any string is accepted.
	 */
	private String color;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
