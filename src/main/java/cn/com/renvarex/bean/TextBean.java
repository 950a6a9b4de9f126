/*
 * Holds one text value that a data-binding layout reads through getText.
 */
package cn.com.renvarex.bean;

/**
 * 文字条目（ItemTextDataBindBinding 绑定的数据）
 */
public class TextBean {

	private String text;

	public String getText() {
		return text;
	}
}
