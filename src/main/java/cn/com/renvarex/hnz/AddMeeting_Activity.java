/*
 * Runs the screen for creating a meeting. The user picks a circle on CircleSelect_Activity, which
 * returns its name and id under result code 1. The user types or dictates a title, chooses meeting
 * type "0" or "1", and can mark the meeting as a core motion. Marking it shows a planned-time row
 * that is filled through two popups: a calendar, then an hour/minute picker. Those popups share
 * date, date2, HH, NN, shiinfo and feninfo with the activity. Submitting checks the input, posts
 * it with LLAsyPostDataTask, and showResult finishes the screen with result 111, sends the user to
 * login, or shows the server's message.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.ZhangLiFileBean;
import cn.com.renvarex.parse.JsonParserVideo;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.KCalendar;
import cn.com.renvarex.wight.KCalendar.OnCalendarClickListener;
import cn.com.renvarex.wight.KCalendar.OnCalendarDateChangedListener;
import cn.com.renvarex.wight.PickerView;
import cn.com.renvarex.wight.PickerView.onSelectListener;
import cn.com.renvarex.wight.ShowProgress;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增会议
 */
public class AddMeeting_Activity extends BaseActivity implements Qry, OnClickListener, OnLayoutChangeListener {
	private LinearLayout menu_image_right;
	private Button cancel_topbut, item3;
	private CustomizeToast customizeToast;
	private LinearLayout liner_goodstype, search_image_left;
	private DisplayImageOptions options;
	private LinearLayout back_image_left;
	private Commonality commonality;
	private String name = "";
	private Intent intent;
	private String type = "";
	private LinearLayout liner_changdu, circle_select_cyliner;
	/**
	 * Title input; its text is sent as "title" and speech results are written into it.
	 */
	public EditText addcy_chezd_edit;
	private LinearLayout addzhangli_zlmeeting_line, addzhangli_zsmeeting_line, addcyqiehuan_image;
	public ImageView addzhangli_zlmeeting_image, addzhangli_zsmeeting_image, addcytag_image;
	/**
	 * Toggle state for the core-motion switch; it always flips together with ifcore, true matching
	 * "1".
	 */
	public boolean flag = false;
	/**
	 * "1" when the meeting is a core motion, "0" otherwise. It decides whether a planned time is
	 * required and whether planStartDate is sent.
	 */
	public String ifcore = "";
	public String jueseinfo = "";
	public String jueseroletype = "";
	/**
	 * Circle id returned by the selection screen; while empty, submitting stops with a toast. It
	 * is sent as "circleId".
	 */
	public String chengyuaninfo = "";
	public String circleid = "";
	public String zltype = "";
	public String zlid = "";
	public String content = "";
	public String description = "";
	private Button btn_shibie;
	public String tensionType = "";
	private TextView circle_select_chengyuan;
	private LinearLayout circle_selecttime_liner;
	/**
	 * circle_select_time shows "yyyy-MM-dd hh:mm" as built by the popups; its text is sent
	 * unchanged as planStartDate.
	 */
	private TextView circle_select_time, liner_lin;
	// 讯飞语音识别部分
	private SpeechRecognizer mIat;
	/**
	 * Dialog-based recognizer created with the same init listener; mRecognizerDialogListener is
	 * written for it.
	 */
	private RecognizerDialog mIatDialog;
	private SharedPreferences mSharedPreferences;
	public List<ZhangLiFileBean> zhanlgifile;
	public String circleid2 = "";
	public String circlename = "";
	public String meetingtype = "";
	/**
	 * Partial dictation results keyed by their "sn" field. Being a LinkedHashMap, it keeps arrival
	 * order for concatenation, and a repeated sn replaces the earlier text instead of adding to
	 * it.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private String mEngineType = SpeechConstant.TYPE_CLOUD;
	public ImageView shibieanimation_image;
	private int typesb = -1;
	/**
	 * Return code of the last startListening call, compared with ErrorCode.SUCCESS.
	 */
	int ret = 0;
	private RelativeLayout bottom_sb_rale;
	public ImageView id_recorder_anim, delete_file_image;
	/**
	 * Animation started on press-down of the dictation button and stopped on release or cancel.
	 */
	private AnimationDrawable drawable = null;
	private View activityRootView;

