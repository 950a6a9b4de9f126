/*
 * Shows a fixed list of six options read from string resources and returns the one the user taps
 * to the calling activity. initViewAc sets the layout and reads an optional "jianchaxiang" extra.
 * setTitle then wires the top bar, and initContent binds the loading views and the list before
 * setContent hides the loading area and installs ListAdapter. Each row pairs a label with an id
 * from "1" to "6" by index; a tap writes both into the activity's name and id fields and finishes
 * with result code 6 carrying them as "name" and "id". The resume, retry and refresh hooks call
 * doQuery, which does nothing here, so the list comes only from resources.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListViewTop;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 频率选择
 *
 */
public class PlanMeetingPinLu_Activity extends BaseActivity implements Qry, View.OnClickListener, XListViewTop.IXListViewListener {

	private DisplayImageOptions options;
	private Commonality commonality;
	
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
		
	private ListView mListView;
	private ProgressBar progressBar;
	private TextView p_textView;// 加载框文字
	private TextView restartTextView;// 加载框文字
	private TextView restart_textView2;// 加载框文字
	private LinearLayout back_image_left;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private RelativeLayout initLayout;
	private Button item3;	
	
	private Handler mHandler;
	private int start = 0;
	private int end = 20;
	private boolean isRefresh = true;
	private boolean isSucceed = false;
	private boolean isLoadMore = false;// 是否可以刷新	
	
	private Intent intent;
	private int pisition_id = -1;
	private ListAdapter listAdapter;
	
	
	public String[] strnum;// 数字
	public String name = "";// 名称
	public String id = "";// id
	
	private ImageView imageView_pop;
	private PopupWindow mPopupWindow;
	
	
	public String jianchaxiang = "";



