/*
 * Shows a paged list of system notification messages fetched over HTTP, and lets the user pull to
 * refresh, load more pages, retry after an error and open a message's detail page. Each fetch goes
 * through getybQuest, which puts start and end into the request URL. The reply comes back to
 * showResult, and isSucceed(boolean) handles the failure path. The isSucceed field gates requests:
 * it starts false, showResult or a failure report sets it true, and a pull that sends a request
 * clears it. isRefresh decides whether a reply replaces totalArrayList and builds a new adapter,
 * or is appended to the current list.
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
import cn.com.renvarex.mvc.model.MessageBean;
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
 * 邮件列表
 */
public class MessageListActivity extends BaseActivity implements Qry, View.OnClickListener, XListView.IXListViewListener {
	private RelativeLayout initLayout;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout liner_goodstype;
	private DisplayImageOptions options;
	private TextView p_textView;
	private TextView restartTextView;
	private TextView restart_textView2;
	private ProgressBar progressBar;
	private XListView mListView;
	private Handler mHandler;
	/**
	 * start is the page index passed into the URL. It begins at 0, a refresh resets it to 0, each
	 * load-more adds 1 (0, 1, 2…), and a failed load-more takes that step back; end stays 10 in
	 * every request.
	 */
	private int start = 0;
	private int end = 10;

	private CustomizeToast customizeToast;
	private ListAdapter listAdapter;
	public Button item3;
	/**
	 * Backing list for ListAdapter: a refresh reply clears it before adding, a load-more reply
	 * appends, and onActivityResult indexes into it by row position.
	 */
	private ArrayList<MessageBean> totalArrayList = new ArrayList<MessageBean>();

	/**
	 * True while the next reply should replace the list and install a new adapter; showResult sets
	 * it false once a non-empty page is shown, so later pages are appended.
	 */
	private boolean isRefresh = true;

	/**
	 * Request gate read by onRefresh and onLoadMore; while it is false a pull sends nothing. It
	 * starts false, so pulls before the first reply only stop the header or footer.
	 */
	private boolean isSucceed = false;
	/**
	 * Set only when a load-more request is sent, so that a failure can undo that page step in
	 * isSucceed(boolean).
	 */
	private boolean isLoadMore = false;

	private Intent intent;
	private String type = "";
	private String flag = "";
	private String gettype = "";
	private SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

