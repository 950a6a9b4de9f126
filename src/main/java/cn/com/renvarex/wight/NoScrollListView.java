/*
 * Makes a ListView report the full height of all its rows, so a scrolling parent scrolls it
 * instead of the list scrolling itself.
 */
package cn.com.renvarex.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行、自身不滚动的ListView，放在ScrollView里用。
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST加最大尺寸：量出全部行的高度
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 keeps the size within the 30 bits a MeasureSpec holds beside its
		// mode bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
