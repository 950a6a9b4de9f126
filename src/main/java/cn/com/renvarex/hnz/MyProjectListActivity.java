/*
 * Lists projects fetched page by page from Static.urllistMyProjects, with pull-to-refresh,
 * load-more, a status filter popup, and links into project, milestone and member screens.
 * initViewAc wires the views and sends the first request through getdbQuest. The reply comes back
 * in showResult, or in isSucceed on failure, which fill totalArrayList and bind it through
 * setContent or linkDead. start (the page sent as "number"), status (the filter) and the flags
 * isRefresh, isSucceed and isLoadMore are shared by every path that sends a request. Each main row
 * builds a nested GridAdapter for member avatars and a ListAdapter2 for milestones, and both read
 * back into totalArrayList by row index.
 */
package cn.com.renvarex.hnz;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.NumberBean;
import cn.com.renvarex.mvc.model.ProjectListModel;
import cn.com.renvarex.mvc.model.millStonesBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.DateUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目列表
 */
public class MyProjectListActivity extends BaseActivity implements Qry,
		View.OnClickListener,XListView.IXListViewListener{
	public ImageView item_imageView,item_imageView2;
	public TextView item2;
	public Button item3,item4;
	public EditText circlerole_search;
	private ProgressBar progressBar;
	private TextView p_textView,restartTextView,restart_textView2;
	private RelativeLayout initLayout;
	
	private DisplayImageOptions options; 
	private XListView mListView;// 刷新控件-text
	private ListView xListView ;
	private ListAdapter listAdapter;
	private Handler mHandler;
	/**
	 * start is a page index, not an item offset: refresh resets it to 0 and load-more adds 1. It
	 * is sent as "number", with end (fixed at 10) as "size", so the second page is requested as
	 * number=1, size=10.
	 */
	private int start = 0, end = 10;
	/**
	 * Backs the main list. ListAdapter, ListAdapter2 and the row click handlers all read it by row
	 * position, so any clear or append must be followed by setContent or linkDead to refresh the
	 * list.
	 */
	private ArrayList<ProjectListModel> totalArrayList = new ArrayList<ProjectListModel>();
	private ArrayList<ProjectListModel> totalArrayListcircle = new ArrayList<ProjectListModel>();
	/**
	 * isRefresh true means the next successful page replaces totalArrayList and gets a fresh
	 * adapter. isSucceed starts false, so pulls made before the first response only stop the
	 * indicators. isLoadMore marks a page step that isSucceed(false) must undo.
	 */
	private boolean isRefresh = true,isSucceed = false,isLoadMore = false;
	private Commonality commonality;
	private ShowProgressHide showProgress;
	private View view;
	private LinearLayout back_image_left,menu_image_right,search_image_left,liner_goodstype;
	public LinearLayout liner_changdu;
	/**
	 * Filter value sent as "status": empty for all projects, or "0" to "4" as chosen in the popup.
	 * Rows map the same codes to labels in getView.
	 */
	public String status = "";
	private Intent intent;
	private PopupWindow popupWindowcheck;
	
	private CustomizeToast customizeToast	;
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_myprojectlist);
		// Used by GridAdapter for avatars: images are cached in memory and on disc, subsampled by
		// an integer factor and decoded as RGB_565, and one placeholder drawable is shown while
		// loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.main_myinfo_image)
		.showImageForEmptyUri(R.drawable.main_myinfo_image)
		.showImageOnFail(R.drawable.main_myinfo_image)
		.build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		setTitle();
		initContent();
		// initContent must create mListView and the progress views before this first request,
		// because its reply ends in setContent or linkDead, which use them.
		getdbQuest(false);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Wires the title bar. item1 and back_image_left both go back, item_imageView opens the add
	 * screen, and item_imageView2 opens the filter popup. item3 gets a listener but is hidden.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		
		item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setBackgroundResource(R.drawable.add_circle_action_image);
		item3.setOnClickListener(this);
		item3.setVisibility(View.GONE);
		
		item2.setText(getResources().getString(R.string.myproject_title_string));
		
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.add_circle_action_image);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView2 = (ImageView) findViewById(R.id.item_imageView2);
		item_imageView2.setImageResource(R.drawable.project_shuaixuan_image);
		item_imageView2.setOnClickListener(this);
		item_imageView2.setVisibility(View.VISIBLE);
		
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		liner_changdu=(LinearLayout)findViewById(R.id.liner_changdu);
	}
	
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView) findViewById(R.id.xListView);
		// Pull loading is enabled, and this activity receives XListView's refresh and load-more
		// callbacks; mHandler is created here so those callbacks can post their work to it.
		mListView.setPullLoadEnable(true);//设置刷新
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}

	/**
	 * Hides the loading and empty views and binds the list. showResult calls it before clearing
	 * isRefresh, so the first page of each refresh gets a new ListAdapter and later pages only
	 * notify the existing one.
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

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A pull restarts from page 0 only after a reply has set isSucceed. Otherwise it
				// just stops the header, so a refresh never overlaps a pending request.
				if(isSucceed){
					isRefresh = true;
					start = 0 ;
					getdbQuest(false);
					isSucceed = false;
				}else{
					onResetLoad();
				}
				// Runs in both branches, so the shown refresh time updates even when no request is
				// sent.
				onLoad();
			}
		});
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A new page is requested only after the previous response has arrived, because
				// showResult is what sets isSucceed. A pull while a request is in flight only
				// stops the footer and updates the refresh time. Clearing isSucceed here blocks a
				// second request until this one answers.
				if(isSucceed){
					// Example: with page 0 shown, start becomes 1 and number=1 is requested. If
					// that request fails, isSucceed(false) sees isLoadMore and sets start back to
					// 0.
					isRefresh = false;
					start = start+1;
					getdbQuest(false);
					isSucceed = false;
					isLoadMore = true;
				}else{
					onResetLoad();
				}
				onLoad();
			}
		});
	}

	/**
	 * Formats the current time to the minute with the yyyy-MM-dd HH:mm pattern for the list's
	 * last-refresh label. It does not stop the indicators; onResetLoad does that.
	 */
	private void onLoad() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	// 刷新，加载更多恢复静止状态
	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_image_left:
		case R.id.item1://返回
			// Both back controls let ScreenManager step back before this activity finishes.
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item_imageView://加号
			// Opens ProjectEditActivity, passing the project_addxiangmu_string text as "name".
			Intent intent = new Intent(this,ProjectEditActivity.class);
			intent.putExtra("name", getResources().getString(R.string.project_addxiangmu_string));
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
			case R.id.item_imageView2://筛选
				// The popup drops down from liner_changdu.
				showPopupWindow(liner_changdu);
				
			break;
		case R.id.restart_textView://重新加载
			// The retry text reloads page 0 and replaces the list. Unlike the pull gestures, it
			// does not check isSucceed first.
			isRefresh = true;
			start = 0;
			getdbQuest(false);
			break;
		default:
			break;
		}
	}

	
	@Override
	public void showResult(int id, Object object) {
		// Replies with other ids are ignored. isSucceed is set before the body is checked, so any
		// reply, even an error code, lets the next pull send a request.
		if (id == Static.listMyProjects) {
			isSucceed = true;
			Commonality commonality = (Commonality)object;
			// A null body goes to linkDead. A non-null body whose code is not 1 leaves the list
			// untouched; only isSucceed changes.
			if(commonality != null){
				if(commonality.getCode() == 1){
					// Old rows are cleared only once a successful reply arrives, so a failed
					// refresh keeps the previous rows visible.
					if(isRefresh){
						totalArrayList.clear();
					}
					// An empty page goes to linkDead. On a refresh this leaves an empty list with
					// initLayout shown; on a load-more the existing rows stay and only the retry
					// texts appear.
					if (commonality.getProjectListModel().size() != 0) {
						int size = commonality.getProjectListModel().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getProjectListModel().get(i));
						}
						setContent();
						// Cleared after setContent so that later load-more pages append to the
						// adapter instead of rebuilding it.
						isRefresh = false;
					} else {
						linkDead();
					} 
					// A successful reply consumes the pending load-more, so a later failure will
					// not step start back a second time.
					isLoadMore = false;
				}
			}else{
				linkDead();
			}
		}
	}
	@Override
	public void doQuery() {

	}
	
	// 我的项目列表
	private void getdbQuest(boolean hidden) {
		// Builds the POST form from the current filter and page, so callers set status, start and
		// isRefresh before calling. The activity is passed to the task as its callback, and the
		// query carries the id Static.listMyProjects, which showResult checks. onActivityResult
		// passes true for hidden; every other caller passes false.
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", status);
		params.put("number", start + "");
		params.put("size", end + "");
		new LLAsyPostImageTask("", true, this, this, hidden, true).execute(
				new HttpQry("POST", Static.listMyProjects,
						Static.urllistMyProjects, params, (File[]) null));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void showSuggestMsg() {
		// Gets the shared progress instance for the loading text, then posts the call that shows
		// it to handler, so the dialog opens from that handler's queue instead of inside this
		// call.
		showProgress = ShowProgressHide.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgressHide(MyProjectListActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Both the refresh and load-more indicators are stopped whatever its value. A failure also
		// undoes a pending load-more's page step and lets the next pull send a request.
		if (!isSucceed) {
			if (isLoadMore) {
				start = start - 1;
				isLoadMore = false;
			}
			this.isSucceed = true;
		}
		// linkDead runs for either value. When rows exist it only shows the retry texts and keeps
		// initLayout hidden.
		linkDead();
		onResetLoad();
	}
	

	/**
	 * Shows the retry texts and hides the loading views, without touching the adapter or
	 * initLayout as linkDead does.
	 */
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shared end state for failures and empty pages. It shows the retry texts and makes sure an
	 * adapter exists, so the list can render even before any page has loaded. initLayout is shown
	 * only while totalArrayList is empty.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideSuggestMsg() {

	}

	// 点击输入框以外的区域时收起软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked here, and every event is still passed on to the normal
		// dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The focused view, not the touched one, decides whether to hide the keyboard; with no
			// focus, nothing is hidden.
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when a view has focus and the touch falls outside its bounds. The
	 * comparisons are strict, so the edges count as outside: for a view at left 20 and width 100,
	 * x of 20 or 120 hides the keyboard, while x of 70 within the vertical range does not.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		boolean hide = false;
		if (v != null) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (!(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom)) {
				hide = true;
			}
		}
		return hide;
	}

	private void hideKeyboard(IBinder token) {
		// A view not attached to a window gives a null token and is skipped. HIDE_NOT_ALWAYS
		// leaves a keyboard open if it was forced open explicitly.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Main list adapter over totalArrayList. Every item id is 0, so position is each row's only
	 * identity. Each bind creates fresh nested adapters and listeners that capture position to
	 * reach the model later.
	 */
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

		@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder vh = null;
			// Views are inflated once per recycled row and cached in a ViewHolder. A recycled row
			// keeps the previous project's values until they are set again below.
			if (view == null) {
				vh = new ViewHolder();
				view = LayoutInflater.from(MyProjectListActivity.this).inflate(
						R.layout.adapter_projectlist, null);
				vh.project_name_text = (TextView) view.findViewById(R.id.project_name_text);
				vh.project_type_text = (TextView) view.findViewById(R.id.project_type_text);
				vh.project_circle_text = (TextView) view.findViewById(R.id.project_circle_text);
				vh.project_time_text = (TextView) view.findViewById(R.id.project_time_text);
				vh.project_jztime_text = (TextView) view.findViewById(R.id.project_jztime_text);
				
				vh.project_people_liner = (LinearLayout) view.findViewById(R.id.project_people_liner);
				vh.project_lichengbei_liner = (LinearLayout) view.findViewById(R.id.project_lichengbei_liner);
				vh.enter_project_propleliner = (LinearLayout) view.findViewById(R.id.enter_project_propleliner);
				
				vh.dt_message_imagesource = (GridView) view.findViewById(R.id.dt_message_imagesource);
				vh.xListView_fkzb_list = (ListView) view.findViewById(R.id.xListView_fkzb_list);
				vh.lichengbei_item = (ImageView) view.findViewById(R.id.lichengbei_item);
				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}
			
			vh.project_name_text.setText(totalArrayList.get(position).getTitle());
			// A missing circle clears the text, so a recycled row does not keep another project's
			// circle name.
			if(totalArrayList.get(position).getCircle() != null){
				vh.project_circle_text.setText(totalArrayList.get(position).getCircle().getName());
			}else{
				vh.project_circle_text.setText("");
			}
			


			vh.project_time_text.setText(DateUtil.timeConverDate(totalArrayList.get(position).getCreateDate()));
			// Today and the start date are parsed with the same yyyy-MM-dd pattern, so the
			// getSystemDate and getTimeDelsfm strings must be in that form. A ParseException is
			// only printed, and the end-date text keeps whatever it held before.
			String sysytime = DateUtil.getSystemDate();
			String starttime = DateUtil.getTimeDelsfm(totalArrayList.get(position).getStartDate());
			String endtime = DateUtil.getTimeDelsfm(totalArrayList.get(position).getEstimateKnotDate());
			// If either date string is null, the else branch shows only the estimated end date, or
			// nothing. If either is empty, the end date is shown without a day count.
			if(starttime != null && endtime != null){
				if(starttime.equals("") || endtime.equals("")){
					vh.project_jztime_text.setText(DateUtil.timeConverDate(totalArrayList.get(position).getEstimateKnotDate()));
				}else{
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					try {
						//用当前时间，预计开始时间，预计结束时间
						
						Date d1 = sdf.parse(sysytime);
						Date d2 = sdf.parse(starttime);
						// Whole days from today to the start, truncated toward zero by integer
						// division: a start 3 days ahead gives 3, a start 2 days ago gives -2, and
						// today gives 0.
						long day = (d2.getTime()-d1.getTime())/(24*60*60*1000);
						System.out.print("day="+day);
						//尚未开始：按开始时间到结束时间计算剩余天数
						if(day>0){
							Date d3 = sdf.parse(starttime);
							Date d4 = sdf.parse(endtime);
							// Before the start, the count is the planned length. For example, a
							// start in 3 days and an end in 10 days give p = 7. The text is then
							// the end date, the project_haisheng_string text, 7 and the
							// project_tianshu_string text.
							long p =(d4.getTime()-d3.getTime())/(24*60*60*1000);
							if(p>0){
								vh.project_jztime_text.setText(DateUtil.timeConverDate(totalArrayList.get(position).getEstimateKnotDate())+" | " +getResources().getString(R.string.project_haisheng_string)+p +getResources().getString(R.string.project_tianshu_string));
							}else{
								vh.project_jztime_text.setText(DateUtil.timeConverDate(totalArrayList.get(position).getEstimateKnotDate())+" | " +getResources().getString(R.string.project_yijieshu_string));
							}
				           //已开始：按当前时间到结束时间计算剩余天数
						}else{
							Date d3 = sdf.parse(sysytime);
							Date d4 = sdf.parse(endtime);
							// Once started (day is 0 or less), the count runs from today, so an
							// end 5 days ahead gives 5. An end of today or earlier gives 0 or
							// less, and the project_yijieshu_string text is shown instead.
							long p =(d4.getTime()-d3.getTime())/(24*60*60*1000);
							if(p>0){
								vh.project_jztime_text.setText(DateUtil.timeConverDate(totalArrayList.get(position).getEstimateKnotDate())+" | " +getResources().getString(R.string.project_haisheng_string)+p +getResources().getString(R.string.project_tianshu_string));
							}else{
								vh.project_jztime_text.setText(DateUtil.timeConverDate(totalArrayList.get(position).getEstimateKnotDate())+" | " +getResources().getString(R.string.project_yijieshu_string));
							}
						}
						
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

			}else{
				if(totalArrayList.get(position).getEstimateKnotDate() != null ){
					vh.project_jztime_text.setText(DateUtil.timeConverDate(totalArrayList.get(position).getEstimateKnotDate()));
				}else{
					vh.project_jztime_text.setText("");
				}
			}
			
			// Status codes "0" to "4" each pick a label; these are the same codes the filter popup
			// sends. Any other code leaves the label the recycled row last showed.
			if(totalArrayList.get(position).getStatus().equals("0")){
				vh.project_type_text.setText(getResources().getString(R.string.myproject_jihua_string));
			}else if(totalArrayList.get(position).getStatus().equals("1")){
				vh.project_type_text.setText(getResources().getString(R.string.myproject_dengdai_string));
			}else if(totalArrayList.get(position).getStatus().equals("2")){
				vh.project_type_text.setText(getResources().getString(R.string.myproject_jinxingzhong_string));
			}else if(totalArrayList.get(position).getStatus().equals("3")){
				vh.project_type_text.setText(getResources().getString(R.string.myproject_yiwancheng_string));
			}else if(totalArrayList.get(position).getStatus().equals("4")){
				vh.project_type_text.setText(getResources().getString(R.string.myproject_guidang_string));
			}
			
			
			if(totalArrayList.get(position).getMembers() != null){
				if(totalArrayList.get(position).getMembers().size() > 0){
					vh.dt_message_imagesource.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) vh.dt_message_imagesource.getLayoutParams(); //取控件当前的布局参数
					Display display = getWindowManager().getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					// Avatar cells are a fifth of the screen width. On a 1080 px screen imagewh is
					// 216, so 3 members give a grid 3*216-30 = 618 wide and 216-40 = 176 high. The
					// width uses the full member count, while GridAdapter shows at most six cells.
					int imagewh = size.x/5;
					System.out.print(""+imagewh);
					linearParams.width =totalArrayList.get(position).getMembers().size()*imagewh-30;// 按成员数设置宽度
					linearParams.height = imagewh-40;
					vh.dt_message_imagesource.setLayoutParams(linearParams); 
					
					GridAdapter gridAdapter  = new GridAdapter(totalArrayList.get(position).getMembers());
					vh.dt_message_imagesource.setAdapter(gridAdapter);
				}else{
					vh.dt_message_imagesource.setVisibility(View.GONE);
				}
				
			}else{
				vh.dt_message_imagesource.setVisibility(View.GONE);
			}
			
			// Without milestones the nested list is cleared and hidden. With them it gets a
			// ListAdapter2 that holds this row's position, which it uses to build its click
			// intents.
			if( totalArrayList.get(position).getMillStones() != null && totalArrayList.get(position).getMillStones().size() >0){
				ListAdapter2 listadapter = new ListAdapter2(totalArrayList.get(position).getMillStones(),position);
				vh.xListView_fkzb_list.setAdapter(listadapter);
			}else{
				vh.xListView_fkzb_list.setAdapter(null);
				vh.xListView_fkzb_list.setVisibility(View.GONE);
			}
			
			
			vh.lichengbei_item.setBackgroundResource(R.drawable.project_enter_image);
			final ListView listview = vh.xListView_fkzb_list;
			final ImageView imageview = vh.lichengbei_item;
			vh.project_lichengbei_liner.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Rows without milestones ignore the tap. Otherwise the model's ifshow holds
					// the toggle state, "1" for shown and "2" for hidden; null counts as hidden,
					// so the first tap expands the list.
					if(totalArrayList.get(position).getMillStones() != null && totalArrayList.get(position).getMillStones().size() >0){
						if(totalArrayList.get(position).getIfshow() != null && totalArrayList.get(position).getIfshow().equals("1")){
							listview.setVisibility(View.GONE);
							imageview.setBackgroundResource(R.drawable.project_enter_image);
							totalArrayList.get(position).setIfshow("2");
						}else{
							listview.setVisibility(View.VISIBLE);
							imageview.setBackgroundResource(R.drawable.project_enterx_image);
							totalArrayList.get(position).setIfshow("1");
						}
					}
				}
			});
			

			
			// Opens the member screen with the circle name and id and the full member list under
			// "menber". Nothing happens when the project has no members.
			vh.enter_project_propleliner.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(totalArrayList.get(position).getMembers() != null && totalArrayList.get(position).getMembers().size() >0){
						Intent intent = new Intent(MyProjectListActivity.this,CircleChengYuan_Activity.class);
						intent.putExtra("people", "people");
						intent.putExtra("name", totalArrayList.get(position).getCircleName());
						intent.putExtra("id", totalArrayList.get(position).getCircleId());
						Bundle bundle = new Bundle();
						bundle.putSerializable("menber", (Serializable)totalArrayList.get(position).getMembers());
						intent.putExtras(bundle);
						ScreenManager.getScreenManager().StartPage(MyProjectListActivity.this, intent, true);
					}
				}
			});
			
		
			// A tap on any avatar opens the same member screen as the member link above; the index
			// of the tapped cell is not used.
			vh.dt_message_imagesource.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int posionid, long arg3) {
					if(totalArrayList.get(position).getMembers() != null && totalArrayList.get(position).getMembers().size() >0){
						Intent intent = new Intent(MyProjectListActivity.this,CircleChengYuan_Activity.class);
						intent.putExtra("people", "people");
						intent.putExtra("name", totalArrayList.get(position).getCircleName());
						intent.putExtra("id", totalArrayList.get(position).getCircleId());
						Bundle bundle = new Bundle();
						bundle.putSerializable("menber", (Serializable)totalArrayList.get(position).getMembers());
						intent.putExtras(bundle);
						ScreenManager.getScreenManager().StartPage(MyProjectListActivity.this, intent, true);
					}
				}
			
			});
			
			// A tap elsewhere on the row opens PanelActivity for the whole project. It passes the
			// project's milestones and a one-element list holding the project under "projectinfo".
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(MyProjectListActivity.this,PanelActivity.class);
					intent.putExtra("name", totalArrayList.get(position).getTitle());
					intent.putExtra("projectid", totalArrayList.get(position).getId());
					Bundle bundle = new Bundle();
					bundle.putSerializable("millStones", (Serializable)totalArrayList.get(position).getMillStones());
					ArrayList<ProjectListModel> projectlist = new ArrayList<ProjectListModel>();
					ProjectListModel project= new ProjectListModel();
					project = totalArrayList.get(position);
					projectlist.add(project);
					bundle.putSerializable("projectinfo", projectlist);
					intent.putExtras(bundle);
					ScreenManager.getScreenManager().StartPage(MyProjectListActivity.this, intent, true);
					
				}
			});
				
			return view;
		}
	}
	/**
	 * Caches a project row's child views, so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView project_name_text;//项目名称
		private TextView project_type_text;//项目类型
		private TextView project_time_text;//项目创建时间
		private TextView project_circle_text;//圈子名称
		private TextView project_jztime_text;//截止时间
		public LinearLayout project_people_liner;//项目成员
		public LinearLayout project_lichengbei_liner;//里程碑
		public LinearLayout enter_project_propleliner;
		private GridView dt_message_imagesource;
		public ListView xListView_fkzb_list;
		public ImageView lichengbei_item;
	}
	
	/**
	 * Rebuilds the filter popup each time it opens. The six labels follow the status codes in
	 * order: index 0 means no filter, then "0" to "4".
	 */
	private void showPopupWindow(View paramView) {
		
		LayoutInflater pLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = pLayoutInflater.inflate(R.layout.popupwindows_circle1, null);
        xListView = (ListView)view.findViewById(R.id.xListView);
        
        String [] projecttype = {getResources().getString(R.string.myproject_quanbu_string),
        						 getResources().getString(R.string.myproject_jihua_string),
        						 getResources().getString(R.string.myproject_dengdai_string),
        						 getResources().getString(R.string.myproject_jinxingzhong_string),
        						 getResources().getString(R.string.myproject_yiwancheng_string),
        						 getResources().getString(R.string.myproject_guidang_string)
        };
		final ListAdapter8 groupAdapter = new ListAdapter8(projecttype);
		xListView.setAdapter(groupAdapter);
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
       		display.getSize(size);
        	int width = size.x;
        	int hight = size.y;
        
        	// 创建PopupWindow对象，指定宽度和高度
    	popupWindowcheck = new PopupWindow(view, width/2, ViewGroup.LayoutParams.WRAP_CONTENT);

     	// 设置可以获得焦点
        popupWindowcheck.setFocusable(true);

    	// 设置popup窗体点击其他地方可以消失
    	popupWindowcheck.setOutsideTouchable(true);
     	// The background drawable goes with outside-touch so that a tap outside dismisses the
     	// popup; on older Android versions PopupWindow only handles outside touches when it has a
     	// background.
     	popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());

       WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
       // xPos is half the display width. The popup, itself half the screen wide, therefore opens
       // below the anchor, shifted right by half the screen.
       int xPos = wm.getDefaultDisplay().getWidth() / 2;
       Log.i("coder", "xPos:" + xPos);

     	// The window alpha is set to 1 here and again on dismiss, so the screen behind stays
     	// undimmed while the popup is open. Dismissing also clears iflong.
     	WindowManager.LayoutParams lp = getWindow().getAttributes();
     	lp.alpha = 1f;
     	getWindow().setAttributes(lp);
        
     	//popup关闭时背景恢复正常
     	popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener() {
     		@Override
         	public void onDismiss() {
     			WindowManager.LayoutParams lp = getWindow().getAttributes();
     			lp.alpha = 1f;
     			getWindow().setAttributes(lp);
     			iflong = false;
         	}
     	});
             popupWindowcheck.showAsDropDown(paramView, xPos, 0);
		
	}
	
	/**
	 * The filter row last chosen, or -1 before any choice, in which case ListAdapter8 marks row 0.
	 * It outlives each popup, so a reopened popup shows the current choice.
	 */
	public int circlepositio = -1;
	public boolean iflong = false;
	
	/**
	 * Rows of the filter popup: each shows its label and a check mark on the selected row; the
	 * logo image is always hidden.
	 */
	class ListAdapter8 extends BaseAdapter {
		public String [] projecttype;
		public ListAdapter8(String [] projecttype) {
			this.projecttype = projecttype;
		}

		@Override
		public int getCount() {
			return projecttype.length;
		}

		@Override
		public Object getItem(int position) {
			return projecttype[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		int positionid = -1;

		
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder8 vh = null;
			if (view == null) {
				vh = new ViewHolder8();
				view = LayoutInflater.from(MyProjectListActivity.this).inflate(
						R.layout.adapter_circleriteminfo, null);
				vh.circle_role_name = (TextView) view
						.findViewById(R.id.circle_role_name);
				vh.select_image = (ImageView) view
						.findViewById(R.id.select_image);
				
				vh.xingdong_logo_image = (ImageView) view
						.findViewById(R.id.xingdong_logo_image);
				view.setTag(vh);
			} else {
				vh = (ViewHolder8) view.getTag();
			}
			
			vh.circle_role_name.setText(""+projecttype[position]);
			vh.xingdong_logo_image.setVisibility(View.GONE);
			if (circlepositio != -1) {
				if (circlepositio == position) {
					vh.select_image.setVisibility(View.VISIBLE);
				} else {
					vh.select_image.setVisibility(View.GONE);
				}
			}else{
				if(position == 0){
					vh.select_image.setVisibility(View.VISIBLE);
				}else{
					vh.select_image.setVisibility(View.GONE);
				}
			}
			
			view.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings("static-access")
				@Override
				public void onClick(View arg0) {
					// Choosing a row closes the popup, remembers the row for the next opening, and
					// maps the label back to a status code by comparing it with the same string
					// resources. It then reloads page 0 with that filter. For example, the third
					// label, myproject_dengdai_string, gives status "1".
					popupWindowcheck.dismiss();
					circlepositio = position;
					String name = "" + projecttype[position];
					if(name.equals(getResources().getString(R.string.myproject_quanbu_string))){
						status = "";
					}else if(name.equals(getResources().getString(R.string.myproject_jihua_string))){
						status = "0";
					}else if(name.equals(getResources().getString(R.string.myproject_dengdai_string))){
						status = "1";
					}else if(name.equals(getResources().getString(R.string.myproject_jinxingzhong_string))){
						status = "2";
					}else if(name.equals(getResources().getString(R.string.myproject_yiwancheng_string))){
						status = "3";
					}else if(name.equals(getResources().getString(R.string.myproject_guidang_string))){
						status = "4";
					}
					isRefresh = true;
					start = 0;
					getdbQuest(false);
					
				}
			});
			return view;
		}
	}
	
	public class ViewHolder8 {
		private TextView circle_role_name;// 成员名字
		private ImageView select_image,xingdong_logo_image;// 小绿点，loge
	}
	
	   /**
	    * Avatar grid for one project's members, capped at six cells: 4 members show 4 cells, and 9
	    * members show 6.
	    */
	   class GridAdapter extends BaseAdapter{
		    public List<NumberBean> image;
		    
			public GridAdapter(List<NumberBean> image) {
				super();
				this.image = image;
			}

			@Override
			public int getCount() {
				if(image.size() < 6){
					return image.size();
				}else{
					return 6;
				}
				
			}

			@Override
			public Object getItem(int arg0) {
				return image.get(arg0);
			}

			@Override
			public long getItemId(int arg0) {
				return 0;
			}

			@Override
			public View getView(int arg0, View arg1, ViewGroup arg2) {
				ViewHolder1 vh1 = null;
				if (arg1 == null) {
					vh1 = new ViewHolder1();
					arg1 = LayoutInflater.from(MyProjectListActivity.this).inflate(
							R.layout.adapter_projectitem, null);
					vh1.image_item = (ImageView) arg1.findViewById(R.id.image_item);
					arg1.setTag(vh1);
				} else {
					vh1 = (ViewHolder1) arg1.getTag();
				}
				// The avatar URL is built from the member id by Static.getImgUrl and loaded with
				// options, so the placeholder shows while loading and on failure.
				String imageurl = image.get(arg0).getMemberId();
				mImagerLoader.displayImage(Static.getImgUrl(imageurl),
						 vh1.image_item, options);
				
				
				return arg1;
			}
		   
	   }
	
	public class ViewHolder1 {
		private ImageView image_item;
	}
	
	
	
	 /**
	  * Milestone rows for one project. posito is the parent row's index in totalArrayList, used
	  * when a milestone is tapped.
	  */
	 class ListAdapter2 extends BaseAdapter{
		 private int posito;
		 private List<millStonesBean> norms;
		 public ListAdapter2(List<millStonesBean> norms,int positon) {
			super();
			this.norms = norms;
			this.posito = positon;
		}

		@Override
		public int getCount() {
			return norms.size();
		}
	@Override
		public Object getItem(int position) {
			return norms.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder2 vh = null;
			if (view == null) {
				vh = new ViewHolder2();
				view = LayoutInflater.from(MyProjectListActivity.this).inflate(
						R.layout.adapter_lichengbei, null);
				vh.project_lcbname_text = (TextView) view
						.findViewById(R.id.project_lcbname_text);
				vh.project_lcbtime_text = (TextView) view
						.findViewById(R.id.project_lcbtime_text);
				view.setTag(vh);
			} else {
				vh = (ViewHolder2) view.getTag();
			}
			
			vh.project_lcbname_text.setText(norms.get(position).getName());
			// Shows the milestone's name and its start date as formatted by
			// DateUtil.getTimeDelsfm.
			vh.project_lcbtime_text.setText(DateUtil.getTimeDelsfm(norms.get(position).getStartDate()));
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Opens PanelActivity on this milestone with its id, its name and the "lcb"
					// type marker. It also passes the same parent-project data the project row
					// sends.
					Intent intent = new Intent(MyProjectListActivity.this,PanelActivity.class);
					intent.putExtra("lichengbei_id", norms.get(position).getId());
					intent.putExtra("lichengbei_name", norms.get(position).getName());
					intent.putExtra("lichengbeiType", "lcb");
					intent.putExtra("name", totalArrayList.get(posito).getTitle());
					intent.putExtra("projectid", totalArrayList.get(posito).getId());
					Bundle bundle = new Bundle();
					bundle.putSerializable("millStones", (Serializable)totalArrayList.get(posito).getMillStones());
					ArrayList<ProjectListModel> projectlist = new ArrayList<ProjectListModel>();
					ProjectListModel project= new ProjectListModel();
					project = totalArrayList.get(posito);
					projectlist.add(project);
					bundle.putSerializable("projectinfo", projectlist);
					intent.putExtras(bundle);
					ScreenManager.getScreenManager().StartPage(MyProjectListActivity.this, intent, true);
				}
			});
			
			return view;
		}
	}
	
	 public class ViewHolder2 {
			private TextView project_lcbname_text;
			private TextView project_lcbtime_text;
		}
	
	/**
	 * Result codes 6, 8 and 1 with non-null data all reload page 0 with hidden set to true. Other
	 * codes, or a null data intent, leave the list as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
			case 6:
				isRefresh = true;
				start = 0;
				getdbQuest(true);
				break;
			case 8:
				isRefresh = true;
				start = 0;
				getdbQuest(true);
				break;
			case 1:
				isRefresh = true;
				start = 0;
				getdbQuest(true);
				break;
			default:
				break;
			}
		}
	}

}
