/*
 * Serializable wrapper for one list of CircleListBean circle entries in field d, null until setD
 * is called.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子列表
 * 
 */
public class CircleListModel implements Serializable {
	// d : []
	private List<CircleListBean> d;

	public List<CircleListBean> getD() {
		return d;
	}

	public void setD(List<CircleListBean> d) {
		this.d = d;
	}
}
