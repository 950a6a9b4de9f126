/*
 * Holds one record of seven String fields behind plain getters and setters, serializable and with
 * no behavior beyond storing values.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 圈子招聘
 */
public class ZhaoPinListBean implements Serializable {
	private String id;
	/**
	 * roleId and roleName are stored separately and never kept in step; setting one leaves the
	 * other unchanged.
	 */
	private String roleId;
	private String roleName;
	private String status;
	/**
	 * memberCounts and status are text, so no range or allowed value is checked, and a non-numeric
	 * count is stored as given.
	 */
	private String memberCounts;
	private String roleExpReq;
	private String otherDesc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMemberCounts() {
		return memberCounts;
	}

	public void setMemberCounts(String memberCounts) {
		this.memberCounts = memberCounts;
	}

	public String getRoleExpReq() {
		return roleExpReq;
	}

	public void setRoleExpReq(String roleExpReq) {
		this.roleExpReq = roleExpReq;
	}

	public String getOtherDesc() {
		return otherDesc;
	}

	public void setOtherDesc(String otherDesc) {
		this.otherDesc = otherDesc;
	}
}
