/*
 * Holds one record of four Strings plus a nested data object of type optObj_optObjLog, all behind
 * plain accessors.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 张力处理记录 {id,optType,optObj,optObjLog,data:{obj}}
 */
public class ZSMeetingRecordDetailBean implements Serializable {
	private String id;
	private String optType;
	private String optObj;
	private String optObjLog;
	/**
	 * data is held by reference; getData returns that same object, so changes made through it show
	 * up in this bean.
	 */
	private optObj_optObjLog data;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOptType() {
		return optType;
	}

	public void setOptType(String optType) {
		this.optType = optType;
	}

	public String getOptObj() {
		return optObj;
	}

	public void setOptObj(String optObj) {
		this.optObj = optObj;
	}

	public String getOptObjLog() {
		return optObjLog;
	}

	public void setOptObjLog(String optObjLog) {
		this.optObjLog = optObjLog;
	}

	public optObj_optObjLog getData() {
		return data;
	}

	public void setData(optObj_optObjLog data) {
		this.data = data;
	}

	/**
	 * Returns the same optType field as getOptType, so both names read one value; there is no
	 * setter under this spelling.
	 */
	public String getOpttype() {
		return optType;
	}
}
