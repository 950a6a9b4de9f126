/*
 * Holds one list row as thirteen strings covering role and circle names, purpose, a player, create
 * and publish dates with their type strings, workload, tagNames and badgesNames. Several fields
 * match RoleShiChangDetailBean by name, but the two classes share no code, so a change to one is
 * not carried over to the other.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 角色市场
 */
public class RoleShiChangListBean implements Serializable {
	private String id;
	private String roleName;
	private String circleName;
	private String purpose;
	private String playerId;
	private String playerName;
	/**
	 * Each date sits beside a matching DateType string; this class keeps them as independent
	 * fields and never combines them.
	 */
	private String createDate;
	private String createDateType;
	private String publishDate;
	private String publishDateType;
	/**
	 * workload is text, so sums or comparisons need parsing; compared as strings, "8" is greater
	 * than "10".
	 */
	private String workload;
	/**
	 * tagNames and badgesNames are single strings; this class never splits them into separate
	 * names.
	 */
	private String tagNames;
	private String badgesNames;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateDateType() {
		return createDateType;
	}

	public void setCreateDateType(String createDateType) {
		this.createDateType = createDateType;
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

	public String getWorkload() {
		return workload;
	}

	public void setWorkload(String workload) {
		this.workload = workload;
	}

	public String getTagNames() {
		return tagNames;
	}

	public void setTagNames(String tagNames) {
		this.tagNames = tagNames;
	}

	public String getBadgesNames() {
		return badgesNames;
	}

	public void setBadgesNames(String badgesNames) {
		this.badgesNames = badgesNames;
	}
}
