/*
 * Gathers one record's detail: name, title and content with old* counterparts, other descriptive
 * strings, a list of roleContents, two Person entries and four lists of circles and policies moved
 * in or out. The static nested types Person and MoveCircle give the master, assistant and
 * circle-move entries their own small shapes. Every property is a plain getter and setter pair, so
 * any subset may be filled while the rest stay null.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 处理记录 obj
 */
public class RecordDetailBean implements Serializable {
	private String name;
	private String title;
	private String content;
	private String remark;
	private String purpose;
	private String linkUrl;
	private String circleName;
	private String roleContentName;
	private String rolename;
	/**
	 * oldname, oldtitle and oldcontent sit beside name, title and content; this class never fills
	 * or compares them, so each side is set only through its own setter.
	 */
	private String oldname;
	private String oldtitle;
	private String oldcontent;
	/**
	 * contents uses the roleContents element type, the same type RoleShiChangDetailBean keeps in
	 * its roleContents list.
	 */
	private List<roleContents> contents;
	/**
	 * master and assistant share the Person type, so both carry only a name and a prefecture.
	 */
	private Person master;
	private Person assistant;
	/**
	 * Circle moves and policy moves use different element types: MoveCircle for circles,
	 * CircleZengCeZhiDuBean for policies.
	 */
	private List<MoveCircle> moveInCircles;
	private List<MoveCircle> moveOutCircles;
	private List<CircleZengCeZhiDuBean> moveInPolicys;
	private List<CircleZengCeZhiDuBean> moveOutPolicys;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getCircleName() {
		return circleName;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public String getRoleContentName() {
		return roleContentName;
	}

	public void setRoleContentName(String roleContentName) {
		this.roleContentName = roleContentName;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getOldname() {
		return oldname;
	}

	public void setOldname(String oldname) {
		this.oldname = oldname;
	}

	public String getOldtitle() {
		return oldtitle;
	}

	public void setOldtitle(String oldtitle) {
		this.oldtitle = oldtitle;
	}

	public String getOldcontent() {
		return oldcontent;
	}

	public void setOldcontent(String oldcontent) {
		this.oldcontent = oldcontent;
	}

	/**
	 * Returns the stored list, not a copy; a null result means the list was never set, which
	 * callers must tell apart from an empty list.
	 */
	public List<roleContents> getContents() {
		return contents;
	}

	public void setContents(List<roleContents> contents) {
		this.contents = contents;
	}

	public Person getMaster() {
		return master;
	}

	public void setMaster(Person master) {
		this.master = master;
	}

	public Person getAssistant() {
		return assistant;
	}

	public void setAssistant(Person assistant) {
		this.assistant = assistant;
	}

	public List<MoveCircle> getMoveInCircles() {
		return moveInCircles;
	}

	public void setMoveInCircles(List<MoveCircle> moveInCircles) {
		this.moveInCircles = moveInCircles;
	}

	public List<MoveCircle> getMoveOutCircles() {
		return moveOutCircles;
	}

	public void setMoveOutCircles(List<MoveCircle> moveOutCircles) {
		this.moveOutCircles = moveOutCircles;
	}

	public List<CircleZengCeZhiDuBean> getMoveInPolicys() {
		return moveInPolicys;
	}

	public void setMoveInPolicys(List<CircleZengCeZhiDuBean> moveInPolicys) {
		this.moveInPolicys = moveInPolicys;
	}

	public List<CircleZengCeZhiDuBean> getMoveOutPolicys() {
		return moveOutPolicys;
	}

	public void setMoveOutPolicys(List<CircleZengCeZhiDuBean> moveOutPolicys) {
		this.moveOutPolicys = moveOutPolicys;
	}

	/**
	 * Static nested and Serializable on its own, since serializing the outer bean with a non-null
	 * master or assistant needs every referenced object to be Serializable.
	 */
	public static class Person implements Serializable {
		private String name;
		private String prefecture;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPrefecture() {
			return prefecture;
		}

		public void setPrefecture(String prefecture) {
			this.prefecture = prefecture;
		}
	}

	/**
	 * Serves as the element type of both moveInCircles and moveOutCircles, so one entry shape
	 * covers both directions.
	 */
	public static class MoveCircle implements Serializable {
		private String name;
		/**
		 * isCheck is a string, not a boolean, so callers compare its text; this class fixes no
		 * values for it.
		 */
		private String isCheck;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIsCheck() {
			return isCheck;
		}

		public void setIsCheck(String isCheck) {
			this.isCheck = isCheck;
		}
	}
}
