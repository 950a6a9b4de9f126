/*
 * Draws a wrapping list of strings as stacked text rows centred on the view, shrinking and fading
 * each row by its distance from the middle. onTouchEvent accumulates the drag in mMoveLen and
 * shifts mCurrentSelected by one item each time the drag passes half a row, and onDraw reads both
 * fields to place the rows. On lift or cancel the offset snaps to zero and the listener receives
 * the centred string.
 */
package cn.com.renvarex.wight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滑动的循环选择器：中间一项为选中项，离中间越远字越小越淡。
 * 松手后停在最近的一项，并回调onSelect。
 */
public class PickerView extends View {

	private static final int SHOW_COUNT = 5;// 同时显示的项数

	private List<String> mDataList = new ArrayList<String>();
	private int mCurrentSelected;
	private float mMoveLen = 0;// 手指拖动的偏移
	private float mLastDownY;
	private Paint mPaint;
	private onSelectListener mSelectListener;

	public interface onSelectListener {
		void onSelect(String text);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	public void setData(List<String> datas) {
		mDataList = datas;
		mCurrentSelected = 0;
		invalidate();
	}

	/**
	 * 选中第selected项
	 */
	public void setSelected(int selected) {
		mCurrentSelected = selected;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = mDataList.size();
		if (size == 0) {
			return;
		}
		// The view's height is split into SHOW_COUNT equal rows; a 500 px view gives 100 px rows.
		float itemHeight = getHeight() / (float) SHOW_COUNT;
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// With SHOW_COUNT 5, i runs from -3 to 3, so seven rows are drawn, one beyond each edge so
		// that a row can slide in while dragging.
		for (int i = -SHOW_COUNT / 2 - 1; i <= SHOW_COUNT / 2 + 1; i++) {
			float offset = i * itemHeight + mMoveLen;
			// scale is 1 at the centre and 0 at half the height or beyond; on a 500 px view a row
			// 100 px off gets 1 - 100/250 = 0.6, text size 100 * 0.58 = 58 and alpha 185.
			float scale = Math.max(0f, 1f - Math.abs(offset) / (getHeight() / 2f));
			mPaint.setTextSize(itemHeight * (0.4f + 0.3f * scale));
			mPaint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			// Subtracting half of ascent plus descent centres the glyphs on the row's centre line
			// instead of sitting them on it.
			float baseline = centerY + offset - (fm.ascent + fm.descent) / 2f;
			// The double modulo keeps the index non-negative: selected 0, i -2, size 5 gives ((-2
			// % 5) + 5) % 5 = 3.
			int index = ((mCurrentSelected + i) % size + size) % size;
			canvas.drawText(mDataList.get(index), centerX, baseline, mPaint);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An empty list ignores touches, which also keeps the modulo steps below from dividing by
		// a zero size.
		if (mDataList.size() == 0) {
			return false;
		}
		float itemHeight = getHeight() / (float) SHOW_COUNT;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			mMoveLen += event.getY() - mLastDownY;
			mLastDownY = event.getY();
			// 拖过半项就换选中项
			while (itemHeight > 0 && mMoveLen > itemHeight / 2) {
				// Dragging down moves to the previous item, wrapping from 0 to the last, and
				// mMoveLen keeps only the remainder within half a row.
				mCurrentSelected = (mCurrentSelected - 1 + mDataList.size()) % mDataList.size();
				mMoveLen -= itemHeight;
			}
			// The itemHeight > 0 test keeps both loops from spinning forever while the view still
			// has zero height.
			while (itemHeight > 0 && mMoveLen < -itemHeight / 2) {
				mCurrentSelected = (mCurrentSelected + 1) % mDataList.size();
				mMoveLen += itemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Dropping the remainder snaps the current item straight to the middle, with no
			// animation.
			mMoveLen = 0;
			invalidate();
			if (mSelectListener != null) {
				mSelectListener.onSelect(mDataList.get(mCurrentSelected));
			}
			break;
		default:
			break;
		}
		return true;
	}
}
