/*
 * Shows one project task, in read-only or editable form, for the task id passed in the launching
 * intent. Each onResume requests the task detail and the project's milestones. Every response
 * comes back through showResult, which switches on the request id, stores the data in the
 * activity's lists and refreshes the matching views. Any detail response, successful or not, then
 * triggers the comment list request; posting or praising a comment also round-trips through
 * showResult. Picking a milestone and then a group moves the task, after which the screen returns
 * result 122 with positionTastid to its caller.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.NumberBean;
import cn.com.renvarex.mvc.model.PingLunListBean;
import cn.com.renvarex.mvc.model.ProjectInfoBean;
import cn.com.renvarex.mvc.model.TaskListBean;
import cn.com.renvarex.mvc.model.millStonesBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.DateUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.NoScrollListView;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListView;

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
 * Acts as its own Qry callback. The network tasks it starts report back through showResult(id,
 * object), with id set to the Static constant given to HttpQry, and through showSuggestMsg and
 * isSucceed.
 */
public class TeskInfoDetailActivity extends BaseActivity implements Qry, OnClickListener,XListView.IXListViewListener {
	
	private View contentView;
	private View contentView1;
	private ListView mListView;
	private NoScrollListView mListView2;
	private Handler mHandler;
	private Intent intent;
	private ShowProgressHide showProgress;
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	/**
	 * Holds the task detail response. Only element 0 is read, by setContent, the members click
	 * handler, the subtask popup item, ListAdapter and ListAdapter2. It is cleared and refilled on
	 * every successful detail response.
	 */
	private ArrayList<TaskListBean> totalArrayList=new ArrayList<TaskListBean>();
	/**
	 * Backs ListAdapter5 with the task's comments. Praise responses update the entry at positionid
	 * in place rather than reloading the list.
	 */
	private ArrayList<PingLunListBean> totalArrayList2=new ArrayList<PingLunListBean>();

