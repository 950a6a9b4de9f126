/*
 * Resets a forgotten password in two requests sent through LLAsyPostImageTask, with this activity
 * as the Qry callback. Tapping yanzhengma_input checks the phone number, starts a 60-second
 * MyCount countdown and sends a GET to Static.urlsendMessage with the mobile number and type=2.
 * item3 validates all four fields, then POSTs mobile, type, newPassword and randomCode to
 * Static.urlupdatePassword. showResult tells the two replies apart by request id,
 * Static.sendMessage or Static.updatePassword, and a code of 1 means success. A touch-down outside
 * the focused view hides the soft keyboard.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import java.util.HashMap;
import java.util.Map;

public class ForgetPassActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	private LinearLayout liner_goodstype;

	private ImageView item1;

	private CustomizeToast customizeToast;

	private ShowProgress showProgress;

	private LinearLayout back_image_left;

	private LinearLayout menu_image_right;

	/**
	 * Created lazily on the first valid code request and then reused; calling start again restarts
	 * the 60-second countdown.
	 */
	private MyCount mc;

	private Button reg_btn_auth;

	private TextView restartTextView;

	private ProgressBar progressBar;

	private RelativeLayout initView_layout;

	private EditText userphone_input;

	private TextView yanzhengma_input;

	private Button item3;

	private EditText useryzmcode_input;

	private EditText newpassword_input;

	private EditText newmakesurepassword_input;

	private LinearLayout username_liner;

	private boolean ifSH = false;

	private CustomizeDialog customizeDialog;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_forget_pass);
		setTitle();
	}

	/**
	 * customizeToast is created here and findById runs last, so the toast and input fields are set
	 * before any click can reach onClick.
	 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView titleTextView = (TextView) findViewById(R.id.item2);
		titleTextView.setText(getResources().getString(R.string.wangji_password_string));
		titleTextView.setVisibility(View.VISIBLE);

		ImageView button = (ImageView) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);

		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText(getResources().getString(R.string.add_tijiao_string));
		item3.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);

		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);

		yanzhengma_input = (TextView) findViewById(R.id.yanzhengma_input);
		yanzhengma_input.setOnClickListener(this);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setOnClickListener(this);
		findById();
	}

	private void findById() {
		userphone_input = (EditText) findViewById(R.id.userphone_input);
		useryzmcode_input = (EditText) findViewById(R.id.useryzmcode_input);
		newpassword_input = (EditText) findViewById(R.id.newpassword_input);
		newmakesurepassword_input = (EditText) findViewById(R.id.newmakesurepassword_input);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.yanzhengma_input:
			// An empty number, or one shorter than 11 characters, is rejected; for example
			// "1380013" with 7 characters is refused. Longer input passes.
			if (userphone_input.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
				return;
			} else if (userphone_input.getText().toString().equals("")
					|| userphone_input.getText().toString().length() < 11) {
				customizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
				return;
			} else {
				if (mc == null) {
					mc = new MyCount(60000, 1000);
				}
			}
			// The countdown starts before the request is sent, and showResult cancels it again if
			// the server returns a code other than 1.
			mc.start();
			// For this GET the mobile number and type=2 travel in the query string, so the
			// parameter map stays empty.
			Map<String, String> params = new HashMap<String, String>();
			LLAsyPostImageTask llAsyPostImageTask = new LLAsyPostImageTask("1", true,
					ForgetPassActivity.this, ForgetPassActivity.this,
					true, true);
			llAsyPostImageTask.execute(new HttpQry("GET",
					Static.sendMessage, Static.urlsendMessage + "mobile="
							+ userphone_input.getText().toString() + "&type=2",
					params, null));
			break;
		case R.id.item3:
			View hide_view = getCurrentFocus();
			// A null focus gives a null token, which hideKeyboard ignores.
			hideKeyboard(hide_view != null ? hide_view.getWindowToken() : null);
			// The checks run in a fixed order: phone, code, both passwords non-empty, then the two
			// passwords equal. The first check that fails shows its toast and returns before any
			// request; for example "abc" against "abd" gives mima_buyizhi_string.
			if (userphone_input.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.shoujihao_null_string));
				return;
			}
			if (useryzmcode_input.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.yanzhengma_null_string));
				return;
			}
			if (newpassword_input.getText().toString().equals("")
					|| newmakesurepassword_input.getText().toString()
							.equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.mima_null_string));
				return;
			}
			if (!newpassword_input.getText().toString()
					.equals(newmakesurepassword_input.getText().toString())) {
				customizeToast.SetToastShow(getResources().getString(R.string.mima_buyizhi_string));
				return;
			}
			// params and llAsyPostImageTask were declared in the yanzhengma_input case. Java
			// switch scope lets later cases use them, but they must be assigned again here.
			params = new HashMap<String, String>();
			params.put("mobile", userphone_input.getText().toString());
			params.put("type", "2");
			params.put("newPassword", newpassword_input.getText().toString());
			params.put("randomCode", useryzmcode_input.getText().toString());
			llAsyPostImageTask = new LLAsyPostImageTask("1", true,
					ForgetPassActivity.this, ForgetPassActivity.this,
					true, true);
			llAsyPostImageTask.execute(new HttpQry("POST",
					Static.updatePassword, Static.urlupdatePassword, params,
					null));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN touches are checked here; every event is still dispatched normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Compares the touch point with the focused view's window rectangle; a null view gives false.
	 * With left 40 and width 200, right is 240, so x=100 gives false (inside) and x=300 gives
	 * true. The strict comparisons treat a touch exactly on an edge as outside.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * HIDE_NOT_ALWAYS asks the input method to hide unless the keyboard was explicitly forced
	 * open; a null token does nothing.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ForgetPassActivity.this);
			}
		});
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality;
		// On a failed send, the countdown is cancelled and the button restored. mc is non-null
		// here because it is created before the request goes out.
		if (id == Static.sendMessage) {
			commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.yzmfscg_chashou_string));
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
					mc.cancel();
					yanzhengma_input.setEnabled(true);
					yanzhengma_input.setText(getResources().getString(R.string.get_auth));
					yanzhengma_input.setTextColor(getResources().getColor(
							R.color.white));
				}
			}
		}
		if (id == Static.updatePassword) {
			commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.czmm_success_string));
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	/**
	 * Counts 60000 ms in 1000 ms steps and keeps yanzhengma_input disabled on every tick. The
	 * integer division truncates, so 59400 ms remaining displays as 59 seconds. onFinish
	 * re-enables the button and resets its text.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			yanzhengma_input.setEnabled(true);
			yanzhengma_input.setText(getResources().getString(R.string.get_auth));
			yanzhengma_input.setTextColor(getResources().getColor(R.color.white));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			yanzhengma_input.setEnabled(false);
			yanzhengma_input.setText(getResources().getString(R.string.shengyushijian_string)
					+ millisUntilFinished / 1000 + getResources().getString(R.string.sysj_miao_string));
			yanzhengma_input.setTextColor(getResources().getColor(
					R.color.white));
		}
	}


	@Override
	public void hideSuggestMsg() {
		
	}
}
