/*
 * Holds one comment's id, content, date, praise count and myPraise strings, plus a LoginReturn in
 * gmPlayer.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 评论
 */
public class PingLunListBean implements Serializable {
	private String id;
	private String content;
	private String curDate;
	/**
	 * praiseCount is text; Integer.parseInt on it throws NumberFormatException when it is null or
	 * not a number.
	 */
	private String praiseCount;
	private String myPraise;
	/**
	 * gmPlayer holds a reference to a LoginReturn, not a copy, so the object returned by the
	 * getter is shared with this bean.
	 */
	private LoginReturn gmPlayer;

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

	public String getCurDate() {
		return curDate;
	}

	public void setCurDate(String curDate) {
		this.curDate = curDate;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getMyPraise() {
		return myPraise;
	}

	public void setMyPraise(String myPraise) {
		this.myPraise = myPraise;
	}

	public LoginReturn getGmPlayer() {
		return gmPlayer;
	}

	public void setGmPlayer(LoginReturn gmPlayer) {
		this.gmPlayer = gmPlayer;
	}
}
