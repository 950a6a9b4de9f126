/*
 * Describes one project: scalar details as strings, plus a nested CircleListBean, a RoleListBean,
 * a list of NumberBean members and a list of millStonesBean. Each property has a plain getter and
 * setter with no checks, so nested objects and lists are shared by reference and stay null until
 * set.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 项目
 */
public class ProjectListModel implements Serializable {
	private String id;
	private String title;
	private String remark;
	private String status;
	/**
	 * workload is text, so any sum or comparison needs the caller to parse it.
	 */
	private String workload;
	/**
	 * linkUrl is stored unvalidated; any string, including a malformed one, is accepted.
	 */
	private String linkUrl;
	private String pressingType;
	/**
	 * startDate, estimateKnotDate and createDate are independent strings; nothing here checks any
	 * ordering between them.
	 */
	private String startDate;
	private String estimateKnotDate;
	private String createDate;
	private String playerId;
	/**
	 * circleId and circleName are set apart from circle, and no setter copies values between them.
	 */
	private String circleId;
	private String circleName;
	private CircleListBean circle;
	private RoleListBean role;
	private List<NumberBean> members;
	private List<millStonesBean> millStones;
	private String ifshow;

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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getWorkload() {
		return workload;
	}

	public void setWorkload(String workload) {
		this.workload = workload;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getPressingType() {
		return pressingType;
	}

	public void setPressingType(String pressingType) {
		this.pressingType = pressingType;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEstimateKnotDate() {
		return estimateKnotDate;
	}

	public void setEstimateKnotDate(String estimateKnotDate) {
		this.estimateKnotDate = estimateKnotDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public String getCircleName() {
		return circleName;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public CircleListBean getCircle() {
		return circle;
	}

	public void setCircle(CircleListBean circle) {
		this.circle = circle;
	}

	public RoleListBean getRole() {
		return role;
	}

	public void setRole(RoleListBean role) {
		this.role = role;
	}

	/**
	 * Returns the stored member list itself; adding to it changes this project's members with no
	 * further call needed.
	 */
	public List<NumberBean> getMembers() {
		return members;
	}

	public void setMembers(List<NumberBean> members) {
		this.members = members;
	}

	public List<millStonesBean> getMillStones() {
		return millStones;
	}

	public void setMillStones(List<millStonesBean> millStones) {
		this.millStones = millStones;
	}

	/**
	 * ifshow is a plain string; this class gives it no meaning and no default.
	 */
	public String getIfshow() {
		return ifshow;
	}

	public void setIfshow(String ifshow) {
		this.ifshow = ifshow;
	}
}
