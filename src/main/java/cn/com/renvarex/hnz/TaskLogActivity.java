/*
 * Shows tasks for the user id from preferencesUtil as a pull-to-refresh, pageable list, and opens
 * a task's detail screen on tap. initViewAc builds the title bar and the list, then doQuery posts
 * a request through LLAsyPostImageTask, with a URL chosen by typeposition. The Qry callbacks
 * showResult and isSucceed fold each reply into totalArrayList and switch between the list, the
 * loading views and the retry views. The fields start, isRefresh and isSucceed are shared paging
 * state, which refresh, load-more, the retry label and the filter popup reset or advance before
 * calling doQuery.
 */
package cn.com.renvarex.hnz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import cn.com.renvarex.mvc.model.TaskLogBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.DateUtil;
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

public class TaskLogActivity extends BaseActivity implements Qry,
		View.OnClickListener, XListView.IXListViewListener {
	private RelativeLayout initLayout;
	private ListView xListView;
	private Intent intent;
	private XListView mListView;
	private ProgressBar progressBar;
	private TextView p_textView, restartTextView, restart_textView2;
	public ImageView item_imageView2;
	private ListAdapter listAdapter;
	private Handler mHandler;
	private LinearLayout back_image_left,menu_image_right,search_image_left,liner_goodstype;
	public LinearLayout liner_changdu;
	public TextView  circlerole_search,item2;
	public View view;
	private PopupWindow popupWindowcheck;
	public ImageView item_imageView;
	private ShowProgress showProgress;
	public Button item3,item4;

	/**
	 * start goes into every request URL as a paging argument, and end stays 10 as the argument
	 * after it. Refresh, retry and a filter change reset start to 0, and each load-more adds 1.
	 */
	private int start=0;
	private int end=10;

	/**
	 * Rows shown by ListAdapter. They are cleared only when a successful reply arrives while
	 * isRefresh is true; otherwise new rows are appended.
	 */
	private ArrayList<TaskLogBean> totalArrayList=new ArrayList<TaskLogBean>();
	private DisplayImageOptions options;
	
	/**
	 * While true, the next successful reply replaces the list instead of appending to it.
	 * showResult sets it false after adding a non-empty page.
	 */
	private boolean isRefresh=true;
	/**
	 * Gates the pull gestures. It is false at start-up and after each request sent by onRefresh or
	 * onLoadMore, and both callbacks set it true, so a pull made while a request is pending only
	 * stops the indicators.
	 */
	private boolean isSucceed=false;
	private boolean isLoadMore=false;
	private String type="";
	// "-1": all circles (tasks are not filtered by circle), so load-more pages
	private String circle="-1";
	private CustomizeToast customizeToast;
	
    @Override
    protected void onResume() {
    	super.onResume();
    }

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_tasklog);
		   options = new DisplayImageOptions.Builder()
		   .cacheInMemory(true)
		   .cacheOnDisc(true)
		   .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		   .bitmapConfig(Bitmap.Config.RGB_565)
		   .showImageOnLoading(R.drawable.main_myinfo_image)
		   .showImageForEmptyUri(R.drawable.main_myinfo_image)
		   .showImageOnFail(R.drawable.main_myinfo_image)
		   .build();
		   customizeToast=new CustomizeToast(TaskLogActivity.this);
	    	intent=getIntent();
	    	if(intent.hasExtra("type")){
	    		type=intent.getStringExtra("type");
	    	}
		// setTitle must run before initContent, because initContent attaches a listener to
		// circlerole_search, which only setTitle looks up.
		setTitle();
		initContent();
	}
	
	
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(TextView.VISIBLE);
		button1.setOnClickListener(this);
		item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(TextView.VISIBLE);
		item2.setText("任务日志");
		// The right-hand icon opens the filter popup, anchored under liner_changdu, through
		// onClick.
		item_imageView2 = (ImageView) findViewById(R.id.item_imageView2);
		item_imageView2.setImageResource(R.drawable.checkitem_list_image);
		item_imageView2.setOnClickListener(this);
		item_imageView2.setVisibility(TextView.VISIBLE);
		
		back_image_left=(LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(TaskLogActivity.this);
		liner_goodstype=(LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		liner_changdu=(LinearLayout) findViewById(R.id.liner_changdu);
		circlerole_search=(TextView) findViewById(R.id.circlerole_search);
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
		// The search label opens TaskSearchActivity through ScreenManager.
		circlerole_search.setOnClickListener( new View.OnClickListener() { 
			@Override 
			public void onClick(View v) {
				Intent intent6=new Intent(TaskLogActivity.this,TaskSearchActivity.class);
				ScreenManager.getScreenManager().StartPage(TaskLogActivity.this, intent6, true);				
			} 
		}); 


		// The first page is requested at once with typeposition -1, isRefresh true and start 0.
		doQuery();
	}

	/**
	 * Hides the loading and empty views and attaches a new ListAdapter. The adapter reads
	 * totalArrayList directly, so it shows the whole current list each time.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					// start 0 with isRefresh makes the reply replace the list. isSucceed is
					// cleared after sending, so further pulls are ignored until a callback
					// arrives.
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				} else {
					onResetLoad();
				}
				// This only stamps the refresh time. When a query was sent, the pull indicators are
				// stopped in the isSucceed callback.
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// circle stays "-1", so load-more asks for the next page.
				if (circle.equals("-1")) {

					if (isSucceed) {
						isRefresh = false;
						// Moves to the next page. With isRefresh false, showResult appends the
						// rows, so after pages 0 and 1 the list holds both.
						start+=1;
						doQuery();
						isSucceed = false;
						isLoadMore=true;
					} else {
						onResetLoad();
					}
					onLoad();
				} else {
					// Any other circle value just stops the indicators and sends no request.
					onLoad();
					onResetLoad();
				}
			}
		});
	}


	/**
	 * Only sets the header's refresh-time label to the current time as yyyy-MM-dd HH:mm; it does
	 * not stop the indicators.
	 */
	private void onLoad() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	/**
	 * Ends both the pull-down refresh animation and the pull-up load-more animation.
	 */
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
		// Both the back layout and the item1 icon leave through ScreenManager and then finish.
		case R.id.item1:// 返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView2:
			showPopupWindow(liner_changdu);
			break;
		// The retry label restarts from the first page of the current filter, swapping the retry
		// views for the loading views until a reply arrives.
		case R.id.restart_textView:
			isRefresh = true;
			start = 0;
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
		// Only replies tagged Static.doingTask are handled, and every request from doQuery uses
		// that tag. isSucceed is set before any check, so pulls work again even when the reply is
		// null or has another code.
		if (id == Static.doingTask) {
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Code 1 is the only code that changes the list; other codes leave the list and
				// the views as they are.
				if (commonality.getCode() == 1) {
					if (isRefresh) {
						totalArrayList.clear();
					}
					if (commonality.getTaskLogBean().size() != 0) {
						int size=commonality.getTaskLogBean().size();
						for(int i=0;i<size;i++){
							totalArrayList.add(commonality.getTaskLogBean().get(i));
						}
						setContent();
						isRefresh = false;
					} else {
						// An empty page still rebuilds the adapter, and then linkDead shows the
						// retry views. The empty layout appears only if no rows are loaded, so a
						// load-more past the last page keeps the earlier rows visible.
						setContent();
						linkDead();						
					}
					isLoadMore=false;
				}
				
			} else {
				linkDead();
			}
		}

	}
	/**
	 * The selected filter: -1 until a popup row is tapped, then 0, 1 or 2 for the popup's rows in
	 * order.
	 */
	private int typeposition=-1;
	@Override
	public void doQuery() {

		// Each branch posts an empty parameter map with request id Static.doingTask, formatting
		// the user id, start and end into a URL. Only the URL template differs, and the -1
		// template also takes two empty strings before start and end.
		if(typeposition==0){
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("", true, this, TaskLogActivity.this, false,
					true).execute(new HttpQry("POST", Static.doingTask,
					String.format(Static.urltoDoTask,preferencesUtil.getUid(),start,end),
					params, (File[]) null));
		}else if(typeposition==1){
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("", true, this, TaskLogActivity.this, false,
					true).execute(new HttpQry("POST", Static.doingTask,
					String.format(Static.urldoingTask,preferencesUtil.getUid(),start,end),
					params, (File[]) null));
		}else if(typeposition==2){
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("", true, this, TaskLogActivity.this, false,
					true).execute(new HttpQry("POST", Static.doingTask,
					String.format(Static.urldoneTask,preferencesUtil.getUid(),start,end),
					params, (File[]) null));
		}else if(typeposition==-1){
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("", true, this, TaskLogActivity.this, false,
					true).execute(new HttpQry("POST", Static.doingTask,
					String.format(Static.urlmyTask,preferencesUtil.getUid(),"","",start,end),
					params, (File[]) null));
		}

		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Holds a row's text views so that recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView tasklog_circle_text;
		private TextView tasklog_content_text;
		private TextView tasklog_time_text;
		private TextView tasklog_timenum_text;
		private TextView tasklog_code_text;
	}
	
	
	
	
	/**
	 * Holds the label and check-mark views of a popup row.
	 */
	public class ViewHolder8 {
		private TextView circle_role_name;
		private ImageView select_image;
	}
	/**
	 * Reads totalArrayList live, so notifyDataSetChanged in linkDead is enough to show appended
	 * rows.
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
			// Ids are not used; rows are addressed by position.
			return 0;
		}
		

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			// A new row is inflated and tagged with its holder; a recycled row reuses the holder
			// from its tag.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(TaskLogActivity.this).inflate(R.layout.adapter_taskloglist, null);
				viewHolder.tasklog_circle_text=(TextView)view.findViewById(R.id.tasklog_circle_text);
				viewHolder.tasklog_content_text=(TextView)view.findViewById(R.id.tasklog_content_text);
				viewHolder.tasklog_time_text=(TextView)view.findViewById(R.id.tasklog_time_text);
				viewHolder.tasklog_timenum_text=(TextView)view.findViewById(R.id.tasklog_timenum_text);
				viewHolder.tasklog_code_text=(TextView)view.findViewById(R.id.tasklog_code_text);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// A row shows the project name, the task name rendered as HTML, the estimated end date
			// formatted by DateUtil, the estimate time followed by its unit, and "#" plus the task
			// id.
			viewHolder.tasklog_circle_text.setText(totalArrayList.get(position).getGmProject().getName());
			viewHolder.tasklog_content_text.setText(Html.fromHtml(totalArrayList.get(position).getName()));
			viewHolder.tasklog_time_text.setText(DateUtil.getTimeDelsfm(totalArrayList.get(position).getEstimateEndDate()));

			String tastext=totalArrayList.get(position).getEstimateUnit();
			viewHolder.tasklog_timenum_text.setText(totalArrayList.get(position).getEstimateTime()+""+tastext);
			viewHolder.tasklog_code_text.setText("#"+totalArrayList.get(position).getId());
			// The listener is set again on every bind, so a recycled row opens the task at its
			// current position. It passes the task id, project name and id, group name and a
			// "show" extra to TeskInfoDetailActivity.
			view.setOnClickListener(new View.OnClickListener() { 
				@Override 
				public void onClick(View v) { 
					Intent intent3=new Intent(TaskLogActivity.this,TeskInfoDetailActivity.class);
					intent3.putExtra("taskid", totalArrayList.get(position).getId());
					intent3.putExtra("projectname", totalArrayList.get(position).getGmProject().getName());
					intent3.putExtra("projectid", totalArrayList.get(position).getGmProject().getId());
					intent3.putExtra("lichengbeititle", totalArrayList.get(position).getGroupName());
					intent3.putExtra("show", "show");
					ScreenManager.getScreenManager().StartPage(TaskLogActivity.this, intent3, true); 		
				} 
			});
			return view;
		}
		
	}
	@Override
	public void hideSuggestMsg() {
		
	}
	
	@Override
	public void showSuggestMsg() {
		// Gets ShowProgress with the loading string and shows it on the UI thread through handler.
		showProgress = ShowProgress.getInstance(TaskLogActivity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(TaskLogActivity.this);
			}
		});
	}
	@Override
	public void isSucceed(boolean issucceed) {
		isSucceed = true;
		linkDead();		
		onResetLoad();
	}
	
	
	/**
	 * Swaps the loading views for the retry views.
	 */
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}
	
	
	/**
	 * Reuses an existing adapter so that the current rows stay. The retry views always become
	 * visible, and initLayout shows only when no rows are loaded.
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
		if(totalArrayList.size()>0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressLint("NewApi")
	private void showPopupWindow(View parent) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.popupwindows_circle1, null);
		xListView=(ListView) view.findViewById(R.id.xListView);
		String[] str={"代办    ","进行中","已完成"};
		ListAdapter8 groupAdapter=new ListAdapter8(str);
		xListView.setAdapter(groupAdapter);
		
		Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    int width = size.x;
	    int y = size.y;
		popupWindowcheck = new PopupWindow(view,width/2, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindowcheck.setFocusable(true);
		popupWindowcheck.setOutsideTouchable(true);
		popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm =(WindowManager) getSystemService(Context.WINDOW_SERVICE); 
        // xPos is half the display width, so on a display 1080 pixels wide the popup opens 540
        // pixels right of the anchor's left edge and is 540 pixels wide.
        int xPos = wm.getDefaultDisplay().getWidth()/2; 
        Log.i("coder", "xPos:" + xPos);
        // Window alpha is kept at 1 here and again on dismiss, so the activity behind is never
        // dimmed.
        final WindowManager.LayoutParams params= getWindow().getAttributes();  
        params.alpha = 1f;  
        getWindow().setAttributes(params);
		popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				final WindowManager.LayoutParams params= getWindow().getAttributes();  
		        params.alpha = 1f;  
		        getWindow().setAttributes(params); 
		        
			}
		});
		popupWindowcheck.showAsDropDown(parent, xPos, 0); 
	
	}

	/**
	 * Lists the filter labels; a row's position becomes typeposition when it is tapped.
	 */
	class ListAdapter8 extends BaseAdapter {

		public String[] str;
		public ListAdapter8(String[] str){
			this.str=str;
		}
		int positionid=-1;
		@Override
		public int getCount() {
			return str.length;
		}

		@Override
		public Object getItem(int arg0) {
			return str[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			ViewHolder8 viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder8();
				view = LayoutInflater.from(TaskLogActivity.this).inflate(R.layout.adapter_tasklogitem, null);
				viewHolder.circle_role_name=(TextView)view.findViewById(R.id.circle_role_name);
				viewHolder.select_image=(ImageView)view.findViewById(R.id.select_image);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder8) view.getTag();
			}
			
			
			viewHolder.circle_role_name.setText(str[arg0]+"");
			// The check mark shows on the row that matches typeposition. Before any choice, row 0
			// keeps the layout's own visibility for select_image and the other rows are hidden.
			if(typeposition!=-1){
				if(typeposition==arg0){
					viewHolder.select_image.setVisibility(View.VISIBLE);
				}else{
					viewHolder.select_image.setVisibility(View.GONE);
				}
			}else{
				if(arg0==0){
				}else{
					viewHolder.select_image.setVisibility(View.GONE);
				}
			}
			
			view.setOnClickListener(new View.OnClickListener() { 
				@Override 
				public void onClick(View v) {
					// Choosing a row switches the filter and reloads from the first page,
					// replacing the list.
					isRefresh = true;
					start = 0;
					typeposition=arg0;
					popupWindowcheck.dismiss();
					restartTextView.setVisibility(View.GONE);
					restart_textView2.setVisibility(View.GONE);
					p_textView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					doQuery();
				} 
			});
			return view;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
}
