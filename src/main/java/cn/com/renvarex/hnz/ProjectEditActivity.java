/*
 * Collects a project's fields in a form and saves them either as a new project or as an update to
 * an existing one, then optionally posts a member list for it. initViewAc reads the launch extras
 * and calls setTitle, which binds the views, fills today's date into both date fields and, in edit
 * mode, copies the first projectinfo entry into the form. Picker screens started from onClick
 * report back through onActivityResult, which sets circleId, roleId, status, chengyuanid and
 * item4. Saving runs doQuery1, and showResult chains the member post through submitUser before
 * finishing with a result code.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleRoleBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.ProjectInfoSuccessBean;
import cn.com.renvarex.mvc.model.ProjectListModel;
import cn.com.renvarex.mvc.model.noMembers;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.DateUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.KCalendar;
import cn.com.renvarex.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑或者新增项目
 */
public class ProjectEditActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	/* 全局变量 */
	public static final int TO_SELECT_PHOTO = 3;
	private String name = "";
	private String type = "";
	private ArrayList<CircleRoleBean> totalArrayList = new ArrayList<CircleRoleBean>();
	private String status = "";
	/**
	 * "1" makes the popup's confirm button write the start date text, and any other value the end
	 * date text. onClick sets it just after creating the popup, which works because it is only
	 * read when confirm is pressed.
	 */
	public String iftime = "";
	/**
	 * Selected day shared with the calendar popup. It is set to today's zero-padded date when a
	 * popup opens, replaced by each tapped day that is not before today, and copied into the start
	 * or end text on confirm.
	 */
	String date = null;
	/**
	 * Today's date without padding, used only as the lower bound when the popup compares a tapped
	 * day.
	 */
	String date2 = null;
	/**
	 * Sent as pressingType, "1" for the first display option and "2" for the second. The paired
	 * images in setTitle and onClick keep it in step with what is shown.
	 */
	public String showtype = "1";
	/**
	 * Empty means no circle has been chosen. While it is empty, doQuery1 refuses to save and the
	 * role picker refuses to open.
	 */
	public String circleId = "";
	public String circlename = "";
	public String roleId = "";
	public String rolename = "";
	/**
	 * Id string returned by the member picker under result code 8, and passed back to the member
	 * screens on the next visit.
	 */
	public String chengyuanid = "";
	/**
	 * Only the first element is read. Edit mode needs a non-empty list, since setTitle, onClick,
	 * doQuery1 and showResult all call get(0).
	 */
	public List<ProjectListModel> projectinfo = null;
	/**
	 * Exactly "editproject" switches the screen to edit mode in setTitle, onClick, doQuery1 and
	 * the member result branch; any other value, including the empty default, means add mode
	 * there.
	 */
	public String editproject = "";
	/**
	 * Members chosen on the member picker, handed back to it as "selectcyxx" so that earlier
	 * choices persist.
	 */
	public List<noMembers> selectCYinfo=null;
	/**
	 * Request body for the member post, holding one map per selected member with only a memberId.
	 * When it is null or empty, no member post follows a save.
	 */
	public List<Object> item4;

	/* layout */
	public EditText project_xmname_edit;
	public EditText project_xmdetail_edit;
	public EditText project_xmguimo_edit;
	public EditText project_xmlink_liner;
	public TextView project_xmtype_text;
	public TextView project_xmstatus_text;
	public TextView project_selectcircle_text;
	public TextView project_selectrole_text;
	public TextView project_starttime_text;
	public TextView project_endtime_text;
	public TextView add_project_cy_text;
	public ImageView project_starttime_image;
	public ImageView project_endtime_image;
	public ImageView project_sxx_image;
	public ImageView project_szxs_image;
	private LinearLayout project_xmtype_liner;
	private LinearLayout project_selectcircle_liner;
	private LinearLayout project_selectrole_liner;
	private LinearLayout project_addchengyuan_liner;
	private LinearLayout project_sxx_liner;
	private LinearLayout project_szxs_liner;

	public TextView jcx_selectpinlv_text;

	private Intent intent;

	private ShowProgress showProgress;
	/* 提示语 */
	private CustomizeToast customizeToast;

	/* 标题栏 */
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout liner_goodstype;

	/* 标题 */
	private Button item3;
	/* 图片加载器 */
	private DisplayImageOptions options;

	/* 取消返回 */
	private Button cancel_topbut;

	/**
	 * Reads the launch extras before calling setTitle, because setTitle branches on editproject
	 * and reads projectinfo.
	 */
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_projectedit);
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		if (intent.hasExtra("id")) {

		}
		if (intent.hasExtra("projectdate")) {
			// Unchecked cast: the extra must have been put as a serializable List of
			// ProjectListModel.
			projectinfo = (List<ProjectListModel>) getIntent().getSerializableExtra("projectdate");
		}
		if (intent.hasExtra("editproject")) {
			editproject = intent.getStringExtra("editproject");
		}
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.main_myinfo_image) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.main_myinfo_image)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.main_myinfo_image) // 设置图片加载/解码过程中错误时候显示的图片
				.build();
		setTitle();
	}

	/**
	 * Binds the title bar and form views, wires their clicks to onClick, sets the default display
	 * option and dates, then in edit mode overwrites them from projectinfo.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		// The title reflects the mode: the edit title for "editproject", the add title otherwise.
		if(editproject.equals("editproject")){
			textView.setText(getResources().getString(R.string.project_editxiangmu_string));
		}else{
			textView.setText(getResources().getString(R.string.project_addxiangmu_string));
		}
		textView.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText(getResources().getString(R.string.bjxx_bc_string));
		item3.setOnClickListener(this);
		cancel_topbut = (Button) findViewById(R.id.cancel_topbut);
		cancel_topbut.setVisibility(View.GONE);
		cancel_topbut.setOnClickListener(this);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		add_project_cy_text = (TextView) findViewById(R.id.add_project_cy_text);
		project_xmname_edit  = (EditText) findViewById(R.id.project_xmname_edit);
		project_xmdetail_edit  = (EditText) findViewById(R.id.project_xmdetail_edit);
		project_xmguimo_edit  = (EditText) findViewById(R.id.project_xmguimo_edit);
		project_xmlink_liner = (EditText)findViewById(R.id.project_xmlink_liner);
		project_xmtype_liner = (LinearLayout) findViewById(R.id.project_xmtype_liner);
		project_xmtype_liner.setOnClickListener(this);
		project_xmtype_text = (TextView) findViewById(R.id.project_xmtype_text);
		project_xmstatus_text = (TextView) findViewById(R.id.project_xmstatus_text);
		project_selectcircle_liner = (LinearLayout)findViewById(R.id.project_selectcircle_liner);
		project_selectcircle_liner.setOnClickListener(this);
		project_selectcircle_text = (TextView)findViewById(R.id.project_selectcircle_text);
		project_selectrole_liner = (LinearLayout)findViewById(R.id.project_selectrole_liner);
		project_selectrole_liner.setOnClickListener(this);
		project_selectrole_text = (TextView) findViewById(R.id.project_selectrole_text);
		project_addchengyuan_liner = (LinearLayout)findViewById(R.id.project_addchengyuan_liner);
		project_addchengyuan_liner.setOnClickListener(this);
		project_sxx_liner = (LinearLayout)findViewById(R.id.project_sxx_liner);
		project_sxx_liner.setOnClickListener(this);
		project_sxx_image = (ImageView) findViewById(R.id.project_sxx_image);
		project_szxs_liner = (LinearLayout)findViewById(R.id.project_szxs_liner);
		project_szxs_liner.setOnClickListener(this);
		project_szxs_image = (ImageView) findViewById(R.id.project_szxs_image);
		project_starttime_text = (TextView) findViewById(R.id.project_starttime_text);
		project_starttime_image = (ImageView) findViewById(R.id.project_starttime_image);
		project_starttime_image.setOnClickListener(this);
		project_endtime_text = (TextView) findViewById(R.id.project_endtime_text);
		project_endtime_image = (ImageView) findViewById(R.id.project_endtime_image);
		project_endtime_image.setOnClickListener(this);
		/* 默认显示方式 */
		project_sxx_image.setBackgroundResource(R.drawable.select_kxcypre_pressed);
		project_szxs_image.setBackgroundResource(R.drawable.select_kxcynor_normal);
		showtype = "1";
		/* 时间的默认显示 */
		Calendar CD = Calendar.getInstance();// 日历类
		int YY = CD.get(Calendar.YEAR);// 获取年份
		int MM = CD.get(Calendar.MONTH) + 1;// 获取月份
		int DD = CD.get(Calendar.DATE);// 获取日
		// Pads month and day to two digits so the default has the same "yyyy-MM-dd" shape the
		// popup writes. Month 3, day 5 gives "-03-05", and month 11, day 7 gives "-11-07".
		if (MM <= 9) {
			if (DD <= 9) {
				project_starttime_text.setText(YY + "-0" + MM + "-0" + DD);
				project_endtime_text.setText(YY + "-0" + MM + "-0" + DD);
			} else {
				project_starttime_text.setText(YY + "-0" + MM + "-" + DD);
				project_endtime_text.setText(YY + "-0" + MM + "-" + DD);
			}
		} else {
			if (DD <= 9) {
				project_starttime_text.setText(YY + "-" + MM + "-0" + DD);
				project_endtime_text.setText(YY + "-" + MM + "-0" + DD);
			} else {
				project_starttime_text.setText(YY + "-" + MM + "-" + DD);
				project_endtime_text.setText(YY + "-" + MM + "-" + DD);
			}
		} 
		
		if(editproject.equals("editproject")){
			/*编辑项目*/
			Map<String, String> map = new HashMap<String, String>();
			map.put("pressingType", showtype);
			// The start text is filled from estimateKnotDate and the end text from startDate, the
			// same pairing doQuery1 uses when sending them back. getTimeDelsfm formats each value
			// for display.
			project_starttime_text.setText(DateUtil.getTimeDelsfm(projectinfo.get(0).getEstimateKnotDate()));
			project_endtime_text.setText(DateUtil.getTimeDelsfm(projectinfo.get(0).getStartDate()));
			project_xmname_edit.setText(projectinfo.get(0).getTitle());
			project_xmdetail_edit.setText(projectinfo.get(0).getRemark());
			project_xmguimo_edit.setText(projectinfo.get(0).getWorkload());
			project_xmlink_liner.setText(projectinfo.get(0).getLinkUrl());
			// getCircle and getRole must be non-null in edit mode. Their ids seed circleId and
			// roleId, so the checks in doQuery1 pass without choosing them again.
			project_selectcircle_text.setText(projectinfo.get(0).getCircle().getName());
			circleId = projectinfo.get(0).getCircle().getId();
			project_selectrole_text.setText(projectinfo.get(0).getRole().getName());
			roleId = projectinfo.get(0).getRole().getId();
			// Status codes "0" to "4" each map to a label. Any other code leaves the label
			// unchanged, while status still keeps the raw code.
			if(projectinfo.get(0).getStatus().equals("0")){
				project_xmstatus_text.setText(getResources().getString(R.string.myproject_jihua_string));
			}else if(projectinfo.get(0).getStatus().equals("1")){
				project_xmstatus_text.setText(getResources().getString(R.string.myproject_dengdai_string));
			}else if(projectinfo.get(0).getStatus().equals("2")){
				project_xmstatus_text.setText(getResources().getString(R.string.myproject_jinxingzhong_string));
			}else if(projectinfo.get(0).getStatus().equals("3")){
				project_xmstatus_text.setText(getResources().getString(R.string.myproject_yiwancheng_string));
			}else if(projectinfo.get(0).getStatus().equals("4")){
				project_xmstatus_text.setText(getResources().getString(R.string.myproject_guidang_string));
			}
			status = projectinfo.get(0).getStatus();
			// Any pressingType other than "1" or "2" keeps the default "1" set above.
			if(projectinfo.get(0).getPressingType().equals("1")){
				project_sxx_image.setBackgroundResource(R.drawable.select_kxcypre_pressed);
				project_szxs_image.setBackgroundResource(R.drawable.select_kxcynor_normal);
				showtype = "1";
			}else if(projectinfo.get(0).getPressingType().equals("2")){
				project_sxx_image.setBackgroundResource(R.drawable.select_kxcynor_normal);
				project_szxs_image.setBackgroundResource(R.drawable.select_kxcypre_pressed);
				showtype = "2";
			}
		}
	}

	/* 监听 */
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Each picker screen is opened through ScreenManager
		// and replies through onActivityResult.
		int idinfo = v.getId();
		switch (idinfo) {
		/* 选择项目类型 */
		case R.id.project_xmtype_liner:
			Intent intentpro = new Intent(this,ProjectTypeSelect_Activity.class);
			ScreenManager.getScreenManager().StartPage(this, intentpro, true);
			break;
		/* 添加项目成员 */
		case R.id.project_addchengyuan_liner:
			// Edit mode opens the saved-member screen with the real project id and the project's
			// current members. Add mode opens the member selector with projectId "-1", since no
			// project exists yet.
			if(editproject.equals("editproject")){
				Intent intent = new Intent(this, ProjectSaveCYInfo_Activity.class);
				intent.putExtra("projectId",projectinfo.get(0).getId());
				intent.putExtra("enterType", "0");
				intent.putExtra("chengyuanid", chengyuanid);
				Bundle bundle = new Bundle();
				bundle.putSerializable("selectcyxx", (Serializable) selectCYinfo);
				bundle.putSerializable("savechengyuan", (Serializable) projectinfo.get(0).getMembers());
				intent.putExtras(bundle);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}else{
				Intent intent = new Intent(this,ProjectChengYuanSelect_Activity.class);
				intent.putExtra("projectId","-1");
				intent.putExtra("enterType", "0");
				intent.putExtra("chengyuanid", chengyuanid);
				Bundle bundle = new Bundle();
				bundle.putSerializable("selectcyxx", (Serializable) selectCYinfo);
				intent.putExtras(bundle);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}
			
			break;
		/* 选择圈子 */
		case R.id.project_selectcircle_liner:
			Intent circlselect = new Intent(this,CircleSelect_Activity.class);
			circlselect.putExtra("jianchaxiang", "jianchaxiang");
			ScreenManager.getScreenManager().StartPage(this, circlselect, true);
			break;
		/* 选择角色 */
		case R.id.project_selectrole_liner:
			// Roles are listed per circle, so a circle must be chosen first; otherwise only a
			// toast is shown.
			if(circleId.equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.jcx_selcircleinfo_string));
			}else{
				Intent jslselect = new Intent(this,CircleRoleSelect_Activity.class);
				jslselect.putExtra("actionselect", "jianchaxiang");
				jslselect.putExtra("circleid", circleId);
				ScreenManager.getScreenManager().StartPage(this, jslselect, true);
			}
			break;
		/* 私信选中 */
		case R.id.project_sxx_liner:
			// The two display options act as a pair: one image is set pressed and the other
			// normal, and showtype records which one is selected.
			project_sxx_image.setBackgroundResource(R.drawable.select_kxcypre_pressed);
			project_szxs_image.setBackgroundResource(R.drawable.select_kxcynor_normal);
			showtype = "1";
			break;
		/* 私众显示 */
		case R.id.project_szxs_liner:
			project_sxx_image.setBackgroundResource(R.drawable.select_kxcynor_normal);
			project_szxs_image.setBackgroundResource(R.drawable.select_kxcypre_pressed);
			showtype = "2";
			break;
		/* 选择时间 */
		case R.id.project_endtime_image:
			// A new popup is created on each tap. The text view passed in is only the anchor for
			// showAtLocation; the field that gets written is chosen by iftime.
			new PopupWindows(ProjectEditActivity.this, project_endtime_text);
			iftime = "2";
			break;
		case R.id.project_starttime_image:
			new PopupWindows(ProjectEditActivity.this, project_starttime_text);
			iftime = "1";
			break;
		/* 返回 */
		case R.id.back_image_left:
			// Back and home both go back a page through ScreenManager and then finish this
			// activity.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		/* 主页 */
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		/* 保存 */
		case R.id.item3:
			/* 隐藏软键盘 */
			View hide_view = getCurrentFocus();
			// getCurrentFocus returns null when no view has focus, and then there is no keyboard
			// window to hide.
			if (hide_view != null) {
				hideKeyboard(hide_view.getWindowToken());
			}
			doQuery1();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void doQuery() {

	}

	/**
	 * Checks name, status, circle, role, start date and end date in that order, and stops at the
	 * first failure with its own toast. Both modes send the same fields. Edit mode adds the id and
	 * uses PUT on the project's own URL, answered under Static.editproject. Add mode POSTs through
	 * the image task with no files, answered under Static.project.
	 */
	public void doQuery1() {
		if(project_xmname_edit.getText().toString().equals("")){
			customizeToast.SetToastShow(getResources().getString(R.string.project_inputname_string));
		}else if(project_xmstatus_text.getText().toString().equals("")){
			customizeToast.SetToastShow(getResources().getString(R.string.project_selectstatus_string));
		}else if(circleId.equals("")){
			customizeToast.SetToastShow(getResources().getString(R.string.jcx_selectqunzi_string));
		}else if(roleId.equals("")){
			customizeToast.SetToastShow(getResources().getString(R.string.jcx_selectkuese_string));
		}else if(project_starttime_text.getText().toString().equals("")){
			customizeToast.SetToastShow(getResources().getString(R.string.project_selexmjhwctime_string));
		}else if(project_endtime_text.getText().toString().equals("")){
			customizeToast.SetToastShow(getResources().getString(R.string.project_selexmkstime_string));
		}else{
			if(editproject.equals("editproject")){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("type","2");
				map.put("title", project_xmname_edit.getText().toString());
				map.put("remark",project_xmdetail_edit.getText().toString());
				map.put("workload", project_xmguimo_edit.getText().toString());
				map.put("linkUrl", project_xmlink_liner.getText().toString());
				map.put("status", status);
				map.put("circleId", circleId);
				map.put("roleId", roleId);
				// playerId comes from preferencesUtil, which this class uses but does not declare.
				map.put("playerId",preferencesUtil.getUid());
				map.put("pressingType", showtype);
				// The start text is sent as estimateKnotDate and the end text as startDate, the
				// same pairing setTitle uses when loading.
				map.put("estimateKnotDate", project_starttime_text.getText().toString());
				map.put("startDate", project_endtime_text.getText().toString());
				map.put("id", projectinfo.get(0).getId());
				new LLAsyPostJsonTask("", true,
						this, this, true, true)
						.execute(new HttpQry("PUT", Static.editproject, Static.urlproject+"/"+projectinfo.get(0).getId(), map,(String)null));
			}else{
				Map<String, String> map = new HashMap<String, String>();
				map.put("type","2");
				map.put("title", project_xmname_edit.getText().toString());
				map.put("remark",project_xmdetail_edit.getText().toString());
				map.put("workload", project_xmguimo_edit.getText().toString());
				map.put("linkUrl", project_xmlink_liner.getText().toString());
				map.put("status", status);
				map.put("circleId", circleId);
				map.put("roleId", roleId);
				map.put("playerId",preferencesUtil.getUid());
				map.put("pressingType", showtype);
				map.put("estimateKnotDate", project_starttime_text.getText().toString());
				map.put("startDate", project_endtime_text.getText().toString());
				new LLAsyPostImageTask("6", true,
						this, this, true, true)
						.execute(new HttpQry("POST", Static.project, Static.urlproject,map,(File[])null));
			}
	
		}
		
	}
	
	@Override
	public void showSuggestMsg() {
		// Fetches the progress dialog through ShowProgress.getInstance and shows it from a
		// Runnable posted on handler, not by a direct call.
		showProgress = ShowProgress.getInstance(ProjectEditActivity.this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ProjectEditActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object object) {
		// Reply to the add request. On code 1 it either posts the members or finishes: with result
		// 6, or with result 1 and the project name when editproject is "updateproject".
		if (id == Static.project) {
			Commonality entity = (Commonality) object;
			if (entity.getCode() == 1) {
				if(editproject.equals("updateproject")){
					if(item4!=null&& item4.size()>0){
						// With editproject "updateproject", the member post uses the loaded
						// project's id.
						submitUser(projectinfo.get(0).getId());
					}else{
						Intent intent1 = new Intent();
						intent1.putExtra("projectname", project_xmname_edit.getText().toString());
						setResult(1, intent1);
						finish();
					}
				}else{
					/*添加成员*/
					if(item4!=null&& item4.size()>0){
						// Otherwise it uses the id of the first ProjectInfoSuccessBean in the
						// reply, which is the project just created.
						submitUser(((ProjectInfoSuccessBean) entity.getProjectInfoSuccessBeen().get(0)).getId());
					}else{
						Intent intent1 = new Intent();
						setResult(6, intent1);
						finish();
					}
				}
			}else {
				// A failure with login_status "2" opens the login screen with logintype "2"
				// instead of showing the message. Any other failure shows the server's desc.
				if(entity.getLogin_status()!=null&&entity.getLogin_status().equals("2")){
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager()
							.StartPage(this, intent, true);
				}else{
					customizeToast.SetToastShow(entity.getDesc());
				}
			}
		}
		// Reply to the edit request. It follows the same flow, and finishes with result 1 and the
		// current project name when no members need posting.
		if(id ==Static.editproject){
			Commonality entity = (Commonality) object;
			if (entity.getCode()==1) {
				if(item4!=null&&item4.size()>0){
					submitUser(projectinfo.get(0).getId());
				}else{
					Intent intent1 = new Intent();
					intent1.putExtra("projectname", project_xmname_edit.getText().toString());
					setResult(1, intent1);
					finish();
				}
			}else{
				if(entity.getLogin_status()!=null&&entity.getLogin_status().equals("2")){
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager()
							.StartPage(this, intent, true);
				}else{
					customizeToast.SetToastShow(entity.getDesc());
				}
			}
		}
		// Last step of the chain: after the members are posted, edit mode finishes with result 1
		// and the project name, and add mode with result 6. The caller therefore sees the same
		// codes whether or not members were sent.
		if(id ==Static.projectMember){
			Commonality entity = (Commonality) object;
			if (entity.getCode()==1) {
				if(editproject.equals("editproject")){
					Intent intent1 = new Intent();
					intent1.putExtra("projectname", project_xmname_edit.getText().toString());
					setResult(1, intent1);
					finish();
				}else{
					Intent intent1 = new Intent();
					setResult(6, intent1);
					finish();
				}
			}else{
				if(entity.getLogin_status()!=null&&entity.getLogin_status().equals("2")){
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager()
							.StartPage(this, intent, true);
				}else{
					customizeToast.SetToastShow(entity.getDesc());
				}
			}
		}
	}
	
	/*提交成员*/
	public void submitUser(String projectid){
		// Posts item4 as "members" together with the project id as JSON. The reply comes back to
		// showResult under Static.projectMember.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("members", item4);
		map.put("projectId", projectid);
		new LLAsyPostJsonTask(
				"", true, this, this, true, true).execute(new HttpQry("POST",Static.projectMember,
						Static.urlprojectMemberadd,map, (String) null));
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,	Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode, not requestCode, so each picker is known by the code it returns.
		// A null data intent is ignored.
		if (data != null) {
			switch (resultCode) {
			case 1:// 选择圈子返回
				// getExtras must be non-null in these cases. The reply's name is shown on screen
				// and its id is stored for doQuery1.
				String qzname = data.getExtras().getString("name");
				String qzid = data.getExtras().getString("id");
				project_selectcircle_text.setText(qzname);
				circleId = qzid;
				break;
			case 5:
				String jsname = data.getExtras().getString("name");
				String jsid = data.getExtras().getString("id");
				project_selectrole_text.setText(jsname);
				roleId = jsid;
				break;
			case 6:
				String plname = data.getExtras().getString("name");
				String plid = data.getExtras().getString("id");
				// Code 6 fills both the status label and the status code that is sent on save.
				project_xmstatus_text.setText(plname);
				status = plid;
				break;
			case 8:
				data.getExtras().getString("name");
				String bid = data.getExtras().getString("id");
				chengyuanid = bid;
				data.getExtras();
				// Expects a serializable List of noMembers under "menbercy"; it must be present,
				// because the loop below reads its size.
				selectCYinfo = (List<noMembers>) data.getSerializableExtra("menbercy");  
				System.out.print("map="+selectCYinfo);
				 // Rebuilt from scratch each time, so the latest selection replaces any earlier
				 // one. For two members with player ids a and b it holds [{memberId=a},
				 // {memberId=b}].
				 item4 = new ArrayList<Object>();
				 for (int i = 0; i < selectCYinfo.size(); i++) {
					 Map<String, Object> map14 = new HashMap<String, Object>();
					 map14.put("memberId", selectCYinfo.get(i).getPlayerId());
					 item4.add(map14);
				  }
				 System.out.print("item4="+item4);
				break;
			
			}
			
		}

	}
	
	/**
	 * Full-screen calendar popup, shown at once by its constructor. Tapping a day on or after
	 * today selects it, and confirm writes the selection into the start or end text chosen by the
	 * outer iftime.
	 */
	public class PopupWindows extends PopupWindow {
		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext,R.layout.popupwindow_calendar, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_in));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// A background drawable together with focusable and outside-touchable lets the popup
			// take touches and close on a touch outside it.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.CENTER, 0, 0);
			update();
			final TextView popupwindow_calendar_month = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
			final KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
			final Button jihuameeting_selecttime = (Button) view.findViewById(R.id.jihuameeting_selecttime);
			final Button jihuameeting_canceltime = (Button) view.findViewById(R.id.jihuameeting_canceltime);
			final TextView selectTimeText = (TextView) view.findViewById(R.id.jihuameeting_select_time);
			LinearLayout select_time_liner = (LinearLayout) view.findViewById(R.id.select_time_liner);
			// The time-of-day row is hidden, so only a date is picked.
			select_time_liner.setVisibility(View.GONE);
			popupwindow_calendar_month.setText(calendar.getCalendarYear()+getResources().getString(R.string.time_dataynian_string)+calendar.getCalendarMonth()+getResources().getString(R.string.time_datayyue_string));
			/* 时间的默认显示 */
			Calendar CD = Calendar.getInstance();// 日历类
			int YY = CD.get(Calendar.YEAR);// 获取年份
			int MM = CD.get(Calendar.MONTH) + 1;// 获取月份
			int DD = CD.get(Calendar.DATE);// 获取日
			int HH = CD.get(Calendar.HOUR);// 获取时
			int mm = CD.get(Calendar.MINUTE);// 获取分
			// date is padded to "yyyy-MM-dd" like the initial default in the main view (month 3,
			// day 5 gives "Y-03-05"), so confirming without tapping a day writes the same shape.
			// date2 is not padded ("Y-3-5"); it is parsed with SimpleDateFormat, which reads
			// one-digit fields.
			date = String.format("%d-%02d-%02d", YY, MM, DD);
			date2 = YY + "-" + MM + "-" + DD;
			if (date != null) {
				// Year and month are cut out around the first and last "-" of date. For a date
				// whose middle part is "03", the month is parsed as 3.
				int years = Integer.parseInt(date.substring(0,date.indexOf("-")));/* 获取年份信息 */
				int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));/* 获取月份信息 */
				popupwindow_calendar_month.setText(years +getResources().getString(R.string.time_dataynian_string)+ month +getResources().getString(R.string.time_datayyue_string));
				/* 默认当前月 */
				calendar.showCalendar(years, month);
				/* 设置默认选中天 */
				calendar.setCalendarDayBgColor(date,R.color.selecttime_selcet);
			}

			/* 监听所选中的日期 */
			calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
				@Override
				public void onCalendarClick(int row, int col, String dateFormat) {
					// The grid also shows days of the neighbouring months, and tapping one pages
					// the calendar instead of selecting it. Viewing month 3 and tapping a day of
					// month 2 gives 3-2=1, so it goes back. Viewing month 1 and tapping month 12
					// gives 1-12=-11, also back. Viewing 12 and tapping 1 gives 1-12=-11 in the
					// second test, so it goes forward.
					int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1,dateFormat.lastIndexOf("-")));
					if (calendar.getCalendarMonth() - month == 1
							/* 跨年跳转 */
							|| calendar.getCalendarMonth() - month == -11) {
						calendar.lastMonth();
					} else if (month - calendar.getCalendarMonth() == 1 || month - calendar.getCalendarMonth() == -11) {
						calendar.nextMonth();
					} else {
						// A day earlier than today compares below zero and is ignored, leaving
						// date unchanged. Today or later clears all highlights, marks the tapped
						// day and stores it in date.
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
						Calendar c1 = Calendar.getInstance();
						Calendar c2 = Calendar.getInstance();
						try {
							c1.setTime(df.parse(dateFormat));
							c2.setTime(df.parse(date2));
						} catch (java.text.ParseException e) {
							System.err.println("格式不正确");
						}
						int result = c1.compareTo(c2);
						if (result < 0) {
							System.out.println("c1小于c2");
						} else {
							System.out.println("c1大于c2  或者  相等");
							calendar.removeAllBgColor();
							calendar.setCalendarDayBgColor(dateFormat,R.color.selecttime_selcet);
							calendar.setCalendarDayBgColor(dateFormat,R.color.selecttime_selcet);
							date = dateFormat;// 最后返回给全局 date
						}
					}

				}
			});

			/* 监听当前月份 */
			calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
						@Override
						public void onCalendarDateChanged(int year, int month) {
							// Keeps the header in step whenever the calendar pages to another
							// month.
							popupwindow_calendar_month.setText(year +getResources().getString(R.string.time_dataynian_string)+ month+getResources().getString(R.string.time_datayyue_string));
						}
					});

			jihuameeting_selecttime
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dismiss();
							// The confirm button copies whatever is in date: the tapped day, or
							// today's padded default if no valid day was tapped.
							if(iftime.equals("1")){
								project_starttime_text.setText(date+"");
							}else{
								project_endtime_text.setText(date+"");
							}
						}
					});
			jihuameeting_canceltime
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Cancel only closes the popup. No text view changes, though date
							// keeps any day tapped before.
							dismiss();
						}
					});

		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		   // Only ACTION_DOWN events can hide the keyboard here. Every event is still passed on
		   // to the superclass.
		   if (ev.getAction() == MotionEvent.ACTION_DOWN) {  
			   View v = getCurrentFocus();
			   // A touch outside the focused view's bounds hides the keyboard; a touch inside it
			   // leaves the keyboard open.
			   if (isShouldHideKeyboard(v, ev)) {
			    hideKeyboard(v.getWindowToken());          
			        }     
		   }     
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
			int[] l = { 0, 0 };
			// Compares the touch with the focused view's position in the window. A view at left
			// 40, top 200, width 300, height 80 spans x 40 to 340 and y 200 to 280. A touch at
			// (100, 250) is inside and gives false, while one at (100, 300) gives true. Because
			// the comparisons are strict, a touch exactly on an edge counts as outside.
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
		return false;
	}


	/**
	 * 获取InputMethodManager，隐藏软键盘
	 * 
	 * @param token
	 */
	private void hideKeyboard(IBinder token) {
		// A null token means there is no window to hide. HIDE_NOT_ALWAYS leaves the keyboard up if
		// it was forced open.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
