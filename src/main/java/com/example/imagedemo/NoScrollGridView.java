/*
 * Inherits MyGridView's measuring unchanged, so it sizes to all its rows inside a scrolling
 * parent.
 */
package com.example.imagedemo;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.renvarex.wight.MyGridView;

/**
 * 与 MyGridView 相同: 显示全部行、自身不滚动的 GridView (部分界面用这个名字)
 */
public class NoScrollGridView extends MyGridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
