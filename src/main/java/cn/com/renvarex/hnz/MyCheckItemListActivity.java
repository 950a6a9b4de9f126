/*
 * Shows a pull-to-refresh list of check items, either for one circle (when the launching intent
 * carries circlejcx equal to "circlejcx") or for the signed-in user, and lets the user filter by
 * circle, edit or delete an item. Every server call goes out as a task built with this activity as
 * its callback, and each reply returns to showResult under the same id constant that was passed to
 * HttpQry. showResult fills listview, the single backing list both row adapters share, and then
 * rebuilds or refreshes the adapter. The paging fields start, isRefresh, isSucceed and isLoadMore
 * are shared by the pull handlers, the search box, the circle popup and the result callbacks. Each
 * of these resets or advances them before calling getdbQuest.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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
import android.widget.TextView.OnEditorActionListener;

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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own request callback, click handler and XListView pull listener, so every reply, tap
 * and pull ends in a method of this class.
 */
public class MyCheckItemListActivity extends BaseActivity implements Qry,
		OnClickListener, XListView.IXListViewListener {
	private RelativeLayout initLayout;
	private ProgressBar progressBar; // 加载进度条
	private TextView p_textView; // 显示加载中文字
	private TextView restartTextView; // 重新加载按钮
	private TextView restart_textView2; // 功能加载按钮,重新调用功能
	private LinearLayout back_image_left;
	private XListView mListView;
	private Handler mHandler;
	private ListAdapter listAdapter;
	private ArrayList<CheckItemListBean> listview = new ArrayList<CheckItemListBean>();
	private View view;
	private DisplayImageOptions options;
	/**
	 * Static, so every instance of this activity shares it; showResult replaces its contents on
	 * each good circle reply and ListAdapter8 reads it to draw the filter popup.
	 */
	private static ArrayList<CircleListBean> totalArrayListcircle=new ArrayList<CircleListBean>();//圈子数据

	private Intent intent;
	private LinearLayout search_image_left, liner_goodstype;
	public TextView item2;
	public EditText circlerole_search;
	public Button item3,item4;
	public ImageView item_imageView,item_imageView2;
	public LinearLayout liner_changdu;
	private PopupWindow popupWindow1,popupWindowcheck;// 长或点击
	private ShowProgress showProgress;
	private LinearLayout menu_image_right;
	private CustomizeToast customizeToast;
	private ListAdapter2 listAdapter2;
	/**
	 * In the user's own list, start is the page number sent as "number" and end the page size sent
	 * as "size"; for example the first load-more sends number=1, size=10. Circle requests send
	 * neither.
	 */
	private int start = 0, end = 10;// 请求数据偏移量
	private ArrayList<CheckItemListType> totalArrayList=new ArrayList<CheckItemListType>();
	private Commonality commonality;
	/**
	 * True means the next own-list reply replaces listview and setContent2 builds a new adapter;
	 * false means the reply is appended and the existing adapter is notified.
	 */
	private boolean isRefresh = true;// 是否刷新，用于选择网络和刷新
	/**
	 * Set true by every reply handled for the two list ids and by a failed request; cleared when
	 * onRefresh or onLoadMore sends, so a pull sends nothing while their earlier request is
	 * pending.
	 */
	private boolean isSucceed = false;// 只有在缓存加载成功之后listView拉刷新才会执行
	/**
	 * Marks that the pending request stepped start forward, so a failure in isSucceed can step it
	 * back.
	 */
	private boolean isLoadMore = false;// 是否出现了加载更多
	private String type = "";
	/**
	 * Set to "-1" after each good own-list reply and to the picked circle's id by ListAdapter8;
	 * getdbQuest, onLoadMore and the edit popup branch on it.
	 */
	private String circle = "";//圈id，=-1是我的。
	private String name = "";//圈子名字或者我的
	private String circlename= "";//圈子名字
	private String circlejcx="";  //circlejcx地址传过来的 表示他的页面跳到这里
	private SimpleDateFormat simpleFormat = new SimpleDateFormat(
			"yyyy-MM-dd hh:mm:ss");
	public String checkitemtype="1";
	/**
	 * Index of the row picked in the circle popup; -1 makes ListAdapter8 mark row 0 instead.
	 */
	public int circlepositio=-1; //选中的项
	/**
	 * True while a long-press popup is open, so a second long press does not open another one.
	 */
	public boolean iflong=false;
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_mycheckitemlist);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();

		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		if (intent.hasExtra("circlejcx")) {
			circlejcx = intent.getStringExtra("circlejcx");
		}
		if (intent.hasExtra("circle")) {
			circle = intent.getStringExtra("circle");
		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		setTitle();
		initContent();
		getZhiBiaoIndex();
	}
	// 我的所有指标
	public void getMyCheckItem(){
		Map<String, String> params = new HashMap<String, String>();
		if(!circlerole_search.getText().toString().equals("")){
			params.put("title", circlerole_search.getText().toString());
		}
		params.put("dataType", "1");
		params.put("number", ""+start);
		params.put("size", ""+end);
		new LLAsyPostImageTask("", true, this, this, false, true).execute(new HttpQry("POST", Static.listMyRoleAction, Static.urllistMyRoleAction, params, null));
	}
	// 设置指标
	public void getZhiBiaoIndex(){
				
		//得到圈子id去获取他的圈子指标数据
		if(circlejcx.equals("circlejcx")){   // 圈子
			item2.setText(getResources().getString(R.string.jcx_addjcx_string));
			item_imageView.setVisibility(View.GONE);
			item_imageView2.setVisibility(View.GONE);
			// The intent's name becomes the circle name that ListAdapter shows when an item
			// carries none of its own.
			circlename=name;
			isRefresh = true;
			start = 0;
			getdbQuest();
		}else{ //底部的表示我的指标
			item2.setText(getResources().getString(R.string.jcx_myjcx_string));
			item_imageView.setVisibility(View.VISIBLE);
			item_imageView2.setVisibility(View.VISIBLE);
			isRefresh = true;
			start = 0;
			circlepositio=-1;
			getMyCheckItem();
			// The circle list is only needed for the filter popup, which exists only in the user's
			// own mode.
			getData(false);
		}
	}
	
	@Override
    protected void onResume() {
	
		super.onResume();
	}
	// 标题
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setOnClickListener(this);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.add_circle_action_image);
		item_imageView.setOnClickListener(this);
		
		item4 = (Button) findViewById(R.id.item4);
		item4.setOnClickListener(this);
		item_imageView2 = (ImageView) findViewById(R.id.item_imageView2);
		item_imageView2.setImageResource(R.drawable.checkitem_list_image);
		item_imageView2.setOnClickListener(this);
		
		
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
		circlerole_search = (EditText) findViewById(R.id.circlerole_search);
		// The keyboard is hidden on every editor action; a search or unspecified action with blank
		// text only shows a hint, while other text reloads the current list from page 0 and
		// consumes the action.
		circlerole_search.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						View hide_view = MyCheckItemListActivity.this.getCurrentFocus();
						hideKeyboard(hide_view.getWindowToken());
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
							if (circlerole_search.getText().toString().trim()
									.equals("")) {
								customizeToast
										.SetToastShow(getResources()
												.getString(
														R.string.input_guanjiankey_string));
							} else {
								isRefresh = true;
								start = 0;
								isRefresh = true;
								start = 0;
								getdbQuest();
								return true;
							}
						}
						return false;
					}
				});

	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView) findViewById(R.id.xListView);
		// Pull-up is always enabled; onLoadMore decides whether a page is really requested.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}

	/**
	 * Rebuilds listview from scratch for a circle reply, so circle lists are never appended to.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (listview != null) {
			listview.clear();
		}
		
		// Only element 0 of totalArrayList is read, so this must run only when that list is
		// non-empty, as showResult ensures. The six frequency groups are added in the fixed order
		// daily, weekly, monthly, quarterly, half-year and yearly, matching codes "1" to "6" in
		// ListAdapter.
		if(totalArrayList.get(0).getMr()!=null){
			setItem("1", totalArrayList.get(0).getMr());
		}
		
		if(totalArrayList.get(0).getMz()!=null){
			setItem("2", totalArrayList.get(0).getMz());
		}
		
		if(totalArrayList.get(0).getMy()!=null){
			setItem("3", totalArrayList.get(0).getMy());
		}
		
		if(totalArrayList.get(0).getMjd()!=null){
			setItem("4", totalArrayList.get(0).getMjd());
		}
		
		if(totalArrayList.get(0).getMbn()!=null){
			setItem("5", totalArrayList.get(0).getMbn());
		}
		
		if(totalArrayList.get(0).getMnd()!=null){
			setItem("6", totalArrayList.get(0).getMnd());
		}
		
		// initLayout holds the reload views, so an empty result leaves them on screen in place of
		// the list.
		if (listview.size()>0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}

		// The adapter wraps the listview field itself, so later changes to that list show after a
		// notify.
		listAdapter = new ListAdapter(listview);
		mListView.setAdapter(listAdapter);
	}

	
	/**
	 * Appends every bean of item to listview in order; the caller has already checked that item is
	 * not null.
	 */
	public void setItem(String framtype, List<CheckItemListBean> item) {
		for (int i = 0; i < item.size(); i++) {
			listview.add(item.get(i));
		}
	}
	
	/**
	 * 获取圈子
	 */
	public void getData(boolean type) {
		// GET with no parameters; the reply arrives as findMySysCircleList and refills the static
		// circle list.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageDialogTask("", true, this, this,type, true).execute(new HttpQry("GET", Static.findMySysCircleList, Static.urlfindMySysCircleList, params, null));
	}

	/**
	 * Runs on the handler so the list is changed from the UI thread. The refresh time label is
	 * updated even when the request is skipped because an earlier one is still pending; the
	 * header is then stopped at once.
	 */
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					getdbQuest();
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
		mHandler.post(new Runnable() {
			@Override
			public void run() {

				// Only the user's own list pages; for a circle list the footer is just stopped and
				// no request is sent.
				if (circle.equals("-1")) {
					if (isSucceed) {
						isRefresh = false;
						// start is a page number, so it steps by 1 and not by the page size: from
						// 0 the next request sends number=1.
						start = start + 1;
						getdbQuest();
						isSucceed = false;
						isLoadMore = true;
					} else {
						onResetLoad();
					}
					onLoad();
				} else {
					onLoad();
					onResetLoad();
				}

			}
		});

	}

	/**
	 * Shows the time of the last pull attempt in 24-hour form, whether or not a request was sent.
	 */
	private void onLoad() {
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
		// Both back buttons pop the page through ScreenManager before finishing, so that manager's
		// page stack stays in step with the activity.
		int id = v.getId();
		switch (id) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView:
			Intent intent = new Intent(this,
					CheckItem_JCX_Activity.class);
			intent.putExtra("name", getResources().getString(R.string.jcx_addjcx_string));
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		case R.id.item_imageView2:
			// The filter popup is anchored below liner_changdu and lists the circles loaded by
			// getData.
			showPopupWindow(liner_changdu);
			break;
		case R.id.restart_textView:
			// The reload text starts over exactly as on first entry, including the circle fetch in
			// the user's own mode.
			getZhiBiaoIndex();
			break;
		}

	}
	
	@Override
	public void showResult(int id, Object object) {
		// Circle list reply: setContent is called only when the reply holds at least one group,
		// and any null or empty reply shows the reload views.
		if (id == Static.findRoleActionList) {
			int size;
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				totalArrayList.clear();
				// The groups are copied rather than kept, so totalArrayList is replaced each time
				// and never grows across replies.
				if (commonality.getCheckItemListType().size() != 0) {
					size = commonality.getCheckItemListType().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getCheckItemListType().get(i));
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
		// Own-list reply: a null reply shows the reload views, but a reply whose code is not 1
		// changes nothing on screen, although isSucceed is still set so the next pull can send.
		if (id == Static.listMyRoleAction) {
			int size;
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
			if(commonality.getCode()==1){
				// On a refresh the old rows are dropped and both adapters are notified at once, so
				// no adapter is left pointing at rows that are gone.
				if(isRefresh){
					listview.clear();
					if(listAdapter!=null){listAdapter.notifyDataSetChanged();}
					if(listAdapter2!=null){listAdapter2.notifyDataSetChanged();}
				}
				
				if (commonality.getMyAllCheckItemBean().size() != 0) {
					// Only the content of element 0 is read; each entry is copied into a fresh
					// bean, and roleId and crid become "" when the entry has no circle or role.
					size = commonality.getMyAllCheckItemBean().get(0).getContent().size();
					for (int i = 0; i < size; i++) {
						CheckItemListBean bean=new CheckItemListBean();
						bean.setFrequency(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getFrequency());
						bean.setRemark(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getRemark());
						bean.setAlink(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getAlink());
						if(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getCircle()!=null){
							bean.setRoleId(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getCircle().getId());
							bean.setCircleName(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getCircle().getName());
						}else{
							bean.setRoleId("");
						}
						if(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getRole()!=null){
							bean.setCrid(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getRole().getId());
							bean.setCrname(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getRole().getName());
						}else{
							bean.setCrid("");
						}
						bean.setTitle(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getTitle());
						bean.setCreatDate(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getCreatDate());
						bean.setId(commonality.getMyAllCheckItemBean().get(0).getContent().get(i).getId());
						listview.add(bean);
					}
					// Marks the list as the user's own, so onLoadMore pages it and getdbQuest
					// calls getMyCheckItem again.
					circle="-1"; //此-1代表我的
					// Must run while isRefresh still holds the request's value: true builds a new
					// ListAdapter2, false appends through the existing one.
					setContent2();
					isRefresh = false;
				} else {
					linkDead();
				}
				isLoadMore = false;	
				}
			} else {
				linkDead();
			}
		}
		
		// After a good delete the progress views are shown and the current list reloads from page
		// 0; a login status of "2" sends the user to the login page instead.
		if (id == Static.deleteRoleAction && object != null) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				customizeToast.SetToastShow(getResources().getString(R.string.jianchaxiang_add_string));
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				p_textView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				isRefresh = true;
				start = 0;
				getdbQuest();
			} else if (commonality.getLogin_status()!=null&&commonality.getLogin_status().equals("2")) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("logintype", "2");
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
		
		// A good reply replaces the shared circle list; a failed reply without a login redirect
		// shows a sign-in hint and keeps the previous circles.
		if (id == Static.findMySysCircleList) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					totalArrayListcircle.clear();
					int size = commonality.getCircleListBean().size();
					for (int i = 0; i < size; i++) {
						totalArrayListcircle.add(commonality.getCircleListBean().get(i));
					}
				} else if (commonality.getLogin_status()!=null&&commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				} else {
					customizeToast.SetToastShow(getResources().getString(
							R.string.qingxianlogin_string));
				}

			}
		}
		
	}
	
	/**
	 * Used only for the user's own list; a refresh reply builds a new adapter over listview and a
	 * load-more reply only notifies it.
	 */
	private void setContent2(){
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(isRefresh){
			listAdapter2 = new ListAdapter2(listview);
			mListView.setAdapter(listAdapter2);
		}else{
			listAdapter2.notifyDataSetChanged();	
		}
		
		
	}
	
	@Override
	public void doQuery() {
	}
	
	/**
	 * URL-encodes the search text as UTF-8 for the query string, so "a b" becomes "a+b"; if the
	 * encoding is not available the raw text is used.
	 */
	private String encodeTitle() {
		String title = circlerole_search.getText().toString();
		try {
			return URLEncoder.encode(title, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return title;
		}
	}

	// 查询
	private void getdbQuest() {
		// Both GET branches build the same path, so for circle "7" and title "x" the URL is
		// urlfindRoleActionList + "7/1/1?title=x"; only the user's own list goes through the POST
		// in getMyCheckItem.
		if(circlejcx.equals("circlejcx")){   
			
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("", true, this, this, false, true).execute(new HttpQry("GET", Static.findRoleActionList, Static.urlfindRoleActionList
					+ circle + "/" + "1" + "/1?title="+encodeTitle(), params, null));
		}else if(circle.equals("-1")){
			getMyCheckItem();
		}else{
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("", true, this, this, false, true).execute(new HttpQry("GET", Static.findRoleActionList, Static.urlfindRoleActionList
					+ circle + "/" + "1" + "/1?title="+encodeTitle(), params, null));
		}
		
	}
	
	
	// 删除
		public void deleteCheckItem(String positionid) {
			// The item id is appended to the delete URL as a path segment; the reply is handled
			// under deleteRoleAction.
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("", true, this, this, false, true)
					.execute(new HttpQry("POST", Static.deleteRoleAction, Static.urldeleteRoleAction
							+ positionid, params, null));
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// The progress view is shown from a posted runnable and not inside this call.
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(MyCheckItemListActivity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	/**
	 * Every call shows the reload views and stops both list animations. A failure also undoes a
	 * pending load-more's page step and lets the next pull send a request.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		if (!isSucceed) {
			if (isLoadMore) {
				start = start - 1;
				isLoadMore = false;
			}
			this.isSucceed = true;
		}
		linkDead();
		onResetLoad();
	}

	// 数据为空
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	// 链接错误
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only touches that start a gesture are checked, and the keyboard is hidden only
		// if the touch lies outside the focused view.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when there is a focused view and the touch lies outside its window bounds.
	 * For a view at left 10 with width 100, a touch at x 50 is inside and keeps the keyboard,
	 * while x 110 counts as outside because the edges are strict.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * A null token is ignored; HIDE_NOT_ALWAYS keeps a keyboard the user opened explicitly.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	// 加载
		public class ViewHolder{
			private TextView jcx_title_text;
			public ImageView jcx_checkitem_image;
			private TextView  jcx_circle_text,jcx_time_text,jcx_type_text;	
		}
		
		/**
		 * Row adapter for circle lists; it reads the activity's listview, so getCount follows that
		 * list directly.
		 */
		class ListAdapter extends BaseAdapter {
			List<CheckItemListBean> listview;
			public ListAdapter(List<CheckItemListBean> listview) {
				this.listview = listview;
			}
			public int getCount() {
				return listview.size();
			}
			public Object getItem(int arg0) {
				return listview.get(arg0);
			}
			public long getItemId(int arg0) {
				return 0;
			}
			public View getView(final int position, View view, ViewGroup arg2) {
				ViewHolder viewHolder;
				if (view == null) {
					viewHolder = new ViewHolder();
					view = LayoutInflater.from(MyCheckItemListActivity.this).inflate(R.layout.adapter_checkitemlist,null);
					
					viewHolder.jcx_title_text = (TextView) view.findViewById(R.id.jcx_title_text);
					viewHolder.jcx_checkitem_image = (ImageView) view.findViewById(R.id.jcx_checkitem_image);
					viewHolder.jcx_circle_text = (TextView) view.findViewById(R.id.jcx_circle_text);
					viewHolder.jcx_time_text = (TextView) view.findViewById(R.id.jcx_time_text);
					viewHolder.jcx_type_text = (TextView) view.findViewById(R.id.jcx_type_text);
					view.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) view.getTag();
				}
				
				viewHolder.jcx_title_text.setText(listview.get(position).getTitle());
				
				// The item's own circle name wins unless it is null, empty or the text "null"; in
				// those cases the activity's circlename is shown.
				if(listview.get(position).getCircleName()!=null&&!listview.get(position).getCircleName().equals("")&&!listview.get(position).getCircleName().equals("null")){
					viewHolder.jcx_circle_text.setText(listview.get(position).getCircleName());
				}else{
					viewHolder.jcx_circle_text.setText(circlename);
				}
				
				// The time is read as "yyyy-MM-dd…": characters 0–4 give the year, and 5–7 and
				// 8–10 give the month and day with one leading zero removed, so "03" shows as "3".
				// The string must be at least 10 characters long.
				if(listview.get(position).getCreateTime()!=null&&!listview.get(position).getCreateTime().equals("")&&!listview.get(position).getCreateTime().equals("null")){
					String nian=listview.get(position).getCreateTime().substring(0,4);
					String yue=listview.get(position).getCreateTime().substring(5,7).replaceFirst("^0", "");
					String ri=listview.get(position).getCreateTime().substring(8,10).replaceFirst("^0", "");
					viewHolder.jcx_time_text.setText(nian+"年"+yue+"月"+ri+"日");
				}else{
					viewHolder.jcx_time_text.setText("");
				}
				
				// Codes "1" to "6" pick the frequency label; any other code leaves whatever text
				// the recycled row already had.
				if(listview.get(position).getFrequency().equals("1")){
					viewHolder.jcx_type_text.setText(getResources().getString(R.string.jcx_mr_string));
				}else if(listview.get(position).getFrequency().equals("2")){
					viewHolder.jcx_type_text.setText(getResources().getString(R.string.jcx_mz_string));
				}else if(listview.get(position).getFrequency().equals("3")){
					viewHolder.jcx_type_text.setText(getResources().getString(R.string.jcx_my_string));
				}else if(listview.get(position).getFrequency().equals("4")){
					viewHolder.jcx_type_text.setText(getResources().getString(R.string.jcx_mjd_string));
				}else if(listview.get(position).getFrequency().equals("5")){
					viewHolder.jcx_type_text.setText(getResources().getString(R.string.jcx_mbn_string));
				}else if(listview.get(position).getFrequency().equals("6")){
					viewHolder.jcx_type_text.setText(getResources().getString(R.string.jcx_mnd_string));
				} 
				
				view.setOnLongClickListener(new OnLongClickListener() {
					@SuppressWarnings("deprecation")
					@Override
					public boolean onLongClick(final View v) {
						// Both branches apply the same rule: the edit popup opens only for items
						// whose edit flag is "1" and only when no popup is already open.
						if(circlejcx.equals("circlejcx")){
							if(listview.get(position).getEditFlag()!=null&&!listview.get(position).getEditFlag().equals("null")&&!listview.get(position).getEditFlag().equals("")){
								if(listview.get(position).getEditFlag().equals("1")){
									if(!iflong){
										popWindow(v,listview.get(position));
									}
									
								}
							}
						}else{
							if(listview.get(position).getEditFlag()!=null&&!listview.get(position).getEditFlag().equals("null")&&!listview.get(position).getEditFlag().equals("")){
								if(listview.get(position).getEditFlag().equals("1")){
									if(!iflong){
										popWindow(v,listview.get(position));
									}
									
								}
							}
						}
						
						// Returning false reports the long press as not consumed.
						return false;
					}
				});
				
				
				return view;
			}
		}
		
		
// 长按
private void popWindow(View viewinfo,final CheckItemListBean checkitem){
    iflong=true;
	LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 view=inflater.inflate(R.layout.pop_window,null);
	 popupWindow1=new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	 popupWindow1.setFocusable(true);
	 popupWindow1.setOutsideTouchable(true);
	 // A background drawable is set so that a touch outside the popup or the back key can dismiss
	 // it.
	 popupWindow1.setBackgroundDrawable(new BitmapDrawable());
	
	 WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
	 // The popup is shifted right by half the screen width from the pressed row's left edge.
	 int  xPos = windowManager.getDefaultDisplay().getWidth() / 2;
	 Log.i("coder", "xPos:" + xPos);
	 LayoutParams params=getWindow().getAttributes();	
	 params.alpha = 1f;
	 getWindow().setAttributes(params);
	 // Closing the popup by any route clears iflong, so the next long press can open it again.
	 popupWindow1.setOnDismissListener(new OnDismissListener(){
		@Override
		public void onDismiss() {
			WindowManager.LayoutParams params=getWindow().getAttributes();	
			params.alpha = 1f;
			getWindow().setAttributes(params);
			iflong=false;
		}	 
	 } );
	 popupWindow1.showAsDropDown(viewinfo,xPos, 0);
	 
	 View lin_cy_view=view.findViewById(R.id.lin_cy_view);
	 lin_cy_view.setVisibility(View.VISIBLE);
	 Button update_cy_but=(Button) view.findViewById(R.id.update_cy_but);
	 update_cy_but.setVisibility(View.VISIBLE);
	 Button delete_cy_but=(Button) view.findViewById(R.id.delete_cy_but);	
	 delete_cy_but.setText(getResources().getText(R.string.jcx_deletejianchax_string));
	 // Delete closes the popup and asks for confirmation before any request is sent.
	 delete_cy_but.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			iflong=false;
			popupWindow1.dismiss();	
			DeleteItem(checkitem.getId());
		}
	});
	 update_cy_but.setText(getResources().getText(R.string.jcx_updatejcxtitle_string));
	 // Edit opens the add screen in update mode, carrying every field it needs to prefill the
	 // item.
	 update_cy_but.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			iflong=false;
			popupWindow1.dismiss();
				Intent  intent=new Intent(MyCheckItemListActivity.this,CheckItem_JCX_Activity.class);
				intent.putExtra("name", getResources().getString(R.string.jcx_addjcx_string));
				intent.putExtra("updatecheckitem", "updatecheckitem");
				intent.putExtra("frequency",checkitem.getFrequency() );
				intent.putExtra("remark", checkitem.getRemark());
				intent.putExtra("alink", checkitem.getAlink());
				intent.putExtra("roleId", checkitem.getRoleId());
				intent.putExtra("crid", checkitem.getCrid());
				intent.putExtra("title", checkitem.getTitle());
				// In the user's own list the item's own circle and role names are passed together
				// with type "my"; for a circle list the activity's circlename is passed.
				if(circle.equals("-1")){
					intent.putExtra("circlename",checkitem.getCircleName());
					intent.putExtra("crname",checkitem.getCrname());
					intent.putExtra("type", "my");
				}else{
					intent.putExtra("circlename",circlename);
				}
				
				intent.putExtra("id", checkitem.getId());
				ScreenManager.getScreenManager().StartPage(MyCheckItemListActivity.this, intent, true);
		}
	});
}	

