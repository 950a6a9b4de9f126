/*
 * Lets the user pick one circle member for an election role and hands the choice back to the
 * calling screen as an activity result. initViewAc reads the circle id and an id to exclude from
 * the launching intent. onResume, retry and pull-to-refresh post a request for the circle's
 * members, and showResult copies the reply into totalArrayList and binds a fresh ListAdapter to
 * it. Typing in the search box runs the adapter's filter, which narrows the rows to names
 * containing the text and colours the matched letters. Tapping a row sets result code 1 with the
 * member's display name and id and closes the screen.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.RoleListBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.util.Static;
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
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选取圈成员，成员信息
 */
public class XuanJuCYSelect_Activity extends BaseActivity implements Qry,
		View.OnClickListener, XListViewTop.IXListViewListener {
	/**
	 * Image options built in initViewAc: memory and disc caching, RGB_565 bitmaps, and the same
	 * placeholder drawable for loading, empty URI and failure.
	 */
	private DisplayImageOptions options;

	private CustomizeToast customizeToast;
	private Intent intent;// 用于获取其他界面传过来的参数
	private LinearLayout liner_goodstype;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;

	private TextView p_textView;// 提示信息
	private RelativeLayout initLayout;// 链接不上显示
	private TextView restartTextView;// 点击重新刷新
	private TextView restart_textView2;// 链接不上显示

	private ProgressBar progressBar;// 刷新

	private ShowProgress showProgress;
	private Button item3;// 确认

	private ImageView imageView_pop;// 下拉图标

	private PopupWindow mPopupWindow;// 自定义PopupWindow对象

	private Handler mHandler;

	private XListViewTop mListView;

	private int start = 0;
	private int end = 20; // 每页的长度

	/**
	 * Members from the last successful query, minus the excluded id. The adapter is built over
	 * this same list object, so its filter snapshots the list before replacing what the rows show.
	 */
	private ArrayList<RoleListBean> totalArrayList = new ArrayList<RoleListBean>();// 总列表

	private ListAdapter listAdapter;

	private boolean isRefresh = true;// true 代表刷新 false 代表加载更多
	/**
	 * Cleared by onRefresh when it sends a query. Set back to true by showResult on code 1 or by
	 * the isSucceed callback. While it is false, a pull only stops the spinner.
	 */
	private boolean isSucceed = false; // 查询成功
	private boolean isLoadMore = false; // 是否有更多分类列表
	private Commonality commonality;
	private int pisition_id = -1; // 选中的角色

	public EditText circlerole_search; // 成员搜索框

	/**
	 * Selected member's name, set by a row tap and cleared on every search edit; the confirm
	 * button refuses to return while it is empty.
	 */
	public String name = "";
	public String id = "";
	public String xjtype = ""; // 选举的角色id
	public String circleid = ""; // 圈子id
	public String chengyuaninfo = ""; // 从列表中排除的成员id

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_circleselect);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(XuanJuCYSelect_Activity.this);
		intent = getIntent();
		// 获取选取角色类型
		if (intent.hasExtra("xjtype")) {
			xjtype = intent.getStringExtra("xjtype");
		}
		// Each extra is read only when present, so a missing one leaves its field as the empty
		// string; an empty chengyuaninfo keeps every member.
		if (intent.hasExtra("circleid")) {
			circleid = intent.getStringExtra("circleid");
		}
		if (intent.hasExtra("chengyuaninfo")) {
			chengyuaninfo = intent.getStringExtra("chengyuaninfo");
		}
		// setTitle and initContent must run after setContentView because both look up views in
		// that layout.
		setTitle();
		initContent();
	}

	private void setTitle() {
		ImageView button1 = (ImageView) this.findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) this.findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.addcy_xzcy_string));
		item3 = (Button) this.findViewById(R.id.item3);
		// The confirm button is hidden, so in this layout the result is returned by the row tap;
		// its click handling in onClick applies only if it is made visible.
		item3.setVisibility(View.GONE);
		item3.setText(getResources().getString(R.string.makesure_title_string));
		item3.setOnClickListener(this);
		back_image_left = (LinearLayout) this
				.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) this
				.findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) this
				.findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) this
				.findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}

	private void initContent() {
		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		p_textView = (TextView) this.findViewById(R.id.p_textView);

		restartTextView = (TextView) this.findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) this
				.findViewById(R.id.restart_textView2);

		initLayout = (RelativeLayout) this.findViewById(R.id.initView_layout);

		mListView = (XListViewTop) this.findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();

		// 搜索成员
		circlerole_search = (EditText) this.findViewById(R.id.circlerole_search);
		circlerole_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// totalArrayList is filled only in showResult, just before setContent creates
				// listAdapter, so this size check also keeps listAdapter from being null. Every
				// edit clears name, so a choice made before searching must be made again.
				if (totalArrayList.size() > 0) {
					System.out.println("queryText=" + arg0.toString());
					listAdapter.getFilter().filter(arg0.toString());
					name = "";
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// A new adapter is made on each successful query, so its filter snapshot and keyword start
		// empty. Text already in the search box is not reapplied until the next edit.
		listAdapter = new ListAdapter(totalArrayList);
		mListView.setAdapter(listAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and on every return to the screen, so the member list is fetched
		// again each time.
		isRefresh = true;
		start = 0;
		doQuery();
	}

	private void onLoad() {
		// Stamps the list header with the current time to the minute.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	/**
	 * Ends both the pull-down and pull-up animations; called after a failed query or after a pull
	 * that sent nothing.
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
			this.finish();
			break;
		case R.id.item1:// 返回
			finish();
			break;
		case R.id.item3:// 确认
			// name is set only by a row tap; empty means nothing was chosen or a search edit
			// cleared the choice.
			if (name.equals("")) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.xian_selectcircle_string));
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("name", name);
			intent.putExtra("id", id);
			// The caller reads result code 1 with the extras name and id. Here name holds the
			// member's getName value, while a row tap returns getPlayerName.
			XuanJuCYSelect_Activity.this.setResult(1, intent);
			finish();
			break;
		case R.id.restart_textView:
			// Retry swaps the retry texts for the loading hint and queries again; linkDead brings
			// them back if the query fails.
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			doQuery();
			break;
		default:
			break;
		}
	}

	@Override
	public void showResult(int id, Object object) {
		// Only replies tagged findCirclePersonForElect are handled; a null reply changes nothing
		// on screen.
		if (id == Static.findCirclePersonForElect) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					isSucceed = true;
					// Clearing first makes each reply replace the list rather than append to it.
					totalArrayList.clear();
					int size = commonality.getRoleListBean().size();
					for (int i = 0; i < size; i++) {
						// Exclusion compares chengyuaninfo to each member id as a whole string.
						// With chengyuaninfo "12", a member with id "12" is dropped and one with
						// id "123" stays.
						if (!chengyuaninfo.equals("")) {
							if (!chengyuaninfo.equals(commonality
									.getRoleListBean().get(i).getId())) {
								totalArrayList.add(commonality
										.getRoleListBean().get(i));
							}
						} else {
							totalArrayList.add(commonality.getRoleListBean().get(i));
						}
					}
					setContent(); // 设置适配器
				} else {
					// login_status "2" sends the user to LoginActivity with logintype "2" through
					// ScreenManager; any other failure code only shows a toast asking the user to
					// log in.
					if (commonality.getLogin_status() != null
							&& commonality.getLogin_status().equals("2")) {
						Intent intent = new Intent(
								XuanJuCYSelect_Activity.this,
								LoginActivity.class);
						intent.putExtra("logintype", "2");
						ScreenManager.getScreenManager().StartPage(
								XuanJuCYSelect_Activity.this, intent, true);
					} else {
						customizeToast.SetToastShow(getResources().getString(
								R.string.qingxianlogin_string));
					}
				}
			}
		}
	}

	/*
	 * 查询
	 */
	@Override
	public void doQuery() {
		// The params map is empty; the circle is chosen only by appending circleid to the URL, so
		// an empty circleid requests the bare URL.
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostDataTask mLLAsyPostDataTask;
		mLLAsyPostDataTask = new LLAsyPostDataTask("", true, this,
				XuanJuCYSelect_Activity.this, false, true);
		mLLAsyPostDataTask.execute(new HttpQry("POST",
				Static.findCirclePersonForElect,
				Static.urlfindCirclePersonForElect + circleid, params, (File[]) null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(XuanJuCYSelect_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(XuanJuCYSelect_Activity.this);
			}
		});

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// The flag is set to true whatever the argument, so a later pull may query again. The
		// retry views are then shown and the list animations stopped.
		this.isSucceed = true;
		linkDead();
		onResetLoad();
	}

	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		// The full retry layout covers the list only when no members are loaded; when rows are
		// already shown, only the retry texts appear.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideSuggestMsg() {

	}

	// ListView 刷新
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// A pull re-queries only after the last query answered. The flag is cleared so
				// that repeated pulls send no second request before showResult sets it again on
				// code 1, or isSucceed after a failure.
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

	// ListView 加载更多
	@Override
	public void onLoadMore() {

	}

	/*
	 * ListView 适配器
	 */
	class ListAdapter extends BaseAdapter implements Filterable {

		/**
		 * Copy of the rows taken on the first filter call and kept for the adapter's life. Every
		 * later filter starts from it, so narrowing a search never loses members.
		 */
		private ArrayList<RoleListBean> mOriginalValues; // Values to be
															// filtered
		int positionid = -1;

		/**
		 * Guards the copies of mOriginalValues, since Android runs performFiltering on the
		 * Filter's worker thread.
		 */
		private final Object mLock = new Object();

		private List<RoleListBean> mObjects;

		public ListAdapter(ArrayList<RoleListBean> totalArrayList) {
			// mObjects starts as the activity's totalArrayList itself, and publishResults later
			// swaps in the filtered list.
			mObjects = totalArrayList;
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
			return 0;
		}

		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			ViewHolder viewHolder;
			if (arg1 == null) {
				viewHolder = new ViewHolder();
				arg1 = LayoutInflater.from(XuanJuCYSelect_Activity.this)
						.inflate(R.layout.adapter_circlechengyuanselect, null);
				viewHolder.circle_chengyuansele_name = (TextView) arg1
						.findViewById(R.id.circle_chengyuansele_name);
				viewHolder.select_image = (ImageView) arg1
						.findViewById(R.id.select_image);
				viewHolder.select_item_bg = (LinearLayout) arg1
						.findViewById(R.id.select_item_bg);
				arg1.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) arg1.getTag();
			}
			// positionid is the tapped row, which gets the selection mark and gray background.
			// Every other row is set to white, because recycled views keep their last state.
			if (positionid == arg0) {
				viewHolder.select_image.setVisibility(View.VISIBLE);
				viewHolder.select_item_bg.setBackgroundColor(getResources().getColor(R.color.gray));
			} else {
				viewHolder.select_image.setVisibility(View.GONE);
				viewHolder.select_item_bg.setBackgroundColor(getResources().getColor(R.color.white));
			}
			// keyWrold is always lowercase, so the matching runs on the lowercased name. When a
			// keyword is set, the row shows the name as it is, with the hits coloured.
			String str = mObjects.get(arg0).getPlayerName().toLowerCase();
			if (!keyWrold.equals("")) {
				String patten = "" + keyWrold;
				// 按字面匹配搜索词
				Pattern p = Pattern.compile(patten, Pattern.LITERAL);
				Matcher m = p.matcher(str);
				SpannableString spannableString = new SpannableString(mObjects.get(arg0).getPlayerName());
				// Spans go on the original-case name at offsets found in the lowercased copy. For
				// example, name "AnAn" with keyword "an" matches "anan" at 0–2 and 2–4, so both
				// "An" are coloured.
				while (m.find()) {
					// 不区分大小写
					if (str.contains(m.group())) {
						// 设置高亮显示
						spannableString
								.setSpan(new ForegroundColorSpan(
										0xFFEC8B44),
										m.start(), m.end(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				viewHolder.circle_chengyuansele_name
						.setText(spannableString);
			} else {
				SpannableString spannableString = new SpannableString(str);
				spannableString
						.setSpan(new ForegroundColorSpan(
								Color.BLACK),
								0,
								str.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.circle_chengyuansele_name
						.setText(mObjects.get(arg0).getPlayerName());
			}
			// The listener captures arg0, the row's position in the current, possibly filtered,
			// mObjects, so the tap returns that filtered entry. It records the choice, redraws,
			// then finishes with result code 1 carrying getPlayerName and the id.
			arg1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					name = mObjects.get(arg0).getName();
					id = mObjects.get(arg0).getId();
					positionid = arg0;
					notifyDataSetChanged();
					Intent intent = new Intent();
					intent.putExtra("name", mObjects.get(arg0).getPlayerName());
					intent.putExtra("id", mObjects.get(arg0).getId());
					XuanJuCYSelect_Activity.this.setResult(1, intent);
					finish();
				}
			});
			return arg1;
		}

		/**
		 * Lowercased search text that getView uses to colour matches. performFiltering resets it
		 * for blank input and sets it only when at least one name matches, so a search with no
		 * hits keeps the previous keyword.
		 */
		private String keyWrold = "";

		@Override
		public Filter getFilter() {
			return filter;
		}

		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// The filtered list replaces mObjects, so getCount and getView now read it. With
				// zero hits, notifyDataSetInvalidated is called instead of notifyDataSetChanged.
				mObjects = (List<RoleListBean>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}

			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults filterResults = new FilterResults();
				// The first call snapshots the rows showing at that moment, before any filter has
				// replaced mObjects.
				if (mOriginalValues == null) {
					synchronized (mLock) {
						mOriginalValues = new ArrayList<RoleListBean>(mObjects);
					}
				}
				// Blank input restores every original row and clears the keyword.
				if (prefix == null || prefix.length() == 0) {
					ArrayList<RoleListBean> list;
					synchronized (mLock) {
						list = new ArrayList<RoleListBean>(mOriginalValues);
					}
					filterResults.values = list;
					filterResults.count = list.size();
					keyWrold = "";
				} else {
					String prefixString = prefix.toString().toLowerCase();

					ArrayList<RoleListBean> values;
					synchronized (mLock) {
						values = new ArrayList<RoleListBean>(mOriginalValues);
					}

					final int count = values.size();
					final ArrayList<RoleListBean> newValues = new ArrayList<RoleListBean>();

					for (int i = 0; i < count; i++) {
						final RoleListBean value = values.get(i);
						final String valueText = value.getPlayerName().toLowerCase();

						// Substring match on lowercased names: typing "Li" keeps "Ali" and "LIN"
						// but not "Lu".
						if (valueText.contains(prefixString)) {
							newValues.add(value);
							keyWrold = prefixString;
						}
					}

					filterResults.values = newValues;
					filterResults.count = newValues.size();
				}
				return filterResults;
			}
		};
	}

	/**
	 * Row views are looked up once when a row is inflated and stored with setTag, so recycled rows
	 * skip findViewById.
	 */
	public class ViewHolder {
		private TextView circle_chengyuansele_name;
		private ImageView select_image;
		private LinearLayout select_item_bg;
	}

}
