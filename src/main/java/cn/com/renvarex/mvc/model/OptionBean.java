/*
 * Describes one module entry with an int id, a name and two int codes; OptionDate builds the
 * default list of these.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 应用模块
 */
public class OptionBean implements Serializable {
	/**
	 * The int fields read 0 until set, so an unset bean cannot be told apart from one explicitly
	 * given 0.
	 */
	private int id;
	private String name;
	private int modeltype;
	private int optiontype;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getModeltype() {
		return modeltype;
	}

	public void setModeltype(int modeltype) {
		this.modeltype = modeltype;
	}

	public int getOptiontype() {
		return optiontype;
	}

	public void setOptiontype(int optiontype) {
		this.optiontype = optiontype;
	}
}
