/*
 * Describes one circle as String fields plus a list of SysCircles and a nested RootSysCircleBean.
 * id, name, purpose, strategy, affixId and sysCircles can be read back, while the remaining fields
 * have setters only.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子
 */
public class CircleListBean implements Serializable {
	private String id;
	private String name;
	private String purpose;
	private String strategy;
	private String affixId;
	/**
	 * getSysCircles returns the stored list reference, so edits through it change this bean; it is
	 * null until set.
	 */
	private List<SysCircles> sysCircles;
	private String circleRootId;
	private String gmServiceAreaId;
	private String createDate;
	/**
	 * current is kept as a String, not a boolean or number; this class does not interpret it.
	 */
	private String current;
	private String serviceAreaName;
	/**
	 * Serializing this bean also serializes rootSysCircle, so that object must be serializable at
	 * runtime.
	 */
	private RootSysCircleBean rootSysCircle;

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

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getStrategy() {
		return strategy;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	public String getAffixId() {
		return affixId;
	}

	public void setAffixId(String affixId) {
		this.affixId = affixId;
	}

	public List<SysCircles> getSysCircles() {
		return sysCircles;
	}

	public void setSysCircles(List<SysCircles> sysCircles) {
		this.sysCircles = sysCircles;
	}

	public void setCircleRootId(String circleRootId) {
		this.circleRootId = circleRootId;
	}

	public void setGmServiceAreaId(String gmServiceAreaId) {
		this.gmServiceAreaId = gmServiceAreaId;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public void setServiceAreaName(String serviceAreaName) {
		this.serviceAreaName = serviceAreaName;
	}

	public void setRootSysCircle(RootSysCircleBean rootSysCircle) {
		this.rootSysCircle = rootSysCircle;
	}
}
