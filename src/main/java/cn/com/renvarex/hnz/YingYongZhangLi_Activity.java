/*
 * Shows a paged, filterable list of tension records from a server, plays attached amr voice clips
 * and opens attached images or documents. initViewAc wires the views and sends the first doQuery;
 * the answer arrives in showResult, which fills totalArrayList and builds or refreshes
 * ListAdapter. isSucceed gates pull-to-refresh and load-more so those gestures re-query only after
 * the previous answer came back. Three popup filters set typeidcl, typeidzj and typeidhy, which
 * doQuery turns into request parameters. Attachments not yet in SdcardUtil.filecache are fetched
 * with DownloadManager; a ContentObserver on the downloads provider feeds handler2, which opens or
 * plays the file once the download has finished.
 */
package cn.com.renvarex.hnz;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.hnz.video.MediaManager;
import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.YingYongZhangLiContentBean;
import cn.com.renvarex.mvc.model.ZhangLiFileBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.SdcardUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListView;
import cn.com.renvarex.wight.XListView.IXListViewListener;

import com.example.imagedemo.ImagePagerActivity;
import com.example.imagedemo.ItemEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页-应用-张力分析
 */
public class YingYongZhangLi_Activity extends BaseActivity implements Qry, OnClickListener,
		IXListViewListener {

	/** 返回 */
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private ImageView item_imageView;

	private Intent intent;
	/** 提示文字 */
	private TextView p_textView;
	/** 重新加载 */
	private TextView restartTextView;
	/**
	 * Second line of the reload prompt; it is shown and hidden together with restartTextView.
	 */
	private TextView restart_textView2;
	/** 列表View */
	private XListView xListView;

	/** 进度圈 */
	private ProgressBar progressBar;

	/**
	 * Created in initContent on the UI thread, so the runnables posted by onRefresh and onLoadMore
	 * run there.
	 */
	private Handler mHandler;

	private DisplayImageOptions options;

	/** 列表适配器 */
	public ListAdapter listAdapter;

	/** 页码 */
	private int start = 0;
	/** 每页条数 */
	private int end = 10;

	private Commonality commonality;

	/**
	 * Every row loaded so far across all pages. It is cleared only when a response arrives while
	 * isRefresh is true. Adapter positions, beforeid and the row click handlers all index into it.
	 */
	private ArrayList<YingYongZhangLiContentBean> totalArrayList = new ArrayList<YingYongZhangLiContentBean>();
	/**
	 * True when the next response should replace the list rather than extend it. showResult sets
	 * it false after appending, so later pages are appended.
	 */
	private boolean isRefresh = true;
	/**
	 * Set by showResult and by the isSucceed callback. onRefresh and onLoadMore send a new query
	 * only while it is true, and they clear it when they do.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;

	/**
	 * Shared loading indicator. showSuggestMsg and download show it, and handler2 dismisses it
	 * once a download completes.
	 */
	private ShowProgressHide showProgress;

	private int pisition_id = -1;
	public String name = "";
	public String id = "";
	public String roletype = "";
	public String circle = "";
	public String type = "";

	/**
	 * Empty-state layout. linkDead shows it only when no rows are loaded, and setContent hides it.
	 */
	private RelativeLayout initLayout;

	/**
	 * Extras are read before anything is bound. show decides whether row creator names appear, and
	 * type decides what the back key does. The observer is created and registered before any
	 * download can start. It is registered with notifyForDescendants true on the whole downloads
	 * tree, so any change there reaches updateView. It is unregistered in onDestroy and on back
	 * release in dispatchKeyEvent.
	 */
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_yingyongzhangli);
		// Image loader options: memory and disc caching, sampled RGB_565 bitmaps, and the same
		// placeholder for loading, empty URI and failure.
		options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.main_myinfo_image)
        .showImageForEmptyUri(R.drawable.main_myinfo_image).showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(YingYongZhangLi_Activity.this);
		intent = getIntent();
		if(intent.hasExtra("circle")){
			circle = intent.getStringExtra("circle");
		}
		if(intent.hasExtra("type")){
			type = intent.getStringExtra("type");
		}
		
		if(intent.hasExtra("show")){
			show = intent.getStringExtra("show");
		}
		downloadManager = (DownloadManager) context
                .getSystemService(context.DOWNLOAD_SERVICE);
        downloadObserver = new DownloadChangeObserver();
        
		// The cache directory must exist before download writes its destination file there and
		// before fileIsExists builds paths in it.
		File file=new File(SdcardUtil.filecache);
		if(!file.exists()){
			file.mkdirs();
		}
		Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
        context.getContentResolver().registerContentObserver(CONTENT_URI, true,
                downloadObserver);
		setTitle();
		initContent();
		// The first load replaces the list and starts from page 0.
		isRefresh = true;
		start = 0;
		doQuery();
	}

	/**
	 * Shows the back icon, the title and the search icon, and hides item3 and search_image_left.
	 * The three filter tabs get this activity as click listener. Each tab indicator starts with
	 * the collapsed image that the popup dismiss listener restores.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.yy_zlname_string));
		item3 = (Button)findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);
		
		item_imageView = (ImageView)findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.all_searchimage);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);

		
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);		
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		
		liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
		liner_info1.setOnClickListener(this);
		text_type1 = (TextView) findViewById(R.id.text_type1);
		type_biaoshi_image1 = (ImageView) findViewById(R.id.type_biaoshi_image1);
		

		liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
		liner_info2.setOnClickListener(this);
		text_type2 = (TextView) findViewById(R.id.text_type2);
		type_biaoshi_image2 = (ImageView) findViewById(R.id.type_biaoshi_image2);
		
		
		liner_info3 = (LinearLayout) findViewById(R.id.liner_info3);
		liner_info3.setOnClickListener(this);
		text_type3 = (TextView) findViewById(R.id.text_type3);
		type_biaoshi_image3 = (ImageView) findViewById(R.id.type_biaoshi_image3);	
		
		type_biaoshi_image1.setBackgroundResource(R.drawable.selectxuanzhe_image);
		type_biaoshi_image2.setBackgroundResource(R.drawable.selectxuanzhe_image);
		type_biaoshi_image3.setBackgroundResource(R.drawable.selectxuanzhe_image);

	}

	/**
	 * Pull-up loading is enabled and this activity is the XListView listener, so list gestures
	 * call onRefresh and onLoadMore.
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 =  (TextView) findViewById(R.id.restart_textView2);
		initLayout=(RelativeLayout)findViewById(R.id.initView_layout);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);

		mHandler = new Handler();
	}
	
	/**
	 * Voice playback is stopped and released whenever the screen leaves the foreground. onResume
	 * calls MediaManager.resume when it comes back.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MediaManager.pause();
		MediaManager.release();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initViewAc so the provider no longer calls into a
		// destroyed activity.
		context.getContentResolver().unregisterContentObserver(downloadObserver);
		MediaManager.pause();
		MediaManager.release();
	}


	/**
	 * On a refresh a new ListAdapter is attached. On later pages the existing adapter is only
	 * notified, so listAdapter must already exist whenever isRefresh is false.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			xListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MediaManager.resume();
	}
	


	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Only re-queries once the previous response has arrived. isSucceed is set in
				// showResult and cleared here, so repeated pulls during a request only stop the
				// header and update the time label.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				}else{
					onResetLoad();
				}
				
				// Runs in both branches, so the last-updated label changes on every pull even when
				// no query is sent.
				onLoad();
			}
		});
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		// start counts pages (0, 1, 2, …) and doQuery sends it as number with size end = 10. The
		// third load therefore sends number=2. isRefresh false makes showResult append instead of
		// replace.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					start = start + 1;
					doQuery();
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
	 * Stamps the list header with the current time formatted as yyyy-MM-dd HH:mm.
	 */
	private void onLoad() {

		// 获取当前系统时间
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		xListView.setRefreshTime(nowTime);
		
	}

	/**
	 * 重置加载标示
	 */
	private void onResetLoad() {
		// Stops both the header and footer animations. It is used when a gesture is refused and
		// from linkDead.
		xListView.stopRefresh();
		xListView.stopLoadMore();
		
	}

	@Override
	public void onClick(View v) {
		// A tab click only resets paging and opens that tab's popup. No query is sent until a
		// popup row is chosen, because ListAdapter3 calls doQuery. typedialog tells the popup and
		// its dismiss listener which labels and which indicator belong to the open tab.
		int idinfo = v.getId();

		switch (idinfo) {
		case R.id.liner_info1:
			isRefresh = true;
			start = 0;
			typedialog = 0;
			type_biaoshi_image1.setBackgroundResource(R.drawable.dialog_type_image);
			showPopupWindow(liner_info1);
			break;
			
		case R.id.liner_info2:
			isRefresh = true;
			start = 0;
			typedialog = 1;
			type_biaoshi_image2.setBackgroundResource(R.drawable.dialog_type_image);
			showPopupWindow(liner_info2);
			break;
			
		case R.id.liner_info3:
			isRefresh = true;
			start = 0;
			typedialog = 2;
			type_biaoshi_image3.setBackgroundResource(R.drawable.dialog_type_image);
			showPopupWindow(liner_info3);
			break;
			
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
			

		// Resends with the current start and isRefresh. A failed load-more therefore retries the
		// same page, and a failed refresh retries page 0.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			doQuery();
			break;
		case R.id.item_imageView:
			// Opens the search screen through ScreenManager without finishing this one.
			Intent intent1 = new Intent(
					cn.com.renvarex.hnz.YingYongZhangLi_Activity.this,
					ZhangLiSearch_Activity.class);
			ScreenManager.getScreenManager().StartPage(
					cn.com.renvarex.hnz.YingYongZhangLi_Activity.this, intent1, true);
			break;
		default:
			break;
		}
	}
	
	private void showPopupWindow(View parent) {
		// Builds a popup whose three rows come from the label set for typedialog: 0 is status, 1
		// is urgency, 2 is tension type. Any other value leaves the adapter null.
		LayoutInflater mLayoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View view = mLayoutInflater.inflate(R.layout.popupwindows_circle1, null);
		xListViewdialog = (ListView) view.findViewById(R.id.xListView);
		String[] strtype1 = {getResources().getString(R.string.qbzt_title_string),getResources().getString(R.string.myzl_wcl_string),getResources().getString(R.string.myzl_ycl_string)};
		String[] strtype2 = {getResources().getString(R.string.sfzj_title_string),getResources().getString(R.string.yyzzlqbshi_title_string),getResources().getString(R.string.yyzzlqbfou_title_string)};
		String[] strtype3 = {getResources().getString(R.string.leixingclick_title_string),getResources().getString(R.string.addzl_zlhy_string),getResources().getString(R.string.addzl_zshy_string)};
		ListAdapter3 groupAdapter=null;
		if(typedialog == 0){
			groupAdapter = new ListAdapter3(strtype1);	
		}else if(typedialog == 1){
			groupAdapter = new ListAdapter3(strtype2);
		}else if(typedialog == 2){
			groupAdapter = new ListAdapter3(strtype3);
		}
		xListViewdialog.setAdapter(groupAdapter);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The popup was created with MATCH_PARENT width (-1), so getWidth gives -1, -(-1)/2 is 0
		// in integer division, and xPos becomes 55.
		int xPos = -popupWindow.getWidth() / 2 + 55;
		popupWindow.showAsDropDown(parent, xPos, 4);
		// Restores the collapsed indicator of the active tab whether the popup closed by a row
		// choice or by an outside touch.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
				if (typedialog == 0) {
					type_biaoshi_image1.setBackgroundResource(R.drawable.selectxuanzhe_image);
				}else if(typedialog == 1){
					type_biaoshi_image2.setBackgroundResource(R.drawable.selectxuanzhe_image);
				}else if(typedialog == 2){
					type_biaoshi_image3.setBackgroundResource(R.drawable.selectxuanzhe_image);
				}
			}
		});
	}
	
	@Override
	public void showResult(int id, Object object) {
			// Only the tension-list request is handled; other ids are ignored.
			if(id == Static.gloableTensionData){
				// Set before the null check, so refresh and load-more gestures are re-enabled even
				// when the payload is null.
				isSucceed = true;
				Commonality commonality = (Commonality) object;
				if (commonality != null) {
					if(isRefresh){
						totalArrayList.clear();
						// beforeid points into the old list, so it is reset together with the
						// list.
						beforeid = -1;
					}
					// Only the first bean's content list is read. Example: with 10 rows loaded, a
					// page of 10 rows makes 20. An empty page keeps the existing rows and shows
					// the reload prompt through linkDead.
					if(commonality.getYingYongZhangLiBean().get(0).getContent().size()!=0){
						int size = commonality.getYingYongZhangLiBean().get(0).getContent().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getYingYongZhangLiBean().get(0).getContent().get(i));
				}
						setContent();
						isRefresh = false;
					}else{
						if(listAdapter!=null){
							listAdapter.notifyDataSetChanged();
						}
						linkDead();
					}
					isLoadMore=false;
				}else{
					linkDead();
				}
			}
	}
	/**
	 * Which filter popup is open: 0 status, 1 urgency, 2 tension type, and -1 before any tab has
	 * been clicked.
	 */
	public int typedialog = -1;
	private LinearLayout liner_goodstype;
	public LinearLayout liner_info1;
	public TextView text_type1;
	public ImageView type_biaoshi_image1;

	public LinearLayout liner_info2;
	public TextView text_type2;
	public ImageView type_biaoshi_image2;

	public LinearLayout liner_info3;
	public TextView text_type3;
	public ImageView type_biaoshi_image3;

	private LinearLayout menu_image_right;


	

	private PopupWindow mPopupWindow;
	/**
	 * The current filter popup. Each showPopupWindow replaces it, and a ListAdapter3 row click
	 * dismisses it.
	 */
	private PopupWindow popupWindow;

	private ListView xListViewdialog;
	/**
	 * Holds the icon of the row whose voice control was tapped last. handler2 animates
	 * allView.get(0) when an audio download finishes.
	 */
	ArrayList<View> allView = new ArrayList<View>();
	/**
	 * Holds the icon currently showing the play animation. It is reset to the idle image before
	 * another clip plays, an attachment opens or a row detail opens.
	 */
	ArrayList<View> allView1 = new ArrayList<View>();
	List<ImageView> str = new ArrayList<ImageView>();

	/**
	 * Row index of the last voice clip started. Its ifbf flag is cleared when a different row
	 * plays, and -1 means none.
	 */
	public int beforeid = -1;
	/**
	 * Sent as status only when not -1. typeidzj is sent as bestTension under the same rule, and
	 * typeidhy is sent as tensionType only when not 0.
	 */
	public int typeidcl = -1;//-1全部1已处理0未处理
	public int typeidzj = -1;//-1全部1是紧急0否紧急
	public int typeidhy = 0;//类型 (0-全部,1-张力,2-张势)
	
	/**
	 * Index of the chosen row in each popup, used only to draw the check mark. For example,
	 * choosing the unprocessed label sets typeidcl to 0 and typeid1 to 1.
	 */
	public int typeid1 = 0;
	public int typeid2 = 0;
	public int typeid3 = 0;
	
	public class ViewHolder5 {
		private TextView circle_role_name;
		private ImageView select_image;
	}
	
	/**
	 * Adapter for the three labels of a filter popup. Row clicks write the filter state and send a
	 * fresh query.
	 */
	class ListAdapter3 extends BaseAdapter {
		int positionid = -1;
		public final String[] strtype;
		public ListAdapter3(String[] strtype){
			this.strtype=strtype;
		}

		@Override
		public int getCount() {

			return strtype.length;
		}

		@Override
		public Object getItem(int arg0) {
			return strtype[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			ViewHolder5 viewHolder;
			if (arg1 == null) {
				viewHolder = new ViewHolder5();
				arg1 = LayoutInflater.from(YingYongZhangLi_Activity.this).inflate(R.layout.adapter_circleritem, null);
				viewHolder.circle_role_name = (TextView) arg1.findViewById(R.id.circle_role_name);
				viewHolder.select_image = (ImageView) arg1.findViewById(R.id.select_image);
				arg1.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder5) arg1.getTag();
			}
			
			viewHolder.circle_role_name.setText(""+strtype[arg0]);
			if(typedialog == 0){
				if(arg0 == typeid1){
					viewHolder.select_image.setVisibility(View.VISIBLE);
					viewHolder.circle_role_name.setTextColor(getResources().getColor(R.color.main_addzl));
				}else{
					viewHolder.select_image.setVisibility(View.GONE);
					viewHolder.circle_role_name.setTextColor(getResources().getColor(R.color.qhqz_1));
				}
			}else if(typedialog == 1){
				if(arg0 == typeid2){
					viewHolder.select_image.setVisibility(View.VISIBLE);
					viewHolder.circle_role_name.setTextColor(getResources().getColor(R.color.main_addzl));
				}else{
					viewHolder.select_image.setVisibility(View.GONE);
					viewHolder.circle_role_name.setTextColor(getResources().getColor(R.color.qhqz_1));
				}
			}else if(typedialog == 2){
				if(arg0 == typeid3){
					viewHolder.select_image.setVisibility(View.VISIBLE);
					viewHolder.circle_role_name.setTextColor(getResources().getColor(R.color.main_addzl));
				}else{
					viewHolder.select_image.setVisibility(View.GONE);
					viewHolder.circle_role_name.setTextColor(getResources().getColor(R.color.qhqz_1));
				}
			}
			
			
			OnClickListener onClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					
					// The filter code is found by comparing the clicked label with the string
					// resources, not by position. A label that matches none leaves the codes
					// unchanged.
					String title=""+strtype[arg0];
					if (typedialog == 0) {
						type_biaoshi_image1.setBackgroundResource(R.drawable.selectxuanzhe_image);
						text_type1.setText(title);
						if(title.equals(getResources().getString(R.string.qbzt_title_string))){
							typeidcl = -1;
							typeid1 = 0;
						}else if(title.equals(getResources().getString(R.string.myzl_wcl_string))){
							typeidcl = 0;
							typeid1 = 1;
						}else if(title.equals(getResources().getString(R.string.myzl_ycl_string))){
							typeidcl = 1;
							typeid1 = 2;
						}
					}else if(typedialog == 1){
						type_biaoshi_image2.setBackgroundResource(R.drawable.selectxuanzhe_image);
						text_type2.setText(title);
						if(title.equals(getResources().getString(R.string.sfzj_title_string))){
							typeidzj = -1;
							typeid2 = 0;
						}else if(title.equals(getResources().getString(R.string.yyzzlqbshi_title_string))){
							typeidzj = 1;
							typeid2 = 1;
						}else if(title.equals(getResources().getString(R.string.yyzzlqbfou_title_string))){
							typeidzj = 0;
							typeid2 = 2;
						}
					}else if(typedialog == 2){
						type_biaoshi_image3.setBackgroundResource(R.drawable.selectxuanzhe_image);
						text_type3.setText(title);
						if(title.equals(getResources().getString(R.string.leixingclick_title_string))){
							typeidhy = 0;
							typeid3 = 0;
						}else if(title.equals(getResources().getString(R.string.addzl_zlhy_string))){
							typeidhy = 1;
							typeid3 = 1;
						}else if(title.equals(getResources().getString(R.string.addzl_zshy_string))){
							typeidhy = 2;
							typeid3 = 2;
						}
					}
					// A new filter always restarts at page 0 and replaces the list.
					isRefresh = true;
					start = 0;
					doQuery();
				}
			};
			
			arg1.setOnClickListener(onClickListener);
			return arg1;
		
		}

	}
	
	
	@SuppressWarnings("deprecation")
	class ListAdapter extends BaseAdapter {
		int positionid = -1;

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
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			
			final ViewHolder viewHolder;
			if (arg1 == null) {
				viewHolder = new ViewHolder();
				arg1 = LayoutInflater.from(YingYongZhangLi_Activity.this).inflate(R.layout.adapter_myzhangliitem, null);
				viewHolder.myzhangli_content = (TextView) arg1.findViewById(R.id.myzhangli_content);
				viewHolder.myzhangli_circle = (TextView) arg1.findViewById(R.id.myzhangli_circle);
				viewHolder.myzhangli_detail = (TextView) arg1.findViewById(R.id.myzhangli_detail);
				viewHolder.myzhangli_time = (TextView) arg1.findViewById(R.id.myzhangli_time);
				viewHolder.myzhangli_query = (TextView) arg1.findViewById(R.id.myzhangli_query);
				viewHolder.chuangjianren_text = (TextView) arg1.findViewById(R.id.chuangjianren_text);
				viewHolder.roledetailitem_image = (ImageView) arg1.findViewById(R.id.roledetailitem_image);
				viewHolder.play_videoitem_fram=(FrameLayout)arg1.findViewById(R.id.play_videoitem_fram);
				viewHolder.roledetailfileitem_image = (ImageView) arg1.findViewById(R.id.roledetailfileitem_image);
				viewHolder.zhanlgilist_time_text=(TextView)arg1.findViewById(R.id.zhanlgilist_time_text);
				viewHolder.receipt_jujue_type_image = (ImageView) arg1.findViewById(R.id.receipt_jujue_type_image);
				viewHolder.receipt_jujue_type_image2 = (ImageView) arg1.findViewById(R.id.receipt_jujue_type_image2);
				arg1.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) arg1.getTag();
			}
			viewHolder.myzhangli_content.setText(totalArrayList.get(arg0).getContent());
			viewHolder.roledetailitem_image.setBackgroundResource(R.drawable.v_anim3);
			
			viewHolder.myzhangli_circle.setText(totalArrayList.get(arg0).getCircleName());
			viewHolder.myzhangli_time.setText(totalArrayList.get(arg0).getCreateTime());
			
			viewHolder.receipt_jujue_type_image2.setVisibility(View.GONE);
			
			// show is initialised to "" and replaced only by the intent extra, so this comparison
			// never sees null.
			if(show.equals("show")){
				viewHolder.chuangjianren_text.setVisibility(View.VISIBLE);
				viewHolder.chuangjianren_text.setText(totalArrayList.get(arg0).getCreateUserName());
			}else{
				viewHolder.chuangjianren_text.setVisibility(View.GONE);
			}
			// No files hides all attachment views. One amr file shows the voice frame and its
			// duration. One other file shows only the file icon. Two or more files show both.
			if(totalArrayList.get(arg0).getFile()!=null&&totalArrayList.get(arg0).getFile().size()>0){
				List<ZhangLiFileBean> zlfile=totalArrayList.get(arg0).getFile();
				if(zlfile.size()==1){
					if(zlfile.get(0).getType().equals("amr")){
						viewHolder.play_videoitem_fram.setVisibility(View.VISIBLE);
						viewHolder.zhanlgilist_time_text.setVisibility(View.VISIBLE);
						viewHolder.roledetailfileitem_image.setVisibility(View.GONE);
						if(zlfile.get(0).getTimes()!=null&&!zlfile.get(0).getTimes().equals("")){
							// Appends a double quote as a seconds mark, so times "12" is shown as
							// 12".
							viewHolder.zhanlgilist_time_text.setText(zlfile.get(0).getTimes()+"\"");
						}else{
							viewHolder.zhanlgilist_time_text.setText("");
						}
					}else{
						viewHolder.play_videoitem_fram.setVisibility(View.GONE);
						viewHolder.zhanlgilist_time_text.setVisibility(View.GONE);
						viewHolder.roledetailfileitem_image.setVisibility(View.VISIBLE);
					}
				}else if(zlfile.size()>1){
					viewHolder.play_videoitem_fram.setVisibility(View.VISIBLE);
					viewHolder.zhanlgilist_time_text.setVisibility(View.VISIBLE);
					viewHolder.roledetailfileitem_image.setVisibility(View.VISIBLE);
					// With several files the duration comes from the first file if it is amr,
					// otherwise from the second. For example, [jpg, amr with times 8] shows 8".
					if(zlfile.get(0).getType().equals("amr")){
						if(zlfile.get(0).getTimes()!=null&&!zlfile.get(0).getTimes().equals("")){
							viewHolder.zhanlgilist_time_text.setText(zlfile.get(0).getTimes()+"\"");
						}else{
							viewHolder.zhanlgilist_time_text.setText("");
						}
					}else{
						if(zlfile.get(1).getTimes()!=null&&!zlfile.get(1).getTimes().equals("")){
							viewHolder.zhanlgilist_time_text.setText(zlfile.get(1).getTimes()+"\"");
						}else{
							viewHolder.zhanlgilist_time_text.setText("");
						}
					}
				}
			}else{
				viewHolder.play_videoitem_fram.setVisibility(View.GONE);
				viewHolder.zhanlgilist_time_text.setVisibility(View.GONE);
				viewHolder.roledetailfileitem_image.setVisibility(View.GONE);
			}
			
			final ImageView fileimage=viewHolder.roledetailitem_image;
			// Stops any playback, records the tapped icon in allView, and copies ids from the
			// row's files. The last amr file goes into VideoId and VideoType, the last other file
			// into AffixId and AffixType. Fields with no match in this row keep the values of an
			// earlier tap. playvideo then acts only if VideoType is amr.
			viewHolder.roledetailitem_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MediaManager.pause();
					MediaManager.release();
					allView.clear();
					allView.add(fileimage);
					fileimage.setTag(arg0);
					List<ZhangLiFileBean> videofile=totalArrayList.get(arg0).getFile();
					if (videofile != null && videofile.size()>0) {
						for (int i = 0; i < videofile.size(); i++) {
							if(videofile.get(i).getType().equals("amr")){
								VideoId = videofile.get(i).getId();
								VideoType = videofile.get(i).getType();
							}else{
								AffixId = videofile.get(i).getId();
								AffixType = videofile.get(i).getType();
							}
						}
					}
					playvideo(fileimage,arg0);
				}
			});
			// Does the same as the icon handler above, so tapping anywhere on the voice frame
			// plays the clip.
			viewHolder.play_videoitem_fram.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MediaManager.pause();
					MediaManager.release();
					allView.clear();
					allView.add(fileimage);
					fileimage.setTag(arg0);
					List<ZhangLiFileBean> videofile=totalArrayList.get(arg0).getFile();
					if (videofile != null && videofile.size()>0) {
						for (int i = 0; i < videofile.size(); i++) {
							if(videofile.get(i).getType().equals("amr")){
								VideoId = videofile.get(i).getId();
								VideoType = videofile.get(i).getType();
							}else{
								AffixId = videofile.get(i).getId();
								AffixType = videofile.get(i).getType();
							}
						}
					}
					playvideo(fileimage,arg0);
				}
			});
			// Fills the same id fields but hands off to getFileInfo, which opens or downloads the
			// non-audio attachment.
			viewHolder.roledetailfileitem_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					List<ZhangLiFileBean> videofile=totalArrayList.get(arg0).getFile();
					if (videofile != null && videofile.size()>0) {
						for (int i = 0; i < videofile.size(); i++) {
							if(videofile.get(i).getType().equals("amr")){
								VideoId = videofile.get(i).getId();
								VideoType = videofile.get(i).getType();
							}else{
								AffixId = videofile.get(i).getId();
								AffixType = videofile.get(i).getType();
							}
						}
					}
					getFileInfo();
				}
			});
			
			// Opening the detail screen first stops playback and resets any animating voice icon,
			// so nothing keeps playing behind it.
			OnClickListener onClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					MediaManager.pause();
					MediaManager.release();
					if(allView1.size()>0){
						allView1.get(0).setBackgroundResource(R.drawable.play);
						AnimationDrawable drawable1 = (AnimationDrawable)allView1.get(0).getBackground();
			        	drawable1.stop();
			        	allView1.get(0).setBackgroundResource(R.drawable.v_anim3);
					}
					Intent intent = new Intent(
							cn.com.renvarex.hnz.YingYongZhangLi_Activity.this,
							MyZhangLiDetailActivity.class);
					intent.putExtra("content", totalArrayList.get(arg0).getContent());
					intent.putExtra("description", totalArrayList.get(arg0).getDescription());
					intent.putExtra("circlename", totalArrayList.get(arg0).getCircleName());
					intent.putExtra("zhenglitime", totalArrayList.get(arg0).getCreateTime());
					intent.putExtra("tensionType", totalArrayList.get(arg0).getTensionType());
					intent.putExtra("discoverer", totalArrayList.get(arg0).getDiscoverer());
					intent.putExtra("createuserid", totalArrayList.get(arg0).getCreateUserId());
					intent.putExtra("zlid", totalArrayList.get(arg0).getId());
					intent.putExtra("circleid", totalArrayList.get(arg0).getCircleId());
					Bundle bundle=new Bundle();
					// The cast requires the list returned by getFile to be Serializable, otherwise
					// a ClassCastException is thrown here.
					bundle.putSerializable("file",(Serializable)totalArrayList.get(arg0).getFile() );
					intent.putExtras(bundle);
					ScreenManager.getScreenManager().StartPage(cn.com.renvarex.hnz.YingYongZhangLi_Activity.this, intent, true);
				}
			};
			arg1.setOnClickListener(onClickListener);	
			
			return arg1;
		}
	}
	
	
	public class ViewHolder {

		private TextView myzhangli_content;
		private TextView myzhangli_circle;
		private TextView myzhangli_detail;
		private TextView myzhangli_time;
		private TextView myzhangli_query;
		private TextView chuangjianren_text;
		public ImageView roledetailitem_image;
		public FrameLayout play_videoitem_fram;
		public ImageView roledetailfileitem_image;
		private TextView zhanlgilist_time_text;

		public ImageView receipt_jujue_type_image;
		public ImageView receipt_jujue_type_image2;
	}

	
	@Override
	public void doQuery() {
		// Example: page 1 with status unprocessed and type 2 sends number=1, size=10, status=0 and
		// tensionType=2, with no bestTension. Filters left at their "all" value are omitted.
		Map<String, String> params = new HashMap<String, String>();
		params.put("number", start + "");
		params.put("size", end + "");
		
		if (typeidcl!= -1) {
			params.put("status", typeidcl+"");
		}
		if (typeidzj!= -1) {
			params.put("bestTension", typeidzj+"");
		}
		if (typeidhy!=0) {
			params.put("tensionType", typeidhy+"");
		}
		
		// Static.gloableTensionData is the request id that showResult checks for when the answer
		// arrives.
		new LLAsyPostImageTask("", true, this, YingYongZhangLi_Activity.this, false,true)
		.execute(new HttpQry("POST", Static.gloableTensionData,Static.urlgloableTensionData, params, (File[])null));
	}
	@Override
	public void showSuggestMsg() {
		// The indicator is shown through handler, so this works even when the caller is not on the
		// UI thread.
		showProgress = ShowProgressHide.getInstance(YingYongZhangLi_Activity.this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgressHide(YingYongZhangLi_Activity.this);
			}
		});

		
	}
	@Override
	public void hideSuggestMsg() {
		
	}
	/**
	 * The argument is ignored. Any call reopens the gesture gate and shows the reload prompt.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		this.isSucceed = true;
		linkDead();
	}
	private void linkDead(){
			// Shows the reload prompt, hides the loading spinner and stops both list animations.
			// The empty-state layout appears only if no rows are loaded.
			restartTextView.setVisibility(View.VISIBLE);
			restart_textView2.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			onResetLoad();
			if(totalArrayList.size()>0){
				initLayout.setVisibility(View.GONE);
			}else{
				initLayout.setVisibility(View.VISIBLE);
			}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key flag stays false after this screen finishes. Only other keys use the
		// default handling.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// type "1" clears every activity and starts MainActivity with typeid "1". Otherwise
			// ScreenManager goes back one page.
			if(type.equals("1")){
				ScreenManager.getScreenManager().clearAllActivity();
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("typeid", "1");
				ScreenManager.getScreenManager().StartPage(this,
						intent, false);
				finish();
			}else{
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
	
	/**
	 * dp转px
	 */
	private int dp2px(int value) {
		// Converts through the display density. At density 2.0, 55 dp becomes 110.0 px, and the
		// int cast truncates any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				value, getResources().getDisplayMetrics());
	}
	
	/**
	 * Acts only for amr clips. The previously animating icon is reset and, if it belonged to
	 * another row, that row's ifbf is cleared. The tapped icon then becomes the current one. A
	 * missing local file is downloaded and handler2 plays it when done. Otherwise ifbf works as a
	 * toggle: non-empty means the clip is playing, so it is stopped; empty means it is started and
	 * marked "1", and the completion callback clears the mark again.
	 */
	public void playvideo(final ImageView fileimage,final int position){
		if(VideoType.equals("amr")){
				fileimage.setBackgroundResource(R.drawable.v_anim3);
				if(allView1.size()>0){
					if(beforeid!=-1&&beforeid!=position){
			        	totalArrayList.get(beforeid).setIfbf("");
			        }
					allView1.get(0).setBackgroundResource(R.drawable.play);
					AnimationDrawable drawable1 = (AnimationDrawable)allView1.get(0).getBackground();
		        	drawable1.stop();
		        	allView1.get(0).setBackgroundResource(R.drawable.v_anim3);
				}
				fileimage.setBackgroundResource(R.drawable.play);
	        	final AnimationDrawable drawable = (AnimationDrawable)fileimage.getBackground();
	        	drawable.stop();
				allView1.clear();
				beforeid=-1;
	        	allView1.add(fileimage);
	        	beforeid=position;
	        	if(!fileIsExists(VideoType,VideoId)){
					download(VideoId,VideoType);
				}else{
					if(totalArrayList.get(position).getIfbf()!=null&&!totalArrayList.get(position).getIfbf().equals("")){
						drawable.stop();
			        	fileimage.setBackgroundResource(R.drawable.v_anim3);
						MediaManager.pause();
						MediaManager.release();
						totalArrayList.get(position).setIfbf("");
					}else{
						String url= SdcardUtil.filecache+VideoId+"file"+"."+VideoType;
						drawable.start();
						MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								fileimage.setBackgroundResource(R.drawable.v_anim3);
								drawable.stop();
								totalArrayList.get(position).setIfbf("");
							}
						});
						totalArrayList.get(position).setIfbf("1");
					}
				}				
		}
	}
	
	/**
	 * Looks for the cache name that download writes. Example: id "42" and type "amr" give
	 * SdcardUtil.filecache + "42file.amr". A missing file or any exception returns false.
	 */
	public boolean fileIsExists(String filetype,String fileid){
		try{	
		File sd = Environment.getExternalStorageDirectory();
		String sdPath = sd.getPath() + File.separator;
		File f=new File(SdcardUtil.filecache+fileid+"file"+"."+filetype);
		if(!f.exists()){
			return false;
		}
		}catch (Exception e) {
		return false;
		}
		return true;
		}
	
	private DownloadManager downloadManager;
	private ImageView imageView_pop;
	private CustomizeToast customizeToast;
	private String AffixId = "";
	private String AffixType = "";
	
	private String VideoId = "";
	private String VideoType = "";
	
	private Button item3;
	public String show = "";

	private DownloadChangeObserver downloadObserver;
	/**
	 * Id of the pending DownloadManager request, or -1 when none is pending. handler2 sets it back
	 * to -1 after success, and dispatchKeyEvent removes the request if it is still set.
	 */
	private long downloadId = -1;
	/**
	 * Type passed to the last download call. handler2 uses it to tell an audio download from a
	 * document download.
	 */
	private String downloadType = "";

	/**
	 * With a known AffixType, playback stops first. Image types open the image pager on the
	 * showFile URL. Spreadsheet, text and Word types open the cached file with ACTION_VIEW and a
	 * matching MIME type, downloading it first when it is missing. Other types do nothing.
	 */
	public void getFileInfo() {
		if(!AffixType.equals("")){
			MediaManager.pause();
			MediaManager.release();
			if(allView1.size()>0){
				allView1.get(0).setBackgroundResource(R.drawable.play);
				AnimationDrawable drawable1 = (AnimationDrawable)allView1.get(0).getBackground();
	        	drawable1.stop();
	        	allView1.get(0).setBackgroundResource(R.drawable.v_anim3);
			}
			if(AffixType.equals("jpg")||AffixType.equals("jpeg")
					||AffixType.equals("png")||AffixType.equals("bmp")){
				Intent intent = new Intent(YingYongZhangLi_Activity.this, ImagePagerActivity.class);  
				String urlimage=Static.getImgUrlMsg("/manager/affix/"+AffixId+"/showFile");
				System.out.println("urlimage="+urlimage);
		        ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();  
		        ArrayList<String> urls_2 = new ArrayList<String>();
		        urls_2.add(urlimage);
		        ItemEntity entity3 = new ItemEntity("", "", "", urls_2);  
		        itemEntities.add(entity3);  
	            ItemEntity itemEntity = itemEntities.get(0); 
	            ArrayList<String> imageUrls = itemEntity.getImageUrls();  
	            intent.putExtra("image_urls", imageUrls);  
	            intent.putExtra("image_index", 0);  
	            startActivity(intent);
	            allView.clear();
				allView1.clear();
			}else if(AffixType.equals("xlsx")||AffixType.equals("xls")){
				if(!fileIsExists(AffixType,AffixId)){
					download(AffixId,AffixType);
				}else{
					Intent intent=new Intent(Intent.ACTION_VIEW);   
			        intent.addCategory(Intent.CATEGORY_DEFAULT);    
			        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        Uri uri=Uri.fromFile(new File(SdcardUtil.filecache+AffixId+"file"+"."+AffixType));    
			        intent.setDataAndType(uri,"application/vnd.ms-excel");   
			        startActivity(intent);
				}
				
			}else if(AffixType.equals("txt")){
				if(!fileIsExists(AffixType,AffixId)){
					download(AffixId,AffixType);
				}else{
					Intent intent=new Intent(Intent.ACTION_VIEW);   
			          intent.addCategory(Intent.CATEGORY_DEFAULT);    
			          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			          Uri uri=Uri.fromFile(new File(SdcardUtil.filecache+AffixId+"file"+"."+AffixType));    
			          intent.setDataAndType(uri, "text/plain");  
			          startActivity(intent); 
				}
			}else if(AffixType.equals("doc")||AffixType.equals("docx")){
				if(!fileIsExists(AffixType,AffixId)){
					download(AffixId,AffixType);
				}else{
					Intent intent=new Intent(Intent.ACTION_VIEW);   
			          intent.addCategory(Intent.CATEGORY_DEFAULT);    
			          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			          Uri uri=Uri.fromFile(new File(SdcardUtil.filecache+AffixId+"file"+"."+AffixType));    
			          intent.setDataAndType(uri,"application/msword");   
			          startActivity(intent); 
				}
			}
		}else{
			// With an empty AffixType the attachment is shown as an image, built from AffixId in
			// the same way as the image branch.
			Intent intent = new Intent(YingYongZhangLi_Activity.this, ImagePagerActivity.class);  
			String urlimage=Static.getImgUrlMsg("/manager/affix/"+AffixId+"/showFile");
			System.out.println("urlimage="+urlimage);
	        ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();  
	        ArrayList<String> urls_2 = new ArrayList<String>();
	        urls_2.add(urlimage);
	        ItemEntity entity3 = new ItemEntity("", "", "", urls_2);  
	        itemEntities.add(entity3);  
            ItemEntity itemEntity = itemEntities.get(0); 
            ArrayList<String> imageUrls = itemEntity.getImageUrls();  
            intent.putExtra("image_urls", imageUrls);  
            intent.putExtra("image_index", 0);  
            startActivity(intent);
		}
	}

	/**
	 * 下载素材文件
	 */
	void download(final String fileid,final String filename) {
		// The progress indicator stays up until handler2 sees a completed download.
		showProgress = ShowProgressHide.getInstance(YingYongZhangLi_Activity.this, getResources()
				.getString(R.string.loading));
		showProgress.showProgressHide(YingYongZhangLi_Activity.this);
		
		// The free-space figures are only written to standard output and do not affect the
		// download.
		long sdsize = SdcardUtil.getAvailSpace(Environment.getExternalStorageDirectory().getAbsolutePath());
		long romsize = SdcardUtil.getAvailSpace(Environment.getDataDirectory().getAbsolutePath());
		System.out.println("SD卡上可用的空间为："+Formatter.formatFileSize(YingYongZhangLi_Activity.this, sdsize)+
				"手机内存中可用空间为："+Formatter.formatFileSize(YingYongZhangLi_Activity.this, romsize));
		String info = Formatter.formatFileSize(YingYongZhangLi_Activity.this, sdsize);
		
		// Called on the cache directory before each new download is enqueued.
		SdcardUtil.deleteFilesByDirectory(new File(SdcardUtil.filecache));
		String apkUrl = Static.getImgUrlMsg("/manager/affix/"+fileid+"/showFile");
		System.out.println("下载路径＝＝"+apkUrl);
		
		Request request = new Request(Uri.parse(apkUrl));
		// Sends the stored session cookie so the server accepts the file request.
		request.addRequestHeader("Cookie",preferencesUtil.getCookie());
		// The MIME type is looked up from the extension string, for example "txt" gives
		// text/plain.
		request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(filename));
		request.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
		// Saved in SdcardUtil.filecache under the same id + "file." + type name that fileIsExists
		// looks for.
		request.setDestinationUri(Uri.fromFile(new File(SdcardUtil.filecache, fileid+"file"+"."+filename)));

        // downloadType and downloadId are recorded so handler2 can match later progress callbacks
        // to this request.
        downloadType = filename;
        downloadId = downloadManager.enqueue(request);
	}

    /**
     * Returns {bytes downloaded, total bytes, status}. When no row matches the id, for example
     * after downloadId was reset to -1, it returns {-1, -1, 0}, which handler2 ignores.
     */
    public int[] getBytesAndStatus(long downloadId) {
        int[] bytesAndStatus = new int[] { -1, -1, 0 };
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }
    
    /**
     * Called from the observer on every provider change. Bytes go in arg1 and arg2, and the status
     * goes in obj as an Integer.
     */
    public void updateView() {
        int[] bytesAndStatus = getBytesAndStatus(downloadId);
        handler2.sendMessage(handler2.obtainMessage(0, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }
    
    /** 下载完成后按文件类型打开或播放 */
    private Handler handler2 =  new Handler() {
        @Override
        public void handleMessage(Message msg) {
			// The status is recovered from the boxed obj. Work happens only when the status is
			// successful and the downloaded and total byte counts are equal.
			int state = Integer.parseInt(msg.obj + "");
			if (state == DownloadManager.STATUS_SUCCESSFUL&&msg.arg1==msg.arg2) {
				String resulturl=null;
				Cursor cursor = downloadManager
						.query(new DownloadManager.Query().setFilterById(downloadId));
				int columnCount = cursor.getColumnCount();
				// Scans every column for local_uri. The value is only logged, and the file is
				// opened from the cache path instead.
				while (cursor.moveToNext()) {
					for (int j = 0; j < columnCount; j++) {
						String columnName = cursor.getColumnName(j);
						String string = cursor.getString(j);
						if(columnName.equals("local_uri")){ 
							 resulturl=string;
							break;
						}
					}
				}
				
				cursor.close();
				// Clearing the id makes further change callbacks for the same download find no
				// row, so the file is opened or played only once.
				downloadId = -1;
			   System.out.println("下载文件地址为："+resulturl);
						if (showProgress != null) {
							showProgress.dismissProgressHide(YingYongZhangLi_Activity.this);
						}

				System.out.println(state + "");
				// Documents are chosen by AffixType unless the download was for audio, which goes
				// to the amr branch below.
				if(!downloadType.equals("amr")&&(AffixType.equals("xlsx")||AffixType.equals("xls"))){
					 Intent intent=new Intent(Intent.ACTION_VIEW);   
			          intent.addCategory(Intent.CATEGORY_DEFAULT);    
			          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			          Uri uri=Uri.fromFile(new File(SdcardUtil.filecache+AffixId+"file"+"."+AffixType));    
			          intent.setDataAndType(uri,"application/vnd.ms-excel");   
			          startActivity(intent); 
				}else if(!downloadType.equals("amr")&&AffixType.equals("txt")){
					Intent intent=new Intent(Intent.ACTION_VIEW);   
			          intent.addCategory(Intent.CATEGORY_DEFAULT);    
			          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			          Uri uri=Uri.fromFile(new File(SdcardUtil.filecache+AffixId+"file"+"."+AffixType));    
			          intent.setDataAndType(uri, "text/plain");  
			          startActivity(intent); 
				}else if(!downloadType.equals("amr")&&(AffixType.equals("doc")||AffixType.equals("docx"))){
					Intent intent=new Intent(Intent.ACTION_VIEW);   
			          intent.addCategory(Intent.CATEGORY_DEFAULT);    
			          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			          Uri uri=Uri.fromFile(new File(SdcardUtil.filecache+AffixId+"file"+"."+AffixType));    
			          intent.setDataAndType(uri,"application/msword");   
			          startActivity(intent); 
				}else if(AffixType.equals("amr")||VideoType.equals("amr")){
					if (showProgress != null) {
						showProgress.dismissProgressHide(YingYongZhangLi_Activity.this);
					}
					final String url= SdcardUtil.filecache+VideoId+"file"+"."+VideoType;
					allView.get(0).setBackgroundResource(R.drawable.play);
					AnimationDrawable drawable = (AnimationDrawable)allView.get(0).getBackground();
					drawable.start();
					MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							allView.get(0).setBackgroundResource(R.drawable.v_anim3);
						}
					});
				}
			}
        }
    };
    
  /**
   * Bound to handler2, so its change callbacks are delivered on that handler's thread before
   * updateView runs.
   */
  class DownloadChangeObserver extends ContentObserver {
      public DownloadChangeObserver() {
          super(handler2);
      }
      @Override
      public void onChange(boolean selfChange) {
          updateView();
      }
  }
  
  /**
   * On release of the back key the download observer is unregistered and any pending download is
   * removed before normal key dispatch continues.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
      /** 点击返回键时取消下载监听，并移除下载任务 */
      if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
          getContentResolver().unregisterContentObserver(downloadObserver);
          if (downloadId != -1)
              downloadManager.remove(downloadId);
      }
      return super.dispatchKeyEvent(event);
  }
	
}
