// Stand-in for com.freelib.multiitem (not served on Maven Central): ItemDragHelper, which drags a card
// out of one vertical RecyclerView inside a column of a horizontal RecyclerView and drops it into the
// column under the finger. A floating picture of the card follows the finger, the board scrolls when
// the finger rests near its left or right edge, and on release the card's data moves between the two
// BaseItemAdapters before OnItemDragListener.onDragFinish is told.
package com.freelib.multiitem.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.freelib.multiitem.adapter.BaseItemAdapter;
import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.listener.OnItemDragListener;

public class ItemDragHelper {
	private final RecyclerView horizontalRecycler;
	private OnItemDragListener listener = new OnItemDragListener() {
	};
	private BaseViewHolder dragging;
	private BaseItemAdapter sourceAdapter;
	private ImageView floatView;
	private boolean cancelSent;
	private float lastX, lastY, offsetX, offsetY;

	private final Runnable edgeScroll = new Runnable() {
		public void run() {
			int dx = edgeScrollStep();
			if (dragging != null && dx != 0) {
				horizontalRecycler.scrollBy(dx, 0);
				horizontalRecycler.postDelayed(this, 20);
			}
		}
	};

	public ItemDragHelper(RecyclerView horizontalRecycler) {
		this.horizontalRecycler = horizontalRecycler;
	}

	public void setOnItemDragListener(OnItemDragListener listener) {
		this.listener = listener;
	}

	/** Starts dragging the card of holder (e.g. on a long press); the next touch events move it. */
	public void startDrag(BaseViewHolder holder) {
		View card = holder.itemView;
		if (!(card.getParent() instanceof RecyclerView)) {
			return;
		}
		RecyclerView.Adapter adapter = ((RecyclerView) card.getParent()).getAdapter();
		View column = columnOf(card);
		int itemPosition = holder.getAdapterPosition();
		if (!(adapter instanceof BaseItemAdapter) || column == null || itemPosition == RecyclerView.NO_POSITION) {
			return;
		}
		dragging = holder;
		sourceAdapter = (BaseItemAdapter) adapter;
		cancelSent = false;
		listener.originalRecyclerPosition = horizontalRecycler.getChildAdapterPosition(column);
		listener.originalItemPosition = itemPosition;
		listener.dragItemData = sourceAdapter.getDataList().get(itemPosition);

		float[] box = screenBox(card);
		offsetX = lastX - box[0];
		offsetY = lastY - box[1];
		if (card.getWidth() > 0 && card.getHeight() > 0 && card.getRootView() instanceof ViewGroup) {
			Bitmap picture = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
			card.draw(new Canvas(picture));
			floatView = new ImageView(card.getContext());
			floatView.setImageBitmap(picture);
			floatView.setAlpha(0.8f);
			floatView.setPivotX(0);
			floatView.setPivotY(0);
			floatView.setScaleX(listener.getScale());
			floatView.setScaleY(listener.getScale());
			((ViewGroup) card.getRootView()).addView(floatView, new FrameLayout.LayoutParams(card.getWidth(), card.getHeight()));
			moveFloatView();
		}
		card.setVisibility(View.INVISIBLE);
	}

	/** Sees every touch event of the screen; true while a card is dragged (the event is then used up). */
	public boolean onTouch(MotionEvent event) {
		lastX = event.getRawX();
		lastY = event.getRawY();
		if (dragging == null) {
			return false;
		}
		if (!cancelSent) {
			// the board still thinks the long press goes on: end that gesture
			cancelSent = true;
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			horizontalRecycler.dispatchTouchEvent(cancel);
			cancel.recycle();
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			moveFloatView();
			horizontalRecycler.removeCallbacks(edgeScroll);
			edgeScroll.run();
			break;
		case MotionEvent.ACTION_UP:
			drop();
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		}
		return true;
	}

	private void drop() {
		int fromPosition = listener.originalItemPosition;
		BaseItemAdapter from = sourceAdapter;
		View column = columnAt(lastX);
		RecyclerView target = column == null ? null : findRecycler(column);
		int parentPosition = column == null ? RecyclerView.NO_POSITION : horizontalRecycler.getChildAdapterPosition(column);
		endDrag();
		if (target == null || !(target.getAdapter() instanceof BaseItemAdapter) || parentPosition == RecyclerView.NO_POSITION
				|| fromPosition >= from.getItemCount()) {
			return; // dropped outside the columns: the card stays where it was
		}
		BaseItemAdapter to = (BaseItemAdapter) target.getAdapter();
		int childPosition = positionAt(target, lastY);
		if (to == from && childPosition > fromPosition) {
			childPosition--;
		}
		Object data = from.getDataList().remove(fromPosition);
		from.notifyItemRemoved(fromPosition);
		childPosition = Math.min(childPosition, to.getDataList().size());
		to.getDataList().add(childPosition, data);
		to.notifyItemInserted(childPosition);
		listener.onDragFinish(target, parentPosition, childPosition);
	}

	private void endDrag() {
		horizontalRecycler.removeCallbacks(edgeScroll);
		if (floatView != null && floatView.getParent() instanceof ViewGroup) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
		}
		floatView = null;
		dragging.itemView.setVisibility(View.VISIBLE);
		dragging = null;
		sourceAdapter = null;
	}

	private void moveFloatView() {
		if (floatView != null) {
			int[] root = new int[2];
			((View) floatView.getParent()).getLocationOnScreen(root);
			floatView.setTranslationX(lastX - offsetX - root[0]);
			floatView.setTranslationY(lastY - offsetY - root[1]);
		}
	}

	/** Scroll step while the finger is in the outer eighth of the board, 0 elsewhere. */
	private int edgeScrollStep() {
		float[] box = screenBox(horizontalRecycler);
		float edge = (box[2] - box[0]) / 8;
		if (lastX < box[0] + edge) {
			return -20;
		}
		return lastX > box[2] - edge ? 20 : 0;
	}

	/** The column (direct child of the horizontal RecyclerView) that holds view, or null. */
	private View columnOf(View view) {
		while (view.getParent() instanceof View) {
			if (view.getParent() == horizontalRecycler) {
				return view;
			}
			view = (View) view.getParent();
		}
		return null;
	}

	private View columnAt(float x) {
		for (int i = 0; i < horizontalRecycler.getChildCount(); i++) {
			View column = horizontalRecycler.getChildAt(i);
			float[] box = screenBox(column);
			if (x >= box[0] && x < box[2]) {
				return column;
			}
		}
		return null;
	}

	private static RecyclerView findRecycler(View view) {
		if (view instanceof RecyclerView) {
			return (RecyclerView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Adapter position before the first card whose middle lies below y; the end when there is none. */
	private static int positionAt(RecyclerView recycler, float y) {
		for (int i = 0; i < recycler.getChildCount(); i++) {
			View child = recycler.getChildAt(i);
			float[] box = screenBox(child);
			if (y < (box[1] + box[3]) / 2) {
				return recycler.getChildAdapterPosition(child);
			}
		}
		return recycler.getAdapter().getItemCount();
	}

	/** left, top, right, bottom on screen, with the scale of the view and its parents. */
	private static float[] screenBox(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		float scale = 1f;
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			scale *= v.getScaleX();
		}
		return new float[] { location[0], location[1], location[0] + view.getWidth() * scale,
				location[1] + view.getHeight() * scale };
	}
}
