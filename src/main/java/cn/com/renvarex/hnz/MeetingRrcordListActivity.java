/*
 * Shows a paged list of meeting records under two tabs, loading each page from one history
 * endpoint through LLAsyPostImageTask and rendering it in an XListView. Every request uses the id
 * Static.getHistoryListMeetting, which is the id showResult checks; failures arrive through
 * isSucceed. Pull-to-refresh, load-more, tab clicks and the retry text all reset or advance the
 * shared paging state (start, isRefresh, gettype) before calling getdbQuest or getybQuest. The
 * isSucceed flag lets a new pull start a request only after the previous one has answered.
 * ListAdapter reads totalArrayList directly and builds each row's duration label, type label and
 * click targets.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MeetingListBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MeetingRrcordListActivity extends BaseActivity implements
		Qry, View.OnClickListener, XListView.IXListViewListener{

	/**
	 * Page number sent as the number query parameter. It is reset to 0 on refresh, tab switch or
	 * retry and incremented by one on each load-more, so the second page requests number=1.
	 */
	private int start = 0;
	/**
	 * Page size sent as the size query parameter; nothing in this class changes it.
	 */
	private int end = 10;
	/**
	 * Rows shown by ListAdapter. A result arriving while isRefresh is set clears this list first;
	 * otherwise the new page is appended.
	 */
	private ArrayList<MeetingListBean> totalArrayList = new ArrayList<MeetingListBean>();
    private CustomizeToast customizeToast;
    
    private LinearLayout liner_goodstype,back_image_left,menu_image_right,search_image_left;
    private XListView mListView;
	private RelativeLayout initLayout;
	private TextView restartTextView,restart_textView2,text_line1,text_line2;
	private TextView p_textView,text_dbrw,text_ybrw;	
	private ProgressBar progressBar;
	/**
	 * isRefresh means the next result replaces the rows and gets a new adapter. isSucceed means
	 * the previous request has answered, with data or a failure; it starts false, so a pull before
	 * the first answer only stops the header. isLoadMore is set on load-more and cleared when a
	 * list result arrives.
	 */
	private boolean isRefresh = true,isSucceed = false,isLoadMore = false;
	private ListAdapter listAdapter;
    private ShowProgress showProgress;
    private LinearLayout liner_info1,liner_info2;
    private DisplayImageOptions options;
    private Handler mHandler; 
    private Commonality commonality,commonalityyb;
    private Intent intent;
    /**
     * gettype picks the request: "1" runs getdbQuest and "2" runs getybQuest. flag follows the
     * selected tab, and type holds the optional "type" extra.
     */
    private String type = "",flag = "",gettype ="";
    public Button item3;
    public ImageView item_imageView;
    /**
     * Parses the start and end date strings in getView; a string that does not match this pattern
     * ends in the ParseException catch.
     */
    private SimpleDateFormat simpleFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_meetingrecordlist);
		// The placeholder image is shown while loading, for an empty URI and on failure; images
		// are cached in memory and on disc and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisc(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.main_myinfo_image) 
        .showImageForEmptyUri(R.drawable.main_myinfo_image)  
        .showImageOnFail(R.drawable.main_myinfo_image)
        .build();
		customizeToast = new CustomizeToast(this);
			
		setTitle();
		initContent();
		intent = getIntent();
		// The extra is optional; without it, type stays empty.
		if(intent.hasExtra("type")){
			type = intent.getStringExtra("type");
		}
			// gettype is set to "1" just before the test, so the first load always goes through
			// getdbQuest from page 0 with the first tab's styling.
			gettype = "1";
			flag = "1";
			if(gettype.equals("1")){
				isRefresh = true;
		    	start = 0;
				getdbQuest();
			}else if(gettype.equals("2")){
				isRefresh = true;
		    	start = 0;
		    	getybQuest();
			}
	}

	@Override
	protected void onResume() {
        super.onResume();
    }
	
	//title
	private void setTitle(){
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.meeting_recordtitle_string));
		textView.setVisibility(View.VISIBLE);
		
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);
		
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.meeting_search_iamge);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);
		
		//back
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
	 * Sets up the list with pull-to-load enabled and this activity as its listener, creates
	 * mHandler and applies the first tab's colors and underline. onRefresh and onLoadMore post to
	 * mHandler, so this must run before any pull.
	 */
	private void initContent(){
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
		
		text_line1 = (TextView)findViewById(R.id.text_line1);
		text_line2 = (TextView)findViewById(R.id.text_line2);
		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.GONE);
		liner_info1 = (LinearLayout)findViewById(R.id.liner_info1);
		liner_info1.setOnClickListener(this);
		liner_info2 = (LinearLayout)findViewById(R.id.liner_info2);
		liner_info2.setOnClickListener(this);
		text_dbrw = (TextView)findViewById(R.id.text_dbrw);
		text_ybrw = (TextView)findViewById(R.id.text_ybrw);
			text_dbrw.setTextColor(getResources().getColor(R.color.black));
			text_ybrw.setTextColor(getResources().getColor(R.color.orange));
			text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
			text_line1.setHeight(2);
			text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Runs after a non-empty page has been appended: it hides the loading overlay, then either
	 * binds a new adapter (refresh) or notifies the existing one. listAdapter exists whenever
	 * isRefresh is false, because showResult clears the flag only after this call has bound an
	 * adapter.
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

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// isSucceed is set when a list result or a failure arrives, so a pull only stops the
				// header while an earlier request is still outstanding. The refresh time is updated either way.
				if (isSucceed) {
					if(gettype.equals("1")){
						isRefresh = true;
				    	start = 0;
						getdbQuest();
						isSucceed = false;
					}else if(gettype.equals("2")){
						isRefresh = true;
						start = 0;
						getybQuest();
						isSucceed = false;
					}
				} else {
					onResetLoad();
				}							
				onLoad();
			}
		});
	}
	
	@Override
	public void onLoadMore() {
		// Uses the same gate as onRefresh but keeps the rows, advances the page and clears
		// isRefresh so showResult appends. For example, after the first page (number=0), one
		// load-more requests number=1.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (isSucceed) {
					if(gettype.equals("1")){
						isRefresh = false;
						start++;						
						getdbQuest();
						isSucceed = false;
						isLoadMore = true;
					}else if(gettype.equals("2")){
						isRefresh = false;
						start++;						
						getybQuest();
						isSucceed = false;
						isLoadMore = true;
					}
				} else {
					onResetLoad();
				}							
				onLoad();
			}
		});
	}

	/**
	 * Stamps the list header with the current time to the minute; it runs after every pull,
	 * whether or not a request was started.
	 */
	private void onLoad() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new java.util.Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	/**
	 * Ends both the pull-down header and the load-more footer animations; it runs when a result or
	 * failure arrives and when a pull is refused.
	 */
	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
		
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.liner_info1:
			text_dbrw.setTextColor(getResources().getColor(R.color.black));
			text_ybrw.setTextColor(getResources().getColor(R.color.orange));
			text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
			text_line1.setHeight(2);
			text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
			flag = "1";
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			isRefresh = true;
	      	start = 0;
	      	gettype = "1";
			getdbQuest();
			break;
		case R.id.liner_info2:
			text_dbrw.setTextColor(getResources().getColor(R.color.orange));
			text_ybrw.setTextColor(getResources().getColor(R.color.black));
			text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
			text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
			text_line2.setHeight(2);
			flag = "2";
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			isRefresh = true;
	      	start = 0;
			gettype = "2";
	      	getybQuest();
			break;
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			isRefresh = true;
			start = 0;
			if (gettype.equals("2")) {
				getybQuest();
			} else {
				getdbQuest();
			}
			break;
		// The back area and the title icon item1 both leave through ScreenManager and then finish
		// this activity.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// The search icon opens SourchMeetingRrcordListActivity.
		case R.id.item_imageView:
			Intent intent = new Intent(MeetingRrcordListActivity.this,SourchMeetingRrcordListActivity.class);
			ScreenManager.getScreenManager().StartPage(MeetingRrcordListActivity.this,intent,true);
			break;
		}
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
        handler.post(showHdrunnable);

	}
	private Runnable showHdrunnable = new Runnable() {
        @Override
        public void run() {
        	showProgress.showProgress(MeetingRrcordListActivity.this);
        }
    };

	@Override
	public void showResult(int id, Object object) {
	    // isSucceed is set first so the next pull can send a request. A null result or an empty
	    // page calls linkDead, which shows the retry texts; a null bean list leaves the screen
	    // unchanged. On a refresh the rows are cleared before the emptiness check, so an empty
	    // refresh leaves no rows and linkDead shows the full-screen layout.
	    if(id == Static.getHistoryListMeetting){
			isSucceed = true;//下拉加载,上拉
			onResetLoad();
			Commonality commonality = (Commonality) object;
			if(commonality != null){
			if (isRefresh) {
				totalArrayList.clear();
			}
				if(commonality.getMeetingListBean() != null){
					if(commonality.getMeetingListBean().size() != 0){
						int size = commonality.getMeetingListBean().size();
						for(int i = 0;i < size;i++){
							totalArrayList.add(commonality.getMeetingListBean().get(i));
						}
						// setContent must run before isRefresh is cleared, because it reads the
						// flag to choose between a new adapter and a notify.
						setContent();
						isRefresh = false;
					}else{
						linkDead();
					}
					isLoadMore = false;
				}
			}else{
				 linkDead();
			}
		}
	} 

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		linkDead();	//链接失败
		onResetLoad();
		this.isSucceed = true;
	}

	@Override
	public void doQuery() {}
	
	/**
	 * Sends a GET for page start of size end, filtered by the current user's uid through
	 * playerCircleId; the uid is also placed in params as playercircleid.
	 */
	private void getdbQuest(){
		Map<String, String> params = new HashMap<String, String>();		
		params.put("playercircleid", preferencesUtil.getUid());
		LLAsyPostImageTask tasks = new LLAsyPostImageTask("", true, this, this,
				false, true);
		tasks.execute(new HttpQry[] { new HttpQry("GET", Static.getHistoryListMeetting,
				Static.urlgetHistoryListMeetting+ "?number="+start + "&size="+ end+ "&playerCircleId=" + preferencesUtil.getUid(),params, (File[]) null) });
	}

	/**
	 * Uses the same endpoint and request id as getdbQuest, but with no player circle id and an
	 * empty params map. Both results land in the same showResult branch, so totalArrayList holds
	 * whichever request answered last.
	 */
	private void getybQuest(){
		Map<String, String> params = new HashMap<String, String>();		
		LLAsyPostImageTask tasks = new LLAsyPostImageTask("", true, this, this,
				false, true);
		tasks.execute(new HttpQry[] { new HttpQry("GET", Static.getHistoryListMeetting,
				Static.urlgetHistoryListMeetting+ "?number="+start + "&size="+ end,params, (File[]) null) });
	} 

	/**
	 * Binds a fresh adapter over the current rows and shows the retry texts while hiding the
	 * spinner; unlike linkDead, it leaves initLayout as it is.
	 */
	private void dataIsEmpty() {
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Error and empty state: this creates the adapter if none exists yet, otherwise it refreshes
	 * the adapter, then shows the retry texts. The full-screen initLayout stays visible only when
	 * no rows are loaded, so a failed load-more keeps the earlier rows on screen.
	 */
	private void linkDead() {
		if(listAdapter == null){
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Reads totalArrayList directly, so list changes appear after notifyDataSetChanged or after a
	 * new adapter is bound.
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
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A row is inflated only when no view is recycled; its child views are cached in a
			// ViewHolder tag and reused on later binds.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						MeetingRrcordListActivity.this).inflate(
						R.layout.adapter_meetingrecordlist, null);
				viewHolder.meeting_circlename = (TextView) convertView
						.findViewById(R.id.meeting_circlename);
				viewHolder.meeting_content = (TextView) convertView
						.findViewById(R.id.meeting_content);
				viewHolder.meeting_time = (TextView) convertView
						.findViewById(R.id.meeting_time);
				viewHolder.meeting_timenumber = (TextView) convertView
						.findViewById(R.id.meeting_timenumber);
				viewHolder.meeting_type = (TextView) convertView
						.findViewById(R.id.meeting_type);
				viewHolder.biji_info_text = (ImageView) convertView
						.findViewById(R.id.biji_info_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if(totalArrayList.get(position).getSysCircle()!=null){
				viewHolder.meeting_circlename.setText(totalArrayList.get(position).getSysCircle().getName());
			}
			viewHolder.meeting_content.setText(totalArrayList.get(position).getTitle());
			viewHolder.meeting_time.setText(totalArrayList.get(position).getMeettingStartDate());
			try {
				if(totalArrayList.get(position).getMeettingEndDate()!=null&&totalArrayList.get(position).getMeettingStartDate()!=null){
//					计算时间;
					Date begin=simpleFormat.parse(totalArrayList.get(position).getMeettingStartDate());
					Date end = simpleFormat.parse(totalArrayList.get(position).getMeettingEndDate());
					
					long between=(end.getTime()-begin.getTime());
					long day1=between/(24*3600*1000);   
					long hour1=between/(1000*60*60);
					long min1=((between/(60*1000))-day1*24*60-hour1*60);  
					long s1=(between/1000-day1*24*60*60-hour1*60*60-min1*60);  
					long ms=(between-day1*24*60*60*1000-hour1*60*60*1000-min1*60*1000-s1*1000); 
					
					// between is the meeting length in milliseconds. hour is the whole number of
					// hours and min the minutes left over, so 5,430,000 ms gives hour 1 and min
					// 30.
					long hour =between/(1000*60*60);//相隔xs
					String.valueOf(hour);
					long min =	(between/(60*1000))-hour*60;
					// round up to the next minute past 30 seconds
					if(s1>30){
						min = min+1;
					}	
					System.out.println(hour+getResources().getString(R.string.meeting_recordtimexs_string)+min+
							getResources().getString(R.string.meeting_recordtimefen_string));
					
					// With at least one full hour, the label shows hours to one decimal; otherwise
					// it shows the rounded minutes. For example, 4,500,000 ms gives hour 1 and
					// shows 1.3, since 1.25 rounds half up. 1,845,000 ms gives hour 0, min 30 and
					// s1 45, so it shows 31.
					if(hour>0){

						BigDecimal bigbegin = new BigDecimal(begin.getTime());
						BigDecimal bigend  = new  BigDecimal(end.getTime());
						BigDecimal bignbr = new BigDecimal(3600000);
						// Divides by 3600000 to one decimal place, rounding half up.
						// For example, 5400000 ms gives 1.5 hours.
						System.out.println(bigend.subtract(bigbegin).divide(bignbr,1, BigDecimal.ROUND_HALF_UP));
						viewHolder.meeting_timenumber.setText(bigend.subtract(bigbegin).divide(bignbr,1, BigDecimal.ROUND_HALF_UP)+getResources().getString(R.string.meeting_recordtimexs_string));
					}else{
						viewHolder.meeting_timenumber.setText(min+getResources().getString(R.string.meeting_recordtimefenz_string));
					}
				}else{
					// If either date is missing, the row shows the fixed meeting_recordtime_string
					// text instead of a duration.
					viewHolder.meeting_timenumber.setText(getResources().getString(R.string.meeting_recordtime_string));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			
			// Type "0" and type "1" each map to their own label; every other value gets
			// fankui_type_string.
			if (totalArrayList.get(position).getType().equals("0")) {
				viewHolder.meeting_type.setText(getResources().getString(
						R.string.zhili_type_string));
			} else if (totalArrayList.get(position).getType().equals("1")) {
				viewHolder.meeting_type.setText(getResources().getString(
						R.string.zhanshu_type_string));
			}
			else {
				viewHolder.meeting_type.setText(getResources().getString(
						R.string.fankui_type_string));
			}

			// The listener is reattached on every bind with the current position, so a recycled
			// row opens its own item. Type "0" opens GovernmentMeetingRecordDetail_Activity; any
			// other type opens TacticsMeetingRecordDetail_Activity, which also receives
			// createtime. Both receive the meeting id and title as huiyiid and huiyiname.
			convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (totalArrayList.get(position).getType().equals("0")) {
								Intent intent = new Intent(
										MeetingRrcordListActivity.this,
										GovernmentMeetingRecordDetail_Activity.class);
								intent.putExtra("huiyiid", totalArrayList.get(position).getId());
								intent.putExtra("huiyiname", totalArrayList.get(position).getTitle());
								ScreenManager.getScreenManager().StartPage(
										MeetingRrcordListActivity.this, intent, true);
							} else {
								Intent intent = new Intent(
										MeetingRrcordListActivity.this,
										TacticsMeetingRecordDetail_Activity.class);
								intent.putExtra("huiyiid", totalArrayList.get(position).getId());
								intent.putExtra("huiyiname", totalArrayList.get(position).getTitle());
								intent.putExtra("createtime", totalArrayList.get(position).getCreateDate());
								ScreenManager.getScreenManager().StartPage(
										MeetingRrcordListActivity.this, intent, true);
							}
						}
			});

			// The note icon opens addNoteInfo_Activity for this row's meeting, with bijitype set
			// to showbiji.
			viewHolder.biji_info_text.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent2 = new Intent(MeetingRrcordListActivity.this,addNoteInfo_Activity.class);
							intent2.putExtra("huiyiid", totalArrayList.get(position).getId());
							intent2.putExtra("bijitype", "showbiji");
							ScreenManager.getScreenManager().StartPage(
									MeetingRrcordListActivity.this, intent2, true);
						}
			});
			return convertView;
		}
	}
	/**
	 * Holds the six child views of one row, looked up once when the row is inflated.
	 */
	public class ViewHolder {
		private ImageView biji_info_text;
		private TextView meeting_circlename;
		private TextView meeting_content;
		private TextView meeting_time;
		private TextView meeting_timenumber;
		private TextView meeting_type;
	}
	@Override
	protected void onDestroy() {		
		super.onDestroy();
	}
}
