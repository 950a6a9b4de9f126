/*
 * An XListView whose pull-up loading can never be switched on, and whose item clicks report
 * positions with the header rows subtracted, so they index the caller's data directly.
 */
package cn.com.renvarex.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/**
 * 只有下拉刷新的XListView：上拉加载不开启(调用方的onLoadMore为空)，
 * 点击行的position不算刷新头，直接是数据的下标。
 */
public class XListViewTop extends XListView {

	public interface IXListViewListener extends XListView.IXListViewListener {
	}

	public XListViewTop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setPullLoadEnable(boolean enable) {
		// Whatever is passed, loading is disabled, which hides the footer content and removes its
		// click listener.
		super.setPullLoadEnable(false);
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		if (listener == null) {
			super.setOnItemClickListener(null);
			return;
		}
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With the single pull header, tapping the first data row gives position 1 - 1 =
				// 0.
				listener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
			}
		});
	}
}
