/*
 * Holds a meeting title and its circle, reusing CircleListBean for the circle; both start null and
 * have getters and setters.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * r.meeting
 */
public class MeetingDetailBean implements Serializable {
	private String title;
	private CircleListBean sysCircle;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public CircleListBean getSysCircle() {
		return sysCircle;
	}

	public void setSysCircle(CircleListBean sysCircle) {
		this.sysCircle = sysCircle;
	}
}
