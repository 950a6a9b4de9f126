/*
 * Shows a project's history of status changes as a paged pull-to-refresh list, under a header with
 * member avatars and a form for posting a new status. Intent extras fill the header texts and
 * supply the project id. getProjectChangeInfo sends a GET and postings go through
 * addProjectChangeInfo as a POST; both reply through showResult, and failures reply through
 * isSucceed. The fields start, isRefresh, isSucceed and isLoadMore are shared by the list
 * callbacks, the click handler and the result handlers. They decide whether a new page replaces or
 * extends totalArrayList and whether a new request may be sent.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.HealthStatusListBean;
import cn.com.renvarex.mvc.model.MeetingListBean;
import cn.com.renvarex.mvc.model.MenberListBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;

import com.example.imagedemo.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Qry so LLAsyPostJsonTask can report back through showResult, isSucceed and the
 * progress hooks, and XListView's listener so pulls and load-more land in onRefresh and
 * onLoadMore.
 */
public class ProjectChange_Activity extends BaseActivity implements
		Qry,View.OnClickListener,XListView.IXListViewListener{
	private Intent intent;
	/**
	 * 滑动列表
	 */
	private XListView mListView;
	private ListAdapter listAdapter;
	/**
	 * The retry prompt, shown by linkDead and dataIsEmpty; tapping restartTextView reloads the
	 * list from the start.
	 */
	private TextView restartTextView,restart_textView2;
	/**
	 * The progress bar and p_textView are visible during the first load and hidden by setContent,
	 * linkDead or dataIsEmpty once data or an error arrives.
	 */
	private ProgressBar progressBar;
	private TextView p_textView;
	private CustomizeToast customizeToast;
	/**
	 * 加入空白View
	 */
	private RelativeLayout initLayout;
	/**
	 * 加载的进度条
	 */
	private ShowProgress showProgress;
	/**
	 * 初始位置
	 */
	private int start = 0;
	/**
	 * 数据分割位置
	 */
	private int end = 10;
	/**
	 * 存放Http连接返回的对象
	 */
	private ArrayList<HealthStatusListBean> totalArrayList = new ArrayList<HealthStatusListBean>();
	/**
	 * 首次加载,刷新数据,加载更多
	 */
	private boolean isRefresh = true, isSucceed = false, isLoadMore = false;
	/**
	 * 	加载头部显示使用
	 */
	public View header;
	/**
	 * Grid inside the list header that shows one avatar per member of memberlist.
	 */
	public NoScrollGridView meeting_pro_cy_gridview;

	public TextView db_detail_text,wc_detail_text,change_time_text;
	
	/**
	 * The three images act as one choice: clicking one highlights it, dims the other two and sets
	 * changeinfo to "1", "2" or "3".
	 */
	public ImageView sl_clock_image,yb_clock_image,jc_clock_image;
	
	/**
	 * changestate_text is the submit control, and it is shown together with its line only while
	 * change_type_edit holds text.
	 */
	public TextView changestate_text,changestateline_text;
	
	private DisplayImageOptions options;
	
	private Handler mHandler;
	
	private String type = "", title ="";
	
	/**
	 * Filled from intent extras and kept as "" when an extra is absent; id is the project id and
	 * goes into both the GET URL and the POST body.
	 */
	public String todo = "",done = "",time = "",state = "",id = "";
	
	public EditText change_type_edit;
	
	public TextView pro_endtime_text;
	
	/**
	 * Must be in the intent, because initContent calls getMemberList on it without a null check.
	 */
	public MeetingListBean memberlist;
	
	public Button item3;
	
	private LinearLayout back_image_left,search_image_left,liner_goodstype,menu_image_right;
 
	
	String[] str = {"王小明","大神","小菜鸟"};
	
	/**
	 * "0" means no status picked yet, and addProjectChangeInfo refuses to post while it stays "0".
	 */
	public String changeinfo = "0";
	
	@Override
	public void initViewAc() {
		// The same placeholder drawable is used while loading, for an empty URI and on failure;
		// RGB_565 halves bitmap memory compared with ARGB_8888.
		setContentView(R.layout.activity_projectchange);	
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image).showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
		if (intent.hasExtra("todo")) {
			todo = intent.getStringExtra("todo");
		}
		if (intent.hasExtra("done")) {
			done = intent.getStringExtra("done");
		}
		if (intent.hasExtra("time")) {
			time = intent.getStringExtra("time");
		}
		if (intent.hasExtra("id")) {
			id = intent.getStringExtra("id");
		}
		
		if(intent.hasExtra("memberlist")){
			memberlist = (MeetingListBean) intent.getSerializableExtra("memberlist");
		}
		
		setTitle();
		initContent();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setTitle() {
		// item1, item3 and back_image_left all lead to the same close path in onClick.
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView mTextView = (TextView) findViewById(R.id.item2);
		mTextView.setText(title);
		mTextView.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText("关闭");
		item3.setOnClickListener(this);
		
		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout)findViewById(R.id.menu_image_right);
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
		// Enables the footer so that onLoadMore can fire.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		// The header is inflated on its own and added to the list so it scrolls with the records,
		// which is why its views are looked up on header and not on the activity.
		header = View.inflate(this, R.layout.view_projectchange, null);
		meeting_pro_cy_gridview = (NoScrollGridView)header.findViewById(R.id.meeting_pro_cy_gridview);
		pro_endtime_text = (TextView)header.findViewById(R.id.pro_endtime_text);
		change_type_edit = (EditText)header.findViewById(R.id.change_type_edit);
		sl_clock_image = (ImageView)header.findViewById(R.id.sl_clock_image);
		yb_clock_image = (ImageView)header.findViewById(R.id.yb_clock_image);
		jc_clock_image = (ImageView)header.findViewById(R.id.jc_clock_image);
		change_time_text = (TextView)header.findViewById(R.id.change_time_text);
		sl_clock_image.setOnClickListener(this);
		yb_clock_image.setOnClickListener(this);
		jc_clock_image.setOnClickListener(this);
		// Added before setAdapter below, which older ListView versions require for header views.
		mListView.addHeaderView(header);
		
		// Unlike the views above, these are looked up in the activity layout.
		db_detail_text = (TextView)findViewById(R.id.db_detail_text);
		wc_detail_text = (TextView)findViewById(R.id.wc_detail_text);
		changestateline_text = (TextView)findViewById(R.id.changestateline_text);
		changestate_text = (TextView)findViewById(R.id.changestate_text);
		changestate_text.setOnClickListener(this);
		
		
		pro_endtime_text.setText(time);
		db_detail_text.setText(todo);
		wc_detail_text.setText(done);
		
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
		
		// Avatars come from the member list passed in through the intent, not from the server
		// reply.
		GridAdapter2 gridAdapter2 = new GridAdapter2(memberlist.getMemberList());
		meeting_pro_cy_gridview.setAdapter(gridAdapter2);
		
		// First load: isRefresh starts true, so the reply replaces the list contents.
		getProjectChangeInfo();
		
		change_type_edit.addTextChangedListener(new TextWatcher()
		{   
			
		    private CharSequence temp;
		    @Override    
		    public void beforeTextChanged(CharSequence s, int start, int count,    int after)    
		    {   
		        temp = s;  
		    }    
		    @Override    
		    public void onTextChanged(CharSequence s, int start, int before,  int count)    
		    {     
		    	System.out.print("");
				// An empty field hides the submit control, so no post can be started with an empty
				// reason from here.
				if(!s.toString().equals("")){			
					changestateline_text.setVisibility(View.VISIBLE);
					changestate_text.setVisibility(View.VISIBLE);
				}else{					
					changestateline_text.setVisibility(View.GONE);
					changestate_text.setVisibility(View.GONE);
				}
		    }    
		    @Override    
		    public void afterTextChanged(Editable s)    
		    {    
		        if (temp.length() > 0)    
		        {

		        }    
		    }    
		});   
		
	}
	
	/**
	 * Adapter for the header grid; every item id is 0, and views are recycled through ViewHolder5.
	 */
	class GridAdapter2 extends BaseAdapter {
		 
		public List<MenberListBean> members;
 
		public GridAdapter2(List<MenberListBean> members) {
			this.members = members;
		}

		@Override
		public int getCount() {
			return members.size();
		}

		@Override
		public Object getItem(int arg0) {
			return members.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder5 viewHolder5 = null;
			// A new row is inflated only when no recycled view is given; otherwise the holder
			// stored in its tag is reused.
			if (view == null) {
				viewHolder5 = new ViewHolder5();
				view = LayoutInflater.from(ProjectChange_Activity.this).inflate(
						R.layout.adapter_meetingprouseritem, null);
				viewHolder5.meeting_project_image = (ImageView) view
						.findViewById(R.id.meeting_project_image);
				view.setTag(viewHolder5);
			} else {
				viewHolder5 = (ViewHolder5) view.getTag();
			}
			// Each avatar URL is built from the member id.
			String photoinfo = Static.getImgUrl(members.get(position).getMemberId());
			mImagerLoader.displayImage(photoinfo,
					viewHolder5.meeting_project_image, options);
			return view;
		}
	}

	public class ViewHolder5 {
		private ImageView meeting_project_image;
	}
	
	/**
	 * id, start and end are formatted into the URL and params stays empty; the reply arrives in
	 * showResult tagged Static.healthStatusRecords.
	 */
	public void getProjectChangeInfo(){
		Map<String, String> params = new HashMap<String, String>();		
		new LLAsyPostJsonTask("", true, this, ProjectChange_Activity.this,
				false, true).execute(
	            new HttpQry("GET", Static.healthStatusRecords, String.format(
						Static.urlHealthStatusRecords, id, start, end), params, (File[]) null));
	}
	
	public void addProjectChangeInfo(){
		// Checks run in order: a status must be picked before the text is checked, and text made
		// only of spaces counts as empty, though the text is sent untrimmed.
		if(changeinfo.equals("0")){
			customizeToast.SetToastShow("请选择状态");
		}else if(change_type_edit.getText().toString().trim().equals("")){
			customizeToast.SetToastShow("请输入状态信息");
		}else{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("projectId", id);
			params.put("status", changeinfo);
			params.put("reason", change_type_edit.getText().toString());
			// The reply arrives in showResult tagged Static.addHealthStatus.
			new LLAsyPostJsonTask("", true, this, ProjectChange_Activity.this,
					false, true).execute(new HttpQry("POST",
							Static.addHealthStatus, String
									.format(Static.urladdHealthStatus), params, (String) null));
		}		

	}

	/**
	 * Called after a non-empty page or an empty first load. A refresh installs a fresh adapter,
	 * which returns the list to the top, while an appended page only notifies the adapter.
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
	 * View的ListAdapter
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
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			// Holder pattern: each row view is inflated once and its child views are cached in the
			// tag.
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(ProjectChange_Activity.this).inflate(
						R.layout.adapter_projectchangelist, null);
				viewHolder.change_cy_image = (ImageView)view
						.findViewById(R.id.change_cy_image);
				viewHolder.projectcchange_name_text = (TextView)view
						.findViewById(R.id.projectcchange_name_text);
				viewHolder.change_time_image = (TextView)view
						.findViewById(R.id.change_time_image);
				viewHolder.change_type_image = (TextView)view
						.findViewById(R.id.change_type_image);
				viewHolder.change_content_image = (TextView)view
						.findViewById(R.id.change_content_image);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.projectcchange_name_text.setText(totalArrayList.get(position).getPlayerName());
			viewHolder.change_content_image.setText(totalArrayList.get(position).getReason());
			viewHolder.change_time_image.setText(totalArrayList.get(position).getFormaterDate());
			// The status strings "1", "2" and "3" match the values changeinfo posts, and each gets
			// its own background colour.
			if(totalArrayList.get(position).getStatus().equals("1")){
				viewHolder.change_type_image.setBackgroundColor(Color.parseColor("#1EDED6"));
			}else if(totalArrayList.get(position).getStatus().equals("2")){
				viewHolder.change_type_image.setBackgroundColor(Color.parseColor("#FFBC35"));
			}else if(totalArrayList.get(position).getStatus().equals("3")){
				viewHolder.change_type_image.setBackgroundColor(Color.parseColor("#F02C17"));
			}
						
			// Each row's avatar is loaded by the player id of its record.
			String photoinfo = Static.getImgUrl(totalArrayList.get(position).getPlayerId());
			mImagerLoader.displayImage(photoinfo,
					viewHolder.change_cy_image, options);
			return view;
		}
	}
	
	public class ViewHolder {
		private ImageView change_cy_image;
		private TextView projectcchange_name_text,change_time_image,change_type_image,change_content_image;
	}
	
	@Override
	public void onRefresh() {
		// The work is posted to mHandler and runs after the list callback has returned.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Only one request runs at a time: isSucceed is set again in showResult (or in
				// isSucceed after a failure), so a pull while a load is still pending starts nothing
				// and just stops the header and updates the refresh time.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					getProjectChangeInfo();
					isSucceed = false;
				} else {
					onResetLoad();
				}
				// The refresh time is updated whether or not a request was sent.
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Example: with start at 2, a load-more requests with start 3; if that request
				// fails, isSucceed moves start back to 2.
				if (isSucceed) {
					isRefresh = false;
					start = start + 1;
					getProjectChangeInfo();
					isSucceed = false;
					isLoadMore = true;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});
	}

	/**
	 * @function 设置列表的刷新时间
	 */
	private void onLoad() {
		// Formats the current time to the minute for the list header's refresh label.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	/**
	 * @function 停止刷新和加载更多
	 */
	private void onResetLoad() {
		// Stops both directions, because this method does not know which gesture is active.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
	@Override
	public void onClick(View v) {

		// This local id hides the project id field inside onClick.
		int id = v.getId();
		switch (id) {
		
		case R.id.back_image_left:
			// All three close controls go back through ScreenManager and then finish the activity.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.sl_clock_image:
			// The chosen image gets its plain drawable and the other two get their "_k" drawables.
			sl_clock_image.setImageResource(R.drawable.sl_change_image);
			yb_clock_image.setImageResource(R.drawable.yb_change_k_image);
			jc_clock_image.setImageResource(R.drawable.jc_change_k_image);
			changeinfo = "1";
			break;
		case R.id.yb_clock_image:
			sl_clock_image.setImageResource(R.drawable.sl_change_k_image);
			yb_clock_image.setImageResource(R.drawable.yb_change_image);
			jc_clock_image.setImageResource(R.drawable.jc_change_k_image);
			changeinfo = "2";
			break;
		case R.id.jc_clock_image:
			sl_clock_image.setImageResource(R.drawable.sl_change_k_image);
			yb_clock_image.setImageResource(R.drawable.yb_change_k_image);
			jc_clock_image.setImageResource(R.drawable.jc_change_image);
			changeinfo = "3";
			break;
		case R.id.changestate_text:	
			// Hides the keyboard of the focused view before the form is checked and posted.
			View hide_view = ProjectChange_Activity.this.getCurrentFocus();			
			if (hide_view != null) {
				hideKeyboard(hide_view.getWindowToken());
			}
			addProjectChangeInfo();
			break;
		case R.id.restart_textView:
			// Retry: hides the prompt, shows progress again and reloads from start 0 as a refresh.
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			isRefresh = true;
			start = 0;
			getProjectChangeInfo();
			// Cleared after the request is sent, so pulls do nothing until this reply arrives.
			isSucceed = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.healthStatusRecords) {
			// Set before anything else, so any reply re-enables pulls, including a reply with an
			// error code.
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (null != commonality) {
				if (commonality.getCode() == 1) {
					// A refresh drops the old rows; a load-more appends to them.
					if (isRefresh) {
						totalArrayList.clear();
					}
					if (commonality.getHealthStatusListBean().size() != 0) {
						int size = commonality.getHealthStatusListBean()
								.size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getHealthStatusListBean()
									.get(i));
						}
						setContent();
						// The header line shows the date of the first record in the list.
						if(totalArrayList.size() > 0){
							// createDate must have at least 10 characters in the form yyyy-MM-dd,
							// or substring throws. For "2016-03-05", month "03" and day "05" lose
							// their leading zero and show as 3月5日.
							String yue = totalArrayList.get(0).getCreateDate().substring(5, 7).replaceFirst("^0", "");
							String ri = totalArrayList.get(0).getCreateDate().substring(8, 10).replaceFirst("^0", "");
							change_time_text.setText("状态更新 - "+yue+"月"+ri+"日");
						}
						// Later pages are appended until the next refresh or retry sets isRefresh
						// again.
						isRefresh = false;
					} else {
						// An empty page shows the retry prompt when rows already exist; with no
						// rows at all, it clears the date line and shows the empty list.
						if (totalArrayList.size() > 0) {
							linkDead();
						}else{
							change_time_text.setText("");
							setContent();
						}
					}
					// Marks the load-more as finished, so a later failure does not move start back
					// again.
					isLoadMore = false;
				}
			} else {
				linkDead();
			}
		}
		if(id == Static.addHealthStatus){
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (null != commonality) {
				if (commonality.getCode() == 1) {
					// A successful post reloads the list from start 0 so the new entry appears at
					// once.
					isRefresh = true;
					start = 0;
					getProjectChangeInfo();
					isSucceed = false;
				} else {
					// On a non-1 code, the server's description is shown as a toast and the list
					// stays as it is.
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}else{
				linkDead();
			}
		}					
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	/**
	 * Does nothing for a null token; HIDE_NOT_ALWAYS leaves a keyboard open if it was shown
	 * explicitly by the user.
	 */
	private void hideKeyboard(IBinder token) { 
		if (token != null) { 
		InputMethodManager im = (InputMethodManager) 
		getSystemService(INPUT_METHOD_SERVICE); 
		im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS); 
		} 
		} 

	@Override
	public void doQuery() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		// Shows the shared progress dialog through the handler rather than calling it directly
		// here.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ProjectChange_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// A failure undoes a pending load-more's page step and lets the next pull send a request.
		if (!isSucceed) {
			if (isLoadMore) {
				start = start - 1;
				isLoadMore = false;
			}
			this.isSucceed = true;
		}
		// Both calls run on success and failure alike, so the retry prompt appears and the list
		// gestures stop.
		linkDead();
		onResetLoad();
	}

	/**
	 * 如果数据请求完成,并且数据为空
	 */
	private void dataIsEmpty() {
		// Installs a fresh adapter over the current rows and shows the retry prompt in place of
		// the progress views.
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 网络不好
	 */
	private void linkDead() {
		// Creates the adapter only if none exists; otherwise the existing rows are redrawn.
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
		// The blank initLayout covers the list only when there are no records to show.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}
}
