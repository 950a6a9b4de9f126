/*
 * Holds an id, a name and a playerIds string.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 子圈子
 */
public class SysCircles implements Serializable {
	private String id;
	private String name;
	/**
	 * playerIds is one string rather than a list; this class does not split or check it.
	 */
	private String playerIds;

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

	public void setPlayerIds(String playerIds) {
		this.playerIds = playerIds;
	}
}
