/*
 * Shows a list of check items in one of two modes, chosen by whether the "circleindex" extra
 * equals "circleindex". In that circle mode it loads one circle's items grouped by frequency.
 * Otherwise it loads the user's own items page by page and also fetches a list of circles for a
 * picker popup. Every request runs as an async task, and its response comes back through
 * showResult with the request id, or through isSucceed on failure. The fields start, isRefresh,
 * isSucceed and isLoadMore carry the paging state between the pull gestures, the requests and
 * those callbacks. Long-pressing an editable row opens a popup to edit or delete it, and a
 * successful delete reloads the list.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import cn.com.renvarex.mvc.model.CheckItemListBean;
import cn.com.renvarex.mvc.model.CheckItemListType;
import cn.com.renvarex.mvc.model.CircleListBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageDialogTask;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;
import cn.com.renvarex.wight.XListView.IXListViewListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the listener for network results (Qry), for view clicks and for the
 * pull-to-refresh list's refresh and load-more gestures, so all of that traffic meets in this one
 * instance.
 */
public class MyZhiBiaoListActivity extends BaseActivity implements Qry,
		OnClickListener,IXListViewListener {
	private ShowProgress showProgress;
	public LinearLayout liner_changdu;
	private LinearLayout liner_goodstype;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	public TextView item2;
	public Button item3;
	public 	ImageView item_imageView;
	public Button item4;
	public 	ImageView item_imageView2;
	
	private TextView restartTextView;
	private TextView restart_textView2;
	private ProgressBar progressBar;
	private TextView p_textView;
	private RelativeLayout initLayout;

	private XListView mListView;
	private ListAdapter listAdapter;
	private Handler mHandler;
	public EditText circlerole_search;
	private Commonality commonality;
	/**
	 * Page number sent as "number" in the paged request. It is 0 after any refresh, and each
	 * load-more adds 1 to it.
	 */
	private int start = 0;
	/**
	 * Page size sent as "size". It is never changed, so each paged request asks for 10 items.
	 */
	private int end = 10;
	/**
	 * Circles shown in the picker popup. The field is static, so the last fetched list is shared
	 * by every instance of this screen and is still there when a new one opens, until
	 * findMySysCircleList replaces it.
	 */
	private static ArrayList<CircleListBean> totalArrayListcircle = new ArrayList<CircleListBean>();
	/**
	 * Groups from the last circle-mode response. setContent reads only the first element.
	 */
	private ArrayList<CheckItemListType> totalArrayList = new ArrayList<CheckItemListType>();
	/**
	 * Backing list for both row adapters. Circle mode refills it in setContent, and the paged mode
	 * appends to it or clears it in showResult.
	 */
	private ArrayList<CheckItemListBean> listview = new ArrayList<CheckItemListBean>();
	/**
	 * True when the next paged response should replace the list rather than extend it. showResult
	 * and setContent2 both check it, and a successful response sets it back to false.
	 */
	private boolean isRefresh = true;
	/**
	 * Set when a list response or a failure arrives. Refresh and load-more send a request only while it is
	 * true, so a new page is never requested while the previous one is still pending.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks a pending load-more, so that a failure in isSucceed can undo the page increment.
	 */
	private boolean isLoadMore = false;
	private CustomizeToast customizeToast;
	private Intent intent;
	private String type = "";
	/**
	 * Id of the selected circle. The value "-1" is written after the paged request returns items,
	 * and from then on getdbQuest and onLoadMore treat the screen as the paged own-items list.
	 */
	private String circle = "";
	private String name = "";
	private String circlename = "";
	/**
	 * Mode switch read from the intent. Only the exact value "circleindex" selects circle mode,
	 * and any other value or no extra selects the own-items mode.
	 */
	private String circleindex = "";
	private SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	private DisplayImageOptions options; 
	public String checkitemtype="1";
	protected CustomizeDialog m_updateDlg = null;
	
	/**
	 * The extras are read first because getZhiBiaoIndex branches on circleindex. setTitle and
	 * initContent must then bind the views that getZhiBiaoIndex and the callbacks write to.
	 */
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_myzhibiaolist);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.main_myinfo_image)
		.showImageForEmptyUri(R.drawable.main_myinfo_image)
		.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(MyZhiBiaoListActivity.this);
		intent = getIntent();

		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		if (intent.hasExtra("circleindex")) {
			circleindex = intent.getStringExtra("circleindex");
		}
		
		
		if(intent.hasExtra("circle")){
			circle = intent.getStringExtra("circle");
		}
		if(intent.hasExtra("name")){
			name = intent.getStringExtra("name");
		}

	
		
		setTitle();

		initContent();
 
		getZhiBiaoIndex();
	}

	/**
	 * Builds the paged request for the user's own items. The response arrives in showResult under
	 * Static.listMyRoleAction.
	 */
	public void getMyCheckItem(){
		Map<String, String> params = new HashMap<String, String>();
		// The title filter is sent only when the search box is non-empty. The text is not trimmed
		// here, unlike the check in the editor listener.
		if(!circlerole_search.getText().toString().equals("")){
			params.put("title", circlerole_search.getText().toString());
		}
		params.put("dataType", "2");
		// Page index, not an offset: after two load-mores start is 2, so the request carries
		// number=2 and size=10.
		params.put("number", start + "");
		params.put("size", end + "");
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry("POST", Static.listMyRoleAction, Static.urllistMyRoleAction, params,
						(File[]) null));
		
	}
	/**
	 * Starts or restarts loading for the current mode. It is called at creation, from the retry
	 * text and for result code 6.
	 */
	public void getZhiBiaoIndex() {
		
		
		// Circle mode hides both header image buttons, which open the picker and the editor, and
		// takes the circle name from the "name" extra.
		if (circleindex.equals("circleindex")) {
			item2.setText(getResources().getString(R.string.zhibiao_zbtitle_string));
			item_imageView.setVisibility(View.GONE);
			item_imageView2.setVisibility(View.GONE);
			
			circlename = name;
			isRefresh = true;
			start = 0;
			getdbQuest();
		}else{
			item2.setText(getResources().getString(R.string.myzhibiao_zb_string));
			item_imageView.setVisibility(View.VISIBLE);
			item_imageView2.setVisibility(View.VISIBLE);
			
			isRefresh = true;
			start = 0;
			// Clears the picker selection, so that ListAdapter8 marks the first circle again.
			circlepositio = -1;
			getMyCheckItem();
		// Fetches the circle list for the picker in parallel with the first page. Its response
		// only refills totalArrayListcircle.
		getData(false);
		}
		
		
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	private void setTitle() {
		ImageView button1 = (ImageView)findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		item2 = (TextView)findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item3 = (Button)findViewById(R.id.item3);
		item3.setOnClickListener(this);
		item_imageView = (ImageView)findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.add_circle_action_image);
		item_imageView.setOnClickListener(this);
		
		item4 = (Button)findViewById(R.id.item4);
		item4.setOnClickListener(this);
		item_imageView2 = (ImageView)findViewById(R.id.item_imageView2);
		item_imageView2.setImageResource(R.drawable.checkitem_list_image);
		item_imageView2.setOnClickListener(this);
		
		
		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout)findViewById(R.id.menu_image_right);
		
		liner_goodstype.setVisibility(View.VISIBLE);
		
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		liner_changdu = (LinearLayout)findViewById(R.id.liner_changdu);
		circlerole_search = (EditText)findViewById(R.id.circlerole_search);
		// The search field starts a new query from the first page when the keyboard's search
		// action or Enter is used.
		circlerole_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isflat=false;
				View hide_view = MyZhiBiaoListActivity.this.getCurrentFocus();
				hideKeyboard(hide_view.getWindowToken());
				// IME_NULL is the action id reported for a hardware or soft Enter key, so both
				// paths run the search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH  || actionId == EditorInfo.IME_NULL) {
					
					// Whitespace-only input shows a prompt instead of a request, because the check
					// trims the text.
					if (circlerole_search.getText().toString().trim().equals("")) {
						customizeToast.SetToastShow(getResources()
								.getString(R.string.input_guanjiankey_string));
					} else {
						// Resets to page 0 in refresh mode so that the results replace the current
						// list.
						isRefresh = true;
						start = 0;
						isRefresh = true;
						start = 0;
						
						getdbQuest();
						isflat=true;
					}
				} 
					// Returns true only when a search was started, so the editor consumes the
					// action only in that case.
					return isflat;
			}
		});
	}

	/**
	 * Binds the loading and retry views and enables the pull-to-load footer. Whether a load-more
	 * really sends a request is decided later in onLoadMore.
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
		mListView.setXListViewListener(this);
		// Created on the UI thread, so the gesture callbacks post their work to run on this
		// thread.
		mHandler = new Handler();
	}
	
	/**
	 * Row adapter for circle mode, filled by setContent. It reads getCreateTime and wires the long
	 * press that opens the edit popup.
	 */
	class ListAdapter extends BaseAdapter {
		List<CheckItemListBean> listview;

		public ListAdapter(List<CheckItemListBean> listview) {
			this.listview = listview;
		}

		@Override
		public int getCount() {
			
				return listview.size();
		}

		@Override
		public Object getItem(int index) {
			return listview.get(index);
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		@Override
		public View getView(final int index, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are inflated once and their child views cached in a ViewHolder tag. Recycled
			// rows reuse them, so every field below must be set on each call.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(MyZhiBiaoListActivity.this).inflate(
						R.layout.adapter_zhibiaolist, null);
				viewHolder.zb_title_text = (TextView) view
						.findViewById(R.id.zb_title_text);
				viewHolder.zb_checkitem_image = (ImageView) view
						.findViewById(R.id.zb_checkitem_image);
				viewHolder.zb_value_text = (TextView) view
						.findViewById(R.id.zb_value_text);
				viewHolder.zb_valuetype_text = (TextView) view
						.findViewById(R.id.zb_valuetype_text);
				viewHolder.zb_role_text = (TextView) view
						.findViewById(R.id.zb_role_text);
				viewHolder.zb_time_text = (TextView) view
						.findViewById(R.id.zb_time_text);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
				// Titles are parsed as HTML, so markup in the title is rendered rather than shown
				// as text.
				viewHolder.zb_title_text.setText(Html.fromHtml(listview.get(index).getTitle()));
			
				
				// A missing price, an empty string or the literal text "null" all show as "0".
				if (listview.get(index).getUnitPrice() != null
						&& !listview.get(index).getUnitPrice().equals("null")
						&& !listview.get(index).getUnitPrice().equals("")) {
					viewHolder.zb_value_text.setText(listview.get(index)
						.getUnitPrice());
				} else {
					viewHolder.zb_value_text.setText("0");
				}
				
				// With no role name, the row shows a fixed label for all circle members.
				if (listview.get(index).getCrname() != null
						&& !listview.get(index).getCrname().equals("")
						&& !listview.get(index).getCrname().equals("null")) {
					viewHolder.zb_role_text.setText(listview.get(index).getCrname());
				} else {
					viewHolder.zb_role_text.setText("所有圈子成员");
				}
				
				// Expects a "YYYY-MM-DD…" prefix and shows it as year, month and day with Chinese
				// unit characters. For example, a month of "03" becomes "3" while "10" stays "10".
				// A string shorter than 10 characters throws from substring.
				if (listview.get(index).getCreateTime() != null
						&& !listview.get(index).getCreateTime().equals("")
						&& !listview.get(index).getCreateTime().equals("null")) {
					String nian = listview.get(index).getCreateTime()
							.substring(0, 4);
					// drop only the leading zero of month and day
					String yue = listview.get(index).getCreateTime()
							.substring(5, 7).replaceFirst("^0", "");
					String ri = listview.get(index).getCreateTime()
							.substring(8, 10).replaceFirst("^0", "");
					viewHolder.zb_time_text.setText(" / "+nian + "年" + yue + "月"
							+ ri + "日");
				} else {
					viewHolder.zb_time_text.setText("");
				}
			
				// Frequencies "1" to "6" each pick a label string. Any other value sets nothing,
				// so a recycled row keeps the label from its previous item.
				if (listview.get(index).getFrequency().equals("1")) {
					viewHolder.zb_valuetype_text.setText(" / "+getResources().getString(R.string.jcx_mr_string2));
				} else if (listview.get(index).getFrequency().equals("2")) {
					viewHolder.zb_valuetype_text.setText(" / "+getResources().getString(R.string.jcx_mz_string2));
				} else if (listview.get(index).getFrequency().equals("3")) {
					viewHolder.zb_valuetype_text.setText(" / "+getResources().getString(R.string.jcx_my_string2));
				} else if (listview.get(index).getFrequency().equals("4")) {
					viewHolder.zb_valuetype_text.setText(" / "+getResources().getString(R.string.jcx_mjd_string2));
				}else if (listview.get(index).getFrequency().equals("5")) {
					viewHolder.zb_valuetype_text.setText(" / "+getResources().getString(R.string.jcx_mbn_string2));
				}else if (listview.get(index).getFrequency().equals("6")) {
					viewHolder.zb_valuetype_text.setText(" / "+getResources().getString(R.string.jcx_mnd_string2));
				}
			
			
			// A long press opens the edit/delete popup only for items whose editFlag is "1", and
			// only while no popup from a long press is already open (iflong).
			view.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (circleindex.equals("circleindex")) {
						if (listview.get(index).getEditFlag() != null
								&& listview.get(index).getEditFlag().equals("1")
								&& !iflong) {
							popWindow(v, listview.get(index));
						}
					} else {
						if (listview.get(index).getEditFlag() != null
								&& listview.get(index).getEditFlag().equals("1")
								&& !iflong) {
							popWindow(v, listview.get(index));
						}
					}
				// Returns false, so the long press is not consumed and the list still receives it.
				return false;
			}});
			
			return view;
		}
	}

	public class ViewHolder {
		private TextView zb_title_text;
		public ImageView zb_checkitem_image;
		private TextView zb_value_text;
		private TextView zb_valuetype_text;
		private TextView zb_role_text;
		private TextView zb_time_text;
	}
	/**
	 * Index of the circle picked in the popup. -1 means none is picked, and ListAdapter8 then
	 * marks row 0.
	 */
	public int circlepositio=-1;
	/**
	 * Rebuilds the whole circle-mode list from the first response group, hides the loading views
	 * and shows the empty-state layout when no items result.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// The list is cleared first, so each circle-mode response replaces the rows instead of
		// adding to them.
		if(listview!=null){
		listview.clear();
		}
		//今天检查项
		if (totalArrayList.get(0).getMr() != null) {
			setItem("1",totalArrayList.get(0).getMr());
		}
		//本周检查项
		if (totalArrayList.get(0).getMz() != null) {
			setItem("2",totalArrayList.get(0).getMz());
		}
		//本月检查项
		if (totalArrayList.get(0).getMy() != null) {
			setItem("3",totalArrayList.get(0).getMy());
		}
		//季度检查项
		if (totalArrayList.get(0).getMjd() != null) {
			setItem("4",totalArrayList.get(0).getMjd());
		}
		//本半年检查项
		if (totalArrayList.get(0).getMbn() != null) {
			setItem("5",totalArrayList.get(0).getMbn());
		}
		//今年检查项
		if (totalArrayList.get(0).getMnd() != null) {
			setItem("6",totalArrayList.get(0).getMnd());
		}
		// initLayout shows as the empty state only when all six groups were null or empty.
		if(listview.size()>0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.VISIBLE);
		}
		// A new adapter is set each time, which also scrolls the list back to the top.
		listAdapter = new ListAdapter(listview);
		mListView.setAdapter(listAdapter);
	}

	
	
	
	
	/**
	 * Appends every item of the group to listview in order. The framtype argument is not read.
	 */
	public void setItem(String framtype,List<CheckItemListBean> item) {
				for (int i = 0; i < item.size(); i++) {
					listview.add(item.get(i));
				}
	}

	