	private ShowProgress showProgress;
	private Commonality commonality;
	private Commonality commonalityyb;

	
	private int pisition_removeid = -1;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_messagelist);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image).showImageForEmptyUri(R.drawable.main_myinfo_image).showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
		gettype = "1";
		flag = "1";
		// First request: page 0 with isRefresh still true, so the reply builds the list from
		// scratch.
		getybQuest();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.message_title_string));
		textView.setVisibility(View.VISIBLE);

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

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (XListView) findViewById(R.id.xListView);
		// 设置下拉刷新和上拉加载更多的监听 以及pulldown,和pullup时候的样式
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		mHandler = new Handler();

	}

	/**
	 * Hides the loading views and shows totalArrayList. It must run while isRefresh still marks a
	 * refresh, because only then is a new adapter made; otherwise the current adapter is notified.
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
	public void onRefresh() {
		// Posted rather than run inline. The refresh time is stamped even when the gate blocks the
		// request; the header is then stopped at once.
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
	public void onLoadMore() {
		// Same gate as onRefresh. The step of start is recorded through isLoadMore so a failure
		// reported to isSucceed(boolean) can return start to the page already shown.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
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
	 * Stamps the pull header with the current time as hour and minute in 24-hour form.
	 */
	private void onLoad() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	/**
	 * Ends both the pull-down and pull-up animations; called on every reply, every failure and
	 * every blocked pull.
	 */
	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry prompt: shows the loading views again and reloads page 0 as a refresh, without
		// checking the isSucceed gate.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			isRefresh = true;
			start = 0;
			getybQuest();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			Intent intent2 = new Intent(MessageListActivity.this, GiveTaFeedback_Activity.class);
			ScreenManager.getScreenManager().StartPage(MessageListActivity.this, intent2, true);
			break;
		}

	}

	@Override
	public void showResult(int id, Object object) {
		// Each reply opens the gate and stops the pull animations before the payload is checked,
		// so even an error lets the next pull through.
		if (id == Static.sysNotifys) {
			isSucceed = true;
			onResetLoad();
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Only code 1 counts as success; any other code or a null object goes to linkDead
				// and leaves the list as it was.
				if (commonality.getCode() == 1) {
					if (isRefresh) {
						totalArrayList.clear();// 首次加载要清除列表数据
					}
					// An empty page still leaves the list cleared when this was a refresh, so
					// linkDead finds zero items and shows the initial layout. On a load-more the
					// existing rows stay and only the retry prompt appears.
					if (commonality.getMessageBean().size() != 0) {
						for (int i = 0, size = commonality.getMessageBean().size(); i < size; i++) {
							totalArrayList.add(commonality.getMessageBean().get(i));// 添加每一个数据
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
			} else {
				linkDead();
			}
		}
	}

	@Override
	public void doQuery() {

	}

	/**
	 * Builds the GET URL by putting start and end into Static.urlsysNotifys and runs it as an
	 * LLAsyPostDataTask with an empty parameter map; showResult matches on the request id
	 * Static.sysNotifys.
	 */
	private void getybQuest() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostDataTask task = new LLAsyPostDataTask("", true, this, this, false, true);
		String messageNo = String.format(Static.urlsysNotifys, start, end);
		task.execute(new HttpQry("GET", Static.sysNotifys, messageNo, params, (File[]) null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Gets the shared progress dialog with the loading text and posts its display through handler.
	 */
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MessageListActivity.this);
			}
		});
	}

	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// A failure undoes a pending load-more's page step and lets the next pull send a request.
		if (!isSucceed) {
			if (isLoadMore) {
				start = start - 1;
				isLoadMore = false;
			}
			this.isSucceed = true;
		}
		// Every report, success or failure, redraws through linkDead, which shows the retry
		// prompt, and then stops the pull animations.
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
	 * Fallback display for errors and empty pages: it makes sure an adapter is attached, shows the
	 * retry texts and hides the spinner. The initial layout is shown only when there are no rows;
	 * a failed first load with 0 items shows it, while a failed load-more over 10 rows keeps the
	 * list visible.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 111 carries a row index under "positionid", the same extra that getView puts
		// when it opens the detail page. That row's hasRead becomes "2", so its marker is hidden
		// on the next redraw.
		switch (resultCode) {
		case 111: {
			int positionid = data.getExtras().getInt("positionid");
			totalArrayList.get(positionid).setHasRead("2");
			listAdapter.notifyDataSetChanged();
			break;
		}
		}
	}

	/**
	 * Reads rows straight from totalArrayList, so any change to that list must be followed by
	 * notifyDataSetChanged or a new adapter.
	 */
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
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder v;
			// Rows are recycled: a view is inflated and its children cached in a ViewHolder tag
			// only when convertView is null.
			if (convertView == null) {
				v = new ViewHolder();
				convertView = LayoutInflater.from(MessageListActivity.this).inflate(R.layout.adapter_messageitem, null);
				v.message_name_text = (TextView) convertView.findViewById(R.id.message_name_text);
				v.message_content_text = (TextView) convertView.findViewById(R.id.message_content_text);
				v.message_info_text = (TextView) convertView.findViewById(R.id.message_info_text);
				v.message_photo_image = (ImageView) convertView.findViewById(R.id.message_photo_image);
				convertView.setTag(v);
			} else {
				v = (ViewHolder) convertView.getTag();
			}

			v.message_name_text.setText(totalArrayList.get(position).getTitle());
			// Content is parsed as HTML for the preview, while the detail page gets the raw
			// string.
			v.message_content_text.setText(Html.fromHtml(totalArrayList.get(position).getContent()));

			// The info view is shown only for hasRead "1". Both branches set visibility because a
			// recycled row keeps its previous state.
			if (totalArrayList.get(position).getHasRead().equals(("1"))) {
				v.message_info_text.setVisibility(View.VISIBLE);
			}
			else {
				v.message_info_text.setVisibility(View.GONE);

			}

			// position is captured at each bind, so a recycled view's listener is replaced each
			// time and opens the row last bound to it.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent intent = new Intent(MessageListActivity.this, MessageDetail_Activity.class);
					intent.putExtra("messagedetail", totalArrayList.get(position).getContent());
					intent.putExtra("read", totalArrayList.get(position).getHasRead());
					intent.putExtra("id", totalArrayList.get(position).getId());
					intent.putExtra("positionid", position);
					ScreenManager.getScreenManager().StartPage(MessageListActivity.this, intent, true);
				}
			});

			return convertView;
		}

	}

	/**
	 * Holds the child views of one row so getView avoids repeated findViewById calls on recycled
	 * rows.
	 */
	public class ViewHolder {
		private TextView message_name_text;
		private TextView message_content_text;
		private TextView message_info_text;

		public ImageView message_photo_image;

	}
}
