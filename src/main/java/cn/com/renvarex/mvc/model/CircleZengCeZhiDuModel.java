/*
 * Groups CircleZengCeZhiDuBean entries under an id and content, holding them in two separate
 * lists, rpList and d.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 政策分组 {id,content,rpList} 以及 d:[]
 */
public class CircleZengCeZhiDuModel implements Serializable {
	/**
	 * id has a setter but no getter, so it cannot be read back through this class.
	 */
	private String id;
	private String content;
	private List<CircleZengCeZhiDuBean> rpList;
	/**
	 * Both list getters return the stored reference, or null if the list was never set.
	 */
	private List<CircleZengCeZhiDuBean> d;

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<CircleZengCeZhiDuBean> getRpList() {
		return rpList;
	}

	public void setRpList(List<CircleZengCeZhiDuBean> rpList) {
		this.rpList = rpList;
	}

	public List<CircleZengCeZhiDuBean> getD() {
		return d;
	}

	public void setD(List<CircleZengCeZhiDuBean> d) {
		this.d = d;
	}
}