/**
 * Requests the user's circles for the picker with no parameters. The flag is passed straight to
 * the dialog task.
 */
public void getData(boolean type) {		
		
		Map<String, String> params = new HashMap<String, String>();
  		
  		new LLAsyPostImageDialogTask("",	true, this, this,type,true)
		.execute(new HttpQry("GET", Static.findMySysCircleList,
				Static.urlfindMySysCircleList, params,  (File[])null));
  }

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A new query is sent only after the previous one has finished, whether it
				// succeeded or failed. Otherwise the header is stopped at once.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					getdbQuest();
					// Cleared until the response or the failure callback sets it again, which
					// blocks overlapping requests.
					isSucceed = false;
				} else {
					onResetLoad();
				}
				// Only updates the refresh time. When a query was sent, the header is stopped later,
				// from the isSucceed callback.
				onLoad();
			}
		});

	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Paging is only active after the paged request has returned items, which sets
				// circle to "-1". In circle mode, or for a picked circle, the footer is just
				// stopped.
				if(circle.equals("-1")){
					if (isSucceed) {
						isRefresh = false;
						// Moves to the next page, for example from 0 to 1. isSucceed rolls this
						// back if the request fails.
						start = start + 1;
						getdbQuest();
						isSucceed = false;
						// Remembered so that a failed request can undo the page increment above.
						isLoadMore = true;
					} else {
						onResetLoad();
					}
					onLoad();
				}else{
					onLoad();
					onResetLoad();
				}
				
			}
		});
	}

	/**
	 * Stamps the header with the current time in 24-hour format; it does not stop any animation.
	 */
	private void onLoad() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	/**
	 * Ends both the pull-down header and the load-more footer animations.
	 */
	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;
		switch (id) {
		
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
			case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
				break;
			// Opens the editor with only a name extra. With no "updatezhibiao" extra it is started
			// for a new item.
			case R.id.item_imageView:
			intent =new Intent(MyZhiBiaoListActivity.this,ZhiBiaoIndex_ZB_Activity.class);
			intent.putExtra("name", getResources().getString(R.string.jcx_addjcx_string));
			ScreenManager.getScreenManager().StartPage(MyZhiBiaoListActivity.this, intent, true);
				break;
			case R.id.item_imageView2:
			// Opens the circle picker anchored below the liner_changdu layout.
			showPopupWindow(liner_changdu);
			break;
			// The retry text hides itself, shows the progress views and restarts loading for the
			// current mode.
			case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			getZhiBiaoIndex();
			break;
		}
		
		

	}

	/**
	 * Single entry point for every response, keyed by the request id the task was started with.
	 * Several ids can be handled in one call only if the same id matches more than one block,
	 * which the distinct constants here do not.
	 */
	@Override
	public void showResult(int id, Object objectResult) {
		// Circle-mode response. isSucceed is set first, so pulls are allowed again whatever the
		// content.
		if (id == Static.findRoleActionList) {
			isSucceed = true;
			Commonality commonality = (Commonality) objectResult;
			if (commonality != null) {
				totalArrayList.clear();
				// An empty group list shows the retry prompt and keeps the old rows.
				if(commonality.getCheckItemListType().size()!=0){
					int size = commonality.getCheckItemListType().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getCheckItemListType().get(i));
					}
					setContent();
					isRefresh = false;
				}else{
					linkDead();
				}
				
				isLoadMore = false;
			} else {
				linkDead();
			}
		}
		
		// Paged own-items response. Nothing is changed on screen when the code is not 1, apart
		// from re-enabling pulls.
		if (id == Static.listMyRoleAction) {
			isSucceed = true;
			Commonality commonality = (Commonality) objectResult;
			if (commonality != null) {
				if(commonality.getCode()==1){
					// On a refresh the old rows are dropped before the new page is added. On a
					// load-more the page is appended.
					if (isRefresh) {
						listview.clear();
					}
				if(commonality.getMyAllCheckItemBean().size()!=0){
					// Only the first wrapper's content list is read. Each entry is copied field by
					// field into a new CheckItemListBean that the adapter and the edit popup use.
					int size = commonality.getMyAllCheckItemBean().get(0).getContent().size();
					for (int i = 0; i < size; i++) {
						CheckItemListBean checkItemListBean = new CheckItemListBean();
						checkItemListBean.setFrequency(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getFrequency());
						checkItemListBean.setRemark(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getRemark());
						checkItemListBean.setAlink(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getAlink());
						checkItemListBean.setUnitPrice(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getUnitPrice());
						// With no circle the role id is blank and the circle name stays unset, so
						// the edit screen receives nothing for it.
						if(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getCircle()!=null){
							checkItemListBean.setRoleId(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getCircle().getId());
							checkItemListBean.setCircleName(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getCircle().getName());
						}else{
							checkItemListBean.setRoleId("");
						}
						// With no role the crid is blank and crname stays unset, so the row shows
						// the all-members label.
						if(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getRole()!=null){
							checkItemListBean.setCrid(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getRole().getId());
							checkItemListBean.setCrname(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getRole().getName());
						}else{
							checkItemListBean.setCrid("");
						}
						checkItemListBean.setTitle(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getTitle());
						checkItemListBean.setCreatDate(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getCreatDate());
						checkItemListBean.setId(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getId());
						
						
						listview.add(checkItemListBean);
					}
					// Shows the rows. On a refresh it sets a new ListAdapter2, otherwise it
					// notifies the existing adapter.
					setContent2();
					// Marks paged mode, which enables load-more and routes later queries to
					// getMyCheckItem.
					circle = "-1";
					isRefresh = false;
				}else{
					// An empty first page still replaces the adapter so that the cleared list is
					// shown. An empty later page leaves the rows as they were.
					if (isRefresh) {
						listAdapter2 = new ListAdapter2(listview);
						mListView.setAdapter(listAdapter2);
					}
					linkDead();
				}
				
				isLoadMore = false;
				}
			} else {
				linkDead();
			}
		}
		
		// Delete response. The null check comes first because the cast result is dereferenced at
		// once.
		if (id == Static.deleteRoleAction && objectResult != null) {
			Commonality commonality = (Commonality) objectResult;
			
			// On success it shows a message and reloads the current view from page 0.
			if (commonality.getCode() == 1) {
				
				
				customizeToast
				.SetToastShow(getResources().getString(
						R.string.jianchaxiang_add_string));
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				p_textView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				isRefresh = true;
				start = 0;
				getdbQuest();
			} else if (commonality.getLogin_status()!=null&&commonality.getLogin_status().equals("2")) {
				Intent intent = new Intent(MyZhiBiaoListActivity.this,LoginActivity.class);
				intent.putExtra("logintype", "2");
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}

		}
		//获取圈子列表
		if(id == Static.findMySysCircleList){
			// The circle list is replaced only when the code is 1. A null response leaves the
			// previous list.
			Commonality commonality = (Commonality) objectResult;
			if (commonality != null) {
				if(commonality.getCode()==1){
					totalArrayListcircle.clear();
				int size = commonality.getCircleListBean().size();
				for (int i = 0; i < size; i++) {
					totalArrayListcircle.add(commonality.getCircleListBean().get(i));
				}
				}else if(commonality.getLogin_status()!=null&&commonality.getLogin_status().equals("2")){
					Intent intent = new Intent(MyZhiBiaoListActivity.this, LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				}else{
					customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
				}
			}
		}
	}
	
	/**
	 * Used only by the paged mode. It hides the loading views and either sets a new ListAdapter2
	 * or refreshes it in place.
	 */
	private void setContent2() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// notifyDataSetChanged needs an adapter that a previous refresh created, so the first page
		// must be loaded in refresh mode.
		if (isRefresh) {
			listAdapter2 = new ListAdapter2(listview);
			mListView.setAdapter(listAdapter2);
		} else {
			listAdapter2.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void doQuery() {
	}

	
	/**
	 * In circle mode, and for a picked circle, this fetches that circle's items. The search text
	 * is URL-encoded and appended to the URL. Only circle "-1" in the other mode uses the paged request.
	 */
	private void getdbQuest() {
		// Circle mode always requests the circle's items. For example, with circle "12" and the
		// search text "a b" the URL ends in "12/1/2?title=a+b". The response goes to showResult
		// under findRoleActionList.
		if(circleindex.equals("circleindex")){
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.findRoleActionList, Static.urlfindRoleActionList
						+ circle + "/1/2"+"?title="+encodeTitle(circlerole_search.getText().toString()), params,
						(File[]) null));
		}else{
			// In the own-items mode, circle "-1" uses the paged request. A circle picked from the
			// popup uses the same per-circle request as circle mode.
			if(circle.equals("-1")){
			getMyCheckItem();
			}else{
				Map<String, String> params = new HashMap<String, String>();
				new LLAsyPostImageTask("", true, this, this, false, true)
						.execute(new HttpQry("GET", Static.findRoleActionList, Static.urlfindRoleActionList
								+ circle + "/1/2"+"?title="+encodeTitle(circlerole_search.getText().toString()), params,
								(File[]) null));
				}
		}	
	}


	/**
	 * Encodes the search text for a URL query, so spaces become "+" and non-ASCII characters
	 * become percent-escaped UTF-8 bytes.
	 */
	private String encodeTitle(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this fallback to the raw text is not
			// expected to run.
			return text;
		}
	}

	//删除检查项
	public void deleteCheckItem(String positionid) {
		// Appends the item id to the delete URL. The response is handled in showResult under
		// deleteRoleAction.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry("POST", Static.deleteRoleAction, Static.urldeleteRoleAction+positionid,
						params, (File[]) null));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void showSuggestMsg() {
			// Fetches the shared progress instance and shows it through a posted runnable, so the
			// show runs on the handler's thread.
			showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
			handler.post(new Runnable() {
				public void run() {
					showProgress.showProgress(MyZhiBiaoListActivity.this);
				}
			});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// On failure it allows the next pull again. If the failed request was a load-more, it also
		// moves start back, for example from 3 to 2, so the same page is asked for next time.
		if (!isSucceed) {
			this.isSucceed = true;
			if (isLoadMore && !isRefresh) {
				start = start - 1;
				isLoadMore = false;
			}
		}
		// On every outcome this shows the retry prompt and stops the header and footer, which ends
		// the gesture that onRefresh or onLoadMore left running.
		linkDead();
		onResetLoad();
	}
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * Shows the retry texts and hides the progress spinner and its label.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
	}
	@Override
	public void hideSuggestMsg() {
	}
	
	/**
	 * The edit/delete popup opened by a long press. Only the last one created is kept here.
	 */
	private PopupWindow popupWindow1;
	private View view;
	/**
	 * True while a popup from a long press is open. It stops another long press from stacking a
	 * second popup.
	 */
	public boolean iflong=false;
	/**
	 * Builds the edit/delete popup for one item and shows it beside the pressed row.
	 */
	private void popWindow(View viewinfo,  final CheckItemListBean checkitem) {
		iflong=true;
		view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_window, null);
		popupWindow1 = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow1.setFocusable(true);
		popupWindow1.setOutsideTouchable(true);
		// The popup is focusable and touchable outside, with a background drawable, so a tap
		// outside can close it.
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm2 = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// Offsets the popup by half the screen width, for example 540 px on a 1080 px wide screen,
		// so it appears on the right half beside the row.
		int    xPos= wm2.getDefaultDisplay().getWidth()/2; 
		Log.i("coder", "xPos:" + xPos);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();// 获取窗口属性
		// The window alpha is set to 1.0 here and again on dismiss, so the screen behind is not
		// dimmed.
		params.alpha = 1.0f;
		this.getWindow().setAttributes(params);
		// Dismissing by any route clears iflong, so long presses work again.
		popupWindow1.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {		
				WindowManager.LayoutParams params = MyZhiBiaoListActivity.this.getWindow().getAttributes();// 关闭时恢复窗口透明度
				params.alpha = 1.0f;
				MyZhiBiaoListActivity.this.getWindow().setAttributes(params); 
				iflong=false;
			}
		});
		// 显示
		popupWindow1.showAsDropDown(viewinfo, xPos , 0);
		View lin_cy_view = view.findViewById(R.id.lin_cy_view);
		lin_cy_view.setVisibility(View.VISIBLE);
		Button update_cy_but = (Button) view.findViewById(R.id.update_cy_but);
		update_cy_but.setVisibility(View.VISIBLE);
		Button delete_cy_but = (Button) view.findViewById(R.id.delete_cy_but);
		delete_cy_but.setText(getResources().getText(R.string.index_delzhibiao_string));
		// Delete closes the popup and asks for confirmation before any request is sent.
		delete_cy_but.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iflong=false;
				popupWindow1.dismiss();
				DeleteItem(checkitem.getId());
			}
		});
		
		update_cy_but.setText(getResources().getText(R.string.index_updatezhibiao_string));
		// Update opens the editor in update mode and passes the item's fields so the form can be
		// pre-filled.
		update_cy_but.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iflong=false;
				popupWindow1.dismiss();
				Intent intent =new Intent(MyZhiBiaoListActivity.this,ZhiBiaoIndex_ZB_Activity.class);
				intent.putExtra("name", getResources().getString(R.string.jcx_addjcx_string));
				
				intent.putExtra("updatezhibiao", "updatezhibiao");
				intent.putExtra("frequency", checkitem.getFrequency());
				intent.putExtra("remark", checkitem.getRemark());
				intent.putExtra("unitPrice", checkitem.getUnitPrice());
				intent.putExtra("alink", checkitem.getAlink());
				intent.putExtra("roleId", checkitem.getRoleId());
				intent.putExtra("crid", checkitem.getCrid());
				intent.putExtra("title", checkitem.getTitle());
				// In paged mode the circle and role names come from the item itself, with type
				// "my". Otherwise the editor gets the circle name this screen holds.
				if(circle.equals("-1")){
					intent.putExtra("circlename", checkitem.getCircleName());
					intent.putExtra("crname", checkitem.getCrname());
					intent.putExtra("type", "my");
				}else{
					intent.putExtra("circlename", circlename);
				}
				intent.putExtra("id", checkitem.getId());
				ScreenManager.getScreenManager().StartPage(MyZhiBiaoListActivity.this, intent, true);
			}
		});
	}
	/**
	 * Shows a confirmation dialog. Only the OK button sends the delete, and cancel just closes it.
	 */
	public void DeleteItem(final String position) {
		m_updateDlg = new CustomizeDialog(MyZhiBiaoListActivity.this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));
		m_updateDlg.setLeftButton(R.string.common_ok_makesure,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
							deleteCheckItem(position);
					}
				});
				m_updateDlg.setRightButtonCancel();
				m_updateDlg.FullWithCostomizeShow();
		}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		// Acts only on ACTION_DOWN events. The event is always passed on to super.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			View v = getCurrentFocus();
			if(isShouldHideKeyboard(v,ev)){
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
		
	}
	
	/**
	 * Returns true when the touch lies outside the focused view's rectangle in window coordinates.
	 * With no focused view it returns false.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// The comparisons are strict, so a touch exactly on the edge counts as outside and
			// hides the keyboard.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击在焦点控件内
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	/**
	 * A null token is ignored. HIDE_NOT_ALWAYS does not hide a keyboard that the user opened
	 * explicitly.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	public class ViewHolder8 {
		private TextView circle_role_name;
		private ImageView select_image;
	}

	/**
	 * Picker adapter over the static circle list. Tapping a row selects that circle and reloads
	 * from page 0.
	 */
	class ListAdapter8 extends BaseAdapter {
		
		int  positionid = -1;
		

		@Override
		public int getCount() {
				return totalArrayListcircle.size();
		}

		@Override
		public Object getItem(int index) {
			return totalArrayListcircle.get(index);
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		@Override
		public View getView(final int index, View view, ViewGroup parent) {
			ViewHolder8 viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder8();
				view = LayoutInflater.from(MyZhiBiaoListActivity.this).inflate(
						R.layout.adapter_circleriteminfo, null);
				viewHolder.circle_role_name = (TextView) view.findViewById(R.id.circle_role_name);
				viewHolder.select_image = (ImageView) view.findViewById(R.id.select_image);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder8) view.getTag();
			}
			

			viewHolder.circle_role_name.setText(totalArrayListcircle.get(index).getName());
			// The check mark goes on the picked row, or on row 0 when nothing has been picked yet.
			if(circlepositio!=-1){
				if(circlepositio==index){
					viewHolder.select_image.setVisibility(View.VISIBLE);
				}else{
					viewHolder.select_image.setVisibility(View.GONE);
				}
			}else{
				if(index==0){
					viewHolder.select_image.setVisibility(View.VISIBLE);
				}else{
					viewHolder.select_image.setVisibility(View.GONE);
				}
			}
			
			
			// Saves the picked index, id and name before querying, so the check mark, the request
			// URL and the edit popup all use the new circle.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v2) {
					
					popupWindowcheck.dismiss();
					circlepositio = index;
					circle = totalArrayListcircle.get(index).getId();
					circlename = totalArrayListcircle.get(index).getName();
					isRefresh = true;
					start = 0;
					// getdbQuest sends the per-circle request unless the picked id is "-1", in
					// which case it sends the paged request.
					getdbQuest();
				}
			});
			return view;
		}
	}
	private ListView xListView;
	private PopupWindow popupWindowcheck;
	/**
	 * A new picker popup and adapter are built on every open, so the list reflects the latest
	 * totalArrayListcircle.
	 */
	private void showPopupWindow(View parent) {
		view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popupwindows_circle1, null);
		xListView = (ListView) view.findViewById(R.id.xListView);
		ListAdapter8 groupAdapter = new ListAdapter8();
		xListView.setAdapter(groupAdapter);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int y = size.y;
		// The popup is half the screen width wide and as tall as its content, and it is shifted
		// right by half the width.
		popupWindowcheck = new PopupWindow(view, width / 2,LayoutParams.WRAP_CONTENT);
		popupWindowcheck.setFocusable(true);
		popupWindowcheck.setOutsideTouchable(true);
		popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm2 = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int    xPos= wm2.getDefaultDisplay().getWidth()/2; 
		Log.i("coder", "xPos:" + xPos);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();// 获取窗口属性
		params.alpha = 1.0f;
		this.getWindow().setAttributes(params);
		popupWindowcheck.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {		
				WindowManager.LayoutParams params = MyZhiBiaoListActivity.this.getWindow().getAttributes();// 关闭时恢复窗口透明度
				params.alpha = 1.0f;
				MyZhiBiaoListActivity.this.getWindow().setAttributes(params);
				iflong=false;
			}
		});
		// 显示
		popupWindowcheck.showAsDropDown(parent, xPos, 0);
	}
	public class ViewHolder2 {
		private TextView zb_title_text;
		public ImageView zb_checkitem_image;
		private TextView zb_value_text;
		private TextView zb_valuetype_text;
		private TextView zb_role_text;
		private TextView zb_time_text;
	}

	/**
	 * Row adapter for the paged own-items mode. It reads getCreatDate rather than getCreateTime
	 * and has no long-press handler.
	 */
	class ListAdapter2 extends BaseAdapter {
		List<CheckItemListBean> listview;
		public String idtypefinal = "";
		public ListAdapter2(List<CheckItemListBean> listview) {
			this.listview = listview;
		}

		@Override
		public int getCount() {
			
				return listview.size();
		}

		@Override
		public Object getItem(int index) {
			return listview.get(index);
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}
		/**
		 * Holds the label of the last row bound. It is overwritten on every getView call.
		 */
		String idtype="";
		@Override
		public View getView(final int index, View view, ViewGroup parent) {
			ViewHolder2 viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder2();
				view = LayoutInflater.from(MyZhiBiaoListActivity.this).inflate(
						R.layout.adapter_zhibiaolist, null);
				viewHolder.zb_title_text = (TextView) view
						.findViewById(R.id.zb_title_text);
				viewHolder.zb_checkitem_image = (ImageView) view
						.findViewById(R.id.zb_checkitem_image);
				viewHolder.zb_value_text = (TextView) view
						.findViewById(R.id.zb_value_text);
				viewHolder.zb_valuetype_text = (TextView) view
						.findViewById(R.id.zb_valuetype_text);
				viewHolder.zb_role_text = (TextView) view
						.findViewById(R.id.zb_role_text);
				viewHolder.zb_time_text = (TextView) view
						.findViewById(R.id.zb_time_text);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) view.getTag();
			}
				viewHolder.zb_title_text.setText(Html.fromHtml(listview.get(index).getTitle()));
			
				
				if (listview.get(index).getUnitPrice() != null
						&& !listview.get(index).getUnitPrice().equals("null")
						&& !listview.get(index).getUnitPrice().equals("")) {
					viewHolder.zb_value_text.setText(listview.get(index)
						.getUnitPrice());
				} else {
					viewHolder.zb_value_text.setText("0");
				}
				
				if (listview.get(index).getCrname() != null
						&& !listview.get(index).getCrname().equals("")
						&& !listview.get(index).getCrname().equals("null")) {
					viewHolder.zb_role_text.setText(listview.get(index).getCrname());
				} else {
					viewHolder.zb_role_text.setText("所有圈子成员");
				}
				
				// Same "YYYY-MM-DD" formatting as ListAdapter, applied to the creation date copied
				// in showResult.
				if (listview.get(index).getCreatDate() != null
						&& !listview.get(index).getCreatDate().equals("")
						&& !listview.get(index).getCreatDate().equals("null")) {
					String nian = listview.get(index).getCreatDate()
							.substring(0, 4);
					// drop only the leading zero of month and day
					String yue = listview.get(index).getCreatDate()
							.substring(5, 7).replaceFirst("^0", "");
					String ri = listview.get(index).getCreatDate()
							.substring(8, 10).replaceFirst("^0", "");
					viewHolder.zb_time_text.setText(" / "+nian + "年" + yue + "月"
							+ ri + "日");
				} else {
					viewHolder.zb_time_text.setText("");
				}
			
				// A frequency outside "1" to "6" leaves both the row's label and idtype unchanged.
				if (listview.get(index).getFrequency().equals("1")) {
					viewHolder.zb_valuetype_text.setText(" / "+getResources().getString(R.string.jcx_mr_string2));
					idtype = getResources().getString(R.string.jcx_mr_string2);
				} else if (listview.get(index).getFrequency().equals("2")) {
					viewHolder.zb_valuetype_text.setText(" / "+getResources().getString(R.string.jcx_mz_string2));
					idtype = getResources().getString(R.string.jcx_mz_string2);
				} else if (listview.get(index).getFrequency().equals("3")) {
					viewHolder.zb_valuetype_text.setText(" / "+getResources().getString(R.string.jcx_my_string2));
					idtype = getResources().getString(R.string.jcx_my_string2);
				} else if (listview.get(index).getFrequency().equals("4")) {
					viewHolder.zb_valuetype_text.setText(" / "+getResources().getString(R.string.jcx_mjd_string2));
					idtype = getResources().getString(R.string.jcx_mjd_string2);
				}else if (listview.get(index).getFrequency().equals("5")) {
					viewHolder.zb_valuetype_text.setText(" / "+getResources().getString(R.string.jcx_mbn_string2));
					idtype = getResources().getString(R.string.jcx_mbn_string2);
				}else if (listview.get(index).getFrequency().equals("6")) {
					viewHolder.zb_valuetype_text.setText(" / "+getResources().getString(R.string.jcx_mnd_string2));
					idtype = getResources().getString(R.string.jcx_mnd_string2);
				}
			
			return view;
		}
	}	
	
	/**
	 * Created on the first paged refresh and reused by setContent2 for appended pages.
	 */
	private ListAdapter2 listAdapter2;
	

	/**
	 * Results without data are ignored. Code 1 reloads the current view from page 0, and code 6
	 * reruns the full mode setup.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			
			switch (resultCode) {
			case 1:
				
				isRefresh = true;
				start = 0;
				getdbQuest();
				break;
			// getZhiBiaoIndex also clears the picker selection and refetches circles when not in
			// circle mode.
			case 6:
				getZhiBiaoIndex();
				break;
			
			default:
				break;
			}
		}
	}

}
