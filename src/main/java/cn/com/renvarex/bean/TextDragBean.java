package cn.com.renvarex.bean;

import com.freelib.multiitem.item.BaseItemData;

/**
 * A plain text card of the board's column lists, shown by TextViewDragManager.
 */
public class TextDragBean extends BaseItemData {

	private String text;

	public TextDragBean(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
