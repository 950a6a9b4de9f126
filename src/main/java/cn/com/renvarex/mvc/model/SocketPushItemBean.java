/*
 * Holds a single MemberBean, a list of MemberBean and an opttype string, each behind a plain
 * getter and setter.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * messageBody 内容
 */
public class SocketPushItemBean implements Serializable {
	/**
	 * member and members are independent; setting one neither fills nor clears the other, so
	 * either or both may be null.
	 */
	private MemberBean member;
	private List<MemberBean> members;
	private String opttype;

	public MemberBean getMember() {
		return member;
	}

	public void setMember(MemberBean member) {
		this.member = member;
	}

	public List<MemberBean> getMembers() {
		return members;
	}

	public void setMembers(List<MemberBean> members) {
		this.members = members;
	}

	public String getOpttype() {
		return opttype;
	}

	public void setOpttype(String opttype) {
		this.opttype = opttype;
	}
}
