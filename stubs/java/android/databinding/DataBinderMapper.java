// Stand-in for the class that Gradle's data binding compiler generates (no Gradle here):
// android.databinding.DataBinderMapper, which DataBindingUtil (com.android.databinding:library) asks for
// the binding class of a layout. It knows the four bound layouts of cn.com.renvarex.hnz.databinding.
package android.databinding;

import android.view.View;

import cn.com.renvarex.hnz.BR;
import cn.com.renvarex.hnz.R;
import cn.com.renvarex.hnz.databinding.ItemImageTextDataBindBinding;
import cn.com.renvarex.hnz.databinding.ItemInfoBinding;
import cn.com.renvarex.hnz.databinding.ItemInfoInputDataBindBinding;
import cn.com.renvarex.hnz.databinding.ItemTextDataBindBinding;

class DataBinderMapper {
	static final int TARGET_MIN_SDK = 19;

	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		if (layoutId == R.layout.item_image_text_data_bind) {
			return ItemImageTextDataBindBinding.bind(view, component);
		} else if (layoutId == R.layout.item_info) {
			return ItemInfoBinding.bind(view, component);
		} else if (layoutId == R.layout.item_info_input_data_bind) {
			return ItemInfoInputDataBindBinding.bind(view, component);
		} else if (layoutId == R.layout.item_text_data_bind) {
			return ItemTextDataBindBinding.bind(view, component);
		}
		return null;
	}

	/** Only layouts with a <merge> root have several root views; none of the four has. */
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		return null;
	}

	/** The layout of a root view's tag "layout/<name>_0", 0 for other tags. */
	public int getLayoutId(String tag) {
		if ("layout/item_image_text_data_bind_0".equals(tag)) {
			return R.layout.item_image_text_data_bind;
		} else if ("layout/item_info_0".equals(tag)) {
			return R.layout.item_info;
		} else if ("layout/item_info_input_data_bind_0".equals(tag)) {
			return R.layout.item_info_input_data_bind;
		} else if ("layout/item_text_data_bind_0".equals(tag)) {
			return R.layout.item_text_data_bind;
		}
		return 0;
	}

	public String convertBrIdToString(int id) {
		return id == BR._all ? "_all" : id == BR.itemData ? "itemData" : null;
	}
}