protected CustomizeDialog m_updateDlg = null;
/**
 * Despite its name, position receives the item id; the request is sent only after the confirm
 * button is pressed, and cancelling does nothing.
 */
public void DeleteItem(final String position){	
	m_updateDlg = new CustomizeDialog(this);
	m_updateDlg.setTitle(R.string.warm_prompt);
	m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));
	m_updateDlg.setLeftButton(R.string.common_ok_makesure,
			new View.OnClickListener() {
				public void onClick(View v) {
					m_updateDlg.dismiss();
					deleteCheckItem(position);
				}
			});
	
	m_updateDlg.setRightButtonCancel();
	m_updateDlg.FullWithCostomizeShow();
}

/**
 * Same cached views as ViewHolder, for rows drawn by ListAdapter2.
 */
public class ViewHolder2{
	private TextView jcx_title_text;
	public ImageView jcx_checkitem_image;
	private TextView  jcx_circle_text,jcx_time_text,jcx_type_text;	
}

/**
 * Row adapter for the user's own list; it shares the activity's listview, so appended pages show
 * after notifyDataSetChanged.
 */
class ListAdapter2 extends BaseAdapter {
	List<CheckItemListBean> listview;
	public String idtypefinal="";
    String idtype="";
	public ListAdapter2(List<CheckItemListBean> listview) {
		this.listview = listview;
	}

