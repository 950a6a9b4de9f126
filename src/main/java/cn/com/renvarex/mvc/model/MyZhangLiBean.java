/*
 * Carries one MyZhangLiBean record as plain mutable properties: a set of strings, a list of
 * ZhangLiFileBean and one RoleListBean. Each property is read and written only through its own
 * getter and setter, with no checks, conversions or defaults, so every field stays null until it
 * is set. MyZhangLiBeanModel and MyZhangLlPushModel carry lists of this type.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 张力
 */
public class MyZhangLiBean implements Serializable {
	private String id;
	private String content;
	private String description;
	private String discoverer;
	/**
	 * createTime is kept as text, so ordering by time or doing date arithmetic needs the caller to
	 * parse it first.
	 */
	private String createTime;
	private String createUserId;
	private String createUserName;
	/**
	 * status and result are free strings; this class accepts any value, including null, without
	 * validation.
	 */
	private String status;
	private String result;
	private String tensionType;
	private String affixId;
	private List<ZhangLiFileBean> file;
	private RoleListBean role;
	private String ifbf;
	private String ifselect;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDiscoverer() {
		return discoverer;
	}

	public void setDiscoverer(String discoverer) {
		this.discoverer = discoverer;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTensionType() {
		return tensionType;
	}

	public void setTensionType(String tensionType) {
		this.tensionType = tensionType;
	}

	public String getAffixId() {
		return affixId;
	}

	public void setAffixId(String affixId) {
		this.affixId = affixId;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
	 * this bean too.
	 */
	public List<ZhangLiFileBean> getFile() {
		return file;
	}

	public void setFile(List<ZhangLiFileBean> file) {
		this.file = file;
	}

	public RoleListBean getRole() {
		return role;
	}

	/**
	 * Stores the given RoleListBean reference as is, so later changes to that object stay visible
	 * through getRole.
	 */
	public void setRole(RoleListBean role) {
		this.role = role;
	}

	public String getIfbf() {
		return ifbf;
	}

	public void setIfbf(String ifbf) {
		this.ifbf = ifbf;
	}

	public String getIfselect() {
		return ifselect;
	}

	public void setIfselect(String ifselect) {
		this.ifselect = ifselect;
	}
}
