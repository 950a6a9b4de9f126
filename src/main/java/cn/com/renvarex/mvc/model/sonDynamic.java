/*
 * Holds one record of ten String fields behind plain getters and setters; no field is parsed,
 * defaulted or validated, so each stays null until set.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 动态回复
 */
public class sonDynamic implements Serializable {
	private String id;
	private String content;
	private String name;
	private String playerId;
	/**
	 * storeTime and time are separate Strings; neither is derived from the other, so both must be
	 * set when both are needed.
	 */
	private String storeTime;
	private String time;
	/**
	 * flag and delflag are text, not booleans, so any value is accepted and nothing here
	 * interprets it.
	 */
	private String flag;
	private String delflag;
	private String imgsrc;
	/**
	 * parentId is a bare id String; the bean holds no reference to a parent object.
	 */
	private String parentId;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public String getStoreTime() {
		return storeTime;
	}

	public void setStoreTime(String storeTime) {
		this.storeTime = storeTime;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDelflag() {
		return delflag;
	}

	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}

	public String getImgsrc() {
		return imgsrc;
	}

	public void setImgsrc(String imgsrc) {
		this.imgsrc = imgsrc;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
