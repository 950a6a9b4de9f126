/*
 * Shows the members of one project as a list the user can tick and returns the ticked members to
 * the calling screen. On each resume, doQuery fetches the members for the projectId given in the
 * Intent, and showResult turns the answer into rows in totalArrayList. Rows whose playerId appears
 * in the incoming selectcyxx list start out marked. Tapping a row flips its ifselect flag. The
 * confirm button gathers every row whose flag is "1" into a result Intent with code 8 and closes
 * the screen. The isRefresh and isSucceed flags sit between the pull-to-refresh callbacks and the
 * network answers: isRefresh decides whether an answer replaces the rows, and isSucceed decides
 * whether a pull may start a new request.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.ProjectChengYuanListBean;
import cn.com.renvarex.mvc.model.noMembers;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListViewTop;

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
 * Qry supplies the network callbacks (doQuery, showResult, isSucceed, showSuggestMsg,
 * hideSuggestMsg), and XListViewTop.IXListViewListener supplies the pull callbacks.
 */
public class ProjectChengYuanSelect_Activity extends BaseActivity  implements Qry,View.OnClickListener,XListViewTop.IXListViewListener{
	
	private ShowProgress showProgress;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView p_textView;//正在获取数据
	private TextView restartTextView;//点击重新加载
	private TextView restart_textView2;//报错信息
	private Intent intent;
	private Handler mHandler;
	private CustomizeToast customizeToast;
	private DisplayImageOptions options;
	private Commonality commonality;
	private XListViewTop mListView;
	private ListAdapter listAdapter;
	private int start = 0; //分页起始位置
	private int end = 20;  //分页页面个数
	private LinearLayout back_image_left,search_image_left,menu_image_right;
	private LinearLayout liner_goodstype;
	private Button item3;
	
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	public ArrayList<noMembers> mObjects;

	/**
	 * Backing list of ListAdapter; a row counts as selected only when its ifselect equals "1".
	 */
	private List<noMembers> totalArrayList = new ArrayList<noMembers>();
	/**
	 * When true, the next successful answer clears totalArrayList before adding rows.
	 */
	private boolean isRefresh =true;
	private boolean isSucceed =false;
	private boolean isLoadMore = false;
	
	private int pisition_id = -1;
	
	public EditText circlerole_search;
	//数据
	public String name="";
	public String id= "";
	
	private String projectId = "";
	private String enterType = "";
	private String chengyuanid = "";
	/**
	 * Members chosen earlier, passed in through the Intent; rows are matched to them by playerId.
	 */
	public List<noMembers> selectcyxx = new ArrayList<noMembers>();
	
