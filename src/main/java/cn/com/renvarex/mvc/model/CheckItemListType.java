/*
 * Sorts check items into six separate lists, one per period named in the field comments: daily,
 * weekly, monthly, quarterly, half-yearly and yearly. Each list starts as null and has its own
 * getter and setter.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Setters store the list reference they are given, so later changes to that list show through the
 * matching getter.
 */
public class CheckItemListType implements Serializable {
	// mr : 每日
	private List<CheckItemListBean> mr;
	// mz : 每周
	private List<CheckItemListBean> mz;
	// my : 每月
	private List<CheckItemListBean> my;
	// mjd : 每季度
	private List<CheckItemListBean> mjd;
	// mbn : 每半年
	private List<CheckItemListBean> mbn;
	// mnd : 每年
	private List<CheckItemListBean> mnd;

	public List<CheckItemListBean> getMr() {
		return mr;
	}

	public void setMr(List<CheckItemListBean> mr) {
		this.mr = mr;
	}

	public List<CheckItemListBean> getMz() {
		return mz;
	}

	public void setMz(List<CheckItemListBean> mz) {
		this.mz = mz;
	}

	public List<CheckItemListBean> getMy() {
		return my;
	}

	public void setMy(List<CheckItemListBean> my) {
		this.my = my;
	}

	public List<CheckItemListBean> getMjd() {
		return mjd;
	}

	public void setMjd(List<CheckItemListBean> mjd) {
		this.mjd = mjd;
	}

	public List<CheckItemListBean> getMbn() {
		return mbn;
	}

	public void setMbn(List<CheckItemListBean> mbn) {
		this.mbn = mbn;
	}

	public List<CheckItemListBean> getMnd() {
		return mnd;
	}

	public void setMnd(List<CheckItemListBean> mnd) {
		this.mnd = mnd;
	}

}
