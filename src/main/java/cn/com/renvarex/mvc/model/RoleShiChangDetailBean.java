/*
 * Holds the detail of one entry: role and circle names, purpose, a list of roleContents,
 * roleExpReq, otherDesc, publishDate with publishDateType, and a nested LeadLink holding a player
 * id, name and phone. All properties are plain getters and setters, so nested objects and lists
 * are shared by reference.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 招聘详情
 */
public class RoleShiChangDetailBean implements Serializable {
	private String roleName;
	private String circleName;
	private String purpose;
	/**
	 * The field is named roleContents like its element type; Java keeps field and type names in
	 * separate namespaces, so both uses compile.
	 */
	private List<roleContents> roleContents;
	private String roleExpReq;
	private String otherDesc;
	/**
	 * publishDate and publishDateType are separate strings; this class neither parses the date nor
	 * ties any meaning to the type.
	 */
	private String publishDate;
	private String publishDateType;
	private LeadLink leadLink;

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getCircleName() {
		return circleName;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public List<roleContents> getRoleContents() {
		return roleContents;
	}

	public void setRoleContents(List<roleContents> roleContents) {
		this.roleContents = roleContents;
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

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getPublishDateType() {
		return publishDateType;
	}

	public void setPublishDateType(String publishDateType) {
		this.publishDateType = publishDateType;
	}

	public LeadLink getLeadLink() {
		return leadLink;
	}

	public void setLeadLink(LeadLink leadLink) {
		this.leadLink = leadLink;
	}

	/**
	 * Static nested and Serializable itself, so serializing the outer bean with leadLink set does
	 * not throw NotSerializableException.
	 */
	public static class LeadLink implements Serializable {
		private String playerId;
		private String playerName;
		/**
		 * phone is free text, so leading zeros or a plus sign survive; converting it to a number
		 * would lose them.
		 */
		private String phone;

		public String getPlayerId() {
			return playerId;
		}

		public void setPlayerId(String playerId) {
			this.playerId = playerId;
		}

		public String getPlayerName() {
			return playerName;
		}

		public void setPlayerName(String playerName) {
			this.playerName = playerName;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
}