	public int getCount() {
		return listview.size();
	}

	public Object getItem(int arg0) {
		return listview.get(arg0);
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder2 viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder2();
			view = LayoutInflater.from(MyCheckItemListActivity.this).inflate(R.layout.adapter_checkitemlist,null);
			
			viewHolder.jcx_title_text = (TextView) view.findViewById(R.id.jcx_title_text);
			viewHolder.jcx_checkitem_image = (ImageView) view.findViewById(R.id.jcx_checkitem_image);
			viewHolder.jcx_circle_text = (TextView) view.findViewById(R.id.jcx_circle_text);
			viewHolder.jcx_time_text = (TextView) view.findViewById(R.id.jcx_time_text);
			viewHolder.jcx_type_text = (TextView) view.findViewById(R.id.jcx_type_text);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder2) view.getTag();
		}
		
		viewHolder.jcx_title_text.setText(listview.get(position).getTitle());
		
        // Unlike ListAdapter there is no fallback here, so the circle name comes only from the
        // item.
        viewHolder.jcx_circle_text.setText(listview.get(position).getCircleName());
		
		
		// Same date split as ListAdapter, but it reads creatDate, the field showResult fills for
		// own-list items.
		if(listview.get(position).getCreatDate()!=null&&!listview.get(position).getCreatDate().equals("")&&!listview.get(position).getCreatDate().equals("null")){
			String nian=listview.get(position).getCreatDate().substring(0,4);
			String yue=listview.get(position).getCreatDate().substring(5,7).replaceFirst("^0", "");
			String ri=listview.get(position).getCreatDate().substring(8,10).replaceFirst("^0", "");
			viewHolder.jcx_time_text.setText(nian+"年"+yue+"月"+ri+"日");
		}else{
			viewHolder.jcx_time_text.setText("");
		}
		
		if(listview.get(position).getFrequency().equals("1")){
			viewHolder.jcx_type_text.setText(getResources().getString(R.string.jcx_mr_string));
			idtype=getResources().getString(R.string.jcx_mr_string);
		}else if(listview.get(position).getFrequency().equals("2")){
			viewHolder.jcx_type_text.setText(getResources().getString(R.string.jcx_mz_string));
			idtype=getResources().getString(R.string.jcx_mz_string);
		}else if(listview.get(position).getFrequency().equals("3")){
			viewHolder.jcx_type_text.setText(getResources().getString(R.string.jcx_my_string));
			idtype=getResources().getString(R.string.jcx_my_string);
		}else if(listview.get(position).getFrequency().equals("4")){
			viewHolder.jcx_type_text.setText(getResources().getString(R.string.jcx_mjd_string));
			idtype=getResources().getString(R.string.jcx_mjd_string);
		}else if(listview.get(position).getFrequency().equals("5")){
			viewHolder.jcx_type_text.setText(getResources().getString(R.string.jcx_mbn_string));
			idtype=getResources().getString(R.string.jcx_mbn_string);
		}else if(listview.get(position).getFrequency().equals("6")){
			viewHolder.jcx_type_text.setText(getResources().getString(R.string.jcx_mnd_string));
			idtype=getResources().getString(R.string.jcx_mnd_string);
		}
						
		view.setOnLongClickListener(new OnLongClickListener() {
            @SuppressWarnings("deprecation")
			@Override
			public boolean onLongClick(final View v) {
			// The popup opens only when the stored user id equals the item's roleId, which
			// showResult filled from the item's circle id, or "" when the item had none.
			String userid=BaseActivity.preferencesUtil.getUid();
			String userid2=listview.get(position).getRoleId();
			if(userid.equals(userid2)){
				if(!iflong){
					popWindow(v,listview.get(position));
				}
			}
			return false;
			}
		});
		
		return view;
	}
}

