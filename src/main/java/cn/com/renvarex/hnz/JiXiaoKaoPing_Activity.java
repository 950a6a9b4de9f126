package cn.com.renvarex.hnz;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleChengYuanListBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 绩效考评: 主圈子里每个成员的角色、圈子、行动、项目、张力数 (urlgetCirclePlayerData, 不带圈子参数;
 * 调用方传入的 circle 不读)
 */
public class JiXiaoKaoPing_Activity extends BaseActivity implements Qry,
		View.OnClickListener, XListView.IXListViewListener {
	private CustomizeToast customizeToast;
	private XListView mListView;
	private ListAdapter listAdapter = new ListAdapter();
	private ArrayList<CircleChengYuanListBean> totalArrayList = new ArrayList<CircleChengYuanListBean>();
	private int start = 0;
	private int end = 15;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_jixiaokaoping);
		customizeToast = new CustomizeToast(this);
		LinearLayout back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mListView.setAdapter(listAdapter);
		doQuery();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_image_left) {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
	}

	@Override
	public void onRefresh() {
		start = 0;
		doQuery();
	}

	@Override
	public void onLoadMore() {
		start++;
		doQuery();
	}

	@Override
	public void doQuery() {
		new LLAsyPostImageTask("", true, this, this, false, true).execute(
				new HttpQry("GET", Static.getCirclePlayerData, Static.urlgetCirclePlayerData
						+ "?number=" + start + "&size=" + end,
						new HashMap<String, String>(), (File[]) null));
	}

	@Override
	public void showResult(int id, Object object) {
		if (id != Static.getCirclePlayerData) {
			return;
		}
		mListView.stopRefresh();
		mListView.stopLoadMore();
		Commonality commonality = (Commonality) object;
		if (commonality == null) {
			return;
		}
		if (commonality.getCode() == 1) {
			if (start == 0) {
				totalArrayList.clear();
			}
			int size = 0;
			if (commonality.getCircleChengYuanListBean() != null) {
				size = commonality.getCircleChengYuanListBean().size();
				totalArrayList.addAll(commonality.getCircleChengYuanListBean());
			}
			// 不足一页时没有更多
			mListView.setPullLoadEnable(size >= end);
			listAdapter.notifyDataSetChanged();
		} else if ("2".equals(commonality.getLogin_status())) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("logintype", "2");
			ScreenManager.getScreenManager().StartPage(this, intent, true);
		} else {
			customizeToast.SetToastShow(commonality.getDesc());
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// 可能在后台线程调用
		if (!isSucceed) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					mListView.stopRefresh();
					mListView.stopLoadMore();
				}
			});
		}
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void hideSuggestMsg() {
	}

	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(JiXiaoKaoPing_Activity.this).inflate(
						R.layout.adapter_jixiaokaoping, parent, false);
			}
			CircleChengYuanListBean bean = totalArrayList.get(position);
			TextView jixiao_name = (TextView) convertView.findViewById(R.id.jixiao_name);
			TextView jixiao_data = (TextView) convertView.findViewById(R.id.jixiao_data);
			jixiao_name.setText(bean.getName() != null ? bean.getName() : bean.getPlayerName());
			jixiao_data.setText(getResources().getString(R.string.chengyuandetail_js_string) + " " + bean.getRoleNum()
					+ "   " + getResources().getString(R.string.main_circle) + " " + bean.getCircleNum()
					+ "   " + getResources().getString(R.string.circle_xindgonginfotit_string) + " " + bean.getActNum()
					+ "   " + getResources().getString(R.string.circle_xiangmuinfotit_string) + " " + bean.getProjectNum()
					+ "   " + getResources().getString(R.string.circle_detail_zl_string) + " " + bean.getTensionNum());
			return convertView;
		}
	}
}
