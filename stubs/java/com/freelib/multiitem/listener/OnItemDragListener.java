// Stand-in for com.freelib.multiitem (not served on Maven Central): OnItemDragListener, told by
// ItemDragHelper where a dragged card came from and where it was dropped.
package com.freelib.multiitem.listener;

import android.support.v7.widget.RecyclerView;

public abstract class OnItemDragListener {
	/** Position of the source list in the horizontal RecyclerView, of the card in that list, and its data. */
	public int originalRecyclerPosition = -1;
	public int originalItemPosition = -1;
	public Object dragItemData;

	/** Scale of the floating card while it is dragged. */
	public float getScale() {
		return 1f;
	}

	/**
	 * The card was dropped and already moved between the adapters: recyclerView is the list that now
	 * holds it, parentPosition that list's position in the horizontal RecyclerView, childPosition the
	 * card's position in it.
	 */
	public void onDragFinish(RecyclerView recyclerView, int parentPosition, int childPosition) {
	}
}
