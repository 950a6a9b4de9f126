/*
 * Holds a single memberId String; MeetingListBean keeps a list of these as its members.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 项目成员
 */
public class MenberListBean implements Serializable {
	private String memberId;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
