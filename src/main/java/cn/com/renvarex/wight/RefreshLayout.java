/*
 * A SwipeRefreshLayout with only the constructor used when inflating from XML; it adds no
 * behaviour of its own.
 */
package cn.com.renvarex.wight;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局(圈子首页)。调用方只用到SwipeRefreshLayout本身的刷新：
 * setColorSchemeResources、setOnRefreshListener、setRefreshing。
 */
public class RefreshLayout extends SwipeRefreshLayout {

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
