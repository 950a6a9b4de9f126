/*
 * Holds one task's full detail: name, story, estimate fields, member and tag id and name strings,
 * a list of ZhangLiFileBean in affixs and a list of projectTaskChecks entries. Every property has
 * a plain getter and setter, so the lists are shared by reference and stay null until set.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情
 */
public class TaskListBean implements Serializable {
	private String id;
	private String name;
	private String story;
	private String estimateEndDate;
	private String estimateTime;
	private String estimateUnit;
	/**
	 * estimateWay, estimateTime and estimateUnit are independent strings; this class does not
	 * combine them into a duration.
	 */
	private String estimateWay;
	/**
	 * memberIds and memberNames, like tagIds and tagNames, are separate strings; nothing keeps
	 * their entries in the same count or order.
	 */
	private String memberIds;
	private String memberNames;
	private String tagIds;
	private String tagNames;
	private List<ZhangLiFileBean> affixs;
	/**
	 * Declared as ArrayList rather than List, so setProjectTaskChecks accepts only an ArrayList; a
	 * caller holding a LinkedList must copy it into an ArrayList first.
	 */
	private ArrayList<projectTaskChecks> projectTaskChecks;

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

	public String getStory() {
		return story;
	}

	public void setStory(String story) {
		this.story = story;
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

	public String getEstimateWay() {
		return estimateWay;
	}

	public void setEstimateWay(String estimateWay) {
		this.estimateWay = estimateWay;
	}

	public String getMemberIds() {
		return memberIds;
	}

	public void setMemberIds(String memberIds) {
		this.memberIds = memberIds;
	}

	public String getMemberNames() {
		return memberNames;
	}

	public void setMemberNames(String memberNames) {
		this.memberNames = memberNames;
	}

	public String getTagIds() {
		return tagIds;
	}

	public void setTagIds(String tagIds) {
		this.tagIds = tagIds;
	}

	public String getTagNames() {
		return tagNames;
	}

	public void setTagNames(String tagNames) {
		this.tagNames = tagNames;
	}

	/**
	 * Returns the stored list, so a caller adding entries changes this bean directly.
	 */
	public List<ZhangLiFileBean> getAffixs() {
		return affixs;
	}

	public void setAffixs(List<ZhangLiFileBean> affixs) {
		this.affixs = affixs;
	}

	public ArrayList<projectTaskChecks> getProjectTaskChecks() {
		return projectTaskChecks;
	}

	public void setProjectTaskChecks(ArrayList<projectTaskChecks> projectTaskChecks) {
		this.projectTaskChecks = projectTaskChecks;
	}
}
