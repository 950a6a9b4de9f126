/*
 * Wraps a list of MyCircleBean in field d, null until setD is called.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MyCircleBeanModel implements Serializable {
	private List<MyCircleBean> d;

	public List<MyCircleBean> getD() {
		return d;
	}

	public void setD(List<MyCircleBean> d) {
		this.d = d;
	}
}
