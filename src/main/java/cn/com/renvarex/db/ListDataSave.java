/*
 * Stores a list as one JSON string under a tag in a named private preferences file and reads it
 * back as OptionBean objects through fastjson. Saving clears every other key in that file first,
 * so the file holds at most one list at a time.
 */
package cn.com.renvarex.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/*
 *用于保存数据列表数据 
 *加载时讯常用到的 数据
 *格式为List<OptionBean> 
 */
public class ListDataSave {
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public ListDataSave(Context mContext, String preferenceName) {
		preferences = mContext.getSharedPreferences(preferenceName,
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * The type parameter named OptionBean shadows the real class, so any element type is accepted;
	 * a null or empty list returns early and leaves stored data untouched.
	 */
	public <OptionBean> void setDataList(String tag, List<OptionBean> datalist) {

		if (null == datalist || datalist.size() <= 0)
			return;
		String strJson = JSON.toJSONString(datalist);
		editor.clear();
		editor.putString(tag, strJson);
		editor.commit();
	}
	
	/**
	 * Returns a new empty list when the tag was never stored; otherwise it returns the list parsed
	 * from the stored JSON.
	 */
	public List<cn.com.renvarex.mvc.model.OptionBean> getDataList(String tag) {
		List<cn.com.renvarex.mvc.model.OptionBean> datalist=new ArrayList<cn.com.renvarex.mvc.model.OptionBean>();
		String strJson = preferences.getString(tag, null);
		if (null == strJson) {
			return datalist;
		}

		datalist = JSON.parseArray(strJson, cn.com.renvarex.mvc.model.OptionBean.class);
		return datalist;

	}

}
