/*
 * Carries a single list whose element type is noMembers, exposed through a getter and setter that
 * pass the list reference through unchanged.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * {members,noMembers}
 */
public class ProjectChengYuanListBean implements Serializable {
	private List<noMembers> noMembers;

	public List<noMembers> getNoMembers() {
		return noMembers;
	}

	public void setNoMembers(List<noMembers> noMembers) {
		this.noMembers = noMembers;
	}
}
