/*
 * Holds one task entry as a plain serializable record: five String fields plus a nested
 * ProjectInfoBean, each read and written only through its getter and setter, with no checks or
 * derived values.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 我的任务
 */
public class TaskLogBean implements Serializable {
	private String id;
	private String name;
	/**
	 * The end date, the estimate and its unit are separate Strings kept exactly as set; nothing
	 * here parses them or keeps them consistent with one another.
	 */
	private String estimateEndDate;
	private String estimateTime;
	private String estimateUnit;
	private String groupName;
	private ProjectInfoBean gmProject;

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

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public ProjectInfoBean getGmProject() {
		return gmProject;
	}

	public void setGmProject(ProjectInfoBean gmProject) {
		this.gmProject = gmProject;
	}
}