	/**View**/
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_circlechengyuanselect);
		 

		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)

				// 解码的类型
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)

				// 设置图片格式
				.bitmapConfig(Bitmap.Config.RGB_565)

				// 设置正在加载中的图片
				.showImageOnLoading(R.drawable.main_myinfo_image)

				// 设置图片Uri为空的时候显示的图片
				.showImageForEmptyUri(R.drawable.main_myinfo_image)

				// 设置图片加载失败的时候显示的图片
				.showImageOnFail(R.drawable.main_myinfo_image).build();

	    customizeToast = new CustomizeToast(this);
		
		setTitle();
		initContent();
		 // Extras are read after the views are bound; a missing extra leaves the field as its
		 // empty default, and an empty enterType means setContent never attaches an adapter.
		 intent = getIntent();
	     if(intent.hasExtra("projectId")){
	    	 projectId = intent.getStringExtra("projectId");
	        }

	     if(intent.hasExtra("enterType")){
	    	 enterType = intent.getStringExtra("enterType");
	        }

	     if(intent.hasExtra("chengyuanid")){
	    	 chengyuanid = intent.getStringExtra("chengyuanid");
	        }
	     
	     if(intent.hasExtra("selectcyxx")){
	    	 selectcyxx = (List<noMembers>) getIntent().getSerializableExtra("selectcyxx");
	        }
	}
	
	/*
	 * 设置title
	 */
	private void setTitle() {
		
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.selectname_cy_string));
		
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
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
		
		//搜索框
		circlerole_search = (EditText) findViewById(R.id.circlerole_search);
		circlerole_search.setVisibility(View.GONE);
		
	}
	
	/*
	 * 初始化内容
	 */
	private void initContent(){
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListViewTop) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);    
		mHandler = new Handler();
	}
	
	/**
	 * Called after every successful answer; for enterType "0" it builds a fresh adapter over
	 * totalArrayList, so rows are redrawn from the current list each time.
	 */
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE); 
		initLayout.setVisibility(View.GONE);
			
			//项目人员
			if(enterType.equals("0")){
				listAdapter = new ListAdapter();
				mListView.setAdapter(listAdapter);
				
			}else if(enterType.equals("1")){
				
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen, the first one included, requests the whole list again and
		// replaces the rows instead of appending.
		isRefresh = true;
		doQuery();
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// A refresh only queries again when the last request has answered; the refresh time is
		// updated either way.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// 判断是否 刷新请求成功 不成功不做操作
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					// Cleared right after the request starts, so a second pull before the answer
					// arrives only stops the indicators.
					isSucceed = false;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});
	}
	
	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
	}
	
	/**
	 * 同步 刷新控件
	 */
	private void onLoad() {
		// Label shown by the list as the last refresh time, at minute precision.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
	/**
	 *  Adapter
	 */
	class ListAdapter extends BaseAdapter {
		
		int positionid = -1;  //点击空间id
		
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

			// Rows are recycled: a new view is inflated only when none is offered, and its child
			// views are kept in the tag.
			if (arg1 == null) {
				viewHolder = new ViewHolder();
				arg1 = LayoutInflater.from(ProjectChengYuanSelect_Activity.this).inflate(
						R.layout.adapter_circlechengyuanselect, null);
				
				viewHolder.circle_chengyuansele_name = (TextView) arg1.findViewById(R.id.circle_chengyuansele_name);
				viewHolder.select_image = (ImageView) arg1.findViewById(R.id.select_image);
				viewHolder.select_item_bg = (LinearLayout) arg1.findViewById(R.id.select_item_bg);
				
				arg1.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) arg1.getTag();
			}
			
			//人员
			viewHolder.circle_chengyuansele_name.setText(totalArrayList.get(arg0).getPlayerName());
			
			// Both branches must set visibility because a recycled view keeps the tick state of
			// the row it showed before; null or any value other than "1" hides the tick.
			if(totalArrayList.get(arg0).getIfselect()!=null){
				if(totalArrayList.get(arg0).getIfselect().equals("1")){
					viewHolder.select_image.setVisibility(View.VISIBLE);
				}else{
					viewHolder.select_image.setVisibility(View.GONE);
				}
			}else{
				viewHolder.select_image.setVisibility(View.GONE);
			}
			
			// The listener is set again on every bind so that it captures the position the view
			// shows now.
			arg1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The activity-wide name and id always hold the last tapped row, whether that
					// tap selected or deselected it.
					name = totalArrayList.get(arg0).getPlayerName();
					id = totalArrayList.get(arg0).getPlayerId();
					
					// Toggle rule: "1" becomes "", and anything else, including null or the "0"
					// written by showResult, becomes "1".
					if(totalArrayList.get(arg0).getIfselect()!=null){
						
						if(totalArrayList.get(arg0).getIfselect().equals("1")){
							
							totalArrayList.get(arg0).setIfselect("");
						}else{
							
							totalArrayList.get(arg0).setIfselect("1");
						}
						
					}else{
						totalArrayList.get(arg0).setIfselect("1");
					}
					
					positionid = arg0;
					// Redraws the rows so the tick image follows the new flag.
					notifyDataSetChanged();
					
				}
			});

			return arg1;
		}
	}
	
	/**
	 * holder 优化
	 * 
	 */
	public class ViewHolder {
		
		private ImageView select_image;
		private TextView  circle_chengyuansele_name;
		private LinearLayout select_item_bg;
	}
	
	/*
	 * 设置按钮
	 */
	@Override
	public void onClick(View v) {
		int idinfo= v.getId();
		switch(idinfo){
		// Retry after an error: swaps the error texts for the progress views and sends the same
		// request again.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			doQuery();
			break;
			
		case R.id.item1:
			// The keyboard is hidden through the focused view's window token, if any view has
			// focus, before the page is closed.
			View hide_view2 = getCurrentFocus();
			if (hide_view2 != null) {
				hideKeyboard(hide_view2.getWindowToken());
			}
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
			
			
		case R.id.back_image_left:
			View hide_view1 = getCurrentFocus();
			if (hide_view1 != null) {
				hideKeyboard(hide_view1.getWindowToken());
			}
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
			
			
		case	R.id.item3:
			StringBuffer str=new StringBuffer();
			List<noMembers> map  = new ArrayList<noMembers>();
			map.clear();
			
			// Example: if rows with playerIds 12 and 34 are ticked and a third row is not, str
			// becomes "12,34," and map holds two entries.
			for(int i=0;i<totalArrayList.size();i++){
				if(totalArrayList.get(i).getIfselect() != null &&  totalArrayList.get(i).getIfselect().equals("1")){
					noMembers menber = new noMembers();
					// Each id is followed by a comma, including the last one.
					str.append((totalArrayList.get(i).getPlayerId())+",");
					menber.setPlayerId(totalArrayList.get(i).getPlayerId());
					map.add(menber);
				}
			}
			
			 Intent intent=new Intent();
			 // The "name" and "id" extras carry the same id string; no player names are put into
			 // it.
			 intent.putExtra("name", str.toString());
			 intent.putExtra("id", str.toString());
			 
			 Bundle bd=new Bundle();
			 // The list entries are new objects holding only playerId; the cast relies on
			 // ArrayList being Serializable.
			 bd.putSerializable("menbercy", (Serializable)map);
			 intent.putExtras(bd);
			 
			 // Result code 8 is what the calling screen receives together with these extras.
			 setResult(8, intent);
			finish();
			break;
			
			
			default:
				break;
		}
		
	}
	
	/**
	 * 关闭软键盘
	 * 
	 * @param binder
	 */
	private void hideKeyboard(IBinder binder) {
		// With no window token there is no keyboard to hide, so the call is skipped.
		if (binder != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 解析返回数据
	 */
	@Override
	public void showResult(int id, Object object) {
		
		// Only answers for the member request are handled; answers for other ids are ignored.
		if(id==Static.getMembersAndNoMembers){
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			
			if(commonality !=null){
				// A refresh replaces the list. After the first successful page isRefresh stays
				// false until onRefresh or onResume sets it again.
				if (isRefresh) {
					totalArrayList.clear();
				}
				
				// Only the first entry in the bean list is read, and its noMembers list provides
				// the rows.
				if(commonality.getProjectChengYuanListBean().size()!=0){
					
					int size=commonality.getProjectChengYuanListBean().get(0).getNoMembers().size();
					
					for(int i=0;i<size;i++){
						
						noMembers menberBean = null;
						String memberid = commonality.getProjectChengYuanListBean().get(0).getNoMembers().get(i).getPlayerId();
						
						// With a preselection, each row is rebuilt as a new object carrying only
						// playerId, playerName and a flag: "1" if its id is in selectcyxx,
						// otherwise "0".
						if (selectcyxx!=null && selectcyxx.size()>0){
							for(int j=0;j<selectcyxx.size();j++){
								String playeridinfo =selectcyxx.get(j).getPlayerId();
								
								if(playeridinfo.equals(memberid)){
									menberBean = new noMembers();
									menberBean.setIfselect("1");
									menberBean.setPlayerId(commonality.getProjectChengYuanListBean().get(0).getNoMembers().get(i).getPlayerId());
									menberBean.setPlayerName(commonality.getProjectChengYuanListBean().get(0).getNoMembers().get(i).getPlayerName());
								}
							}
							
							if(menberBean==null){
								menberBean = new noMembers();
								menberBean.setIfselect("0");
								menberBean.setPlayerId(commonality.getProjectChengYuanListBean().get(0).getNoMembers().get(i).getPlayerId());
								menberBean.setPlayerName(commonality.getProjectChengYuanListBean().get(0).getNoMembers().get(i).getPlayerName());
							}
							totalArrayList.add(menberBean);
							
						}else{
							// Without a preselection, the answer's own objects are added, keeping
							// whatever ifselect they arrived with.
							totalArrayList.add(commonality.getProjectChengYuanListBean().get(0).getNoMembers().get(i));
						}
					}
					
					setContent();
					// From here on, answers append until onRefresh or onResume sets isRefresh
					// again.
					isRefresh = false;
				}else{
					// An empty bean list is treated like a failed connection and shows the retry
					// views.
					linkDead();
				}
				isLoadMore = false;
			}else{
				linkDead();	
			}
		}
	}
	
	/**
	 * 发送网络请求
	 */
	@Override
	public void doQuery() {
		Map<String, String> myMap = new HashMap<String, String>();
			// GET to the base URL with projectId appended; the parameter map is empty, so start
			// and end are not sent, and the answer comes back through showResult.
			new LLAsyPostImageTask("", true, this,
					this, false, true).execute(new HttpQry[]{new HttpQry("GET",
					Static.getMembersAndNoMembers, Static.urlgetMembersAndNoMembers+projectId, myMap, (File[]) null)});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 显示提示框
	 */
	@Override
	public void showSuggestMsg() {
		// The progress dialog is created here, and the call to show it is posted through handler
		// instead of running inline.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(ProjectChengYuanSelect_Activity.this);
			}
		});
	}

	/**
	 * 请求 结果
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		// The flag is set to true whatever the argument is, so the next pull may query again; the
		// error views are shown and both list indicators stop.
		this.isSucceed = true;
		linkDead();
		onResetLoad();
	}

	@Override
	public void hideSuggestMsg() {
	}

	/**
	 * 无网络 服务器连接错误情况
	 */
	private void linkDead() {

		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		// Rows that are already loaded stay visible; the initial layout covers the list only when
		// it holds no rows.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}
}
