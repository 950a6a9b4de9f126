/*
 * Lets the user pick one circle from a list loaded over HTTP and hands the choice back to the
 * calling screen. Each onResume, a tap on the retry link and a pull-down after a successful load
 * call doQuery, which sends a GET whose address depends on the "jianchaxiang" extra. The task
 * reports back through showResult, which refills totalArrayList and binds a fresh ListAdapter over
 * it, or through isSucceed, which shows the retry views. Typing in the search box filters the
 * adapter by a case-insensitive substring of the circle name and colors the matches. Tapping a row
 * stores its name and id, returns them with result code 1 and finishes.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MyCircleBean;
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
 * Acts as the request callback for its own queries, the click listener for the title bar and retry
 * link, and the listener for the list's pull gestures.
 */
public class CircleSelect_Activity extends BaseActivity implements Qry, View.OnClickListener, XListViewTop.IXListViewListener{
	public EditText  circlerole_search;
	private LinearLayout back_image_left;
	private Button item3;
	private RelativeLayout initLayout;
	private Handler mHandler;
	private ShowProgress showProgress;
	private TextView p_textView,restartTextView,restart_textView2;
	private ProgressBar progressBar;
	private CustomizeToast customizeToast;
	private XListViewTop mListView;
	private ListAdapter listAdapter;
	private Commonality commonality;
	private Intent intent;
	private LinearLayout search_image_left,menu_image_right;
	private LinearLayout liner_goodstype;
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	//图片加载配置
	private DisplayImageOptions options;
	//返回集合的起始位置和结束位置
	//默认加载数据的条数，end表示加载从0-- 20 条数据
	private int start=0,end=20;
	//循环取出JSON数据用来显示
	private ArrayList<MyCircleBean> totalArrayList=new ArrayList<MyCircleBean>();
	//判断是刚进页面，还是刷新
	private boolean isRefresh=true;
	//判断请求的数据返回状态,true成功，false：失败
	private boolean isSucceed=false;
	//判断是刷新返回还是重新加载数据返回,true是刷新，false相反
	private boolean isLoadMore=false;
	//位置
	private int pisition_id=-1;
	//检察圈名称
	public String name="";
	//检察圈id
	public String id="";
	/**
	 * Copied from the launching intent and left empty when the extra is absent; only the exact
	 * value "jianchaxiang" switches doQuery to the other circle address.
	 */
	public String jianchaxiang="";
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_circleselect);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		/***
		 * 设置位图的颜色配置
		 * Bitmap.Config.RGB_565：R=5，G=6，B=5，没有透明度，那么一个像素点占5+6+5=16位
		 */
		.bitmapConfig(Bitmap.Config.RGB_565)
		/***
		 * 设置图片加载过程中的显示的图片
		 */
		.showImageOnLoading(R.drawable.main_myinfo_image)
		/***
		 * 设置图片Uri位空时的现实的图片
		 */
		.showImageForEmptyUri(R.drawable.main_myinfo_image)
		/***
		 * 当图片加载失败时显示的图片
		 */
		.showImageOnFail(R.drawable.main_myinfo_image)
		.build();
		customizeToast=new CustomizeToast(CircleSelect_Activity.this);
		intent=getIntent();
		//是否有传值过来,jianchaxiang表示 检察圈
		if(intent.hasExtra("jianchaxiang")){
			jianchaxiang=intent.getStringExtra("jianchaxiang");
		}
		setTitle();
		initContent();

	}

	private void setTitle() {
		ImageView button1= (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView= (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.addzl_xzqz_string));
		item3= (Button) findViewById(R.id.item3);
		// Nothing in this class makes the confirm button visible again, so a choice is normally
		// returned by tapping a row; the item3 branch in onClick is a second path with the same
		// result contract.
		item3.setVisibility(View.GONE);
		item3.setText(getResources().getString(R.string.makesure_title_string));
		item3.setOnClickListener(this);
		back_image_left= (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype= (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left= (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right= (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}

	private void initContent() {
		progressBar=(ProgressBar) findViewById(R.id.progress);
		p_textView=(TextView) findViewById(R.id.p_textView);
		restartTextView=(TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2=(TextView) findViewById(R.id.restart_textView2);
		//初始加载的画面
		initLayout=(RelativeLayout) findViewById(R.id.initView_layout);
		//列表加载控件
		mListView=(XListViewTop) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		// Pull-down gestures arrive in onRefresh; pull-up gestures arrive in onLoadMore.
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		circlerole_search= (EditText) findViewById(R.id.circlerole_search);
		circlerole_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				System.out.println("queryText="+s.toString());
				//数据尚未加载时没有适配器
				if(listAdapter!=null){
					// Filtering runs on a worker thread and is published later, so the list can
					// briefly lag the typed text.
					listAdapter.getFilter().filter(s.toString());
				}
				// Any edit clears the chosen name, so confirming requires tapping a row again;
				// after filtering, the remembered position may point to a different item.
				name="";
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
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// A new adapter is built on each successful load. It holds a reference to totalArrayList
		// rather than a copy, and it starts with no filter snapshot and no highlighted row.
		listAdapter=new ListAdapter(totalArrayList);
		mListView.setAdapter(listAdapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		isRefresh=true;
		// The query restarts from the first item on every return to the screen. Because showResult
		// clears totalArrayList before adding, the list is replaced rather than appended.
		start=0;
		doQuery();
	}
	private void onLoad() {
		// Formats the current time in 24-hour form as the pull header's last refresh time.
		SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
		String nowTime = (df.format(new Date(System.currentTimeMillis())));//获取系统时间 
		mListView.setRefreshTime(nowTime);
	}
	private void onResetLoad() {
		//上拉，下拉重置
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	@Override
	public void onClick(View v) {
		int idinfo=v.getId();
		switch (idinfo) {
		case R.id.back_image_left:
			finish();
			break;
		case R.id.item1:
			finish();
			break;
		case R.id.item3:
			//确定
			if(name.equals("")){
				//toast提示
				customizeToast.SetToastShow(getResources().getString(R.string.xian_selectcircle_string));
			}else{
				Intent intent=new Intent();
				intent.putExtra("name", name);
				intent.putExtra("id", id);
				// Result code 1 with "name" and "id" extras matches what the row click returns.
				setResult(1, intent);
				finish();
			}
			break;
		case R.id.restart_textView:
			// Swaps the retry views for the progress views and requests again; another failure
			// makes isSucceed swap them back.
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
		// Only responses tagged findMySysCircle are handled; both doQuery addresses use this tag.
		if(id==Static.findMySysCircle){
			Commonality commonality=(Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// 显示出来
					isSucceed=true;
					totalArrayList.clear();
					//循环添加数据
					int size=commonality.getMyCircleBean().size();
					//添加数据
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getMyCircleBean().get(i));
					}
					setContent();
				} else if(commonality.getLogin_status()!=null&&commonality.getLogin_status().equals("2")){
					Intent intent3 = new Intent(this, LoginActivity.class);
					intent3.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(this,intent3, true);
				}else {
					customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
				}
			}
		}
	}

	@Override
	public void doQuery() {
		// Both branches send the same empty-parameter GET with the same tag; only the address
		// differs.
		if(jianchaxiang.equals("jianchaxiang")){
			//json 参数
			Map<String, String> mapParameterJson = new HashMap<String, String>();

			new LLAsyPostImageTask("", true, this, this,
					false,true).execute(new HttpQry("GET", Static.findMySysCircle,
							Static.urlsysCircle, mapParameterJson,null));
		}else{
			//json 参数
			Map<String, String> mapParameterJson = new HashMap<String, String>();
			new LLAsyPostImageTask("", true, this, this,
					false,true).execute(new HttpQry("GET", Static.findMySysCircle,
							Static.urlfindMySysCircle, mapParameterJson,null));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void showSuggestMsg() {
		showProgress=ShowProgress.getInstance(CircleSelect_Activity.this, getResources().getString(R.string.loading));
		// Showing the dialog is posted to the inherited handler rather than done directly.
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(CircleSelect_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Whatever flag is passed, this shows the retry views and stops any pull animation.
		linkDead();
		onResetLoad();
	}
	private void linkDead(){
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		// If data was loaded before, the placeholder stays hidden and the old list remains
		// visible. With nothing loaded, the placeholder is shown again.
		if(totalArrayList.size()>0){
			initLayout.setVisibility(View.GONE);
		}else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 用于刷新的
	 */
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// A pull only re-queries after a successful load. isSucceed is cleared until
				// showResult sets it again, so repeated pulls send no overlapping requests; such a
				// pull only stops the header. The refresh time is updated in both cases.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				}else{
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
	 * mObjects is the list currently shown. mOriginalValues is a snapshot of the full list, taken
	 * on the first filter call and reused by every later one.
	 */
	class ListAdapter extends BaseAdapter implements Filterable {
		private ArrayList<MyCircleBean> mOriginalValues;
		private List<MyCircleBean> mObjects;
		/**
		 * Stores an index into the list as shown, not an item, so after the list changes the
		 * highlight follows the position.
		 */
		int positionid=-1;
		private final Object mLock = new Object();
		/**
		 * Holds the lower-case search text that getView colors. The filter writes it on its worker
		 * thread, and getView reads it on the UI thread.
		 */
		private String keyWrold="";
		public ListAdapter(ArrayList<MyCircleBean> items) {
			mObjects = items;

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are inflated once and then recycled. The ViewHolder tag saves the findViewById
			// lookups for reused views.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(CircleSelect_Activity.this).inflate(R.layout.adapter_circlechengyuanselect, null);
				viewHolder.circle_chengyuansele_name=(TextView) convertView.findViewById(R.id.circle_chengyuansele_name);
				viewHolder.select_image=(ImageView) convertView.findViewById(R.id.select_image);
				viewHolder.select_item_bg=(LinearLayout) convertView.findViewById(R.id.select_item_bg);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			//判断位置
			if(positionid==position){
				viewHolder.select_image.setVisibility(View.VISIBLE);
				viewHolder.select_item_bg.setBackgroundColor(getResources().getColor(R.color.gray));
			}else{
				viewHolder.select_image.setVisibility(View.GONE);
				viewHolder.select_item_bg.setBackgroundColor(getResources().getColor(R.color.white));
			}

			// Matching runs on the lower-cased name. Example: name "Alpha" with keyword "al" gives
			// str "alpha", the pattern matches at 0–2, and so "Al" is colored in the displayed
			// name.
			String str=mObjects.get(position).getName().toLowerCase();
			if(!keyWrold.equals("")){
				// Pattern.quote treats the search text literally, so characters such as "." or "("
				// match only themselves.
				String   patten   =   ""+Pattern.quote(keyWrold);  
				Pattern   p   =   Pattern.compile(patten);  
				Matcher   m   =   p.matcher(str);  
				SpannableString   spannableString   =   new   SpannableString(mObjects.get(position).getName()); 
				while   (m.find())   { 
					if(str.contains(m.group())){
						spannableString.setSpan(new ForegroundColorSpan(0xffec8b44),m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}   
				}  
				// With a keyword, the name is shown in its original case with every match colored.
				viewHolder.circle_chengyuansele_name.setText(spannableString);
			}else{
				SpannableString   spannableString   =   new   SpannableString(str); 
				spannableString.setSpan(new ForegroundColorSpan(0xff000000), 0, str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Without a keyword, the name is shown as plain text in its original case.
				viewHolder.circle_chengyuansele_name.setText(mObjects.get(position).getName());
			}
			// A new listener is attached on each bind so that it captures this row's current
			// position in mObjects.
			convertView.setOnClickListener(new   View.OnClickListener(){
				@Override
				public   void   onClick(View  v)   {
					name=mObjects.get(position).getName();
					id=mObjects.get(position).getId();
					positionid=position;
					notifyDataSetChanged();
					Intent intent=new Intent();
					intent.putExtra("name", mObjects.get(position).getName());
					intent.putExtra("id", mObjects.get(position).getId());
					// Selecting a row returns the choice immediately and finishes, without waiting
					// for the confirm button.
					setResult(1, intent);
					finish();
				}  

			});
			return convertView;
		}

		@Override
		public Filter getFilter() {
			return filter;
		}
		Filter  filter=new   Filter()   {
			@Override
			protected   void   publishResults(CharSequence  constraint,   FilterResults   results)   {
				// Runs on the UI thread. After mObjects is replaced, getCount and getView read the
				// filtered list. An empty result invalidates the data set instead of only
				// notifying a change.
				mObjects   =   (List<MyCircleBean>) results.values; 
				if   (results.count   >   0)   {  
					notifyDataSetChanged();  
				}   else   {  
					notifyDataSetInvalidated();   
				}  
			}  

			@Override
			protected   FilterResults   performFiltering(CharSequence   prefix)   {  
				FilterResults  results   =   new   FilterResults();   
				// The snapshot is copied from mObjects on the first filter, before any filtered
				// list has replaced it, so it holds the full loaded list.
				if   (mOriginalValues   ==   null)   {   
					synchronized(mLock)   { 
						mOriginalValues   =   new   ArrayList<MyCircleBean>(mObjects);  
					}  
				}   
				// An empty query restores a copy of the whole snapshot and clears the keyword.
				if   (prefix   ==   null   ||   prefix.length()   ==   0)   { 					
					ArrayList<MyCircleBean>   list;  
					synchronized   (mLock)   {   
						list   =   new   ArrayList<MyCircleBean>(mOriginalValues); 
					}  
					results.values   =   list;  
					results.count   =   list.size();  
					keyWrold="";
				}   else   {  
					// Both the query and each name are lower-cased, which makes the substring test
					// case-insensitive.
					String   prefixString   =   prefix.toString().toLowerCase();  
					ArrayList<MyCircleBean>   values;   
					synchronized(mLock)   { 
						values   =   new   ArrayList<MyCircleBean>(mOriginalValues);  
					}  
					final   int   count   =   values.size();
					final ArrayList<MyCircleBean> newValues = new ArrayList<MyCircleBean>();
					for   (int i   =   0;   i   <   count;  i++)   {
						final MyCircleBean  value   =   values.get(i);
						final  String  valueText   =   value.getName().toLowerCase();
						//搜索查到的关键字，标识颜色
						if   (valueText.contains(prefixString))   {   
							newValues.add(value);
							// keyWrold changes only when at least one name matches; if none match,
							// it keeps the previous keyword. Example: with "Alpha" and "Beta" and
							// the query "ET", only "beta" contains "et", so one row remains and
							// keyWrold becomes "et".
							keyWrold=prefixString;
						}  
					}  

					results.values   =   newValues;  
					results.count   =   newValues.size(); 

				}  
				return results;  
			}
		};
	}
	/**
	 * Caches the three views of one inflated row. getView stores it as the row's tag and reads it
	 * back when the row is reused.
	 */
	public class ViewHolder{
		private TextView circle_chengyuansele_name;
		private ImageView select_image;
		private LinearLayout select_item_bg;
	}
}
