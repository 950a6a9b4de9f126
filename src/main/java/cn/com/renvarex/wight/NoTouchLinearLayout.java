/*
 * A LinearLayout that claims every touch event reaching it that no child has already consumed.
 */
package cn.com.renvarex.wight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 评论输入栏的外层。点在栏上的空白处时吃掉触摸，不传给下面的列表；
 * 点到栏外时由Activity的dispatchTouchEvent收起键盘和输入栏。
 */
public class NoTouchLinearLayout extends LinearLayout {

	public NoTouchLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes the whole gesture here, so taps on empty parts of the bar never
		// reach the views underneath.
		return true;
	}
}
