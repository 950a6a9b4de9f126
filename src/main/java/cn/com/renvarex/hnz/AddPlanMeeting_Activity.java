/*
 * Screen for creating or editing a planned meeting: it gathers a title, place, circle, meeting
 * type, start date and time with a time-zone code, frequency and reminder type, then sends them to
 * the server. initViewAc copies the intent extras into fields, and setTitle wires the views and,
 * in edit mode, pre-fills them from those fields. Circle, role and frequency come back from other
 * screens through onActivityResult; type and reminder come from inline lists; date, time and zone
 * come from chained popups that share the fields date, date2, HH, NN, shiinfo, feninfo, shiqu and
 * shiquinfo. Submit runs doQuery1's checks and then addPlanMeeting or updatePlanMeeting, delete
 * asks for confirmation first, and showResult handles every server reply.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.view.Gravity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleRoleBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.KCalendar;
import cn.com.renvarex.wight.NoScrollListView;
import cn.com.renvarex.wight.PickerView;
import cn.com.renvarex.wight.PickerView.onSelectListener;
import cn.com.renvarex.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for the header buttons and form rows, and also the Qry
 * callback handed to each request task, so replies to add, update and delete all arrive in
 * showResult, matched by the query id given to each HttpQry.
 */
public class AddPlanMeeting_Activity extends BaseActivity implements Qry, OnClickListener {
	private Button cancel_topbut;// 取消
	private LinearLayout back_image_left;// 返回
	private LinearLayout search_image_left;// 搜索
	private Commonality commonality;
	private LinearLayout menu_image_right;// 右侧
	private Button item3;// 确定发布
	private LinearLayout liner_goodstype;
	private ShowProgress showProgress;
	private Intent intent;
	public EditText jcx_inputkey_edit;// 会议名称
	public EditText zhibiao_inputkey_edit;// 会议地点
	private LinearLayout jianchaxiang_pl_liner;// 计划评率
	public NoScrollListView xListView;
	public TextView jcx_selectpinlv_text;// 选择频率
	private LinearLayout jianchaxiang_qz_liner;// 选择群主
	public TextView jcx_selectquanzi_text;// 群主
	private LinearLayout meetingtime_liner;// 会议时间
	public TextView meetingtime_text;// 会议时间
	private LinearLayout circle_select_cyliner;
	public ImageView action_type_image;
	public TextView circle_select_chengyuan;
	public NoScrollListView xListView2;
	public TextView circle_select_chengyuan2;// 提醒时间
	public TextView topclick_deletemeeting_text;
	public TextView meetingtime_text2;
	private LinearLayout circle_select_cyliner2;
	public ImageView action_type_image2;
	private LinearLayout topclick_deletemeeting_liner;
	/**
	 * Kept in a field so the confirm button's listener can dismiss the same dialog it belongs to.
	 */
	protected CustomizeDialog m_updateDlg = null;

	public static final int TO_SELECT_PHOTO = 3;

