/*
 * Fetches the people linked to a role id, shows them in a searchable list and returns the tapped
 * one to the calling screen. initViewAc builds the title bar and search box and reads "roleid";
 * onResume, pull-to-refresh and the retry text call doQuery, whose reply reaches showResult, which
 * rebuilds totalArrayList and installs a fresh ListAdapter. Typing in the search box runs the
 * adapter's filter, which keeps rows whose name contains the text and makes getView colour the
 * match. The flags isRefresh and isSucceed are shared by the query, refresh and result callbacks;
 * they decide whether a reply replaces the list and whether a pull sends a new request.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import cn.com.renvarex.mvc.model.CircleRoleBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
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

public class ActionExecuorSelect_Activity extends BaseActivity implements
		Qry, View.OnClickListener, XListViewTop.IXListViewListener {

	private XListViewTop mListView;
	private ListAdapter listAdapter;
	private TextView restartTextView;

	private TextView p_textView;

	private int start = 0;
	private int end = 20;
	/**
	 * Rows built from the latest replies. Each new ListAdapter starts with this same list object
	 * as its mObjects, until a filter run swaps in a filtered copy.
	 */
	private ArrayList<CircleRoleBean> totalArrayList = new ArrayList<CircleRoleBean>();
	private Handler mHandler;
	/**
	 * True means the next successful reply clears the list before adding, so the reply replaces
	 * the rows instead of appending.
	 */
	private boolean isRefresh = true;
	/**
	 * Set by every reply or failure callback; onRefresh sends a new query only while this is true.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	private ProgressBar progressBar;
	private RelativeLayout initLayout;
	private TextView restart_textView2;

	private CustomizeToast customizeToast;
	private Intent intent;

	private PopupWindow mPopupWindow;
	private int pisition_id = -1;

	/**
	 * Name and id of the chosen person. An empty id means nothing is chosen; the confirm button
	 * checks this, and typing in the search box clears it.
	 */
	public String name = "", id = "";
	private ImageView imageView_pop;
	public EditText circlerole_search;
	private ShowProgress showProgress;

	private LinearLayout liner_goodstype;
	private LinearLayout back_image_left, search_image_left, menu_image_right;
	private Button item3;
	public String roleid = "";
	private DisplayImageOptions options;
	/**
	 * Caches the three views of a row so a recycled row skips findViewById.
	 */
	public class ViewHolder {
		private TextView circle_role_name;
		private ImageView select_image;
		private LinearLayout select_item_bg;
	}

	/**
	 * Draws the rows in mObjects and filters them. mOriginalValues keeps the full row set, so each
	 * search starts from every row and not from the last narrowed result.
	 */
	class ListAdapter extends BaseAdapter implements Filterable {
		private ArrayList<CircleRoleBean> mOriginalValues;
		private List<CircleRoleBean> mObjects;
		/**
		 * Index in the current mObjects of the tapped row; that row is drawn gray with its check
		 * image shown.
		 */
		int positionid = -1;
		private final Object mLock = new Object();
		/**
		 * Lowercase search text that last matched at least one row; empty means names are drawn
		 * without highlight.
		 */
		private String keyWrold = "";
		@SuppressWarnings("unused")
		public ListAdapter(ArrayList<CircleRoleBean> roles) {
			mObjects = roles;
		}

		public int getCount() {
			return mObjects.size();
		}

		public Object getItem(int position) {
			return mObjects.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A null convertView gets inflated and its holder stored as the tag; a recycled view
			// reuses that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ActionExecuorSelect_Activity.this)
						.inflate(R.layout.adapter_circleroleselect, null);
				holder.circle_role_name = (TextView) convertView
						.findViewById(R.id.circle_role_name);
				holder.select_image = (ImageView) convertView
						.findViewById(R.id.select_image);
				holder.select_item_bg = (LinearLayout) convertView
						.findViewById(R.id.select_item_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both branches set the look because a recycled view still carries the state of the
			// row it showed before.
			if (positionid == position) {
				holder.select_image.setVisibility(View.VISIBLE);
				holder.select_item_bg.setBackgroundColor(getResources()
						.getColor(R.color.gray));
			} else {
				holder.select_image.setVisibility(View.GONE);
				holder.select_item_bg.setBackgroundColor(getResources()
						.getColor(R.color.white));
			}
			// The name is lowercased to line up with the lowercase keyword, so highlighted rows
			// show lowercase text. Example: keyword "an" and name "Anna" give "anna" with
			// characters 0 to 2 coloured orange.
			String roleName=mObjects.get(position).getName().toLowerCase();
			if(!keyWrold.equals("")){
				
				String patten="" + keyWrold;
				// The keyword is typed text, so match it literally
				Pattern p = Pattern.compile(Pattern.quote(patten));
				Matcher m = p.matcher(roleName);
				SpannableString sb=new SpannableString(roleName);
				// Every non-overlapping occurrence of the keyword gets its own orange span.
				while (m.find()) {
					  if(roleName.contains(m.group())){
						  sb.setSpan(new ForegroundColorSpan(0xffEC8B44), m.start(), m.end(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					  }
					}
				holder.circle_role_name.setText(sb);
			}else{
				SpannableString sb=new SpannableString(roleName);
				  sb.setSpan(new ForegroundColorSpan(0xff000000), 0, roleName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// With no keyword the name is shown in its original case.
				holder.circle_role_name.setText(mObjects.get(position).getName());
			}
			
			// The listener is rebuilt on each bind so it captures this row's position. A tap
			// returns result code 6 with the "name" and "id" extras and closes the screen.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					name = mObjects.get(position).getName();
					id = mObjects.get(position).getId();
					positionid = position;
					notifyDataSetChanged();
					Intent intent = new Intent();
					intent.putExtra("name", name);
					intent.putExtra("id", id);
					setResult(6, intent);
					finish();
				}
			});
			return convertView;
		}

		@Override
		public Filter getFilter() {
			return filter;
		}

		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Runs on the UI thread and swaps in the filtered list; later getView and click
				// positions index into it. An empty result invalidates the list instead of just
				// refreshing it.
				mObjects = (List<CircleRoleBean>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}

			}

			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();

				// The first filter run takes a snapshot of mObjects while it is still the full
				// list; later runs copy from this snapshot.
				if (mOriginalValues == null) {
					synchronized (mLock) {
						mOriginalValues = new ArrayList<CircleRoleBean>(mObjects);
					}
				}

				// Empty search text restores every row and clears the highlight keyword.
				if (prefix == null || prefix.length() == 0) {
					ArrayList<CircleRoleBean> list;
					synchronized (mLock) {
						list = new ArrayList<CircleRoleBean>(mOriginalValues);
					}
					results.values = list;
					results.count = list.size();
					keyWrold = "";
				} else {
					// The match is a case-insensitive substring test: "LI" keeps "Alice" and "Li
					// Lei".
					String prefixString = prefix.toString().toLowerCase();

					ArrayList<CircleRoleBean> values;
					synchronized (mLock) {
						values = new ArrayList<CircleRoleBean>(mOriginalValues);
					}

					final int count = values.size();
					final ArrayList<CircleRoleBean> newValues = new ArrayList<CircleRoleBean>();

					for (int i = 0; i < count; i++) {
						final CircleRoleBean value = values.get(i);
						final String valueText = value.getName().toLowerCase();
						// Match against the whole value
						if (valueText.contains(prefixString)) {
							// 关键字一样记录
							newValues.add(value);
							// Written only when some row matches, so a search with no matches
							// leaves the previous keyword in place.
							keyWrold = prefixString;
						}
					}

					results.values = newValues;
					results.count = newValues.size();
				}

				return results;
			}
		};

	}

	/**
	 * setContentView must run before any findViewById in setTitle and initContent. roleid is read
	 * here, before onResume builds the request URL in doQuery.
	 */
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_circleroleselect);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
		intent = getIntent();
		if (intent.hasExtra("roleid")) {
			roleid = intent.getStringExtra("roleid");
		}
	}

	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.addcy_xzjs_string));
		// The confirm button starts hidden but is still wired to onClick.
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setText(getResources().getString(R.string.makesure_title_string));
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
		mListView = (XListViewTop) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		circlerole_search = (EditText) findViewById(R.id.circlerole_search);
		circlerole_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				System.out.println("queryText=" + s.toString());
				// Rows exist only after showResult has called setContent, so this guard also keeps
				// listAdapter from being used before it is created. Clearing id makes the user
				// pick again after changing the search.
				if (totalArrayList.size() > 0) {
					listAdapter.getFilter().filter(s.toString());
					id = "";
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// A new adapter on each reply drops any earlier selection and filter snapshot; text
		// already in the search box is not reapplied.
		listAdapter = new ListAdapter(totalArrayList);
		mListView.setAdapter(listAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen reloads the list and replaces the old rows.
		isRefresh = true;
		doQuery();
	}

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A refresh sends a query only after the previous one has answered. Clearing the
				// flag stops repeated pulls from sending more requests before a reply; such a pull
				// only stops the header.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				} else {
					onResetLoad();
				}
				// The refresh time is stamped whether or not a query was sent.
				onLoad();
			}
		});

	}

	@Override
	public void onLoadMore() {
	}

	private void onLoad() {
		// Formats the current time to minute precision for the list's refresh header.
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
		int idinfo = v.getId();
		switch (idinfo) {
		// Back hides the keyboard, pops the page from ScreenManager and closes without setting a
		// result; item1 does the same.
		case R.id.back_image_left:
			View hide_view2 = getCurrentFocus();
			hideKeyboard(hide_view2 != null ? hide_view2.getWindowToken() : null);
			ScreenManager.getScreenManager().goBlackPage();

			finish();
			break;
		case R.id.item1:
			View hide = getCurrentFocus();
			hideKeyboard(hide != null ? hide.getWindowToken() : null);
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			// Confirm returns result code 0, unlike the code 6 used when a row is tapped.
			if (!id.equals("")) {
				Intent intent = new Intent();
				intent.putExtra("name", name);
				intent.putExtra("id", id);
				setResult(0, intent);
				finish();
			} else {
				customizeToast.SetToastShow(getResources().getString(
						R.string.xian_selectrole_string));
			}
			break;
		// The retry text swaps the retry views for the progress views and queries again, keeping
		// whatever isRefresh value is current.
		case R.id.restart_textView:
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

	/**
	 * With no focused view the token is null and the keyboard is left as it is.
	 */
	private void hideKeyboard(IBinder mBinder) {
		if (mBinder != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(mBinder,
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void showResult(int id, Object object) {
		// Only replies tagged with Static.findMyRoles are handled; other ids are ignored.
		if (id == Static.findMyRoles) {
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// A load started on resume or refresh replaces the list. Otherwise isRefresh is
				// false after a success, so later results are appended.
				if (isRefresh) {
					totalArrayList.clear();
				}
				// Each returned player becomes a CircleRoleBean, with playerId as its id and
				// playerName as its name. An empty or missing reply shows the retry view instead
				// of a list.
				if (commonality.getRoleListBean().size() != 0) {
					for (int i = 0, size = commonality.getRoleListBean().size(); i < size; i++) {
						CircleRoleBean role = new CircleRoleBean();
						role.setId(commonality.getRoleListBean().get(i)
								.getPlayerId());
						role.setName(commonality.getRoleListBean().get(i)
								.getPlayerName());
						totalArrayList.add(role);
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
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		// Sends a GET to Static.urlselectzhixingzhe + roleid + "/findPersonsByRoleId" with an
		// empty parameter map; the request is tagged with Static.findMyRoles, the id showResult
		// checks.
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry("GET",
						Static.findMyRoles, Static.urlselectzhixingzhe + roleid
								+ "/findPersonsByRoleId", params, (File[]) null) });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// The dialog is fetched now but shown from a runnable posted to handler.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress
						.showProgress(ActionExecuorSelect_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean issucced) {
		// The flag is not read. Any call lets the next pull query again, shows the retry view and
		// stops the list's refresh and load-more indicators.
		isSucceed = true;
		linkDead();
		onResetLoad();
	}

	/**
	 * Shows the retry texts and hides the progress views. initLayout is shown only when there are
	 * no rows, so existing rows stay visible after a failed reload.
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
}
