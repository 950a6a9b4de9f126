/*
 * Lets the user pick one member from a list loaded over HTTP and hands the choice back to the
 * caller through setResult. If the "actionselect" extra equals "actionselect", it sends a GET for
 * the people under the role id given in "jueseinfo". Otherwise it POSTs for a player list.
 * showResult copies either reply into totalArrayList as CircleAllCYBean items and builds a
 * ListAdapter over it. Typing in the search box filters that adapter and highlights the keyword,
 * and tapping a row stores name and id and finishes. The flags isRefresh and isSucceed, shared by
 * onResume, onRefresh and showResult, decide when the list is cleared and when a pull may query
 * again.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import cn.com.renvarex.mvc.model.CircleAllCYBean;
import cn.com.renvarex.mvc.model.Commonality;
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
 * Acts as the Qry callback handed to each LLAsyPostImageTask in doQuery, as the click listener for
 * the title bar and retry text, and as the pull-to-refresh listener of the list.
 */
public class CircleChengYuanSelect_Activity extends BaseActivity implements Qry,View.OnClickListener,XListViewTop.IXListViewListener{
	private Intent intent;
	private LinearLayout back_image_left,liner_goodstype,search_image_left,menu_image_right;
	private XListViewTop mListView;
	private PopupWindow mPopupWindow; 
	private  ImageView  imageView_pop;
	private RelativeLayout initLayout;
	private TextView p_textView;
	private TextView restartTextView;
	private TextView restart_textView2;
	private ProgressBar progressBar;
	private Button item3;
	public EditText circlerole_search;

	private ListAdapter listAdapter;

	private DisplayImageOptions options; 
	
	private int start = 0;
	private int end=20;
	/**
	 * Holds every loaded member. The adapter first shares this very list object, so clearing it in
	 * showResult empties the shown rows as well, until a filter swaps in its own copy.
	 */
	private ArrayList<CircleAllCYBean> totalArrayList = new ArrayList<CircleAllCYBean>();
	private ShowProgress showProgress;
	private Commonality commonality;
	/**
	 * Starts true so the first reply replaces the list instead of appending to it.
	 */
	private boolean isRefresh = true;
	/**
	 * Stays false until a reply arrives, so a pull made before the first reply only stops the
	 * header.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	private Handler mHandler;
	private CustomizeToast customizeToast;
	
	private int pisition_id=-1;
	/**
	 * The current pick. name is the emptiness test for the confirm button, and both values are
	 * returned as the "name" and "id" extras.
	 */
	public String name ="";
	public String id="";
	/**
	 * Compared with "actionselect" to choose both the request in doQuery and the result code on a
	 * row tap, 2 instead of 1.
	 */
	public String actionselect = "";
	
	private String circle = "";
	private String jueseinfo = "";
	
