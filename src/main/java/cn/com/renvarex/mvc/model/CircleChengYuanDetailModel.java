/*
 * Holds one circle member's personal details. These are two separate CircleRoleBean lists (rlist
 * and roles), plus the player's name, id, iscore, image URL and a default image path, all stored
 * as strings. No field is validated, and any field that is never set stays null.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * funtion：圈子成员Bean封装（个人信息）
 */
public class CircleChengYuanDetailModel implements Serializable{

    // "rlist": []
    private List<CircleRoleBean> rlist;
    // "roles": []
    private List<CircleRoleBean> roles;
	// "playerName": "测试2"
	private String playerName;
	// "playerId"
	private String playerId;
	// "iscore"
	private String iscore;
	// "imageurl"
	private String imageurl;
	// 默认图片 defaulturl : image\/rcms\/defaultofhead.jpg
	private String defaulturl;

	public List<CircleRoleBean> getRlist() {
		return rlist;
	}

	public void setRlist(List<CircleRoleBean> rlist) {
		this.rlist = rlist;
	}

	public List<CircleRoleBean> getRoles() {
		return roles;
	}

	public void setRoles(List<CircleRoleBean> roles) {
		this.roles = roles;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	/**
	 * iscore is kept as a String, so any numeric meaning is left to the caller.
	 */
	public String getIscore() {
		return iscore;
	}

	public void setIscore(String iscore) {
		this.iscore = iscore;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	/**
	 * defaulturl is kept apart from imageurl; the bean never falls back to it when imageurl is
	 * null.
	 */
	public String getDefaulturl() {
		return defaulturl;
	}

	public void setDefaulturl(String defaulturl) {
		this.defaulturl = defaulturl;
	}

}
