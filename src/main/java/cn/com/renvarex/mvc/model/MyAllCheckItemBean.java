/*
 * Wraps a list of CheckItemListBean in field content; MyAllCheckItemModel holds a list of these
 * wrappers.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MyAllCheckItemBean implements Serializable {
	private List<CheckItemListBean> content;

	public List<CheckItemListBean> getContent() {
		return content;
	}

	public void setContent(List<CheckItemListBean> content) {
		this.content = content;
	}
}
