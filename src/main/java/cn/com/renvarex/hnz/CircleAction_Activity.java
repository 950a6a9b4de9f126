/*
 * Shows one circle's actions as a paged list, filtered by one of three header tabs and ordered by
 * a choice made in a dropdown popup. doQuery builds a GET URL from the circle id taken from the
 * intent, the tab filter gettype, the page number start, the page size end and orderType, and
 * hands it to LLAsyPostImageTask with this activity as the callback. Replies come back through
 * showResult, which fills totalArrayList, the list that ListAdapter2 reads directly; failures come
 * through isSucceed(boolean). The isSucceed field gates pull-to-refresh and load-more so that a
 * pull only queries after the previous list request has answered, while tab, retry and ordering
 * clicks query at once.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import cn.com.renvarex.mvc.model.MyActionBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CircleAction_Activity extends BaseActivity implements Qry,
		View.OnClickListener, XListView.IXListViewListener {
	/**
	 * Adapter over totalArrayList; created by setContent on a refresh reply, or by linkDead when
	 * still null, so it can be null before the first reply arrives.
	 */
	public ListAdapter2 listAdapter2;
	/**
	 * Memory and disk caching, RGB_565 bitmaps, and one placeholder drawable for the loading,
	 * empty-URI and failure cases.
	 */
	private DisplayImageOptions options;// 图片设置
	private Intent intent;
	private CustomizeToast customizeToast;
	private Handler mHandler;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restartTextView;
	private TextView restart_textView2;
	private RelativeLayout initLayout;
	private LinearLayout back_image_left, search_image_left, menu_image_right;
	private LinearLayout liner_goodstype;
	public LinearLayout liner_changdu;
	private LinearLayout liner_info1, liner_info2, liner_info3;
	private TextView text_dbrw, text_ybrw, text_text3;
	private TextView text_line1, text_line2, text_line3;

	private PopupWindow mPopupWindow;

	private Button item3, item4;
	private ImageView item_imageView;

	/**
	 * start is a page number, not a row offset: it is sent as number= and moves by one per
	 * load-more. end is the page size sent as size=, so the third page is number=2&size=10.
	 */
	private int start = 0;
	private int end = 10;
	private XListView xListView2;
	/**
	 * Backing list for ListAdapter2; cleared by a tab switch or by a list reply that arrives while
	 * isRefresh is true, and appended to by every other non-empty page.
	 */
	private ArrayList<MyActionBean> totalArrayList = new ArrayList<MyActionBean>();
	/**
	 * True means the next list reply replaces the list and setContent builds a fresh adapter; it
	 * is turned off after the first non-empty page.
	 */
	private boolean isRefresh = true;
	private boolean ifRefresh = false;

	private ShowProgressHide showProgress;
	/**
	 * Starts false, so a pull made before the first reply only stops the XListView spinners.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks a pending load-more so that isSucceed(false) can step start back one page.
	 */
	private boolean isLoadMore = false;
	private Commonality commonality;
	private int pisition_id = -1;
	// 存储数据
	public String name = "", id = "", roletype = "", circle = "", zhangli = "",
			type = "", show = "";
	ArrayList<View> allView = new ArrayList<View>();
	ArrayList<View> allView1 = new ArrayList<View>();
	private ListView xListView;
	private View view;
	private PopupWindow popupWindowcheck;
	public int beforeid = -1;
	/**
	 * Filter segment of the query path; empty until the first onResume sets "-1", and the three
	 * tabs set it to "-1", "2" and "3".
	 */
	private String gettype = "";
	private ImageView imageView_pop;

	/**
	 * Row index into totalArrayList that the deleteAct and updateStatusAct replies act on.
	 */
	public int delposition = -1;
	/**
	 * Status compared with "2" and "3" when an updateStatusAct reply succeeds.
	 */
	public String states = "";

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_myaction);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);
		intent = this.getIntent();
		// Each extra is read only when present, so a missing one keeps the empty-string default;
		// circle goes straight into the request URL.
		if (intent.hasExtra("zhangli")) {
			zhangli = intent.getStringExtra("zhangli");
		}
		if (intent.hasExtra("circle")) {
			circle = intent.getStringExtra("circle");
		}
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		if (intent.hasExtra("show")) {
			show = intent.getStringExtra("show");
		}
		// Header views are bound before the list views; onResume then issues the first query, and
		// its reply handling needs both sets of views.
		setTitle();
		initContent();
	}

	/**
	 * 设置头部
	 * */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(this.getResources().getString(
				R.string.circle_xindgonginfotit_string));

		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setBackgroundResource(R.drawable.add_circle_action_image);
		item3.setOnClickListener(this);
		item4 = (Button) findViewById(R.id.item4);
		item4.setVisibility(View.GONE);
		item4.setOnClickListener(this);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.checkitem_list_image);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);

		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		liner_changdu = (LinearLayout) findViewById(R.id.liner_changdu);
		text_line1 = (TextView) findViewById(R.id.text_line1);
		text_line2 = (TextView) findViewById(R.id.text_line2);
		text_line3 = (TextView) findViewById(R.id.text_line3);
		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.GONE);

		liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
		liner_info1.setOnClickListener(this);
		liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
		liner_info2.setOnClickListener(this);
		liner_info3 = (LinearLayout) findViewById(R.id.liner_info3);
		liner_info3.setOnClickListener(this);

		text_dbrw = (TextView) findViewById(R.id.text_dbrw);

		text_ybrw = (TextView) findViewById(R.id.text_ybrw);
		text_text3 = (TextView) findViewById(R.id.text_text3);

		// The first tab starts highlighted (black text, pressed underline), matching the "-1"
		// filter that onResume chooses first.
		text_dbrw.setTextColor(this.getResources().getColor(R.color.black));
		text_ybrw.setTextColor(this.getResources().getColor(R.color.orange));
		text_text3.setTextColor(this.getResources().getColor(R.color.orange));

		text_line1.setBackgroundColor(this.getResources().getColor(
				R.color.hyjlpressed));
		// setHeight takes pixels, so each tab underline is a fixed 2-pixel bar whatever the screen
		// density.
		text_line1.setHeight(2);
		text_line2.setBackgroundColor(this.getResources().getColor(
				R.color.hyjlnormal));
		text_line2.setHeight(2);
		text_line3.setBackgroundColor(this.getResources().getColor(
				R.color.hyjlnormal));
		text_line3.setHeight(2);
		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.VISIBLE);
		text_line3.setVisibility(View.VISIBLE);
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		xListView2 = (XListView) findViewById(R.id.xListView2);
		// Turns on the load-more footer; with this activity as listener, the list's pull gestures
		// arrive in onRefresh and onLoadMore.
		xListView2.setPullLoadEnable(true);
		xListView2.setXListViewListener(this);
		xListView2.setVisibility(View.VISIBLE);
		// The Handler binds to the looper of the thread that runs initContent; onRefresh and
		// onLoadMore post their work through it.
		mHandler = new Handler();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume starts on the "-1" filter; every resume reloads the chosen filter from
		// page 0, so coming back from another screen reloads from the top.
		if (gettype.equals("")) {
			gettype = "-1";
		}
		isRefresh = true;
		start = 0;
		doQuery();
		// Cleared after the query starts so that pulls made before the reply only stop the
		// spinners instead of sending a second request.
		isSucceed = false;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Posted rather than run inline, so the query starts after the list's gesture callback has
		// returned.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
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

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// isSucceed is cleared right after the query starts, so a second pull before the
				// reply only stops the footer and updates the refresh time.
				if (isSucceed) {
					isRefresh = false;
					// Next page: from start 0 this sends number=1, and the reply is appended
					// because isRefresh is now false.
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

	// 下拉加载时间
	private void onLoad() {
		// Uses the device's default locale; the formatted minute-resolution time becomes the pull
		// header's last-refresh label.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = (df.format(new Date(System.currentTimeMillis())));

		xListView2.setRefreshTime(nowTime);
	}

	// 停止刷新和加载
	private void onResetLoad() {
		xListView2.stopRefresh();
		xListView2.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
		// The three tab cases differ only in which label turns black, which underline gets the
		// pressed color, and the gettype value. Each shows the loading layout, hides the retry
		// texts, and clears the list before querying page 0.
		case R.id.liner_info1:
			text_dbrw.setTextColor(this.getResources().getColor(R.color.black));
			text_ybrw.setTextColor(this.getResources().getColor(R.color.orange));
			text_text3.setTextColor(this.getResources()
					.getColor(R.color.orange));
			text_line1.setBackgroundColor(this.getResources().getColor(
					R.color.hyjlpressed));
			text_line1.setHeight(2);
			text_line2.setBackgroundColor(this.getResources().getColor(
					R.color.hyjlnormal));
			text_line2.setHeight(2);
			text_line3.setBackgroundColor(this.getResources().getColor(
					R.color.hyjlnormal));
			text_line3.setHeight(2);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			text_line3.setVisibility(View.VISIBLE);
			isRefresh = true;
			start = 0;
			gettype = "-1";
			xListView2.setVisibility(View.VISIBLE);
			totalArrayList.clear();
			if (listAdapter2 != null) {
				// Notifying right after the clear removes the old rows at once instead of leaving
				// them on screen until the new page arrives.
				listAdapter2.notifyDataSetChanged();
			}
			doQuery();
			break;
		// Second tab: same reset as the first, with filter "2".
		case R.id.liner_info2:
			text_dbrw
					.setTextColor(this.getResources().getColor(R.color.orange));
			text_ybrw.setTextColor(this.getResources().getColor(R.color.black));
			text_text3.setTextColor(this.getResources()
					.getColor(R.color.orange));
			text_line1.setBackgroundColor(this.getResources().getColor(
					R.color.hyjlnormal));
			text_line1.setHeight(2);
			text_line2.setBackgroundColor(this.getResources().getColor(
					R.color.hyjlpressed));
			text_line2.setHeight(2);
			text_line3.setBackgroundColor(this.getResources().getColor(
					R.color.hyjlnormal));
			text_line3.setHeight(2);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			text_line3.setVisibility(View.VISIBLE);

			isRefresh = true;
			start = 0;
			gettype = "2";
			xListView2.setVisibility(View.VISIBLE);
			totalArrayList.clear();
			if (listAdapter2 != null) {
				listAdapter2.notifyDataSetChanged();
			}
			doQuery();
			break;
		// Third tab: same reset, with filter "3".
		case R.id.liner_info3:
			text_dbrw
					.setTextColor(this.getResources().getColor(R.color.orange));
			text_ybrw
					.setTextColor(this.getResources().getColor(R.color.orange));
			text_text3.setTextColor(this.getResources().getColor(R.color.black));
			text_line1.setBackgroundColor(this.getResources().getColor(
					R.color.hyjlnormal));
			text_line1.setHeight(2);
			text_line2.setBackgroundColor(this.getResources().getColor(
					R.color.hyjlnormal));
			text_line2.setHeight(2);
			text_line3.setBackgroundColor(this.getResources().getColor(
					R.color.hyjlpressed));
			text_line3.setHeight(2);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			text_line3.setVisibility(View.VISIBLE);

			isRefresh = true;
			start = 0;
			gettype = "3";
			xListView2.setVisibility(View.VISIBLE);
			totalArrayList.clear();
			if (listAdapter2 != null) {
				listAdapter2.notifyDataSetChanged();
			}
			doQuery();
			break;

		// Both back controls go through ScreenManager before finishing, so its page record is
		// updated along with closing the activity.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// Retry reloads page 0 with the current gettype and orderType, replacing the list because
		// isRefresh is set.
		case R.id.restart_textView:
			// 加载错误的话重新加载
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			isRefresh = true;
			start = 0;
			doQuery();
			break;
		// Opens the ordering popup below the header strip liner_changdu.
		case R.id.item_imageView:
			// 筛选mypopwindow
			showPopupWindow(liner_changdu);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void showResult(int id, Object object) {
		// List reply. Only the content of the first MyActionBean in the reply is read.
		if (id == Static.findMyAct) { // 我的行动
			// Setting this lets the next pull-to-refresh or load-more run. A list reply sets it,
			// and so does a failed request (see isSucceed).
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// On a refresh the old rows go first: a 10-row reply after a refresh leaves 10
				// rows, while after a load-more it makes 20.
				if (isRefresh) {
					totalArrayList.clear();
				}
				// An empty page leaves isRefresh unchanged and goes to linkDead, which shows the
				// empty layout only if the list itself is empty.
				if (commonality.getMyActionBean().get(0).getContent().size() != 0) {
					int size = commonality.getMyActionBean().get(0)
							.getContent().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getMyActionBean().get(0)
								.getContent().get(i));
					}
					setContent();
					// Later pages append, and setContent only notifies the existing adapter
					// instead of replacing it.
					isRefresh = false;
				} else {
					linkDead();
				}
				// Cleared on any non-null reply, so a later failure no longer rolls start back.
				isLoadMore = false;
			} else {
				linkDead();
			}
		}
		// Delete reply: code 1 removes row delposition and refreshes the list. Otherwise
		// login_status "2" opens LoginActivity with logintype "2", and any other failure shows the
		// server's desc in a toast.
		if (id == Static.deleteAct) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				totalArrayList.remove(delposition);
				listAdapter2.notifyDataSetChanged();
				linkDead();
			} else {
				if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(CircleAction_Activity.this,
							LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(
							CircleAction_Activity.this, intent, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		// Status-change reply: on code 1 the new status "2" or "3" is written to row delposition.
		// Unless gettype is "0", the row is then also removed from the list. Failures are handled
		// as in the delete reply.
		if (id == Static.updateStatusAct) { // 取消或终止行动
			Commonality commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				if (states.equals("2")) {
					totalArrayList.get(delposition).setStatus("2");
				} else if (states.equals("3")) {
					totalArrayList.get(delposition).setStatus("3");
				}
				if (!gettype.equals("0")) {
					totalArrayList.remove(delposition);
				}
				listAdapter2.notifyDataSetChanged();
				linkDead();
			} else {
				if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(CircleAction_Activity.this,
							LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(
							CircleAction_Activity.this, intent, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}

	}

	/**
	 * Hides the loading views. A refresh reply gets a new adapter, which also resets the scroll
	 * position; an appended page only notifies the current one.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter2 = new ListAdapter2();
			xListView2.setAdapter(listAdapter2);
		} else {
			listAdapter2.notifyDataSetChanged();
		}
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		// Example URL: with circle "7", gettype "2", start 1 and orderType "0", this requests
		// urlprojects + "7/1/2/findByCircleIdForApp?number=1&size=10&orderType=0". The params map
		// is empty and no files are sent; the request is tagged with Static.findMyAct, the id
		// showResult checks for list replies.
		LLAsyPostImageTask llasyp = new LLAsyPostImageTask("", true, this,
				this, false, true);
		HttpQry httpQry = new HttpQry(
				"GET",
				Static.findMyAct,
				Static.urlprojects
						+ circle
						+ "/1/"
						+ gettype
						+ "/findByCircleIdForApp?number="
						+ start
						+ "&size="
						+ end
						+ "&orderType="
						+ orderType, params, (File[]) null);
		llasyp.execute(httpQry);
	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is shown through the inherited handler rather than directly in the
		// callback.
		showProgress = ShowProgressHide.getInstance(this, this.getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgressHide(CircleAction_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * A false flag lets the next pull query again, a failed load-more the same page. Success or
	 * failure, this shows the retry and empty state and stops both XListView spinners.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		if (!isSucceed) {
			this.isSucceed = true;
			if (isLoadMore) {
				// Example: a failed load-more of page 2 sets start back to 1, so the next
				// load-more asks for page 2 again.
				start--;
				isLoadMore = false;
			}
		}
		linkDead();
		onResetLoad();
	}

	/**
	 * Shows the retry texts and hides the spinner. It attaches an adapter if none exists yet and
	 * shows the empty layout only when totalArrayList has no rows. Reply handling calls it after
	 * an empty page, a failure, or a successful delete or status change.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter2 == null) {
			listAdapter2 = new ListAdapter2();
			xListView2.setAdapter(listAdapter2);
		} else {
			listAdapter2.notifyDataSetChanged();
		}
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	public class ViewHolder2 {
		private TextView myxingdong_content, myxingdong_createname,
				myxingdong_role, myxingdong_circle;
		public LinearLayout circle_info_liner;
		public ImageView select_check_text;

	}

	/**
	 * Reads totalArrayList on every call, so any code that changes the list must call
	 * notifyDataSetChanged. Every row reports item id 0.
	 */
	class ListAdapter2 extends BaseAdapter {
		int positionid = -1;

		public ListAdapter2() {

		}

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
			return 0;
		}

		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			final ViewHolder2 vh;
			// Inflates and tags a holder only when no recycled view is passed in; otherwise it
			// reuses the holder stored in the view's tag.
			if (arg1 == null) {
				vh = new ViewHolder2();
				arg1 = LayoutInflater.from(CircleAction_Activity.this).inflate(
						R.layout.adapter_myactionitem, null);

				vh.myxingdong_content = (TextView) arg1
						.findViewById(R.id.myxingdong_content);
				vh.myxingdong_createname = (TextView) arg1
						.findViewById(R.id.myxingdong_createname);
				vh.myxingdong_role = (TextView) arg1
						.findViewById(R.id.myxingdong_role);
				vh.myxingdong_circle = (TextView) arg1
						.findViewById(R.id.myxingdong_circle);
				vh.select_check_text = (ImageView) arg1
						.findViewById(R.id.select_check_text);
				vh.circle_info_liner = (LinearLayout) arg1
						.findViewById(R.id.circle_info_liner);
				arg1.setTag(vh);
			} else {
				vh = (ViewHolder2) arg1.getTag();
			}
			// Fills in the title, player name and role name. The circle text, the info row and the
			// check image are hidden on every row, recycled rows included.
			vh.myxingdong_content.setText(totalArrayList.get(arg0).getTitle());
			vh.myxingdong_createname.setText(totalArrayList.get(arg0)
					.getPlayer().getName());
			vh.myxingdong_role.setText(totalArrayList.get(arg0).getRole()
					.getName());

			vh.myxingdong_circle.setVisibility(View.GONE);
			vh.circle_info_liner.setVisibility(View.GONE);
			vh.select_check_text.setVisibility(View.GONE);
			return arg1;
		}
	}

	public class ViewHolder8 {
		private TextView circle_role_name;
		private ImageView select_image;
		private ImageView xingdong_logo_image;
	}

	/**
	 * Adapter for the ordering popup. circlepositio marks the checked row, and -1 (nothing chosen
	 * yet) checks row 0.
	 */
	class ListAdapter8 extends BaseAdapter {
		int positionid = -1;
		public String[] str;

		public ListAdapter8(String[] str) {
			this.str = str;
		}

		@Override
		public int getCount() {
			return str.length;
		}

		@Override
		public Object getItem(int arg0) {
			return str[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			final ViewHolder8 vh;
			if (arg1 == null) {
				vh = new ViewHolder8();
				arg1 = LayoutInflater
						.from(CircleAction_Activity.this)
						.inflate(R.layout.adapter_circleriteminfo, null);
				vh.circle_role_name = (TextView) arg1
						.findViewById(R.id.circle_role_name);
				vh.select_image = (ImageView) arg1
						.findViewById(R.id.select_image);
				vh.xingdong_logo_image = (ImageView) arg1
						.findViewById(R.id.xingdong_logo_image);
				arg1.setTag(vh);
			} else {
				vh = (ViewHolder8) arg1.getTag();
			}
			vh.circle_role_name.setText(str[arg0]);
			vh.xingdong_logo_image.setVisibility(View.GONE);

			if (circlepositio != -1) {
				if (circlepositio == arg0) {
					vh.select_image.setVisibility(View.VISIBLE);
				} else {
					vh.select_image.setVisibility(View.GONE);
				}
			} else {
				if (arg0 == 0) {
					vh.select_image.setVisibility(View.VISIBLE);
				} else {
					vh.select_image.setVisibility(View.GONE);
				}
			}

			// A tap dismisses the popup, remembers the row, and maps rows 0, 1 and 2 to orderType
			// "-1", "0" and "1". It then reloads page 0 with the current tab filter, so tapping
			// the second row sends orderType=0.
			arg1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg1) {
					popupWindowcheck.dismiss();
					circlepositio = arg0;
					if(arg0==0){
						orderType = "-1";
					}else if(arg0==1){
						orderType = "0";
					}else if(arg0==2){
						orderType = "1";
					}
					isRefresh = true;
					start = 0;
					doQuery();
				}
			});
			return arg1;
		}
	}

	/**
	 * Sent with every list query and kept across popups, tab switches and resumes.
	 */
	public String orderType = "-1";

	/**
	 * Kept on the activity, so the checkmark survives showPopupWindow building a new adapter on
	 * each call.
	 */
	public int circlepositio = -1;

	/**
	 * Builds a new view, adapter and PopupWindow on every call. The popup is half the screen wide
	 * and focusable, and a background drawable is set so that touches outside it can dismiss it.
	 */
	private void showPopupWindow(View parent) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(this.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.popupwindows_circle1, null);
		xListView = (ListView) view.findViewById(R.id.xListView);

		String[] str = {
				this.getResources().getString(R.string.circle_allaction_string),
				this.getResources().getString(R.string.circle_juesetit_string),
				this.getResources().getString(
						R.string.circle_chengyuantit_string) };
		ListAdapter8 groupAdapter = new ListAdapter8(str);
		xListView.setAdapter(groupAdapter);

		// 获取窗口宽度
		@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay();
		Point screenSize = new Point();
		display.getSize(screenSize);
		int width = screenSize.x;
		int height = screenSize.y;

		popupWindowcheck = new PopupWindow(view, (width / 2),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindowcheck.setFocusable(true);
		popupWindowcheck.setOutsideTouchable(true);
		popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());

		/**
		 * 获取屏幕宽度的一半作为偏移
		 */
		WindowManager manager = (WindowManager) this
				.getSystemService(this.WINDOW_SERVICE);
		// Offsets the popup by half the screen width from the anchor's left edge: on a
		// 1080-pixel-wide screen the popup is 540 pixels wide and shifted 540 pixels right.
		int xPos = manager.getDefaultDisplay().getWidth() / 2;

		Log.i("coder", "xPos:" + xPos);

		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// Window alpha is set to 1 both before showing and on dismiss, so the activity behind the
		// popup is never left dimmed.
		params.alpha = 1.0f;
		this.getWindow().setAttributes(params);
		popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = CircleAction_Activity.this
						.getWindow().getAttributes();
				params.alpha = 1f;
				CircleAction_Activity.this.getWindow().setAttributes(params);
			}

		});

		popupWindowcheck.showAsDropDown(parent, xPos, 0);
	}

}
