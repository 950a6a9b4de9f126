/*
 * Shows the tensions raised in one meeting and lets the user open one, start adding one, or end
 * the meeting. The meeting id, title and circle id arrive as Intent extras in initViewAc. onResume
 * and the list's pull callbacks call doQuery, and the async task reports back to this activity.
 * Its reply either fills totalArrayList and rebuilds the adapter through setContent, or shows the
 * retry state through linkDead. Delete and end-meeting requests return through the same showResult
 * and are told apart by request id. The flags isRefresh and isSucceed are shared by the pull
 * callbacks and the reply handlers, and they decide whether a new query may start and whether its
 * rows replace or extend the list.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MyZhangLiBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;
import cn.com.renvarex.wight.XListViewTop;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 同策会议详情  activity
 */
 
public class TacticsMeetingDetail_Activity extends BaseActivity implements Qry, View.OnClickListener,
XListView.IXListViewListener{
	/**
	 * Created in initContent, so the pull callbacks that post to it must not run before initViewAc
	 * has finished.
	 */
	private Handler mHandler;
	private XListViewTop mListView;
	private ListAdapter listAdapter;
	private TextView restartTextView,p_textView;
	private RelativeLayout initLayout;
	private Intent intent;
	private ProgressBar progressBar;
	private LinearLayout back_image_left,liner_goodstype,search_image_left,menu_image_right;
	/**
	 * start is reset to 0 by each full reload and raised by one for each load-more.
	 */
	private int start=0,end=20;
	private ShowProgress showProgress;
	/**
	 * Rows backing the list; the adapter reads this list directly, so changes show only once an
	 * adapter is set or rebuilt.
	 */
	private ArrayList<MyZhangLiBean> totalArrayList=new ArrayList<MyZhangLiBean>();
	/**
	 * isRefresh true makes the next list reply clear totalArrayList before adding rows. isSucceed
	 * is set when a reply or failure arrives and cleared when a pull starts a query. isLoadMore
	 * stays true from a load-more until a non-null list reply lands.
	 */
	private boolean isRefresh=true,isSucceed=false,isLoadMore=false;
	private String circle="";
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	private CustomizeToast customizeToast;
	private Commonality commonality;
	private int pisition_id=-1;
	public String title = "";// 头布标题
	public String huiyiid = "";// 当前会议id
	public String roletype = "";// 当前登录者在当前会议的角色
	/**
	 * Circle id from the Intent, forwarded only when starting a new tension from the add button.
	 */
	public String circleid="";
	private ImageView item_imageView;
	/**
	 * Built in initViewAc: caches in memory and on disc, decodes as RGB_565 at 2 bytes per pixel
	 * instead of 4, and uses one placeholder for loading, empty URI and failure.
	 */
	private DisplayImageOptions options;
	private Button item3;
	private TextView add_myzhangli;
	
	/**
	 * Sets the layout before setTitle and initContent look up views, and reads the extras before
	 * setTitle so the header shows the meeting title. A missing extra leaves its field at the
	 * empty-string default.
	 */
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_governancecongerdetail);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast= new  CustomizeToast(TacticsMeetingDetail_Activity.this);
		intent=getIntent();
		if(intent.hasExtra("title")){
			title = intent.getStringExtra("title"); 
		}
		if(intent.hasExtra("huiyiid")){
			huiyiid = intent.getStringExtra("huiyiid"); 
		}
		if(intent.hasExtra("circleid")){
			circleid = intent.getStringExtra("circleid"); 
		}
		setTitle();
		initContent();
	}
	
	/**
	 * Wires the header: item1 and back_image_left both close the screen, item_imageView shows the
	 * end-meeting icon and opens the confirm dialog, and item3 and the search area are hidden.
	 */
	private void setTitle(){
		
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView=(TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(title);
		item3=(Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);
		item_imageView=(ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.meeting_over);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);
		
		back_image_left=(LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
	}

	/**
	 * Only looks up views and creates mHandler. The list gets an adapter later, from setContent or
	 * linkDead, once the first reply arrives.
	 */
	private void initContent(){
		progressBar=(ProgressBar) findViewById(R.id.progress);
		p_textView=(TextView) findViewById(R.id.p_textView);
		restartTextView=(TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout=(RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListViewTop) findViewById(R.id.xListView);
		mHandler = new Handler();
	}
	
	/**
	 * Runs after a list reply with at least one row: it hides the loading and placeholder views
	 * and sets a fresh adapter over totalArrayList. Each call also installs the row click listener
	 * again.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		listAdapter=new ListAdapter();
		mListView.setAdapter(listAdapter);
		
	    // create a MenuCreator (not attached to the list)
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0x9E,
                         0xE1, 0xF4)));
                // set item width
                openItem.setWidth(dp2px(65));
                // set item title
                openItem.setTitle(getResources().getString(R.string.bianji_option_string));
                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xE4, 0x6B,
                        0x57)));
                // set item width
                deleteItem.setWidth(dp2px(65));
                // set item title
                deleteItem.setTitle(getResources().getString(R.string.delete_title_string));
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
		
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The URL built in this block is not passed on; the tapped row's data goes to the
				// detail screen through the extras below.
				if(totalArrayList.get(position).getAffixId()!=null
						&&!totalArrayList.get(position).getAffixId().equals("null")){
					String imageurl=totalArrayList.get(position).getAffixId().toString();
					String imgUrl = Static.getImgUrlMsg("/manager/affix/" + imageurl
							+ "/showFile");
				}
				Intent intent = new Intent(TacticsMeetingDetail_Activity.this,
						MyZhangLiDetailActivity.class);
				intent.putExtra("content", totalArrayList.get(position).getContent());
				intent.putExtra("description", totalArrayList.get(position).getDescription());
				// getRole() must be non-null for the tapped row, or this line throws.
				intent.putExtra("circlename", totalArrayList.get(position).getRole().getName());
				intent.putExtra("zhenglitime", totalArrayList.get(position).getCreateTime());
				intent.putExtra("tensionType", totalArrayList.get(position).getTensionType());
				Bundle bundle= new Bundle();
				// The value from getFile must implement Serializable, or the cast throws
				// ClassCastException.
				bundle.putSerializable("file", (Serializable)totalArrayList.get(position).getFile());
				intent.putExtras(bundle); 
				ScreenManager.getScreenManager().StartPage(TacticsMeetingDetail_Activity.this,
						intent, true);
			}
		});
	}
	
	/**
	 * Scales dp by the display density and truncates. For example, 65 dp is 130 px at density 2.0,
	 * and 97 px at density 1.5 (97.5 cut down).
	 */
	private int dp2px(int dp) {
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	            dp, getResources().getDisplayMetrics());
	}
	
	
	
	/**
	 * Sends a DELETE to the delete URL with the tension id appended and an empty parameter map.
	 * The reply comes back in showResult under Static.deleteroletension.
	 */
	public void deleteZL(String id){
		Map<String,String> params = new HashMap<String, String>(); 
		LLAsyPostPutTask llback=new LLAsyPostPutTask("", true, TacticsMeetingDetail_Activity.this,
				TacticsMeetingDetail_Activity.this, true,true);
		llback.execute(new HttpQry("DELETE",Static.deleteroletension,
				Static.urldeleteroletension+id,params, (File[]) null));
	}
	
	
	/**
	 * The position must be a valid index into totalArrayList; the id sent is that row's server id.
	 */
	private void delete(int position) {
		deleteZL(totalArrayList.get(position).getId());
	}	
	/**
	 * Opens the add screen in update mode, prefilled from the row at the given position. An image
	 * URL is built only when the affix id is non-null and not the text "null"; otherwise an empty
	 * string is sent. imageid is sent as it is in either case.
	 */
	private void open(int postion) {
		Intent intent = new Intent(TacticsMeetingDetail_Activity.this,AddZhangLi_Activity.class);
		intent.putExtra("zltype", "update");
		intent.putExtra("zlid", totalArrayList.get(postion).getId());
		intent.putExtra("content", totalArrayList.get(postion).getContent());
		intent.putExtra("description", totalArrayList.get(postion).getDescription());
		intent.putExtra("tensionType", totalArrayList.get(postion).getTensionType());
		intent.putExtra("circleid", totalArrayList.get(postion).getRole().getId());
		intent.putExtra("circlename", totalArrayList.get(postion).getRole().getName());
		intent.putExtra("name", getResources().getString(R.string.yy_zlname_string));
		intent.putExtra("type","1");
		intent.putExtra("meetingtype", "22");
		intent.putExtra("huiyiid", huiyiid);
		String urlimage="";
		if(totalArrayList.get(postion).getAffixId()!=null
				&&!totalArrayList.get(postion).getAffixId().equals("null")){
			String imageurl=totalArrayList.get(postion).getAffixId().toString();
			urlimage = Static.getImgUrlMsg("/manager/affix/" + imageurl
					+ "/showFile");
		}
		intent.putExtra("imageurl", urlimage);
		intent.putExtra("imageid", totalArrayList.get(postion).getAffixId());
		Bundle bundle= new Bundle();
		bundle.putSerializable("file", (Serializable)totalArrayList.get(postion).getFile());
		intent.putExtras(bundle);
		ScreenManager.getScreenManager().StartPage(TacticsMeetingDetail_Activity.this,
				intent, true);
		
	}
	
	/**
	 * Reloads from the first page each time the screen returns, so changes made in the add, edit
	 * or detail screens appear on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isRefresh=true;
		start=0;
		doQuery();
	}

	
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
            @Override
            public void run() {
            	// Only reloads once the previous query has answered. The flag is cleared here, so
            	// repeated pulls send no second request until showResult or isSucceed runs again.
            	if(isSucceed){
    				isRefresh=true;
    				start=0;
    				doQuery();
    				isSucceed=false;
    			}
                onLoad();
            }
        });
	}

	
	
	/**
	 * Works like onRefresh but appends. isRefresh false keeps the current rows, start moves one
	 * page on, and isSucceed is cleared so further pulls wait for this reply.
	 */
	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
            @Override
            public void run() {
            	if(isSucceed){
    				isRefresh=false;
    				start=start+1;
    				doQuery();
    				isSucceed=false;
    				isLoadMore=true;
    			}
            	
                onLoad();
            }
        });
	}
	
	private void onLoad() {
	}
	
	
	/**
	 * The retry text calls doQuery without touching isRefresh or start, so a retry keeps the
	 * replace-or-append mode of the request that failed.
	 */
	@Override
	public void onClick(View v) {
		int idinfo=v.getId();
		switch (idinfo) {
		case R.id.item_imageView:
			overMeet();
			break;
		case R.id.item1:
			finish();
			break;
		case R.id.back_image_left:
			finish();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		// Starts the add screen with the meeting and circle ids and no zltype extra, unlike open,
		// which sends "update".
		case R.id.add_myzhangli:
			Intent intent = new Intent(TacticsMeetingDetail_Activity.this,AddZhangLi_Activity.class);
			intent.putExtra("name", getResources().getString(R.string.yy_zlname_string));
			intent.putExtra("type","1");
			intent.putExtra("meetingtype", "22");
			intent.putExtra("huiyiid", huiyiid);
			intent.putExtra("circleid", circleid);
			ScreenManager.getScreenManager().StartPage(TacticsMeetingDetail_Activity.this,
					intent, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches on the request id given to HttpQry and casts the object to Commonality in each
	 * branch.
	 */
	@Override
	public void showResult(int id, Object object) {
		// Any list reply sets isSucceed, so the next pull may query again. For example, with 20
		// rows shown, a refresh returning 5 rows leaves 5, while a load-more returning 5 leaves
		// 25.
		if(id== Static.getListTensionByMeetingId){
			isSucceed=true;
			Commonality commonality=(Commonality) object;
			if(commonality!=null){
				if(isRefresh){
					totalArrayList.clear();
				}
				// An empty or null reply goes to linkDead. That shows the retry text and shows the
				// placeholder only if no rows remain.
				if(commonality.getMyZhangLiBean2().size()!=0){
					int size=commonality.getMyZhangLiBean2().size();
					for(int i=0;i<size;i++){
						totalArrayList.add(commonality.getMyZhangLiBean2().get(i));
					}
					setContent();
					// After a filled reply, later replies append unless onResume, onRefresh or a
					// successful delete sets isRefresh again.
					isRefresh=false;
				}else{
					linkDead();
				}
				isLoadMore=false;
			}else{
				linkDead();
			}
		}
		
		// Delete reply: code 1 reloads from the first page, login_status "2" opens the login
		// screen, and any other result shows the server's desc as a toast.
		if(id==Static.deleteroletension){
			Commonality commonality=(Commonality) object;
			if(commonality.getCode()==1){
				isRefresh=true;
				start=0;
				doQuery();
			}else{
				if(commonality.getLogin_status()!=null
						&&commonality.getLogin_status().equals("2")){
					Intent intent = new Intent(TacticsMeetingDetail_Activity.this,LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(TacticsMeetingDetail_Activity.this,intent, true);
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		
		
		// End-meeting reply: code 1 goes back through goBlackPage and closes this screen. Other
		// results are handled the same way as a failed delete.
		if(id==Static.endMeeting){
			Commonality commonality=(Commonality) object;
			if(commonality.getCode()==1){
				ScreenManager.getScreenManager().goBlackPage();
				this.finish();
			}else{
				if(commonality.getLogin_status()!=null
						&&commonality.getLogin_status().equals("2")){
					Intent intent = new Intent(TacticsMeetingDetail_Activity.this,LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(TacticsMeetingDetail_Activity.this,intent, true);
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	/**
	 * Held in a field so the dialog's own button listeners can dismiss it.
	 */
	protected CustomizeDialog m_updateDlg = null;
	
	/**
	 * Only the OK button calls overMeeting, which starts the request before the dialog is
	 * dismissed. Cancel only dismisses.
	 */
	public void overMeet(){
		m_updateDlg = new CustomizeDialog(
				TacticsMeetingDetail_Activity.this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.makesure_jieshuhuiyi_string));
		m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.common_ok, new View.OnClickListener() {   
			@Override
			public void onClick(View v) {
				overMeeting();
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}
	
	
	
	
	/**
	 * POSTs with no parameters to the end-meeting base URL followed by the meeting id and
	 * "/endMeeting". The result is handled in showResult under Static.endMeeting.
	 */
	public void overMeeting(){
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostPutTask llback=new LLAsyPostPutTask("", true, TacticsMeetingDetail_Activity.this,
				TacticsMeetingDetail_Activity.this, true,true);
		llback.execute(new HttpQry("POST",Static.endMeeting,
				Static.urlendMeeting+huiyiid+"/endMeeting",params, (File[]) null));
	}
	
	
	/**
	 * POSTs meetingId and searchType "3" with no files. The task reports back to this activity
	 * through the Qry callbacks, showResult and isSucceed.
	 */
	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("meetingId", huiyiid);
		params.put("searchType", "3");
		LLAsyPostImageTask llback=new LLAsyPostImageTask("", true, TacticsMeetingDetail_Activity.this,
				TacticsMeetingDetail_Activity.this, true,true);
		llback.execute(new HttpQry("POST",Static.getListTensionByMeetingId,
				Static.urlgetListTensionByMeetingId,params, (File[]) null));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Gets the shared progress instance with the loading text, then posts the show call to handler
	 * instead of calling it directly.
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(TacticsMeetingDetail_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress
						.showProgress(TacticsMeetingDetail_Activity.this);
			}

		});
	}
	
	/**
	 * Whatever the argument, it sets isSucceed so pulls can query again, then shows the retry
	 * state. Rows already loaded are kept.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		this.isSucceed=true;
		linkDead();
	}
	
	/**
	 * Rebuilds the adapter so the list matches totalArrayList, shows the retry text and hides the
	 * progress views. initLayout appears only with no rows; for example, a failed load-more with
	 * 20 rows keeps the list visible.
	 */
	private void linkDead() {
		listAdapter=new ListAdapter();
		mListView.setAdapter(listAdapter);
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if(totalArrayList.size()>0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void hideSuggestMsg() {
		
	}
	
	/**
	 * Reads totalArrayList directly, so getCount always matches the rows held; getItemId returns 0
	 * for every row.
	 */
	class ListAdapter extends BaseAdapter{
		int positionid=-1;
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
			return 0;
		}
		
		/**
		 * Inflates a row only when there is no recycled view, and caches its three child views in
		 * a ViewHolder tag so findViewById runs once per inflated row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(TacticsMeetingDetail_Activity.this).inflate(
						R.layout.adapter_governanceconferitem, null);
				viewHolder.huiyizhangli_number=(TextView) convertView.findViewById(R.id.huiyizhangli_number);
				viewHolder.huiyizhangli_name=(TextView) convertView.findViewById(R.id.huiyizhangli_name);
				viewHolder.select_image=(ImageView) convertView.findViewById(R.id.select_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Rows are numbered from 1, for example position 0 shows "1".
			int idnum=position+1;
			viewHolder.huiyizhangli_number.setText(""+idnum);
			viewHolder.huiyizhangli_name.setText(totalArrayList.get(position).getContent());
			// getStatus and getResult must be non-null or equals throws. The marker is hidden in
			// the else branch because a recycled row may still show it from an earlier item.
			if(totalArrayList.get(position).getStatus().equals("1")){
				viewHolder.select_image.setVisibility(View.VISIBLE);
				if(totalArrayList.get(position).getResult().equals("1")){
					viewHolder.select_image.setBackgroundResource(R.drawable.zhilihiyi_cancel_image);
				}else{
					viewHolder.select_image.setBackgroundResource(R.drawable.zhilihiyi_mormal_image);
				}
			}else{
				viewHolder.select_image.setVisibility(View.GONE);
			}
			 
			 return convertView;
		}
	}
	
	
	/**
	 * Holds the number, name and marker views of one inflated row, stored as that row's tag.
	 */
	public class ViewHolder {
		private TextView huiyizhangli_number,huiyizhangli_name;
		private ImageView select_image;
	}

}
