package cn.com.renvarex.dragview;

import android.support.annotation.NonNull;

import cn.com.renvarex.bean.TextDragBean;

import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;

/**
 * Shows a TextDragBean card as an empty list row (the card holds no text).
 */
public class TextViewDragManager extends BaseViewHolderManager<TextDragBean> {

	@Override
	protected int getItemLayoutId() {
		return android.R.layout.simple_list_item_1;
	}

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull TextDragBean data) {
	}
}
