/*
 * Holds one user's profile as thirteen String fields, each with a getter and setter.
 * LoginReturnModel wraps a list of these, and MyActionBean nests one as its player.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 用户信息（登录返回、basicInfo、player/gmPlayer）
 */
public class LoginReturn implements Serializable {
	/**
	 * With no declared serialVersionUID, adding, removing or retyping a field changes the derived
	 * version, and previously serialized copies then fail to deserialize.
	 */
	private String id;
	private String name;
	private String email;
	private String mobileNumber;
	private String description;
	private String weixin;
	/**
	 * level and levelName are independent; setting one does not update the other.
	 */
	private String level;
	private String levelName;
	private String areaName;
	/**
	 * gmServiceAreaId and rootCircleId are kept as text, the same type as the matching fields in
	 * CircleListBean and CircleZengCeZhiDuBean.
	 */
	private String gmServiceAreaId;
	/**
	 * huanxinId and huanXinGroupId differ in capitalisation, so accessor names must be spelled
	 * exactly as declared.
	 */
	private String huanxinId;
	private String huanXinGroupId;
	private String rootCircleId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getGmServiceAreaId() {
		return gmServiceAreaId;
	}

	public void setGmServiceAreaId(String gmServiceAreaId) {
		this.gmServiceAreaId = gmServiceAreaId;
	}

	public String getHuanxinId() {
		return huanxinId;
	}

	public void setHuanxinId(String huanxinId) {
		this.huanxinId = huanxinId;
	}

	public String getHuanXinGroupId() {
		return huanXinGroupId;
	}

	public void setHuanXinGroupId(String huanXinGroupId) {
		this.huanXinGroupId = huanXinGroupId;
	}

	public String getRootCircleId() {
		return rootCircleId;
	}

	public void setRootCircleId(String rootCircleId) {
		this.rootCircleId = rootCircleId;
	}
}