// 圈子圈角信息

	private ListView xListView;
	/**
	 * Cached views for one row of the circle filter popup.
	 */
	public class ViewHolder8{
		private TextView circle_role_name;
		private ImageView select_image;
	}
	/**
	 * Lists the shared circle list; each tap switches the main list to the tapped circle.
	 */
	class ListAdapter8 extends BaseAdapter {
		int positionid=-1;
		@Override
		public int getCount() {
			return totalArrayListcircle.size();
		}
		@Override
		public Object getItem(int arg0) {
			return totalArrayListcircle.get(arg0);
		}
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		public View getView(final int arg0, View view, ViewGroup arg2) {
			
			ViewHolder8 viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder8();
				view = LayoutInflater.from(MyCheckItemListActivity.this).inflate(R.layout.adapter_circleriteminfo, null);
				viewHolder.circle_role_name = (TextView) view.findViewById(R.id.circle_role_name);
				viewHolder.select_image = (ImageView) view.findViewById(R.id.select_image);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder8) view.getTag();
			}
			
			viewHolder.circle_role_name.setText(totalArrayListcircle.get(arg0).getName());
			
			// Before any pick, row 0 carries the marker; after a pick, only the picked index does.
			if(circlepositio!=-1){ //刚开始进去的时候没有选择什么都为我的,选择以后选择哪佳就是哪佳
				
				if(circlepositio==arg0){
					viewHolder.select_image.setVisibility(View.VISIBLE);
				}else{
					viewHolder.select_image.setVisibility(View.GONE);
				}
				
			}else{
				if(arg0==0){
					viewHolder.select_image.setVisibility(View.VISIBLE);
				}else{
					viewHolder.select_image.setVisibility(View.GONE);
				}
			}			
			// Storing the circle id and name before reloading makes getdbQuest request that circle
			// and gives ListAdapter its fallback name.
			view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					popupWindowcheck.dismiss();
					circlepositio=arg0;
					circle=totalArrayListcircle.get(arg0).getId();//circleid
					circlename=totalArrayListcircle.get(arg0).getName();//circlename
					isRefresh = true;
					start = 0;
					getdbQuest();
				}
			});
			
			return view;
		}		
	}	
	

	
	/**
	 * Builds a fresh popup and adapter on every call, so the list always shows the circle list as
	 * it is at that moment.
	 */
	private void showPopupWindow(final View parent) {
		LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view=inflater.inflate(R.layout.popupwindows_circle1,null);		
		
		xListView = (ListView) view.findViewById(R.id.xListView);
		final ListAdapter8 groupAdapter = new ListAdapter8();
		xListView.setAdapter(groupAdapter);
		
		final Display display = getWindowManager().getDefaultDisplay();
		//得到屏幕宽高
		 Point size = new Point();
		 display.getSize(size);
		 int width = size.x;
		 int y =size.y;
		// The popup is half the screen width wide and as tall as its content, and opens half a
		// screen width to the right of the anchor.
		popupWindowcheck = new PopupWindow(view, width/2, LayoutParams.WRAP_CONTENT);
		popupWindowcheck.setFocusable(true);
		popupWindowcheck.setOutsideTouchable(true);
		popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);
		LayoutParams params = getWindow().getAttributes();
		params.alpha = 1f;
		getWindow().setAttributes(params);
		 popupWindowcheck.setOnDismissListener(new OnDismissListener(){
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params=getWindow().getAttributes();	
				params.alpha = 1f;
				getWindow().setAttributes(params);
				iflong=false;
			}	 
		 } );
		popupWindowcheck.showAsDropDown(parent, xPos, 0);
	}	
	
	/**
	 * Results without data are ignored. Result code 1 reloads the current list from page 0, and 6
	 * starts over as on first entry.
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
	        case 6:
	        	getZhiBiaoIndex();
	            break;	            
	       }  
	    }
	}		
}
