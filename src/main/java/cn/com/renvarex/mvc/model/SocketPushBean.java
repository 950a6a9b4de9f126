/*
 * Pairs a type string with a messageBody string; this class does not parse the body, so any
 * decoding of it happens elsewhere.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * websocket 消息
 */
public class SocketPushBean implements Serializable {
	private String type;
	private String messageBody;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessageBody() {
		return messageBody;
	}

	public void setMessageBody(String messageBody) {
		this.messageBody = messageBody;
	}
}
