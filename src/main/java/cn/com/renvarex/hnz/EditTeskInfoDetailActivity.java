/*
 * Shows one project task for editing on Android. At setup it reads the task id, project id and
 * list position from the launching intent and requests the task detail over HTTP. It then fills
 * the name, members, deadline, workload, description, subtask count and tags from the first
 * returned bean. A save sends the edited fields as a PUT JSON body. Removing or adding a member,
 * removing a tag and deleting the task are each separate requests, and every reply arrives in
 * showResult keyed by a request id from Static. A code-1 reply either fetches the detail again to
 * refresh the screen or sets a result code and finishes. Child screens for members, workload,
 * subtasks and tags report back through onActivityResult by result code. Handlers that read
 * element 0 of totalArrayList need a detail reply to have filled it first.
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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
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
import cn.com.renvarex.mvc.model.TaskListBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
import cn.com.renvarex.util.DateUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.KCalendar;
import cn.com.renvarex.wight.KCalendar.OnCalendarClickListener;
import cn.com.renvarex.wight.KCalendar.OnCalendarDateChangedListener;
import cn.com.renvarex.wight.ShowProgressHide;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the Qry callback for the async HTTP tasks it starts and as the click listener for its
 * own header and form views.
 */
public class EditTeskInfoDetailActivity extends BaseActivity implements Qry,OnClickListener{
	public GridView task_project_chengyuan_gridview,task_project_tags_gridview;
	private int start = 0;
	private int end = 10;
	private ListView mListView;
	/**
	 * Holds the task beans from the most recent detail reply; only index 0 is ever read, and every
	 * click handler that uses it needs the list to be non-empty.
	 */
	private ArrayList<TaskListBean> totalArrayList = new ArrayList<TaskListBean>();
	public String status="";
	private Handler mHandler;
	private Commonality commonality;
	private ShowProgressHide showProgress;
	private LinearLayout back_image_left,enter_project_propleliner,menu_image_right,select_jiezhitime_liner,jiezitime_taskedit_liner,search_image_left, chengyuan_show_liner,project_people_liner,task_workload_liner,test_zitask_liner,liner_goodstype;
	public TextView item2,project_task_tags_text,task_jiezidate_text,task_workload_text,task_zitask_text,value_type_text;
	public EditText task_editname_text,task_detailinfo_edit;//任务名称//工作内容详情
	private DisplayImageOptions options;
	public LinearLayout liner_changdu,topclick_deletetask_liner;
	public ImageView enter_select_cyimage,item_imageView,item_imageView2;
	public Button item3,item4;//保存
	public int circlepositio=-1;
	/**
	 * List position handed in by the caller; it is sent back unchanged when the task is deleted.
	 */
	public int positionTastid=0;
	private CustomizeToast customizeToast;
	public String taskid="";
	public String projectid="";
	private Intent intent;
	String date = null;
	String date2 = null;
	/**
	 * These four workload fields are set from the task in setContent or from the workload screen's
	 * result (code 111), and saveTaskInfo reads them.
	 */
	public String workload_value="";//工作量
	/**
	 * Unit kept when the task has no estimate time, so the label shows this default.
	 */
	public String workloadtype_value="H";//工时
	public String workfzr_value="";//负责人
	public String workpgtool_value="";//评估工具
	/**
	 * Comma-joined tag ids and names that remain after a tag tap; saveTaskInfo sends them only for
	 * type 1, and both are reset to "" after each detail reply.
	 */
	public String tagsidinfo="";//tagsid
	public String tagsnameinfo="";//tagname
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_projecteditteskinfo);
		// Image options for the member avatars: cached in memory and on disk, decoded as RGB_565
		// (2 bytes per pixel instead of 4), with the same placeholder while loading, for an empty
		// URL and on failure.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.main_myinfo_image)
		.showImageForEmptyUri(R.drawable.main_myinfo_image)
		.showImageOnFail(R.drawable.main_myinfo_image)
		.build();
		
		customizeToast = new CustomizeToast(this);
		// Missing extras keep their defaults ("" and 0), so the detail URL is still built, just
		// without an id.
		intent=getIntent();
		if(intent.hasExtra("taskid")){
			taskid=intent.getStringExtra("taskid");
		}
		if(intent.hasExtra("projectid")){
			projectid=intent.getStringExtra("projectid");
		}
		if(intent.hasExtra("positionTastid")){
			positionTastid=intent.getIntExtra("positionTastid",0);
		}
		// The views are bound before getdbQuest runs, because its reply calls setContent, which
		// writes into them.
		setTitle();
		initContent();
		getdbQuest();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);

		item2 = (TextView) this.findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item2.setText(getResources().getString(R.string.task_taskedittitle_string));

		item3 = (Button) findViewById(R.id.item3);
		item3.setOnClickListener(this);
		item3.setText(getResources().getString(R.string.bjxx_bc_string));
		item3.setVisibility(View.VISIBLE);
		
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype= (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left= (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right= (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		liner_changdu= (LinearLayout) findViewById(R.id.liner_changdu);
		jiezitime_taskedit_liner= (LinearLayout) findViewById(R.id.jiezitime_taskedit_liner);
		jiezitime_taskedit_liner.setOnClickListener(this);
		task_jiezidate_text= (TextView) findViewById(R.id.task_jiezidate_text);
		task_editname_text= (EditText) findViewById(R.id.task_editname_text);
		task_workload_text= (TextView) findViewById(R.id.task_workload_text);
		task_workload_liner= (LinearLayout) findViewById(R.id.task_workload_liner);
		task_workload_liner.setOnClickListener(this);
		task_detailinfo_edit= (EditText) findViewById(R.id.task_detailinfo_edit);
		task_zitask_text= (TextView) findViewById(R.id.task_zitask_text);
		test_zitask_liner= (LinearLayout) findViewById(R.id.test_zitask_liner);
		test_zitask_liner.setOnClickListener(this);
		project_people_liner= (LinearLayout) findViewById(R.id.project_people_liner);
		enter_project_propleliner= (LinearLayout) findViewById(R.id.enter_project_propleliner);
		enter_project_propleliner.setOnClickListener(this);
		task_project_chengyuan_gridview= (GridView) findViewById(R.id.task_project_chengyuan_gridview);
		value_type_text= (TextView) findViewById(R.id.value_type_text);
		topclick_deletetask_liner= (LinearLayout) findViewById(R.id.topclick_deletetask_liner);
		topclick_deletetask_liner.setOnClickListener(this);
		select_jiezhitime_liner= (LinearLayout) findViewById(R.id.select_jiezhitime_liner);
		select_jiezhitime_liner.setOnClickListener(this);
		task_project_tags_gridview = (GridView) findViewById(R.id.task_project_tags_gridview);
		enter_select_cyimage= (ImageView) findViewById(R.id.enter_select_cyimage);
		enter_select_cyimage.setOnClickListener(this);
		project_task_tags_text= (TextView) findViewById(R.id.project_task_tags_text);
		project_task_tags_text.setOnClickListener(this);
		
		Calendar CD = Calendar.getInstance();
		int YY = CD.get(CD.YEAR);
		int MM = CD.get(CD.MONTH)+1;
		int DD = CD.get(CD.DATE);
	}

	private void initContent() {
		mListView = (ListView) findViewById(R.id.xListView);
		mHandler = new Handler();
	}
	
	/**
	 * Copies the first bean into the form, so totalArrayList must hold at least one element. The
	 * member and tag grids are each sized so that all cells sit in a single row.
	 */
	private void setContent() {
			task_editname_text.setText(totalArrayList.get(0).getName());
			if(totalArrayList.get(0).getMemberIds()!=null){
				if(!totalArrayList.get(0).getMemberIds().equals("")){
					task_project_chengyuan_gridview.setVisibility(View.VISIBLE);
					project_people_liner.setVisibility(View.VISIBLE);
					enter_project_propleliner.setVisibility(View.GONE);
					// Ids and names are paired by index, so the names string must split into at
					// least as many parts as the ids.
					String [] memberid=totalArrayList.get(0).getMemberIds().split(",");
					String [] membername=totalArrayList.get(0).getMemberNames().split(",");
						LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) task_project_chengyuan_gridview.getLayoutParams();
						Display display = getWindowManager().getDefaultDisplay();
						Point size = new Point();
						display.getSize(size);
						// Each member cell is half the screen wide: on a 1080 px screen with 3
						// members, width is 540, the grid is 1620 wide and 470 high, with 3
						// columns.
						int width = size.x/2;
						System.out.print(width+"");
						params3.width = memberid.length* width;
						params3.height = width-70;
						task_project_chengyuan_gridview.setLayoutParams(params3);
						GridAdapter gridAdapter=new GridAdapter(memberid, membername);			
						task_project_chengyuan_gridview.setNumColumns(memberid.length);
						task_project_chengyuan_gridview.setAdapter(gridAdapter);
				}else{
					task_project_chengyuan_gridview.setVisibility(View.GONE);
				}
			}else{
				// With no member ids at all the member area is still shown, but it gets no
				// adapter.
				task_project_chengyuan_gridview.setVisibility(View.VISIBLE);
				project_people_liner.setVisibility(View.VISIBLE);
				enter_project_propleliner.setVisibility(View.GONE);
			}
			if(totalArrayList.get(0).getEstimateEndDate()!=null){
				// With no deadline on the task, the field falls back to the current system date.
				task_jiezidate_text.setText(DateUtil.getTimeDelsfm(totalArrayList.get(0).getEstimateEndDate()));//截至日期
			}else{
				task_jiezidate_text.setText(DateUtil.getSystemDate());//截至日期
			}
			value_type_text.setText(totalArrayList.get(0).getEstimateUnit());
			// The unit is taken from the task only when an estimate time exists; otherwise the
			// text shows "0" with the current default unit.
			if(totalArrayList.get(0).getEstimateTime()!=null){
				task_workload_text.setText(totalArrayList.get(0).getEstimateTime());
				workloadtype_value=totalArrayList.get(0).getEstimateUnit();
			}else {
				task_workload_text.setText("0");
				value_type_text.setText(workloadtype_value);
			}
			workpgtool_value=totalArrayList.get(0).getEstimateWay();
			// The responsible person is reset to the logged-in user id from preferences, not read
			// from the task.
			workfzr_value=preferencesUtil.getUid();
			// "<div></div>" is the value saveTaskInfo sends for an empty description, so it is
			// shown as empty with the hint text; any other story is rendered from HTML.
			if(totalArrayList.get(0).getStory()!=null && !totalArrayList.get(0).getStory().equals("<div></div>")){
				task_detailinfo_edit.setText(Html.fromHtml(totalArrayList.get(0).getStory()));
			}else{
				task_detailinfo_edit.setText("");
				task_detailinfo_edit.setHint(getResources().getString(R.string.task_zwxxxxtitle_string));
			}
			// Assumes the subtask list is non-null here.
			task_zitask_text.setText(totalArrayList.get(0).getProjectTaskChecks().size()+getResources().getString(R.string.task_zitasktitle_string));
			if(totalArrayList.get(0).getTagNames()!=null){
				if(!totalArrayList.get(0).getTagNames().equals("")){
					task_project_tags_gridview.setVisibility(View.VISIBLE);
					// Each tag name is split into "name@color" later by GridAdapter2; tag ids run
					// in parallel by index, and tagsid stays null when the ids are null or empty.
					String[] memberid = totalArrayList.get(0).getTagNames().split(",");
					String []tagsid=null;
					if(totalArrayList.get(0).getTagIds()!=null){
						if(!totalArrayList.get(0).getTagIds().equals("")){
							tagsid=totalArrayList.get(0).getTagIds().split(",");										
						}
					}
					LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) task_project_tags_gridview.getLayoutParams();
					Display display = getWindowManager().getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					// Tag cells are a quarter of the screen: on a 1080 px screen with 2 tags,
					// width is 270, the grid is 530 wide and 200 high.
					int width = size.x/4;
					System.out.print(width+"");
					params3.width = memberid.length* width-10;
					params3.height = width-70;
					task_project_tags_gridview.setLayoutParams(params3);
					GridAdapter2 gridAdapter = new  GridAdapter2(memberid,tagsid);
					task_project_tags_gridview.setNumColumns(memberid.length);
					task_project_tags_gridview.setAdapter(gridAdapter);
				}else{
					task_project_tags_gridview.setVisibility(View.GONE);
				}
			}else{
				task_project_tags_gridview.setVisibility(View.GONE);
			}
			// Replaces the member-entry click listener set in setTitle with one that does nothing.
			enter_project_propleliner.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
				
				}
			});
		
	}
	/**
	 * Grid of the task's tags, one cell per "name@color" entry; tapping a cell works out the
	 * remaining tags and asks to remove the tapped one.
	 */
	class GridAdapter2 extends BaseAdapter{
		public String[] memberid;
		public String [] tagsid;
		public GridAdapter2(String[] memberid,String []tagsid) {
			this.memberid=memberid;
			this.tagsid=tagsid;
		}
		@Override
		public int getCount() {
			return this.memberid.length;
		}
		@Override
		public Object getItem(int position) {
			return  this.memberid[position];
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder15 viewHolder=null;
			if(view==null){
				viewHolder=new ViewHolder15();
				view=LayoutInflater.from(EditTeskInfoDetailActivity.this).inflate(R.layout.adapter_teskedittags, null);
				viewHolder.task_taginfo_text=(TextView) view.findViewById(R.id.task_taginfo_text);
				viewHolder.task_taginfo_liner=(LinearLayout) view.findViewById(R.id.task_taginfo_liner);
				view.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder15) view.getTag(); 
			}
			// An entry like "Work@#ff0000" gives the text "Work" and the color "#ff0000". A color
			// part of the literal text "null" falls back to #eeeeee. Color.parseColor throws
			// IllegalArgumentException for any other text it cannot parse.
			String[] taginfo=(""+memberid[position]).split("@");
			if(taginfo!= null &&taginfo.length>1){
				viewHolder.task_taginfo_text.setText(""+taginfo[0]);
				String colorvalue=""+taginfo[1];
				if(colorvalue!= null &&!colorvalue.equals("null")){
					viewHolder.task_taginfo_liner.setBackgroundColor((Color.parseColor(colorvalue)));
				}else{
					viewHolder.task_taginfo_liner.setBackgroundColor((Color.parseColor("#eeeeee")));
				}
			}else{
				// An entry without "@" gets no text set; only the text view's background is turned
				// grey.
				viewHolder.task_taginfo_text.setBackgroundColor((Color.parseColor("#eeeeee")));
			}
			
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Builds comma-joined lists of every id and name except those equal to the
					// tapped one, so duplicates of it are dropped too. Ids [a,b,c] with b tapped
					// give "a,c". This needs tagsid to be non-null.
					StringBuffer str1 = new StringBuffer();
					StringBuffer str2 = new StringBuffer();
					 
					for ( int i = 0; i < tagsid.length; i++) {
					    if (!tagsid[i].equals(tagsid[position])){
					    	str1.append(tagsid[i]+",");
					    }     
					}
					String strlxr=str1.toString();
					// Stays null when the tapped tag was the only one; saveTaskInfo then sends
					// empty strings, clearing all tags.
					String strRes = null;
					if(!strlxr.equals("")){
						strRes = strlxr.substring( 0, strlxr.length()-1);
					}
					tagsidinfo=strRes;
					for ( int i = 0; i <memberid.length; i++) {
					    if (!memberid[i].equals(memberid[position]))  {
					    	str2.append(memberid[i]+",");
					    }     
					}
					String strlxr2=str2.toString();
					String strRes2 = null;
					if(!strlxr2.equals("")){
						strRes2 = strlxr2.substring( 0, strlxr2.length()-1);
					}
					tagsnameinfo=strRes2;
					// The lists above are stored right away, but nothing is sent unless the
					// confirm dialog is accepted.
					DeleteTag(""+tagsid[position]);		
				}
			});
			return view;
		}
	}
	public class ViewHolder15{
		private TextView task_taginfo_text;
		private LinearLayout task_taginfo_liner;
	}
	/**
	 * Grid of task members: the avatar URL is built from the member id by Static.getImgUrl, and
	 * each cell's delete area asks to remove that member.
	 */
	class GridAdapter extends BaseAdapter{
		public String[] memberid;
		public String [] membername;
		public GridAdapter(String[] memberid,String [] membername) {
			this.memberid=memberid;
			this.membername=membername;
		}
		@Override
		public int getCount() {
			return memberid.length;
		}
		@Override
		public Object getItem(int arg0) {
			return memberid[arg0];
		}
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder1 viewHolder=null;
			if(view==null){
				viewHolder=new ViewHolder1();
				view=LayoutInflater.from(EditTeskInfoDetailActivity.this).inflate(R.layout.adapter_taskitempeo, null);
				viewHolder.image_item=(ImageView) view.findViewById(R.id.image_item);
				viewHolder.project_teskname_text=(TextView) view.findViewById(R.id.project_teskname_text);
				viewHolder.delete_people_liner=(LinearLayout) view.findViewById(R.id.delete_people_liner);
				view.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder1) view.getTag(); 
			}
			String imageurl=""+memberid[position];
			mImagerLoader.displayImage(Static.getImgUrl(imageurl), viewHolder.image_item, options);
			viewHolder.project_teskname_text.setText(""+membername[position]);
			viewHolder.delete_people_liner.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Confirms first, then requests removal; the reply refreshes the whole detail.
					DeleteItem(""+memberid[position]);
				}
			});
			
			return view;
		}
		
	}
	public class ViewHolder1{
		private ImageView image_item;
		private TextView project_teskname_text;
		public  LinearLayout delete_people_liner;
	}
	
	private void onLoad() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String date = df.format(new Date(System.currentTimeMillis()));
	}

	private void onResetLoad() {
	}
	
	/**
	 * Dispatches clicks by view id. Child screens opened here send their results back through
	 * onActivityResult.
	 */
	@Override
	public void onClick(View view) {
		int id =view.getId();
    	switch (id) {
		case R.id.enter_select_cyimage://新增团队成员
			Intent intentCybiao = new Intent(EditTeskInfoDetailActivity.this,ProjectCircleChengYuan_Activity.class);
			intentCybiao.putExtra("people","people");
			intentCybiao.putExtra("peopletype","peopletype");
			intentCybiao.putExtra("projectid",projectid);//项目id
			// Current member ids go to the picker as a serializable list of NumberBean; nothing is
			// attached when the task has no members.
			if(totalArrayList.get(0).getMemberIds()!=null){
				if(!totalArrayList.get(0).getMemberIds().equals("")){
					String [] memberid=totalArrayList.get(0).getMemberIds().split(",");
					List<NumberBean> numberBeans=new ArrayList<NumberBean>();
					for (int i = 0; i < memberid.length; i++) {
						NumberBean number=new NumberBean();
						number.setMemberId(""+memberid[i]);
						numberBeans.add(number);
					} 
					Bundle bundle = new Bundle();
					bundle.putSerializable("menber", (Serializable) numberBeans);
					intentCybiao.putExtras(bundle);
				}
			}
				
			ScreenManager.getScreenManager().StartPage(EditTeskInfoDetailActivity.this,intentCybiao,true);
			break;
		// Both deadline views open the same calendar popup, anchored to jiezitime_taskedit_liner.
		case R.id.select_jiezhitime_liner:
			new  PopupWindows(EditTeskInfoDetailActivity.this, jiezitime_taskedit_liner);
			break;
		case R.id.jiezitime_taskedit_liner://截至时间
			new  PopupWindows(EditTeskInfoDetailActivity.this, jiezitime_taskedit_liner);
			break;
		case R.id.task_workload_liner://工作量
			// Passes the current workload text; the workload screen's values come back under
			// result code 111.
			Intent intenttask = new Intent(EditTeskInfoDetailActivity.this,  TaskUpdateWorkLoad_Activity.class);
			intenttask.putExtra("value",task_workload_text.getText().toString());
			ScreenManager.getScreenManager().StartPage(EditTeskInfoDetailActivity.this, intenttask, true);
			break;
		case R.id.test_zitask_liner://子任务
			// The subtask screen opens only when the subtask list is non-null, and it receives
			// that list together with the task id.
			if(totalArrayList.get(0).getProjectTaskChecks()!=null){
				Intent intentzitask = new Intent(EditTeskInfoDetailActivity.this,ProjectZiTask_Activity.class);
				intentzitask.putExtra("taskid",taskid);//任务id
				Bundle bundle = new Bundle();
				bundle.putSerializable("zitask",  totalArrayList.get(0).getProjectTaskChecks());
				intentzitask.putExtras(bundle);
				ScreenManager.getScreenManager().StartPage(EditTeskInfoDetailActivity.this,intentzitask,true);
			}
			break;
		case R.id.project_task_tags_text://标签
			Intent tagsintent= new Intent(EditTeskInfoDetailActivity.this,ProjectTaskTags_Activity.class);
			tagsintent.putExtra("projectid",projectid);
			tagsintent.putExtra("taskid",taskid);
			// The current tag string is passed only when it is non-empty.
			if(totalArrayList.get(0).getTagNames()!=null){
				if(!totalArrayList.get(0).getTagNames().equals("")){
					tagsintent.putExtra("tagsinfo",totalArrayList.get(0).getTagNames());
				}
			}
			ScreenManager.getScreenManager().StartPage(EditTeskInfoDetailActivity.this,tagsintent,true);
			break;
			case R.id.topclick_deletetask_liner:
				DeleteTask();
				break;
			case R.id.back_image_left:
				// The header back views finish without setting a result, unlike the hardware back
				// key, which sets 121.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			break;
			case R.id.item1:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			break;
			case R.id.item3://保存
				// Type 0 leaves tags out of the body; the reply, under gmProjectEditTask, sets
				// result 121 and finishes.
				saveTaskInfo(0,Static.gmProjectEditTask);
			break;
		default:
			break;
		}
	}
	/**
	 * Each confirm action has its own dialog field, so every anonymous listener dismisses the
	 * dialog it belongs to.
	 */
	protected CustomizeDialog m_updateDlg3 = null;
	protected CustomizeDialog m_updateDlg = null;
	protected CustomizeDialog m_updateDlg1 = null;
	/**
	 * After confirmation, sends an HTTP DELETE for the task; the reply, under deletegmProjectTask,
	 * returns positionTastid with result 1.
	 */
	public void DeleteTask() {
		m_updateDlg3 = new CustomizeDialog(this);
		m_updateDlg3.setTitle(R.string.warm_prompt);
		m_updateDlg3.setMessage(getResources().getString(R.string.makesuredelete_string));
		m_updateDlg3.setLeftButton(R.string.common_ok_makesure , new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				m_updateDlg3.dismiss();
				Map<String, String> params = new HashMap<String, String>();
				new LLAsyPostPutTask("", true, EditTeskInfoDetailActivity.this, EditTeskInfoDetailActivity.this, true,true).
				execute(new HttpQry("DELETE", Static.deletegmProjectTask, Static.urldeletegmProjectTask+taskid, params,(File[])null));
			}
		});
		m_updateDlg3.setRightButtonCancel();
		m_updateDlg3.FullWithCostomizeShow();
	}
	/**
	 * type picks whether tags go into the body (1) or not (0). idinfo is the request id echoed
	 * back to showResult, so the same body can either finish the screen (gmProjectEditTask) or
	 * refresh it (gmProjectEditTask2).
	 */
	public void saveTaskInfo(int type,int idinfo){
		Map<String, Object> params5 = new HashMap<String, Object>();
		// Becomes the nested estimatePlayer object {"id": workfzr_value}.
		params5.put("id",workfzr_value);
		Map<String, Object> params6 = new HashMap<String, Object>();
		//------上传数据
		params6.put("id", taskid);
		params6.put("name", task_editname_text.getText().toString());//标题
		// The description is sent as the plain text of the edit box; an empty box is sent as
		// "<div></div>", which setContent reads back as empty.
		if(!task_detailinfo_edit.getText().toString().equals("")){
			params6.put("story", task_detailinfo_edit.getText().toString());//工作描述
		}else{
			params6.put("story","<div></div>");//工作描述
		}
		// The deadline goes out exactly as displayed: either DateUtil's format or "yyyy-MM-dd"
		// from the popup.
		params6.put("estimateEndDate",task_jiezidate_text.getText().toString());// 截至时间
		if(type==1){//标签0：没操作标签 1：编辑标签
			// With type 1 and no remaining tags, both fields are sent as "", which removes every
			// tag.
			if(tagsidinfo!=null && !tagsidinfo.equals("")){
				params6.put("tagIds",tagsidinfo);// 标签id
				params6.put("tagNames",tagsnameinfo);// 标签名字
			}else{
				params6.put("tagIds","");// 标签id
				params6.put("tagNames","");// 标签名字
			}
		}
		// The estimate fields are sent only when the workload text is not exactly "0"; any other
		// text, even "0.0", is included.
		if(!task_workload_text.getText().toString().equals("0")){
			params6.put("estimateUnit",workloadtype_value);//工作量类型
			params6.put("estimateTime",task_workload_text.getText().toString());
			params6.put("estimateWay",workpgtool_value);//评估方式
			params6.put("estimatePlayer",params5);
		}
		// PUT with a JSON body to the edit URL plus the task id.
		new LLAsyPostJsonTask("", true, this, this, true,true).execute(new HttpQry( 
				"PUT", idinfo, Static.urlgmProjectEditTask + taskid,params6,(String) null));
	}
	/**
	 * After confirmation, sends GET .../{taskid}/delMember/{userid}. Adding a member reports under
	 * the same request id, so both replies refresh the detail.
	 */
	public void DeleteItem(final String userid) {
		m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));
		m_updateDlg.setLeftButton(R.string.common_ok_makesure , new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				m_updateDlg.dismiss();
				Map<String, String> params = new HashMap<String, String>();
				new LLAsyPostImageTask("", true, EditTeskInfoDetailActivity.this, EditTeskInfoDetailActivity.this, false,true).
				execute(new HttpQry("GET", Static.gmProjectTaskdelcy, Static.urlgmProjectTaskdelcy+taskid+"/delMember/"+userid,params,(File[])null));
			}
		});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}
	/**
	 * Routes each reply by request id. A null reply goes to linkDead; a non-null reply whose code
	 * is not 1 is ignored.
	 */
	@Override
	public void showResult(int id, Object object) {
		if(id == Static.gmProjectTaskdetail){
			Commonality commonality = (Commonality) object;
				if(commonality != null){
					if(commonality.getCode()==1){
						// The list is cleared before it is refilled; an empty bean list leaves it
						// empty and the form is not redrawn.
						totalArrayList.clear();
						if(commonality.getTaskListBean().size()!=0){
							for (int i = 0; i <commonality.getTaskListBean().size(); i++) {
								totalArrayList.add(commonality.getTaskListBean().get(i));
							}
							setContent();
							// Tag selections are reset after each refresh, so a later save cannot
							// resend an earlier tag removal.
							tagsidinfo="";
							tagsnameinfo="";
						}else{
							linkDead();
						}
					}
				}else{
					linkDead();
				}	
			}
		if(id == Static.gmProjectEditTask){
			Commonality commonality = (Commonality) object;
				if(commonality != null){
					if(commonality.getCode()==1){
						Intent intent = new Intent();
						// Result 121 is the same code the hardware back key sends.
						EditTeskInfoDetailActivity.this.setResult(121,intent);	
						finish();
					}
				}else{
					linkDead();
				}	
			}
		if(id == Static.deletegmProjectTask){
			Commonality commonality = (Commonality) object;
				if(commonality != null){
					if(commonality.getCode()==1){
						Intent intent = new Intent();
						// Sends back the list position given at launch, with result code 1.
						intent.putExtra("positionTastid",positionTastid);
						EditTeskInfoDetailActivity.this.setResult(1,intent);	
						finish();
					}
				}else{
					linkDead();
				}	
			}
		// Replies from a tag-removing save, member add/remove and tag deletion all refresh the
		// screen by fetching the detail again.
		if(id == Static.gmProjectEditTask2){
			Commonality commonality = (Commonality) object;
				if(commonality != null){
					if(commonality.getCode()==1){
						getdbQuest();
					}
				}else{
					linkDead();
				}	
			}
		if(id == Static.gmProjectTaskdelcy){
			Commonality commonality = (Commonality) object;
				if(commonality != null){
					if(commonality.getCode()==1){
						getdbQuest();
					}
				}else{
					linkDead();
				}	
			}
		if(id == Static.delgmProjectTag){
			Commonality commonality = (Commonality) object;
				if(commonality != null){
					if(commonality.getCode()==1){
						getdbQuest();
					}
				}else{
					linkDead();
				}	
			}
	}
	
	@Override
	public void doQuery() {}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:// 处理返回键
				Intent intent = new Intent();
				EditTeskInfoDetailActivity.this.setResult(121,intent);	
				finish();
				break;
			default:
				break;
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Sends GET {detail URL}{taskid}/detail; the reply comes back under gmProjectTaskdetail and
	 * fills the form.
	 */
	private void getdbQuest() {
		Map<String, String> params6 = new HashMap<String, String>();
		new LLAsyPostImageTask("6", true, this,this,true,true).execute(new HttpQry("GET", Static.gmProjectTaskdetail, Static.urlgmProjectTaskdetail+taskid+"/detail",params6,(File[]) null));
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
	public void hideSuggestMsg() {}
	@Override
	public void showSuggestMsg() {
		showProgress= ShowProgressHide.getInstance(EditTeskInfoDetailActivity.this, getResources().
				getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgressHide(EditTeskInfoDetailActivity.this);
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Compares the touch with the view's window-relative bounds. A view at (100,200) sized 300x80
	 * keeps the keyboard for a touch at (150,250) but not for one at (50,250). Touches exactly on
	 * an edge count as outside, and a null focus view returns false.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v
					.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top
					&& event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	private void hideKeyboard(IBinder token) {
		// A null token (view not attached to a window) skips hiding.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			switch (resultCode) {
			case 1:
				getdbQuest();
				break;
			case 111:
				// Assumes the result carries a non-null extras bundle.
				String workload = data.getExtras().getString("workload");
				String workloadtype = data.getExtras().getString("workloadtype");
				String workfzr = data.getExtras().getString("workfzr");
				String workpgtool = data.getExtras().getString("workpgtool");
				workload_value=workload;
				// Saved into the fields so that the next saveTaskInfo sends the new workload,
				// unit, responsible person and tool.
				workloadtype_value=workloadtype;
				workfzr_value=workfzr;
				workpgtool_value=workpgtool;
				task_workload_text.setText(workload);
				value_type_text.setText(workloadtype);
				break;
			case 112:
				String memberid = data.getExtras().getString("memberid");
				Map<String, String> params = new HashMap<String, String>();
				new LLAsyPostImageTask("", true, EditTeskInfoDetailActivity.this, EditTeskInfoDetailActivity.this, false,true).
				execute(new HttpQry("GET", Static.gmProjectTaskdelcy, Static.urlgmProjectTaskdelcy+taskid+"/addMember/"+memberid,params,(File[])null));
				break;
			case 2:
				String numner = data.getExtras().getString("numner");
				task_zitask_text.setText(numner+getResources().getString(R.string.task_zitasktitle_string));
				break;
			default:
				break;
			}
		}
	}
	/**
	 * The argument is not used; the remaining-tag lists were already computed by the tag tap.
	 * Confirming saves with type 1 and gmProjectEditTask2, so the screen refreshes instead of
	 * finishing.
	 */
	public void DeleteTag(String tagsid) {
		m_updateDlg1 = new CustomizeDialog(this);
		m_updateDlg1.setTitle(R.string.warm_prompt);
		m_updateDlg1.setMessage(getResources().getString(R.string.makesuredelete_string));
		m_updateDlg1.setLeftButton(R.string.common_ok_makesure , new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				m_updateDlg1.dismiss();
				saveTaskInfo(1,Static.gmProjectEditTask2);
			}
		});
		m_updateDlg1.setRightButtonCancel();
		m_updateDlg1.FullWithCostomizeShow();
	}
	/**
	 * Full-screen calendar popup that shows itself from the constructor. An empty BitmapDrawable
	 * background together with outside-touchable lets a tap outside dismiss it.
	 */
	public class PopupWindows extends PopupWindow {
		public PopupWindows(Context mContext,View parent) {
			View view = View
					.inflate(mContext, R.layout.popupwindow_calendar, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_in));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.CENTER, 0, 0);
			update();
			final TextView popupwindow_calendar_month = (TextView) view
					.findViewById(R.id.popupwindow_calendar_month);
			final KCalendar calendar = (KCalendar) view
					.findViewById(R.id.popupwindow_calendar);
			Button jihuameeting_selecttime=(Button) view.findViewById(R.id.jihuameeting_selecttime);
			Button jihuameeting_canceltime=(Button) view.findViewById(R.id.jihuameeting_canceltime);
			final TextView view1 = (TextView) view.findViewById(R.id.jihuameeting_select_time);
			LinearLayout select_time_liner=(LinearLayout) view.findViewById(R.id.select_time_liner);
			// The time row is hidden, so only a day can be picked.
			select_time_liner.setVisibility(View.GONE);//隐藏时间选择
			popupwindow_calendar_month.setText(calendar.getCalendarYear() + getResources().getString(R.string.time_dataynian_string)
					+ calendar.getCalendarMonth() + getResources().getString(R.string.time_datayyue_string));
			Calendar CD = Calendar.getInstance();
			int YY = CD.get(CD.YEAR);
			int MM = CD.get(CD.MONTH)+1;
			int DD = CD.get(CD.DATE);
	    	int HH = CD.get(CD.HOUR); //12小时制
	    	int mm = CD.get(CD.MINUTE);
	    	 // Both start as today; date is padded to "yyyy-MM-dd" (month 3 day 5 gives "-03-05"),
	    	 // date2 is not ("-3-5"). date holds the selection and date2 stays as the earliest
	    	 // allowed day. Every new popup starts again from today.
	    	 date = String.format("%d-%02d-%02d", YY, MM, DD);//当前时间
	    	 date2 = YY + "-" +MM + "-"+ DD;
	    
	    	// date was just set, so this branch always runs. The text between the first and last
	    	// dash is parsed as the month, e.g. "-03-" gives 3.
	    	if(date!= null){
	    		int years = Integer.parseInt(date.substring(0,date.indexOf("-")));
	    		int month = Integer.parseInt(date.substring(date.indexOf("-") + 1,
	    				date.lastIndexOf("-")));
	    		popupwindow_calendar_month.setText(years + getResources().getString(R.string.time_dataynian_string)
	    				+ month + getResources().getString(R.string.time_datayyue_string));
	    	    calendar.showCalendar(years, month);
	    	    // Highlights today, the starting selection.
	    	    calendar.setCalendarDayBgColor(date, R.color.selecttime_selcet);
	    	}
			//监听所选中的日期
			calendar.setOnCalendarClickListener(new OnCalendarClickListener() {
				// Taps on a day from the neighbouring month only flip the calendar. A difference
				// of -11 covers the year boundary: showing month 1 and tapping a day in month 12
				// goes back. Taps in the shown month are compared with today.
				public void onCalendarClick(int row, int col, String dateFormat) {
					int month = Integer.parseInt(dateFormat.substring(
							dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));										
			    	if(calendar.getCalendarMonth() - month==1 || calendar.getCalendarMonth() - month==-11){
			    		calendar.lastMonth();
					}else if(month - calendar.getCalendarMonth()==1 ||month - calendar.getCalendarMonth()==-11){
						calendar.nextMonth();
					}else {
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c1 = Calendar.getInstance();
					Calendar c2 = Calendar.getInstance();
					// Both strings parse with "yyyy-MM-dd", since SimpleDateFormat also accepts
					// date2's single-digit fields when parsing; on failure the calendar keeps the
					// current time.
					try {
						c1.setTime(df.parse(dateFormat));	
						c2.setTime(df.parse(date2));
					} catch (ParseException e) {
						System.err.println("格式不正确");
						// 选中日期或者当前日期的格式有问题
					}
					// Days before today are ignored; today or later becomes the selection.
					int result = c1.compareTo(c2);
					if (result < 0) {
						System.out.println("c1小于c2");
					} else {   System.out.println("c1大于c2  或者  相等");
						// All earlier highlights are cleared first, so only one day stays colored.
						calendar.removeAllBgColor();
						calendar.setCalendarDayBgColor(dateFormat,
								R.color.selecttime_selcet);
						calendar.setCalendarDayBgColor(dateFormat,
								R.color.selecttime_selcet);
						date = dateFormat;
				}
				  }
				}
			});

			// 监听当前月份
			calendar.setOnCalendarDateChangedListener(new OnCalendarDateChangedListener() {
						public void onCalendarDateChanged(int year, int month) {
							popupwindow_calendar_month.setText(year + getResources().getString(R.string.time_dataynian_string)
									+ month + getResources().getString(R.string.time_datayyue_string));
						}
					});
			jihuameeting_selecttime.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dismiss();
							// Confirming copies date into the deadline field, which is today when
							// no day was tapped; cancel leaves the field unchanged.
							task_jiezidate_text.setText(""+date);
						}
					});
			jihuameeting_canceltime.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
	}
}
