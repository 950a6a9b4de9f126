/*
 * Holds an id, a name, an orderBy value and two further ids, all strings with plain accessors.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 看板列（也用于 gmProject）
 */
public class ProjectInfoBean implements Serializable {
	private String id;
	private String name;
	/**
	 * orderBy is a string, so sorting on it directly compares text: "10" sorts before "9" unless
	 * the caller parses it to a number first.
	 */
	private String orderBy;
	private String projectGroupId;
	private String projectId;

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

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getProjectGroupId() {
		return projectGroupId;
	}

	public void setProjectGroupId(String projectGroupId) {
		this.projectGroupId = projectGroupId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
}
