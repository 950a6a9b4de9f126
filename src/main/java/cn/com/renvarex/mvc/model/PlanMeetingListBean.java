/*
 * Holds one planned meeting's settings as ten string properties, each with a plain getter and
 * setter and no validation.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 计划会议
 */
public class PlanMeetingListBean implements Serializable {
	private String id;
	private String title;
	/**
	 * circleId and circleName are stored side by side but set separately, so changing one does not
	 * update the other.
	 */
	private String circleId;
	private String circleName;
	private String meetingType;
	private String place;
	/**
	 * planFrequency, meetingType and noticeTimeType are raw strings; this class defines no allowed
	 * values, so any string passes through.
	 */
	private String planFrequency;
	/**
	 * planStartDate and timeZone are separate strings; nothing here combines them, so a caller
	 * needs both to place the start in time.
	 */
	private String planStartDate;
	private String timeZone;
	private String noticeTimeType;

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

	public String getMeetingType() {
		return meetingType;
	}

	public void setMeetingType(String meetingType) {
		this.meetingType = meetingType;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getPlanFrequency() {
		return planFrequency;
	}

	public void setPlanFrequency(String planFrequency) {
		this.planFrequency = planFrequency;
	}

	public String getPlanStartDate() {
		return planStartDate;
	}

	public void setPlanStartDate(String planStartDate) {
		this.planStartDate = planStartDate;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public String getNoticeTimeType() {
		return noticeTimeType;
	}

	public void setNoticeTimeType(String noticeTimeType) {
		this.noticeTimeType = noticeTimeType;
	}
}
