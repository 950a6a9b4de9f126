// Stand-in for com.freelib.multiitem (not served on Maven Central): BaseViewHolderManager, which makes
// the item view from its layout and binds one item data class to it.
package com.freelib.multiitem.adapter.holder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolderManager<T> {

	protected abstract int getItemLayoutId();

	/** Called once per holder, after its view is inflated. */
	protected void onCreateViewHolder(@NonNull BaseViewHolder holder) {
	}

	public abstract void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull T data);

	public BaseViewHolder createViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
		BaseViewHolder holder = new BaseViewHolder(view);
		onCreateViewHolder(holder);
		return holder;
	}

	protected <V extends View> V getView(BaseViewHolder holder, int id) {
		return getView(holder.itemView, id);
	}

	@SuppressWarnings("unchecked")
	protected <V extends View> V getView(View view, int id) {
		return (V) view.findViewById(id);
	}
}
