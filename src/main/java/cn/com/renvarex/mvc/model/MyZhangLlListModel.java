/*
 * Wraps a list of MyDeZhangLiBean in one field; the getter hands back the stored list itself, not
 * a copy.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * d:[{content:[]}]
 */
public class MyZhangLlListModel implements Serializable {
	private List<MyDeZhangLiBean> d;

	public List<MyDeZhangLiBean> getD() {
		return d;
	}

	public void setD(List<MyDeZhangLiBean> d) {
		this.d = d;
	}
}
