/*
 * Shows a pull-to-refresh list of meetings fetched from the server, and lets the user open, start
 * or delete a meeting. Every request is an async task that reports back through the Qry callbacks,
 * and showResult tells the responses apart by their request id. The fields isRefresh, isSucceed
 * and deleteid carry state from the request to its reply. isRefresh decides whether the next list
 * reply replaces the rows. isSucceed decides whether a pull may query again. deleteid holds the
 * row index that the next delete or open reply acts on.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MeetingListBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListViewTop;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 战术会议列表
 * 
 */

public class TacticsMeeting_Activity extends BaseActivity implements Qry,
		View.OnClickListener, XListViewTop.IXListViewListener {
	/**
	 * Pull-to-refresh list view; this activity is its listener, so pulls arrive in onRefresh and
	 * onLoadMore.
	 */
	private XListViewTop mListView;
	private LinearLayout back_image_left, liner_goodstype, search_image_left,
			menu_image_right;
	private Button item3;
	private Handler mHandler;
	private Intent intent;
	private ProgressBar progressBar;
	private TextView p_textView, restartTextView;
	// 重新加载
	private TextView restart_textView2;
	private ImageView imageView_pop;// 显示POP按钮
	private PopupWindow mPopupWindow;
	private Commonality commonality;
	// 上拉开始第几条
	private int start = 0;
	// 结束第几条
	private int end = 20;
	// 加载页面初始显示的布局文件
	private RelativeLayout initLayout;
	// 数据适配
	private ListAdapter listAdapter;
	private CustomizeToast customizeToast;// 自定义Toast类
	private DisplayImageOptions options;
	// 存放集合
	private ArrayList<MeetingListBean> totalArrayList = new ArrayList<MeetingListBean>();
	private ShowProgress showProgress;
	// 是否刷新
	private boolean isRefresh = true;
	// 列表请求是否已返回
	private boolean isSucceed = false;
	/** 是否正在加在更多数据 **/
	private boolean isLoadMore = false;
	/**
	 * Set to the adapter row tapped last, for either delete or open, and read back in showResult.
	 * It must still point at the same row when that reply arrives.
	 */
	private int pisition_id = -1;
	public String name = "", id = "", roletype = "", circle = "", zhangli = "",
			meetingtype = "";
	public int deleteid = -1;
	protected CustomizeDialog m_updateDlg2 = null;

	// 初始化方法
	@Override
	public void initViewAc() {
		// The layout must be set before setTitle and initContent look up views in it.
		setContentView(R.layout.activity_governanceconger);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);// 自定义Toast类
		intent = getIntent();
		// The meeting type is passed on unchanged to the detail screen for every meeting opened
		// from here.
		if (intent.hasExtra("meetingtype")) {
			meetingtype = intent.getStringExtra("meetingtype");
		}
		setTitle();
		initContent();
	}

	// 头部布局样式
	private void setTitle() {

		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.yy_zshyname_string));

		// The right-hand title button is hidden but still gets this activity as its click
		// listener; onClick has no case for it.
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}

	/**
	 * Only binds views and listeners; the first query is sent from onResume, not from here.
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);

		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);

		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);// 显示的界面
		mListView = (XListViewTop) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}

	// 设置适配器
	private void setContent() {
		// Hides the loading views and attaches a new adapter over totalArrayList. It runs on each
		// non-empty list reply, so the list is rebuilt rather than just notified.
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}

	/**
	 * Each time the activity comes back to the front, the list is reloaded from the start and the
	 * next reply replaces every row.
	 */
	protected void onResume() {
		super.onResume();
		isRefresh = true;
		start = 0;
		doQuery();
	};

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A pull refresh only starts a query once the previous list response has arrived.
				// Before the first response, or while one is pending, the pull just stops the header
				// and updates the refresh time.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});

	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		});
	}

	/**
	 * Only stamps the header with the current time as "yyyy-MM-dd HH:mm". Stopping the header and
	 * footer animations is left to onResetLoad.
	 */
	private void onLoad() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	/**
	 * Called when no query is sent, or when a request reports back through isSucceed, so the pull
	 * header and footer never stay spinning.
	 */
	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
		// The back area and the item1 icon both pop the current page from ScreenManager and finish
		// the activity.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:// 退出
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// The reload link swaps the error views back to the progress views and asks for a fresh
		// full list.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			isRefresh = true;
			start = 0;
			doQuery();
			break;
		default:
			break;
		}
	}

	@Override
	public void showResult(int id, Object object) {
		// Whatever the list reply holds, it allows the next pull refresh. Example: with 5 rows
		// shown, a refresh that returns 3 items clears the list and leaves 3 rows. A later reply
		// with isRefresh false would be appended instead.
		if (id == Static.getListMeetting) {
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			int size;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					if (isRefresh) {
						totalArrayList.clear();
					}
					if (commonality.getMeetingListBean().size() != 0) {
						size = commonality.getMeetingListBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getMeetingListBean()
									.get(i));
						}
						setContent();
						isRefresh = false;
					} else {
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
						linkDead();
					}
					isLoadMore = false;
				} else {
					linkDead();
				}
			} else {
				customizeToast.SetToastShow(getResources().getString(
						R.string.huoq_filesmeetrecord_string));
			}
		}
		// On success the row tapped for deletion is removed. Example: deleteid 2 in a 5-row list
		// leaves 4 rows, and those after it move up one place.
		if (id == Static.deletemeetting) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.delete_meetingsuccess_string));
				totalArrayList.remove(deleteid);
				if (listAdapter != null) {
					listAdapter.notifyDataSetInvalidated();
				}
			} else {
				// A login status of "2" sends the user to the login screen with logintype "2". Any
				// other failure shows the server's description as a toast.
				if ((commonality.getLogin_status() != null)
						&& (commonality.getLogin_status().equals("2"))) {
					Intent intent3 = new Intent(TacticsMeeting_Activity.this,
							LoginActivity.class);
					intent3.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(
							TacticsMeeting_Activity.this, intent3, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}

			}
		}
		// This reply comes from openMeeting, sent for a status "2" row, and on success opens the
		// same detail screen as a status "0" row. Unlike that path, it sends no hasPodomToEnd
		// extra.
		if (id == Static.openmeetting) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				Intent intent1 = new Intent(TacticsMeeting_Activity.this,
						GovernanCecongerDetail_Activity.class);
				intent1.putExtra("title", totalArrayList.get(deleteid)
						.getTitle());
				intent1.putExtra("huiyiid", totalArrayList.get(deleteid)
						.getId());
				intent1.putExtra("meetingtype", meetingtype);
				intent1.putExtra("circleid", totalArrayList.get(deleteid)
						.getSysCircle().getId());
				intent1.putExtra("circlename", totalArrayList.get(deleteid)
						.getSysCircle().getName());
				intent1.putExtra("meetingtime", totalArrayList.get(deleteid)
						.getCreateDate());
				intent1.putExtra("createuserid", totalArrayList.get(deleteid)
						.getCreateUserId());
				ScreenManager.getScreenManager().StartPage(
						TacticsMeeting_Activity.this, intent1, true);
			} else {
				if ((commonality.getLogin_status() != null)
						&& (commonality.getLogin_status().equals("2"))) {
					Intent intent3 = new Intent(TacticsMeeting_Activity.this,
							LoginActivity.class);
					intent3.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(
							TacticsMeeting_Activity.this, intent3, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	/**
	 * 获取会议列表
	 */
	@Override
	public void doQuery() {
		// Posts an empty parameter map to the list URL; the reply comes back in showResult under
		// Static.getListMeetting.
		Map<String, String> stringParams = new HashMap<String, String>();
		LLAsyPostImageTask llAsyPostImageTask = new LLAsyPostImageTask("",
				true, TacticsMeeting_Activity.this, this, false, true);
		llAsyPostImageTask.execute(new HttpQry("POST",
				Static.getListMeetting, Static.urlgetzsListMeetting,
				stringParams, (File[]) null));
	}

	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * The isSucceed argument is ignored; every call is handled the same way.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		// This runs whatever value is passed: it shows the reload views, stops both the header
		// refresh and the footer load, and lets the next pull refresh query again.
		this.isSucceed = true;
		linkDead();
		onResetLoad();
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		// Uses handler, which this class does not declare, rather than mHandler, so the progress
		// dialog is shown via that handler's post.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(TacticsMeeting_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * Holds the row's views once they are looked up, so a recycled row skips findViewById.
	 */
	public class ViewHolder {
		private TextView zhilihuiyi_circlename, zhilihuiyi_content,
				zhilihuiyi_time, enter_metting, notenter_metting;
		private ImageView delete_metting;
	}

	/**
	 * Reads straight from totalArrayList. The list must only change on the UI thread, followed by
	 * a notify call or a new adapter.
	 */
	class ListAdapter extends BaseAdapter {
		int positionid = -1;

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
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row inflates the item layout and stores its holder as the view tag; a recycled
			// row gets the holder back from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(TacticsMeeting_Activity.this)
						.inflate(R.layout.adapter_governancecongeritem, null);
				// 圈名称
				viewHolder.zhilihuiyi_circlename = (TextView) convertView
						.findViewById(R.id.zhilihuiyi_circlename);
				// 会议主题
				viewHolder.zhilihuiyi_content = (TextView) convertView
						.findViewById(R.id.zhilihuiyi_content);
				// 时间
				viewHolder.zhilihuiyi_time = (TextView) convertView
						.findViewById(R.id.zhilihuiyi_time);
				// 进入会议
				viewHolder.enter_metting = (TextView) convertView
						.findViewById(R.id.enter_metting);
				viewHolder.notenter_metting = (TextView) convertView
						.findViewById(R.id.notenter_metting);
				viewHolder.delete_metting = (ImageView) convertView
						.findViewById(R.id.delete_metting);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.zhilihuiyi_circlename.setText(totalArrayList.get(
					position).getSysCircle().getName());
			viewHolder.zhilihuiyi_content.setText(totalArrayList.get(position)
					.getTitle());
			// Status "0" rows show the creation date, status "2" rows the planned start date. In
			// both, hasPodom "0" selects the notenter_metting text over the enter_metting text.
			// Both texts carry the same label, and only enter_metting has a click listener. Rows
			// with any other status keep the texts and visibility the recycled view had.
			if (totalArrayList.get(position).getStatus().equals("0")) {
				viewHolder.zhilihuiyi_time.setText(totalArrayList.get(position)
						.getCreateDate());
				if (totalArrayList.get(position).getHasPodom().equals("0")) {
					viewHolder.notenter_metting.setVisibility(View.VISIBLE);
					viewHolder.enter_metting.setVisibility(View.GONE);
					viewHolder.delete_metting.setVisibility(View.GONE);
					viewHolder.notenter_metting
							.setText(getResources().getString(
									R.string.hy_addinfo_string));
				} else {
					viewHolder.notenter_metting.setVisibility(View.GONE);
					viewHolder.enter_metting.setVisibility(View.VISIBLE);
					viewHolder.delete_metting.setVisibility(View.GONE);
					viewHolder.enter_metting.setText(getResources().getString(
							R.string.hy_addinfo_string));
				}
			} else if (totalArrayList.get(position).getStatus().equals("2")) {
				viewHolder.zhilihuiyi_time.setText(totalArrayList
						.get(position).getPlanStartDate());
				if (totalArrayList.get(position).getHasPodom().equals("0")) {
					viewHolder.notenter_metting.setVisibility(View.VISIBLE);
					viewHolder.enter_metting.setVisibility(View.GONE);
					viewHolder.delete_metting.setVisibility(View.GONE);
					viewHolder.notenter_metting
							.setText(getResources().getString(
									R.string.hy_startmeetinginfo_string));
				} else {
					viewHolder.notenter_metting.setVisibility(View.GONE);
					viewHolder.enter_metting.setVisibility(View.VISIBLE);
					viewHolder.delete_metting.setVisibility(View.GONE);
					viewHolder.enter_metting.setText(getResources().getString(
							R.string.hy_startmeetinginfo_string));
				}
				// 只有创建者可以删除会议
				if (preferencesUtil.getUid().equals(
						totalArrayList.get(position).getCreateUserId())) {
					viewHolder.delete_metting.setVisibility(View.VISIBLE);
				} else {
					viewHolder.delete_metting.setVisibility(View.GONE);
				}
			}

			viewHolder.enter_metting
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A status "0" meeting opens its detail screen at once. A status "2"
							// meeting first records the row in deleteid and asks the server
							// through openMeeting; the detail screen opens only from that reply.
							if (totalArrayList.get(position).getStatus()
									.equals("0")) {
								Intent intent1 = new Intent(
										TacticsMeeting_Activity.this,
										GovernanCecongerDetail_Activity.class);
								intent1.putExtra("title", totalArrayList.get(
										position).getTitle());
								intent1.putExtra("huiyiid", totalArrayList.get(
										position).getId());
								intent1.putExtra("meetingtype", meetingtype);
								intent1.putExtra("hasPodomToEnd",
										totalArrayList.get(position)
												.getHasPodomToEnd());
								intent1.putExtra("circleid", totalArrayList.get(
										position).getSysCircle().getId());
								intent1.putExtra("circlename", totalArrayList
										.get(position).getSysCircle().getName());
								intent1.putExtra("meetingtime", totalArrayList
										.get(position).getCreateDate());
								intent1.putExtra("createuserid",
										totalArrayList.get(position)
												.getCreateUserId());
								ScreenManager.getScreenManager().StartPage(
										TacticsMeeting_Activity.this, intent1,
										true);
							} else if (totalArrayList.get(position).getStatus()
									.equals("2")) {
								deleteid = position;
								openMeeting(totalArrayList.get(position)
										.getId());
							}
						}
					});
			// Records the row before showing the confirm dialog, because the delete reply removes
			// totalArrayList.get(deleteid).
			viewHolder.delete_metting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteid = position;
					DeleteItem(totalArrayList.get(position).getId());
				}
			});
			return convertView;
		}

	}

	/**
	 * Asks for confirmation. Only the left button sends the delete, and it dismisses the dialog
	 * first; the right button just cancels.
	 */
	public void DeleteItem(final String id) {
		m_updateDlg2 = new CustomizeDialog(TacticsMeeting_Activity.this);
		m_updateDlg2.setTitle(R.string.warm_prompt);
		m_updateDlg2.setMessage(getResources().getString(
				R.string.makesuredelete_string));
		m_updateDlg2.setLeftButton(R.string.common_ok_makesure,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						m_updateDlg2.dismiss();
						deleteMeeting(id);
					}
				});

		m_updateDlg2.setRightButtonCancel();
		m_updateDlg2.FullWithCostomizeShow();
	}

	/**
	 * Sends an HTTP DELETE to the delete URL with the meeting id appended as a path segment. The
	 * reply is handled in showResult under Static.deletemeetting.
	 */
	public void deleteMeeting(String id) {
		Map<String, String> stringParams = new HashMap<String, String>();
		LLAsyPostPutTask llAsyPostImageTask = new LLAsyPostPutTask("", true,
				TacticsMeeting_Activity.this, this, true, true);
		llAsyPostImageTask.execute(new HttpQry("DELETE", Static.deletemeetting,
				Static.urldeletemeetting + "/" + id, stringParams,
				(File[]) null));
	}

	/**
	 * Sends a GET to the meeting URL built from id plus "/hasPodomToStartMeeting". The reply is
	 * handled under Static.openmeetting.
	 */
	public void openMeeting(String id) {
		Map<String, String> stringParams = new HashMap<String, String>();
		LLAsyPostImageTask llAsyPostImageTask = new LLAsyPostImageTask("",
				true, TacticsMeeting_Activity.this, this, true, true);
		llAsyPostImageTask.execute(new HttpQry("GET", Static.openmeetting,
				Static.urlopenmeetting + "/" + id + "/hasPodomToStartMeeting",
				stringParams, (File[]) null));
	}

	/**
	 * 链接服务器失败
	 */
	private void linkDead() {
		// Shows the reload link and its companion text and hides the progress views. The full-page
		// layout covers the list only when it has no rows, so rows already shown stay visible
		// after a failure.
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}
}
