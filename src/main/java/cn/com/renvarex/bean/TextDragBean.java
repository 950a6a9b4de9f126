package cn.com.renvarex.bean;

import com.freelib.multiitem.item.BaseItemData;

/**
 * A plain text card of the board's column lists, shown by TextViewDragManager. The board
 * registers the type but makes no such card.
 */
public class TextDragBean extends BaseItemData {
}
