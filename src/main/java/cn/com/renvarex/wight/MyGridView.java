/*
 * Makes a GridView report the full height of all its rows, so a scrolling parent scrolls it
 * instead of the grid scrolling itself.
 */
package cn.com.renvarex.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部行的GridView，可放在ScrollView或ListView的行里。
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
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
