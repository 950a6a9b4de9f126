/*
 * Shows the meetings of the signed-in user as a list and lets them create, enter, start or delete
 * a meeting. Each return to the screen runs doQuery, and the server reply comes back through
 * showResult keyed by the request id: findAll rebuilds totalArrayList and the adapter, while
 * deletemeetting and openmeetting act on the row stored in deleteid. The row's delete or start
 * click must set deleteid before its request is sent, because the reply handler reads the row by
 * that index. The adapter shows at most five rows until the footer bar sets expore, and a failed
 * request switches the screen to its retry view through isSucceed.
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
import android.widget.ListView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives server replies through Qry's showResult, handles every click in onClick, and takes the
 * list refresh callbacks, which do nothing here.
 */
public class JoinMeeting_Activity extends BaseActivity implements Qry,
		View.OnClickListener, XListViewTop.IXListViewListener {
	private LinearLayout back_image_left, liner_goodstype, search_image_left,
			zhankai_shousou_liner, menu_image_right;
	private ProgressBar progressBar;
	private TextView p_textView, restartTextView, restart_textView2;
	private RelativeLayout initLayout;
	private TextView export_shouqi_text;
	private ImageView export_shouqi_image;
	private ImageView item_imageView;
	private PopupWindow mPopupWindow;
	private TextView add_meeting_info_text;
	private ListView mListView;
	private CustomizeToast customizeToast;
	private Commonality commonality;
	private int start = 0, end = 20;
	private DisplayImageOptions options;
	private Handler mHandler;
	private ListAdapter listAdapter;
	public View header;
	/**
	 * Holds only the meetings of type "0" or "1" from the last successful load; adapter positions
	 * and deleteid are indexes into this list.
	 */
	private ArrayList<MeetingListBean> totalArrayList = new ArrayList<MeetingListBean>();
	private boolean isRefresh = true, isSucceed = false, isLoadMore = false;

	private Intent intent;
	private ShowProgress showProgress;
	private ImageView imageView_pop;
	private int pisition_id = -1;
	public String name = "";
	public String zltype = "";
	public String playerId = "";
	/**
	 * While false the adapter reports at most five rows; the footer bar flips it.
	 */
	public boolean expore = false;
	/**
	 * Row index recorded just before a delete or start request; showResult uses it to find that
	 * meeting when the reply arrives.
	 */
	public int deleteid = -1;
	private Button item3;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_joinmeeting);
		// Images are cached in memory and on disk and decoded as RGB_565, with the same drawable
		// shown while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();

		customizeToast = new CustomizeToast(JoinMeeting_Activity.this);
		// Extras that are absent leave name and zltype as empty strings; name is passed on to the
		// add-meeting screen.
		intent = getIntent();
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		if (intent.hasExtra("zltype")) {
			zltype = intent.getStringExtra("zltype");
		}
		// Both calls look up views, so they must run after setContentView.
		setTitle();
		initContent();
	}

	private void setTitle() {
		ImageView button1 = ((ImageView) findViewById(R.id.item1));
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView button2 = (TextView) findViewById(R.id.item2);
		button2.setVisibility(View.VISIBLE);
		button2.setText(getResources().getString(R.string.joinmeeting_js_string));
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.GONE);
		item_imageView.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		add_meeting_info_text = (TextView) findViewById(R.id.add_meeting_info_text);
		add_meeting_info_text.setOnClickListener(this);
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (ListView) findViewById(R.id.xListView);
		mHandler = new Handler();
	}

	/**
	 * Inflates the expand/collapse bar and attaches it below the rows. showResult calls this
	 * before setContent sets the adapter; older Android versions only accept a footer before an
	 * adapter is set.
	 */
	public void setFooterView() {
		header = View.inflate(this, R.layout.view_joinmeeting, null);
		zhankai_shousou_liner = (LinearLayout) header
				.findViewById(R.id.zhankai_shousou_liner);
		zhankai_shousou_liner.setOnClickListener(this);
		export_shouqi_text = (TextView) header
				.findViewById(R.id.export_shouqi_text);
		export_shouqi_image = (ImageView) header
				.findViewById(R.id.export_shouqi_image);
		mListView.addFooterView(header);
	}

	/**
	 * Hides the loading views and installs a fresh adapter over the current totalArrayList, so
	 * every successful load redraws the list from the start.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}

	protected void onResume() {
		super.onResume();
		// The list is loaded on every return, so it shows meetings added or ended meanwhile.
		isRefresh = true;
		start = 0;
		doQuery();
	}

	/**
	 * Both pull callbacks are empty; reloading happens only in onResume and through the retry
	 * text.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
		// The add screen gets this screen's name but always gets zltype "submit", whatever zltype
		// this screen received.
		case R.id.add_meeting_info_text:
			Intent intent = new Intent(JoinMeeting_Activity.this,
					AddMeeting_Activity.class);
			intent.putExtra("name", name);
			intent.putExtra("zltype", "submit");
			ScreenManager.getScreenManager().StartPage(
					JoinMeeting_Activity.this, intent, true);
			break;
		// The back area and item1 do the same thing: pop the page from ScreenManager and finish.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// Puts the loading views back and repeats the query; its result arrives again through
		// showResult, or through isSucceed on failure.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			doQuery();
			break;
		case R.id.zhankai_shousou_liner:
			// notifyDataSetChanged makes the list call getCount again, so expore is changed before
			// it to change how many rows are shown. The text reads "收起" while expanded and "展开"
			// while collapsed.
			if (!expore) {
				expore = true;
				listAdapter.notifyDataSetChanged();
				export_shouqi_text.setText("收起");
				export_shouqi_image
						.setImageResource(R.drawable.dialog_type_image);
			} else {
				expore = false;
				listAdapter.notifyDataSetChanged();
				export_shouqi_text.setText("展开");
				export_shouqi_image
						.setImageResource(R.drawable.selectxuanzhe_image);
			}
			break;
		}
	}

	@Override
	public void showResult(int id, Object object) {
		// Reply to doQuery. With code 1 the list is cleared and refilled, keeping only meetings
		// whose type is "0" or "1". For example, types "1","3","0" leave two rows. Any other code
		// shows the resource string below as a toast. A null reply changes nothing.
		if (id == Static.findAll) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					totalArrayList.clear();
					int size = commonality.getMeetingListBean().size();
					for (int i = 0; i < size; i++) {
						String type = commonality.getMeetingListBean().get(i)
								.getType();
						// getType() is read without a null check, so every meeting in the reply
						// must carry a type.
						if (type.equals("1") || type.equals("0")) {
							totalArrayList.add(commonality
									.getMeetingListBean().get(i));
						}
					}

					// The footer is only needed when rows would be hidden. The header null check
					// means it is created once; it stays attached even if a later load has five or
					// fewer rows.
					if (totalArrayList.size() > 5) {
						if (header == null) {
							setFooterView();
						}
					}

					setContent();
				} else {
					customizeToast.SetToastShow(getResources().getString(
							R.string.qingxianlogin_string));
				}
			}
		}
		// This local shadows the commonality field for the remaining branches.
		Commonality commonality;
		if (id == Static.deletemeetting) {
			commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.delete_meetingsuccess_string));
				// Removes by the index saved when the delete icon was clicked. For example,
				// deleting row 2 of [A, B, C] removes C. The index stays right only if the list
				// has not been reloaded since the click.
				totalArrayList.remove(deleteid);
				if (listAdapter != null) {
					// notifyDataSetInvalidated makes the list drop its current rows and ask the
					// adapter again, so getCount and every row are recomputed.
					listAdapter.notifyDataSetInvalidated();
				}
			} else {
				// A login status of "2" sends the user to LoginActivity with logintype "2". Any
				// other failure shows the server's desc text.
				if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(JoinMeeting_Activity.this,
							LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(
							JoinMeeting_Activity.this, intent, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		// 开启会议的结果
		if (id == Static.openmeetting) {
			commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				// The detail screen is built from the row saved in deleteid. Unlike the direct
				// enter path in the adapter, this path passes no hasPodomToEnd extra.
				Intent intent = new Intent(JoinMeeting_Activity.this,
						GovernanCecongerDetail_Activity.class);
				intent.putExtra("title", totalArrayList.get(deleteid).getTitle());
				intent.putExtra("huiyiid", totalArrayList.get(deleteid).getId());
				// The load filter keeps only types "0" and "1", so exactly one of these branches
				// sets meetingtype.
				if(totalArrayList.get(deleteid).getType().equals("1")){
					intent.putExtra("meetingtype", "22");
				}else if(totalArrayList.get(deleteid).getType().equals("0")){
					intent.putExtra("meetingtype", "11");
				}
				intent.putExtra("circleid", totalArrayList.get(deleteid)
						.getSysCircle().getId());
				intent.putExtra("circlename", totalArrayList.get(deleteid)
						.getSysCircle().getName());
				intent.putExtra("meetingtime",
						totalArrayList.get(deleteid).getCreateDate());
				intent.putExtra("createuserid",
						totalArrayList.get(deleteid).getCreateUserId());
				ScreenManager.getScreenManager().StartPage(
						JoinMeeting_Activity.this, intent, true);
			} else {
				if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(JoinMeeting_Activity.this,
							LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(
							JoinMeeting_Activity.this, intent, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask llAsyncTask = new LLAsyPostImageTask("", true, this,
				this, false, true);
		llAsyncTask.execute(new HttpQry("GET", Static.findAll,
				Static.urlfindAll, params, (File[]) null));
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds the loading indicator here and shows it through the handler inherited from
	 * BaseActivity, so the call works from any thread.
	 */
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(JoinMeeting_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(JoinMeeting_Activity.this);
			}
		});
	}

	/**
	 * Asks for confirmation first. Only the confirm button sends the delete, and it closes the
	 * dialog before sending. The right button only cancels.
	 */
	public void DeleteItem(final String meetingid) {
		m_updateDlg2 = new CustomizeDialog(JoinMeeting_Activity.this);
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

	// 删除会议的确认对话框
	protected CustomizeDialog m_updateDlg2 = null;

	/**
	 * The id goes in the path, not the parameters. For example, meetingid "42" gives
	 * urldeletemeetting + "/42". The reply is tagged Static.deletemeetting.
	 */
	public void deleteMeeting(String meetingid) {
		Map<String, String> params = new HashMap<String, String>();

		LLAsyPostPutTask llAsyncTask = new LLAsyPostPutTask("", true, this,
				JoinMeeting_Activity.this, true, true);
		llAsyncTask
				.execute(new HttpQry("DELETE", Static.deletemeetting,
						Static.urldeletemeetting + "/" + meetingid, params,
						(File[]) null));
	}

	// 开启会议
	public void openMeeting(String meetingid) {
		// Asks the server whether the meeting may be started, at urlopenmeetting + "/" + id +
		// "/hasPodomToStartMeeting". The reply is tagged Static.openmeetting.
		Map<String, String> params = new HashMap<String, String>();

		LLAsyPostImageTask llAsyncTask = new LLAsyPostImageTask("", true, this,
				JoinMeeting_Activity.this, true, true);
		llAsyncTask.execute(new HttpQry("GET", Static.openmeetting,
				Static.urlopenmeetting + "/" + meetingid
						+ "/hasPodomToStartMeeting", params, (File[]) null));
	}

	/**
	 * The flag passed in is not read; every call switches the screen to its retry state.
	 */
	public void isSucceed(boolean isSucceed) {
		linkDead();
	}

	public void hideSuggestMsg() {

	}

	/**
	 * Shows the retry texts and hides the progress views, so the user can start doQuery again from
	 * onClick.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		// The full-screen initial layout stays hidden if rows are already loaded, so a failed
		// reload leaves the previous list visible.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	// 会议列表适配器，收起时最多显示5条
	class ListAdapter extends BaseAdapter {
		int positionid = -1;

		/**
		 * Collapsed, the count is capped at five; expanded, it is the full size. For example, 8
		 * meetings give 5 collapsed and 8 expanded, while 3 meetings give 3 either way.
		 */
		public int getCount() {
			int size = 5;
			if (expore == false) {
				if (totalArrayList.size() <= 5) {
					size = totalArrayList.size();
				} else {
					size = 5;
				}
			} else {
				size = totalArrayList.size();
			}
			return size;
		}

		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}

		/**
		 * Every row reports id 0; rows are identified by position in totalArrayList.
		 */
		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled row keeps its ViewHolder in the view tag, so the child views are looked
			// up only when a row is first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(JoinMeeting_Activity.this)
						.inflate(R.layout.adapter_governancecongeritem, null);
				viewHolder.zhilihuiyi_circlename = (TextView) convertView
						.findViewById(R.id.zhilihuiyi_circlename);
				viewHolder.zhilihuiyi_content = (TextView) convertView
						.findViewById(R.id.zhilihuiyi_content);
				viewHolder.zhilihuiyi_time = (TextView) convertView
						.findViewById(R.id.zhilihuiyi_time);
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
			viewHolder.zhilihuiyi_circlename.setText(totalArrayList
					.get(position).getSysCircle().getName());
			viewHolder.zhilihuiyi_content.setText(totalArrayList.get(position)
					.getTitle());
			String type = totalArrayList.get(position).getType();
			// Status "0" shows the creation date and never the delete icon. hasPodom "0" shows the
			// notenter text; any other value shows the clickable enter text. Both carry the same
			// label.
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
				// Status "2" shows the planned start date, with the same hasPodom choice as above,
				// but labelled with the start-meeting string.
				viewHolder.zhilihuiyi_time.setText(totalArrayList.get(position)
						.getPlanStartDate());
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

				// 如果是创建人就有删除权限
				if (preferencesUtil.getUid().equals(
						totalArrayList.get(position).getCreateUserId())) {
					// The icon shows only when the stored uid equals the creator id; equals is
					// called on getUid(), so a null uid would throw here.
					viewHolder.delete_metting.setVisibility(View.VISIBLE);
				} else {
					viewHolder.delete_metting.setVisibility(View.GONE);
				}
			}
			// A new listener is set on every bind, so a recycled view always acts on its current
			// position. The status is read again at click time, not when the row was drawn.
			viewHolder.enter_metting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Status "0" opens the detail screen right away. Status "2" must first ask the
					// server, and the detail screen is then opened from showResult.
					if (totalArrayList.get(position).getStatus().equals("0")) {
						Intent intent = new Intent(
								JoinMeeting_Activity.this,
								GovernanCecongerDetail_Activity.class);
						intent.putExtra("title",
								totalArrayList.get(position).getTitle());
						intent.putExtra("huiyiid",
								totalArrayList.get(position).getId());
						if(totalArrayList.get(position).getType().equals("1")){
							intent.putExtra("meetingtype", "22");
						}else if (totalArrayList.get(position).getType().equals("0")){
							intent.putExtra("meetingtype", "11");
						}
						intent.putExtra("hasPodomToEnd",
								totalArrayList.get(position).getHasPodomToEnd());
						intent.putExtra("circleid",
								totalArrayList.get(position).getSysCircle()
										.getId());
						intent.putExtra("circlename",
								totalArrayList.get(position).getSysCircle()
										.getName());
						intent.putExtra("meetingtime",
								totalArrayList.get(position).getCreateDate());
						intent.putExtra("createuserid",
								totalArrayList.get(position).getCreateUserId());
						ScreenManager.getScreenManager().StartPage(
								JoinMeeting_Activity.this, intent, true);
					} else if (totalArrayList.get(position).getStatus()
							.equals("2")) {
						// Set before the request because the openmeetting reply only reaches
						// showResult as an id and a result; deleteid is how it finds the row.
						deleteid = position;
						// 开始会议
						openMeeting(totalArrayList.get(position).getId());
					}
				}
			});

			viewHolder.delete_metting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The same shared index serves delete replies, so a start and a delete left
					// pending together would both act on whichever row was clicked last.
					deleteid = position;
					// 删除该会议
					DeleteItem(totalArrayList.get(position).getId());
				}
			});
			return convertView;
		}
	}

	/**
	 * Per-row cache of child views, stored in the row's tag by getView.
	 */
	public class ViewHolder {
		private TextView zhilihuiyi_circlename, zhilihuiyi_content,
				zhilihuiyi_time, notenter_metting, enter_metting;
		private ImageView delete_metting;
	}
}
