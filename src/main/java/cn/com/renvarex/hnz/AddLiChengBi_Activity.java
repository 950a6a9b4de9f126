/*
 * Collects a milestone's name, description, start date and end date, then either creates it or
 * updates an existing one on the server, depending on the entertype extra. initViewAc copies the
 * intent extras into fields and then calls setTitle, which binds the views, defaults both dates to
 * today and, for "update", prefills them from the extras. Tapping a date icon opens a PopupWindows
 * calendar, which writes the chosen day back into the start or end field through the shared
 * iftime, date and date2 fields. Saving checks the four inputs and calls doQuery1, whose reply
 * comes back to showResult under the Static.gmProjectGroup id.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.XuanJuInfoBean;
import cn.com.renvarex.mvc.model.ZhangLiFileBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
import cn.com.renvarex.util.DateUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.KCalendar;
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
 * Passed as the Qry callback to the async tasks built in doQuery1, and as the click listener for
 * the header buttons and both date icons.
 */
public class AddLiChengBi_Activity extends BaseActivity implements Qry,
		android.view.View.OnClickListener {
	public static final int TO_SELECT_PHOTO = 3;
	private TextView circle_select_chengyuan;
	/** 里程碑名称 */
	public EditText lichengbei_name_edit;
	/** 描述 */
	public EditText lichengbei_miaoshu_edit;
	public ImageView addcytag_image;
	/** 开始时间 */
	private TextView licehengbei_starttime_text;
	/** 结束时间 */
	private TextView licehengbei_endtime_text;
	/** 开始时间选择 */
	public ImageView licehengbei_starttime_image;
	/** 结束时间选择 */
	public ImageView licehengbei_endtime_image;
	private LinearLayout back_image_left;
	private LinearLayout liner_goodstype;
	private Intent intent;
	private Button cancel_topbut;
	private LinearLayout menu_image_right;
	private CustomizeToast customizeToast;
	private LinearLayout search_image_left;
	private Button item3;
	private DisplayImageOptions options;
	public List<ZhangLiFileBean> zhanlgifile;

	private Commonality commonality;
	private String circleid = "";
	public boolean flag = false;
	public boolean seltype = false;
	public String zhuchengyuaninfo = "";
	public String fuchengyuaninfo = "";
	public String zltype = "";
	public String zlid = "";
	public String content = "";
	public String description = "";
	public String tensionType = "";
	public String circleid2 = "";
	private String type = "";
	public String circlename = "";
	private ShowProgress showProgress;
	private ArrayList<XuanJuInfoBean> roleArrayList = new ArrayList<XuanJuInfoBean>();
	public int cytype = 0;
	public String zhuriqi = "";
	public String furiqi = "";
	public int positionid = -1;
	/**
	 * Day currently picked in the open calendar popup; each new PopupWindows resets it to today,
	 * and the confirm button copies it into a date field.
	 */
	String date = null;
	/**
	 * Earliest day that can be picked; each popup sets it to today, so a tap on an earlier day
	 * changes nothing.
	 */
	String date2 = null;
	/**
	 * Tells the open popup which field to fill: "1" means start, and any other value, including
	 * "2", sends the pick to the end field.
	 */
	public String iftime = "";
	/**
	 * These are filled from intent extras in initViewAc; lcbid and the lcb*, starttime and endtime
	 * values matter only when entertype is "update".
	 */
	public String projectid = "";
	public String entertype = "";
	public String lcbname = "";
	public String lcbid = "";
	public String lcbdetail = "";
	public String starttime = "";
	public String endtime = "";

	@Override
	public void initViewAc() {
		// Each extra is copied only if present, so a missing one keeps its empty-string default;
		// entertype has to be read before setTitle runs, because setTitle branches on it.
		setContentView(R.layout.activity_addlichengbei);
		customizeToast = new CustomizeToast(AddLiChengBi_Activity.this);
		intent = getIntent();
		if (intent.hasExtra("projectid")) {
			projectid = intent.getStringExtra("projectid");
		}
		if (intent.hasExtra("entertype")) {
			entertype = intent.getStringExtra("entertype");
		}

		if (intent.hasExtra("lcbname")) {
			lcbname = intent.getStringExtra("lcbname");
		}
		if (intent.hasExtra("lcbid")) {
			lcbid = intent.getStringExtra("lcbid");
		}

		if (intent.hasExtra("lcbdetail")) {
			lcbdetail = intent.getStringExtra("lcbdetail");
		}

		if (intent.hasExtra("starttime")) {
			starttime = intent.getStringExtra("starttime");
		}

		if (intent.hasExtra("endtime")) {
			endtime = intent.getStringExtra("endtime");
		}
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		setTitle();
	}

	/**
	 * 设置标题
	 */
	@SuppressWarnings("deprecation")
	private void setTitle() {
		// Binds the header (back, title, save) and the form views; the title text and the prefill
		// below both depend on entertype being "update".
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		if (entertype.equals("update")) {
			textView.setText(getResources().getString(
					R.string.task_lichengbeiedit_string));
		} else {
			textView.setText(getResources().getString(
					R.string.project_addlichengbeititle_string));
		}
		textView.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText(getResources().getString(R.string.wx_save_string));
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
		lichengbei_name_edit = (EditText) findViewById(R.id.lichengbei_name_edit);
		lichengbei_miaoshu_edit = (EditText) findViewById(R.id.lichengbei_miaoshu_edit);

		licehengbei_starttime_text = (TextView) findViewById(R.id.licehengbei_starttime_text);
		licehengbei_endtime_text = (TextView) findViewById(R.id.licehengbei_endtime_text);
		licehengbei_starttime_image = (ImageView) findViewById(R.id.licehengbei_starttime_image);
		licehengbei_endtime_image = (ImageView) findViewById(R.id.licehengbei_endtime_image);
		licehengbei_starttime_image.setOnClickListener(this);
		licehengbei_endtime_image.setOnClickListener(this);
		// Both date fields start at today as zero-padded yyyy-MM-dd. Calendar.MONTH is zero-based,
		// hence the +1. For example, March 5 gives MM=3 and DD=5, so the text is "2024-03-05",
		// while December 15 needs no padding and gives "2024-12-15".
		Calendar CD = Calendar.getInstance();
		int YY = CD.get(Calendar.YEAR);
		int MM = CD.get(Calendar.MONTH) + 1;
		int DD = CD.get(Calendar.DATE);
		if (MM <= 9) {
			if (DD <= 9) {
				licehengbei_starttime_text.setText(YY + "-0" + MM + "-0" + DD);
				licehengbei_endtime_text.setText(YY + "-0" + MM + "-0" + DD);
			} else {
				licehengbei_starttime_text.setText(YY + "-0" + MM + "-" + DD);
				licehengbei_endtime_text.setText(YY + "-0" + MM + "-" + DD);
			}
		} else {
			if (DD <= 9) {
				licehengbei_starttime_text.setText(YY + "-" + MM + "-0" + DD);
				licehengbei_endtime_text.setText(YY + "-" + MM + "-0" + DD);
			} else {
				licehengbei_starttime_text.setText(YY + "-" + MM + "-" + DD);
				licehengbei_endtime_text.setText(YY + "-" + MM + "-" + DD);
			}
		}

		// In update mode the today defaults set above are overwritten by the passed milestone
		// values, with start and end passed through DateUtil.getTimeDelsfm first.
		if (entertype.equals("update")) {
			lichengbei_name_edit.setText(lcbname);
			lichengbei_miaoshu_edit.setText(lcbdetail);
			licehengbei_starttime_text.setText(DateUtil.getTimeDelsfm(starttime));
			licehengbei_endtime_text.setText(DateUtil.getTimeDelsfm(endtime));

		}
	}

	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
		// The item1 icon and back_image_left behave the same: both step back through ScreenManager
		// and finish this screen.
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.licehengbei_starttime_image:
			// 开始时间选择
			new PopupWindows(AddLiChengBi_Activity.this, licehengbei_starttime_image);
			// iftime is set after the popup is built; this works because the popup reads it only
			// when its confirm button is tapped.
			iftime = "1";
			break;
		case R.id.licehengbei_endtime_image:
			// 结束时间选择
			new PopupWindows(AddLiChengBi_Activity.this, licehengbei_endtime_image);
			iftime = "2";
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:

			// Save checks the fields in order and stops at the first empty one with its own toast,
			// so no request is sent until the name, description and both dates are all non-empty.
			if (lichengbei_name_edit.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.project_writelcbname_string));
				break;
			}

			if (lichengbei_miaoshu_edit.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.project_writelcbinfo_string));
				break;
			}
			if (licehengbei_starttime_text.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.project_selectstarttime_string));
				break;
			}
			if (licehengbei_endtime_text.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.project_selectendtime_string));
				break;
			}
			doQuery1();
			break;
		default:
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
	 * Both branches send the same fields, with the description text used for both remark and
	 * purpose, and tag the request with Static.gmProjectGroup so one branch of showResult handles
	 * either reply.
	 */
	public void doQuery1() {
		if (entertype.equals("update")) {
			Map<String, String> params6 = new HashMap<String, String>();
			params6.put("name", lichengbei_name_edit.getText().toString());
			params6.put("remark", lichengbei_miaoshu_edit.getText().toString());
			params6.put("purpose", lichengbei_miaoshu_edit.getText().toString());
			params6.put("startDate", licehengbei_starttime_text.getText().toString());
			params6.put("endDate", licehengbei_endtime_text.getText().toString());
			params6.put("projectId", projectid);
			// Update goes through LLAsyPostPutTask to urlgmProjectGroup + "/" + lcbid and also
			// puts the id in the body; for example, lcbid "42" targets ".../42".
			params6.put("id", lcbid);
			new LLAsyPostPutTask("", true, AddLiChengBi_Activity.this, this,
					true, true).execute(new HttpQry("POST",
					Static.gmProjectGroup, Static.urlgmProjectGroup + "/"
							+ lcbid, params6, (File[]) null));

		} else {
			// Create goes through LLAsyPostJsonTask to the bare urlgmProjectGroup with no id, and
			// passes a null String as the last HttpQry argument where the update branch passes a
			// null File[].
			Map<String, Object> params6 = new HashMap<String, Object>();
			params6.put("name", lichengbei_name_edit.getText().toString());
			params6.put("remark", lichengbei_miaoshu_edit.getText().toString());
			params6.put("purpose", lichengbei_miaoshu_edit.getText().toString());
			params6.put("startDate", licehengbei_starttime_text.getText().toString());
			params6.put("endDate", licehengbei_endtime_text.getText().toString());
			params6.put("projectId", projectid);
			new LLAsyPostJsonTask("", true, AddLiChengBi_Activity.this, this,
					true, true).execute(new HttpQry("POST",
					Static.gmProjectGroup, Static.urlgmProjectGroup, params6,
					(String) null));
		}
	}

	@Override
	public void showSuggestMsg() {
		// Gets the shared ShowProgress and posts the show call through handler instead of calling
		// it directly, so the show runs on that handler's thread.
		showProgress = ShowProgress.getInstance(AddLiChengBi_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(AddLiChengBi_Activity.this);
			}
		});

	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showResult(int id, Object object) {
		// Only replies tagged Static.gmProjectGroup are handled. A code of 1 means success: this
		// returns result code 7 with an empty intent to the starting activity and closes the
		// screen.
		if (id == Static.gmProjectGroup) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				Intent intent = new Intent();
				setResult(7, intent);
				finish();
			} else {
				// On failure, login_status "2" sends the user to LoginActivity with logintype "2";
				// any other failure just shows the server's desc text.
				if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(AddLiChengBi_Activity.this,
							LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(
							AddLiChengBi_Activity.this, intent, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
			case 1:
				data.getExtras().getString("name");
				data.getExtras().getString("id");
				break;
			}
		}
	}

	@Override
	public void hideSuggestMsg() {

	}

	/** 日历popupwindow */
	public class PopupWindows extends PopupWindow {

		/**
		 * Per popup and false at first; it turns true on the first tap of a day on or after date2,
		 * and the confirm button checks it.
		 */
		private boolean picked = false;

		/**
		 * The popup fills the screen, is focusable and closes on outside touch, and is shown
		 * centred over parent right away; the listeners below are attached after it is already
		 * visible.
		 */
		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.popupwindow_calendar,
					null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_in));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			// A non-null background is set because PopupWindow needs one for outside touches to
			// dismiss it on older Android versions.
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
			Button jihuameeting_selecttime = (Button) view
					.findViewById(R.id.jihuameeting_selecttime);
			Button jihuameeting_canceltime = (Button) view
					.findViewById(R.id.jihuameeting_canceltime);
			TextView jihuameeting_select_time = (TextView) view
					.findViewById(R.id.jihuameeting_select_time);
			final LinearLayout select_time_liner = (LinearLayout) view
					.findViewById(R.id.select_time_liner);
			select_time_liner.setVisibility(View.GONE);
			popupwindow_calendar_month.setText(calendar.getCalendarYear()
					+ getResources().getString(R.string.time_dataynian_string)
					+ calendar.getCalendarMonth()
					+ getResources().getString(R.string.time_datayyue_string));

			Calendar CD = Calendar.getInstance();
			int YY = CD.get(Calendar.YEAR);
			int MM = CD.get(Calendar.MONTH) + 1;
			int DD = CD.get(Calendar.DATE);
			int HH = CD.get(Calendar.HOUR);
			int mm = CD.get(Calendar.MINUTE);

			// Both values are today's date, not zero-padded. For example, month 3 and day 5 give
			// "-3-5". date is the current pick and date2 is the earliest day allowed. If the user
			// confirms without tapping a day, the field keeps its current value.
			date = YY + "-" + MM + "-" + DD;
			date2 = YY + "-" + MM + "-" + DD;
			// Parses year and month back out of date. For "2024-3-5", the text before the first
			// dash gives 2024 and the text between the first and last dash gives 3; the calendar
			// then shows that month with today highlighted.
			if (date != null) {
				int years = Integer.parseInt(date.substring(0,
						date.indexOf("-")));
				int month = Integer.parseInt(date.substring(
						date.indexOf("-") + 1, date.lastIndexOf("-")));
				popupwindow_calendar_month.setText(years
						+ getResources().getString(R.string.time_dataynian_string)
						+ month
						+ getResources().getString(R.string.time_datayyue_string)
				);
				calendar.showCalendar(years, month);
				calendar.setCalendarDayBgColor(date, R.color.selecttime_selcet);
			}

			// 监听所选中的日期
			calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

				public void onCalendarClick(int row, int col, String dateFormat) {
					// A tap on a cell from the month next to the one on screen only pages the
					// calendar. The -11 cases cover the year wrap: with January shown, tapping a
					// December cell gives 1-12=-11 in the first test, so lastMonth runs; with
					// December shown, tapping January gives 1-12=-11 in the second test, so
					// nextMonth runs.
					int month = Integer.parseInt(dateFormat.substring(
							dateFormat.indexOf("-") + 1,
							dateFormat.lastIndexOf("-")));
					if (calendar.getCalendarMonth() - month == 1
							|| calendar.getCalendarMonth() - month == -11) {
						// 点击上个月， 点击过去月份的日期
						calendar.lastMonth();

					} else if (month - calendar.getCalendarMonth() == 1
							|| month - calendar.getCalendarMonth() == -11) {
						// 点击下个月， 点击未来月份的日期
						calendar.nextMonth();

					} else {

						// The tapped day and date2 are both parsed with yyyy-MM-dd, so they
						// compare as whole days at midnight; if parsing fails, the error is
						// printed and that Calendar keeps the current moment.
						DateFormat df = new SimpleDateFormat(
								"yyyy-MM-dd");
						Calendar c1 = Calendar.getInstance();
						Calendar c2 = Calendar.getInstance();
						try {
							c1.setTime(df.parse(dateFormat));
							c2.setTime(df.parse(date2));

						} catch (ParseException e) {
							System.err.println("格式不正确");
						}
						int result = c1.compareTo(c2);
						// A day before date2 is ignored. Today or later (result 0 or above) clears
						// the old highlight, marks the new day, stores it in date and sets picked.
						if (result < 0) {
							System.out.println("c1小于c2");
						} else {
							System.out.println("c1大于c2  或者  相等");
							calendar.removeAllBgColor();

							calendar.setCalendarDayBgColor(dateFormat,
									R.color.selecttime_selcet);
							calendar.setCalendarDayBgColor(dateFormat,
									R.color.selecttime_selcet);
							date = dateFormat;
							picked = true;
						}
					}
				}
			});

			// 监听当前月份
			calendar
					.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
						public void onCalendarDateChanged(int year, int month) {

							// Keeps the header in step when the calendar pages: year, then the
							// year suffix string, then month, then the month suffix string.
							popupwindow_calendar_month.setText(year
									+ getResources().getString(R.string.time_dataynian_string) + month
									+ getResources().getString(R.string.time_datayyue_string));
						}
					});

			jihuameeting_selecttime.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The popup is dismissed before the picked check, so confirming always closes
					// it, whether or not a field gets written.
					dismiss();
					if (!picked) {
						return;
					}

					// Writes into the field chosen by the click that opened this popup, as
					// recorded in iftime.
					if (iftime.equals("1")) {
						licehengbei_starttime_text.setText(date + "");
					} else {
						licehengbei_endtime_text.setText(date + "");
					}

				}
			});

			jihuameeting_canceltime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel only dismisses, so both date fields and picked stay as they were.
					dismiss();
				}
			});
		}
	}
}
