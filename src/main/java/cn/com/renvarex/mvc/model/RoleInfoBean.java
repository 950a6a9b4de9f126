/*
 * Bundles a RoleListBean with two lists of CircleZengCeZhiDuBean, gxlyList and zhizeList, each
 * behind a getter and setter.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 角色详情
 */
public class RoleInfoBean implements Serializable {
	private RoleListBean bean;
	public List<CircleZengCeZhiDuBean> gxlyList;
	private List<CircleZengCeZhiDuBean> zhizeList;

	public RoleListBean getBean() {
		return bean;
	}

	public void setBean(RoleListBean bean) {
		this.bean = bean;
	}

	public List<CircleZengCeZhiDuBean> getGxlyList() {
		return gxlyList;
	}

	public void setGxlyList(List<CircleZengCeZhiDuBean> gxlyList) {
		this.gxlyList = gxlyList;
	}

	/**
	 * Both list getters return the stored reference, so edits made through them change this bean.
	 */
	public List<CircleZengCeZhiDuBean> getZhizeList() {
		return zhizeList;
	}

	public void setZhizeList(List<CircleZengCeZhiDuBean> zhizeList) {
		this.zhizeList = zhizeList;
	}
}
