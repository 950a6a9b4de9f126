/*
 * Builds a fresh default list of OptionBean entries from two parallel arrays.
 */
package cn.com.renvarex.mvc.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用模块的默认列表（未保存过顺序时使用）
 * modeltype：1 张力，2 会议，3 反馈，4 其他；optiontype 1 = 已添加
 */
public class OptionDate {

	/**
	 * NAMES and MODELTYPES are read by the same index, so they must keep equal length and order; a
	 * shorter MODELTYPES throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] NAMES = { "应用张力", "战术会议", "治理会议", "计划会议", "会议记录", "绩效考评",
			"给他反馈", "全部反馈", "邀请反馈", "角色市场", "时间投资记录", "工作圈" };
	private static final int[] MODELTYPES = { 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4 };

	public List<OptionBean> initDate() {
		List<OptionBean> list = new ArrayList<OptionBean>();
		for (int i = 0; i < NAMES.length; i++) {
			OptionBean bean = new OptionBean();
			// Ids start at 1: index 0 gives id 1 with NAMES[0] and modeltype 1, and index 11 gives
			// id 12 with modeltype 4.
			bean.setId(i + 1);
			bean.setName(NAMES[i]);
			bean.setModeltype(MODELTYPES[i]);
			bean.setOptiontype(1);
			list.add(bean);
		}
		return list;
	}
}