	/**
	 * 初始化页面
	 */
	public void initViewAc() {
		// 加载主页面
		setContentView(R.layout.activity_pinlvselect);	
		
		options = new DisplayImageOptions.Builder().cacheInMemory(true) // 下载的图片是否缓存在内存中
		.cacheOnDisc(true) // 下载到sd卡中
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 以怎样的压缩方式来加载图片到指定大小的ImageView中
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.showImageOnLoading(R.drawable.main_myinfo_image) // 默认图片
		.showImageForEmptyUri(R.drawable.main_myinfo_image) // url爲空會显示该图片，自己放在drawable裏面的
		.showImageOnFail(R.drawable.main_myinfo_image) // 加载失败显示的图片
		.build();
		
		customizeToast = new CustomizeToast(this);			
		intent = getIntent();
		
		// The extra is optional; without it jianchaxiang keeps the empty string it was declared
		// with.
		if (intent.hasExtra("jianchaxiang")) {
			jianchaxiang = intent.getStringExtra("jianchaxiang");
		}
		
		setTitle();// 顶部栏设置
		initContent();// 主页面设置

	}



	
	/*** 设置顶部栏 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.jcx_selectpinlv_string));
		
		// The confirm button is hidden, so tapping a list row is the visible way to return a
		// choice; the button still gets the click listener.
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

	};

	/**
	 * 主页面初始化
	 */
	private void initContent() {
		
		progressBar = (ProgressBar) findViewById(R.id.progress);// 加载条
		p_textView = (TextView) findViewById(R.id.p_textView);// 加载条文字
		restartTextView = (TextView) findViewById(R.id.restart_textView);// 加载条文字
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);// 加载条文字
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);// 加载条

		mListView = (ListView) findViewById(R.id.xListView);
		mHandler = new Handler();
		
		setContent();
	}

	
	
	
	/***
	 * 设置 显示主体
	 */
	private void setContent(){
		
		// The list is built from resources with no loading step, so the progress bar, its text and
		// the loading layout are hidden at once.
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		
		String[] str = new String[] { getResources().getString(R.string.task_planmeetingjycinfo_string), 
				getResources().getString(R.string.task_planmeetingmtinfo_string), 
				getResources().getString(R.string.task_planmeetingmzinfo_string),
				getResources().getString(R.string.task_planmeetingmlzinfo_string), 
				getResources().getString(R.string.task_planmeetingmyinfo_string), 
				getResources().getString(R.string.task_planmeetingmninfo_string)};
		
		// Ids are matched to labels by array index, so both arrays must keep the same length and
		// order; e.g. the fourth label returns id "4".
		String[] strnum = new String[] { "1", "2", "3", "4", "5", "6" };
		
		listAdapter = new ListAdapter(str, strnum);		
		mListView.setAdapter(listAdapter);			
		
	}
	
	
	

	/**
	 * 回调函数
	 */
	public void showResult(int id, Object object) {

	}




	//进入页面加載数据
	protected void onResume() {
		super.onResume();
		
		// Each resume resets paging to the first page before querying.
		isRefresh = true;
		start = 0;
		
		doQuery();

	}




	/**
	 * 按钮点击事件
	 */
	public void onClick(View v) {
		int idinfo = v.getId();

		switch (idinfo) {
		case R.id.back_image_left:
			finish();
			break;

		case R.id.item1:
			finish();
			break;	
			
			
			
		case R.id.item3:
			
			// name stays empty until a row is tapped, so confirming before that only shows a toast
			// and the screen stays open.
			if(name.equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.xian_selectcircle_string));
			}else{
				Intent	intent=new Intent();
				intent.putExtra("name",name);
				intent.putExtra("id", id);
				// This path returns result code 1, while a row tap returns 6, both with the same
				// "name" and "id" extras.
				setResult(1, intent);
				finish();
			}			
			
			break;
		// Retry hides the retry texts and shows the progress bar and its text before querying
		// again; linkDead does the reverse.
		case R.id.restart_textView:// 重新加载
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



	public void doQuery() {
	}




	

	/**
	 * 资源释放
	 */
	protected void onDestroy() {
		super.onDestroy();
	}

	

	

	/**
	 * 带进度条提示
	 */
	public void showSuggestMsg() {
		// The dialog is obtained through ShowProgress.getInstance with the loading text, and its
		// display is posted to handler instead of being run inline.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(PlanMeetingPinLu_Activity.this);
			}
		});
	}

	public void hideSuggestMsg() {

	}

	/***
	 * 加載是否成功
	 */
	public void isSucceed(boolean isSucceed) {
		linkDead();
	}

	/**
	 * Puts the loading area into its failed state: both retry texts visible, progress bar and its
	 * text hidden.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}





	/** 下拉刷新 */
	public void onRefresh() {
		// The reload runs through mHandler and only while isSucceed is true; clearing the flag
		// afterwards makes a second refresh wait until it is set again.
		mHandler.post(new Runnable() {

			public void run() {
				if (isSucceed) {					
					isRefresh = true;
					start = 0;
					doQuery();	
					isSucceed = false;
				}	
			}
		});
	}

	
	
	
	
	
	/** 上拉加载更多 */
	public void onLoadMore() {
	}

	






	/**
	 * Holds the three views of one row so a recycled row does not look them up again.
	 */
	public class ViewHolder {
		private TextView circle_chengyuansele_name;  //名称
		private ImageView select_image;// 选中
		private LinearLayout select_item_bg;// 选中背景		
	}	

	
	/***
	 * 带選擇的adapter
	 *
	 */
	class ListAdapter extends BaseAdapter {

		String[] str;
		/**
		 * Index of the highlighted row; -1 matches no position, so nothing is highlighted until a
		 * row is tapped.
		 */
		int positionid = -1;
		public String[] strnum;

		public ListAdapter(String[] str,String[] strnum) {
			this.str = str;
			this.strnum = strnum;
		}

		public int getCount() {
			return str.length;
		}

		public Object getItem(int position) {
			return str[position];
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHolder viewHolder;
			// A row view is inflated only when ListView offers none to recycle; otherwise the
			// holder stored in its tag is reused.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(PlanMeetingPinLu_Activity.this).inflate(R.layout.adapter_circlechengyuanselect, null);
				viewHolder.circle_chengyuansele_name = (TextView) convertView.findViewById(R.id.circle_chengyuansele_name);  //名称
				viewHolder.select_image = (ImageView) convertView.findViewById(R.id.select_image);// 选中
				viewHolder.select_item_bg = (LinearLayout) convertView.findViewById(R.id.select_item_bg);// 选中背景
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.circle_chengyuansele_name.setText("" + str[position]);			
			
			// Both branches set visibility and background, because a recycled view still shows the
			// state of the row it displayed before.
			if (positionid == position) {
				viewHolder.select_image.setVisibility(View.VISIBLE);
				viewHolder.select_item_bg.setBackgroundColor(getResources().getColor(R.color.gray));
			} else {
				viewHolder.select_image.setVisibility(View.GONE);
				viewHolder.select_item_bg.setBackgroundColor(getResources().getColor(R.color.white));
			}
			
			// A new listener is set on every bind so the captured position matches the row now
			// shown.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Label and id come from the same index, e.g. position 0 gives the first label
					// and id "1"; the "" prefix turns a null entry into the text "null" instead of
					// throwing.
					name = "" + str[position];// 名称
					id = "" + strnum[position];// id
					positionid = position;
					
					// Redraws the rows so the tapped one is highlighted, just before the screen
					// closes.
					notifyDataSetChanged();
					
					Intent	intent = new Intent();
					intent.putExtra("name",name);
					intent.putExtra("id", id);
					// Returns result code 6 with the chosen name and id, then closes the screen.
					setResult(6, intent);
					finish();
				}
			});

			return convertView;
		}
	}

	
	
	

}
