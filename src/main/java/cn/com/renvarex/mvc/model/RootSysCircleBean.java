/*
 * Holds an id, a name and an extendf1 string, each assigned through its own setter with no checks.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 根圈子
 */
public class RootSysCircleBean implements Serializable {
	private String id;
	private String name;
	private String extendf1;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setExtendf1(String extendf1) {
		this.extendf1 = extendf1;
	}
}
