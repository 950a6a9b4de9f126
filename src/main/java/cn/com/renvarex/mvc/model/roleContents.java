/*
 * Pairs a type with a content String; both are stored unchanged, and type has no allowed values
 * enforced here.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 角色内容
 */
public class roleContents implements Serializable {
	private String type;
	private String content;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
