// Stand-in for com.freelib.multiitem (not served on Maven Central): OnItemLongClickListener of BaseItemAdapter.
package com.freelib.multiitem.listener;

import com.freelib.multiitem.adapter.holder.BaseViewHolder;

public abstract class OnItemLongClickListener {
	protected abstract void onItemLongClick(BaseViewHolder holder);

	/** Called by the adapter; the long press is always taken. */
	public boolean onLongClick(BaseViewHolder holder) {
		onItemLongClick(holder);
		return true;
	}
}