	private DisplayImageOptions options;
	private ListAdapter listAdapter;
	public ListAdapter5 listAdapter5;
	/**
	 * The paging flags and counters are read only by onRefresh and onLoadMore. Those re-request
	 * the detail only while isSucceed is true, and clear it again afterwards.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	private boolean isRefresh = true;
	private int start = 0;
	private int end = 10;
	public String status="";
	private Commonality commonality;
	public int circlepositio=-1;
	
	public TextView task_name_text;
	public TextView task_project_name;
	private LinearLayout enter_project_propleliner;
	public NoScrollListView zirenwu_task_list;
	public NoScrollListView fujian_task_list;
	public EditText task_pingluncontent_text;
	public ImageView pinglun_sendlogo_image;
	public GridView task_project_chengyuan_gridview;
	public GridView task_project_tags_gridview;
	public TextView test_project_time;
	public TextView test_project_horse;
	public LinearLayout liner_changdu;
	public TextView task_detailinfo_text;
	private LinearLayout search_image_left;
	private LinearLayout test_project_lichengbei;
	public TextView lichengbei_title_text;
	
	private LinearLayout liner_goodstype;
	public Button item3;
	public Button item4;
	public ImageView item_imageView2;
	public ImageView item_imageView;
	public TextView item2;
	/**
	 * String extras default to "" so the later equals checks, such as show.equals("show"), work
	 * when the caller omits an extra.
	 */
	public String taskid="";
	public String projectname="";
	public String projectid="";
	public String lichengbeititle="";
	public String show="";
	private CustomizeToast customizeToast;
	private PopupWindow popupWindow1;
	private PopupWindow popupWindow11;
	public EditText timeyh_tzyuanyin_edit;
	public TextView cancel_timeyh_text;
	public TextView makesure_timeyh_text;
	public NoScrollListView lcb_taskinfo_list;
	public TextView project_lcb_cancel_text;
	public TextView project_lcb_sure_text;
	/**
	 * Filled by the milestone response. The milestone row opens its popup only when this list is
	 * non-empty, so taps before that response arrives do nothing.
	 */
	private ArrayList<millStonesBean> millStonesBean=new ArrayList<millStonesBean>();
	/**
	 * Groups of the milestone last tapped in the popup, filled by the gmProject response and shown
	 * through ListAdapter4.
	 */
	private ArrayList<ProjectInfoBean> totalArrayList3=new ArrayList<ProjectInfoBean>();
	public EditText circlerole_search;
	/**
	 * "0" by default. It becomes "1" when a child screen returns result code 121. From then on,
	 * the back key and both back icons finish with result 122 instead of going back through
	 * ScreenManager.
	 */
	public String edittype="0";
	/**
	 * Index into totalArrayList2 of the comment whose praise row was last tapped. The praise and
	 * cancel-praise responses use it to know which entry to update.
	 */
	public int positionid=-1;
	/**
	 * Row position supplied by the caller. It is echoed back in result intents so the caller can
	 * find the task it opened.
	 */
	public int positionTastid=0;
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_projectteskinfo);
		// Keeps the soft keyboard hidden when the screen opens, and lets the window resize when
		// the keyboard appears so the comment box is not covered.
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Shared image options for member avatars and comment avatars. Images are cached in memory
		// and on disc and decoded as RGB_565, and the same placeholder drawable shows while
		// loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast=new CustomizeToast(TeskInfoDetailActivity.this);
		intent = getIntent();
		// Each extra overwrites its field only when present. positionTastid falls back to 0 if the
		// extra is present but not an int.
		if (intent.hasExtra("taskid")) {
			taskid =  intent.getStringExtra("taskid");
		}
		if (intent.hasExtra("projectname")) {
			projectname=intent.getStringExtra("projectname");
		}
		if (intent.hasExtra("projectid")) {
			projectid=intent.getStringExtra("projectid");
		}
		if (intent.hasExtra("lichengbeititle")) {
			lichengbeititle=intent.getStringExtra("lichengbeititle");
		}	
		
		if (intent.hasExtra("positionTastid")) {
			positionTastid=intent.getIntExtra("positionTastid",0);
		}
		if (intent.hasExtra("show")) {
			show=intent.getStringExtra("show");
		}
		setTitle();
		initContent();
	}
	
	@Override
	protected void onResume() {
		 // Reloads the detail and the milestones on every return to this screen, so data changed
		 // on the edit or subtask screens is fetched again. Comments are not requested here; they
		 // follow the detail response in showResult.
		 getdbQuest();
		 getLiChengBei();
		super.onResume();
	}
	
	/**
	 * Binds the header and body views and registers this activity as click listener. setContent
	 * later fills these views, so this method must run first.
	 */
	private void setTitle(){
		ImageView button1=(ImageView)findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		
		item2=(TextView)findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item2.setText(getResources().getString(R.string.task_taskdetailtitle_string));

		
		item3=(Button)findViewById(R.id.item3);
		// 右边按纽
		item3.setOnClickListener(this);
		item3.setVisibility(View.GONE);
		item_imageView=(ImageView)findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.project_edit_image);
		item_imageView.setOnClickListener(this);
		// In read-only mode ("show") the edit and more icons are hidden, so neither the edit
		// screen nor the more popup can be opened.
		if(show.equals("show")){
			item_imageView.setVisibility(View.GONE);
		}else{
			item_imageView.setVisibility(View.VISIBLE);
		}
		
		item_imageView2=(ImageView)findViewById(R.id.item_imageView2);
		item_imageView2.setImageResource(R.drawable.task_more_image);
		item_imageView2.setOnClickListener(this);
		if(show.equals("show")){
			item_imageView2.setVisibility(View.GONE);
		}else{
			item_imageView2.setVisibility(View.VISIBLE);
		}
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		
		liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		 
		
		liner_changdu=(LinearLayout)findViewById(R.id.liner_changdu);
		test_project_lichengbei=(LinearLayout)findViewById(R.id.test_project_lichengbei);
		// Without this listener the milestone row ignores taps, so read-only mode cannot move the
		// task.
		if(!show.equals("show")){
		test_project_lichengbei.setOnClickListener(this);
		}
		
		task_name_text=(TextView)findViewById(R.id.task_name_text);
		task_project_chengyuan_gridview=(GridView)findViewById(R.id.task_project_chengyuan_gridview);
		task_project_tags_gridview=(GridView)findViewById(R.id.task_project_tags_gridview);
		test_project_time=(TextView)findViewById(R.id.test_project_time);
		test_project_horse=(TextView)findViewById(R.id.test_project_horse);
		task_detailinfo_text=(TextView)findViewById(R.id.task_detailinfo_text);
		enter_project_propleliner=(LinearLayout)findViewById(R.id.enter_project_propleliner);
		lichengbei_title_text=(TextView)findViewById(R.id.lichengbei_title_text);
		task_project_name=(TextView)findViewById(R.id.task_project_name);
		zirenwu_task_list=(NoScrollListView)findViewById(R.id.zirenwu_task_list);
		fujian_task_list=(NoScrollListView)findViewById(R.id.fujian_task_list);
		task_pingluncontent_text=(EditText)findViewById(R.id.task_pingluncontent_text);
		pinglun_sendlogo_image=(ImageView)findViewById(R.id.pinglun_sendlogo_image);
		pinglun_sendlogo_image.setOnClickListener(this);
		
		mListView2=(NoScrollListView)findViewById(R.id.xListView2);
		// Starts in the state where back returns through ScreenManager. Only a 121 result from a
		// child screen changes it.
		edittype="0";
	}
	
	private void initContent() {
		mListView =  (ListView) findViewById(R.id.xListView);
		mHandler = new Handler();
	}
	
	/**
	 * Precondition: totalArrayList holds at least one task. showResult calls this only after
	 * copying a non-empty detail list into it.
	 */
	private void setContent(){
		
		task_name_text.setText(totalArrayList.get(0).getName());
		task_project_name.setText(projectname);
       		lichengbei_title_text.setText(lichengbeititle);
		// Member ids and names are comma-separated strings split in parallel, so name i belongs to
		// id i. The grid is shown only when the id string is non-null and non-empty.
		if(totalArrayList.get(0).getMemberIds()!=null){
			if(!totalArrayList.get(0).getMemberIds().equals("")){
			task_project_chengyuan_gridview.setVisibility(View.VISIBLE);
		
		String[] memberid=totalArrayList.get(0).getMemberIds().split(",");
		String[] membername=totalArrayList.get(0).getMemberNames().split(",");
		
		LinearLayout.LayoutParams  params3 = (LinearLayout.LayoutParams) task_project_chengyuan_gridview.getLayoutParams();
		Display display = this.getWindowManager().getDefaultDisplay(); 
		Point size = new Point(); 
		display.getSize(size); 
		// The grid is sized from the screen width. On a 1080 px wide screen, width is 1080/7 =
		// 154; with 3 members the grid gets 3*154+30 = 492 px wide and 154-70 = 84 px high.
		// GridAdapter still shows at most two of them.
		int width = size.x/7; 
		System.out.print(""+width);
		params3.width=memberid.length*width+30;
		params3.height=width-70;
		task_project_chengyuan_gridview.setLayoutParams(params3);
		
		GridAdapter gridAdapter=new GridAdapter(memberid,membername);
		// Columns are capped at two to match GridAdapter.getCount. One member gives one column,
		// and five members give two.
		if(memberid.length>=2){
			task_project_chengyuan_gridview.setNumColumns(2);
		}else{
		task_project_chengyuan_gridview.setNumColumns(memberid.length);
		}
		task_project_chengyuan_gridview.setAdapter(gridAdapter);
			}else{
			task_project_chengyuan_gridview.setVisibility(View.GONE);
		}
		}else{
			task_project_chengyuan_gridview.setVisibility(View.GONE);
		}
		// A null end date shows as empty text instead of being passed to DateUtil.
		if(totalArrayList.get(0).getEstimateEndDate()!=null){
		test_project_time.setText(DateUtil.getTimeDelsfm(totalArrayList.get(0).getEstimateEndDate()));
		}else{
		test_project_time.setText("");
		}
		if(totalArrayList.get(0).getEstimateTime()!=null){
		// The estimate is shown as the time value followed by its unit string. A null estimate
		// shows "0H".
		test_project_horse.setText(totalArrayList.get(0).getEstimateTime()+totalArrayList.get(0).getEstimateUnit());
		}else{
		test_project_horse.setText("0H");	
		}
		// These two markup strings count as an empty description and show the placeholder text.
		if(totalArrayList.get(0).getStory()!=null&&!totalArrayList.get(0).getStory().equals("<div><br></div>")&&!totalArrayList.get(0).getStory().equals("<div></div>")){
		// The description is HTML markup, so it is rendered through Html.fromHtml rather than
		// shown as raw tags.
		task_detailinfo_text.setText(Html.fromHtml(totalArrayList.get(0).getStory()));
		}
		else{
		task_detailinfo_text.setText(getResources().getString(R.string.task_zwxxxxtitle_string));	
		}
		// Tag names are comma-separated entries. GridAdapter2 splits each one further at "@" into
		// text and color.
		if(totalArrayList.get(0).getTagNames()!=null){
			if(!totalArrayList.get(0).getTagNames().equals("")){
		task_project_tags_gridview.setVisibility(View.VISIBLE);
		String[] memberid=totalArrayList.get(0).getTagNames().split(",");
	
		LinearLayout.LayoutParams  params3 = (LinearLayout.LayoutParams) task_project_tags_gridview.getLayoutParams();
		Display display = this.getWindowManager().getDefaultDisplay(); 
		Point size = new Point(); 
		display.getSize(size); 
		// The tag grid is sized from a quarter of the screen width. On a 1080 px screen, width is
		// 270; three tags give 3*270-50 = 760 px wide and 270-70 = 200 px high. Setting the column
		// count to the tag count keeps all tags in one row.
		int width = size.x/4; 
		System.out.print(""+width);
		params3.width=memberid.length*width-50;
		params3.height=width-70;
		task_project_tags_gridview.setLayoutParams(params3);
		
		GridAdapter2 gridAdapter=new GridAdapter2(memberid);
		task_project_tags_gridview.setNumColumns(memberid.length);
		task_project_tags_gridview.setAdapter(gridAdapter);
			}else{
		task_project_tags_gridview.setVisibility(View.GONE);		
			}
		}else{
		task_project_tags_gridview.setVisibility(View.GONE);
		}
		
		
		
		// Opens the member list screen with NumberBean entries built pairwise from the id and name
		// strings. It reads totalArrayList when tapped, so it reflects the latest detail response.
		// It expects the name list to have at least as many entries as the id list.
		enter_project_propleliner.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(totalArrayList.get(0).getMemberIds()!=null&&!totalArrayList.get(0).getMemberIds().equals("")){
					List<NumberBean> members=new ArrayList<NumberBean>();
					String[] memberid=totalArrayList.get(0).getMemberIds().split(",");
					String[] membername=totalArrayList.get(0).getMemberNames().split(",");
					
					for(int i=0;i<memberid.length;i++){
						NumberBean number=new NumberBean();
						number.setMemberName(""+membername[i]);
						number.setMemberId(""+memberid[i]);
						members.add(number);
					}
					
					Intent intent=new Intent(TeskInfoDetailActivity.this,CircleChengYuan_Activity.class);
					intent.putExtra("people", "people");
					Bundle bundle=new Bundle();
					bundle.putSerializable("menber", (Serializable)members);
					intent.putExtras(bundle);
					ScreenManager.getScreenManager().StartPage(TeskInfoDetailActivity.this, intent, true);	
				}
			
				
			}
		});
		
		
		// Subtasks and attachments each get their list only when the detail carries a non-empty
		// collection; otherwise the list view is hidden. Both adapters read totalArrayList.get(0)
		// directly instead of a copy.
		if(totalArrayList.get(0).getProjectTaskChecks()!=null){
		if(totalArrayList.get(0).getProjectTaskChecks().size()>0){
			zirenwu_task_list.setVisibility(View.VISIBLE);
			ListAdapter listAdapter=new ListAdapter();
			zirenwu_task_list.setAdapter(listAdapter);
		}else{
			zirenwu_task_list.setVisibility(View.GONE);
		}
		}else{
		zirenwu_task_list.setVisibility(View.GONE);
		}
		if(totalArrayList.get(0).getAffixs()!=null){
		if(totalArrayList.get(0).getAffixs().size()>0){
			fujian_task_list.setVisibility(View.VISIBLE);
			ListAdapter2 listAdapter=new ListAdapter2();
			fujian_task_list.setAdapter(listAdapter);
		}else{
			fujian_task_list.setVisibility(View.GONE);
		}
		}else{
		fujian_task_list.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					getdbQuest();
					isSucceed = false;
				}
				onLoad();
			}
		});

	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					start++;
					getdbQuest();
					isSucceed = false;
					isLoadMore = true;
				}
				onLoad();
			}
		});
	}
	
	private void onLoad() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		df.format(new Date(System.currentTimeMillis()));
	}

	private void onResetLoad() {
	}


	@Override
	public void doQuery() {

	}

	
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_image_left:
			if(edittype.equals("0")){
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			}else{
			 Intent intent = new Intent();
			 intent.putExtra("positionTastid", positionTastid);
			 setResult(122,intent);
			 finish();
			}
			
			break;
		case R.id.item1:
			if(edittype.equals("0")){
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			}else{
			 Intent intent = new Intent();
			 intent.putExtra("positionTastid", positionTastid);
			 setResult(122,intent);
			 finish();
			}
			break;
		case R.id.item_imageView2:
			
			showPopwindow();
			break;
			
		case R.id.item_imageView:
			// The edit screen receives the same task, project and position identifiers this screen
			// was opened with. When this screen resumes, onResume reloads the detail.
			Intent intent=new Intent(TeskInfoDetailActivity.this,EditTeskInfoDetailActivity.class);
			intent.putExtra("taskid", taskid);
			intent.putExtra("projectid", projectid);
			intent.putExtra("positionTastid",positionTastid);
			ScreenManager.getScreenManager().StartPage(TeskInfoDetailActivity.this, intent, true);
			break;
			
		case R.id.test_project_lichengbei:
			// Does nothing until the milestone response has filled millStonesBean with at least
			// one entry.
			if(millStonesBean.size()>0){
			showPopwindowLCB();
			}
			break;
		case R.id.pinglun_sendlogo_image:
			commintSunmit();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Requests the project's milestones (URL base + projectid + "/group", empty params). The
	 * response arrives in showResult under Static.gmProjectlcb and only refills millStonesBean.
	 */
	public void getLiChengBei() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, TeskInfoDetailActivity.this, 
				TeskInfoDetailActivity.this, false, true)
				.execute(new HttpQry("GET", Static.gmProjectlcb,Static.urlgmProjectlcb+projectid+ "/group", params, (File[]) null));
	}
	
	/**
	 * Empty input shows a toast and sends nothing. Otherwise the text is wrapped in a div, so "ok"
	 * is posted as "<div>ok</div>", with sourceType "1", this taskid and type "2". The same 1 and
	 * 2 values appear as path segments in pingLun's list URL. ListAdapter5 strips the div tags
	 * again when showing comments.
	 */
	public void commintSunmit() {
		if (task_pingluncontent_text.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.task_seanplxxinfo_string));
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("sourceType", "1");
			params.put("sourceId", taskid);
			params.put("type", "2");
			params.put("content", "<div>"+task_pingluncontent_text.getText().toString()+"</div>");
			new LLAsyPostJsonTask("1", false, TeskInfoDetailActivity.this,
					TeskInfoDetailActivity.this, true, true)
					.execute(new HttpQry("POST",
							Static.comment, Static.urlcomment, params, (String) null));

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if(keyCode== KeyEvent.KEYCODE_BACK){
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(edittype.equals("0")){
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			}else{
			 Intent	intent = new Intent();
			 intent.putExtra("positionTastid", positionTastid);
			 setResult(122,intent);
			 finish();
			}
			break;
		default:
			break;
		}
		}else{
			handled=super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	/**
	 * Builds a new full-width popup from the bottom each time it is opened. The empty
	 * BitmapDrawable background together with outside-touchable lets a tap outside dismiss it. The
	 * second setSoftInputMode call replaces the first.
	 */
	private void showPopwindow() {
		 contentView =  LayoutInflater.from(	TeskInfoDetailActivity.this).inflate(	R.layout.pop_taskinfo_more, null);
         popupWindow1 = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
         popupWindow1.setFocusable(true);
         popupWindow1.setBackgroundDrawable(new BitmapDrawable());
         popupWindow1.setOutsideTouchable(true);
         popupWindow1.setTouchable(true);
         popupWindow1.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
         popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
         popupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);
         popupWindow1.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
         TextView project_lie_cancel_text=(TextView)contentView.findViewById(R.id.project_lie_cancel_text);
         project_lie_cancel_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow1.dismiss();
			}
		});
         TextView project_add_lichengbei_text=(TextView)contentView.findViewById(R.id.project_add_lichengbei_text);
         project_add_lichengbei_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow1.dismiss();
				
				// Guards against opening the subtask screen before any detail has loaded, since it
				// reads element 0.
				if(totalArrayList.isEmpty()){
					return;
				}
				Intent intent=new Intent(TeskInfoDetailActivity.this,ProjectZiTask_Activity.class);
				intent.putExtra("taskid", taskid);
				Bundle bundle=new Bundle();
				// The subtask screen receives the current subtask list of the loaded task as a
				// serializable extra, along with the task id.
				bundle.putSerializable("zitask", (Serializable)totalArrayList.get(0).getProjectTaskChecks());
				intent.putExtras(bundle);
				ScreenManager.getScreenManager().StartPage(TeskInfoDetailActivity.this, intent, true);
			}
		});
         TextView project_delete_text=(TextView)contentView.findViewById(R.id.project_delete_text);
         project_delete_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow1.dismiss();
			}
		});
	}
	
	/**
	 * Lists the loaded milestones through ListAdapter3. Tapping one requests its groups, and the
	 * gmProject response then swaps this same list view to ListAdapter4. lcb_taskinfo_list must
	 * therefore be assigned here before that response arrives.
	 */
	private void showPopwindowLCB() {
		 contentView1 =  LayoutInflater.from(	TeskInfoDetailActivity.this).inflate(	R.layout.pop_taskinfo_lcb, null);
        popupWindow11 = new PopupWindow(contentView1, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow11.setFocusable(true);
        popupWindow11.setBackgroundDrawable(new BitmapDrawable());
        popupWindow11.setOutsideTouchable(true);
        popupWindow11.setTouchable(true);
        popupWindow11.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow11.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow11.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow11.showAtLocation(contentView1, Gravity.BOTTOM, 0, 0);
        lcb_taskinfo_list=(NoScrollListView)contentView1.findViewById(R.id.lcb_taskinfo_list);
        ListAdapter3  list3=new ListAdapter3(millStonesBean);
        lcb_taskinfo_list.setAdapter(list3);
        TextView project_lcb_cancel_text=(TextView)contentView1.findViewById(R.id.project_lcb_cancel_text);
        project_lcb_cancel_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow11.dismiss();
			}
		});
        TextView project_lcb_sure_text=(TextView)contentView1.findViewById(R.id.project_lcb_sure_text);
        project_lcb_sure_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow11.dismiss();
			}
		});
	}
	
	protected CustomizeDialog m_updateDlg = null;
	/**
	 * Shows a confirmation dialog. Its confirm button only dismisses the dialog, and the other
	 * button is set up as a cancel button by CustomizeDialog.
	 */
	public void DeleteItem(){
		m_updateDlg = new CustomizeDialog(TeskInfoDetailActivity.this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));
		m_updateDlg.setLeftButton(R.string.common_ok_makesure,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}
	
	
	@Override
	public void showResult(int id, Object object) {
		if(id==Static.gmProjectTaskdetail){
			Commonality commonality=(Commonality)object;
             if(commonality!=null){
            	if(commonality.getCode()==1){
            		// The old detail is cleared only on a successful response, so a failed reload
            		// keeps the previous task on screen.
            		totalArrayList.clear();
            		 if(commonality.getTaskListBean().size()!=0){
                		 int size=commonality.getTaskListBean().size();
           		    for(int i=0;i<size;i++){
           		    	totalArrayList.add(commonality.getTaskListBean().get(i));
           		    }
           		    setContent();
            		 }else{
                		 linkDead();
            		 }
            	}
             }else{
            	 linkDead();
             }
             // Runs after any detail response, including a null one, so the comment list is
             // requested once per detail load.
             pingLun();
		}
		
		
		if(id==Static.commentslist){
			Commonality commonality=(Commonality)object;
             if(commonality!=null){
            	if(commonality.getCode()==1){
            		totalArrayList2.clear();
            		 // A fresh ListAdapter5 is attached only when comments came back. The list is
            		 // replaced in full each time, not appended to.
            		 if(commonality.getPingLunListBean().size()!=0){
                		 int size=commonality.getPingLunListBean().size();
           		    for(int i=0;i<size;i++){
           		    	totalArrayList2.add(commonality.getPingLunListBean().get(i));
           		    }
           		    listAdapter5=new ListAdapter5();
           		    mListView2.setAdapter(listAdapter5);
            		 }else{
                		 linkDead();
            		 }
            	}
             }else{
            	 linkDead();
             }
		}
		
		if(id==Static.comment){
			Commonality commonality=(Commonality)object;
             if(commonality!=null){
            	if(commonality.getCode()==1){
            		// After a successful post, the input is cleared, its hint restored and the
            		// whole comment list fetched again so the new comment appears.
            		task_pingluncontent_text.setText("");
            		 task_pingluncontent_text.setHint(getResources().getText(R.string.task_pingluninfotitle_string));
              		 pingLun();
            	}
             }else{
            	 linkDead();
             }
		}	
		
		
		if(id==Static.commentzan){
			Commonality commonality=(Commonality)object;
             if(commonality!=null){
            	if(commonality.getCode()==1){
            		// Marks the tapped comment as praised and raises its string count by one, for
            		// example "4" becomes "5". It relies on positionid still pointing at the row
            		// that sent the request, and on the count being a plain integer string.
            		totalArrayList2.get(positionid).setMyPraise("true");
            		totalArrayList2.get(positionid).setPraiseCount(""+(Integer.parseInt(totalArrayList2.get(positionid).getPraiseCount())+1));
            		listAdapter5.notifyDataSetChanged();
            	}
             }else{
            	 linkDead();
             }
		}	
		
		if(id==Static.commentcancelzan){
			Commonality commonality=(Commonality)object;
             if(commonality!=null){
            	if(commonality.getCode()==1){
            		// Mirror of the praise branch: it clears the praised flag and lowers the count
            		// by one, for example "5" becomes "4".
            		totalArrayList2.get(positionid).setMyPraise("false");
            			totalArrayList2.get(positionid).setPraiseCount(""+(Integer.parseInt(totalArrayList2.get(positionid).getPraiseCount())-1));
            			listAdapter5.notifyDataSetChanged();
            	}
             }else{
            	 linkDead();
             }
		}	
		
		if(id==Static.moveFree){
			Commonality commonality=(Commonality)object;
             if(commonality!=null){
            	if(commonality.getCode()==1){
            		// A successful move ends this screen with result 122 and positionTastid, so
            		// the caller can update the task's row.
            		Intent intent = new Intent();
            		intent.putExtra("positionTastid", positionTastid);
            		setResult(122, intent);
            		finish();
            	}
             }else{
            	 linkDead();
             }
		}	
		
		if(id==Static.gmProjectlcb){
			Commonality commonality=(Commonality)object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					// Replaces the milestone list on success without touching any view. The list
					// is used the next time the milestone popup opens.
					millStonesBean.clear();
					if(commonality.getMillStonesBean().size()!=0){
						int size=commonality.getMillStonesBean().size();
						for(int i=0;i<size;i++){
							millStonesBean.add(commonality.getMillStonesBean().get(i));
						}
					}
				}
			}
		}	
		
		if(id==Static.gmProject){
			Commonality commonality=(Commonality)object;
			// Unlike the other branches, this one does not check getCode(). Any non-null response
			// replaces the group list, and a non-empty one replaces the popup list's adapter.
			if(commonality!=null){
				totalArrayList3.clear();
				if(commonality.getProjectInfoBean().size()!=0){
					int size=commonality.getProjectInfoBean().size();
					for(int i=0;i<size;i++){
						totalArrayList3.add(commonality.getProjectInfoBean().get(i));
					}
					ListAdapter4  list4=new ListAdapter4(totalArrayList3);
               lcb_taskinfo_list.setAdapter(list4);
				}
				
			}
		}
		
	}
	/**
	 * Requests the task's comments: the URL is the base, then "1/", taskid, and the fixed segments
	 * "2/0/20". The response is handled in showResult under Static.commentslist.
	 */
	public void pingLun(){
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", false, TeskInfoDetailActivity.this, TeskInfoDetailActivity.this, false, true)
		.execute(new HttpQry("GET", Static.commentslist,Static.urlcommentslist+"1/"+taskid+"/2/0/20", params, (File[]) null ));
	}

	
	/**
	 * Requests the task detail (URL base + taskid + "/detail"). The response fills totalArrayList
	 * and calls setContent through showResult.
	 */
	private void getdbQuest(){
		Map<String, String> params6 = new HashMap<String, String>();
		new LLAsyPostImageTask("6", true, TeskInfoDetailActivity.this, TeskInfoDetailActivity.this, true, true)
		.execute(new HttpQry("GET", Static.gmProjectTaskdetail, Static.urlgmProjectTaskdetail+taskid+"/detail", params6, (File[]) null));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		linkDead();
		onResetLoad();
	}

	private void linkDead() {
	}

	@Override
	public void hideSuggestMsg() {

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(data!=null){
			switch (resultCode) {
			case 1:
				int positionTastid = data.getExtras().getInt("positionTastid");
				 Intent intent = new Intent();
				 intent.putExtra("positionTastid", this.positionTastid);
				 setResult(7,intent);
				 finish();
				break;
			case 2:
				getdbQuest();
				break;
			case 121:
				edittype="1";
				break;
			default:
				break;
			}
		}
		
	}

	/**
	 * Caches one comment row's views in the row's tag, so recycled rows skip findViewById.
	 */
	public class ViewHolder5 {
		private TextView taskpl_name_text;
		private TextView taskpl_time_text;
		private TextView taskpl_info_title;
		private TextView taskpl_count_text;
		private ImageView taskpl_photo_image;
		private LinearLayout taskpl_dianzan_liner;
		private ImageView taskpl_dianzan_image;
	}

	/**
	 * Comment rows backed by totalArrayList2. Binding also normalizes each entry's praise flag,
	 * and each row's praise button starts a network request.
	 */
	class ListAdapter5 extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList2.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder5 viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder5();
				convertView = LayoutInflater.from(TeskInfoDetailActivity.this).inflate(
						R.layout.adapter_taskpinglunlist, null);
				viewHolder.taskpl_name_text = (TextView) convertView.findViewById(R.id.taskpl_name_text);
				viewHolder.taskpl_time_text = (TextView) convertView.findViewById(R.id.taskpl_time_text);
				viewHolder.taskpl_info_title = (TextView) convertView.findViewById(R.id.taskpl_info_title);
				viewHolder.taskpl_count_text = (TextView) convertView.findViewById(R.id.taskpl_count_text);
				viewHolder.taskpl_photo_image = (ImageView) convertView.findViewById(R.id.taskpl_photo_image);
				viewHolder.taskpl_dianzan_liner  = (LinearLayout) convertView.findViewById(R.id.taskpl_dianzan_liner );
				viewHolder.taskpl_dianzan_image  = (ImageView) convertView.findViewById(R.id.taskpl_dianzan_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder5) convertView.getTag();
			}

			// Each comment needs a non-null player, date and content. The content has its div tags
			// stripped before HTML rendering, so "<div>ok</div>" shows as "ok".
			viewHolder.taskpl_name_text.setText(totalArrayList2.get(position).getGmPlayer().getName());
			viewHolder.taskpl_time_text.setText(DateUtil.getTimeDelSs(totalArrayList2.get(position).getCurDate()));
			viewHolder.taskpl_info_title.setText(Html.fromHtml(totalArrayList2.get(position).getContent().replace("<div>", "")
					.replace("</div>", "")));
			viewHolder.taskpl_count_text.setText(totalArrayList2.get(position).getPraiseCount());
			// The avatar URL is built from the commenting player's id and loaded with the shared
			// image options.
			mImagerLoader.displayImage(
					Static.getImgUrl(totalArrayList2.get(position).getGmPlayer().getId()), viewHolder.taskpl_photo_image,
					options);

			// Any praise flag other than "true", including null, is written back as "false". The
			// click handler can then treat the entry as unpraised.
			if(totalArrayList2.get(position).getMyPraise()!=null&&totalArrayList2.get(position).getMyPraise().equals("true")){
				viewHolder.taskpl_dianzan_image.setImageResource(R.drawable.dianzan_imagepressed);
			}else{
				viewHolder.taskpl_dianzan_image.setImageResource(R.drawable.dianzan_image);
				totalArrayList2.get(position).setMyPraise("false");
			}
			
			// A new listener is set on every bind, capturing this row's position. It first records
			// positionid so the response updates the right entry. A praised comment posts a cancel
			// to a URL ending in id + "/5/cancelPraise"; otherwise a praise is posted. Both send
			// sourceType "5" and type "1". The icon and count change only when the response
			// arrives.
			viewHolder.taskpl_dianzan_liner.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					positionid=position;
		             if(totalArrayList2.get(position).getMyPraise()!=null&&totalArrayList2.get(position).getMyPraise().equals("true")){

			             Map<String, Object> params = new HashMap<String, Object>();
						   params.put("sourceType", "5");
						   params.put("sourceId", totalArrayList2.get(position).getId());
						   params.put("type", "1");
							new LLAsyPostJsonTask("1", false, TeskInfoDetailActivity.this,
									TeskInfoDetailActivity.this, true, true)
									.execute(new HttpQry("POST",Static.commentcancelzan, Static.urlcommentcancelzan+
											totalArrayList2.get(position).getId()+"/5/cancelPraise", params, (String) null));
	             }else{
	            	 
		             Map<String, Object> params = new HashMap<String, Object>();
					   params.put("sourceType", "5");
					   params.put("sourceId", totalArrayList2.get(position).getId());
					   params.put("type", "1");
						new LLAsyPostJsonTask("1", false, TeskInfoDetailActivity.this,
								TeskInfoDetailActivity.this, true, true)
								.execute(new HttpQry("POST",
										Static.commentzan, Static.urlcommentzan, params, (String) null));
	             }
					
				}
			});
			
			return convertView;
		}
	}
	
	@Override
	public void showSuggestMsg() {
			showProgress = ShowProgressHide.getInstance(TeskInfoDetailActivity.this, 
					getResources().getString(R.string.loading));
			handler.post(new Runnable() {
				@Override
		public void run() {		
        showProgress.showProgressHide( TeskInfoDetailActivity.this);
		}
	});
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Acts only on ACTION_DOWN. Every event is still passed on to super.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {

				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Returns true only when there is a focused view and the touch falls outside its bounds in
	 * window coordinates. Example: a field at left 0, top 1500, 900 wide and 120 tall; a touch at
	 * (450, 1550) is inside and returns false, while (450, 800) returns true. The comparisons are
	 * strict, so a touch exactly on an edge counts as outside.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击在焦点视图内，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 没有焦点视图则忽略
		return false;
	}
	
	/**
	 * 隐藏软键盘
	 */
	private void hideKeyboard(IBinder token) {
		// A null token, from a view not attached to a window, leaves the keyboard alone.
		// HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	
	/**
	 * Moves the task by posting the column id, group id, project id and task id as query
	 * parameters in the URL. A successful response in showResult finishes this screen with result
	 * 122.
	 */
	public void getChangeColour(String columnId,String groupId) {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, TeskInfoDetailActivity.this, 
				TeskInfoDetailActivity.this, false, true)
				.execute(new HttpQry("POST", Static.moveFree,Static.urlmoveFree+"columnId="+columnId
						+"&groupId="+groupId+"&projectId="+projectid+"&taskId="+taskid, params, (File[]) null));
	}
	
	/**
	 * Requests the groups of one milestone (projectid + "/gmProjectGroup/" + the milestone id).
	 * The response replaces the popup list with ListAdapter4.
	 */
	public void getPeojectGroup(String stormid) {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, TeskInfoDetailActivity.this, 
				TeskInfoDetailActivity.this, false, true)
				.execute(new HttpQry("GET", Static.gmProject,
						Static.urlgmProject+ projectid+"/gmProjectGroup/"+stormid, params, (File[]) null));
	}
	
	public class ViewHolder4 {
		private TextView project_lcbname_text;
	}

	/**
	 * Group rows for the milestone popup. Tapping a row moves the task using that group's id and
	 * its project group id.
	 */
	class ListAdapter4 extends BaseAdapter {
		private List<ProjectInfoBean> norms;

		public ListAdapter4(List<ProjectInfoBean> norms) {
			this.norms = norms;
		}

		@Override
		public int getCount() {
			return norms.size();
		}

		@Override
		public Object getItem(int position) {
			return norms.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder4 viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder4();
				convertView = LayoutInflater.from(TeskInfoDetailActivity.this).inflate(
						R.layout.adapter_lichengbeichange, null);
				viewHolder.project_lcbname_text = (TextView) convertView.findViewById(R.id.project_lcbname_text);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder4) convertView.getTag();
			}

			viewHolder.project_lcbname_text.setText(norms.get(position).getName());
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getChangeColour(norms.get(position).getId(),norms.get(position).getProjectGroupId());
				}
			});
			
			return convertView;
		}
	}
	
	public class ViewHolder3 {
		private TextView project_lcbname_text;
	}

	/**
	 * Milestone rows for the popup. Tapping a row asks for that milestone's groups rather than
	 * moving the task directly.
	 */
	class ListAdapter3 extends BaseAdapter {
		private List<millStonesBean> norms;

		public ListAdapter3(List<millStonesBean> norms) {
			this.norms = norms;
		}

		@Override
		public int getCount() {
			return norms.size();
		}

		@Override
		public Object getItem(int position) {
			return norms.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder3 viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder3();
				convertView = LayoutInflater.from(TeskInfoDetailActivity.this).inflate(
						R.layout.adapter_lichengbeichange, null);
				viewHolder.project_lcbname_text = (TextView) convertView.findViewById(R.id.project_lcbname_text);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder3) convertView.getTag();
			}

			viewHolder.project_lcbname_text.setText(norms.get(position).getName());
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getPeojectGroup(norms.get(position).getId());
				}
			});
			
			return convertView;
		}
	}

	public class ViewHolder15 {
		private TextView task_taginfo_text;
	}

	/**
	 * Tag cells, one per comma-separated tag entry.
	 */
	class GridAdapter2 extends BaseAdapter {
		public String[] memberid;
		public GridAdapter2(String[] memberid) {
			this.memberid = memberid;
		}

		@Override
		public int getCount() {
			return memberid.length;
		}

		@Override
		public Object getItem(int position) {
			return memberid[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder15 viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder15();
				convertView = LayoutInflater.from(TeskInfoDetailActivity.this).inflate(
						R.layout.adapter_tesktags, null);
				viewHolder.task_taginfo_text  = (TextView) convertView.findViewById(R.id.task_taginfo_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder15) convertView.getTag();
			}
			
			// Each entry is "text@color". For example, "Urgent@#ff0000" shows "Urgent" on a red
			// background. The color part must be a string Color.parseColor accepts; an empty color
			// or the literal "null" falls back to #eeeeee. Entries without an "@" part get only
			// the grey background and no text.
			String[] taginfo=(""+memberid[position]).split("@");
			if(taginfo!=null&&taginfo.length>1){
				int lengthsize=taginfo[0].length();
				System.out.print(""+lengthsize);
				viewHolder.task_taginfo_text.setText(""+taginfo[0]);
				String colorvalue=""+taginfo[1];
				System.out.print(""+colorvalue);
				if(colorvalue!=null&&!colorvalue.equals("null")&&!colorvalue.equals("")){
					viewHolder.task_taginfo_text.setBackgroundColor(Color.parseColor(colorvalue));	
				}else{
					viewHolder.task_taginfo_text.setBackgroundColor(Color.parseColor("#eeeeee"));
				}
				
			}else{
				viewHolder.task_taginfo_text.setBackgroundColor(Color.parseColor("#eeeeee"));		
			}
			
			return convertView;
		}
	}
	
	public class ViewHolder1 {
		private TextView project_teskname_text;
		private ImageView image_item;
	}

	/**
	 * Member cells. getCount caps the grid at two cells, so five members still show only the first
	 * two.
	 */
	class GridAdapter extends BaseAdapter {
		public String[] memberid;
		public String[] membername;
		public GridAdapter(String[] memberid,String[] membername) {
			this.memberid = memberid;
			this.membername = membername;
		}

		@Override
		public int getCount() {
			return memberid.length<2?memberid.length:2;
		}

		@Override
		public Object getItem(int position) {
			return memberid[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder1 viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder1();
				convertView = LayoutInflater.from(TeskInfoDetailActivity.this).inflate(
						R.layout.adapter_projectitem, null);
				viewHolder.image_item  = (ImageView) convertView.findViewById(R.id.image_item);
				viewHolder.project_teskname_text  = (TextView) convertView.findViewById(R.id.project_teskname_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder1) convertView.getTag();
			}
			// The avatar URL is built from the member id, and the name comes from the same index
			// of the parallel name array.
			String imageurl=""+memberid[position];
			mImagerLoader.displayImage(Static.getImgUrl(imageurl),
					viewHolder.image_item, options);
			viewHolder.project_teskname_text.setText(""+membername[position]);
			return convertView;
		}
	}
	
	
	
	
	public class ViewHolder2 {
		private TextView fujian_image_text;
		private ImageView fujian_logo_image;
	}

	/**
	 * Attachment rows read directly from the loaded task's affix list.
	 */
	class ListAdapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.get(0).getAffixs().size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(0).getAffixs().get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder2();
				convertView = LayoutInflater.from(TeskInfoDetailActivity.this).inflate(
						R.layout.adapter_projectfujiantask, null);
				viewHolder.fujian_image_text = (TextView) convertView.findViewById(R.id.fujian_image_text);
				viewHolder.fujian_logo_image = (ImageView)convertView.findViewById(R.id.fujian_logo_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}
			
			// Only the first row shows the attachment icon. Later rows use INVISIBLE instead of
			// GONE, so their text stays aligned with the first row.
			if(position==0){
				viewHolder.fujian_logo_image.setVisibility(View.VISIBLE);
			}else{
				viewHolder.fujian_logo_image.setVisibility(View.INVISIBLE);
			}

			viewHolder.fujian_image_text.setText(totalArrayList.get(0).getAffixs().get(position).getName());
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Builds a showFile URL for every attachment of the task, so the pager can
					// swipe through all of them. It opens at the tapped row's index. Wrapping the
					// list in an ItemEntity and reading it back at index 0 yields that same list.
					int i=0;
					Intent intent = new Intent(TeskInfoDetailActivity.this, ImagePagerActivity.class);
					ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
						ArrayList<String> urls_2 = new ArrayList<String>();
						for (int i2 = 0; i2 < totalArrayList.get(0).getAffixs().size(); i2++) {
							String urlimage=Static.getImgUrlMsg("/hola/affix/"+totalArrayList.get(0).getAffixs().get(i2).getId()+"/showFile");
							urls_2.add(urlimage);
						}
						ItemEntity entity3 = new ItemEntity("", "", "", urls_2);
						itemEntities.add(entity3);
					ItemEntity itemEntity = itemEntities.get(i);
					ArrayList<String> imageUrls = itemEntity.getImageUrls();
					intent.putExtra("image_urls", imageUrls);
					intent.putExtra("image_index",position);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
	
	public class ViewHolder {
		private TextView zi_task_name;
	}

	/**
	 * Subtask rows, showing each check's name from the loaded task.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.get(0).getProjectTaskChecks().size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(0).getProjectTaskChecks().get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(TeskInfoDetailActivity.this).inflate(
						R.layout.adapter_projectszitask, null);
				viewHolder.zi_task_name = (TextView) convertView.findViewById(R.id.zi_task_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.zi_task_name.setText(totalArrayList.get(0).getProjectTaskChecks().get(position).getName());
			
			return convertView;
		}
	}
	
	
}
