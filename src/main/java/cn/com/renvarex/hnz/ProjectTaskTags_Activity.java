/*
 * Lets the user attach a tag to a task, either by picking one of the project's existing tags or by
 * creating a new one with a name and a color. The intent extras are read in initViewAc, and
 * doQuery runs on every onResume to GET the project's tags. Responses arrive in showResult, which
 * keeps only tags whose names are not found in tagsinfo and rebuilds the list adapter over
 * totalArrayList. Typing in the search field filters that adapter by substring. Tapping a row
 * POSTs that tag (saveTag), while the add row opens a popup that POSTs a new name and color
 * (saveTag2); a successful save sets result 1 and finishes. The isSucceed flag gates
 * pull-to-refresh, and colorValueInfo and positionValueid hold the popup's color choice.
 */
package cn.com.renvarex.hnz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.TagsListBean;
import cn.com.renvarex.mvc.model.projectTaskChecks;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListViewTop;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务标签设置
 */
public class ProjectTaskTags_Activity extends BaseActivity implements Qry,
		OnClickListener, XListViewTop.IXListViewListener {
	private LinearLayout back_image_left, menu_image_right, search_image_left,
			liner_goodstype,addnewtags_info_liner;
	private Intent intent;
	/**
	 * Paging offset, reset to 0 by onRefresh.
	 */
	private int start = 0;
	private int end = 20;
	// 定义一个list数组存储刚获取到的JSON解析的数据
	private ArrayList<TagsListBean> totalArrayList = new ArrayList<TagsListBean>();
	public ListAdapter listAdapter;
	public ImageView item_imageView;
	private boolean isRefresh = true;
	/**
	 * A refresh only re-queries after a response or callback has set this to true, and it is
	 * cleared again when the refresh starts. Repeated pulls while a request is pending therefore
	 * start no extra queries.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	private CustomizeToast customizeToast;
	private Commonality commonality;
	private Button item3;
	private XListViewTop mListView;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private ShowProgressHide showProgress;
	private TextView p_textView;
	private TextView restartTextView, restart_textView2,tags_taskinfo_name;
	private String projectid = "",tagsinfo="",taskid="";
	public EditText task_addzitask_text,task_tagscontent_text;
	private int pisition_remove_id = -1;
	/**
	 * Replaced by the "zitask" extra when the intent carries it.
	 */
	private List<projectTaskChecks> zitask = new ArrayList<projectTaskChecks>();
	private Handler mHandler;
	//点击添加自定义标签弹出来框
	private View contentView;
	private PopupWindow popupWindow1;
	public int positionid=-1;
	/**
	 * Hex colors indexed in step with colorValueid. Tapping grid cell i stores colorValue[i] in
	 * colorValueInfo, which is sent as the new tag's color.
	 */
	public String[] colorValue={"#FA6F6C","#FA964B","#FED558","#7CDD5E","#51BDF7","#D289E3","#E0E0E0","#eeeeee"};
	
	/**
	 * Swatch drawables for the color grid. This array's length sets ListAdapter1's count, so it
	 * must match colorValue's length.
	 */
	public int[] colorValueid={R.drawable.tags_color_value1,R.drawable.tags_color_value2,R.drawable.tags_color_value3,R.drawable.tags_color_value4,R.drawable.tags_color_value5,R.drawable.tags_color_value6,R.drawable.tags_color_value7,R.drawable.tags_color_value8};
	
	public TextView tags_addinfo_text;
	/**
	 * Color chosen for the new tag; empty means none is chosen, and the save is refused. It is not
	 * cleared when the popup is opened again, so an earlier pick stays selected.
	 */
	public String colorValueInfo = "";
	/**
	 * Grid index drawn with the selection marker; -1 means no cell is marked.
	 */
	public int positionValueid=-1;
	private DisplayImageOptions options;
	
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_tasktags);
		 options = new DisplayImageOptions.Builder()
		  .cacheInMemory(true) //设置下载的图片是否缓存在内存中
		  .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
		  .imageScaleType(ImageScaleType.IN_SAMPLE_INT)  //设置图片以如何的编码方式显示
		  .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
		  .showImageOnLoading(R.drawable.main_myinfo_image) //设置图片下载期间显示的图片
		  .showImageForEmptyUri(R.drawable.main_myinfo_image) //设置图片Uri为空或是错误的时候显示的图片
		  .showImageOnFail(R.drawable.main_myinfo_image)   //设置图片加载或解码过程中发生错误显示的图片     
		  .build(); 
		customizeToast = new CustomizeToast(this);
		// Each extra is optional, and a missing one leaves the field's default. For example, with
		// no projectid the query URL is the base followed directly by "/tag".
		intent = getIntent();
		if (intent.hasExtra("projectid")) {
			projectid = intent.getStringExtra("projectid");
		}
		if (intent.hasExtra("tagsinfo")) {
			// showResult hides any fetched tag whose name is a substring of this string. With
			// tagsinfo "urgent,bug", both "bug" and "ug" are hidden.
			tagsinfo = intent.getStringExtra("tagsinfo");
		}
		if (intent.hasExtra("taskid")) {
			taskid = intent.getStringExtra("taskid");
		}
		
		if (intent.hasExtra("zitask")) {
			// Unchecked cast: the extra must be a Serializable List of projectTaskChecks, or a
			// ClassCastException is thrown here.
			zitask = (List<projectTaskChecks>) getIntent().getSerializableExtra(
					"zitask");
		}

		setTitle();
		initContent();	
	}

	/**
	 * Binds the title bar and the search field, whose listeners drive reloading and filtering.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.task_tagsinfotitle_string));

		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.circle_addchengyuaniamge);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.GONE);
		
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		addnewtags_info_liner=(LinearLayout)findViewById(R.id.addnewtags_info_liner);
		addnewtags_info_liner.setOnClickListener(this);
		tags_taskinfo_name=(TextView)findViewById(R.id.tags_taskinfo_name);
		task_addzitask_text=(EditText)findViewById(R.id.task_addzitask_text);
		// On the search or enter action, empty trimmed text shows a hint toast and returns false.
		// Otherwise it re-runs doQuery, a full reload, and returns true to consume the action.
		task_addzitask_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean isAction = false;
				if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL){
					if(task_addzitask_text.getText().toString().trim().equals("")){
						customizeToast.SetToastShow(getResources().getString(R.string.task_zrwinfotitle_string));
					}else{
						doQuery();
						isAction=true;
					}
				}
				return isAction;
			}
		});
		
		task_addzitask_text.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				System.out.println("onTextChanged:start:"+start+"before:"+before+"count:"+count); 
				// Only non-empty text updates the hint label. Empty text runs the filter with no query.
				if(!s.toString().equals("")){
      				// The label shows the string resource followed by the typed text in curly
      				// quotes, e.g. “abc”. The add-tag popup is later prefilled from the same
      				// field.
      				tags_taskinfo_name.setText(getResources().getString(R.string.task_newtagstitle2_string)+"“"+s+"”");
      				// listAdapter stays null until the first load that has tags, so typing before
      				// then only updates the label.
      				if(listAdapter!=null){
      					listAdapter.getFilter().filter(s.toString());
						}
      			}else if(listAdapter!=null){
      				listAdapter.getFilter().filter("");
      			}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				System.out.println("beforeTextChanged:start:"+start+"count:"+count+"after:"+after); 
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				System.out.println("afterTextChanged:"+s); 
				
			}
		});
		
	}
	/**
	 * A null token is ignored. HIDE_NOT_ALWAYS leaves open a keyboard the user showed explicitly.
	 */
	private void hideKeyboard(IBinder token) {

		if (token != null) {

			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

			im.hideSoftInputFromWindow(token,

			InputMethodManager.HIDE_NOT_ALWAYS);

		}

	}
	/**
	 * Binds the loading and empty-state views and the pull-to-refresh list. mHandler must exist
	 * before onRefresh posts to it. setContent runs here with an empty list, so no adapter is set
	 * yet.
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListViewTop) findViewById(R.id.mListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		setContent();
		
	}

	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		// A fresh ListAdapter is built on each successful load, so its filter snapshot matches the
		// new data. When the list is empty, an existing adapter is replaced by one over the empty list.
		initLayout.setVisibility(View.GONE);
		// With tags, a new adapter is set. With no tags and no earlier adapter nothing happens, so
		// the list has no adapter until the first non-empty load.
		if(totalArrayList.size()>0){
		listAdapter = new ListAdapter(totalArrayList);
		mListView.setAdapter(listAdapter);
		}else if(listAdapter!=null){
		listAdapter = new ListAdapter(totalArrayList);
		mListView.setAdapter(listAdapter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first start right after initViewAc and again each time the screen returns to
		// the foreground, so the tags are reloaded every time.
		doQuery();
	}

	@Override
	public void onRefresh() {
		// Posted to the main thread's queue. If no response has arrived since the last refresh,
		// only the timestamp and the indicators are updated.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				}
				onLoad();
				onResetLoad();
			}

		});
	}

	@Override
	public void onLoadMore() {
	}

	private void onLoad() {
		// Minute-precision timestamp shown in the list header as the last refresh time.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	/**
	 * Row views cached in convertView's tag, so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView zi_task_name;
		private ImageView delete_zitask_iamge;
		private TextView tag_type_text;
	}
    
	//////添加自定义标签这一块的布局
	public class ViewHolder1 {
		private ImageView tags_colorvalue_iamge;
		private ImageView tags_colorvaluesel_iamge;
	}
	/**
	 * Grid adapter over the color swatches. Its selection state lives in the activity fields, so
	 * it persists across popup openings.
	 */
	class ListAdapter1 extends BaseAdapter {
		@Override
		public int getCount() {
			return colorValueid.length;
		}

		@Override
		public Object getItem(int position) {
			return colorValueid[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder1  viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder1();
				convertView = LayoutInflater.from(ProjectTaskTags_Activity.this).inflate(
						R.layout.adapter_tagsvalueselet, null);
				
				viewHolder.tags_colorvalue_iamge = (ImageView) convertView.findViewById(R.id.tags_colorvalue_iamge);
				viewHolder.tags_colorvaluesel_iamge = (ImageView) convertView.findViewById(R.id.tags_colorvaluesel_iamge);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder1) convertView.getTag();
			}
			// The marker is set explicitly both ways because cells are recycled; a reused cell
			// would otherwise keep a stale marker.
			if(positionValueid==position){
				viewHolder.tags_colorvaluesel_iamge.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tags_colorvaluesel_iamge.setVisibility(View.GONE);
			}
			viewHolder.tags_colorvalue_iamge.setImageResource(colorValueid[position]);
			// A new listener is made on each bind so it captures this cell's position. Tapping
			// cell 2 sets positionValueid to 2 and colorValueInfo to colorValue[2], and
			// notifyDataSetChanged moves the marker.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					positionValueid=position;
					colorValueInfo=""+colorValue[position];
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

	}
	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
		// Both back controls pop the ScreenManager stack and finish without setting a result.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		case R.id.addnewtags_info_liner:
			
			// Opens the create-tag popup prefilled with the current search text.
			showPopwindow(task_addzitask_text.getText().toString());
			
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		

		default:
			break;
		}
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality;
		if(id==Static.gmProjecttag){
			// Set before the null check, so even a null response re-enables pull-to-refresh.
			isSucceed=true;
			commonality=(Commonality)object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					// Clear first, so the list holds only this response, then add each tag whose
					// name is not contained in tagsinfo. setContent then builds a new adapter over
					// it.
					totalArrayList.clear();
					int size=commonality.getTagsListBeen().size();
					for(int i=0;i<size;i++){
						if(!tagsinfo.contains(commonality.getTagsListBeen().get(i).getName())){
							totalArrayList.add(commonality.getTagsListBeen().get(i));
						}
					}
					setContent();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		// Saving an existing tag and creating a new one end the same way: result code 1 with an
		// empty Intent, then the activity closes.
		if(id==Static.saveTag){
			commonality=(Commonality)object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					Intent intent=new Intent();
					setResult(1,intent);
					finish();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if(id==Static.saveTag2){
			commonality=(Commonality)object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					Intent intent=new Intent();
					setResult(1,intent);
					finish();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	@Override
	public void doQuery() {
		Map<String, Object> params = new HashMap<String, Object>();
		new LLAsyPostImageTask("", true, ProjectTaskTags_Activity.this,
				this, true, true)
				.execute(new HttpQry("GET", Static.gmProjecttag,
						Static.urlgmProjecttag+projectid+"/tag", params, null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// The flag is not read. Any call lets pull-to-refresh load again; the retry texts are shown
		// either way, and the empty-state layout only when no tags are loaded.
		this.isSucceed = true;
		linkDead();
		onResetLoad();// XListView
	}

	/**
	 * Shows the retry texts and hides progress. The empty-state layout appears only when no tags
	 * are held; with three tags loaded it stays hidden and the list remains usable.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * Tag list adapter with a substring filter. mObjects is what is displayed. mOriginalValues is
	 * a snapshot taken on the first filter call and reused afterwards, so each query matches
	 * against this adapter's full list rather than the previous result.
	 */
	class ListAdapter extends BaseAdapter implements Filterable{
		private final Object mLock = new Object();
		private String keyWrold="";
		private List<TagsListBean> mObjects; 
		 // 原始数据List
		private ArrayList<TagsListBean> mOriginalValues;

		public ListAdapter(ArrayList<TagsListBean> zitask){
			// Keeps the reference without copying. Until the first filter result, the rows are
			// totalArrayList itself.
			this.mObjects=zitask;
		}

		/** 获得listView条目数 **/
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
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(ProjectTaskTags_Activity.this).inflate(
						R.layout.adapter_projecttasktags, null);
				viewHolder.zi_task_name = (TextView) convertView.findViewById(R.id.zi_task_name);
				viewHolder.tag_type_text = (TextView) convertView.findViewById(R.id.tag_type_text);
				viewHolder.delete_zitask_iamge = (ImageView) convertView.findViewById(R.id.delete_zitask_iamge);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.zi_task_name.setText(mObjects.get(position).getName());
			viewHolder.delete_zitask_iamge.setVisibility(View.GONE);		
			// A null or blank color falls back to grey #808080 for both the text and the stripe.
			// Any other value goes through Color.parseColor, which throws IllegalArgumentException
			// on an unparsable string.
			if(mObjects.get(position).getColor() == null || mObjects.get(position).getColor().equals("")){
				
				viewHolder.zi_task_name.setTextColor(Color.parseColor("#808080"));
				viewHolder.tag_type_text.setBackgroundColor(Color.parseColor("#808080"));
			}else{
				viewHolder.zi_task_name.setTextColor(Color.parseColor(mObjects.get(position).getColor()));
				viewHolder.tag_type_text.setBackgroundColor(Color.parseColor(mObjects.get(position).getColor()));
			}
			// Tapping a row assigns an existing tag. It POSTs id "-1", the tag's name and color,
			// and projectId to the save URL plus taskid, and the reply comes back as saveTag.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("id","-1");
					params.put("name",mObjects.get(position).getName());
					params.put("color",mObjects.get(position).getColor());
					params.put("projectId",projectid);
					new LLAsyPostJsonTask("", true, ProjectTaskTags_Activity.this,
							ProjectTaskTags_Activity.this, true, true).execute(new HttpQry(
							"POST", Static.saveTag, Static.urlsaveTag+taskid, params, null));	
					
				}
			});

			return convertView;
		}

		@Override
		public Filter getFilter() {
			return filter;
		}

		/**
		 * Filter runs performFiltering on a worker thread and publishResults on the UI thread,
		 * hence the lock around the snapshot.
		 */
		Filter filter=new Filter() {
			
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// The result list replaces mObjects. When nothing matches,
				// notifyDataSetInvalidated is sent instead of notifyDataSetChanged.
				mObjects = (List<TagsListBean>) results.values; // has
				// the
				// filtered
				// values
					if (results.count > 0) {
						notifyDataSetChanged(); // notifiy data
						// change
					} else {
						
						notifyDataSetInvalidated();
					}
				
			}
			
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults filterResults = new FilterResults(); 
				// The snapshot is taken only once, so narrowing to "ab" and then deleting back to
				// "a" widens the matches again.
				if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new ArrayList<TagsListBean>(mObjects);
				}
			}
			// A null or empty query restores a copy of the full snapshot and clears keyWrold.
			if (prefix == null || prefix.length() == 0) {
				ArrayList<TagsListBean> list;
				synchronized (mLock) {
					list = new ArrayList<TagsListBean>(mOriginalValues);
				}
				filterResults.values = list;
				filterResults.count = list.size(); 
				keyWrold="";
			} else {
				// Case-insensitive substring match in the default locale. The query "Bu" becomes
				// "bu" and keeps "Bug" and "debug" but not "Fix".
				String prefixString = prefix.toString().toLowerCase(); 
				ArrayList<TagsListBean> values;
				synchronized (mLock) {
					values = new ArrayList<TagsListBean>(mOriginalValues);
				}
				final int count = values.size(); 
				final ArrayList<TagsListBean> newValues = new ArrayList<TagsListBean>(); 
				for (int i = 0; i < count; i++) {
					final TagsListBean value = values.get(i);
					final String valueText = value.getName().toLowerCase(); 

					if (valueText.contains(prefixString)) {
						newValues.add(value); // 符合就加到新的链表中
						// keyWrold is set to the query when at least one tag matches, and left
						// unchanged when none does.
						keyWrold=prefixString;
					} 

				}
				filterResults.values = newValues;
				filterResults.count = newValues.size();
			}

			return filterResults;
			}
		};
	};

	///自定义标签
	private void showPopwindow(String taginfo) {
		LayoutInflater inflater = LayoutInflater.from(this);//传递上下文对象
		contentView = inflater.inflate(R.layout.pop_tags_value, null);
		// 参数分别代表：逻辑view，宽px，高px
		popupWindow1 = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置popWindow可以获焦
		popupWindow1.setFocusable(true);
		// 设置popWindow背景色，为透明
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());
		// 设置popWindow 外部可点击
		popupWindow1.setOutsideTouchable(true);
		// 是否可触摸
		popupWindow1.setTouchable(true);
		popupWindow1.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		//键盘弹出，页面上滑 --- 系统自带模式
		popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置popwindow的动画
		popupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);
		/**
		 * 设置pop其他位置居中
		 */
		popupWindow1.showAtLocation(contentView, Gravity.CENTER,
						0, 0);
		/**
		 * 设置popupWindow封面半透明
		 */
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The dismiss listener below restores alpha 1.0; without it the screen would stay half
		// transparent after the popup closes.
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(ProjectTaskTags_Activity.this,1.0f);
			}
		});
		task_tagscontent_text=(EditText)contentView.findViewById(R.id.task_tagscontent_text); 
		task_tagscontent_text.setText(taginfo);
		GridView task_project_tags_gridview = (GridView) contentView.findViewById(R.id.task_project_tags_gridview);
		// This local grid adapter shadows the listAdapter field; the tag list's adapter is not
		// touched.
		ListAdapter1 listAdapter = new ListAdapter1();
		task_project_tags_gridview.setAdapter(listAdapter);
		
		tags_addinfo_text=(TextView)contentView.findViewById(R.id.tags_addinfo_text);
		tags_addinfo_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Needs both a color and a non-empty name; the name is not trimmed, so spaces
				// count. On success it dismisses the popup and POSTs id "-1", the typed name, the
				// chosen color and projectId to the same save URL as the rows, but under saveTag2.
				if(!colorValueInfo.equals("")&&!task_tagscontent_text.getText().toString().equals("")){
					popupWindow1.dismiss();
				
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("id","-1");
					params.put("name",task_tagscontent_text.getText().toString());
					params.put("color",colorValueInfo);
					params.put("projectId",projectid);
					new LLAsyPostJsonTask("", true, ProjectTaskTags_Activity.this,
							ProjectTaskTags_Activity.this, true, true).execute(new HttpQry(
							"POST", Static.saveTag2, Static.urlsaveTag+taskid, params, null));	
				}else if(colorValueInfo.equals("")){
					customizeToast.SetToastShow(getResources().getString(R.string.task_newtagsaddselinfo_string));
				}else if(task_tagscontent_text.getText().toString().equals("")){
					customizeToast.SetToastShow(getResources().getString(R.string.task_newtagsnameselinfo_string));
				}
			

				
			}
		});
		

		
	}
	/**
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 */
	public static void setBackgroundAlpha(Activity context,float bgAlpha)
	{
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1)
		{
			context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		else
		{
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		context.getWindow().setAttributes(lp);
	}

}
