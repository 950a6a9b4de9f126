// Stand-in for com.freelib.multiitem (not served on Maven Central): ViewScaleHelper, the zoomed-out
// overview of a horizontal board. In scale mode every added column view is drawn at half size from
// its top left corner, pulled together by a negative right margin and made tall enough to still fill
// the content view (the horizontal view when no content view is given).
package com.freelib.multiitem.helper;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewScaleHelper {
	private static final float SCALE = 0.5f;
	private final List<View> verticalViews = new ArrayList<View>();
	private View contentView;
	private View horizontalView;
	private boolean inScaleMode;

	public void setContentView(View contentView) {
		this.contentView = contentView;
	}

	public void setHorizontalView(View horizontalView) {
		this.horizontalView = horizontalView;
	}

	public void addVerticalView(View view) {
		verticalViews.add(view);
		if (inScaleMode) {
			scale(view);
		}
	}

	public void toggleScaleModel() {
		inScaleMode = !inScaleMode;
		for (View view : verticalViews) {
			scale(view);
		}
	}

	public boolean isInScaleMode() {
		return inScaleMode;
	}

	public float getScale() {
		return SCALE;
	}

	private void scale(View view) {
		View frame = contentView != null ? contentView : horizontalView;
		float scale = inScaleMode ? SCALE : 1f;
		view.setPivotX(0);
		view.setPivotY(0);
		view.setScaleX(scale);
		view.setScaleY(scale);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null || frame == null) {
			return;
		}
		lp.height = inScaleMode ? (int) (frame.getHeight() / SCALE) : ViewGroup.LayoutParams.MATCH_PARENT;
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) lp).rightMargin = inScaleMode ? -(int) (view.getWidth() * (1 - SCALE)) : 0;
		}
		view.setLayoutParams(lp);
	}
}
