/*
 * Holds one task's id, name, order, member ids and estimates as strings, plus an int taskcode.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 看板任务
 */
public class ProjectTaskBean implements Serializable {
	private String id;
	private String name;
	private String orderBy;
	/**
	 * memberIds is one string, not a list; this class does not split or validate it.
	 */
	private String memberIds;
	private String estimateEndDate;
	/**
	 * estimateTime and estimateUnit travel as separate strings, so reading a duration needs both.
	 */
	private String estimateTime;
	private String estimateUnit;
	/**
	 * taskcode is a primitive int, so it reads 0 until setTaskcode is called and can never be
	 * null.
	 */
	private int taskcode;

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

	public String getMemberIds() {
		return memberIds;
	}

	public void setMemberIds(String memberIds) {
		this.memberIds = memberIds;
	}

	public String getEstimateEndDate() {
		return estimateEndDate;
	}

	public void setEstimateEndDate(String estimateEndDate) {
		this.estimateEndDate = estimateEndDate;
	}

	public String getEstimateTime() {
		return estimateTime;
	}

	public void setEstimateTime(String estimateTime) {
		this.estimateTime = estimateTime;
	}

	public String getEstimateUnit() {
		return estimateUnit;
	}

	public void setEstimateUnit(String estimateUnit) {
		this.estimateUnit = estimateUnit;
	}

	public void setTaskcode(int taskcode) {
		this.taskcode = taskcode;
	}
}
