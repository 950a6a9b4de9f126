/*
 * Shows a server-provided list of meetings, supports pull-to-refresh, and lets the user open a
 * meeting's detail screen or delete a meeting they created. doQuery posts the list request, and
 * showResult receives every answer keyed by request id; the list answer fills totalArrayList,
 * which ListAdapter reads directly. Failed requests come back through isSucceed and end in
 * linkDead, which shows the retry text. A tap on a row stores that row's index in deleteid before
 * the open or delete request goes out, and showResult reads the meeting back from totalArrayList
 * at that index. The isRefresh and isSucceed flags decide whether an answer replaces or appends,
 * and whether a pull sends a new request.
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

public class GovernanceConference_Activity extends BaseActivity implements Qry,
		View.OnClickListener, XListViewTop.IXListViewListener {
	private ShowProgress showProgress;
	/**
	 * Set back to 0 each time a reload from the top begins (onResume and onRefresh).
	 */
	private int start = 0;
	private int end = 20;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restartTextView;
	private TextView restart_textView2;
	private ListAdapter listAdapter;
	/**
	 * Backing rows for ListAdapter. A list answer clears them only while isRefresh is true and
	 * appends otherwise; row positions and deleteid are indexes into this list.
	 */
	private ArrayList<MeetingListBean> totalArrayList = new ArrayList<MeetingListBean>();
	private RelativeLayout initLayout;
	/**
	 * Starts true, so the first successful list answer replaces rather than appends.
	 */
	private boolean isRefresh = true;
	/**
	 * True once the last list request has produced an answer or a failure; onRefresh sends a new
	 * request only while this is true.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	private XListViewTop mListView;
	private Handler mHandler;
	private DisplayImageOptions options;
	private int pisition_id = -1;
	private CustomizeToast customizeToast;
	private PopupWindow mPopupWindow;

	private Intent intent;
	public String name = "";
	public String id = "";
	public String roletype = "";
	public String circle = "";
	public String meetingtype = "";
	public String zhangli = "";
	private Button item3;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout liner_goodstype;
	private Commonality commonality;
	private ImageView imageView_pop;
	/**
	 * Index into totalArrayList of the row last tapped to open or delete; -1 until a row is
	 * tapped. showResult uses it to remove that row or to read its meeting.
	 */
	public int deleteid = -1;
	/**
	 * Confirmation dialog, rebuilt on each DeleteItem call.
	 */
	protected CustomizeDialog m_updateDlg2 = null;

	@Override
	public void initViewAc() {
		// Uses memory and disk caching, and RGB_565 at 2 bytes per pixel instead of 4. One
		// placeholder drawable serves for loading, an empty URI and a failure. No request is sent
		// here; onResume sends the first one.
		setContentView(R.layout.activity_governanceconger);
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);

		intent = getIntent();
		// Without the extra, meetingtype stays "" and is still passed on to the detail screen.
		if (intent.hasExtra("meetingtype")) {
			meetingtype = intent.getStringExtra("meetingtype");
		}

		setTitle();
		initContent();

	}

	/**
	 * The item1 image and the back layout are both wired to onClick, and both close the screen
	 * there. item3 gets a listener but is hidden, and the search area is hidden too.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.zhilihuuyi_title_string));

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
	 * 初始化相关控件
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);

		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		// Enabling pull-load and registering this activity routes header pulls to onRefresh and
		// footer pulls to onLoadMore.
		mListView = (XListViewTop) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		// Created on the main thread, so the Runnables that onRefresh and onLoadMore post run
		// there.
		mHandler = new Handler();
	}

	/**
	 * Hides the loading and retry views and binds a new adapter over totalArrayList. Called after
	 * each list answer that carries at least one meeting.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);

		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}

	/**
	 * Every return to this screen reloads from the start and replaces the list. Until its answer,
	 * a pull sends nothing, as after onRefresh.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isRefresh = true;
		start = 0;
		doQuery();
		isSucceed = false;
	}

	@Override
	public void onRefresh() {
		// Posting defers the work until the current listener callback has returned.
		mHandler.post(new Runnable() {
			public void run() {
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					// Cleared after doQuery so a second pull before the response sends nothing and
					// only stops the header.
					isSucceed = false;
				} else {
					onResetLoad();
				}
				// The header's time label is stamped whether or not a request was sent.
				onLoad();
			}

		});
	}

	/**
	 * Only stamps the time label and sends no request. The footer stops in onResetLoad when the
	 * next list answer or failure arrives.
	 */
	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			public void run() {
				onLoad();
			}

		});
	}

	private void onLoad() {
		// Pattern gives year-month-day plus 24-hour hour:minute in the device's default time zone;
		// a new formatter is built on each call.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	/**
	 * Runs on every list answer and every failure, so both header and footer animations stop
	 * whichever pull started them.
	 */
	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
		case R.id.back_image_left:// 返回
			// Pops the screen through ScreenManager and then finishes the activity; the item1 case
			// does the same.
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;

		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;

		// The retry text swaps itself for the progress indicator and re-sends the list request,
		// whose answer replaces the list.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			isRefresh = true;
			doQuery();
			break;

		default:
			break;
		}

	}

	@Override
	public void showResult(int id, Object object) {
		// 获取会议列表
		if (id == Static.getListMeetting) {
			isSucceed = true;
			// Animations stop on every list answer, even a null one.
			onResetLoad();
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Example: during a refresh with 3 rows shown, an answer with 0 meetings first
					// empties the list. linkDead then sees size 0 and shows initLayout. With
					// isRefresh false, the old rows stay and initLayout stays hidden.
					if (isRefresh) {
						totalArrayList.clear();
					}
					if (commonality.getMeetingListBean().size() != 0) {
						int size = commonality.getMeetingListBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getMeetingListBean()
									.get(i));
						}
						setContent();
						// Later successful responses append until onResume, a refresh or the retry
						// text sets this back to true.
						isRefresh = false;
					} else {
						linkDead();
					}
					isLoadMore = false;

				} else {
					// A code other than 1 keeps the current rows and shows the retry text.
					linkDead();
				}
			} else {
				customizeToast.SetToastShow(getResources().getString(
						R.string.huoq_filesmeetrecord_string));
			}
		}
		Commonality commonality;
		// 删除会议
		if (id == Static.deletemeetting && object != null) {
			commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.delete_meetingsuccess_string));
				// Removes the row at the index stored when the delete icon was tapped, which
				// assumes the list has not been reloaded since then.
				totalArrayList.remove(deleteid);
				if (listAdapter != null) {
					listAdapter.notifyDataSetInvalidated();
				}
			} else {
				if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (id == Static.openmeetting && object != null) {// 打开会议
			commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				// Reached only for status "2" rows. The extras match the direct path used for
				// status "0" rows, except that hasPodomToEnd is not passed here.
				Intent intent1 = new Intent(this,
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

				ScreenManager.getScreenManager().StartPage(this, intent1, true);
			} else {
				if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry("POST", Static.getListMeetting,
						Static.urlgetListMeetting, params, (File[]) null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void showSuggestMsg() {
		// The loading dialog is shown through the handler inherited from BaseActivity, so it
		// appears on the thread that handler posts to.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(GovernanceConference_Activity.this);
			}
		});
	}

	/**
	 * Only the left (confirm) button is wired here: it dismisses the dialog and then sends the
	 * delete request for meetingid.
	 */
	public void DeleteItem(final String meetingid) {
		m_updateDlg2 = new CustomizeDialog(GovernanceConference_Activity.this);
		m_updateDlg2.setTitle(R.string.warm_prompt);
		m_updateDlg2.setMessage(getResources().getString(
				R.string.makesuredelete_string));
		m_updateDlg2.setLeftButton(R.string.common_ok_makesure,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg2.dismiss();
						deleteMeeting(meetingid);
					}
				});
		m_updateDlg2.setRightButtonCancel();
		m_updateDlg2.FullWithCostomizeShow();
	}

	// 删除会议
	public void deleteMeeting(String meetingid) {
		Map<String, String> params = new HashMap<String, String>();
		// Sends an HTTP DELETE to the base URL plus "/" plus the id; for id "42" the path ends in
		// "/42". The answer returns under the id deletemeetting.
		new LLAsyPostPutTask("", true, this, this, true, true)
				.execute(new HttpQry("DELETE", Static.deletemeetting,
						Static.urldeletemeetting + "/" + meetingid, params,
						(File[]) null));
	}

	// 打开会议
	public void openMeeting(String meetingid) {
		Map<String, String> params = new HashMap<String, String>();
		// GET to the base URL, then "/<id>/hasPodomToStartMeeting". Only a code 1 answer in
		// showResult opens the detail screen.
		new LLAsyPostImageTask("", true, this, this, true, true)
				.execute(new HttpQry("GET", Static.openmeetting,
						Static.urlopenmeetting + "/" + meetingid
								+ "/hasPodomToStartMeeting", params, (File[]) null));
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// A failed request also lets the next pull-to-refresh send a request.
		if (!isSucceed) {
			this.isSucceed = true;
		}
		// linkDead and onResetLoad run whatever the flag value is.
		linkDead();
		onResetLoad();
	}

	private void linkDead() {
		// A new adapter makes the list redraw from totalArrayList, so rows already loaded stay
		// visible next to the retry text.
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		// initLayout covers the list only when there are no rows to show.
		if (totalArrayList.size() >0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * Reads totalArrayList directly rather than a copy, so any change to that list shows on the
	 * next notify or rebind.
	 */
	class ListAdapter extends BaseAdapter {
		int positionid = -1;

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// All rows report id 0, so callers must use the position rather than the id.
			return 0;
		}

		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			final ViewHolder viewHolder;
			// A recycled row reuses its child views through the ViewHolder stored in its tag;
			// findViewById runs only when a row is first inflated.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(GovernanceConference_Activity.this)
						.inflate(R.layout.adapter_governancecongeritem, null);

				viewHolder.zhilihuiyi_circlename = (TextView) view
						.findViewById(R.id.zhilihuiyi_circlename);
				viewHolder.zhilihuiyi_content = (TextView) view
						.findViewById(R.id.zhilihuiyi_content);
				viewHolder.zhilihuiyi_time = (TextView) view
						.findViewById(R.id.zhilihuiyi_time);
				viewHolder.enter_metting = (TextView) view
						.findViewById(R.id.enter_metting);
				viewHolder.notenter_metting = (TextView) view
						.findViewById(R.id.notenter_metting);
				viewHolder.delete_metting = (ImageView) view
						.findViewById(R.id.delete_metting);

				view.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.zhilihuiyi_circlename.setText(totalArrayList.get(arg0)
					.getSysCircle().getName());
			viewHolder.zhilihuiyi_content
					.setText(totalArrayList.get(arg0).getTitle());

			// Status "0" shows the creation date and status "2" shows the planned start. In both
			// cases, hasPodom "0" swaps the enter text for notenter_metting, which has no click
			// listener.
			if (totalArrayList.get(arg0).getStatus().equals("0")) {
				viewHolder.zhilihuiyi_time.setText(totalArrayList.get(arg0)
						.getCreateDate());
				if (totalArrayList.get(arg0).getHasPodom().equals("0")) {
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
			} else if (totalArrayList.get(arg0).getStatus().equals("2")) {
				viewHolder.zhilihuiyi_time.setText(totalArrayList.get(arg0)
						.getPlanStartDate());
				if (totalArrayList.get(arg0).getHasPodom().equals("0")) {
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
				// For status "2", the delete icon appears only when the stored user id equals the
				// meeting's creator id. This overrides the GONE set just above.
				if (BaseActivity.preferencesUtil.getUid().equals(
						totalArrayList.get(arg0).getCreateUserId())) {// 创建者
					viewHolder.delete_metting.setVisibility(View.VISIBLE);
				} else {// 非创建者
					viewHolder.delete_metting.setVisibility(View.GONE);
				}
			}

			// arg0 is captured per bind, so the listener acts on the row's current position.
			// Status "0" opens the detail screen directly; status "2" first asks the server
			// through openMeeting and remembers the row in deleteid.
			viewHolder.enter_metting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (totalArrayList.get(arg0).getStatus().equals("0")) {
						Intent intent1 = new Intent(
								GovernanceConference_Activity.this,
								GovernanCecongerDetail_Activity.class);
						intent1.putExtra("title", totalArrayList.get(arg0)
								.getTitle());
						intent1.putExtra("huiyiid", totalArrayList.get(arg0)
								.getId());
						intent1.putExtra("meetingtype", meetingtype);
						intent1.putExtra("hasPodomToEnd",
								totalArrayList.get(arg0).getHasPodomToEnd());
						intent1.putExtra("circleid", totalArrayList.get(arg0)
								.getSysCircle().getId());
						intent1.putExtra("circlename", totalArrayList.get(arg0)
								.getSysCircle().getName());
						intent1.putExtra("meetingtime", totalArrayList.get(arg0)
								.getCreateDate());
						intent1.putExtra("createuserid", totalArrayList.get(arg0)
								.getCreateUserId());
						ScreenManager.getScreenManager().StartPage(
								GovernanceConference_Activity.this, intent1, true);
					} else if (totalArrayList.get(arg0).getStatus().equals("2")) {
						deleteid = arg0;
						openMeeting(totalArrayList.get(arg0).getId());// 打开会议
					}
				}
			});
			viewHolder.delete_metting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The index is stored before the dialog opens, because showResult removes that
					// position when the delete succeeds.
					deleteid = arg0;
					DeleteItem(totalArrayList.get(arg0).getId());
				}
			});
			return view;
		}

	}

	/**
	 * Holds one row's child views so getView can rebind them without looking them up again.
	 */
	public class ViewHolder {
		private TextView zhilihuiyi_circlename;
		private TextView zhilihuiyi_content;
		private TextView zhilihuiyi_time;
		private TextView enter_metting;
		private TextView notenter_metting;
		private ImageView delete_metting;
	}

}
