/*
 * Holds one row of data for a multi-item list in one of two shapes. One shape is an image resource
 * id with a caption; the other is a real-time record made of a number code, content, time, horse,
 * horse type, member id and position. Each constructor fills only its own shape and leaves the
 * other fields at null or 0. Plain getters and setters read and change every field afterward.
 */
package cn.com.renvarex.bean;

import com.freelib.multiitem.item.BaseItemData;

public class ImageTextBean extends BaseItemData {
	
	/**
	 * Drawable resource id for the image-and-caption shape; it stays 0 when the record constructor
	 * was used.
	 */
	private int img;

	/**
	 * Caption text, which is also the value toString returns.
	 */
	private String text;
	private String horsetype;
	private String position;
	private String numcode;
	private String content;
	private String timedate;
	private String horse;
	private String memberid;

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getHorsetype() {
		return horsetype;
	}

	public void setHorsetype(String horsetype) {
		this.horsetype = horsetype;
	}

	/**
	 * Image-and-caption shape: every record field stays null.
	 */
	public ImageTextBean(int img, String text) {

		this.img = img;
		this.text = text;
	}

	/*
	 * 实时数据
	 */
	public ImageTextBean(String numcode, String content, String timedate, String horse, String horsetype,
			String memberid, String position) {

		// Record shape: img stays 0 and text stays null, so toString on such an object returns
		// null.
		this.numcode = numcode;
		this.content = content;
		this.timedate = timedate;
		this.horse = horse;
		this.horsetype = horsetype;
		this.memberid = memberid;
		this.position = position;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getNumcode() {
		return numcode;
	}

	public void setNumcode(String numcode) {
		this.numcode = numcode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTimedate() {
		return timedate;
	}

	public void setTimedate(String timedate) {
		this.timedate = timedate;
	}

	public String getHorse() {
		return horse;
	}

	public void setHorse(String horse) {
		this.horse = horse;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	/**
	 * Returns only the caption; it is null for objects built with the record constructor.
	 */
	@Override
	public String toString() {
		return text;
	}
}
