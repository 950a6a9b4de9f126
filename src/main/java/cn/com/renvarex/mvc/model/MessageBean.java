/*
 * Holds one message as four Strings with getters and setters.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 消息
 */
public class MessageBean implements Serializable {
	private String id;
	private String title;
	private String content;
	/**
	 * hasRead is a String, not a boolean, so a read check is a text comparison, and null means it
	 * was never set.
	 */
	private String hasRead;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHasRead() {
		return hasRead;
	}

	public void setHasRead(String hasRead) {
		this.hasRead = hasRead;
	}
}
