/*
 * Shows a searchable, paged list of meeting records. A keyboard search, a pull-down refresh or a
 * pull-up load all call getybQuest, which POSTs the keyword as "title" and puts the page index and
 * size in the query string. The answer comes back through showResult, which fills totalArrayList
 * and redraws through setContent, or reports a toast through linkDead. The triggers and that
 * callback share the isRefresh, isSucceed and start fields: a refresh replaces the list, while a
 * load-more appends to it. Tapping a row opens one of two detail screens, chosen by the record's
 * type.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MeetingListBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageDialogTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 会议记录搜索列表Activity
 * 
 */
public class SourchMeetingRrcordListActivity extends BaseActivity implements
		Qry, View.OnClickListener, XListView.IXListViewListener {
	/** 显示listview的组件 **/
	private XListView mListView;

	/**
	 * Built by the first refreshing result, or by linkDead or dataIsEmpty; later results reuse it
	 * through notifyDataSetChanged.
	 */
	private ListAdapter listAdapter;

	/**
	 * start is sent as the "number" page index and end as the "size" page length. A new search or
	 * refresh resets start to 0 and each load-more adds 1, so with end 20 the third page requests
	 * number=2&size=20.
	 */
	private int start = 0, end = 20;

	private Handler mHandler;

	/**
	 * The single backing list for ListAdapter; it is cleared when a result arrives while isRefresh
	 * is true, and appended to otherwise.
	 */
	private ArrayList<MeetingListBean> totalArrayList = new ArrayList<MeetingListBean>();

	private Intent intent;

	// 判断是否是刷新
	private boolean isRefresh = true;

	// 判断是否确认执行任务成功
	private boolean isSucceed = false;

	// 判断是否加载更多
	private boolean isLoadMore = false;

	public EditText circlerole_search;

	private LinearLayout liner_goodstype, back_image_left, search_image_left,
			menu_image_right;

	private ProgressBar progressBar;

	private TextView p_textView;

	private TextView restartTextView;
	private TextView restart_textView2;

	/** 自定义提示框对象 **/
	private CustomizeToast customizeToast;

	/** 加载进度对话框 **/
	private ShowProgressHide showProgress;

	/**
	 * Set from the launching Intent's "type" extra when that extra is present; it stays empty
	 * otherwise.
	 */
	private String type = "";

	private RelativeLayout initLayout;

	private String flag = "";

	private DisplayImageOptions options;

	private Commonality commonality, commonalityyb;

	private String gettype = "";

	/**
	 * Parses each record's start and end strings in getView; a string not in this pattern throws
	 * ParseException, which blanks the duration text.
	 */
	private SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_sourchmeetingrecordlist);
		// The same placeholder drawable is shown while loading, for an empty URI and on failure;
		// RGB_565 uses two bytes per pixel, which keeps decoded bitmaps small.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
		intent = getIntent();
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		gettype = "1";
		flag = "1";
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 主页标题设置
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) this.findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.search_meeting_string));
		textView.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);

		back_image_left.setVisibility(View.VISIBLE);

		search_image_left.setVisibility(View.GONE);
	}

	/**
	 * 界面设置初始内容
	 */
	private void initContent() {

		progressBar = (ProgressBar) findViewById(R.id.progress);

		p_textView = (TextView) findViewById(R.id.p_textView);

		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (XListView) this.findViewById(R.id.xListView);
		// With pull-up enabled, XListView calls onLoadMore on this listener as well as onRefresh.
		mListView.setPullLoadEnable(true);
		// 设置上拉，下拉监听器
		mListView.setXListViewListener(this);

		mHandler = new Handler();

		p_textView.setVisibility(View.GONE);

		circlerole_search = (EditText) findViewById(R.id.circlerole_search);
		circlerole_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						boolean handled = false;

						View hide_view = SourchMeetingRrcordListActivity.this
								.getCurrentFocus();
						// The keyboard is hidden on every editor action, before the action id is
						// checked.
						hideKeyboard(hide_view.getWindowToken());
						// IME_NULL is reported for a hardware Enter key, so Enter searches just
						// like the keyboard's search button.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_NULL) {
							// 点击键盘的搜索
							if (circlerole_search.getText().toString().trim()
									.equals("")) {
								// 提示请输入搜索关键字
								customizeToast.SetToastShow(getResources()
										.getString(R.string.input_guanjiankey_string));
							} else {
								// A new search restarts at page 0 and replaces the list. This is
								// the only caller that passes true to getybQuest; refresh and
								// load-more pass false.
								isRefresh = true;
								start = 0;
								getybQuest(true);
								// Returning true consumes the action; an empty keyword shows the
								// toast and returns false.
								handled = true;
							}
						}
						return handled;
					}
				});

		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

	}

	/**
	 * Called only after a non-empty page. It hides the progress and empty-state views, then
	 * installs a fresh adapter on a refresh or only notifies the existing adapter on a load-more.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {

			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checks focus only on ACTION_DOWN. The event is always passed on to super, so the tap
		// still reaches its target view after the keyboard is hidden.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 触摸点在当前焦点控件区域之外时返回true
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// This local shadows the flag field.
		boolean flag = false;
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();

			// Compares the touch point with the focused view's window bounds; the strict
			// comparisons count a touch exactly on an edge as outside.
			if (!(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom)) {
				flag = true;
			}

		}
		return flag;

	}

	private void hideKeyboard(IBinder token) {
		// A null token, as for a view not attached to a window, skips the call.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			// HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A request is sent only after the previous response arrived, because showResult
				// sets isSucceed. Before any search has answered, a pull only updates the
				// timestamp and stops the indicators. Clearing the flag blocks further pulls
				// until the next response.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					getybQuest(false);

					isSucceed = false;
				} else {
					onResetLoad();
				}
				// onLoad only updates the refresh time. When a request is sent, the pull
				// indicators are stopped by onResetLoad from isSucceed(boolean).
				onLoad();
			}
		});

	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {

					// Load-more keeps the current list (isRefresh false) and asks for the next
					// page index.
					isRefresh = false;
					start = start + 1;
					getybQuest(false);

					isSucceed = false;
					// showResult clears this flag again once a non-null result arrives.
					isLoadMore = true;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});

	}

	private void onLoad() {
		// The pull header's "last refreshed" label has minute precision.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {

		// The back layout and the item1 icon behave the same: each tells ScreenManager to go back
		// and then finishes this activity.
		switch (v.getId()) {
			case R.id.back_image_left:
				// 告诉Activity堆管理器结束当前Activity对象,继续返回上一个Activity

				ScreenManager.getScreenManager().goBlackPage();

				finish();

				break;

			case R.id.item1: {
				// 告诉Activity堆管理器结束当前Activity对象,继续返回上一个Activity

				ScreenManager.getScreenManager().goBlackPage();

				finish();
			}
			break;

			default:
				break;
		}

	}

	@Override
	public void showResult(int FunctionId, Object object) {

		if (FunctionId == Static.getHistoryListMeetting) {
			// Any answer for this function re-enables pulls, even a null or empty one.
			isSucceed = true;

			Commonality commonality = (Commonality) object;

			if (commonality != null) {
				// Only a refreshing result clears the list. setContent reads isRefresh before it
				// is reset below, so the first non-empty page builds a new adapter and later pages
				// only notify it.
				if (isRefresh) {
					totalArrayList.clear();
				}
				if (commonality.getMeetingListBean().size() != 0) {
					for (int i = 0, size = commonality.getMeetingListBean()
							.size(); i < size; i++) {

						totalArrayList.add(commonality.getMeetingListBean()
								.get(i));
					}
					setContent();
					isRefresh = false;
				} else {
					// An empty page leaves the list as it is and reports through linkDead(true); a
					// null result reports through linkDead(false).
					linkDead(true);
				}

				isLoadMore = false;
			} else {
				linkDead(false);
			}

		}
	}

	@Override
	public void doQuery() {

	}

	/**
	 * 获取搜索的会议列表
	 */
	private void getybQuest(boolean type) {
		// The keyword is sent untrimmed, although the emptiness check trims it.
		Map<String, String> params = new HashMap<String, String>();

		params.put("title", circlerole_search.getText().toString());

		// The page index and size travel in the URL, the keyword travels in the POST body, and no
		// files are attached.
		new LLAsyPostImageDialogTask("", true, this, this, type, true)
				.execute(new HttpQry("POST", Static.getHistoryListMeetting,
						Static.urlgetHistoryListMeetting + "?number=" + start
								+ "&size=" + end, params,
						(File[]) null));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	@Override
	public void showSuggestMsg() {

		// The post goes through the handler field inherited from BaseActivity, not through
		// mHandler.
		showProgress = ShowProgressHide.getInstance(this, getResources()
				.getString(R.string.loading));

		handler.post(new Runnable() {
			public void run() {

				showProgress
						.showProgressHide(SourchMeetingRrcordListActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

		// The field becomes true whatever the argument is, so pulls work again after this
		// callback; the argument only selects linkDead's message.
		this.isSucceed = true;
		// 设置无网络标记
		linkDead(isSucceed);
		onResetLoad();
	}

	/**
	 * Installs a fresh adapter over the current list and shows the retry texts with the progress
	 * hidden.
	 */
	private void dataIsEmpty() {
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);

		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 因为有网络活动但是交互出现异常不能获取数据把文字指示设置为可见
	 */
	private void linkDead(boolean type) {
		// 没有获取网络状态提示再次获取没有网络提示网络连接不佳，请稍后再试
		if (totalArrayList.size() > 0) {
			// The message depends only on type: true shows loading_alldate_string and false shows
			// loading_searchfailes_string. The list size only decides whether initLayout is shown
			// below.
			if (type) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.loading_alldate_string));
			} else {
				customizeToast
						.SetToastShow(getResources()
								.getString(
										R.string.loading_searchfailes_string));
			}

		} else {
			if (type) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.loading_alldate_string));
			} else {
				customizeToast
						.SetToastShow(getResources()
								.getString(
										R.string.loading_searchfailes_string));
			}
		}
		// Creates an adapter if no result has built one yet, so that later notifyDataSetChanged
		// calls have a target.
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {

			listAdapter.notifyDataSetChanged();
		}

		// The initLayout view is shown only while nothing has been loaded.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void hideSuggestMsg() {
		if (showProgress != null)
			showProgress
					.dismissProgressHide(SourchMeetingRrcordListActivity.this);
	}

	public class ViewHolder {

		private TextView meeting_circlename, meeting_content, meeting_time,
				meeting_timenumber, meeting_type;
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the shared list directly, so a notify after each change keeps the count in
			// step with the list.
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports the same id, 0.
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			// A new row inflates its layout and caches its TextViews in the tag; a recycled row
			// reuses that cached holder.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(SourchMeetingRrcordListActivity.this)
						.inflate(R.layout.adapter_meetingrecordlist, null);

				viewHolder.meeting_circlename = (TextView) view
						.findViewById(R.id.meeting_circlename);
				viewHolder.meeting_content = (TextView) view
						.findViewById(R.id.meeting_content);
				viewHolder.meeting_time = (TextView) view
						.findViewById(R.id.meeting_time);
				viewHolder.meeting_timenumber = (TextView) view
						.findViewById(R.id.meeting_timenumber);
				viewHolder.meeting_type = (TextView) view
						.findViewById(R.id.meeting_type);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// A record with no circle gets a blank name, so a recycled row does not keep the
			// previous row's text.
			if (totalArrayList.get(position).getSysCircle()!=null) {
				viewHolder.meeting_circlename.setText(totalArrayList.get(
						position).getSysCircle().getName());
			}else {
				viewHolder.meeting_circlename.setText("");
			}


			viewHolder.meeting_content.setText(totalArrayList.get(position)
					.getTitle());
			viewHolder.meeting_time.setText(totalArrayList.get(position)
					.getMeettingStartDate());
			try {
				if (totalArrayList.get(position).getMeettingEndDate() != null
						&& totalArrayList.get(position).getMeettingStartDate() != null) {
					Date d1 = simpleFormat.parse(totalArrayList
							.get(position).getMeettingStartDate());

					Date d2 = simpleFormat.parse(totalArrayList
							.get(position).getMeettingEndDate());
					// Counts whole hours, truncated. For a start of 09:00:00 and an end of
					// 11:45:00, the difference is 9,900,000 ms, and dividing by 3,600,000 gives 2.
					int hours = (int) ((d2.getTime() - d1.getTime()) / (1000 * 3600));

					viewHolder.meeting_timenumber.setText(hours+getResources().getString(R.string.meeting_recordtimexs_string));
				} else {
					// If either date is missing, a fixed string is shown instead of a count.
					viewHolder.meeting_timenumber.setText(getResources().getString(R.string.meeting_recordxiaoshi_string));
				}
			}catch (ParseException e) {
				viewHolder.meeting_timenumber.setText("");
				e.printStackTrace();
			}
			// 类型：0为治理会议，其他为战术会议
			if (totalArrayList.get(position).getType().equals("0")) {
				viewHolder.meeting_type.setText(getResources().getString(R.string.zhili_type_string));
			}else {
				viewHolder.meeting_type.setText(getResources().getString(R.string.zhanshu_type_string));
			}

			// The listener is rebuilt on every bind around the final position, so a recycled row
			// opens its current record. Both branches pass the record id as "huiyiid" and its
			// title as "huiyiname".
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					if (totalArrayList.get(position).getType().equals("0")) {
						Intent intent = new Intent(SourchMeetingRrcordListActivity.this, GovernmentMeetingRecordDetail_Activity.class);
						intent.putExtra("huiyiid", totalArrayList.get(position).getId());
						intent.putExtra("huiyiname", totalArrayList.get(position).getTitle());
						ScreenManager.getScreenManager().StartPage(SourchMeetingRrcordListActivity.this, intent, true);
					}else {
						Intent intent = new Intent(SourchMeetingRrcordListActivity.this, TacticsMeetingRecordDetail_Activity.class);
						intent.putExtra("huiyiid", totalArrayList.get(position).getId());
						intent.putExtra("huiyiname", totalArrayList.get(position).getTitle());
						ScreenManager.getScreenManager().StartPage(SourchMeetingRrcordListActivity.this, intent, true);
					}
				}
			});
			return view;
		}
	}


}
