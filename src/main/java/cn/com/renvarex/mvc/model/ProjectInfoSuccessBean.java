/*
 * Carries only an id string, read and written through one getter and setter.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

public class ProjectInfoSuccessBean implements Serializable {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
