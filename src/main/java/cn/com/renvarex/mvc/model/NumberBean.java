/*
 * Describes one member with an id, a name, a role name and flagtype, all strings behind plain
 * accessors; ProjectListModel keeps a list of these.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 项目成员
 */
public class NumberBean implements Serializable {
	private String memberId;
	private String memberName;
	private String roleName;
	/**
	 * flagtype is a raw string; this class attaches no meaning or allowed values to it.
	 */
	private String flagtype;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getFlagtype() {
		return flagtype;
	}

	public void setFlagtype(String flagtype) {
		this.flagtype = flagtype;
	}
}
