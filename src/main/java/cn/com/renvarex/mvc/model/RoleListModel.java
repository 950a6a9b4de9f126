/*
 * Wraps a list of RoleListBean in one field, with a getter that returns the stored list itself.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class RoleListModel implements Serializable {
	private List<RoleListBean> d;

	public List<RoleListBean> getD() {
		return d;
	}

	public void setD(List<RoleListBean> d) {
		this.d = d;
	}
}
