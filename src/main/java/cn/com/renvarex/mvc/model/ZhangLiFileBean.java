/*
 * Stores a record of id, name, type and times as four Strings with plain accessors and no logic.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 附件
 */
public class ZhangLiFileBean implements Serializable {
	private String id;
	private String name;
	private String type;
	/**
	 * times is text like the rest; nothing here checks it or converts it to a number or a date.
	 */
	private String times;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}
}
