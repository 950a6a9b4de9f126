/*
 * Wraps MyAllCheckItemBean entries in d, so check items sit two list levels down, in each entry's
 * content.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * d:[{content:[]}]
 */
public class MyAllCheckItemModel implements Serializable {
	private List<MyAllCheckItemBean> d;

	public List<MyAllCheckItemBean> getD() {
		return d;
	}

	public void setD(List<MyAllCheckItemBean> d) {
		this.d = d;
	}
}
