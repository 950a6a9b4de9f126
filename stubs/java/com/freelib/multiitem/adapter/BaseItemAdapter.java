// Stand-in for com.freelib.multiitem (not served on Maven Central): BaseItemAdapter, a RecyclerView
// adapter over mixed data items. Each data class is registered with the manager that makes and binds
// its view; a UniqueItemManager item brings its own manager and gets a view type of its own.
package com.freelib.multiitem.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.freelib.multiitem.item.UniqueItemManager;
import com.freelib.multiitem.listener.OnItemClickListener;
import com.freelib.multiitem.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
	private final Map<Class<?>, BaseViewHolderManager> managers = new HashMap<Class<?>, BaseViewHolderManager>();
	/** View type = index here; never reused, so pooled holders can't meet another manager. */
	private final List<BaseViewHolderManager> viewTypes = new ArrayList<BaseViewHolderManager>();
	private final List<Object> dataItems = new ArrayList<Object>();
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;

	public <T> void register(Class<T> dataClass, BaseViewHolderManager<T> manager) {
		managers.put(dataClass, manager);
	}

	public void setDataItems(List<?> items) {
		dataItems.clear();
		dataItems.addAll(items);
		notifyDataSetChanged();
	}

	public void addDataItems(List<?> items) {
		int start = dataItems.size();
		dataItems.addAll(items);
		notifyItemRangeInserted(start, items.size());
	}

	public void clearAllData() {
		dataItems.clear();
		notifyDataSetChanged();
	}

	/** The live list; whoever changes it calls the notify methods. */
	public List<Object> getDataList() {
		return dataItems;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	private BaseViewHolderManager managerOf(Object item) {
		if (item instanceof UniqueItemManager) {
			return ((UniqueItemManager) item).getViewHolderManager();
		}
		for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
			BaseViewHolderManager manager = managers.get(c);
			if (manager != null) {
				return manager;
			}
		}
		throw new IllegalStateException("no manager registered for " + item.getClass().getName());
	}

	@Override
	public int getItemViewType(int position) {
		BaseViewHolderManager manager = managerOf(dataItems.get(position));
		int type = viewTypes.indexOf(manager);
		if (type < 0) {
			viewTypes.add(manager);
			type = viewTypes.size() - 1;
		}
		return type;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return viewTypes.get(viewType).createViewHolder(parent);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(final BaseViewHolder holder, int position) {
		managerOf(dataItems.get(position)).onBindViewHolder(holder, dataItems.get(position));
		if (onItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onItemClickListener.onItemClick(holder);
				}
			});
		}
		if (onItemLongClickListener != null) {
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					return onItemLongClickListener.onLongClick(holder);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return dataItems.size();
	}
}
