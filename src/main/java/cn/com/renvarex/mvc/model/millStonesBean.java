/*
 * Stores one record of six Strings, including a start date and an end date, behind plain
 * accessors.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 里程碑
 */
public class millStonesBean implements Serializable {
	private String id;
	private String name;
	private String purpose;
	/**
	 * Both dates are kept as text exactly as set; no format is checked, and nothing ensures the
	 * start comes before the end.
	 */
	private String startDate;
	private String endDate;
	/**
	 * lcbseltype is free text with no allowed values enforced here.
	 */
	private String lcbseltype;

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

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getLcbseltype() {
		return lcbseltype;
	}

	public void setLcbseltype(String lcbseltype) {
		this.lcbseltype = lcbseltype;
	}
}
