/*
 * Reuses the member data screen of ChengYuanDate_Activity as it is and only replaces the title
 * text once the parent has built the layout.
 */
package cn.com.renvarex.hnz;

import android.widget.TextView;

/**
 * 绩效考评: 组织里每个成员的角色、圈子、行动、项目、张力数, 即成员数据 (urlgetCirclePlayerData) 的列表, 换成本页标题
 */
public class JiXiaoKaoPing_Activity extends ChengYuanDate_Activity {

	@Override
	public void initViewAc() {
		super.initViewAc();
		((TextView) findViewById(R.id.item2)).setText(getResources().getString(R.string.jixiaokaoping_title_string));
	}
}
