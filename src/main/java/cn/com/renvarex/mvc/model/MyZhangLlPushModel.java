/*
 * Holds a list of MyZhangLiBean, the same element type as MyZhangLiBeanModel, behind one getter
 * and setter.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MyZhangLlPushModel implements Serializable {
	private List<MyZhangLiBean> d;

	public List<MyZhangLiBean> getD() {
		return d;
	}

	public void setD(List<MyZhangLiBean> d) {
		this.d = d;
	}
}