	@Override
	public void initViewAc() { 
		
		setContentView(R.layout.activity_circlechengyuanselect);
		
		 options = new DisplayImageOptions.Builder() 
		  .cacheInMemory(true)  
		  .cacheOnDisc(true)  
		  .imageScaleType(ImageScaleType.IN_SAMPLE_INT)   
		  .bitmapConfig(Bitmap.Config.RGB_565) 
		  .showImageOnLoading(R.drawable.main_myinfo_image)    //设置图片在下载期间显示的图片
		  .showImageForEmptyUri(R.drawable.main_myinfo_image) //设置图片Uri为空或是错误的时候显示的图片
		  .showImageOnFail(R.drawable.main_myinfo_image)  //设置图片加载/解码过程中错误时候显示的图片
		  .build();
		
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
		// Extras are read after the views are built. doQuery depends on actionselect and
		// jueseinfo, so these must be set before the first query. A missing extra keeps its empty
		// default, which selects the POST branch.
		intent = getIntent();
		if(intent.hasExtra("id")){
			circle = intent.getStringExtra("id");
		}
		if(intent.hasExtra("actionselect")){
			actionselect = intent.getStringExtra("actionselect");
		}
		if(intent.hasExtra("jueseinfo")){
			jueseinfo = intent.getStringExtra("jueseinfo");
		}
	}
	private void setTitle(){
		ImageView button1 = (ImageView)findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView)findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.selectname_cy_string));
		item3 = (Button)findViewById(R.id.item3);
		// The confirm button is wired but hidden, so with this layout a selection is made by
		// tapping a row.
		item3.setVisibility(View.GONE);
		item3.setText(getResources().getString(R.string.makesure_title_string));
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
		progressBar = (ProgressBar)findViewById(R.id.progress);
		p_textView = (TextView)findViewById(R.id.p_textView);
		restartTextView = (TextView)findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView)findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout)findViewById(R.id.initView_layout);
		mListView = (XListViewTop)findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		
		circlerole_search = (EditText) findViewById(R.id.circlerole_search);
		circlerole_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// 用户每次修改查询串（queryText）的内容时，此方法都会被执行一次。
				// 根据文本框当前的关键字，在数据列表中找出包含该关键字的内容项，并显示在数据列表中
				System.out.println("queryText="+arg0.toString());
				
				// listAdapter stays null until the first non-empty reply, so text typed before
				// then filters nothing.
				if(listAdapter != null){
					listAdapter.getFilter().filter(arg0.toString());
				}
				
				// Any edit drops the stored pick, so the confirm path shows its "select first"
				// toast until a row is tapped again.
				name ="";
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
	}
	
	/**
	 * Runs after each non-empty reply. A fresh adapter is built every time, so the filter
	 * snapshot, keyword and highlighted row of the previous adapter are dropped. The list then
	 * shows all of totalArrayList again, whatever the search box holds.
	 */
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter(totalArrayList);
		mListView.setAdapter(listAdapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume forces a full reload that replaces the current list.
		isRefresh = true;
		doQuery();
		
	}
	@Override
	public void onRefresh() { 
	  mHandler.post(new Runnable() {
		   @Override
		   public void run() {  
		    // Re-queries only after the previous query has reported success. Clearing isSucceed
		    // means repeated pulls send no further requests until showResult sets it again; such a
		    // pull only stops the header. The refresh time is updated either way.
		    if(isSucceed){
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
	 * Stamps the pull header with the current time as year-month-day hour:minute.
	 */
	private void onLoad() { 
		SimpleDateFormat   df   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}
	
	/**
	 * Closes both the header and footer loading indicators.
	 */
	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
			case R.id.back_image_left:
				View hide_view1 = this.getCurrentFocus();
				// Hides the soft keyboard through the focused view's window token. When nothing
				// has focus the token is null and hideKeyboard does nothing.
				hideKeyboard(hide_view1 != null ? hide_view1.getWindowToken() : null);
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.item1:
				View hide_view2 = this.getCurrentFocus();
				hideKeyboard(hide_view2 != null ? hide_view2.getWindowToken() : null);
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.item3:
				// Result code 1 is the same code a row tap returns outside "actionselect" mode.
				if(name.equals("")){
					customizeToast.SetToastShow(getResources().getString(R.string.qignxian_selcy_string));
				}else{
					Intent intent = new Intent();
					intent.putExtra("name", name);
					intent.putExtra("id", id);
					this.setResult(1,intent);
					finish();
				}
				break;
			// Puts the loading state back and repeats the same request. isRefresh keeps its
			// current value.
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
	
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	@Override
	public void showResult(int id,Object object) {
		// Player-list reply: its beans already have the shape the adapter shows, so they are
		// appended as they are.
		if (id == Static.findGmPlayerList) { 
			isSucceed = true;
		    Commonality commonality  = (Commonality)object;
			if(commonality != null){
				// isRefresh is set true by onResume and onRefresh, so a reload replaces the list.
				// It is cleared after the first non-empty result.
				if(isRefresh){
					totalArrayList.clear();
					if(listAdapter != null){
						listAdapter.notifyDataSetChanged();
					}
				}
				// An empty reply is handled like a failed link: the retry views appear, and if a
				// refresh has just cleared the list, the empty-state layout shows as well.
				if(commonality.getCircleAllCYBean().size()!= 0){
					int size = commonality.getCircleAllCYBean().size();
					for(int i = 0;i<size ; i++ ){
						totalArrayList.add(commonality.getCircleAllCYBean().get(i));
					}
					setContent();
					isRefresh = false;
				}else{
					linkDead();
				}
				isLoadMore = false;
			}else{
				linkDead();
			}
		}
		
		// Role reply: each entry is converted, with playerId becoming the bean id and playerName
		// the bean name. For example, two role entries yield two rows in reply order.
		if(id == Static.cysysCircle){
			isSucceed = true;
		    Commonality commonality  = (Commonality)object;
			if(commonality != null){
				if(isRefresh){
					totalArrayList.clear();
					if(listAdapter != null){
						listAdapter.notifyDataSetChanged();
					}
				}
				if(commonality.getRoleListBean().size()!= 0){
					int size = commonality.getRoleListBean().size();
					for(int i = 0;i<size ; i++ ){
						CircleAllCYBean cilcle = new CircleAllCYBean();
						cilcle.setId(commonality.getRoleListBean().get(i).getPlayerId());
						cilcle.setName(commonality.getRoleListBean().get(i).getPlayerName());
						totalArrayList.add(cilcle);
					}
					setContent();
					isRefresh = false;
				}else{
					linkDead();
				}
				isLoadMore = false;
			}else{
				linkDead();
			}
		}
	}
	@Override
	public void doQuery() {
		// The GET URL is urlcysysCircle + jueseinfo + "/findPersonsByRoleId". With jueseinfo "7"
		// the path ends in "7/findPersonsByRoleId". Neither branch sends any parameters.
		if(actionselect.equals("actionselect")){
			Map<String,String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("",true,this,this,false,true).execute( new HttpQry("GET",Static.cysysCircle,Static.urlcysysCircle + jueseinfo + "/findPersonsByRoleId",params,(File[]) null)); 
		}else{
			Map<String,String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("",true,this,this,false,true).execute( new HttpQry("POST",Static.findGmPlayerList,Static.urlfindGmPlayerList,params,(File[]) null)); 
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void showSuggestMsg() {
		// Shows the loading dialog through the inherited handler rather than mHandler.
		showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(CircleChengYuanSelect_Activity.this);
			}
		});
	}
	/**
	 * The flag is ignored. Every call shows the retry views and stops both list indicators.
	 */
	@Override
	public void isSucceed(boolean flag) {
		linkDead();
		onResetLoad();
	}
	/**
	 * Switches the screen to its retry state. initLayout covers the list only when nothing has
	 * been loaded, so rows loaded earlier stay visible after a failure.
	 */
	private void linkDead(){
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		if(totalArrayList.size() > 0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void hideSuggestMsg() {
	}
	/**
	 * Shows the members, highlights the typed keyword, and returns the tapped row. mObjects is the
	 * list currently shown, and mOriginalValues is the unfiltered snapshot.
	 */
	class ListAdapter extends BaseAdapter implements Filterable{

		private List<CircleAllCYBean> mObjects;
		private ArrayList<CircleAllCYBean> mOriginalValues;
		/**
		 * Index of the highlighted row within the current mObjects, or -1 for none. After
		 * filtering it refers to a position in the filtered list.
		 */
		int positionid = -1;
	    /**
	     * Guards the copies of mOriginalValues, because performFiltering runs off the UI thread.
	     */
	    private final Object mLock = new Object();
	    public ListAdapter(ArrayList<CircleAllCYBean> totalArrayList2) {
			this.mObjects = totalArrayList2;
		}
		@Override
		public int getCount() {
			return mObjects.size();
		}
		@Override
		public Object getItem(int arg0) {
			return mObjects.get(arg0);
		}
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		@Override
		public View getView(final int arg0,View convertView, final ViewGroup arg2) {

			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(CircleChengYuanSelect_Activity.this).inflate(R.layout.adapter_circlechengyuanselect, null);
				holder.circle_chengyuansele_name = (TextView)convertView.findViewById(R.id.circle_chengyuansele_name);
				holder.select_image = (ImageView)convertView.findViewById(R.id.select_image);
				holder.select_item_bg = (LinearLayout)convertView.findViewById(R.id.select_item_bg);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			// Both branches set the state on every bind, because a recycled row may still carry
			// the grey background and check image of another position.
			if(positionid == arg0){
				holder.select_image.setVisibility(View.VISIBLE);
				holder.select_item_bg.setBackgroundColor(getResources().getColor(R.color.gray));
			}else{
				holder.select_image.setVisibility(View.GONE);
				holder.select_item_bg.setBackgroundColor(getResources().getColor(R.color.white));
			}
			
			// Lowercased to match the lowercased keyword. When a keyword is set, the row shows the
			// name as it is, with the matches coloured.
			String str = mObjects.get(arg0).getName().toLowerCase();
            
			//如果关键字不为空或null,则高亮关键字
			if (!keyWrold.equals("")) {
				// Pattern.quote makes the keyword literal, so regex characters in the typed text
				// match only themselves. Matching runs on the lowercased name, and the spans go
				// onto the original name. For example, with the keyword "li", "Alice" gets
				// characters 1 to 3 coloured.
				String patten ="" + Pattern.quote(keyWrold);
				Pattern p = Pattern.compile(patten); 
				Matcher m = p.matcher(str); 
				SpannableString spannableString = new SpannableString(mObjects.get(arg0).getName());
				while ( m.find() ) {
					if (str.contains(m.group())) {
						spannableString.setSpan(new ForegroundColorSpan(0xFFEC8B44), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
					}
				}
                
				holder.circle_chengyuansele_name.setText(spannableString);
            } else {
        	    SpannableString spannableString = new SpannableString(str);
        	    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
				holder.circle_chengyuansele_name.setText(mObjects.get(arg0).getName());
            } 
			
			
			// The listener is replaced on every bind so it captures this row's position. It reads
			// mObjects at click time, so the pick comes from the list that is currently shown.
			convertView.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					name = mObjects.get(arg0).getName();
					id = mObjects.get(arg0).getId();
					positionid = arg0;
					notifyDataSetChanged();
					// Both branches return the same extras and finish, differing only in result
					// code: 2 in "actionselect" mode, 1 otherwise.
					if(actionselect.equals("actionselect")){
						Intent intent = new Intent();
						intent.putExtra("name", name);
						intent.putExtra("id", id);
						CircleChengYuanSelect_Activity.this.setResult(2,intent);
						finish();
					}else{
						Intent intent = new Intent();
						intent.putExtra("name", name);
						intent.putExtra("id", id);
						CircleChengYuanSelect_Activity.this.setResult(1,intent);
						finish();
					}
				}
			});
			
			return convertView;
		}
		
		
		/**
         * 记录要过滤的关键字
         */
		private String keyWrold = "";
		
		/**
         * 创建一个Filter类，这个类是用来过滤数据的
         */
		Filter filter = new Filter() {

			/**
             * 该方法在ui线程中执行，用于显示过滤后的结果
             * 
             * @param constraint
             *            用于过滤的关键字
             * @param results
             *            通过performFiltering方法过滤后的数据
             */
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint,FilterResults results) { 
				// 重新给ListView的列表项的数据源赋值
				mObjects = (List<CircleAllCYBean>) results.values; 
				// An empty result invalidates the list view, so it redraws with no rows.
				if (results.count > 0) {
					notifyDataSetChanged(); 
				} else {
					notifyDataSetInvalidated(); 
				} 
			}             

			/**
             * 该方法在非ui线程中执行，用于根据参数prefix提供的关键字过滤出数据
             * 
             * @param prefix
             *            用于过滤的关键字
             */
			protected FilterResults performFiltering(CharSequence prefix) { 
				// 创建要返回的结果，包括过滤后的结果、个数
				FilterResults filterResults = new FilterResults();
				// mOriginalValues中保存了ListView的列表项的原始数据
				/*
                 * 在第一次过滤的时候，将原始数据备份，之后的过滤都基于原始数据进行
                 */
				if (mOriginalValues == null) {
					synchronized (mLock) {
						mOriginalValues = new ArrayList<CircleAllCYBean>(mObjects);
					}
				}
				// 如果关键字为空，则恢复原始数据
				if (prefix == null || prefix.length() == 0) {
					ArrayList<CircleAllCYBean> list; 
					synchronized (mLock) {
						list = new ArrayList<CircleAllCYBean>(mOriginalValues);
					}
					filterResults.values = list;
					filterResults.count = list.size();
					keyWrold = "";
				} else {
					// 将prefix转换成字符串
					String prefixString = prefix.toString().toLowerCase();
					ArrayList<CircleAllCYBean> values;
					synchronized (mLock) {
						values = new ArrayList<CircleAllCYBean>(mOriginalValues);
					}
					final int count = values.size();
					final ArrayList<CircleAllCYBean> newValues = new ArrayList<CircleAllCYBean>();
					// Case-insensitive substring test: "li" keeps both "Alice" and "LIN". keyWrold
					// takes the lowercased keyword only when at least one name matches.
					for (int i = 0; i < count; i++) {
						final CircleAllCYBean value = values.get(i);
						String valueText = value.getName().toLowerCase();
						// 判断原始数据中是否有包含关键字prefix，如果有，则加入到返回结果集合中
						if (valueText.contains(prefixString)) {
							newValues.add(value);
							keyWrold = prefixString;
						}
					}
					filterResults.values = newValues;
					filterResults.count = newValues.size();
					
				}
				return filterResults;
			}
		};
		@Override
		public Filter getFilter() {
			return filter;
		} 
	}  
	/**
	 * Caches the three child views of a row, so a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder{

		private TextView circle_chengyuansele_name;
		private ImageView select_image;
		private LinearLayout select_item_bg;
	}
}
