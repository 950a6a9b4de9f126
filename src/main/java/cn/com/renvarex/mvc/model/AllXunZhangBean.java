/*
 * Serializable holder for three strings: a token, its IP and a URL. Each is read and written
 * through plain getters and setters, with no checks and no defaults.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 标记类-基本数据类型
 */

public class AllXunZhangBean implements Serializable{
	// token
	private String token;
	// tokenip
	private String tokenip;
	// tokenurl:/RCMS/web/interface/jsp/BadgeList.jsp
	private String tokenurl;

	/**
	 * Returns null until setToken has been called.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTokenip() {
		return tokenip;
	}

	public void setTokenip(String tokenip) {
		this.tokenip = tokenip;
	}

	public String getTokenurl() {
		return tokenurl;
	}

	public void setTokenurl(String tokenurl) {
		this.tokenurl = tokenurl;
	}
}
