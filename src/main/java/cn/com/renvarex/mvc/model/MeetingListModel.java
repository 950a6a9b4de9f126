/*
 * Carries MeetingListBean entries in either of two lists, d or content; each is set on its own and
 * stays null if unset, so readers should check both.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 会议列表 d:[] 或 content:[]
 */
public class MeetingListModel implements Serializable {
	private List<MeetingListBean> d;
	private List<MeetingListBean> content;

	public List<MeetingListBean> getD() {
		return d;
	}

	public void setD(List<MeetingListBean> d) {
		this.d = d;
	}

	public List<MeetingListBean> getContent() {
		return content;
	}

	public void setContent(List<MeetingListBean> content) {
		this.content = content;
	}
}
