/*
 * Shows a pull-to-refresh, searchable list of members loaded over HTTP, lets the user tick several
 * of them, and returns their names and ids when confirmed. On each resume, doQuery sends one of
 * two requests, chosen by the actionselect extra. showResult turns either response into
 * CircleAllCYBean rows in totalArrayList, and setContent then builds a fresh ListAdapter over that
 * list. Typing in the search box runs the adapter's Filter, which swaps the shown rows and stores
 * the search key for highlighting. Each row tap flips that row's typeflage and rebuilds
 * name_content and id_content from every ticked row; the confirm button puts both into the result
 * intent with code 1.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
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
import cn.com.renvarex.mvc.model.CircleAllCYBean;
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

/**
 * Passes itself to the request tasks as both context and Qry listener; showSuggestMsg, showResult
 * and isSucceed are the Qry methods it implements.
 */
public class YaoQingFeedBackSelectCY_Activity extends BaseActivity  implements
		Qry, View.OnClickListener ,XListViewTop.IXListViewListener{

	private LinearLayout liner_goodstype, back_image_left,
			search_image_left, menu_image_right;
	private ListAdapter listAdapter;
	private ShowProgress showProgress;
	private TextView restartTextView, restart_textView2, p_textView;
	private ProgressBar progressBar;
	private XListViewTop mListView;
	private Handler mHandler;
	private RelativeLayout initLayout;
	private PopupWindow mPopupWindow;
	private Button item3;
	private DisplayImageOptions options;
	private ImageView imageView_pop;
	private int start = 0, end = 20;
	/**
	 * The adapter keeps this same list object, so clearing or adding here changes the rows it
	 * shows until a filter result replaces its list.
	 */
	private ArrayList<CircleAllCYBean> totalArrayList = new ArrayList<CircleAllCYBean>();
    public EditText circlerole_search;
	/**
	 * isRefresh makes the next response replace totalArrayList instead of appending to it.
	 * isSucceed records that a response or failure callback arrived, and decides whether a
	 * pull-to-refresh queries again.
	 */
	private boolean isRefresh = true, isSucceed = false, isLoadMore = false;
	private CustomizeToast customizeToast;
	private int pisition_id = -1;//持久化的点击位置
	/**
	 * name and id hold the last tapped row. actionselect decides which request doQuery sends.
	 */
	public String name = "",id = "",actionselect="";
	private Intent intent;
	private Commonality commonality;
	/**
	 * circle takes the "id" extra; jueseinfo is put into the role request URL.
	 */
	private String circle = "",jueseinfo="";
	/**
	 * Both buffers are replaced with new ones on every row tap and refilled from all ticked rows.
	 */
	public StringBuffer strname = null;
	public StringBuffer strid = null;
	/**
	 * Comma-joined names and ids of the ticked rows; an empty name_content makes the confirm
	 * button show a toast instead of finishing.
	 */
	private String name_content = "", id_content = "";

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_circlechengyuanselect);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
		// Missing extras leave the fields at "", so doQuery then takes the POST branch.
		intent = this.getIntent();
		if (intent.hasExtra("id")) {
			circle = intent.getStringExtra("id");
		}
		if (intent.hasExtra("actionselect")) {
			actionselect = intent.getStringExtra("actionselect");
		}
		if (intent.hasExtra("jueseinfo")) {
			jueseinfo = intent.getStringExtra("jueseinfo");
		}
	}

	private void setTitle() {
		ImageView button = (ImageView) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.selectname_cy_string));
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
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
		//搜索框询问部分
		circlerole_search = (EditText) findViewById(R.id.circlerole_search);
		// Each keystroke filters whichever adapter exists at that moment and clears name; typing
		// before the first response finds no adapter and filters nothing.
		circlerole_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				System.out.println("queryText=" + s.toString());
				if (listAdapter != null) {
					listAdapter.getFilter().filter(s.toString());
				}
				name="";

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
	/**
	 * Runs after each non-empty response: it hides the loading views and creates a new adapter, so
	 * any earlier filter snapshot and search key are dropped and all rows show again.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter(totalArrayList);
		mListView.setAdapter(listAdapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen reloads and replaces the list rather than appending to it.
		isRefresh = true;
		this.doQuery();
	}
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A refresh re-queries only if the last response arrived; otherwise the pull just
				// stops the header and updates the refresh time.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				} else {
					onResetLoad();
				}
				// onLoad runs in both branches, so the header's refresh time changes even when no
				// query is sent.
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {

	}
	/**
	 * Stamps the list header with the current time, formatted as year-month-day hours:minutes.
	 */
	private void onLoad() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new java.util.Date(System
				.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}
	/**
	 * Stops both the pull-down header and the load-more footer animations.
	 */
	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		int idinfo =v.getId();
		switch (idinfo) {
		//返回
		case R.id.back_image_left:{
			// getCurrentFocus can return null when no view has focus; hideKeyboard then does
			// nothing.
			View hide_view = getCurrentFocus();
			hideKeyboard(hide_view != null ? hide_view.getWindowToken() : null);
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
		break;
		//返回
		case R.id.item1: {
			View hide_view = getCurrentFocus();
			hideKeyboard(hide_view != null ? hide_view.getWindowToken() : null);
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
		break;
		//确定
		case R.id.item3:{
			// Confirm needs at least one ticked row. The result carries the joined values, for
			// example name "A,B" and id "7,9", with result code 1.
			if (this.name_content.equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.qignxian_selcy_string));
			} else {
				Intent intent = new Intent();
				intent.putExtra("name", name_content);
				intent.putExtra("id", id_content);
				this.setResult(1, intent);
				this.finish();
			}
		}
		break;
		//再试一次
		case R.id.restart_textView:
			// Swaps the error texts for the progress views and queries again, keeping the current
			// isRefresh value.
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			doQuery();
			break;
		}
	}
	//隐藏键盘
	private void hideKeyboard(IBinder token) {
		// No window token means there is no focused window to hide the keyboard from, so the call
		// is skipped.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	@Override
	public void showResult(int id, Object object) {
		// For the player-list response, the list is emptied first when isRefresh is set. Every
		// entry is then added except the one whose id equals the stored uid, so a response of 3
		// players that includes the current user yields 2 rows.
		if (id == Static.findGmPlayerList) {
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (isRefresh) {
					totalArrayList.clear();
				}
				if (commonality.getCircleAllCYBean().size() != 0) {
					int size = commonality.getCircleAllCYBean().size();
					for (int i = 0; i < size; i++) {
						//剔除自己
						if (!commonality.getCircleAllCYBean().get(i).getId()
								.equals(preferencesUtil.getUid())) {
							totalArrayList.add(commonality.getCircleAllCYBean()
									.get(i));
						}
					}
					setContent();
					isRefresh = false;
				} else {
					// An empty response goes to linkDead and leaves isRefresh unchanged, so a
					// later load still replaces the list.
					linkDead();
				}
				isLoadMore = false;
			} else {
				linkDead();
			}
		}
		// The role response carries a different bean type, so each entry is copied into a new
		// CircleAllCYBean using only playerId and playerName; no entry is skipped here.
		if(id==Static.cysysCircle){
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (isRefresh) {
					totalArrayList.clear();
				}
				if (commonality.getRoleListBean().size() != 0) {
					int size = commonality.getRoleListBean().size();
					for (int i = 0; i < size; i++) {
						CircleAllCYBean cilcle = new CircleAllCYBean();
						cilcle.setId(commonality.getRoleListBean().get(i)
								.getPlayerId());
						cilcle.setName(commonality.getRoleListBean().get(i)
								.getPlayerName());
						totalArrayList.add(cilcle);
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
//查询
	@Override
public void doQuery() {
		// When actionselect equals "actionselect", a GET is sent for the people of role jueseinfo,
		// which is added to the URL as a path segment; otherwise a POST is sent for the player
		// list. Both send an empty parameter map and the request id that showResult branches on.
		if(actionselect.equals("actionselect")) {
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("",true,this, this, false, true)
					.execute(new HttpQry[]{new HttpQry("GET", Static.cysysCircle, Static.urlcysysCircle + jueseinfo + "/findPersonsByRoleId", params, (File[]) null)});
		}else {
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("",true,this, this, false, true)
					.execute(new HttpQry[]{new HttpQry("POST", Static.findGmPlayerList, Static.urlfindGmPlayerList, params, (File[]) null)});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
    @Override
    public void showSuggestMsg() {
           // Gets the shared progress instance and shows it from a runnable posted to handler, not
           // mHandler.
           showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
           handler.post(new Runnable() {
                @Override
                public void run() {
                        showProgress.showProgress(YaoQingFeedBackSelectCY_Activity.this);

                    }
               });
         }
    @Override
    public void isSucceed(boolean isSucceed) {
         // The argument is ignored and isSucceed is set true, so the next pull queries again. The
         // screen also shows its error state and stops any running refresh.
         this.isSucceed = true;
         linkDead();
         onResetLoad();
     }
     /**
      * Shows the retry texts and hides the progress views. The empty layout appears only when
      * totalArrayList has no rows, so rows already loaded stay visible after a failure.
      */
     private void linkDead() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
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
    @Override
    public void hideSuggestMsg() {
    }

	/**
	 * Displays mObjects, which starts as the activity's totalArrayList and is replaced by each
	 * filter result; mOriginalValues keeps the unfiltered rows once filtering has run.
	 */
	class ListAdapter extends BaseAdapter implements Filterable {
		int positionid=-1;
		/**
		 * Guards copying into and out of mOriginalValues, since performFiltering runs on the
		 * Filter's worker thread.
		 */
		private final Object mLock = new Object();
		/**
		 * Lowercased search text used to colour matches; "" means no highlighting.
		 */
		private String keyWrold = "";
		private List<CircleAllCYBean> mObjects;
		public ListAdapter(ArrayList<CircleAllCYBean> items) {
			this.mObjects = items;
		}
		@Override
		public int getCount() {
			return this.mObjects.size();
		}
		@Override
		public Object getItem(int position) {
			return this.mObjects.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row returns 0 as its item id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup par) {
			ViewHolder viewHolder ;
			// Inflates a row only when there is no view to recycle, caching its child views in a
			// ViewHolder tag to save repeated lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(YaoQingFeedBackSelectCY_Activity.this)
						.inflate(R.layout.adapter_circlechengyuanselect, null);
				viewHolder.circle_chengyuansele_name = (TextView) convertView
						.findViewById(R.id.circle_chengyuansele_name);
				viewHolder.select_image = (ImageView) convertView.findViewById(R.id.select_image);
				viewHolder.select_item_bg=(LinearLayout) convertView.findViewById(R.id.select_item_bg);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// typeflage "1" marks a ticked row, shown with the check image on gray; null or any
			// other value shows it unticked on white. Both branches set the views, so a recycled
			// view never keeps the previous row's state.
			if(this.mObjects.get(position).getTypeflage()!=null){
				if(this.mObjects.get(position).getTypeflage().equals("1")){
					viewHolder.select_image.setVisibility(View.VISIBLE);
					viewHolder.select_item_bg.setBackgroundColor(getResources().getColor(
							R.color.gray));
				}else{
					viewHolder.select_image.setVisibility(View.GONE);
					viewHolder.select_item_bg.setBackgroundColor(getResources().getColor(
							R.color.white));
				}
			}else{
				viewHolder.select_image.setVisibility(View.GONE);
				viewHolder.select_item_bg.setBackgroundColor(getResources().getColor(
						R.color.white));
			}
			// The name is lowercased so it matches the lowercased search text; highlighted rows
			// still show the name in its original case, with the matches coloured.
			String str = this.mObjects.get(position).getName().toLowerCase();
			// Matches are found in the lowercased name but coloured on the original text. For
			// example, "Alice" with key "li" matches at 1 to 3, so "li" in "Alice" is coloured.
			if (!keyWrold.equals("")) {
				String patten = "" + keyWrold;
				Pattern p = Pattern.compile(Pattern.quote(patten));
				Matcher m = p.matcher(str);
				SpannableString spannableString = new SpannableString(this.mObjects.get(position).getName());
				while (m.find()) {
					if (str.contains(m.group())) {
						spannableString.setSpan(new ForegroundColorSpan(
										0xffec8b44), m.start(), m.end(),
								SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				viewHolder.circle_chengyuansele_name.setText(spannableString);
			} else {
				SpannableString spannableString = new SpannableString(str);
				spannableString.setSpan(new ForegroundColorSpan(0xff000000), 0,
						str.length(),
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.circle_chengyuansele_name.setText(this.mObjects
						.get(position).getName());
			}
			// A new listener is attached on every bind because it captures this row's position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    // name and id take the tapped row even when the tap unticks it.
                    name = mObjects.get(position).getName();
					id = mObjects.get(position).getId();
					strname = new StringBuffer();
					strid = new StringBuffer();
					// Toggle rule: null becomes "1", "1" becomes "0", and any other value becomes
					// "1".
					if(mObjects.get(position).getTypeflage()!=null){
						if(mObjects.get(position).getTypeflage().equals("1")){
							mObjects.get(position).setTypeflage("0");
						}else{
							mObjects.get(position).setTypeflage("1");
						}
					}else{
						mObjects.get(position).setTypeflage("1");
					}
					// All rows are collected, from the unfiltered snapshot while a search is
					// active. Selecting ids 7 and 9 gives "A,B,C," for names and
					// "7,9," for ids before the trailing comma is cut.
					List<CircleAllCYBean> all = mOriginalValues != null ? mOriginalValues : mObjects;
					for (int i=0;i<all.size();i++){
						if(all.get(i).getTypeflage()!=null) {
							if (all.get(i).getTypeflage().equals("1")) {
								String nametype = (all
										.get(i).getName() + ",");
								String idtype = (all
										.get(i).getId()) + ",";
								strname.append(nametype);
								strid.append(idtype);
							}
						}
					}
					// Cuts the trailing comma; with no ticked rows both values become "", which
					// blocks confirm.
					if(strname.length()>0){
						String strnameinfo = strname.toString();
						name_content = strnameinfo.substring(0,strnameinfo.length() - 1);
					}else{
						name_content = "";
					}
					if(strid.length()>0){
						String stridinfo = strid.toString();
						id_content = stridinfo.substring(0,stridinfo.length() - 1);
					}else{
						id_content = "";
					}
					// Redraws every row so the toggled background and check image appear.
					positionid=position;
					notifyDataSetChanged();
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
				// Runs on the UI thread. A non-empty result redraws the rows; an empty one
				// invalidates the list view.
				mObjects = (List<CircleAllCYBean>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults filterResults = new FilterResults();
				// The snapshot is taken once per adapter, on its first filter, from whatever
				// mObjects holds at that moment.
				if (mOriginalValues == null) {
					synchronized (mLock) {
						mOriginalValues = new ArrayList<CircleAllCYBean>(
								mObjects);
					}
				}
				// Empty search text restores every row and clears the highlight key.
				if (prefix == null || prefix.length() == 0) {
					ArrayList<CircleAllCYBean> list;
					synchronized (mLock) {
						list = new ArrayList<CircleAllCYBean>(mOriginalValues);
					}
					filterResults.values = list;
					filterResults.count = list.size();
					keyWrold = "";
				} else {
					String prefixString = prefix.toString().toLowerCase();
					ArrayList<CircleAllCYBean> values;
					synchronized (mLock) {
						values = new ArrayList<CircleAllCYBean>(
								mOriginalValues);
					}
					final int count = values.size();
					final ArrayList<CircleAllCYBean> newValues = new ArrayList<CircleAllCYBean>();
					// Case-insensitive substring match: names "Tom", "Tim" and "Ann" with text "T"
					// keep Tom and Tim, a count of 2.
					for (int i = 0; i < count; i++) {
						final CircleAllCYBean value = values.get(i);
						final String valueText = value.getName().toLowerCase();
						if (valueText.contains(prefixString)) {
							newValues.add(value);
							// The key is updated only when at least one row matches, so with no
							// match the previous key is kept.
							keyWrold = prefixString;
						}
					}
					filterResults.values = newValues;
					filterResults.count = newValues.size();
				}
				return filterResults;
			}
		};
		/**
		 * 过滤前的全部数据
		 */
		private ArrayList<CircleAllCYBean> mOriginalValues;

	}
	/**
	 * Caches one row's name text, check image and background layout in the row view's tag, so
	 * getView can reuse them.
	 */
	public class ViewHolder {
		private TextView circle_chengyuansele_name;
		private ImageView select_image;
		private LinearLayout select_item_bg;
	}
}
