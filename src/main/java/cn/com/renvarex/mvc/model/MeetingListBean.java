/*
 * Holds one list entry with String fields for identity, schedule, status and task counts, plus a
 * nested CircleListBean and a list of MenberListBean members, all exposed through paired getters
 * and setters.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 会议（也用于圈子项目）
 */
public class MeetingListBean implements Serializable {
	private String id;
	private String title;
	/**
	 * type and status are free-form Strings; this class checks neither value.
	 */
	private String type;
	private String status;
	private String createDate;
	private String createUserId;
	private String circleId;
	/**
	 * meettingStartDate, meettingEndDate and planStartDate are stored as given; this class never
	 * compares them, so an end before a start is not caught here.
	 */
	private String meettingStartDate;
	private String meettingEndDate;
	private String planStartDate;
	/**
	 * hasPodom and hasPodomToEnd are Strings, not booleans, so any check on them is a text
	 * comparison.
	 */
	private String hasPodom;
	private String hasPodomToEnd;
	/**
	 * Serializing this bean also serializes sysCircle and every member in memberList.
	 */
	private CircleListBean sysCircle;
	private String remark;
	private String healthStatus;
	private String toDoTaskCount;
	private String doneTaskCount;
	/**
	 * estimateKnotDate is a separate text field from the other dates.
	 */
	private String estimateKnotDate;
	/**
	 * The element type is MenberListBean, spelled as declared; getMemberList returns the stored
	 * list itself, so edits through it alter this bean.
	 */
	private List<MenberListBean> memberList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public String getMeettingStartDate() {
		return meettingStartDate;
	}

	public void setMeettingStartDate(String meettingStartDate) {
		this.meettingStartDate = meettingStartDate;
	}

	public String getMeettingEndDate() {
		return meettingEndDate;
	}

	public void setMeettingEndDate(String meettingEndDate) {
		this.meettingEndDate = meettingEndDate;
	}

	public String getPlanStartDate() {
		return planStartDate;
	}

	public void setPlanStartDate(String planStartDate) {
		this.planStartDate = planStartDate;
	}

	public String getHasPodom() {
		return hasPodom;
	}

	public void setHasPodom(String hasPodom) {
		this.hasPodom = hasPodom;
	}

	public String getHasPodomToEnd() {
		return hasPodomToEnd;
	}

	public void setHasPodomToEnd(String hasPodomToEnd) {
		this.hasPodomToEnd = hasPodomToEnd;
	}

	public CircleListBean getSysCircle() {
		return sysCircle;
	}

	public void setSysCircle(CircleListBean sysCircle) {
		this.sysCircle = sysCircle;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getHealthStatus() {
		return healthStatus;
	}

	public void setHealthStatus(String healthStatus) {
		this.healthStatus = healthStatus;
	}

	public String getToDoTaskCount() {
		return toDoTaskCount;
	}

	public void setToDoTaskCount(String toDoTaskCount) {
		this.toDoTaskCount = toDoTaskCount;
	}

	public String getDoneTaskCount() {
		return doneTaskCount;
	}

	public void setDoneTaskCount(String doneTaskCount) {
		this.doneTaskCount = doneTaskCount;
	}

	public String getEstimateKnotDate() {
		return estimateKnotDate;
	}

	public void setEstimateKnotDate(String estimateKnotDate) {
		this.estimateKnotDate = estimateKnotDate;
	}

	public List<MenberListBean> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<MenberListBean> memberList) {
		this.memberList = memberList;
	}
}