	/**
	 * Selected day as "yyyy-MM-dd"; reset to today each time the calendar popup opens and changed
	 * only by a valid calendar click.
	 */
	String date = null;
	/**
	 * Today's date in the same "yyyy-MM-dd" form, kept as the lower bound for choosing a day.
	 */
	String date2 = null;
	private int screenHeight = 0;// 屏幕高度
	/**
	 * A layout change is treated as the keyboard opening or closing only when the root view's
	 * bottom moves by more than this many pixels.
	 */
	private int keyHeight = 0;// 软件盘弹起后所占高度阀值
	/**
	 * Last day string clicked in the calendar, stored before the past-date check, so it may hold a
	 * rejected day.
	 */
	public String dateFormat2 = "";

	private ShowProgress showProgress;
	public static final int TO_SELECT_PHOTO = 3;

	@Override
	public void initViewAc() {
		// The layout is set first because setTitle looks up every view with findViewById.
		// mInitListener is already built here, since field initializers run at construction.
		setContentView(R.layout.activity_addmeeting);
		customizeToast = new CustomizeToast(this);
		mIat = SpeechRecognizer.createRecognizer(AddMeeting_Activity.this, mInitListener);
		mIatDialog = new RecognizerDialog(this, mInitListener);
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
		// 取上一个类的值
		intent = getIntent();
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image).showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		// Must follow setContentView; it binds all views and sets the initial selections.
		setTitle();
	}

	/**
	 * 初始化标题栏
	 */
	private void setTitle() {
		ImageView but_item1 = (ImageView) findViewById(R.id.item1);
		but_item1.setVisibility(View.GONE);
		but_item1.setOnClickListener(this);

		TextView title = (TextView) this.findViewById(R.id.item2);
		// zltype "update" picks the edit title string; any other value, including the empty
		// default, picks the add title.
		if (zltype.equals("update")) {
			title.setText(getResources().getString(R.string.huiyi_name_string22));
		} else {
			title.setText(getResources().getString(R.string.huiyi_name_string2));
		}
		title.setVisibility(View.VISIBLE);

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

		btn_shibie = (Button) findViewById(R.id.btn_shibie);
		shibieanimation_image = (ImageView) findViewById(R.id.shibieanimation_image);
		bottom_sb_rale = (RelativeLayout) findViewById(R.id.bottom_sb_rale);
		activityRootView = findViewById(R.id.root_layout);
		liner_changdu = (LinearLayout) findViewById(R.id.liner_changdu);

		circle_select_cyliner = (LinearLayout) findViewById(R.id.circle_select_cyliner);
		circle_select_cyliner.setOnClickListener(this);

		circle_selecttime_liner = (LinearLayout) findViewById(R.id.circle_selecttime_liner);
		circle_selecttime_liner.setOnClickListener(this);
		circle_selecttime_liner.setVisibility(View.GONE);
		circle_select_time = (TextView) findViewById(R.id.circle_select_time);
		liner_lin = (TextView) findViewById(R.id.liner_lin);

		addzhangli_zlmeeting_line = (LinearLayout) findViewById(R.id.addzhangli_zlmeeting_line);
		addzhangli_zlmeeting_line.setOnClickListener(this);
		addzhangli_zlmeeting_image = (ImageView) findViewById(R.id.addzhangli_zlmeeting_image);
		addzhangli_zsmeeting_line = (LinearLayout) findViewById(R.id.addzhangli_zsmeeting_line);
		addzhangli_zsmeeting_line.setOnClickListener(this);
		addzhangli_zsmeeting_image = (ImageView) findViewById(R.id.addzhangli_zsmeeting_image);
		addcyqiehuan_image = (LinearLayout) findViewById(R.id.addcyqiehuan_image);
		addcyqiehuan_image.setOnClickListener(this);
		addcytag_image = (ImageView) findViewById(R.id.addcytag_image);

		// Start state: not a core motion, and meeting type "0" with its image shown as pressed, so
		// the fields match what is displayed.
		ifcore = "0";
		addzhangli_zlmeeting_image.setBackgroundResource(R.drawable.select_kxcypre_pressed);
		addzhangli_zsmeeting_image.setBackgroundResource(R.drawable.select_kxcynor_normal);
		meetingtype = "0";
		addcy_chezd_edit = (EditText) findViewById(R.id.addcy_chezd_edit);
		circle_select_chengyuan = (TextView) findViewById(R.id.circle_select_chengyuan);
		// On each touch the title field becomes focusable in touch mode. Returning false lets the
		// EditText still handle the touch itself.
		addcy_chezd_edit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				addcy_chezd_edit.setFocusableInTouchMode(true);
				return false;
			}
		});
		// Hold-to-talk: pressing starts recognition and the animation, and releasing or cancelling
		// stops both. Returning false leaves the button's own handling in place; because a
		// clickable button consumes the press-down, the later up and cancel events still reach
		// this listener.
		btn_shibie.setOnTouchListener(new OnTouchListener() {

			@SuppressWarnings({ "static-access" })
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					shibieanimation_image.setVisibility(View.VISIBLE);
					System.out.println("");
					// Keeps the text typed before dictation so the final result can be appended to
					// it instead of replacing it.
					inputinfo = addcy_chezd_edit.getText().toString();

					// Drops results from the previous dictation so printResult concatenates only
					// this session's parts.
					mIatResults.clear();
					ret = mIat.startListening(mRecognizerListener);
					if (ret != ErrorCode.SUCCESS) {
						customizeToast.SetToastShow(getResources().getString(R.string.add_tingxieshibai_string));
					} else {
						customizeToast.SetToastShow(getResources().getString(R.string.add_qingkaishish_string));
					}

					shibieanimation_image.setBackgroundResource(R.drawable.sbplay);
					drawable = (AnimationDrawable) shibieanimation_image.getBackground();
					drawable.start();

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Stopping ends audio capture; recognition results can still arrive afterwards
					// through mRecognizerListener.
					mIat.stopListening();
					drawable.stop();
					shibieanimation_image.setVisibility(View.GONE);
				} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					// A cancelled or outside gesture is handled like a release, so recognition and
					// the animation do not keep running.
					mIat.stopListening();
					drawable.stop();
					shibieanimation_image.setVisibility(View.GONE);
				}
				return false;
			}
		});
		// Example: a 1920 px tall screen gives keyHeight 640, so the root must shrink or grow by
		// more than 640 px to count as a keyboard change.
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕高度
		keyHeight = screenHeight / 3;// 弹起高度为屏幕高度的1/3
	}

	/**
	 * 监听
	 */
	@Override
	public void onClick(View v) {
		// Dispatches by view id; the circle row opens the selection screen, whose answer arrives
		// in onActivityResult.
		int idinfo = v.getId();
		switch (idinfo) {
		// 选择圈子联系 人
		case R.id.circle_select_cyliner:
			Intent intent1 = new Intent(this, CircleSelect_Activity.class);
			ScreenManager.getScreenManager().StartPage(this, intent1, true);
			break;
		// 是否是核心动议
		case R.id.addcyqiehuan_image:
			// Turning core on shows the planned-time row, and turning it off hides it. An already
			// chosen time stays in circle_select_time but is read only while ifcore is "1".
			if (!flag) {
				addcytag_image.setBackgroundResource(R.drawable.xingdong_pressed);
				flag = true;
				ifcore = "1";
				circle_selecttime_liner.setVisibility(View.VISIBLE);
				liner_lin.setVisibility(View.VISIBLE);

			} else {
				addcytag_image.setBackgroundResource(R.drawable.xingdong_normal);
				flag = false;
				ifcore = "0";
				circle_selecttime_liner.setVisibility(View.GONE);
				liner_lin.setVisibility(View.GONE);
			}
			break;
		// The two meeting-type rows act as a radio pair: each swaps both images and sets
		// meetingtype to "0" or "1".
		case R.id.addzhangli_zlmeeting_line:
			addzhangli_zlmeeting_image.setBackgroundResource(R.drawable.select_kxcypre_pressed);
			addzhangli_zsmeeting_image.setBackgroundResource(R.drawable.select_kxcynor_normal);
			meetingtype = "0";
			break;
		case R.id.addzhangli_zsmeeting_line:
			addzhangli_zlmeeting_image.setBackgroundResource(R.drawable.select_kxcynor_normal);
			addzhangli_zsmeeting_image.setBackgroundResource(R.drawable.select_kxcypre_pressed);
			meetingtype = "1";
			break;
		// 计划开会日期
		case R.id.circle_selecttime_liner:
			// The calendar popup shows itself from its constructor, so no reference is kept.
			new PopupWindows(AddMeeting_Activity.this, circle_selecttime_liner);
			break;
		// 提交
		case R.id.item3:
			// Hides the keyboard of the focused view before validation and the request start.
			View hide_view = getCurrentFocus();
			if (hide_view != null) {
				hideKeyboard(hide_view.getWindowToken());
			}
			doQuery1();
			break;
		// 取消
		case R.id.cancel_topbut:
			// Leaves without a result, going back through ScreenManager and then finishing.
			ScreenManager.getScreenManager().goBlackPage();
			AddMeeting_Activity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// Both bottoms must be non-zero so the first layout pass, where the old bottom is 0, is
		// ignored. Example with keyHeight 640: a bottom going from 1800 to 1000 is a drop of 800,
		// so the speech bar is shown; going back from 1000 to 1800 hides it.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
			// 监听到软件盘上拉
			bottom_sb_rale.setVisibility(View.VISIBLE);

		} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
			// 监听到软件盘下拉
			bottom_sb_rale.setVisibility(View.GONE);

		}
	}

	public void onKeyboardChange(boolean isShown, int keyboardHeight) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Keyboard tracking starts only once the activity is resumed; onLayoutChange depends on
		// this registration.
		activityRootView.addOnLayoutChangeListener(this);
		super.onResume();
	}

	@Override
	public void doQuery() {
	}

	/**
	 * 提交数据到服务器
	 */
	public void doQuery1() {
		// Checks run in a fixed order, each stopping with its own toast: circle chosen, then a
		// non-empty title, then a planned time when ifcore is "1".
		if (chengyuaninfo != null && !chengyuaninfo.equals("")) {
			if (!addcy_chezd_edit.getText().toString().equals("")) {

				if (ifcore.equals("1")) {
					String str = circle_select_time.getText().toString();
					System.err.println(str);
					if (circle_select_time.getText().toString().equals("")) {
						customizeToast.SetToastShow(getResources().getString(R.string.jihuameettime_title_string));
						return;
					}
				}

				// planStartDate is added only for a core motion. flag repeats ifcore, so the
				// server sees "1" or "0" either way.
				Map<String, String> params = new HashMap<String, String>();
				params.put("title", addcy_chezd_edit.getText().toString());
				// 会议类型
				params.put("type", meetingtype);
				params.put("circleId", chengyuaninfo);

				// 是否是核心动议
				if (ifcore.equals("1")) {
					// 计划开会时间
					params.put("planStartDate", circle_select_time.getText().toString());
					params.put("flag", "1");
				} else {
					params.put("flag", "0");
				}
				// Static.meeting tags the request, and showResult uses the same id to recognise
				// the reply.
				LLAsyPostDataTask task = new LLAsyPostDataTask("", true, AddMeeting_Activity.this,
						AddMeeting_Activity.this, true, true);
				task.execute(new HttpQry[] { new HttpQry("POST", Static.meeting, Static.urlmeeting, params, null), });
			} else {
				customizeToast.SetToastShow(getResources().getString(R.string.add_meetingcontentnull_string));
			}
		} else {
			customizeToast.SetToastShow(getResources().getString(R.string.add_qxzqz_string));
		}

	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is built here but shown through handler.post, so the show call is
		// queued on that handler instead of running inline.
		showProgress = ShowProgress.getInstance(AddMeeting_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				// 显示progressDialog
				showProgress.showProgress(AddMeeting_Activity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {
		// Expects a Commonality result for Static.meeting. Code 1 is success and returns result
		// 111 to the caller. A login_status of "2" opens LoginActivity with logintype "2".
		// Anything else shows the server's desc text.
		if (id == Static.meeting) {
			Commonality commonality = (Commonality) result;
			if (commonality.getCode() == 1) {
				customizeToast.SetToastShow(getResources().getString(R.string.add_meetingsuccess_string));
				Intent intent = new Intent();
				setResult(111, intent);
				ScreenManager.getScreenManager().goBlackPage();
				AddMeeting_Activity.this.finish();
			} else if (commonality.getLogin_status() != null && commonality.getLogin_status().equals("2")) {
				Intent intent = new Intent(AddMeeting_Activity.this, LoginActivity.class);
				intent.putExtra("logintype", "2");
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels any running recognition before releasing the recognizer, then lets the base
		// class finish tearing down.
		if (mIat != null) {
			mIat.cancel();
			mIat.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode: the circle screen answers with result code
		// 1 and extras "name" and "id". A null Intent is ignored.
		if (data != null) {
			switch (resultCode) {
			// 选择人员名称
			case 1:
				String cyname = data.getExtras().getString("name");
				String cyid = data.getExtras().getString("id");
				circle_select_chengyuan.setText(cyname);
				chengyuaninfo = cyid;
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is examined here. Every event is still passed on to the default
		// dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Example: a focused field at window position (0,200) sized 1080×150 keeps the
			// keyboard for a touch at y=300 and hides it for a touch at y=400.
			View v = this.getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 */
	private void hideKeyboard(IBinder token) {
		// A null token does nothing. HIDE_NOT_ALWAYS asks the input method to hide unless it was
		// shown with SHOW_FORCED.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
			// Builds the focused view's bounds in window coordinates to match the event's
			// coordinates at activity level. The comparisons are strict, so a touch exactly on an
			// edge counts as outside. With no focused view it returns false.
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only a failed engine initialisation is reported to the user; success is silent.
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				customizeToast.SetToastShow(getResources().getString(R.string.add_initfailes_string));
			}
		}
	};

	/**
	 * 更新词典利回调接口。
	 */
	private LexiconListener mLexiconListener = new LexiconListener() {

		@Override
		public void onLexiconUpdated(String lexiconId, SpeechError error) {
			// A lexicon update error is shown through showTip.
			if (error != null) {
				showTip(error.toString());
			}
		}
	};

	/**
	 * Snapshot of the title text taken on press-down of the dictation button.
	 */
	public String inputinfo = "";
	/**
	 * 听写监听器。
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			// 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
			customizeToast.SetToastShow(getResources().getString(R.string.add_kaishishuohua_string));
		}

		@Override
		public void onError(SpeechError error) {
			// Recognition errors, including ones after the button is released, are shown through
			// showTip.
			showTip(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			customizeToast.SetToastShow(getResources().getString(R.string.add_jieshushuohua_string));
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {

			// Every partial result rewrites the field with the concatenated dictation alone,
			// without the earlier text.
			printResult(results);
			if (isLast) {
				// Only the last result puts the earlier text in front. Example: the field held "A"
				// and dictation gives "B" then "C"; the field shows "B", then "BC", then "A" +
				// "BC" = "ABC". The cursor then moves to the end.
				addcy_chezd_edit.setText(inputinfo + addcy_chezd_edit.getText().toString());
				addcy_chezd_edit.setSelection(addcy_chezd_edit.length());
			}
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		// Dialog results go through printResult only, so unlike the button flow they replace the
		// field's text and do not add inputinfo in front.
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

	};

	private void printResult(RecognizerResult results) {
		// The text comes from JsonParserVideo.parseIatResult, and the sn field is read again from
		// the same JSON to order the parts.
		String text = JsonParserVideo.parseIatResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// If the JSON cannot be parsed, sn stays null and the text is stored under a null key,
			// which HashMap allows.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		// Joins all parts seen in this session in insertion order and writes them into the title
		// field with the cursor at the end.
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}

		addcy_chezd_edit.setText(resultBuffer.toString());

		addcy_chezd_edit.setSelection(addcy_chezd_edit.length());
	}

	private void showTip(final String str) {

		// When the message equals one particular resource string, another resource string is
		// removed from it before display; any other message is shown unchanged.
		if (str.equals(getResources().getString(R.string.add_nhxmysh_string))) {
			customizeToast
					.SetToastShow(str.replace(getResources().getString(R.string.add_cuowuma_string), ""));
		} else {
			customizeToast.SetToastShow(str);
		}
	}

	/**
	 * 参数设置
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);

		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
		// 设置返回结果格式
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

		// 设置语言
		String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
		// Language comes from preferences with default "mandarin". "en_us" selects English; any
		// other value selects Chinese and is passed on as the accent. The end-point and
		// punctuation values are also read from preferences as strings, with the shown defaults.
		if (lag.equals("en_us")) {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// 设置语言区域
			mIat.setParameter(SpeechConstant.ACCENT, lag);
		}

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "40000"));

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));

		// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		// Recorded audio is written as wav to msc/iat.wav under external storage.
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
	}

	/**
	 * Full-screen calendar popup for picking the planned day. It shows itself in its constructor
	 * and either confirms the day with the current time or hands over to PopupWindows2 for the
	 * time.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			// The popup's views and listeners are all local to this constructor; results are
			// written back into the activity's date, shiinfo and feninfo fields.
			final View view = View.inflate(mContext, R.layout.popupwindow_calendar, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// A non-null background together with outside-touchable lets a touch outside the
			// content dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.CENTER, 0, 0);
			update();

			final TextView popupwindow_calendar_month = (TextView) view
					.findViewById(R.id.popupwindow_calendar_month);
			final KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);

			Button jihuameeting_selecttime = (Button) view.findViewById(R.id.jihuameeting_selecttime);
			Button jihuameeting_canceltime = (Button) view.findViewById(R.id.jihuameeting_canceltime);
			final TextView jihuameeting_select_time = (TextView) view.findViewById(R.id.jihuameeting_select_time);
			LinearLayout select_time_liner = (LinearLayout) view.findViewById(R.id.select_time_liner);

			// Provisional header from the calendar's own year and month; it is replaced below once
			// today's date is known.
			popupwindow_calendar_month.setText(calendar.getCalendarYear()
					+ getResources().getString(R.string.time_dataynian_string)
					+ calendar.getCalendarMonth() + getResources().getString(R.string.time_datayyue_string));

			// Captures the current date and time. HH and NN become the earliest allowed hour and
			// minute when today is chosen.
			Calendar CD = Calendar.getInstance();
			int YY = CD.get(Calendar.YEAR);
			int MM = CD.get(Calendar.MONTH) + 1;
			int DD = CD.get(Calendar.DATE);
			HH = CD.get(Calendar.HOUR_OF_DAY);
			NN = CD.get(Calendar.MINUTE);
			// Month and day are zero-padded. Example: year Y, month 3, day 7 gives "Y-03-07" in
			// both date and date2.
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
					date = YY + "-" + MM + "-" + DD;
					date2 = YY + "-" + MM + "-" + DD;
				}

			}
			// The hour and minute are padded the same way, so 9:05 becomes "09" and "05".
			if (HH <= 9) {
				shiinfo = "0" + HH;
			} else {
				shiinfo = "" + HH;
			}
			if (NN <= 9) {
				feninfo = "0" + NN;
			} else {
				feninfo = "" + NN;
			}

			jihuameeting_select_time.setText(shiinfo + ":" + feninfo);

			// Reads year and month back from date. The month is the text between the first and
			// last '-', so "Y-03-07" gives 3. The calendar opens on that month with today
			// highlighted.
			if (date != null) {
				int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
				int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
				popupwindow_calendar_month.setText(years + getResources().getString(R.string.time_dataynian_string) + month
						+ getResources().getString(R.string.time_datayyue_string));
				calendar.showCalendar(years, month);
				calendar.setCalendarDayBgColor(date, R.color.selecttime_selcet);
			}

			// 监听所选中的日期
			calendar.setOnCalendarClickListener(new OnCalendarClickListener() {
				// A click on a day from a neighbouring month only turns the page. A click inside
				// the shown month is accepted only if it is today or later.
				public void onCalendarClick(int row, int col, String dateFormat) {

					int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1,
							dateFormat.lastIndexOf("-")));
					// A difference of 1, or -11 across a year end, means an adjacent month.
					// Example: January shown and December clicked gives 1 - 12 = -11, so the
					// calendar goes to the previous month.
					if (calendar.getCalendarMonth() - month == 1 // 跨年跳转
							|| calendar.getCalendarMonth() - month == -11) {
						calendar.lastMonth();

					} else if (month - calendar.getCalendarMonth() == 1 // 跨年跳转
							|| month - calendar.getCalendarMonth() == -11) {
						calendar.nextMonth();

					} else {
						// Both strings are parsed with the day-only pattern, so compareTo compares
						// whole days, with no time of day.
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						Calendar c1 = Calendar.getInstance();
						Calendar c2 = Calendar.getInstance();
						// dateFormat2 receives the clicked day even when that day is later
						// rejected as past.
						dateFormat2 = dateFormat;
						try {
							c1.setTime(df.parse(dateFormat));
							c2.setTime(df.parse(date2));
						} catch (ParseException e1) {
							System.err.println("格式不正确");
						}
						int result = c1.compareTo(c2);
						// A past day is ignored apart from a log line, so date keeps its previous
						// value.
						if (result < 0) {
							System.out.println("c1小于c2");
						} else {
							System.out.println("c1大于c2  或者  相等");
							// The old highlight is cleared before the new day is marked, so only
							// the chosen day stays coloured.
							calendar.removeAllBgColor();
							calendar.setCalendarDayBgColor(dateFormat, R.color.selecttime_selcet);
							calendar.setCalendarDayBgColor(dateFormat, R.color.selecttime_selcet);
							date = dateFormat;
						}
					}
				}

			});

			calendar.setOnCalendarDateChangedListener(new OnCalendarDateChangedListener() {
				public void onCalendarDateChanged(int year, int month) {
					popupwindow_calendar_month.setText(year + getResources().getString(R.string.time_dataynian_string) + month
							+ getResources().getString(R.string.time_datayyue_string));
				}
			});

			jihuameeting_selecttime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindows.this.dismiss();
					// Confirms the day with the time captured when the popup opened, without
					// visiting the time picker.
					circle_select_time.setText(date + " " + shiinfo + ":" + feninfo);
				}
			});
			jihuameeting_canceltime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindows.this.dismiss();
				}
			});

			select_time_liner.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Moves from the calendar to the time picker. The day already chosen stays in
					// date for PopupWindows2 to use.
					PopupWindows.this.dismiss();
					new PopupWindows2(AddMeeting_Activity.this, circle_selecttime_liner);
				}
			});

		}
	}

	/**
	 * Hour and minute captured when the calendar popup opened; they are the lower bound when the
	 * chosen day is today.
	 */
	private int HH = 0, NN = 0;

	/**
	 * Full-screen hour/minute picker that finishes the planned time. It checks the choice against
	 * HH:NN when the chosen day is today.
	 */
	public class PopupWindows2 extends PopupWindow {

		public PopupWindows2(Context mContext, View parent) {

			final View view = View.inflate(mContext, R.layout.pop_selecttime_window, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.CENTER, 0, 0);
			update();

			PickerView minute_pv = (PickerView) view.findViewById(R.id.minute_pv);
			PickerView second_pv = (PickerView) view.findViewById(R.id.second_pv);

			Button jihuameeting_selecttime = (Button) view.findViewById(R.id.jihuameeting_selecttime);
			Button jihuameeting_canceltime = (Button) view.findViewById(R.id.jihuameeting_canceltime);
			// Starts shiinfo and feninfo from the captured time, so confirming without scrolling
			// gives that time.
			if (HH <= 9) {
				shiinfo = "0" + HH;
			} else {
				shiinfo = "" + HH;
			}
			if (NN <= 9) {
				feninfo = "0" + NN;
			} else {
				feninfo = "" + NN;
			}
			List<String> data = new ArrayList<String>();
			List<String> seconds = new ArrayList<String>();
			// The first picker holds hours 0–23 and the second minutes 0–59, each item unpadded,
			// so index i shows value i. setSelected(HH) and setSelected(NN) therefore land on the
			// current time.
			for (int i = 0; i < 24; i++) {
				data.add("" + i);
			}
			for (int i = 0; i < 60; i++) {
				if (i < 10) {
					seconds.add("" + i);
				} else {
					seconds.add("" + i);
				}
			}
			minute_pv.setData(data);
			minute_pv.setSelected(HH);
			minute_pv.setOnSelectListener(new onSelectListener() {

				@Override
				public void onSelect(String text) {
					// Picker text is unpadded, so values up to 9 get a leading zero. Example: "7"
					// becomes "07", which keeps the "hh:mm" form.
					if (Integer.parseInt(text) <= 9) {
						shiinfo = "0" + text;
					} else {
						shiinfo = text;
					}
				}
			});

			second_pv.setData(seconds);
			second_pv.setSelected(NN);
			second_pv.setOnSelectListener(new onSelectListener() {

				@Override
				public void onSelect(String text) {
					if (Integer.parseInt(text) <= 9) {
						feninfo = "0" + text;
					} else {
						feninfo = text;
					}
				}
			});
			jihuameeting_selecttime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// date is the chosen day and date2 is today; both are reduced to whole days
					// before comparing.
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c1 = Calendar.getInstance();
					Calendar c2 = Calendar.getInstance();
					try {
						// 以已选中的日期与今天比较
						c1.setTime(df.parse(date));
						c2.setTime(df.parse(date2));
					} catch (ParseException e1) {
						System.err.println("格式不正确");
					}
					int result = c1.compareTo(c2);
					// Same day as today: the time must not be earlier than HH:NN. A rejected
					// choice keeps the popup open with a toast.
					if (result == 0) {

						System.out.println("c1小于c2");
						int shi = Integer.parseInt(shiinfo);
						int fen = Integer.parseInt(feninfo);
						// Example with HH:NN at 14:30: 15:00 passes on the hour, 14:30 and 14:45
						// pass on the minute, and 14:25 or 13:59 is refused.
						if (shi > HH) {
							PopupWindows2.this.dismiss();
							circle_select_time.setText(date + " " + shiinfo + ":" + feninfo);
						} else if (shi == HH) {

							if (fen >= NN) {
								PopupWindows2.this.dismiss();
								circle_select_time.setText(date + " " + shiinfo + ":" + feninfo);
							} else {
								customizeToast.SetToastShow(getResources()
										.getString(R.string.plan_timetitle_string));
							}

						} else {
							customizeToast.SetToastShow(getResources().getString(R.string.plan_timetitle_string));

						}

					} else {
						// Any other result means a later day, since date can only be today or
						// later. Every time is accepted and the field shows "date hh:mm".
						PopupWindows2.this.dismiss();
						circle_select_time.setText(date + " " + shiinfo + ":" + feninfo);
					}

				}
			});
			jihuameeting_canceltime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindows2.this.dismiss();
				}
			});
		}
	}

	/**
	 * Two-digit hour and minute strings shared by both popups and joined into the planned-time
	 * text.
	 */
	public String shiinfo = "";
	public String feninfo = "";

}
