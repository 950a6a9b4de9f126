/*
 * Shows a paged list of invitation feedback records fetched from the server, and lets the user
 * pull down to reload or push up to fetch the next page. Every load goes through getybQuest, and
 * its answer arrives in showResult, which appends the returned beans to totalArrayList for
 * ListAdapter to draw. The lifecycle, the pull callbacks and the result handler all share the page
 * counter start and the flags isRefresh, isSucceed and isLoadMore. isRefresh decides whether the
 * list is cleared and the adapter rebuilt, and isSucceed lets a pull send a new request only after
 * the previous one has answered.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.GaveTaFeedbackBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @function: 邀请反馈
 */
public class YaoQingFeedback_Activity extends BaseActivity implements Qry,
		View.OnClickListener, XListView.IXListViewListener {

	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout liner_goodstype;
	private LinearLayout menu_image_right;

	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restartTextView;
	private TextView restart_textView2;
	private DisplayImageOptions options;
	private XListView mListView;// ListView
	private ListAdapter listAdapter;// adapter
	private Handler mHandler;// 下拉刷新
	private ShowProgress showProgress;

	/**
	 * Page index, not an item offset: it is sent as the number query parameter and grows by one
	 * per load more, so after two load-more calls the URL carries number=2&size=10.
	 */
	private int start = 0;// 开始
	/**
	 * Sent as the size query parameter of every request.
	 */
	private int end = 10;// 每页的数量

	/**
	 * Single backing list for the adapter; it is cleared only when a list response arrives while
	 * isRefresh is true, so pages fetched by load more accumulate in order.
	 */
	private ArrayList<GaveTaFeedbackBean> totalArrayList = new ArrayList<GaveTaFeedbackBean>();

	/**
	 * True means the next list response replaces the rows and a fresh adapter is attached;
	 * showResult sets it to false after a non-empty page.
	 */
	private boolean isRefresh = true;// 是否刷新了
	/**
	 * Starts false, so a pull gesture before the first response only stops the indicators; it
	 * becomes true when a list response or a failure is reported, and a pull clears it again when
	 * it sends a new request.
	 */
	private boolean isSucceed = false;// 是否刷新成功了
	private boolean isLoadMore = false;// 是否加载更多

	private Intent intent;
	private String type = "";
	private String flag = "";
	private String gettype = "";
	public Button item3;
	private RelativeLayout initLayout;
	public ImageView item_imageView;
	private SimpleDateFormat simpleFormat = new SimpleDateFormat(
			"yyyy-MM-dd hh:mm:ss");
	private int pisition_removeid = -1;

	public String yaoqingrenid = "";
	public String yaoqingroleid = "";

	private CustomizeToast customizeToast;

	private Commonality commonality;
	private Commonality commonalityyb;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_yaoqingfeedback);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();

		customizeToast = new CustomizeToast(this);

		setTitle();
		initContent();
	}

	@Override
	protected void onResume() {
		gettype = "1";

		isRefresh = true;
		start = 0;
		getybQuest();
		super.onResume();
	}

	private void setTitle() {

		ImageView button1 = (ImageView) this.findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) this.findViewById(R.id.item2);
		textView.setText(getResources().getString(
				R.string.fk_yaoqingfeedbacktitle_string));
		textView.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.add_circle_action_image);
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
	}

	/**
	 * 初始化 内容 框架
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (XListView) findViewById(R.id.xListView);
		// Enables the footer gesture; both pull gestures call back into onRefresh and onLoadMore
		// of this activity.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}

	/**
	 * Hides the loading views and, while isRefresh is true, attaches a new adapter so the list
	 * starts over; otherwise it only notifies the existing adapter of appended rows. showResult
	 * calls it before setting isRefresh to false, and that order matters.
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

	/*********************************** 上拉 下拉 *********************************/

	@Override
	public void onRefresh() {// 下拉刷新
		// A new request is sent only if the last one answered; otherwise the header and footer
		// animations are simply stopped. The refresh time label is updated in both cases.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					getybQuest();
					isSucceed = false;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {// 上拉加载下一页
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					// Moves to the next page, for example start 1 becomes 2 and the request asks
					// for number=2.
					start = start + 1;
					getybQuest();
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
	 * Writes the current time, in 24-hour yyyy-MM-dd HH:mm form, into the list header as the last
	 * refresh time.
	 */
	private void onLoad() {
		// 当前时间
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
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			YaoQingFeedback_Activity.this.finish();
			break;

		// Behaves exactly like the back arrow: the page is popped through ScreenManager and the
		// activity finishes.
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			YaoQingFeedback_Activity.this.finish();
			break;

		case R.id.item_imageView:// 添加邀请大使
			Intent intent4 = new Intent(YaoQingFeedback_Activity.this,
					AddYaoQing_XD_Activity.class);
			ScreenManager.getScreenManager().StartPage(YaoQingFeedback_Activity.this, intent4, true);
			break;
		// Retry link made visible by linkDead; it reloads from page 0 and replaces the rows.
		case R.id.restart_textView:
			isRefresh = true;
			start = 0;
			getybQuest();
			break;
		default:
			break;
		}
	}

	/**
	 * Stored in each row view's tag so recycled rows reuse the three looked-up text views instead
	 * of searching the layout again.
	 */
	public class ViewHolder {
		private TextView yaoqingfeedback_type_text;
		private TextView yaoqingfeedback_content;
		private TextView yaoqingfeedback_time;
	}

	class ListAdapter extends BaseAdapter {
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
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View view, final ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(YaoQingFeedback_Activity.this)
						.inflate(R.layout.adapter_yaoqingfeedbacklist, null);
				viewHolder.yaoqingfeedback_type_text = (TextView) view
						.findViewById(R.id.yaoqingfeedback_type_text);
				viewHolder.yaoqingfeedback_content = (TextView) view
						.findViewById(R.id.yaoqingfeedback_content);
				viewHolder.yaoqingfeedback_time = (TextView) view
						.findViewById(R.id.yaoqingfeedback_time);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			viewHolder.yaoqingfeedback_time
					.setText(totalArrayList.get(position).getCreatDate());
			// Status "0" shows the not-yet-answered label; any other status value shows the
			// answered label.
			if (totalArrayList.get(position).getStatus().equals("0")) {
				viewHolder.yaoqingfeedback_type_text
						.setText(getResources().getString(
								R.string.fankui_weifk_string));
			} else {
				viewHolder.yaoqingfeedback_type_text
						.setText(getResources().getString(
								R.string.fankui_yifk_string));
			}

			// Built as HTML so that Html.fromHtml renders the fixed resource texts in color
			// #333333, while the invited name and role name take the view's own styling. The row
			// reads: prefix, name, middle text, role name, suffix.
			String role_info = "<font color='#333333' size=15>"
					+ getResources()
							.getString(R.string.fankui_info3_2_string)
					+ "</font>"
					+ totalArrayList.get(position).getInvitedName()
					+ "<font color='#333333' size=15>"
					+ getResources()
							.getString(R.string.fankui_info3_3_string)
					+ "</font>"
					+ totalArrayList.get(position).getInviteRoleName()
					+ "<font color='#333333' size=15>"
					+ getResources()
							.getString(R.string.fankui_info3_1_string)
					+ "</font>";
			viewHolder.yaoqingfeedback_content
					.setText(Html.fromHtml(role_info));
			return view;
		}
	}

	@Override
	public void showResult(int types, Object object) {// 数据请求返回
		if (types == Static.getInviteFeedback) {// 获取反馈列表
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Clears only on a refresh, so a load-more page is appended after the existing
				// rows.
				if (isRefresh)
					totalArrayList.clear();
				// An empty page keeps the existing rows and goes to linkDead instead of
				// setContent; isRefresh then stays unchanged.
				if (commonality.getGaveTaFeedbackList().size() != 0) {// 判断请求到的数据是否为空
					int size = commonality.getGaveTaFeedbackList().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getGaveTaFeedbackList()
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
			}
		}
		// Answer to submitting an invitation. Code 1 reloads the list from page 0. Login status
		// "2" opens the login screen with logintype "2". Anything else shows the server's
		// description in a toast.
		if (types == Static.commitInviteFeedback) {// 邀请大使成功后 再次获取反馈列表
			// 数据请求返回
			Commonality commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				isRefresh = true;
				start = 0;
				getybQuest();
			} else {// 状态为2 需登录
				if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {// 未登录
					Intent intent = new Intent(YaoQingFeedback_Activity.this,
							LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(
							YaoQingFeedback_Activity.this, intent, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * 获取 邀请 大使 反馈列表
	 */
	private void getybQuest() {
		// The paging values travel in the URL query, while the posted body only carries
		// showtype=1.
		Map<String, String> params = new HashMap<String, String>();
		params.put("showtype", "1");
		new LLAsyPostDataTask("", true, YaoQingFeedback_Activity.this, this,
				false, true).execute(new HttpQry("POST",
				Static.getInviteFeedback, Static.urlgetInviteFeedback
						+ "?number=" + start + "&size=" + end, params, (File[]) null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(YaoQingFeedback_Activity.this,
				getResources().getString(R.string.loading));
		// The dialog is displayed from a Runnable posted to handler rather than directly.
		handler.post(new Runnable() {
			public void run() {
				showProgress
						.showProgress(YaoQingFeedback_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Treats any reported outcome as an answered request. The flag is set to true, the retry
		// views are shown and both pull animations stop, so the next pull can send a new request.
		this.isSucceed = true;
		linkDead();
		onResetLoad();
	}

	private void dataIsEmpty() {
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shows the retry views after a failed or empty load, and attaches an adapter if none exists
	 * yet so the rows already held stay visible. initLayout is shown only while totalArrayList is
	 * empty. For example, an empty first page shows it, while an empty third page keeps the twenty
	 * rows already loaded and hides it.
	 */
	private void linkDead() {
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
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

}
