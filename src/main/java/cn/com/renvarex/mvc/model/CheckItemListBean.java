/*
 * Holds one check item as plain fields with getters and setters, nesting a CircleListBean for its
 * circle and a RoleListBean for its role; every other field is a String.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 检查项、指标
 */
public class CheckItemListBean implements Serializable {
	/**
	 * With no declared serialVersionUID, adding or removing any field changes the derived version
	 * and stops previously serialized instances from being read back.
	 */
	private String id;
	private String title;
	private String frequency;
	private String remark;
	private String alink;
	private String status;
	private String roleId;
	/**
	 * dataType and circleRootId have setters but no getters here, so values written into them
	 * cannot be read back through this class.
	 */
	private String dataType;
	private String circleRootId;
	private String crid;
	private String crname;
	private String editFlag;
	/**
	 * unitPrice is text, so any arithmetic needs a parse that fails on empty, null or non-numeric
	 * values.
	 */
	private String unitPrice;
	/**
	 * createTime and creatDate are two separate fields, each with its own accessors; setting one
	 * leaves the other unchanged.
	 */
	private String createTime;
	private String creatDate;
	private String circleName;
	/**
	 * For Java serialization to succeed, the circle and role objects must also be serializable at
	 * runtime; CircleListBean declares Serializable.
	 */
	private CircleListBean circle;
	private RoleListBean role;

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

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAlink() {
		return alink;
	}

	public void setAlink(String alink) {
		this.alink = alink;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setCircleRootId(String circleRootId) {
		this.circleRootId = circleRootId;
	}

	public String getCrid() {
		return crid;
	}

	public void setCrid(String crid) {
		this.crid = crid;
	}

	public String getCrname() {
		return crname;
	}

	public void setCrname(String crname) {
		this.crname = crname;
	}

	public String getEditFlag() {
		return editFlag;
	}

	public void setEditFlag(String editFlag) {
		this.editFlag = editFlag;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreatDate() {
		return creatDate;
	}

	public void setCreatDate(String creatDate) {
		this.creatDate = creatDate;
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
}
