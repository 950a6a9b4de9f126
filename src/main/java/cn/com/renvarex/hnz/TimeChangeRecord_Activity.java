/*
 * Shows a paged, pull-to-refresh list of TimeChangeRecordBean entries fetched from
 * urlgetMyTimeBankHistory. onResume, the retry text and list pulls call getybQuest, which sends a
 * GET with page number start and page size end; the reply comes back through the Qry callbacks
 * showResult (data) and isSucceed (outcome). isRefresh decides whether totalArrayList is cleared
 * and a new adapter attached, and isLoadMore lets a failed load-more step start back. isSucceed
 * gates pulls so that a new pull request is sent only after the previous reply. Each row shows
 * creator and date plus either plain content or a nested list split out of a bracketed contentArr
 * string.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.TimeChangeRecordBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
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

public class TimeChangeRecord_Activity extends BaseActivity implements Qry,
		android.view.View.OnClickListener, XListView.IXListViewListener {
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restartTextView;

	/**
	 * Zero-based page number sent as "number": a refresh sets it to 0, load-more adds 1, and a
	 * failed load-more subtracts 1.
	 */
	private int start = 0;
	/**
	 * Page size sent as "size"; it never changes from 10.
	 */
	private int end = 10;

	private ShowProgress showProgress;

	private ArrayList<TimeChangeRecordBean> totalArrayList = new ArrayList<TimeChangeRecordBean>();

	private XListView mListView;
	private Handler mHandler;
	private ListAdapter listAdapter;
	/**
	 * When true, the next non-empty page replaces totalArrayList and the adapter; showResult
	 * clears it after such a page.
	 */
	private boolean isRefresh = true;
	/**
	 * False until the first reply arrives; while it is false, pulls only stop the header and
	 * footer instead of sending a request.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;

	private Commonality commonality;
	private Commonality commonalityyb;

	private String type = "";
	private TextView restart_textView2;
	private String flag = "";
	private String gettype = "";

	private SimpleDateFormat simpleFormat = new SimpleDateFormat(
			"yyyy-MM-dd hh:mm:ss");

	private CustomizeToast customizeToast;
	private DisplayImageOptions options;

	public Button item3;
	private LinearLayout liner_goodstype;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;

	private int pisition_removeid = -1;

	public String yaoqingrenid = "";
	public String yaoqingroleid = "";
	private Intent intent;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_timechangerecord);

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
		// Each return to the foreground refetches page 0 and replaces the list.
		gettype = "1";
		isRefresh = true;
		start = 0;
		getybQuest();

		super.onResume();
	}

	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);

		TextView tv2 = (TextView) findViewById(R.id.item2);
		tv2.setText(getResources().getString(R.string.timeyinh_rocord_string));
		tv2.setVisibility(View.VISIBLE);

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

		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}

	/**
	 * On a refresh, a new adapter is attached, rebuilding the list view. For a later page, only
	 * notifyDataSetChanged is called, so the appended rows show without rebuilding.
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
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A pull only sends a request once the previous response has set isSucceed.
				// Otherwise the header is stopped and only the refresh time label is updated.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					getybQuest();
					isSucceed = false;
				} else {
					onResetLoad();
				}
				// onLoad only updates the refresh-time label; the header and footer are stopped by
				// onResetLoad from isSucceed(boolean) once the request finishes.
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					// From page 0, for example, this requests number=1&size=10, the next 10
					// records.
					start = start + 1;
					getybQuest();
					// Cleared so that further pulls are ignored until a reply sets it again.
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
		// Uses a 24-hour HH format for the label shown under the pull header.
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
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			// The retry text restarts from page 0 without checking isSucceed.
			isRefresh = true;
			start = 0;
			getybQuest();
			break;
		default:
			break;
		}
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress
				.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(TimeChangeRecord_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void showResult(int id, Object object) {
		// Only replies tagged with getMyTimeBankHistory are handled; others are ignored.
		if (id == Static.getMyTimeBankHistory) {
			isSucceed = true;
			// The load-more flag is captured before being cleared so that the code != 1 branch can
			// still step start back.
			boolean wasLoadMore = isLoadMore;
			isLoadMore = false;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Clearing happens only on a refresh: a refresh returning 10 records leaves 10
					// rows, and a following load-more returning 4 makes 14.
					if (isRefresh) {
						totalArrayList.clear();
					}
					if (commonality.getTimeChangeRecordBean().size() != 0) {
						int size = commonality.getTimeChangeRecordBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality
									.getTimeChangeRecordBean().get(i));
						}

						// Once a page has been shown, later pages append until a refresh sets
						// isRefresh again.
						setContent();
						isRefresh = false;
					} else {// 数据为空，显示为null的图片
						// An empty page leaves the list as it was; linkDead hides initLayout if
						// earlier rows are still held.
						linkDead();
					}

					isLoadMore = false;
				} else {
					// For a non-1 code, only the page counter is stepped back here, for example
					// from 2 to 1; no view is changed in this branch.
					if (wasLoadMore) {
						start = start - 1;
					}
				}
			} else
				linkDead();
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Pulls are allowed again whatever the outcome, because the flag is set true before the
		// argument is checked.
		this.isSucceed = true;
		// A failed load-more returns start to the last loaded page, so the next load-more asks for
		// the same page again.
		if (!isSucceed) {
			if (isLoadMore) {
				start = start - 1;
			}
			isLoadMore = false;
		}
		// Both outcomes run linkDead and onResetLoad, so the pull header and footer always stop
		// here, and initLayout shows only when no rows are held.
		linkDead();
		onResetLoad();
	}

	@Override
	public void doQuery() {

	}

	private void getybQuest() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("", true, this, this,
				false, true);
		// For start = 2, the query ends "number=2&size=10&sortField=createDate&sortOrder=desc";
		// the params map is empty and no files are sent.
		HttpQry httpQry = new HttpQry("GET",
				Static.getMyTimeBankHistory, Static.urlgetMyTimeBankHistory
						+ "number=" + start + "&size=" + end
						+ "&sortField=createDate&sortOrder=desc", params, (File[]) null);
		task.execute(httpQry);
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
	 * Attaches an adapter the first time and afterwards only refreshes it, so rows already loaded
	 * stay visible after a failure or an empty page.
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

	public class ViewHolder {
		private TextView timechangerecord_name;
		private TextView timechangerecord_time;
		private TextView timechangerecord_content;
		public ListView xListView_fkzb_list;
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
			return 0;
		}

		@Override
		public View getView(final int position, View rowView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (rowView == null) {
				viewHolder = new ViewHolder();
				rowView = LayoutInflater.from(TimeChangeRecord_Activity.this)
						.inflate(R.layout.adapter_timechangeroecrdlist, null);
				viewHolder.timechangerecord_name = (TextView) rowView
						.findViewById(R.id.timechangerecord_name);
				viewHolder.timechangerecord_time = (TextView) rowView
						.findViewById(R.id.timechangerecord_time);
				viewHolder.timechangerecord_content = (TextView) rowView
						.findViewById(R.id.timechangerecord_content);
				viewHolder.xListView_fkzb_list = (ListView) rowView
						.findViewById(R.id.xListView_fkzb_list);
				rowView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) rowView.getTag();
			}
			viewHolder.timechangerecord_name.setText(totalArrayList
					.get(position).getCreateUserName());
			viewHolder.timechangerecord_time.setText(totalArrayList
					.get(position).getCreateDate());

			// A null contentArr means a plain record that shows its content text; otherwise the
			// row shows a fixed change label and a nested list.
			if (totalArrayList.get(position).getContentArr() == null) {
				viewHolder.timechangerecord_content.setText(totalArrayList
						.get(position).getContent());
				viewHolder.xListView_fkzb_list.setVisibility(View.GONE);
			} else {
				// A non-empty reason is appended in parentheses, giving the label text followed by
				// "(reason)".
				if (!totalArrayList.get(position).getReason().equals("")) {
					viewHolder.timechangerecord_content
							.setText(getResources().getString(
									R.string.timeyinh_rocordchange_string)
									+ "("
									+ totalArrayList.get(position).getReason()
									+ ")");
				} else {
					viewHolder.timechangerecord_content
							.setText(getResources().getString(
									R.string.timeyinh_rocordchange_string));
				}
				viewHolder.xListView_fkzb_list.setVisibility(View.VISIBLE);

				// Every bracket is stripped and the remainder is split on commas: "[a,b]" becomes
				// {"a","b"}, "[a, b]" keeps the leading space in " b", and "[]" becomes "" so the
				// nested list is hidden.
				String array = totalArrayList.get(position).getContentArr()
						.replace("[", "").replace("]", "");
				if (!array.equals("")) {
					final String[] StrArray = array.split(",");
					// A new nested adapter is built on each bind, because recycled rows may hold
					// another record's items.
					ListAdapter2 listadapter = new ListAdapter2(StrArray);
					viewHolder.xListView_fkzb_list.setAdapter(listadapter);
				} else {
					viewHolder.xListView_fkzb_list.setVisibility(View.GONE);
				}
			}

			return rowView;
		}
	}

	public class ViewHolder2 {
		private TextView zb_info_text;
	}

	class ListAdapter2 extends BaseAdapter {
		private String[] StrArray;

		public ListAdapter2(String[] StrArray) {
			this.StrArray = StrArray;
		}

		@Override
		public int getCount() {
			return StrArray.length;
		}

		@Override
		public Object getItem(int position) {
			return StrArray[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			final ViewHolder2 viewHolder;
			if (rowView == null) {
				viewHolder = new ViewHolder2();
				rowView = LayoutInflater.from(TimeChangeRecord_Activity.this)
						.inflate(R.layout.adapter_timerecord, null);
				viewHolder.zb_info_text = (TextView) rowView
						.findViewById(R.id.zb_info_text);
				rowView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) rowView.getTag();
			}
			// The "" prefix turns each split piece into display text unchanged.
			viewHolder.zb_info_text.setText("" + StrArray[position]);
			return rowView;
		}
	}

	/**
	 * Results from started activities are ignored; onResume's refetch is what refreshes the list
	 * after returning.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
