/*
 * Shows a feed of circle posts in a pull-to-refresh XListView and lets the user reply to a post,
 * delete their own post, open a post's images or the poster's profile, and start a new post. Every
 * server call goes through LLAsyPostImageTask with an integer request id, and the result comes
 * back to showResult, which branches on that id, edits totalArrayList and refreshes the list
 * adapter. Row click handlers record the row index and post id in fields (positionnewid,
 * pisition_del, dymId) before a reply or delete request is sent. showResult reads those fields
 * back when the response arrives, so they must still point at the same row. Reloading on resume is
 * gated by enterpeo and falg, and paging is gated by isSucceed, which stops a new page request
 * from being sent before the last one has answered.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleActionBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.sonDynamic;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.NoTouchLinearLayout;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;

import com.example.imagedemo.ImagePagerActivity;
import com.example.imagedemo.ItemEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 内容:工作圈主页
public class WorkCircle_DongTai_Activity extends BaseActivity implements
		Qry,
		OnClickListener,
		XListView.IXListViewListener {

	/**
	 * Holds the grid adapter built most recently by a row; every row with images builds its own,
	 * so this field only ever refers to the last one bound.
	 */
	private GridAdapter gridAdapter;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout liner_goodstype;
	private XListView mListView;
	private ListAdapter listAdapter;
	/**
	 * options is used for poster avatars and options2 for post images; they differ only in the
	 * placeholder drawable shown while loading, for an empty URI and on failure.
	 */
	private DisplayImageOptions options, options2;
	/**
	 * Page number sent as "number", not an item offset: refresh resets it to 0 and each load-more
	 * adds one, so after two loads-more the query asks for number=2&size=10.
	 */
	private int start = 0;
	private int size = 10;
	/**
	 * Backing list of the rows shown; ListAdapter reads it directly on every call, so any change
	 * must be followed by notifyDataSetChanged or setAdapter.
	 */
	private ArrayList<CircleActionBean> totalArrayList = new ArrayList<CircleActionBean>();
	/**
	 * Scratch list for a reply response, cleared on each reply; only its element 0 is copied into
	 * the replied post.
	 */
	private ArrayList<CircleActionBean> totalArrayList2 = new ArrayList<CircleActionBean>();
	/**
	 * True means the next list response replaces totalArrayList and setContent installs a new
	 * adapter; false means the page is appended and the existing adapter is notified.
	 */
	private boolean isRefresh = true;
	/**
	 * Gates load-more: set when a list response or the isSucceed callback arrives and cleared as
	 * each page request is sent.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	private String type = "";
	private int pisition_id = -1;
	/**
	 * doQuery only sends the list request while this is empty; it and circletype come from the
	 * launching intent and are passed on to the post-creation page.
	 */
	private String circle = "";
	private String circletype = "";
	/**
	 * Id of the post being replied to; set by a row click and sent by huifu, so it must be set
	 * before the reply bar's send button is used.
	 */
	private String dymId = "";
	/**
	 * When false the next onResume skips the reload once; the image grid sets it before opening
	 * the viewer so returning keeps the list and scroll state.
	 */
	private boolean falg = true;
	/**
	 * dialogfalg and dialogfalg2 track the "more" popup for the dialog_image click handler:
	 * dialogfalg2 is true while a popup opened by that handler is open, and dialogfalg goes false
	 * when one is opened.
	 */
	private boolean dialogfalg = true;
	private boolean dialogfalg2 = false;
	private boolean dialogfalg3 = true;
	/**
	 * Cursor for doMoreQuery: cleared on refresh and when starting a new post, set from the
	 * response's more value, or "-1" when the response has none.
	 */
	private String more = "";
	/**
	 * Read by the delete response handler as the index to remove, so nothing may reorder
	 * totalArrayList between the click and the response.
	 */
	private int pisition_del = -1; // 工作圈删除位置
	/**
	 * Row index of the post being replied to; the reply response attaches the new reply to
	 * totalArrayList at this index.
	 */
	private int positionnewid = -1;
	private PopupWindow mPopupWindow;
	private PopupWindow mMorePopupWindow;
	private CustomizeToast customizeToast;
	private TextView p_textView;
	private Handler mHandler;
	private ImageView imageView_pop;
	private TextView restartTextView;
	private RelativeLayout initLayout;

	/**
	 * Measured size of the popup content, taken before it is shown so it can be offset to sit left
	 * of and vertically centred on its anchor.
	 */
	private int mShowMorePopupWindowWidth;
	private int mShowMorePopupWindowHeight;

	private EditText mCommentEdittext;
	/**
	 * Bottom reply bar holding mCommentEdittext; shown when a reply starts and hidden after the
	 * reply response or when the keyboard is dismissed.
	 */
	public NoTouchLinearLayout mLytEdittextVG;
	public Button but_comment_send;
	public ImageView item_imageView;
	/**
	 * "0" makes onResume skip the reload; set to "0" before opening a poster's profile and to "1"
	 * at the end of initViewAc and before opening the new-post page.
	 */
	public String enterpeo = "0";
	private TextView restart_textView2;
	private ProgressBar progressBar;
	private Intent intent;
	private Commonality commonality;
	protected CustomizeDialog m_updateDlg = null;
	private ShowProgress showProgress;

	/**
	 * Builds the screen, reads the launch extras and enables the resume reload. Missing extras
	 * leave type, circle and circletype as empty strings, which makes doQuery send its request.
	 */
	public void initViewAc() {

		setContentView(R.layout.activity_workcircle);

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();

		options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.morentu_image)
				.showImageForEmptyUri(R.drawable.morentu_image)
				.showImageOnFail(R.drawable.morentu_image).build();
		customizeToast = new CustomizeToast(this);

		intent = getIntent();
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		if (intent.hasExtra("circle")) {
			circle = intent.getStringExtra("circle");
		}

		if (intent.hasExtra("circletype")) {
			circletype = intent.getStringExtra("circletype");
		}

		// Both must run before any request is sent, since every result path touches views that
		// these two methods look up.
		setTitle();
		initContent();
		// 启动后刷新状态

		enterpeo = "1";

	}

	@Override
	protected void onResume() {
		if (!enterpeo.equals("0")) {
			if (falg == true) {
				isRefresh = true;
				start = 0;
				doQuery();
				setTime();
			}
			falg = true;
		}
		super.onResume();
	}

	/**
	 * Sends a GET with no parameters to the timestamp endpoint; the response comes back under
	 * updateDynamicTimestamp, where only a failure code shows anything (the server's desc as a
	 * toast).
	 */
	public void setTime() {
		// 更新动态时间戳
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry("GET",
						Static.updateDynamicTimestamp,
						Static.urlupdateDynamicTimestamp, params,
						(File[]) null) });
	}

	/**
	 * Wires the header: item1 and back_image_left both go back, item3 is hidden, item_imageView
	 * opens the new-post page, and the reply bar's send button triggers huifu.
	 */
	private void setTitle() {

		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.quanzhidongtai_string));
		textView.setVisibility(View.VISIBLE);

		Button item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);
		
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.add_circle_action_image);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);

		but_comment_send = (Button) findViewById(R.id.but_comment_send);
		but_comment_send.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
		mLytEdittextVG = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);

	}

	/**
	 * Finds the loading, retry and empty-state views and turns on both pull gestures on the list,
	 * with this activity receiving onRefresh and onLoadMore.
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);

		p_textView = (TextView) findViewById(R.id.p_textView);

		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);

		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);

		// Created without an explicit looper, so it is bound to the thread running initContent;
		// onRefresh and onLoadMore post their work through it.
		mHandler = new Handler();

	}

	/**
	 * Called after a non-empty list response: hides the loading views and empty layout, then
	 * either installs a fresh ListAdapter (refresh) or notifies the existing one (appended page).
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

	// 刷新模块
	@Override
	public void onRefresh() {
		// Resets paging and the more cursor, sends page 0 and clears isSucceed so a load-more
		// gesture is ignored until the response arrives; the refresh header itself is stopped by
		// onResetLoad, reached through linkDead.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				isRefresh = true;
				start = 0;
				more = "";
				doQuery();

				isSucceed = false;

				onLoad();

			}
		});
	}

	// 加载模块
	@Override
	public void onLoadMore() {

		// Only moves to the next page if the last list response has arrived. Example: start 0
		// becomes 1, number=1&size=10 is requested, and since isRefresh is false the result is
		// appended. Otherwise it just stops both indicators.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					start = start + 1;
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

	/**
	 * Writes the current time, to the minute, into the list header's last-refresh label.
	 */
	private void onLoad() {
		// 更新时间
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));

		mListView.setRefreshTime(nowTime);

	}

	/**
	 * Stops both the pull-to-refresh header and the load-more footer animations.
	 */
	private void onResetLoad() {

		mListView.stopRefresh();
		mListView.stopLoadMore();

	}
	

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.but_comment_send: // 回复
			// 发送方法执行
			huifu();
			break;
		// Retry swaps the retry texts for the loading views and resends doQuery with the current
		// start and isRefresh values.
		case R.id.restart_textView: // 重新刷新
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			doQuery();
			break;
		// Clears the cursor and sets enterpeo so that coming back from the new-post page reloads
		// the feed from page 0.
		case R.id.item_imageView:// 添加动态
			enterpeo = "1";
			more = "";
			Intent intent1 = new Intent(WorkCircle_DongTai_Activity.this,
					PostedAction_Activity.class);
			intent1.putExtra("circletype", circletype);
			intent1.putExtra("circle", circle);
			ScreenManager.getScreenManager().StartPage(this, intent1, true);
			break;
		}

	}

	// 处理请求结果
	@Override
	public void showResult(int id, Object object) {
		Commonality commonality;

		if (id == Static.getAllCirclesDynamic) {
			// Set even on a failed or empty response, so a later load-more can try again.
			isSucceed = true;
			commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Only a refresh clears the list, so later pages append to what is already
					// shown.
					if (isRefresh) {
						totalArrayList.clear();
					}
					// A non-empty page is appended and shown, after which isRefresh is false so
					// following pages append. An empty page goes to linkDead, which stops the
					// indicators and keeps the empty layout hidden when rows already exist.
					if (commonality.getCircleActionBean().size() != 0) {
						int size = commonality.getCircleActionBean().size();

						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getCircleActionBean()
									.get(i));
						}

						setContent();
						isRefresh = false;

					} else {
						linkDead();
					}

					isLoadMore = false;

				} else {
					linkDead();
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				customizeToast
						.SetToastShow(getResources().getString(R.string.hqqzdtfailer_string));
			}
		}

		// Cursor-based variant of the page response: appends the same way, then stores the
		// server's more value for the next doMoreQuery, or "-1" when it is missing or empty.
		if (id == Static.getAllCirclesDynamic2) {
			isSucceed = true;
			commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					if (isRefresh) {
						totalArrayList.clear();
					}
					if (commonality.getCircleActionBean().size() != 0) {
						int size = commonality.getCircleActionBean().size();

						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getCircleActionBean()
									.get(i));
						}

						setContent();
						isRefresh = false;
						if (commonality.getMore() != null
								&& !commonality.getMore().equals("")) {
							more = commonality.getMore();
						} else {
							more = "-1";
						}

					} else {
						linkDead();
					}

					isLoadMore = false;

				} else {
					linkDead();
					// On a non-1 code the server's desc is shown while a cursor is held; with no
					// cursor, a "loaded everything" toast is shown only if rows exist.
					if (!more.equalsIgnoreCase("")) {
						customizeToast.SetToastShow(commonality.getDesc());
					} else {
						if (totalArrayList.size() > 0) {
							customizeToast.SetToastShow(getResources().getString(R.string.loadalldate_string));
						}
					}

				}
			} else {
				customizeToast
						.SetToastShow(getResources().getString(R.string.hqqzdtfailer_string));
			}
		}

		// Removes the row saved in pisition_del when the delete was clicked; if that empties the
		// list, linkDead shows the empty layout.
		if (id == Static.deleteCirclesDynamicById) {
			commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				totalArrayList.remove(pisition_del);
				listAdapter.notifyDataSetChanged();
				if (totalArrayList.size() <= 0) {
					linkDead();
				}
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}

		// The server returns the new reply as the first CircleActionBean. Its fields are copied
		// after copies of the row's existing replies, and the new list replaces the row's reply
		// list. Example: a post with 2 replies gets a list of 3, and its count label shows 3 after
		// the notify.
		if (id == Static.replyCirclesDynamic) {
			commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				customizeToast.SetToastShow(getResources().getString(R.string.hfdtsuccess_string));
				totalArrayList2.clear();
				if (commonality.getCircleActionBean().size() != 0) {
					int size = commonality.getCircleActionBean().size();

					for (int i = 0; i < size; i++) {
						totalArrayList2.add(commonality.getCircleActionBean()
								.get(i));
					}

					List<sonDynamic> sonDynamic1 = new ArrayList<sonDynamic>();

					// 动态可能还没有回复
					if (totalArrayList.get(positionnewid).getSonDynamic() != null) {
						for (int j = 0; j < totalArrayList.get(positionnewid)
								.getSonDynamic().size(); j++) {
							sonDynamic sonDynamicinfo = new sonDynamic();
							sonDynamicinfo.setId(totalArrayList
									.get(positionnewid).getSonDynamic().get(j)
									.getId());
							sonDynamicinfo.setContent(totalArrayList
									.get(positionnewid).getSonDynamic().get(j)
									.getContent());
							sonDynamicinfo.setParentId(totalArrayList
									.get(positionnewid).getSonDynamic().get(j)
									.getParentId());
							sonDynamicinfo.setTime(totalArrayList
									.get(positionnewid).getSonDynamic().get(j)
									.getTime());
							sonDynamicinfo.setFlag(totalArrayList
									.get(positionnewid).getSonDynamic().get(j)
									.getFlag());
							sonDynamicinfo.setPlayerId(totalArrayList
									.get(positionnewid).getSonDynamic().get(j)
									.getPlayerId());
							sonDynamicinfo.setStoreTime(totalArrayList
									.get(positionnewid).getSonDynamic().get(j)
									.getStoreTime());
							sonDynamicinfo.setName(totalArrayList
									.get(positionnewid).getSonDynamic().get(j)
									.getName());
							sonDynamicinfo.setImgsrc(totalArrayList
									.get(positionnewid).getSonDynamic().get(j)
									.getImgsrc());
							sonDynamicinfo.setDelflag(totalArrayList
									.get(positionnewid).getSonDynamic().get(j)
									.getDelflag());
							sonDynamic1.add(sonDynamicinfo);
						}
					}

					sonDynamic sonDynamicinfo = new sonDynamic();

					sonDynamicinfo.setId(totalArrayList2.get(0).getId());
					sonDynamicinfo
							.setContent(totalArrayList2.get(0).getContent());
					sonDynamicinfo.setParentId(totalArrayList2.get(0)
							.getParentId());
					sonDynamicinfo.setTime(totalArrayList2.get(0).getTime());
					sonDynamicinfo.setFlag(totalArrayList2.get(0).getFlag());
					sonDynamicinfo.setPlayerId(totalArrayList2.get(0)
							.getPlayerId());
					sonDynamicinfo.setStoreTime(totalArrayList2.get(0)
							.getStoreTime());
					sonDynamicinfo.setName(totalArrayList2.get(0).getName());
					sonDynamicinfo.setImgsrc(totalArrayList2.get(0).getImgsrc());
					sonDynamicinfo
							.setDelflag(totalArrayList2.get(0).getDelflag());

					sonDynamic1.add(sonDynamicinfo);

					totalArrayList.get(positionnewid).setSonDynamic(sonDynamic1);

				}

				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}
				// The input is cleared only on success, so a failed reply keeps the typed text for
				// the next attempt.
				mCommentEdittext.setText("");
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
			// The reply bar is hidden and the keyboard closed whether the reply succeeded or not.
			mLytEdittextVG.setVisibility(View.GONE);
			onFocusChange(false);
		}

		if (id == Static.updateDynamicTimestamp) {
			commonality = (Commonality) object;
			if (commonality.getCode() == 1) {

			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}

	}

	// 查询动态列表
	public void doQuery() {

		if (circle.equals("")) {
			// 请求服务器获取动态列表
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("", true, this, this, false, true)
					.execute(new HttpQry[] { new HttpQry("GET",
							Static.getAllCirclesDynamic,
							Static.urlgetAllPlayersDynamic + "?number="
									+ start + "&size=" + size + "&type=0",
							params, (File[]) null) });
		}

	}

	/**
	 * Requests posts after the stored more cursor; its response is handled under
	 * getAllCirclesDynamic2, which stores the next cursor.
	 */
	public void doMoreQuery() {
		// 请求服务器获取更多动态
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry("GET",
						Static.getAllCirclesDynamic2,
						Static.urlgetCirclesMoreDynamicByMore + "?more=" + more,
						params, (File[]) null) });
	}

	/**
	 * POSTs the reply text with the main circle id from preferences and dymId; the response is
	 * handled under replyCirclesDynamic, which uses positionnewid, so both must be set by a row
	 * click first.
	 */
	public void huifu() {

		Map<String, String> params = new HashMap<String, String>();

		params.put("circleId", preferencesUtil.getmaincircle());
		params.put("dymId", dymId);
		params.put("content", mCommentEdittext.getText().toString());

		new LLAsyPostImageTask("", true, this, this, true, true)
				.execute(new HttpQry[] { new HttpQry("POST",
						Static.replyCirclesDynamic,
						Static.urlreplyCirclesDynamic, params, (File[]) null) });

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		
		// Gets the progress dialog and posts its show call through handler rather than showing it
		// directly.
		showProgress = ShowProgress.getInstance(WorkCircle_DongTai_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(WorkCircle_DongTai_Activity.this);
			}
		});
	}
	
	/**
	 * Builds a new popup on each call with reply and delete entries, delete shown only when playid
	 * is the current user. Content is measured with UNSPECIFIED specs so its size is known before
	 * showing. Example for the own-post case: width 300, height 100 and a 60px anchor give offsets
	 * x=-300, y=-(160)/2=-80.
	 */
	private void showMore(View moreBtnView, final String positionid, String playid) {

		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View content = mLayoutInflater.inflate(
				R.layout.pop_window_workcircle, null, false);

		mMorePopupWindow = new PopupWindow(content,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A background drawable is set together with outside-touchable, so a touch outside the
		// popup dismisses it.
		mMorePopupWindow
				.setBackgroundDrawable(new BitmapDrawable());
		mMorePopupWindow.setOutsideTouchable(true);
		mMorePopupWindow.setTouchable(true);
		content.measure(MeasureSpec.UNSPECIFIED,
				MeasureSpec.UNSPECIFIED);
		mShowMorePopupWindowWidth = content.getMeasuredWidth();
		mShowMorePopupWindowHeight = content.getMeasuredHeight();

		View parent = mMorePopupWindow.getContentView();

		final TextView delete_line_text = (TextView) parent.findViewById(R.id.delete_line_text);

		final LinearLayout dt_message_delete = (LinearLayout) parent.findViewById(R.id.dt_message_delete);
		dt_message_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				DeleteItem(positionid);

				mMorePopupWindow.dismiss();

			}
		});

		System.out.print("playid=" + playid + "=preferencesUtil.getUid()="
				+ preferencesUtil.getUid());

		// Delete is offered only when the post's player id equals the logged-in uid; the separator
		// line follows the same rule.
		if (playid.equals(preferencesUtil.getUid())) {
			dt_message_delete.setVisibility(View.VISIBLE);
			delete_line_text.setVisibility(View.VISIBLE);
		} else {
			dt_message_delete.setVisibility(View.GONE);
			delete_line_text.setVisibility(View.GONE);
		}

		

		final LinearLayout dt_message_send = (LinearLayout) parent
				.findViewById(R.id.dt_message_send);
		// Opens the reply bar for the post whose id and row the dialog_image click has already
		// stored in dymId and positionnewid.
		dt_message_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mMorePopupWindow.dismiss();

				mLytEdittextVG.setVisibility(View.VISIBLE);
				onFocusChange(true);

			}
		});

		if (mMorePopupWindow.isShowing()) {
			mMorePopupWindow.dismiss();// 关闭
		} else {

			int heightMoreBtnView = moreBtnView.getHeight();
			int width;
			if (playid.equals(preferencesUtil.getUid())) {
				mMorePopupWindow.showAsDropDown(moreBtnView,
						-mShowMorePopupWindowWidth,
						-(mShowMorePopupWindowHeight + heightMoreBtnView) / 2);
			} else {
				// For other users' posts the x offset comes from the screen width instead: on a
				// 1080px wide screen, width is 270 and x is -270+20 = -250.
				Display display = getWindowManager().getDefaultDisplay();
				final Point point = new Point();
				display.getSize(point);
				width = point.x / 4;
				mMorePopupWindow.showAsDropDown(moreBtnView, -width + 20,
						-(mShowMorePopupWindowHeight + heightMoreBtnView) / 2);
			}

		}

		// Clears dialogfalg2 on any dismissal, including an outside touch, so the row click
		// handler sees the popup as closed.
		mMorePopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {

				dialogfalg2 = false;

			}
		});
	}
	

	/**
	 * Asks for confirmation, then sends a GET with the post id appended to the delete URL. The
	 * response removes index pisition_del, which the caller must have set for the same row.
	 */
	public void DeleteItem(final String id) {

		m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));
		m_updateDlg.setLeftButton(R.string.common_ok_makesure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				m_updateDlg.dismiss();

				Map<String, String> params = new HashMap<String, String>();
				new LLAsyPostImageTask("", true, WorkCircle_DongTai_Activity.this,
						WorkCircle_DongTai_Activity.this, true, true)
						.execute(new HttpQry[] { new HttpQry("GET",
								Static.deleteCirclesDynamicById,
								Static.urldeleteCirclesDynamicById + id, params,
								(File[]) null) });
			}
		});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		this.isSucceed = true;
		linkDead();

	}

	@Override
	public void hideSuggestMsg() {
		
	}
	
	/**
	 * Adapter for the reply lines under one post; it wraps the post's own reply list and shows
	 * each entry as name followed by content.
	 */
	class ListAdapter2 extends BaseAdapter {

		public List<sonDynamic> zhengcebean;

		public ListAdapter2(List<sonDynamic> zhengcebean) {
			this.zhengcebean = zhengcebean;
		}

		@Override
		public int getCount() {
			return zhengcebean.size();
		}

		@Override
		public Object getItem(int index) {
			return zhengcebean.get(index);
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder2 viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder2();
				view = LayoutInflater.from(WorkCircle_DongTai_Activity.this)
						.inflate(R.layout.adapter_circleactionitem, null);
				viewHolder.dthuifu_massage_name = (TextView) view
						.findViewById(R.id.dthuifu_massage_name);
				viewHolder.dthuifu_massage_content = (TextView) view
						.findViewById(R.id.dthuifu_massage_content);
				viewHolder.dthuifu_massage_time = (TextView) view
						.findViewById(R.id.dthuifu_massage_time);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) view.getTag();
			}
			viewHolder.dthuifu_massage_name.setText(zhengcebean.get(position)
					.getName() + ": ");
			viewHolder.dthuifu_massage_content.setText(zhengcebean
					.get(position).getContent());
			return view;
		}

	}
	
	public class ViewHolder1 {
		private ImageView image_item;
	}

	/**
	 * Each element is one image reference from a post's split image string; tapping an image opens
	 * the full-screen viewer on all of that post's images.
	 */
	class GridAdapter extends BaseAdapter { // 九宫格图片显示

		public String[] image;

		public GridAdapter(String[] image) {
			this.image = image;
		}

		@Override
		public int getCount() {
			return image.length;
		}

		@Override
		public Object getItem(int index) {
			return image[index];
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			ViewHolder1 viewHolder;
			if (view == null) {

				viewHolder = new ViewHolder1();
				view = LayoutInflater.from(WorkCircle_DongTai_Activity.this)
						.inflate(R.layout.adapter_anquanimageshow, null);
				viewHolder.image_item = (ImageView) view.findViewById(R.id.image_item);
				view.setTag(viewHolder);

			} else {

				viewHolder = (ViewHolder1) view.getTag();

			}

			// Strips double quotes left by splitting a bracketed list. Example: "[\"a\",\"b\"]"
			// has its brackets removed, is split at the comma into "\"a\"" and "\"b\"", and
			// becomes "a" and "b".
			String imageurl = image[position].toString().replace("\"", "");

			// The URL is built by Static.getImgUrlMsg and then has "max/max" collapsed to "max";
			// the viewer URLs below are built the same way, so thumbnail and viewer load the same
			// addresses.
			mImagerLoader.displayImage(Static.getImgUrlMsg(imageurl).replace(
					"max/max", "max"), viewHolder.image_item, WorkCircle_DongTai_Activity.this.options2);
			viewHolder.image_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Stops the next onResume from reloading the list when the user returns from
					// the viewer.
					falg = false;

					Intent intent = new Intent(WorkCircle_DongTai_Activity.this,
							ImagePagerActivity.class);

					String imageurl = image[position].toString().replace("\"",
							"");
					String urlimage = Static.getImgUrlMsg(imageurl).replace(
							"max/max", "max");
					System.out.println("urlimage=" + urlimage);

					ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();

					ArrayList<String> urls_2 = new ArrayList<String>();
					// Every image of the post goes to the viewer and image_index picks the tapped
					// one. Example: tapping the third of four images sends four URLs and index 2.
					for (int i = 0; i < image.length; i++) {
						String imageurlinfo = image[i].toString().replace("\"",
								"");
						urls_2.add(Static.getImgUrlMsg(imageurlinfo).replace(
								"max/max", "max"));
					}

					ItemEntity entity3 = new ItemEntity("", "", "", urls_2);

					itemEntities.add(entity3);

					ItemEntity itemEntity = itemEntities.get(0);
					ArrayList<String> imageUrls = itemEntity.getImageUrls();
					intent.putExtra("image_urls", imageUrls);
					intent.putExtra("image_index", position);
					startActivity(intent);

				}
			});

			return view;

		}
	}

	public class ViewHolder {

		private LinearLayout mysend_message_liner;
		private GridView dt_message_imagesource;
		private ListView huifu_date_list;
		private ImageView dt_massage_image;
		private TextView dt_message_name;
		private TextView dt_message_content;
		private TextView dt_message_time;
		private ImageView dt_message_delete;
		private ImageView dt_message_send;
		private TextView line_center;
		private TextView dt_message_hfnumber;
		private ImageView dialog_image;

		private TextView circle_name;
		private TextView sysdt_message_time;
		private TextView sysdt_message_circel;
		private TextView sysdt_message_content;

	}

	public class ViewHolder2 {
		private TextView dthuifu_massage_name;
		private TextView dthuifu_massage_content;
		private TextView dthuifu_massage_time;

	}

	/**
	 * Row adapter over totalArrayList; it holds no copy, so its count and rows always reflect the
	 * list's current contents.
	 */
	class ListAdapter extends BaseAdapter {

		public ListAdapter() {
		}

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int index) {
			return totalArrayList.get(index);
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(WorkCircle_DongTai_Activity.this)
						.inflate(R.layout.adapter_workcircle, null);

				viewHolder.mysend_message_liner = (LinearLayout) view
						.findViewById(R.id.mysend_message_liner);

				viewHolder.dt_massage_image = (ImageView) view
						.findViewById(R.id.dt_massage_image);
				viewHolder.dt_message_name = (TextView) view
						.findViewById(R.id.dt_message_name);
				viewHolder.dt_message_content = (TextView) view
						.findViewById(R.id.dt_message_content);
				viewHolder.dt_message_time = (TextView) view
						.findViewById(R.id.dt_message_time);
				viewHolder.dt_message_delete = (ImageView) view
						.findViewById(R.id.dt_message_delete);
				viewHolder.dt_message_send = (ImageView) view
						.findViewById(R.id.dt_message_send);
				viewHolder.dt_message_imagesource = (GridView) view
						.findViewById(R.id.dt_message_imagesource);
				viewHolder.huifu_date_list = (ListView) view
						.findViewById(R.id.huifu_date_list);
				viewHolder.line_center = (TextView) view
						.findViewById(R.id.line_center);
				viewHolder.dt_message_hfnumber = (TextView) view
						.findViewById(R.id.dt_message_hfnumber);
				viewHolder.dialog_image = (ImageView) view
						.findViewById(R.id.dialog_image);

				viewHolder.circle_name = (TextView) view
						.findViewById(R.id.circle_name);

				viewHolder.sysdt_message_time = (TextView) view
						.findViewById(R.id.sysdt_message_time);
				viewHolder.sysdt_message_circel = (TextView) view
						.findViewById(R.id.sysdt_message_circel);
				viewHolder.sysdt_message_content = (TextView) view

				.findViewById(R.id.sysdt_message_content);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// A non-null flag marks a full post row; with a null flag the post body and avatar are
			// hidden and only the avatar click listener below is set.
			if (totalArrayList.get(position).getFlag() != null) {
				viewHolder.mysend_message_liner.setVisibility(View.VISIBLE);
				viewHolder.dt_massage_image.setVisibility(View.VISIBLE);
				mImagerLoader.displayImage(Static.getImgUrlMsg(
						totalArrayList.get(position).getImgsrc()).replace(
						"max/max", "max"), viewHolder.dt_massage_image,
						WorkCircle_DongTai_Activity.this.options);

				viewHolder.dt_message_name.setText(totalArrayList
						.get(position).getName());

				// CR and LF are removed before HTML parsing, so a line break in the text
				// only shows where the content itself has markup for it.
				String htmlstr = totalArrayList.get(position).getContent()
						.replaceAll("\r", "")
						.replaceAll("\n", "").replaceAll("\r", "");

				// The row's delete button appears only for the current user's own posts.
				if (BaseActivity.preferencesUtil.getUid().equals(
						totalArrayList.get(position).getPlayerId())) {
					viewHolder.dt_message_delete.setVisibility(View.VISIBLE);
				} else {
					viewHolder.dt_message_delete.setVisibility(View.GONE);
				}

				viewHolder.circle_name.setText(totalArrayList.get(position)
						.getCircleName());

				viewHolder.dt_message_content.setText(Html.fromHtml(htmlstr));

				viewHolder.dt_message_time
						.setText(totalArrayList.get(position).getTime());

				// Records the row index before DeleteItem, because the delete response removes the
				// row at pisition_del.
				viewHolder.dt_message_delete
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								pisition_del = position;
								DeleteItem(totalArrayList.get(position)
										.getId());
							}
						});

				// Stores the row and post id that the reply response and huifu need, then opens
				// the reply bar and raises the keyboard.
				viewHolder.dt_message_send
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								positionnewid = position;
								dymId = totalArrayList.get(position).getId();

								mLytEdittextVG.setVisibility(View.VISIBLE);
								onFocusChange(true);

							}
						});

				// Captured as a final local so the click handler can use this row's button as the
				// popup anchor.
				final View viewdialog = viewHolder.dialog_image;
				// Also stores the row for delete and reply before the popup offers either action.
				// dialogfalg2 true closes an open popup; dialogfalg false closes and re-arms;
				// otherwise a new popup is shown and both flags flip.
				viewHolder.dialog_image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						pisition_del = position;
						positionnewid = position;

						dymId = totalArrayList.get(position).getId();

						if (dialogfalg2) {

							mMorePopupWindow.dismiss();
							dialogfalg = true;
							dialogfalg2 = false;

						} else if (!dialogfalg) {

							mMorePopupWindow.dismiss();
							dialogfalg = true;

						} else {

							showMore(viewdialog, totalArrayList.get(position)
									.getId(), totalArrayList.get(position)
									.getPlayerId());
							dialogfalg = false;
							dialogfalg2 = true;
						}

					}
				});

				if (Html.fromHtml(totalArrayList.get(position).getContent())
						.toString().equalsIgnoreCase("2323")) {

					System.out.println("");

				}

				// Images arrive as one string such as "[a,b]": the brackets are removed and the
				// rest is split on commas. A string that is empty after stripping hides the grid.
				if (totalArrayList.get(position).getImages() != null
						&& !totalArrayList.get(position).getImages()
								.equals("")) {
					String imageurl = totalArrayList.get(position).getImages()
							.toString().replace("[", "").replace("]", "").trim();

					if (!imageurl.equals("")) {

						viewHolder.dt_message_imagesource
								.setVisibility(View.VISIBLE);

						String[] image = imageurl.split(",");
						// A new grid adapter is built on every bind, since convertView reuse means
						// the GridView may still hold another post's adapter.
						gridAdapter = new GridAdapter(image);

						viewHolder.dt_message_imagesource
								.setAdapter(gridAdapter);
					} else {

						viewHolder.dt_message_imagesource.setVisibility(View.GONE);
						if (gridAdapter != null) {
							gridAdapter.notifyDataSetChanged();
						}

					}

				} else {
					viewHolder.dt_message_imagesource.setVisibility(View.GONE);

				}

				// The label shows the reply count (0 when the list is null or empty) and the
				// nested list shows only when there is at least one reply.
				if (totalArrayList.get(position).getSonDynamic() != null
						&& totalArrayList.get(position).getSonDynamic().size() > 0) {

					viewHolder.dt_message_hfnumber.setText(getResources().getString(R.string.huifu_name_string)
							+ totalArrayList.get(position).getSonDynamic()
									.size());
					viewHolder.line_center.setVisibility(View.VISIBLE);

					viewHolder.huifu_date_list.setVisibility(View.VISIBLE);
					ListAdapter2 list2 = new ListAdapter2(
							totalArrayList.get(position).getSonDynamic());
					viewHolder.huifu_date_list.setAdapter(list2);

				} else {

					viewHolder.dt_message_hfnumber.setText(getResources().getString(R.string.huifu_name_string) + "0");
					viewHolder.line_center.setVisibility(View.VISIBLE);
					viewHolder.huifu_date_list.setVisibility(View.GONE);

				}

			} else {
				viewHolder.mysend_message_liner.setVisibility(View.GONE);
				viewHolder.dt_massage_image.setVisibility(View.GONE);
			}

			// Sets enterpeo to "0" so coming back from the profile page does not reload the feed.
			viewHolder.dt_massage_image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					enterpeo = "0";
					Intent intent2 = new Intent(
							WorkCircle_DongTai_Activity.this,
							PeopleInfo_Activity.class);
					intent2.putExtra("id",
							totalArrayList.get(position).getPlayerId());
					ScreenManager.getScreenManager().StartPage(
							WorkCircle_DongTai_Activity.this, intent2, true);

				}
			});

			return view;
		}
		
	}

	/**
	 * Shows the retry texts and hides the progress bar, without touching the list or the refresh
	 * indicators.
	 */
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shared failure and empty-result path: shows the retry texts, makes sure an adapter is
	 * attached, shows the empty layout only when no rows exist, and stops both list indicators.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}

		if (totalArrayList.size() > 0)
		{
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}

		onResetLoad();
	}

	// 输入键盘控制事件
	private void onFocusChange(boolean hasFocus) {
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) mCommentEdittext
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					// 调用系统输入法
					mCommentEdittext.requestFocus();
					imm.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(
							mCommentEdittext.getWindowToken(), 0);
					mLytEdittextVG.setVisibility(View.GONE);
				}
			}
		}, 100);
	}

	// 点击空白位置，输入键盘控制事件
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = this.getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				onFocusChange(false);
			}
			return super.dispatchTouchEvent(ev);
		}
		if (this.getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * window bounds, grown by 50px left and top, 70px right and 250px below. Example: a 600x80
	 * input at (100,1500) keeps the keyboard for touches with x in 50..770 and y in 1450..1830.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		boolean ret = false;
		if (v != null && (v instanceof EditText)) {
			int left = 0;
			int top = 0;
			int[] leftTop = { left, top };
			v.getLocationInWindow(leftTop); // 获取输入框当前的location位置
			left = leftTop[0] - 50;
			top = leftTop[1] - 50;
			int bottom = top + v.getHeight() + 300;
			int right = left + v.getWidth() + 120;
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				ret = false;
			} else {
				ret = true;
			}
		}
		return ret;
	}

}
