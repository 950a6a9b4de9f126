/*
 * Holds one feedback record between an evaluater and an evaluatee. Each side has three String
 * fields for id, name and image, alongside the evaluation, a suggestion, a list of normItems and
 * an evaluateeTotalInfo object.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 反馈
 */
public class GiveTaFeedBackItemInfoBean implements Serializable {
	/**
	 * The evaluater and evaluatee fields form separate groups; this class does not check that they
	 * differ or that names and images match the ids.
	 */
	private String id;
	private String evaluater;
	private String evaluatername;
	private String evaluaterimage;
	private String evaluatee;
	private String evaluateename;
	private String evaluateeimage;
	/**
	 * evaluateDate is plain text in whatever format was stored; no parsing happens here.
	 */
	private String evaluateDate;
	private String evaluation;
	private String suggestion;
	/**
	 * getNorms returns the stored list itself, so adding or removing items through it changes this
	 * record; it is null until set.
	 */
	private List<normItems> norms;
	private String type;
	private String roleId;
	private String roleName;
	/**
	 * ifshow is a String rather than a boolean, so any check on it is a text comparison.
	 */
	private String ifshow;
	/**
	 * The field and its type share the name evaluateeTotalInfo; serializing this record also
	 * serializes that object and every normItems element, which must be serializable at runtime.
	 */
	private evaluateeTotalInfo evaluateeTotalInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEvaluater() {
		return evaluater;
	}

	public void setEvaluater(String evaluater) {
		this.evaluater = evaluater;
	}

	public String getEvaluatername() {
		return evaluatername;
	}

	public void setEvaluatername(String evaluatername) {
		this.evaluatername = evaluatername;
	}

	public String getEvaluaterimage() {
		return evaluaterimage;
	}

	public void setEvaluaterimage(String evaluaterimage) {
		this.evaluaterimage = evaluaterimage;
	}

	public String getEvaluatee() {
		return evaluatee;
	}

	public void setEvaluatee(String evaluatee) {
		this.evaluatee = evaluatee;
	}

	public String getEvaluateename() {
		return evaluateename;
	}

	public void setEvaluateename(String evaluateename) {
		this.evaluateename = evaluateename;
	}

	public String getEvaluateeimage() {
		return evaluateeimage;
	}

	public void setEvaluateeimage(String evaluateeimage) {
		this.evaluateeimage = evaluateeimage;
	}

	public String getEvaluateDate() {
		return evaluateDate;
	}

	public void setEvaluateDate(String evaluateDate) {
		this.evaluateDate = evaluateDate;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public List<normItems> getNorms() {
		return norms;
	}

	public void setNorms(List<normItems> norms) {
		this.norms = norms;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getIfshow() {
		return ifshow;
	}

	public void setIfshow(String ifshow) {
		this.ifshow = ifshow;
	}

	public evaluateeTotalInfo getEvaluateeTotalInfo() {
		return evaluateeTotalInfo;
	}

	public void setEvaluateeTotalInfo(evaluateeTotalInfo evaluateeTotalInfo) {
		this.evaluateeTotalInfo = evaluateeTotalInfo;
	}
}