	private DisplayImageOptions options;
	private String name = "";
	private String type = "";
	private CustomizeToast customizeToast;
	private ArrayList<CircleRoleBean> totalArrayList = new ArrayList<CircleRoleBean>();
	/**
	 * Mode flag copied from the intent; only the exact string "updateplanmeeting" puts the screen
	 * in edit mode, and any other value or no extra means add mode.
	 */
	private String updateplanmeeting = "";
	/**
	 * Circle id that submit sends as circleId; it stays empty until a circle is chosen, and while
	 * empty it blocks both submit and opening the role screen.
	 */
	private String circleid = "";
	/**
	 * Frequency code from the frequency screen (result code 6) or from planFrequency in edit mode;
	 * submit is refused while it is empty.
	 */
	private String pinlvid = "";
	private String crid = "";
	/**
	 * Meeting id from the intent; it is appended to the update and delete URLs and sent as id on
	 * update.
	 */
	private String id = "";
	/**
	 * True while the meeting-type list is open; each tap on its row flips it together with the
	 * arrow image and the list's visibility.
	 */
	public boolean seltype = false;
	public boolean seltype2 = false;
	/**
	 * Row index of the chosen meeting type, -1 until one is picked; row 0 is sent as meetingType
	 * "2" and any other row as "1".
	 */
	public int positionid = -1;
	/**
	 * Row index of the chosen reminder, -1 until one is picked; rows 0, 1 and 2 are sent as
	 * noticeTimeType "1", "2" and "3".
	 */
	public int positionid2 = -1;
	/**
	 * Row ticked in the time-zone popup; it lives on the activity, so the tick is still there when
	 * that popup is closed and opened again.
	 */
	public int positionid4 = -1;
	/**
	 * Time-zone code sent as timeZone; setTitle starts it at "8", edit mode replaces it with the
	 * intent's timeZone, and a tapped row in the zone popup replaces it with that row's code.
	 */
	public String shiquinfo = "";
	/**
	 * Label of the zone row last tapped; while it is empty the popups fall back to the default
	 * zone label.
	 */
	public String shiqu = "";
	public int positionid3 = -1;
	/**
	 * Zone label view inside the calendar popup; it is reassigned each time that popup opens, and
	 * the zone popup and its list write into it, so they depend on the calendar popup having
	 * opened first.
	 */
	public TextView jihuameeting_select_time2;
	/**
	 * Chosen meeting day as yyyy-MM-dd; it is reset to today whenever the calendar popup opens and
	 * moves only when a day of today or later is tapped.
	 */
	String date = null;
	/**
	 * Today as yyyy-MM-dd, taken when the calendar popup opened; it is the lower bound for day
	 * taps and the reference for the same-day time check.
	 */
	String date2 = null;
	/**
	 * Clock hour and minute taken when the calendar popup opened; the time picker starts on them
	 * and, for a meeting today, refuses anything earlier.
	 */
	private int HH = 0;
	private int NN = 0;
	/**
	 * Last day tapped inside the shown month, recorded before the today-or-later check, so it can
	 * hold a day that date rejected.
	 */
	public String dateFormat2 = "";
	/**
	 * Values handed over for edit mode; each stays "" when its extra is absent.
	 */
	public String title ="";
	public String place ="";
	public String circlename ="";
	public String circleid1 ="";
	public String meetingType ="";
	public String planStartDate ="";
	public String timeZone ="";
	public String planFrequency ="";
	public String noticeTimeType ="";

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_addplanmeeting);
		customizeToast = new CustomizeToast(AddPlanMeeting_Activity.this);
		intent = getIntent();
		if (intent.hasExtra("id")) {
			id = intent.getStringExtra("id");
		}
		if (intent.hasExtra("updateplanmeeting")) { // 修改标示
			updateplanmeeting = intent.getStringExtra("updateplanmeeting");
		}
		if (intent.hasExtra("title")) { // 标题
			title  = intent.getStringExtra("title");
		}
		if (intent.hasExtra("place")) { // 地址
			place  = intent.getStringExtra("place");
		}
		if (intent.hasExtra("circlename")) { // 群名称
			circlename  = intent.getStringExtra("circlename");
		}
		if (intent.hasExtra("circleid")) { // 群id
			circleid1  = intent.getStringExtra("circleid");
		}
		if (intent.hasExtra("meetingType")) { // 类型
			meetingType  = intent.getStringExtra("meetingType");
		}
		if (intent.hasExtra("planStartDate")) { // 开始时间
			planStartDate  = intent.getStringExtra("planStartDate");
		}
		if (intent.hasExtra("timeZone")) { // 时区
			timeZone  = intent.getStringExtra("timeZone");
		}
		if (intent.hasExtra("planFrequency")) { // 频率
			planFrequency  = intent.getStringExtra("planFrequency");
		}
		if (intent.hasExtra("noticeTimeType")) { // 提醒类型
			noticeTimeType  = intent.getStringExtra("noticeTimeType");
		}
		
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image).showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();

		// Must come after the extras are read, since it branches on updateplanmeeting and copies
		// title, place and the codes into the views.
		setTitle();

	}

	/**
	 * Finds and wires all views, fills the two inline lists, and in edit mode turns the server's
	 * codes back into labels and row indexes. A code that matches none of the known values leaves
	 * that view's text as the layout has it; for meeting type and reminder the index then stays
	 * -1, so submit asks for them again.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.GONE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		// The header title uses the same mode flag as every other add/edit branch in the class.
		if (updateplanmeeting.equals("updateplanmeeting")) {
			textView.setText("" + getResources().getString(R.string.task_planmeetingupdateinfo_string));
		} else {
			textView.setText("" + getResources().getString(R.string.task_planmeetingaddinfo_string));
		}
		textView.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText(getResources().getString(R.string.add_tijiao_string));
		item3.setOnClickListener(this);
		cancel_topbut = (Button) findViewById(R.id.cancel_topbut);
		cancel_topbut.setVisibility(View.VISIBLE);
		cancel_topbut.setText(getResources().getString(R.string.add_quxiao_string));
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
		jcx_inputkey_edit = (EditText) findViewById(R.id.jcx_inputkey_edit);
		zhibiao_inputkey_edit = (EditText) findViewById(R.id.zhibiao_inputkey_edit);
		jianchaxiang_pl_liner = (LinearLayout) findViewById(R.id.jianchaxiang_pl_liner);
		jianchaxiang_pl_liner.setOnClickListener(this);
		jcx_selectpinlv_text = (TextView) findViewById(R.id.jcx_selectpinlv_text);
		jianchaxiang_qz_liner = (LinearLayout) findViewById(R.id.jianchaxiang_qz_liner);
		jianchaxiang_qz_liner.setOnClickListener(this);
		findViewById(R.id.jianchaxiang_js_liner).setOnClickListener(this);
		jcx_selectquanzi_text = (TextView) findViewById(R.id.jcx_selectquanzi_text);
		meetingtime_liner = (LinearLayout) findViewById(R.id.meetingtime_liner);
		meetingtime_liner.setOnClickListener(this);
		meetingtime_text = (TextView) findViewById(R.id.meetingtime_text);
		meetingtime_text2 = (TextView) findViewById(R.id.meetingtime_text2);
		circle_select_cyliner = (LinearLayout) findViewById(R.id.circle_select_cyliner);
		circle_select_cyliner.setOnClickListener(this);
		xListView = (NoScrollListView) findViewById(R.id.xListView);
		circle_select_chengyuan = (TextView) findViewById(R.id.circle_select_chengyuan);
		action_type_image = (ImageView) findViewById(R.id.action_type_image);
		action_type_image.setBackgroundResource(R.drawable.arrows);
		circle_select_cyliner2 = (LinearLayout) findViewById(R.id.circle_select_cyliner2);
		circle_select_cyliner2.setOnClickListener(this);
		topclick_deletemeeting_liner = (LinearLayout) findViewById(R.id.topclick_deletemeeting_liner);
		topclick_deletemeeting_liner.setOnClickListener(this);
		xListView2 = (NoScrollListView) findViewById(R.id.xListView2);
		circle_select_chengyuan2 = (TextView) findViewById(R.id.circle_select_chengyuan2);
		topclick_deletemeeting_text = (TextView) findViewById(R.id.topclick_deletemeeting_text);
		action_type_image2 = (ImageView) findViewById(R.id.action_type_image2);
		action_type_image2.setBackgroundResource(R.drawable.arrows);
		// 列表数据
		final String[] str = new String[] { getResources().getString(R.string.addzl_zlhy_string),
				getResources().getString(R.string.addzl_zshy_string) };
		final ListAdapter listAdapter = new ListAdapter(str);
		xListView.setAdapter(listAdapter);
		// Row order sets the codes: row i is sent as noticeTimeType i+1, so reordering these
		// labels changes what the server receives.
		final String[] str2 = new String[] { getResources().getString(R.string.task_planmeetingsfzinfo_string),
				getResources().getString(R.string.task_planmeetingbxsinfo_string),
				getResources().getString(R.string.task_planmeetingyxsinfo_string) };
		final ListAdapter2 listAdapter2 = new ListAdapter2(str2);
		xListView2.setAdapter(listAdapter2);
		Calendar CD = Calendar.getInstance(); // 创建日历
		int YY = CD.get(Calendar.YEAR);// 获取年份
		int MM = CD.get(Calendar.MONTH) + 1;// 获取月份
		int DD = CD.get(Calendar.DATE);// 获取日期
		// Default zone code for a new meeting, so a submit without ever opening the zone popup
		// still sends a timeZone.
		shiquinfo = "8";
		if (updateplanmeeting.equals("updateplanmeeting")) {
			topclick_deletemeeting_liner.setVisibility(View.VISIBLE);
			topclick_deletemeeting_text.setVisibility(View.VISIBLE);
			jcx_inputkey_edit.setText(title);
			zhibiao_inputkey_edit.setText(place);
			jcx_selectquanzi_text.setText(circlename);
			// circleid1 keeps the value from the intent; circleid is the one the circle picker
			// overwrites and submit sends.
			circleid = circleid1;
			if (meetingType.equals("2")) {
				circle_select_chengyuan.setText(""+getResources().getString(R.string.addzl_zlhy_string));
				positionid = 0;
			}else if (meetingType.equals("1")) {
				circle_select_chengyuan.setText(""+getResources().getString(R.string.addzl_zshy_string));
				positionid = 1;
			}
			// The start time is shown exactly as received; the calendar popup later splits this
			// text at a space and at ":", so it is expected in the form "yyyy-MM-dd HH:mm".
			meetingtime_text.setText(planStartDate);
			shiquinfo= timeZone;
			if (timeZone.equals("8")) {
				meetingtime_text2.setText(getResources().getString(R.string.task_planmeetingbjtime_string));
			}else if (timeZone.equals("-5")) {
				meetingtime_text2.setText(getResources().getString(R.string.task_planmeetingnytime_string));
			}else if (timeZone.equals("0")) {
				meetingtime_text2.setText(getResources().getString(R.string.task_planmeetingldtime_string));
			}else if (timeZone.equals("1")) {
				meetingtime_text2.setText(getResources().getString(R.string.task_planmeetingfgtime_string));
			}else if (timeZone.equals("9")) {
				meetingtime_text2.setText(getResources().getString(R.string.task_planmeetingdjtime_string));
			}
			// The frequency code is kept even when no label below matches it, so submit still
			// sends the original code.
			pinlvid = ""+planFrequency;
			if (planFrequency.equals("1")) {
				jcx_selectpinlv_text.setText(getResources().getString(R.string.task_planmeetingjycinfo_string));
			}else if (planFrequency.equals("2")) {
				jcx_selectpinlv_text.setText(getResources().getString(R.string.task_planmeetingmtinfo_string));
			}else if (planFrequency.equals("3")) {
				jcx_selectpinlv_text.setText(getResources().getString(R.string.task_planmeetingmzinfo_string));
			}else if (planFrequency.equals("4")) {
				jcx_selectpinlv_text.setText(getResources().getString(R.string.task_planmeetingmlzinfo_string));
			}else if (planFrequency.equals("5")) {
				jcx_selectpinlv_text.setText(getResources().getString(R.string.task_planmeetingmyinfo_string));
			}else if (planFrequency.equals("6")) {
				jcx_selectpinlv_text.setText(getResources().getString(R.string.task_planmeetingmninfo_string));
			}
			// Reminder codes map to rows by subtracting one, the reverse of the mapping used when
			// sending.
			if (noticeTimeType.equals("1")) {
				positionid2 = 0;
				circle_select_chengyuan2.setText(getResources().getString(R.string.task_planmeetingsfzinfo_string));
			}else if (noticeTimeType.equals("2")) {
				positionid2 = 1;
				circle_select_chengyuan2.setText(getResources().getString(R.string.task_planmeetingbxsinfo_string));
			}else if (noticeTimeType.equals("3")) {
				positionid2 = 2;
				circle_select_chengyuan2.setText(getResources().getString(R.string.task_planmeetingyxsinfo_string));
			}
		}else {
			// Delete is offered only in edit mode, where an id came with the intent.
			topclick_deletemeeting_liner.setVisibility(View.GONE);
			topclick_deletemeeting_text.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
		// Toggles the inline type list, keeping seltype, the arrow image and the list's visibility
		// in step.
		case R.id.circle_select_cyliner:// 选择类型
			if (seltype) {
				xListView.setVisibility(View.GONE);
				action_type_image.setBackgroundResource(R.drawable.arrows);
				seltype = false;
			} else {
				xListView.setVisibility(View.VISIBLE);
				action_type_image.setBackgroundResource(R.drawable.select_type_down_image);
				seltype = true;
			}
			break;
		case R.id.jianchaxiang_qz_liner:// 群主
			// The circle picker answers through onActivityResult with result code 1, carrying a
			// name and an id.
			Intent intent1 = new Intent(AddPlanMeeting_Activity.this, CircleSelect_Activity.class);
			ScreenManager.getScreenManager().StartPage(AddPlanMeeting_Activity.this, intent1, true);
			break;
		case R.id.jianchaxiang_js_liner:// 角色
			// Roles belong to a circle, so the role picker opens only once circleid is set; its
			// answer comes back as result code 5 and only changes a label.
			if (circleid.equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.jcx_selcircleinfo_string));
			} else {
				Intent intent2 = new Intent(AddPlanMeeting_Activity.this, CircleRoleSelect_Activity.class);
				intent2.putExtra("actionselect", "jianchaxiang");
				intent2.putExtra("circleid", circleid);
				ScreenManager.getScreenManager().StartPage(AddPlanMeeting_Activity.this, intent2, true);
			}
			break;
		case R.id.jianchaxiang_pl_liner:// 频率
			// The frequency screen answers with result code 6, carrying a name and an id.
			Intent intent0 = new Intent(AddPlanMeeting_Activity.this, PlanMeetingPinLu_Activity.class);
			intent0.putExtra("jianchaxiang", "jianchaxiang");
			ScreenManager.getScreenManager().StartPage(AddPlanMeeting_Activity.this, intent0, true);
			break;
		case R.id.meetingtime_liner:// 会议时间
			// The popup builds and shows itself in its constructor, so creating it is all that is
			// needed here.
			new PopupWindows(AddPlanMeeting_Activity.this, meetingtime_liner);
			break;
		case R.id.circle_select_cyliner2:// 选择提醒时间
			if (seltype2) {
				xListView2.setVisibility(View.GONE);
				action_type_image2.setBackgroundResource(R.drawable.arrows);
				seltype2 = false;
			} else {
				xListView2.setVisibility(View.VISIBLE);
				action_type_image2.setBackgroundResource(R.drawable.select_type_down_image);
				seltype2 = true;
			}
			break;
		case R.id.topclick_deletemeeting_liner:// 删除会议
			DeleteItem();
			break;
		case R.id.item3:// 添加/修改会议
			// Hides the soft keyboard of whatever view has focus, then validates and sends.
			View v3 = getCurrentFocus();
			if (v3 != null) {
				hideKeyboard(v3.getWindowToken());
			}
			doQuery1();
			break;
		case R.id.cancel_topbut:// 取消
			// In edit mode the caller receives result code 1; in add mode ScreenManager's back
			// step runs before finish.
			if (updateplanmeeting.equals("updateplanmeeting")) {
				Intent intent = new Intent();
				setResult(1, intent);
				finish();
			} else {
				// 返回上一级
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for confirmation; only the left button sends the request. The DELETE carries no body
	 * parameters, only the id on the URL, and its reply reaches showResult under
	 * Static.delplanMeeting.
	 */
	public void DeleteItem() {
		m_updateDlg = new CustomizeDialog(AddPlanMeeting_Activity.this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));
		m_updateDlg.setLeftButton(R.string.common_ok_makesure, new View.OnClickListener() {
			public void onClick(View view) {
				// The dialog is closed before the request starts, so a second tap cannot send a
				// second delete through it.
				m_updateDlg.dismiss();
				Map<String, String> params = new HashMap<String, String>();
				LLAsyPostPutTask	llAsyTaskHttpMethod  = new LLAsyPostPutTask("", true, AddPlanMeeting_Activity.this,
						AddPlanMeeting_Activity.this, true, true);
				llAsyTaskHttpMethod.execute(new HttpQry("DELETE", Static.delplanMeeting,
						Static.urldelplanMeeting + id, params, (File[]) null));
			}
		});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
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
	 * Checks the form in a fixed order and stops at the first gap, showing one toast for it:
	 * title, circle, meeting type, start time, frequency, reminder. Place is not checked and may
	 * be sent empty. For example, with a title and circle but no type tapped, positionid is -1, so
	 * the type toast shows even if the start time is empty too. Only when every check passes does
	 * the mode flag choose update or add.
	 */
	public void doQuery1() {
		if (jcx_inputkey_edit.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.task_planmeetinghyzt_string));
		} else if (circleid.equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.task_planmeetingxzqz_string));
		} else if (positionid == -1) {
			customizeToast.SetToastShow(getResources().getString(R.string.task_planmeetingxzhylx_string));
		} else if (meetingtime_text.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.task_planmeetingxzkssj_string));
		} else if (pinlvid.equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.task_planmeetingxzpl_string));
		} else if (positionid2 == -1) {
			customizeToast.SetToastShow(getResources().getString(R.string.task_planmeetingxztx_string));
		} else if (updateplanmeeting.equals("updateplanmeeting")) {
			updatePlanMeeting();
		} else {
			addPlanMeeting();
		}

	}

	/**
	 * Builds the add request and posts it as JSON through LLAsyPostJsonTask to the add URL; the
	 * reply comes back to showResult under Static.planMeetings2. Because doQuery1 has passed,
	 * positionid2 is 0, 1 or 2, so noticeTimeType is always present.
	 */
	public void addPlanMeeting() {
		// 添加计划会议
		Map<String, Object> params6 = new HashMap<String, Object>();
		// The code runs opposite to the row index: row 0 is sent as "2" and row 1 as "1".
		if (positionid == 0) {
			params6.put("meetingType", "" + "2");
		}else {
			params6.put("meetingType", "" + "1");
		}
		params6.put("circleId", "" + circleid);
		params6.put("title", "" + jcx_inputkey_edit.getText().toString());
		params6.put("place", "" + zhibiao_inputkey_edit.getText().toString());
		params6.put("planFrequency", "" + pinlvid);
		params6.put("timeZone", "" + shiquinfo);
		// The start time is sent as the displayed "yyyy-MM-dd HH:mm" text, and the zone code
		// travels separately as timeZone.
		params6.put("planStartDate", "" + meetingtime_text.getText().toString());
		if (positionid2 == 0) {
			params6.put("noticeTimeType", "" + "1");
		}else if (positionid2 == 1) {
			params6.put("noticeTimeType", "" + "2");
		}else if (positionid2 == 2) {
			params6.put("noticeTimeType", "" + "3");
		}
		LLAsyPostJsonTask	llAsyTaskHttpMethod  = new LLAsyPostJsonTask("", true, this, this, true, true);
		llAsyTaskHttpMethod.execute(new HttpQry("POST", Static.planMeetings2,
				Static.urladdplanMeeting, params6, (String) null));
	}
	/**
	 * Sends the same fields as add plus createUserId from preferences and id, through
	 * LLAsyPostPutTask to the add URL with "/" and the id appended. It shares the query id
	 * Static.planMeetings2 with add, so showResult handles both replies the same way.
	 */
	public void updatePlanMeeting() {
		// 修改计划会议
		Map<String, String> params6 = new HashMap<String, String>();
		if (positionid == 0) {
			params6.put("meetingType", "" + "2");
		}else {
			params6.put("meetingType", "" + "1");
		}
		params6.put("circleId", "" + circleid);
		params6.put("title", "" + jcx_inputkey_edit.getText().toString());
		params6.put("place", "" + zhibiao_inputkey_edit.getText().toString());
		params6.put("planFrequency", "" + pinlvid);
		params6.put("timeZone", "" + shiquinfo);
		params6.put("planStartDate", "" + meetingtime_text.getText().toString());
		params6.put("createUserId", preferencesUtil.getUid());
		if (positionid2 == 0) {
			params6.put("noticeTimeType", "" + "1");
		}else if (positionid2 == 1) {
			params6.put("noticeTimeType", "" + "2");
		}else if (positionid2 == 2) {
			params6.put("noticeTimeType", "" + "3");
		}
		params6.put("id", id);
		LLAsyPostPutTask	llAsyTaskHttpMethod  = new LLAsyPostPutTask("", true, this, this, true, true);
		llAsyTaskHttpMethod.execute(new HttpQry("POST", Static.planMeetings2,
				Static.urladdplanMeeting+"/"+id, params6, (File[]) null));
	}
	
	@Override
	public void showSuggestMsg() {
		// The progress dialog is created here but shown from a Runnable posted to handler, so it
		// is displayed on that handler's thread whichever thread calls this method.
		showProgress = ShowProgress.getInstance(AddPlanMeeting_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(AddPlanMeeting_Activity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality;
		if (id == Static.planMeetings2) {
			commonality = ((Commonality) object);
			if (commonality.getCode() == 1) {
				Intent intent = new Intent();
				setResult(6, intent);
				finish();

			} else {
				if (commonality.getLogin_status()!=null &&commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(AddPlanMeeting_Activity.this, LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(AddPlanMeeting_Activity.this, intent, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (id == Static.delplanMeeting) {
			commonality = ((Commonality) object);
			if (commonality.getCode() == 1) {
				Intent intent = new Intent();
				setResult(6, intent);
				finish();

			} else {
				if (commonality.getLogin_status()!=null &&commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(AddPlanMeeting_Activity.this, LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(AddPlanMeeting_Activity.this, intent, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Single-choice list for the meeting type; the choice is kept in the activity's positionid
	 * rather than in the adapter, so the index setTitle pre-fills is ticked on the first draw.
	 */
	class ListAdapter extends BaseAdapter {

		String[] str;

		public ListAdapter(String[] s) {
			str = s;
		}

		@Override
		public int getCount() {
			return str.length;
		}

		@Override
		public Object getItem(int position) {
			return str[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored on a recycled row, so findViewById runs only when a row is
			// first inflated.
			ViewHolder1 viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(R.layout.planmeeting_typeitem, null);
				viewHolder.xuanju_type_name = (TextView) convertView.findViewById(R.id.xuanju_type_name);
				viewHolder.xuanju_type_image = (ImageView) convertView.findViewById(R.id.xuanju_type_image);
				viewHolder.select_image = (ImageView) convertView.findViewById(R.id.select_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder1) convertView.getTag();
			}
			viewHolder.xuanju_type_name.setText("" + str[position]);
			viewHolder.xuanju_type_image.setVisibility(View.GONE);
			// Only the row whose index equals positionid shows the tick; with -1 no row is ticked.
			if (positionid == position) {
				viewHolder.select_image.setVisibility(View.VISIBLE);
			} else {
				viewHolder.select_image.setVisibility(View.GONE);
			}
			// A new listener on each bind captures this row's position; after a tap,
			// notifyDataSetChanged redraws every row, which clears the old tick.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					positionid = position;
					circle_select_chengyuan.setText("" + str[position]);
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}

	public class ViewHolder1 {
		private TextView xuanju_type_name;
		private ImageView xuanju_type_image;
		private ImageView select_image;
	}

	/**
	 * Same single-choice pattern for the reminder list, with the choice kept in positionid2.
	 */
	class ListAdapter2 extends BaseAdapter {

		String[] str2;

		public ListAdapter2(String[] s) {
			str2 = s;
		}

		@Override
		public int getCount() {
			return str2.length;
		}

		@Override
		public Object getItem(int position) {
			return str2[position];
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
				convertView = LayoutInflater.from(context).inflate(R.layout.planmeeting_typeitem, null);
				viewHolder.xuanju_type_name = (TextView) convertView.findViewById(R.id.xuanju_type_name);
				viewHolder.xuanju_type_image = (ImageView) convertView.findViewById(R.id.xuanju_type_image);
				viewHolder.select_image = (ImageView) convertView.findViewById(R.id.select_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}
			viewHolder.xuanju_type_name.setText("" + str2[position]);
			viewHolder.xuanju_type_image.setVisibility(View.GONE);
			if (positionid2 == position) {
				viewHolder.select_image.setVisibility(View.VISIBLE);
			} else {
				viewHolder.select_image.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					positionid2 = position;
					circle_select_chengyuan2.setText("" + str2[position]);
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}

	public class ViewHolder2 {
		private TextView xuanju_type_name;
		private ImageView xuanju_type_image;
		private ImageView select_image;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
			case 1:
				// The circle reply replaces both the shown name and circleid, so the role picker
				// then opens for the new circle.
				String qzname = data.getExtras().getString("name");
				String qzid = data.getExtras().getString("id");
				if (jcx_selectquanzi_text.getText().toString().equals(qzname)) {
					jcx_selectquanzi_text.setText(qzname);
					circleid = qzid;
				} else {
					jcx_selectquanzi_text.setText(qzname);
					circleid = qzid;
				}
				break;
			case 5:// 角色
				((TextView) findViewById(R.id.jcx_selectjuese_text)).setText(data.getExtras().getString("name"));
				break;
			case 6:
				String plname = data.getExtras().getString("name");
				String plid = data.getExtras().getString("id");
				jcx_selectpinlv_text.setText(plname);
				pinlvid = plid;
				break;
			}
		}
	}

	/**
	 * Calendar popup that builds and shows itself in its constructor, then resets date and date2
	 * to today, HH and NN to the current clock, and sets shiinfo and feninfo. Its time and zone
	 * rows close it and open the time or zone popup, which read the fields set here.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.popupwindow_calendar, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_popup);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// 设置弹窗外可点击
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);

			// 设置弹窗的布局界面
			setContentView(view);
			// 设置弹窗的显示位置
			showAtLocation(parent, Gravity.CENTER, 0, 0);
			// 刷新状态
			update();
			final TextView popupwindow_calendar_month = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
			final KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
			// 确定按钮
			Button jihuameeting_selecttime = (Button) view.findViewById(R.id.jihuameeting_selecttime);
			// 取消按钮
			Button jihuameeting_canceltime = (Button) view.findViewById(R.id.jihuameeting_canceltime);
			
			TextView jihuameeting_select_time = (TextView) view.findViewById(R.id.jihuameeting_select_time);
			LinearLayout select_time_liner = (LinearLayout) view.findViewById(R.id.select_time_liner);
			jihuameeting_select_time2 = (TextView) view.findViewById(R.id.jihuameeting_select_time2);
			LinearLayout select_time_liner2 = (LinearLayout) view.findViewById(R.id.select_time_liner2);
			select_time_liner2.setVisibility(View.VISIBLE);
			
			TextView liner_planyh_text = (TextView) view.findViewById(R.id.liner_planyh_text);
			liner_planyh_text.setVisibility(View.VISIBLE);
			
			
			
			// Initial month header; it is replaced below once date is known.
			popupwindow_calendar_month.setText(calendar.getCalendarYear() + ""+getResources().getString(R.string.time_dataynian_string)+"" + calendar.getCalendarMonth() + ""+getResources().getString(R.string.time_datayyue_string)+"");
			if (!shiqu.equals("")) {
				jihuameeting_select_time2.setText(shiqu);
			} else {
				jihuameeting_select_time2.setText(getResources().getString(R.string.task_planmeetingshiqu_string));
			}
			Calendar CD = Calendar.getInstance(); // 创建日历
			int YY = CD.get(Calendar.YEAR);// 获取年份
			int MM = CD.get(Calendar.MONTH) + 1;// 获取月份
			int DD = CD.get(Calendar.DATE);// 获取日期
			HH = CD.get(Calendar.HOUR_OF_DAY);// 当前小时
			NN = CD.get(Calendar.MINUTE);// 当前分钟
			// Zero-pads month and day so the strings parse as yyyy-MM-dd; month 3 and day 7 give
			// "-03-07", month 11 and day 12 give "-11-12".
			if (MM <= 9) {
				if (DD <= 9) {
					date = YY + "-0" + MM + "-0" + DD;
					date2 = YY + "-0" + MM + "-0" + DD;
				} else {
					date = YY + "-0" + MM + "-" + DD;
					date2 = YY + "-0" + MM + "-" + DD;
				}
			} else {
				if (DD <= 9) {
					date = YY + "-" + MM + "-0" + DD;
					date2 = YY + "-" + MM + "-0" + DD;
				} else {
					date = YY + "-" + MM + "-" + DD+ "";
					date2 = YY + "-" + MM + "-" + DD+ "";
				}
			}
			// Same padding for hour and minute: 9 becomes "09", while 10 stays "10".
			if (HH <= 9) {
				shiinfo = "0" + HH;
			} else {
				shiinfo = "" + HH;
			}
			if (NN <= 9) {
				feninfo = "0" + NN + "";
			} else {
				feninfo = "" + NN;
			}
			// With no start time yet, the label shows the current clock; otherwise it shows the
			// time part of the existing "yyyy-MM-dd HH:mm" text, which is split at ":" into
			// shiinfo and feninfo, so "... 09:30" gives "09" and "30". The text therefore needs a
			// space and a colon.
			if (meetingtime_text.getText().toString().equals("")) {
				jihuameeting_select_time.setText(shiinfo+":"+feninfo);
			}else {
				String[] str = meetingtime_text.getText().toString().split(" ");
				jihuameeting_select_time.setText(""+str[1]);
				String[] hm = str[1].split(":");
				shiinfo = hm[0];
				feninfo = hm[1];
			}
			// date was set just above, so this opens on today's month with today highlighted.
			if (date != null) {
				//分两次截取年、月。
				int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
				int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
				popupwindow_calendar_month.setText(years + ""+getResources().getString(R.string.time_dataynian_string)+"" + month + ""+getResources().getString(R.string.time_datayyue_string)+"");
				// 设置显示
				calendar.showCalendar(years, month);
				calendar.setCalendarDayBgColor(date, R.color.selecttime_selcet);
			}
			calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

				// A tapped cell from the month before the shown one (difference 1, or -11 across a
				// year end, as when showing 1 and tapping 12) pages back, and one from the month
				// after (tapping 1 while 12 is shown gives -11) pages forward; such taps select
				// nothing. Only taps inside the shown month are compared with date2.
				public void onCalendarClick(int row, int col, String dateFormat) {
					int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
					if (calendar.getCalendarMonth() - month == 1// 跨年跳转
							|| calendar.getCalendarMonth() - month == -11) {
						calendar.lastMonth();
					} else if (month - calendar.getCalendarMonth() == 1 // 跨年跳转
							|| month - calendar.getCalendarMonth() == -11) {
						calendar.nextMonth();
					} else {
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						Calendar c1 = Calendar.getInstance();
						Calendar c2 = Calendar.getInstance();
						
						// Recorded for every in-month tap, before the today-or-later check.
						dateFormat2 = dateFormat;
						try {
							c1.setTime(df.parse(dateFormat));
							c2.setTime(df.parse(date2));
						} catch (ParseException e) {
							System.err.println("格式不正确");
						}
						// Days before today are ignored; today or a later day clears all
						// highlights, highlights the tapped day and becomes date.
						int result = c1.compareTo(c2);
						if (result < 0) {
							System.out.println("c1小于c2");
						} else {
							System.out.println("c1大于c2  或者  相等");
							calendar.removeAllBgColor();
							calendar.setCalendarDayBgColor(dateFormat, R.color.selecttime_selcet);
							calendar.setCalendarDayBgColor(dateFormat, R.color.selecttime_selcet);
							date = dateFormat;
						}
					}
				}
			});

			calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
				public void onCalendarDateChanged(int year, int month) {
					popupwindow_calendar_month.setText(year + ""+getResources().getString(R.string.time_dataynian_string)+"" + month + ""+getResources().getString(R.string.time_datayyue_string)+"");

				}
			});
			// 确定按钮
			jihuameeting_selecttime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindows.this.dismiss();
					// Confirm writes date with the current shiinfo:feninfo; the zone label becomes
					// shiqu if its label is neither empty nor the placeholder, else the default
					// label. shiquinfo is not changed here, so the code sent is whatever was set
					// last.
					meetingtime_text.setText(date+" "+shiinfo+":"+feninfo);
					if (!jihuameeting_select_time2.getText().toString().equals("") && !jihuameeting_select_time2.getText().toString().equals(getResources().getString(R.string.task_planmeetingshiqu_string))) {
						meetingtime_text2.setText(shiqu);
					}else {
						meetingtime_text2.setText(getResources().getString(R.string.task_planmeetingbjtime_string));
					}
					
				}
			});
			// 取消按钮
			jihuameeting_canceltime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindows.this.dismiss();
				}
			});
			// The time row opens the time picker and the zone row opens the zone list; each closes
			// this popup first, and both later popups reuse date, HH, NN and
			// jihuameeting_select_time2 set here.
			select_time_liner.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PopupWindows.this.dismiss();
					new PopupWindows2(AddPlanMeeting_Activity.this, meetingtime_liner);
				}
			});
			select_time_liner2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PopupWindows.this.dismiss();
					new PopupWindows3(AddPlanMeeting_Activity.this, meetingtime_liner);
				}
			});

		}

	};

	/**
	 * Hour and minute of the chosen start time as two-digit strings; set when the calendar popup
	 * opens and by the picker wheels, and read by every confirm that writes meetingtime_text.
	 */
	public String shiinfo = "";
	public String feninfo = "";

	/**
	 * Time picker popup, opened only from the calendar popup, which sets HH, NN, date and date2
	 * beforehand.
	 */
	public class PopupWindows2 extends PopupWindow {

		public PopupWindows2(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.pop_selecttime_window, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// 设置弹窗外可点击
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);

			// 设置弹窗的布局界面
			setContentView(view);
			// 设置弹窗的显示位置
			showAtLocation(parent, Gravity.CENTER, 0, 0);
			// 刷新状态
			update();
			PickerView minute_pv = (PickerView) view.findViewById(R.id.minute_pv);
			PickerView second_pv = (PickerView) view.findViewById(R.id.second_pv);
			// 确定按钮
			Button jihuameeting_selecttime = (Button) view.findViewById(R.id.jihuameeting_selecttime);
			// 取消按钮
			Button jihuameeting_canceltime = (Button) view.findViewById(R.id.jihuameeting_canceltime);
			
			// Starts from the clock taken by the calendar popup and discards any time parsed from
			// the existing text, so confirming without scrolling gives that clock time.
			if (HH <= 9) {
				shiinfo = "0" + HH;
			} else {
				shiinfo = "" + HH;
			}
			if (NN <= 9) {
				feninfo = "0" + NN + "";
			} else {
				feninfo = "" + NN;
			}
			List<String> data = new ArrayList<String>();
			List<String> second = new ArrayList<String>();
			// Wheel values run 0-23 and 0-59 starting at 0, so a value equals its index and
			// setSelected(HH) lands on hour HH.
			for (int i = 0; i < 24; i++) { // 时间
				data.add("" + i);
			}
			for (int i = 0; i < 60; i++) { // 时间
				if (i < 10) {
					second.add("" + i);
				} else {
					second.add("" + i);
				}
			}
			minute_pv.setData(data);
			minute_pv.setSelected(HH);
			minute_pv.setOnSelectListener(new onSelectListener() {
				@Override
				public void onSelect(String text) {
					// Wheel texts are unpadded and are padded here: "7" becomes "07", "15" stays
					// "15".
					if (Integer.parseInt(text) <= 9) {
						shiinfo = "0" + text;
					} else {
						shiinfo = "" + text;
					}
				}
			});
			second_pv.setData(second);
			second_pv.setSelected(NN);
			second_pv.setOnSelectListener(new onSelectListener() {

				@Override
				public void onSelect(String text) {
					if (Integer.parseInt(text) <= 9) {
						feninfo = "0" + text;
					} else {
						feninfo = "" + text;
					}
				}
			});
			// 确定按钮
			jihuameeting_selecttime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A parse failure is only printed; c1 and c2 then keep their getInstance
					// times.
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c1 = Calendar.getInstance();
					Calendar c2 = Calendar.getInstance();
					try {
						c1.setTime(df.parse(date));
						c2.setTime(df.parse(date2));
					} catch (ParseException e) {
						System.err.println("格式不正确");
					}
					int result = c1.compareTo(c2);
					// Only when date, the selected meeting day, equals today must the
					// picked time be no earlier than HH:NN, captured when the calendar popup
					// opened. With HH 14 and NN 30, 14:29 shows the toast and 14:30 is accepted.
					if (result == 0) {
						System.out.println("c1小于c2");

							int shi = Integer.parseInt(shiinfo);
							int fen = Integer.parseInt(feninfo);
							if (shi > HH) {
								PopupWindows2.this.dismiss();
								meetingtime_text.setText(date + " " + shiinfo + ":" + feninfo);
								
							} else if (shi == HH) {
								if (fen >= NN) {
									PopupWindows2.this.dismiss();
									meetingtime_text.setText(date + " " + shiinfo + ":" + feninfo);
									if (!shiqu.equals("")) {
										meetingtime_text2.setText(shiqu);
									} else {
										meetingtime_text2.setText(getResources().getString(R.string.task_planmeetingbjtime_string));
									}
								} else {
									customizeToast.SetToastShow(getResources().getString(R.string.plan_timetitle_string));
								}
							}else {
								customizeToast.SetToastShow(getResources().getString(R.string.plan_timetitle_string));
							}
					} else {
						// Any other day is accepted without a time check, since the calendar lets
						// date move only to today or later.
						PopupWindows2.this.dismiss();
						meetingtime_text.setText(date + " " + shiinfo + ":" + feninfo);
						if (!shiqu.equals("")) {
							meetingtime_text2.setText(shiqu);
						} else {
							meetingtime_text2.setText(getResources().getString(R.string.task_planmeetingbjtime_string));
						}
					}
					
				}
			});
			// 取消按钮
			jihuameeting_canceltime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindows2.this.dismiss();
				}
			});
		}

	};

	/**
	 * Time-zone list popup, opened only from the calendar popup, whose label view its list writes
	 * into.
	 */
	public class PopupWindows3 extends PopupWindow {

		public PopupWindows3(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.pop_selectshiqu_window, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// 设置弹窗外可点击
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);

			// 设置弹窗的布局界面
			setContentView(view);
			// 设置弹窗的显示位置
			showAtLocation(parent, Gravity.CENTER, 0, 0);
			// 刷新状态
			update();
			ListView select_shiqu_listview = (ListView) view.findViewById(R.id.select_shiqu_listview);
			// 列表数据
			final String[] str3 = new String[] { getResources().getString(R.string.task_planmeetingbjtime_string),
					getResources().getString(R.string.task_planmeetingnytime_string),
					getResources().getString(R.string.task_planmeetingldtime_string),
					getResources().getString(R.string.task_planmeetingfgtime_string),
					getResources().getString(R.string.task_planmeetingdjtime_string) };
			// str4 runs in parallel with str3: row i shows str3[i] and sends str4[i], so the two
			// arrays must stay aligned; the first pair is also the default ("8" with the first
			// label) used when no zone is picked.
			final String[] str4 = new String[] { "8","-5"
					,"0","1","9"};
			final ListAdapter3 listAdapter3 = new ListAdapter3(str3,str4);
			select_shiqu_listview.setAdapter(listAdapter3);
			// 确定按钮
			Button jihuameeting_selecttime = (Button) view.findViewById(R.id.jihuameeting_selecttime);
			// 取消按钮
			Button jihuameeting_canceltime = (Button) view.findViewById(R.id.jihuameeting_canceltime);
			// 确定按钮
			jihuameeting_selecttime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// If a zone row was tapped (label neither empty nor the placeholder), the
					// start time is filled only when empty and the zone label is shown; otherwise
					// the start time is overwritten with date and shiinfo:feninfo, and the label
					// and code fall back to the default and "8".
					if (!jihuameeting_select_time2.getText().toString().equals("") && !jihuameeting_select_time2.getText().toString().equals(getResources().getString(R.string.task_planmeetingshiqu_string))) {
						if (meetingtime_text.getText().toString().equals("")) {
							meetingtime_text.setText(date+" "+shiinfo+":"+feninfo);
						}
						meetingtime_text2.setText(" "+shiqu);
						
					}else {
						meetingtime_text.setText(date+" "+shiinfo+":"+feninfo);
						meetingtime_text2.setText(" "+getResources().getString(R.string.task_planmeetingbjtime_string));
						shiquinfo = "8";
					}
					PopupWindows3.this.dismiss();
				}
			});
			// 取消按钮
			jihuameeting_canceltime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindows3.this.dismiss();
				}
			});
		}

	};

	/**
	 * Single-choice list like the others, but a tap also writes shiquinfo, shiqu and the calendar
	 * popup's label at once, before any confirm; pressing cancel afterwards does not undo them.
	 */
	class ListAdapter3 extends BaseAdapter {

		String[] str3;
		String[] str4;

		public ListAdapter3(String[] s,String[] s2) {
			str3 = s;
			str4 = s2;
		}

		@Override
		public int getCount() {
			return str3.length;
		}

		@Override
		public Object getItem(int position) {
			return str3[position];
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
				convertView = LayoutInflater.from(context).inflate(R.layout.planmeetingshiqu_typeitem, null);
				viewHolder.xuanju_type_name = (TextView) convertView.findViewById(R.id.xuanju_type_name);
				viewHolder.xuanju_type_image = (ImageView) convertView.findViewById(R.id.xuanju_type_image);
				viewHolder.select_image = (ImageView) convertView.findViewById(R.id.select_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder3) convertView.getTag();
			}
			viewHolder.xuanju_type_name.setText("" + str3[position]);
			viewHolder.xuanju_type_image.setVisibility(View.GONE);
			if (positionid4 == position) {
				viewHolder.select_image.setVisibility(View.VISIBLE);
			} else {
				viewHolder.select_image.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// For example, tapping row 1 sets shiquinfo to "-5" and shiqu to the second
					// label.
					positionid4 = position;
					shiquinfo = ""+str4[position];
					shiqu = ""+str3[position];
					jihuameeting_select_time2.setText("" + str3[position]);
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}

	public class ViewHolder3 {
		private TextView xuanju_type_name;
		private ImageView xuanju_type_image;
		private ImageView select_image;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN events are considered. All events still go on to the normal
		// dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// The keyboard is hidden only when some view has focus and the touch lands outside
			// that view.
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
	 * 因为当用户点击EditText时没必要隐藏
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Compares the touch with the focused view's rectangle in window coordinates, with strict
		// bounds, so an edge counts as outside: for left 100 and width 200, x 150 keeps the
		// keyboard while x 100 or 300 hides it. With no focused view the result is false.
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	/**
	 * 获取InputMethodManager，隐藏软键盘
	 */
	private void hideKeyboard(IBinder token) {
		// A null token is ignored; HIDE_NOT_ALWAYS leaves a keyboard that was forced open still
		// showing.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
