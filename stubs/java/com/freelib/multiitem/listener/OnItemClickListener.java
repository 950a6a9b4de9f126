// Stand-in for com.freelib.multiitem (not served on Maven Central): OnItemClickListener of BaseItemAdapter.
package com.freelib.multiitem.listener;

import com.freelib.multiitem.adapter.holder.BaseViewHolder;

public abstract class OnItemClickListener {
	public abstract void onItemClick(BaseViewHolder holder);
}
