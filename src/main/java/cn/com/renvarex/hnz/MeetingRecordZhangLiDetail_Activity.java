/*
 * Shows a searchable list of items for one meeting, lets the user mark one row, and hands that
 * row's fields back to the caller. initViewAc reads the "huiyiid" extra and wires the title bar
 * and search box. onResume, the search key and the retry text call doQuery, which posts the
 * meeting id and keyword in the background; the reply reaches showResult, which fills
 * totalArrayList and binds a ListAdapter. Tapping a row copies its values into the public String
 * fields, and the confirm button returns them with result code 1. Empty replies and failures
 * switch to the retry views through linkDead.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MyZhangLiBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MeetingRecordZhangLiDetail_Activity extends BaseActivity implements Qry, View.OnClickListener,XListView.IXListViewListener{
	
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restartTextView;
	private TextView restart_textView2;
	private Handler mHandler;
	private ListView mListView;
	private ShowProgress showProgress;
	
	public EditText circlerole_search;//搜索
	

	

	private LinearLayout back_image_left;
	
	
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	
	
	private Commonality commonality;
	private ListAdapter listAdapter;
	private ImageView imageView_pop;
	private PopupWindow mPopupWindow;
	
	
	private DisplayImageOptions options;
	
	private CustomizeToast customizeToast;
	private Intent intent;
	private Button item3;
	
	
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_meetingrecordzhenglidetail);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.main_myinfo_image)
		.showImageForEmptyUri(R.drawable.main_myinfo_image)
		.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast=new CustomizeToast(this);
		intent=getIntent();
		// Without this extra huiyiid stays "", and doQuery sends an empty meetingId.
		if(intent.hasExtra("huiyiid")){
			huiyiid=intent.getStringExtra("huiyiid");
		}
		setTitle();
		initContent();
	}
	
	private void setTitle() {
		ImageView button1 = (ImageView) this.findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView button2 = (TextView)this.findViewById(R.id.item2);
		button2.setVisibility(View.VISIBLE);
		button2.setText(getResources().getString(R.string.select_zhanglititle_string));
		item3=(Button) this.findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText(getResources().getString(R.string.makesure_title_string));
		item3.setOnClickListener(this);
		
		
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		
		
		liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}
	
	
	private void initContent(){
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (ListView)findViewById(R.id.xListView);
		mHandler = new Handler();
		circlerole_search=(EditText)this.findViewById(R.id.circlerole_search);//搜索圈子
		circlerole_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a query, and returning true consumes
				// it; other actions return false so their default handling still runs. Setting
				// isRefresh first makes showResult replace the current rows instead of appending
				// to them.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					System.out.println("");
					isRefresh=true;
					start=0;
					doQuery();
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * Each call hides the loading views and binds a new adapter, whose positionid starts at -1, so
	 * no row is marked after a reload even though name, id and the other chosen values keep the
	 * earlier pick.
	 */
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter=new ListAdapter();
		mListView.setAdapter(listAdapter);
	}
	

	/**
	 * Runs on the first show and again on every return to this screen, so the list is reloaded
	 * from scratch each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isRefresh=true;
		start=0;
		doQuery();
	}
	


	private void onLoad() {
		
		
	}
	
	
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

	
	private int start = 0;
	private int end = 20;
	
	private ArrayList<MyZhangLiBean> totalArrayList=new ArrayList<MyZhangLiBean>();
	/**
	 * While true, the next non-empty reply clears totalArrayList before adding rows; showResult
	 * sets it to false after such a reply.
	 */
	private boolean isRefresh=true;
	private boolean isSucceed=false;
	private boolean isLoadMore = false;
	
	private int pisition_id=-1;

	/**
	 * These fields hold the tapped row's values; name equal to "" means nothing has been chosen
	 * yet.
	 */
	public String name="";
	public String id = "";
	public String huiyiid="";//会议id
	public String tijiaoren="";//提交人
	public String shijiantime="";//事件
	public String resultinfo="";//结果
	public String circlename="";
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			finish();
			break;
		// With no row chosen only a toast appears. Otherwise six extras go back with result code 1
		// and the screen closes.
		case R.id.item3:
			 if(name.equals("")){
				 customizeToast.SetToastShow(getResources().getString(R.string.select_xuanzzhanlgi_string));
			 }else{
				 Intent intent=new Intent();
					intent.putExtra("name",name);
					intent.putExtra("id",id);
					intent.putExtra("tijiaoren",tijiaoren);
					intent.putExtra("shijiantime",shijiantime);
					intent.putExtra("resultinfo",resultinfo);
					intent.putExtra("circlename",circlename);
					setResult(1,intent);
					finish();
			 }
			 break;
		case R.id.back_image_left:
			finish();
			break;
		// Swaps the retry texts for the progress views and sends the same query again, keeping the
		// current keyword and isRefresh value.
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
	
	
	
	@Override
	public void showResult(int what, Object obj) {
		// Replies carrying any other request code are ignored.
		if (what == Static.getListTensionByMeetingId) {
			isSucceed=true;
			Commonality commonality = (Commonality) obj;

			if (null != commonality) {
				if (isRefresh) {
					totalArrayList.clear();
				}
				// Example: a refresh that returns 3 items leaves 3 rows, rebinds the list and
				// turns isRefresh off.
				if (commonality.getMyZhangLiBean2().size() != 0) {
		
					int size = commonality.getMyZhangLiBean2().size();

					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getMyZhangLiBean2().get(i));
					}
					setContent();
					isRefresh = false;
				} else {// 无信息返回
					if (null != listAdapter) {
						listAdapter.notifyDataSetChanged();
					}
					linkDead();
				}
				isLoadMore = false;
			}else{//无信息返回
				linkDead();
			}
			
			
		}
		
	}
	
	
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		// The progress dialog is shown from a Runnable posted to handler, not called directly
		// here.
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(MeetingRecordZhangLiDetail_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	/**
	 * Any call, whether success is true or false, shows the retry views.
	 */
	@Override
	public void isSucceed(boolean success) {
		linkDead();
	}

	/**
	 * searchType is always "3" and content is the current text of the search box, an empty string
	 * when nothing is typed. No files are attached, and the reply is delivered to showResult
	 * through this activity's Qry callbacks.
	 */
	@Override
	public void doQuery() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("meetingId", huiyiid);//会议id
		map.put("searchType", "3");
		map.put("content", circlerole_search.getText().toString());//搜索关键字
		LLAsyPostImageTask asyPostImageTask = new LLAsyPostImageTask("", true,
				MeetingRecordZhangLiDetail_Activity.this, this, false, true);
		asyPostImageTask.execute(new HttpQry[] { new HttpQry("POST",
				Static.getListTensionByMeetingId, Static.urlgetListTensionByMeetingId, map,
				(File[]) null) });
	}
	
	/**
	 * Hides the progress views and shows both retry texts; only the restart_textView one has a
	 * click action.
	 */
	private void linkDead(){
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Caches a row's name text and check image so recycled rows skip findViewById.
	 */
	public class ViewHolder{
		private TextView circle_chengyuansele_name;
		private ImageView select_image;
	}
	
	
	class ListAdapter extends BaseAdapter {
		
		/**
		 * Index of the marked row, or -1 when none is marked.
		 */
		int positionid=-1;
		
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
		@SuppressWarnings("deprecation")
		@Override
		public View getView( final int arg0, View arg1, ViewGroup arg2) {
			
			ViewHolder holder = null;
			
			// A row view is inflated only when the list offers no recycled view; otherwise the
			// holder stored as its tag is reused.
			if (null == arg1) {
				holder = new ViewHolder();
				
				arg1 = LayoutInflater.from(MeetingRecordZhangLiDetail_Activity.this).inflate(R.layout.adapter_circlechengyuanselect, null);
				
				holder.circle_chengyuansele_name=(TextView)arg1.findViewById(R.id.circle_chengyuansele_name);
				holder.select_image=(ImageView)arg1.findViewById(R.id.select_image);
			
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			
			holder.circle_chengyuansele_name.setText(totalArrayList.get(arg0).getContent());
			
		
			// Both branches are needed because a recycled view may still show the check image from
			// another position.
			if(positionid==arg0){
				holder.select_image.setVisibility(View.VISIBLE);
			}else{
				holder.select_image.setVisibility(View.GONE);
			}
			
			// A new listener is set at each bind so it holds this row's position. Example: tapping
			// row 2 and then row 5 overwrites all six fields with row 5's values, sets positionid
			// to 5, and redraws so only row 5 shows the check image.
			arg1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					name=totalArrayList.get(arg0).getContent();
					 id=totalArrayList.get(arg0).getId();
					 
					 tijiaoren=totalArrayList.get(arg0).getCreateUserName();
					 shijiantime=totalArrayList.get(arg0).getCreateTime();
					 resultinfo=totalArrayList.get(arg0).getResult();
					 circlename=totalArrayList.get(arg0).getRole().getName();
					positionid=arg0;
					notifyDataSetChanged();
				}
			});
			
			
			return arg1;
		}
		
	}
	
	
	
	
		
       /**
        * Adds nothing beyond the superclass teardown.
        */
       @Override
       protected void onDestroy() {
       super.onDestroy();
       }  

    
	

}
