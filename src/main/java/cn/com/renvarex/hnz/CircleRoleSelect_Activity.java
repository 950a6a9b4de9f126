/*
 * Shows a selectable list of named entries fetched from the server and hands the chosen one back
 * to the calling screen as a result. The actionselect extra picks which of five requests doQuery
 * sends; showResult, called back with the matching request id, fills the shared totalArrayList,
 * and setContent wraps it in a fresh ListAdapter. Typing in the search box runs the adapter's
 * Filter, which swaps the shown list and colours the matched text. Tapping a row stores name, id
 * and roletype in the public fields and finishes with a result code that depends on the mode.
 * Failed or empty replies show the retry views through linkDead.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

/**
 * Implements Qry so the request task can report progress, failure and parsed replies back here,
 * and IXListViewListener so the list can trigger pull-to-refresh.
 */
public class CircleRoleSelect_Activity extends BaseActivity implements
		Qry, View.OnClickListener, XListViewTop.IXListViewListener {
	private DisplayImageOptions options;
	private LinearLayout back_image_left;
	private PopupWindow mPopupWindow;
	private TextView p_textView, restartTextView,restart_textView2;
	private ProgressBar progressBar;
	private RelativeLayout initLayout;
	private Button item3;
	// 筛选
	private ImageView imageView_pop;
	private LinearLayout liner_goodstype, search_image_left, menu_image_right;

	private Handler mHandler;// 刷新定时器
	private XListViewTop mListView;// XListViewTop
	private int start = 0;// 加载更多起始数据
	private int end = 20;// 加载更多结束数据
	/**
	 * Backing list shared with the adapter made in setContent. Each reply branch clears it or
	 * appends to it, and it is never replaced, so the adapter sees those changes until a filter
	 * swaps in its own list.
	 */
	private ArrayList<CircleRoleBean> totalArrayList = new ArrayList<CircleRoleBean>();
	private ListAdapter listAdapter;// ListAdapter
	/**
	 * True when the next successful reply should replace totalArrayList rather than append to it.
	 * Most reply branches set it false once rows are added.
	 */
	private boolean isRefresh = true;// 刷新
	/**
	 * Set by each reply branch in showResult. onRefresh starts a new query only while it is true.
	 */
	private boolean isSucceed = false;// 判断请求接口是否成功
	private boolean isLoadMore = false;// 判断加载更多数据
	private Commonality commonality;// 解析后的JSON
	private Intent intent; // 意图
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	/**
	 * Circle id from the circleid extra. It is appended to the request URL in every mode except
	 * the two feedback modes.
	 */
	private String circle = "";
	private int pisition_id = -1;
	/**
	 * Current selection, set by a row tap. The search watcher clears id, so the confirm path then
	 * asks for a fresh choice.
	 */
	public String name = "";
	public EditText circlerole_search;
	public String id = "";
	public String roletype = "";
	public String circleid="";
	/**
	 * Mode string from the intent, compared against fixed values in doQuery and in the row click.
	 * An empty or unknown value falls through to the default circle-role request.
	 */
	public String actionselect = "";//标记
	/**
	 * Player id, sent as the playerId query parameter in the geitafeedback mode.
	 */
	public String feedbackpeoinfo = "";
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_circleroleselect);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
		intent = getIntent();
		if (intent.hasExtra("circleid"))
			circle = intent.getStringExtra("circleid");
		if(intent.hasExtra("actionselect"))
			actionselect=intent.getStringExtra("actionselect");
		if(intent.hasExtra("feedbackpeoinfo"))
			feedbackpeoinfo=intent.getStringExtra("feedbackpeoinfo");
	}

	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.addcy_xzjs_string));
		// The confirm button is hidden here. Its click handler still refuses to continue without a
		// selected id.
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
				// Filtering needs listAdapter, which exists only after setContent. A non-empty
				// list means setContent has run, because every branch that adds rows also calls
				// it.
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

	/**
	 * Hides the loading and empty views and attaches a new adapter over totalArrayList. Any
	 * earlier highlight, search keyword and filter snapshot are dropped with the old adapter.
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
		// This queries on every resume, not only the first. isRefresh is set back to true here,
		// so the rows from a later resume replace the old ones.
		isRefresh = true;
		doQuery();
	}

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Reloads only after a successful response. Resetting isSucceed straight away
				// means further pulls before the next response do not start more queries; such a
				// pull only stops the header.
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
	@Override
	public void onLoadMore() {

	}
	/**
	 * Called after both refresh paths. It stamps the list header with the current time in the
	 * yyyy-MM-dd HH:mm pattern.
	 */
	private void onLoad() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}
	/**
	 * Stops both the refresh state and the load-more state of the list.
	 */
	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	@Override
	public void showSuggestMsg() {
		// The progress dialog is shown through the handler inherited from BaseActivity rather than
		// mHandler.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(CircleRoleSelect_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// The flag passed in is not consulted. Any call shows the retry views and stops the list's
		// refresh states.
		linkDead();
		onResetLoad();
	}

	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		// The full-screen initLayout covers the list only when there is nothing to show, so a
		// failed reload keeps earlier rows visible.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back controls hide the soft keyboard of the focused view, if there is one, before
		// leaving through ScreenManager and finishing.
		case R.id.item1:
			View hide_view = this.getCurrentFocus();
			this.hideKeyboard(hide_view != null ? hide_view.getWindowToken() : null);
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.back_image_left:
			View hide_view2 = this.getCurrentFocus();
			this.hideKeyboard(hide_view2 != null ? hide_view2.getWindowToken() : null);
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item3:
			// Without a selection this only shows a toast. Otherwise it returns name, id and
			// roletype with result code 0.
			if (id.equals("")) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.xian_selectrole_string));
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("name", name);
			intent.putExtra("id", id);
			intent.putExtra("roletype", roletype);
			setResult(0, intent);
			finish();
			break;
		// Retry swaps the error text for the progress views and repeats the current mode's
		// request. isRefresh keeps whatever value it had.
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

	private void hideKeyboard(IBinder token) {
		// With no focused view there is no window token, so there is nothing to hide.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void showResult(int id, Object object) {

		// Each block tests the request id on its own, so only the block for the finished request
		// runs. This one adds the server beans as they are, so each keeps all its fields,
		// including the type a tap reads as roletype. A null reply shows the retry views.
		if (id == Static.findRolesListByCircleId) {
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (isRefresh) {
					totalArrayList.clear();
				}
				if (commonality.getCirclerolebean().size() != 0) {
					int size = commonality.getCirclerolebean().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getCirclerolebean()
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
		
		//平台资源树
		if (id == Static.findsysCircle) {
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (isRefresh) {
					totalArrayList.clear();
				}
				if (commonality.getRoleListBean().size() != 0) {
					int size = commonality.getRoleListBean().size();
					for (int i = 0; i < size; i++) {
						CircleRoleBean bean=new CircleRoleBean();
						bean.setId(commonality.getRoleListBean()
								.get(i).getId());
						bean.setName(commonality.getRoleListBean()
								.get(i).getName());
						totalArrayList.add(bean);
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
		
		//我的资源树
		if (id == Static.findMyRoles) {
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (isRefresh) {
					totalArrayList.clear();
				}
				if (commonality.getRoleListBean().size() != 0) {
					int size = commonality.getRoleListBean().size();
					for (int i = 0; i < size; i++) {
						CircleRoleBean bean=new CircleRoleBean();
						bean.setId(commonality.getRoleListBean()
								.get(i).getId());
						bean.setName(commonality.getRoleListBean()
								.get(i).getName());
						totalArrayList.add(bean);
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
		
		//是否属于我的成员
		if (id == Static.findAsideMyRoleSysCircleListByPlayerId) {
			// Unlike the other branches, this one clears the list whenever code is 1 and never
			// touches isRefresh. Rows with roletype "5" are skipped and the id comes
			// from getRoleid. setContent still runs if nothing is left, which shows an empty list.
			// Any other code only shows a login prompt.
			isSucceed = true;
			Commonality commonality = (Commonality) object;
            if(commonality!=null){
            	if(commonality.getCode()==1){
            		totalArrayList.clear();
            		int size=commonality.getCircleChengYuanList().size();
            		for (int i = 0; i < size; i++) {
            			if(!commonality.getCircleChengYuanList().get(i).getRoletype().equals("5")){
	    					CircleRoleBean bean=new CircleRoleBean();
	    					bean.setId(commonality.getCircleChengYuanList().get(i).getRoleid());
	    					bean.setName(commonality.getCircleChengYuanList().get(i).getName());
	    					totalArrayList.add(bean);
            			}
					}
            		setContent();
            	}else{
            		customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
            	}
            }
		}
		
		//该用户属于我的哪些圈子，查可以选择的信息
		if (id == Static.findMyRoleSysCircleList) {
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (isRefresh) {
					totalArrayList.clear();
				}
				if (commonality.getRoleListBean().size() != 0) {
					int size = commonality.getRoleListBean().size();
					for (int i = 0; i < size; i++) {
						if(!commonality.getRoleListBean().get(i).getRoletype().equals("5")){
							CircleRoleBean bean=new CircleRoleBean();
							bean.setId(commonality.getRoleListBean()
									.get(i).getRoleid());
							bean.setName(commonality.getRoleListBean()
									.get(i).getName());
							totalArrayList.add(bean);
						}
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
		// The method and URL come from actionselect, and the request id given to HttpQry is the
		// value showResult matches on. Every mode sends an empty params map. For example, mode
		// jianchaxiang with circleid "c1" requests Static.urlfindMyRoles followed by c1.
		if(actionselect.equals("actionselect")){//行动
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("", true, CircleRoleSelect_Activity.this,
					CircleRoleSelect_Activity.this,
					false, true)
					.execute(new HttpQry("GET", Static.findsysCircle,
							Static.urlfindsysCircle+circle+"/findChildrenByParentId?searchType=4",
							params, (File[]) null));
		}else if(actionselect.equals("jianchaxiang")){//检查项
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("", true, CircleRoleSelect_Activity.this,
					CircleRoleSelect_Activity.this,
					false, true)
					.execute(new HttpQry("GET", Static.findMyRoles,
							Static.urlfindMyRoles+circle,
							params, (File[]) null));
		}else if(actionselect.equals("geitafeedback")){//给他人反馈
            Map<String, String> params = new HashMap<String, String>();
            new LLAsyPostImageTask("", true, CircleRoleSelect_Activity.this,
                    CircleRoleSelect_Activity.this,
                    false, true)
                    .execute(new HttpQry("GET", Static.findAsideMyRoleSysCircleListByPlayerId,
                            Static.urlfindAsideMyRoleSysCircleListByPlayerId+"playerId="+feedbackpeoinfo,
                            params, (File[]) null));
        }else if(actionselect.equals("yaoqingfeedback")){//邀请反馈，我的信息（我属于哪些圈作为筛选条件）

            Map<String, String> params = new HashMap<String, String>();
            new LLAsyPostImageTask("", true, CircleRoleSelect_Activity.this,
                    CircleRoleSelect_Activity.this,
                    false, true)
                    .execute(new HttpQry("GET", Static.findMyRoleSysCircleList,
                            Static.urlfindMyRoleSysCircleList,
                            params, (File[]) null));
        }else{//圈人
			// Any other mode, including an empty one, posts to the circle-role list URL followed
			// by the circleid extra.
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("", true, CircleRoleSelect_Activity.this,
					CircleRoleSelect_Activity.this,
					false, true)
					.execute(new HttpQry("POST", Static.findRolesListByCircleId,
							Static.urlfindRolesListByCircleId+circle,
							params, (File[]) null));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shows mObjects, which starts as totalArrayList itself and is later replaced by the filter's
	 * result list. positionid marks the highlighted row within whichever list is currently shown.
	 */
	class ListAdapter extends BaseAdapter implements Filterable {

		int positionid = -1;
		private final Object mLock = new Object();
		/**
		 * Lower-cased search text last matched by the filter. getView colours each occurrence of
		 * it.
		 */
		private String keyWrold = "";
		private List<CircleRoleBean> mObjects;
		/**
		 * Snapshot of the unfiltered rows, taken on the first filter call and reused afterwards,
		 * so every search runs against the full list rather than the last result.
		 */
		private ArrayList<CircleRoleBean> mOriginalValues;

		public ListAdapter(ArrayList<CircleRoleBean> data) {
			mObjects = data;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycled rows get their ViewHolder back from the tag. Because of that, the code
			// below must set both the highlight and the text on every call.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						CircleRoleSelect_Activity.this).inflate(
						R.layout.adapter_circleroleselect, null);
				viewHolder.circle_role_name = (TextView) convertView
						.findViewById(R.id.circle_role_name);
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
				viewHolder.select_item_bg
						.setBackgroundColor(getResources().getColor(R.color.gray));
			} else {
				viewHolder.select_image.setVisibility(View.GONE);
				viewHolder.select_item_bg
						.setBackgroundColor(getResources().getColor(R.color.white));
			}

			// The name is lower-cased because keyWrold is lower-cased, so match offsets line up.
			// The row still shows the real name, with the matched offsets coloured.
			String str = mObjects.get(position).getName().toLowerCase();
			if (!keyWrold.equals("")) {
				String patten = "" + keyWrold;

				// 关键字按字面匹配，不作为正则解析
				Pattern p = Pattern.compile(Pattern.quote(patten));
				Matcher m = p.matcher(str);
				SpannableString s = new SpannableString(mObjects.get(position).getName());
				// Each literal occurrence gets its own orange span. For example, keyword "al" in
				// "AlphAL" colours offsets 0 to 2 and 4 to 6.
				while (m.find()) {
					if (str.contains(m.group())) {
						s.setSpan(new ForegroundColorSpan(0xffec8b44), m.start(), m.end(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				viewHolder.circle_role_name.setText(s);
			} else {

				SpannableString s = new SpannableString(str);

				final ForegroundColorSpan fcsBlack = new ForegroundColorSpan(Color.BLACK);
				s.setSpan(fcsBlack, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.circle_role_name.setText(mObjects.get(position).getName());
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

						// Position indexes the list currently shown, so a filtered row returns its
						// own data. The tap finishes at once with result code 1 for actionselect,
						// 5 for jianchaxiang, and 0 with roletype for any other mode.
						name = mObjects.get(position).getName();
						id = mObjects.get(position).getId();
						roletype = mObjects.get(position).getTypeid();
						positionid = position;
						notifyDataSetChanged();
						if(actionselect.equals("actionselect")){//点了之后直接返回，不需要点后面的确定
							Intent intent = new Intent();
							intent.putExtra("name", name);
							intent.putExtra("id", id);
							setResult(1, intent);
							finish();
						}else if(actionselect.equals("jianchaxiang")){//检查项
							Intent intent = new Intent();
							intent.putExtra("name", name);
							intent.putExtra("id", id);
							setResult(5, intent);
							finish();
						}else{
							Intent intent = new Intent();
							intent.putExtra("name", name);
							intent.putExtra("id", id);
							intent.putExtra("roletype", roletype);
							setResult(0, intent);
							finish();
						}
						
				}
			});
			return convertView;
		}
		
		Filter filter = new Filter() {

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// Android runs this on the UI thread after performFiltering. The shown list
				// becomes the result, and an empty result invalidates the data set instead of
				// reporting a change.
				mObjects = (List<CircleRoleBean>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}

			}

			@Override
			protected FilterResults performFiltering(CharSequence prefix) {

				FilterResults filterResults = new FilterResults();
				// performFiltering runs on a worker thread, so the snapshot and its copies are
				// taken under mLock.
				if (mOriginalValues == null) {
					synchronized (mLock) {
						mOriginalValues = new ArrayList<CircleRoleBean>(
								mObjects);
					}
				}

				// An empty query restores a copy of every original row and clears the keyword, so
				// no text is coloured.
				if (prefix == null || prefix.length() == 0) {
					ArrayList<CircleRoleBean> list;
					synchronized (mLock) {
						list = new ArrayList<CircleRoleBean>(mOriginalValues);
					}
					filterResults.values = list;
					filterResults.count = list.size();
					keyWrold = "";
				} else {
					// Matching is a case-insensitive substring test, so "ph" keeps "Alpha".
					// keyWrold changes only when at least one name matches, so a query with no
					// matches leaves the previous keyword in place.
					String prefixString = prefix.toString().toLowerCase();

					ArrayList<CircleRoleBean> values;
					synchronized (mLock) {
						values = new ArrayList<CircleRoleBean>(
								mOriginalValues);
					}

					final int count = values.size();
					final ArrayList<CircleRoleBean> newValues = new ArrayList<CircleRoleBean>();

					for (int i = 0; i < count; i++) {
						final CircleRoleBean value = values.get(i);
						final String valueText = value.getName()
								.toLowerCase();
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

		@Override
		public Filter getFilter() {
			return filter;
		}
	}

	/**
	 * Holds the three views of one inflated row and is stored in that row's tag.
	 */
	public class ViewHolder {
		private TextView circle_role_name;
		private ImageView select_image;
		private LinearLayout select_item_bg;
	}
}
