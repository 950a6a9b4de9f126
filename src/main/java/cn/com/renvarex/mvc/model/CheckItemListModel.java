/*
 * Serializable wrapper around one list of CheckItemListBean entries in field d, which is null
 * until setD is called.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/*
 * 规则断点  list总和
 */
public class CheckItemListModel implements Serializable {
	// d:[]
	private List<CheckItemListBean> d;

	public List<CheckItemListBean> getD() {
		return d;
	}

	public void setD(List<CheckItemListBean> d) {
		this.d = d;
	}
}
