/*
 * Shows a paged, searchable list of tension items for one meeting under two tabs, lets the user
 * tick any number of rows, and posts the ticked ids to attach them to the meeting. Intent extras
 * supply the circle, meeting and meeting type. onResume, tab clicks, search, cancel, retry,
 * pull-to-refresh and load-more each set start and isRefresh and then call doQuery, which picks
 * its endpoint from gettype. Responses arrive in showResult, which replaces or extends
 * totalArrayList, the list ListAdapter also reads. Selection lives in each bean's ifselect value,
 * toggled by row clicks and read by the confirm button.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.com.renvarex.hnz.video.MediaManager;
import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MyZhangLiBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListView;
import cn.com.renvarex.wight.XListView.IXListViewListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MeetingSelectZhangLi_Activity extends BaseActivity implements Qry,
		OnClickListener,IXListViewListener {


	/**
	 * Caches one row's child views; it is stored as the row view's tag so that recycled rows can
	 * reuse the lookups.
	 */
	public class ViewHolder {
		private TextView myzhangli_content, myzhangli_circle, myzhangli_detail,
				myzhangli_time, chuangjianren_text, zhanlgilist_time_text;
		public ImageView roledetailitem_image, roledetailfileitem_image;

		private ImageView select_image;

		public FrameLayout play_videoitem_fram;
		private TextView myzhangli_query;
	}

	private LinearLayout back_image_left, search_image_left, menu_image_right;
	/* 左上角的布局 */
	private LinearLayout liner_goodstype, liner_info1, liner_info2;
	/* 添加的头部控件 */
	private LinearLayout top_liner;
	/* 待办任务 */
	private TextView text_dbrw;
	/* 底部线 */
	private TextView text_line1, text_line2;
	/* 已办任务 */
	private TextView text_ybrw;
	/* 搜索输入框 */
	public EditText circlerole_search;
	/* 取消 */
	private TextView cancel_serach_text;

	private TextView restartTextView, restart_textView2, p_textView;
	private ProgressBar progressBar;
	/* 初始化布局 */
	private RelativeLayout initLayout;

	private XListView xListView2;
	public ListAdapter listAdapter;
	private Handler mHandler;
	private DisplayImageOptions options;
	private Commonality commonality;
	private ShowProgressHide showProgress;

	/**
	 * start is the page number sent as "number", not an item offset, and load-more raises it by
	 * one. end is the page size sent as "size" and stays 10. For example, the first load-more
	 * after a refresh sends number=1 and size=10.
	 */
	private int start, end;
	/**
	 * Rows shown by ListAdapter. It is cleared on a tab switch, on cancel, or when a refresh
	 * response arrives, and appended to on load-more. The tick state is kept inside its beans, so
	 * clearing it also drops the selection.
	 */
	private ArrayList<MyZhangLiBean> totalArrayList = new ArrayList<MyZhangLiBean>();
	/**
	 * While true, the next list response clears totalArrayList before adding rows, and setContent
	 * attaches a new adapter. showResult sets it false after any non-empty page.
	 */
	private boolean isRefresh = true;
	private boolean ifRefresh = false;
	/**
	 * Starts false, so a pull or load-more before the first response only stops the indicators and
	 * sends nothing.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	private int pisition_id = -1;
	/**
	 * Empty by default; when an extra is absent, the empty string is put into the request
	 * parameters as it is.
	 */
	public String name = "", id = "", roletype = "", circleid = "",
			huiyiid = "", meetingtype = "";
	ArrayList<View> allView = new ArrayList<View>();
	ArrayList<View> allView1 = new ArrayList<View>();

	public int beforeid = -1;

	private CustomizeToast customizeToast;

	private PopupWindow mPopupWindow;
	private Intent intent;
	private ImageView imageView_pop;

	/**
	 * Last tab chosen, "1" or "2"; onResume reads it so that returning to the screen reloads the
	 * same tab.
	 */
	private String flag = "";

	/**
	 * "2" sends doQuery to the findTensionList endpoint; any other value uses getListTension.
	 */
	private String gettype = "";

	private Button item3;

	/**
	 * username and content are overwritten during confirm with the values of the last ticked row,
	 * then returned in the result intent.
	 */
	private String username = "";

	private String content = "";

	public MeetingSelectZhangLi_Activity() {
		super();
		this.start = 0;
		// Page 0 with a page size of 10 is the starting paging state.
		this.end = 10;
		this.isRefresh = true;
		this.ifRefresh = false;
	}

	@Override
	public void initViewAc() {

		setContentView(R.layout.activity_meetingselectzhangli);

		// Memory and disk caching with RGB_565 and in-sample scaling; the same drawable is shown
		// while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				// resource or drawable
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				// resource or drawable
				.showImageOnFail(R.drawable.main_myinfo_image).build();

		customizeToast = new CustomizeToast(this);

		this.intent = getIntent();
		// Each extra is read only if present, so the empty-string defaults remain otherwise.
		if (intent.hasExtra("circleid")) {
			circleid = intent.getStringExtra("circleid");
		}
		if (intent.hasExtra("huiyiid")) {
			huiyiid = intent.getStringExtra("huiyiid");
		}
		if (intent.hasExtra("meetingtype")) {
			meetingtype = intent.getStringExtra("meetingtype");
		}
		setTitle();
		initContent();
		// The first request is sent from onResume, which recomputes gettype from flag, so this
		// value is replaced before it is used.
		gettype = "1";
	}

	/**
	 * title
	 */
	private void setTitle() {
		// Builds the title bar with a back icon, a title and a confirm button, and sets up the two
		// tab headers; the same activity handles every click.
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.yy_zlname_string));

		this.item3 = (Button) findViewById(R.id.item3);
		this.item3.setVisibility(View.VISIBLE);
		this.item3.setText(getResources().getString(R.string.all_queding_string));
		this.item3.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);

		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		text_line1 = (TextView) findViewById(R.id.text_line1);
		text_line2 = (TextView) findViewById(R.id.text_line2);
		text_line1.setVisibility(View.VISIBLE);
		// Only the first tab's underline starts visible; either tab click makes both visible, with
		// colours marking the active one.
		text_line2.setVisibility(View.GONE);

		liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
		liner_info1.setOnClickListener(this);
		liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
		liner_info2.setOnClickListener(this);

		top_liner = (LinearLayout) findViewById(R.id.top_liner);

		text_dbrw = (TextView) findViewById(R.id.text_dbrw);
		text_ybrw = (TextView) findViewById(R.id.text_ybrw);

		// The starting colours match the liner_info1 branch of onClick, so tab 1 appears selected
		// at first.
		text_dbrw.setTextColor(getResources().getColor(R.color.black));
		text_ybrw.setTextColor(getResources().getColor(R.color.orange));
		text_line1
				.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
		text_line1.setHeight(2);
		text_line2.setBackgroundColor(getResources()
				.getColor(R.color.hyjlnormal));
		text_line2.setHeight(2);
	}

	/**
	 * 初始化
	 */
	private void initContent() {

		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);

		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);

		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		cancel_serach_text = (TextView) findViewById(R.id.cancel_serach_text);
		cancel_serach_text.setOnClickListener(this);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		xListView2 = (XListView) findViewById(R.id.xListView2);

		// With pull-load enabled and this set as the listener, XListView calls onRefresh and
		// onLoadMore.
		xListView2.setPullLoadEnable(true);
		xListView2.setXListViewListener(this);
		xListView2.setVisibility(View.VISIBLE);

		// Bound to the looper of the thread that creates it; onRefresh and onLoadMore post their
		// work through it.
		mHandler = new Handler();

		circlerole_search = (EditText) findViewById(R.id.circlerole_search);
		/**
		 * 软键盘搜索事件
		 */
		circlerole_search.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returns true only when a non-blank keyword triggers a request; for a blank
				// keyword it shows a toast and returns false.
				boolean rsboolean = false;
				View hide_view = getCurrentFocus();
				hideKeyboard(hide_view.getWindowToken());

				// IME_NULL covers the enter key, so both the search action and enter start a
				// search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_NULL) {
					// Trimming is used only for this blank check; doQuery sends the field text
					// untrimmed.
					if (!circlerole_search.getText().toString().trim()
							.equals("")) {

						// A new search starts from page 0 and replaces the current rows when the
						// response arrives.
						isRefresh = true;
						start = 0;
						doQuery();
						rsboolean = true;
					} else {
						customizeToast.SetToastShow(getResources().getString(
								R.string.input_guanjiankey_string));
					}
				}
				return rsboolean;
			}
		});

	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	private void setContent() {

		// Any list response with rows hides the first-load spinner and overlay.
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);

		// A refresh attaches a fresh adapter, which redraws the list from the top. A later page
		// only notifies the existing adapter, which is set because isRefresh is true until the
		// first non-empty page.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			xListView2.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onResume() {

		super.onResume();

		// Each time the screen becomes visible, the list is reloaded from page 0 of the selected tab's type.
		gettype = flag.equals("2") ? "2" : "1";
		isRefresh = true;
		start = 0;
		doQuery();

	}

	/**
	 * 手机刷新数据请求
	 */
	public void onRefresh() {

		mHandler.post(new Runnable() {
			@Override
			public void run() {

				// isSucceed is set true when a list response arrives in showResult or a request fails. It is
				// cleared right after the query, so repeated pulls send no further request until
				// that response comes back; such a pull only stops the header.
				if (MeetingSelectZhangLi_Activity.this.isSucceed) {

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

	/**
	 * 底部加载更多数据
	 */
	public void onLoadMore() {

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// start is raised before doQuery so the next page number is sent. If that page
				// comes back empty, linkDead runs and start keeps the raised value.
				if (MeetingSelectZhangLi_Activity.this.isSucceed) {
					isRefresh = false;
					start++;
					doQuery();
					isSucceed = false;
					isLoadMore = true;
				} else {
					onResetLoad();
				}

				onLoad();

			}
		});

	}

	private void onLoad() {
		// 获取当前时间

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// Stamps the header with the current minute after each pull or load-more, whether or not a
		// request was sent.
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		xListView2.setRefreshTime(nowTime);

	}

	/* 停止加载和刷新 */
	private void onResetLoad() {
		xListView2.stopRefresh();
		xListView2.stopLoadMore();

	}

	/**
	 * 控件点击事件
	 */
	public void onClick(View view) {
		// Dispatches clicks from the title bar, tabs, cancel, retry and confirm by view id.
		int idinfo = view.getId();
		switch (idinfo) {

		case R.id.liner_info1:

			text_dbrw.setTextColor(getResources().getColor(R.color.black));
			text_ybrw.setTextColor(getResources().getColor(R.color.orange));
			text_line1.setBackgroundColor(getResources().getColor(
					R.color.hyjlpressed));
			text_line1.setHeight(2);
			text_line2.setBackgroundColor(getResources().getColor(
					R.color.hyjlnormal));
			text_line2.setHeight(2);
			// Selects tab 1: restyles the headers, shows the loading overlay, resets paging to
			// page 0 and sets gettype "1".
			flag = "1";
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			this.isRefresh = true;
			start = 0;
			gettype = "1";
			// MediaManager is paused and then released before the list is replaced.
			MediaManager.pause();
			MediaManager.release();

			xListView2.setVisibility(View.VISIBLE);
			totalArrayList.clear();
			// Clearing and notifying first removes the old tab's rows while the request runs;
			// listAdapter is null until the first page with rows arrives.
			if (listAdapter != null) listAdapter.notifyDataSetChanged();
			doQuery();
			break;

		case R.id.liner_info2:

			text_dbrw.setTextColor(getResources().getColor(R.color.orange));
			text_ybrw.setTextColor(getResources().getColor(R.color.black));
			text_line1.setBackgroundColor(getResources().getColor(
					R.color.hyjlnormal));
			text_line1.setHeight(2);
			text_line2.setBackgroundColor(getResources().getColor(
					R.color.hyjlpressed));
			text_line2.setHeight(2);
			// Same steps as tab 1, but with colours swapped and gettype "2" so doQuery uses the
			// other endpoint.
			flag = "2";
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			this.isRefresh = true;
			start = 0;
			gettype = "2";
			MediaManager.pause();
			MediaManager.release();

			xListView2.setVisibility(View.VISIBLE);
			totalArrayList.clear();
			if (listAdapter != null) listAdapter.notifyDataSetChanged();
			doQuery();
			break;

		case R.id.cancel_serach_text:
			View hide_view = getCurrentFocus();
			hideKeyboard(hide_view != null ? hide_view.getWindowToken() : null);
			// Emptying the field makes the following doQuery send an empty content value, so the
			// unfiltered list is reloaded from page 0.
			circlerole_search.setText("");

			isRefresh = true;
			start = 0;

			totalArrayList.clear();
			if (listAdapter != null) listAdapter.notifyDataSetChanged();

			doQuery();

			// Cancel stays disabled until showResult re-enables it on a non-null list response.
			cancel_serach_text.setFocusable(false);
			cancel_serach_text.setClickable(false);
			break;

		case R.id.back_image_left:
			// The back arrow and the title icon both leave the same way as the hardware back key.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			int typeid = 0;

			StringBuffer ids = new StringBuffer();

			// Collects the id of every row whose ifselect is "1". For example, ticked ids 7 and 9
			// give "7,9,", and the substring below removes the trailing comma to give "7,9".
			for (int q = 0; q < totalArrayList.size(); q++) {

				if (totalArrayList.get(q).getIfselect() != null
						&& totalArrayList.get(q).getIfselect().equals("1")) {
					typeid = 1;
					ids.append(totalArrayList.get(q).getId() + ",");
					username = totalArrayList.get(q).getCreateUserName();
					content = totalArrayList.get(q).getContent();
				}

			}

			// typeid is 1 only when at least one row is ticked, so ids is never empty at the
			// substring call.
			if (typeid == 1) {

				String idssin = ids.toString();
				String idstf = idssin.substring(0, idssin.length() - 1);

				Map<String, String> params = new HashMap<String, String>();
				params.put("tensionIds", idstf);
				params.put("meetingId", huiyiid);
				HttpQry[] params2 = { new HttpQry("POST", Static.setMeetingId,
						Static.urlsetMeetingId, params, null) };
				new LLAsyPostDataTask("", true, this, this, true, true)
						.execute(params2);

			} else {

				customizeToast.SetToastShow(getResources().getString(
						R.string.meetingselect_qzzl_string));

			}

			break;
		case R.id.restart_textView:

			// Retry hides the retry texts, shows the spinner and reloads page 0 of the current
			// gettype.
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

	/**
	 * Receives each finished request and branches on its request id; the two list ids share the
	 * same handling.
	 */
	public void showResult(int id, Object object) {

		if (id == Static.getListTension) {
			// isSucceed is set before any check, so even a null or empty response lets the next
			// pull or load-more send a request.
			isSucceed = true;
			onResetLoad();

			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				cancel_serach_text.setFocusable(true);
				cancel_serach_text.setClickable(true);

				// Rows are cleared only for a refresh, so a load-more response is appended after
				// the existing rows.
				if (isRefresh) {

					totalArrayList.clear();
				}
				// The page is the content list of the first MyZhangLiBean. An empty page calls
				// linkDead, which shows retry while keeping any rows already loaded.
				if (commonality.getMyZhangLiBean().get(0).getContent().size() != 0) {

					int size = commonality.getMyZhangLiBean().get(0)
							.getContent().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getMyZhangLiBean()
								.get(0).getContent().get(i));

					}

					setContent();

					isRefresh = false;
				} else {
					linkDead();
				}
				isLoadMore = false;
			} else {
				linkDead();
			}
		}

		// Handles tab 2 responses exactly like the getListTension branch above.
		if (id == Static.findTensionList) {

			isSucceed = true;
			onResetLoad();

			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				cancel_serach_text.setFocusable(true);
				cancel_serach_text.setClickable(true);

				if (isRefresh) {
					totalArrayList.clear();
				}
				if (commonality.getMyZhangLiBean().get(0).getContent().size() != 0) {

					int size = commonality.getMyZhangLiBean().get(0)
							.getContent().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getMyZhangLiBean()
								.get(0).getContent().get(i));

					}

					setContent();

					isRefresh = false;
				} else {

					linkDead();

				}
				isLoadMore = false;
			} else {

				linkDead();

			}

		}

		// The confirm response either finishes with result code 6 and the last ticked row's
		// content and creator, or opens LoginActivity when login_status is "2", or shows the
		// server description. A null response does nothing.
		if (id == Static.setMeetingId) {
			Commonality commonality = (Commonality) object;

			if (commonality != null) {

				if (commonality.getCode() == 1) {
					Intent intent = new Intent();
					intent.putExtra("content", content);
					intent.putExtra("username", username);
					intent.putExtra("type", "6");
					setResult(6, intent);
					finish();

				} else if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(this, intent,
							true);

				} else {

					customizeToast.SetToastShow(commonality.getDesc());

				}
			}

		}

	}

	/**
	 * 手指触摸屏幕
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN touches are checked here. All events are still passed on to super.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Only a touch outside the focused view hides the keyboard, so tapping inside the
			// search box keeps it open.
			View v = getCurrentFocus();

			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
	 * 因为当用户点击EditText时没必要隐藏。
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Compares the touch point with the view's bounds in window coordinates, using strict
		// comparisons. For example, for left 20 and width 100, an x of 50 is inside, while an x of
		// exactly 20 counts as outside. A null view returns false.
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘 token 打开键盘的时候的焦点
	 */
	private void hideKeyboard(IBinder token) {
		// A null token does nothing, which lets callers pass a missing focus view.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 按当前类型请求张力列表
	 */
	public void doQuery() {
		// Both endpoints receive number, size, roleId, tensionType and content; the gettype "1"
		// branch also sends meetingId and searchType "1".
		if (gettype.equals("2")) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("number", "" + start);
			params.put("size", "" + end);
			params.put("roleId", circleid);
			// meetingtype "11" maps to tensionType "1" and "22" to "2"; any other value leaves
			// tensionType out of the request.
			if (meetingtype.equals("11")) {
				params.put("tensionType", "1");
			} else if (meetingtype.equals("22")) {
				params.put("tensionType", "2");
			}
			// The raw search text is sent, so an empty box sends an empty content value.
			params.put("content", circlerole_search.getText().toString());
			HttpQry[] params2 = { new HttpQry("POST", Static.findTensionList,
					Static.urlfindTensionList, params, null) };
			new LLAsyPostImageTask("", true, this, this, true, true)
					.execute(params2);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("number", "" + start);
			params.put("size", "" + end);
			params.put("roleId", circleid);
			params.put("meetingId", huiyiid);
			params.put("searchType", "1");
			if (meetingtype.equals("11")) {
				params.put("tensionType", "1");
			} else if (meetingtype.equals("22")) {
				params.put("tensionType", "2");
			}
			params.put("content", circlerole_search.getText().toString());
			HttpQry[] params2 = { new HttpQry("POST", Static.getListTension,
					Static.urlgetListTension, params, null) };
			new LLAsyPostImageTask("", true, this, this, true, true)
					.execute(params2);
		}
	}

	class ListAdapter extends BaseAdapter {

		int positionid = -1;

		@Override
		public int getCount() {

			// The count follows the shared list, so every change to totalArrayList must be
			// followed by notifyDataSetChanged.
			return totalArrayList.size();

		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			ViewHolder viewHolder = null;

			// A new row is inflated and its views are cached only when no recycled view is
			// offered; otherwise the holder comes from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						MeetingSelectZhangLi_Activity.this).inflate(
						R.layout.adapter_meetingzhangliitem, null);

				viewHolder.myzhangli_content = (TextView) convertView
						.findViewById(R.id.myzhangli_content);
				viewHolder.myzhangli_circle = (TextView) convertView
						.findViewById(R.id.myzhangli_circle);
				viewHolder.myzhangli_detail = (TextView) convertView
						.findViewById(R.id.myzhangli_detail);
				viewHolder.myzhangli_time = (TextView) convertView
						.findViewById(R.id.myzhangli_time);
				viewHolder.myzhangli_query = (TextView) convertView
						.findViewById(R.id.myzhangli_query);

				viewHolder.chuangjianren_text = (TextView) convertView
						.findViewById(R.id.chuangjianren_text);

				viewHolder.roledetailitem_image = (ImageView) convertView
						.findViewById(R.id.roledetailitem_image);

				viewHolder.play_videoitem_fram = (FrameLayout) convertView
						.findViewById(R.id.play_videoitem_fram);
				viewHolder.roledetailfileitem_image = (ImageView) convertView
						.findViewById(R.id.roledetailfileitem_image);

				viewHolder.zhanlgilist_time_text = (TextView) convertView
						.findViewById(R.id.zhanlgilist_time_text);

				viewHolder.select_image = (ImageView) convertView
						.findViewById(R.id.select_image);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.myzhangli_content.setText(totalArrayList.get(position)
					.getContent());

			// The image background is reset to the same drawable on every bind.
			viewHolder.roledetailitem_image.setBackgroundResource(R.drawable.v_anim3);

			viewHolder.myzhangli_circle.setText(totalArrayList.get(position)
					.getRole().getName());

			viewHolder.myzhangli_time.setText(totalArrayList.get(position)
					.getCreateTime());

			viewHolder.chuangjianren_text.setVisibility(View.VISIBLE);
			viewHolder.chuangjianren_text.setText(totalArrayList.get(position)
					.getCreateUserName());

			// The tick is shown only for ifselect "1"; GONE is set for every other case so a
			// recycled row does not keep the tick of a previous row.
			if (totalArrayList.get(position).getIfselect() != null) {
				if (totalArrayList.get(position).getIfselect().equals("1")) {

					viewHolder.select_image.setVisibility(View.VISIBLE);
				} else {

					viewHolder.select_image.setVisibility(View.GONE);
				}
			} else {
				viewHolder.select_image.setVisibility(View.GONE);
			}

			// A new listener is bound on each call and captures this position. A null or non-"1"
			// value becomes "1", and "1" becomes "". The adapter is then notified so the tick
			// redraws.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (totalArrayList.get(position).getIfselect() != null) {
						if (totalArrayList.get(position).getIfselect()
								.equals("1")) {

							totalArrayList.get(position).setIfselect("");
						} else {
							totalArrayList.get(position).setIfselect("1");
						}
					} else {
						totalArrayList.get(position).setIfselect("1");
					}
					notifyDataSetChanged();

				}
			});

			return convertView;
		}

	}

	public void showSuggestMsg() {

		// Gets a ShowProgressHide instance with the loading text and posts showing it onto
		// handler.
		showProgress = ShowProgressHide.getInstance(
				MeetingSelectZhangLi_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			public void run() {
				showProgress
						.showProgressHide(MeetingSelectZhangLi_Activity.this);

			}
		});

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key leaves the same way as the back arrow and returns false; all other keys go
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The flag argument is ignored. Every call shows the retry views, stops the pull-to-refresh
	 * and load-more indicators, and lets the next pull or load-more send a request.
	 */
	public void isSucceed(boolean b) {
		isSucceed = true;
		linkDead();
		onResetLoad();
	}

	private void linkDead() {

		// Shows both retry texts and hides the spinner. The overlay stays visible only when no
		// rows are loaded, so earlier pages remain visible after a failed or empty load-more.
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}

	}

	public void hideSuggestMsg() {
	}

}
