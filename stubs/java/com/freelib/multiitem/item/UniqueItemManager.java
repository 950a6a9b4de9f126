// Stand-in for com.freelib.multiitem (not served on Maven Central): UniqueItemManager, a data item that
// brings its own view holder manager, so BaseItemAdapter gives it a view type of its own.
package com.freelib.multiitem.item;

import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;

public class UniqueItemManager {
	public String name;
	private final BaseViewHolderManager manager;

	public UniqueItemManager(String name, BaseViewHolderManager manager) {
		this.name = name;
		this.manager = manager;
	}

	public BaseViewHolderManager getViewHolderManager() {
		return manager;
	}
}
