/*
 * Wraps MyActionContentBean entries in d, giving two list levels: d, then each entry's content of
 * actions.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * d:[{content:[]}]
 */
public class MyActionListModel implements Serializable {
	private List<MyActionContentBean> d;

	public List<MyActionContentBean> getD() {
		return d;
	}

	public void setD(List<MyActionContentBean> d) {
		this.d = d;
	}
}
