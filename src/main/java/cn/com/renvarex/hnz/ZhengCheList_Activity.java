/*
 * Loads a list of entries for one circle, shows their titles, and opens ActionZhengCe_Activity
 * either to add a new entry or to edit a tapped one. onResume resets the paging state and calls
 * doQuery, which sends a GET for the circle id through LLAsyPostImageTask. The reply comes back
 * through the Qry callbacks: showResult copies the beans into totalArrayList and builds a new
 * ListAdapter over it, while isSucceed(false) puts the screen into its retry state. The isSucceed
 * flag is shared with onRefresh and decides whether a pull sends a new request. Typing in the
 * search box runs the adapter's Filter, which narrows the rows to titles containing the text and
 * colours the matched part of each title.
 */
package cn.com.renvarex.hnz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleZengCeZhiDuBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListViewTop;
import cn.com.renvarex.wight.XListViewTop.IXListViewListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ResourceAsColor")
public class ZhengCheList_Activity extends BaseActivity implements Qry, OnClickListener,
		IXListViewListener {

	private XListViewTop mListView;
	/**
	 * Used by linkDead as the placeholder when no rows exist, and hidden by setContent once data
	 * arrives.
	 */
	private RelativeLayout initLayout; // 初始View主页面
	private Button item3;
	public ImageView item_imageView;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private Commonality commonality;
	private Intent intent;
	private ListAdapter listAdapter;
	private Handler mHandler;
	private int start = 0;
	private int end = 20;
	/**
	 * The same instance is handed to each new ListAdapter, so clearing it in showResult also
	 * changes the adapter's rows until a filter run replaces the adapter's list.
	 */
	private ArrayList<CircleZengCeZhiDuBean> totalArrayList = new ArrayList<CircleZengCeZhiDuBean>();
	private boolean isRefresh = true;
	/**
	 * Starts false, so a pull before the first response only closes the header. It is set true by
	 * a successful response or by a failure callback, and cleared by onRefresh after it sends a
	 * request.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;

	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restartTextView, restart_textView2;
	private LinearLayout back_image_left;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	public EditText circlerole_search; // 搜索输入框
	private DisplayImageOptions options;

	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;

	private int pisition_id = -1;
	/**
	 * roletype, circleid, circlename and zlid default to empty strings when the launching intent
	 * lacks them. name and id record the last tapped row, and name is cleared on every search
	 * edit.
	 */
	public String name = "", id = "", roletype = "", circleid = "",
			circlename = "", zlid = "";

	/**
	 * The circleid read here is appended to the request URL in doQuery. Without that extra, the
	 * request goes to the bare URL prefix.
	 */
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_zhengcelist);
		options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		if (intent.hasExtra("roletype")) {
			roletype = intent.getStringExtra("roletype");
		}
		if (intent.hasExtra("circleid")) {
			circleid = intent.getStringExtra("circleid");
		}
		if (intent.hasExtra("circlename")) {
			circlename = intent.getStringExtra("circlename");
		}
		if (intent.hasExtra("zlid")) {
			zlid = intent.getStringExtra("zlid");
		}
		setTitle();
		initContent();
	}

	/**
	 * Both item1 and back_image_left close the screen, item_imageView opens the add flow, and
	 * item3 and the search icon are hidden.
	 */
	private void setTitle() {

		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(
				R.string.zhengceinfo_title_string));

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
	 * Binds the loading, retry and list views and attaches this activity as the list's refresh
	 * listener. The search watcher added here is the only path into the adapter's Filter.
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (XListViewTop) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();

		// 添加搜索框输入事件
		circlerole_search = (EditText) findViewById(R.id.circlerole_search);
		circlerole_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				System.out.println("queryText=" + s.toString());
				// 列表数据加载前尚无adapter
				if (listAdapter != null) {
					listAdapter.getFilter().filter(s.toString());
				}
				name = "";
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Runs on every successful response, so a fresh adapter discards the previous filter snapshot
	 * and keyword along with the old rows.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter(totalArrayList);
		mListView.setAdapter(listAdapter);
	}

	/**
	 * Reloads each time the screen becomes visible, including after returning from the add or edit
	 * screen, so changes made there show up.
	 */
	@Override
	protected void onResume() { // 返回时触发
		super.onResume();
		isRefresh = true;
		start = 0;
		doQuery();
	}

	/**
	 * Stamps the pull header with the current time to minute precision.
	 */
	private void onLoad() { // 设置刷新时间
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis())); // 获取系统时间
		mListView.setRefreshTime(nowTime);
	}

	/**
	 * Closes both the header and the footer indicators, whichever one is active.
	 */
	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
		case R.id.back_image_left:
			finish();

			break;

		case R.id.item1:

			finish();
			break;

		// Swaps the retry texts for the loading indicator before querying again. setContent or
		// linkDead hides the indicator once the reply arrives.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			doQuery();
			break;

		// The add path sends ifadd "6" with no entry fields, while a row tap sends "7" plus the
		// entry's data. The roletype extra is the literal string "roletype", not the field.
		case R.id.item_imageView:

			Intent intent = new Intent(ZhengCheList_Activity.this,
					ActionZhengCe_Activity.class);
			intent.putExtra("roletype", "roletype");
			intent.putExtra("circleid", circleid);
			intent.putExtra("circlename", circlename);
			intent.putExtra("zlid", zlid);
			intent.putExtra("ifadd", "6");
			ScreenManager.getScreenManager().StartPage(this, intent, false);
			break;

		default:
			break;
		}

	}

	/**
	 * Only replies tagged clfindByCircleId are handled. Code 1 replaces the whole list and
	 * rebuilds the adapter. A login_status of "2" opens LoginActivity with logintype "2". Any
	 * other reply shows a toast, and a null reply changes nothing.
	 */
	@Override
	public void showResult(int id, Object object) {
		if (id == Static.clfindByCircleId) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					isSucceed = true;
					totalArrayList.clear();
					int size = commonality.getCircleZengCeZhiDuBean().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getCircleZengCeZhiDuBean().get(i));
					}
					setContent();
				} else if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(ZhengCheList_Activity.this,
							LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(this, intent,
							true);
				} else {
					customizeToast.SetToastShow(getResources().getString(
							R.string.qingxianlogin_string));
				}
			}
		}
	}

	/**
	 * params stays empty and start/end are not sent, so every call fetches the full list for
	 * circleid in one request.
	 */
	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, ZhengCheList_Activity.this,
				ZhengCheList_Activity.this, false, true)
				.execute(new HttpQry("GET", Static.clfindByCircleId,
						Static.urlclfindByCircleId+circleid, params, null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Posts through handler rather than mHandler, so the progress dialog is shown from a queued
	 * Runnable.
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ZhengCheList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// This shows the retry text whatever flag is passed in. The empty-state layout stays
		// hidden when rows from an earlier load are still present. A failure also lets the next
		// pull send a request.
		if (!isSucceed) {
			this.isSucceed = true;
		}
		linkDead();
		onResetLoad();
	}

	/**
	 * Shows the retry texts and hides the loader. The empty placeholder appears only when no rows
	 * are held, so a failed refresh leaves the earlier list on screen.
	 */
	private void linkDead() {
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

	/**
	 * Runs on mHandler's queue. The refresh time is stamped in both branches, even when no request
	 * is sent.
	 */
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A new query is issued only after the previous load succeeded or failed. Clearing
				// isSucceed right after blocks repeated pulls from stacking requests until a success
				// response or a failure sets it again.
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
	 * Paging is not done here, so the footer is closed at once to stop it spinning.
	 */
	@Override
	public void onLoadMore() {
		onResetLoad();
	}

	/**
	 * listview设置adapter
	 * **/

	@SuppressLint("InflateParams")
	class ListAdapter extends BaseAdapter implements Filterable {
		/**
		 * Guards the copies of mObjects and mOriginalValues taken on the Filter's worker thread.
		 */
		private final Object mLock = new Object();
		private List<CircleZengCeZhiDuBean> mObjects;
		private ArrayList<CircleZengCeZhiDuBean> mOriginalValues;
		/**
		 * The row at this position gets a gray background and a visible check image. The value -1
		 * matches no row.
		 */
		int positionid = -1;
		/**
		 * Written by performFiltering and read by getView, so the highlight follows the latest
		 * filter run.
		 */
		private String keyWrold = "";

		public ListAdapter(ArrayList<CircleZengCeZhiDuBean> items) {
			this.mObjects = items;
		}

		@Override
		public int getCount() {
			return mObjects.size();
		}

		@Override
		public Object getItem(int position) {
			return mObjects.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0. Taps are handled by a per-row listener, not by item id.
			return 0;
		}

		/**
		 * Reuses inflated rows through the ViewHolder stored in the view tag, then resets the
		 * selection look, the title and the click listener for this position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(ZhengCheList_Activity.this)
						.inflate(R.layout.adapter_circlechengyuanselect, null);
				viewHolder.circle_chengyuansele_name = (TextView) convertView
						.findViewById(R.id.circle_chengyuansele_name);
				viewHolder.select_image = (ImageView) convertView
						.findViewById(R.id.select_image);
				viewHolder.select_item_bg = (LinearLayout) convertView
						.findViewById(R.id.select_item_bg);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (positionid == position) {
				viewHolder.select_image.setVisibility(View.VISIBLE);
				viewHolder.select_item_bg.setBackgroundColor(getResources().getColor(R.color.gray));
			} else {
				viewHolder.select_image.setVisibility(View.GONE);
				viewHolder.select_item_bg.setBackgroundColor(getResources().getColor(R.color.white));
			}
			// The title is lower-cased so match offsets line up with the lower-cased keyword. The
			// highlighted branch still shows the title in its original case.
			String str = mObjects.get(position).getTitle().toLowerCase();

			// Example: with keyword "ab", the title "xAbyab" lowercases to "xabyab" and matches at
			// 1–3 and 4–6. Spans at those offsets on the original title colour both "Ab" and "ab".
			if (!keyWrold.equals("")) {
				// 关键字按字面匹配
				String patten = Pattern.quote(keyWrold);
				Pattern p = Pattern.compile(patten);
				Matcher m = p.matcher(str);
				SpannableString s = new SpannableString(mObjects.get(position).getTitle());
				while (m.find()) {
					if (str.contains(m.group())) {
						s.setSpan(new ForegroundColorSpan(0xffEC8B44),
								m.start(), m.end(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				viewHolder.circle_chengyuansele_name.setText(s);
			} else {
				SpannableString s = new SpannableString(str);
				s.setSpan(new ForegroundColorSpan(0xff000000), 0,
						str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.circle_chengyuansele_name.setText(mObjects.get(position).getTitle());
			}

			// The listener is set again on each bind, so a recycled view opens the entry now at
			// this position. After filtering, position indexes the filtered list.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					name = mObjects.get(position).getTitle();
					id = mObjects.get(position).getId();
					Intent intent = new Intent(ZhengCheList_Activity.this,
							ActionZhengCe_Activity.class);
					intent.putExtra("roletype", "roletype");
					intent.putExtra("circleid", circleid);
					intent.putExtra("circlename", circlename);
					intent.putExtra("zlid", zlid);
					intent.putExtra("ifadd", "7");
					intent.putExtra("editzhengce", "editzhengce");
					intent.putExtra("content", mObjects.get(position).getContent());
					intent.putExtra("title", mObjects.get(position).getTitle());
					intent.putExtra("linkUrl", mObjects.get(position).getLinkUrl());
					intent.putExtra("id", mObjects.get(position).getId());
					intent.putExtra("roleContentId", mObjects.get(position).getRoleContentId());
					ScreenManager.getScreenManager().StartPage(
							ZhengCheList_Activity.this, intent, false);
				}
			});

			return convertView;
		}

		/**
		 * By Android's Filter contract, performFiltering runs on a worker thread and
		 * publishResults on the UI thread, which is why the row list is swapped only in
		 * publishResults.
		 */
		Filter filter = new Filter() {
			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// From now on the adapter uses its own result list rather than the activity's
				// totalArrayList.
				mObjects = (List<CircleZengCeZhiDuBean>) results.values;
				// An empty result invalidates the list rather than only refreshing it.
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}

			@SuppressLint("DefaultLocale")
			@SuppressWarnings("unchecked")
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults filterResults = new FilterResults();
				// The snapshot is taken once. Each later query searches the full set again: with 5
				// titles, "a" might keep 3, and "ab" then searches all 5, not those 3.
				if (mOriginalValues == null) {
					synchronized (mLock) {
						mOriginalValues = new ArrayList<CircleZengCeZhiDuBean>(
								mObjects);
					}
				}
				// An empty query restores a copy of the full snapshot and clears the keyword,
				// which removes every highlight.
				if (prefix == null || prefix.length() == 0) {
					ArrayList<CircleZengCeZhiDuBean> list;
					synchronized (mLock) {
						list = new ArrayList<CircleZengCeZhiDuBean>(
								mOriginalValues);
					}
					filterResults.values = list;
					filterResults.count = list.size();
					keyWrold = "";
				} else {
					// The query and each title are lowercased, so matching is a case-insensitive
					// substring test anywhere in the title.
					String prefixString = prefix.toString().toLowerCase();
					ArrayList<CircleZengCeZhiDuBean> values;
					synchronized (mLock) {
						values = new ArrayList<CircleZengCeZhiDuBean>(
								mOriginalValues);
					}
					final int count = values.size();
					final ArrayList<CircleZengCeZhiDuBean> newValues = new ArrayList<CircleZengCeZhiDuBean>();
					for (int i = 0; i < count; i++) {
						final CircleZengCeZhiDuBean value = values.get(i);
						final String valueText = value.getTitle()
								.toLowerCase();
						if (valueText.contains(prefixString)) {
							newValues.add(value);
							// Set only when some title matches. With no match the old keyword
							// stays, but no rows are drawn in that case.
							keyWrold = prefixString;
						}
					}
					filterResults.values = newValues;
					filterResults.count = newValues.size();
				}
				return filterResults;
			}
		};

		@Override
		public Filter getFilter() {
			return filter;
		}
	}

	/** * ViewHolder封装类，完成重用 */
	public class ViewHolder {
		private LinearLayout select_item_bg;
		private TextView circle_chengyuansele_name;
		private ImageView select_image;
	}

}
