/*
 * Adds nothing to NoScrollListView, so it measures to its full height the same way.
 */
package cn.com.renvarex.wight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与NoScrollListView相同：显示全部行、自身不滚动的ListView（部分界面用这个名字）。
 */
public class ScrollListView extends NoScrollListView {

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
