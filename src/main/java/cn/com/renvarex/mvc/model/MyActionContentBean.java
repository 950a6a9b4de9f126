/*
 * Wraps a list of MyActionBean in field content; MyActionListModel holds a list of these wrappers.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MyActionContentBean implements Serializable {
	private List<MyActionBean> content;

	public List<MyActionBean> getContent() {
		return content;
	}

	public void setContent(List<MyActionBean> content) {
		this.content = content;
	}
}
