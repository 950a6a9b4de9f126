/*
 * Wraps a list of MyZhangLiBean in field content; the getter returns the stored list itself, or
 * null if unset.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MyDeZhangLiBean implements Serializable {
	private List<MyZhangLiBean> content;

	public List<MyZhangLiBean> getContent() {
		return content;
	}

	public void setContent(List<MyZhangLiBean> content) {
		this.content = content;
	}
}
