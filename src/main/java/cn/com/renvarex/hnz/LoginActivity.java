/*
 * Signs the user in with two requests in a row. doQuery posts the account and password to the
 * login URL; on code 1, showResult keeps the first returned user record in loginReturn and
 * requests the user info. When that second reply arrives, saveLogin writes the record and a login
 * timestamp to preferences, loginHuanXin starts the chat login, and clearAllActivity runs before
 * MainActivity is started. loginReturn links the two replies, so the info reply must follow a
 * successful login reply. On open, the screen clears the stored time and, for logintype "2", marks
 * the user as logged out.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.LoginReturn;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.PreferencesUtil;
import com.hyphenate.chatuidemo.db.DemoDBManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 登录: urluserlogin, 然后 urluserinfo, 成功后保存登录信息, 登录环信, 进入主页
 */
public class LoginActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	private EditText login_zhanghao_edit, login_mima_edit;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	/**
	 * Kept in fields so that saveLogin stores the account as it was entered at submit time.
	 */
	private String zhanghao = "", mima = "";
	// 登录接口返回的用户信息, userinfo 返回后保存
	private LoginReturn loginReturn;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_login);
		customizeToast = new CustomizeToast(this);
		LinearLayout back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		login_zhanghao_edit = (EditText) findViewById(R.id.login_zhanghao_edit);
		login_mima_edit = (EditText) findViewById(R.id.login_mima_edit);
		// Pre-fills the last saved account; the password field gets no value, since saveLogin
		// blanks the saved password.
		login_zhanghao_edit.setText(preferencesUtil.getzhanghao());
		Button login_butn = (Button) findViewById(R.id.login_butn);
		login_butn.setOnClickListener(this);
		TextView login_more_text = (TextView) findViewById(R.id.login_more_text);
		login_more_text.setOnClickListener(this);
		// 登录已结束: 清除登录时间, 否则从这里打开的界面(更多等)会因超时又返回登录
		preferencesUtil.setTime("");
		// logintype "2": 服务器告知会话已失效
		Intent intent = getIntent();
		// hasExtra guards the read, and "2".equals(...) also copes with a null value.
		if (intent.hasExtra("logintype") && "2".equals(intent.getStringExtra("logintype"))) {
			// MainActivity copies the stored flag into Static.isLog when it starts, so both are
			// cleared together to keep them in agreement.
			preferencesUtil.setIsLog(false);
			Static.isLog = false;
			customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
		}
	}

	/** 登录界面不做登录超时检查, 否则会不断打开自己 */
	@Override
	public void getTime() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.login_more_text:
			Intent intent = new Intent(this, More_Info_Activity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		case R.id.login_butn:
			doQuery();
			break;
		}
	}

	@Override
	public void doQuery() {
		// Both fields are trimmed, so an account or password made only of spaces counts as empty.
		zhanghao = login_zhanghao_edit.getText().toString().trim();
		mima = login_mima_edit.getText().toString().trim();
		if (zhanghao.equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.login_zhanghaonull_string));
		} else if (mima.equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.login_mimanull_string));
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("username", zhanghao);
			params.put("password", mima);
			// The reply comes back to showResult with id Static.userlogin.
			new LLAsyPostDataTask("", true, this, this, true, true).execute(
					new HttpQry("POST", Static.userlogin, Static.urluserlogin, params, (File[]) null));
		}
	}

	@Override
	public void showResult(int id, Object object) {
		// One cast serves both replies; null means the request or its parsing failed.
		Commonality commonality = (Commonality) object;
		if (id == Static.userlogin) {
			if (commonality == null) {
				customizeToast.SetToastShow(getResources().getString(R.string.login_failes_string));
			} else if (commonality.getCode() == 1 && commonality.getLoginReturn() != null
					&& commonality.getLoginReturn().size() > 0) {
				// Only the first record in the returned list is used. The info request that
				// follows sends no parameters of its own.
				loginReturn = commonality.getLoginReturn().get(0);
				new LLAsyPostDataTask("", true, this, this, true, true).execute(
						new HttpQry("GET", Static.userinfo, Static.urluserinfo,
								new HashMap<String, String>(), (File[]) null));
			} else {
				// 密码错误等: 显示服务器的说明
				customizeToast.SetToastShow(commonality.getDesc());
			}
		} else if (id == Static.userinfo) {
			// When the info request fails, nothing is saved and the screen stays open, so the user
			// can try again.
			if (commonality == null) {
				customizeToast.SetToastShow(getResources().getString(R.string.login_failes_string));
				return;
			}
			// Order matters: loginHuanXin reads the chat id that saveLogin has just stored.
			saveLogin();
			loginHuanXin();
			// Runs before MainActivity is started, so the new main page is not among the pages
			// being cleared.
			ScreenManager.getScreenManager().clearAllActivity();
			Intent intent = new Intent(this, MainActivity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, false);
		}
	}

	/** 保存其他界面读取的登录信息 */
	private void saveLogin() {
		// Sets the in-memory flag and the stored flag together, the reverse of what initViewAc
		// does for logintype "2".
		Static.isLog = true;
		preferencesUtil.setIsLog(true);
		// 会话 cookie (JSESSIONID_M) 已由 Connection_Params_http 保存, 保持不变
		preferencesUtil.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault()).format(new Date()));
		// The account is kept for the next pre-fill, while any saved password is overwritten with
		// "".
		preferencesUtil.setzhanghao(zhanghao);
		// 密码不保存在本机: 清除以前保存的密码
		preferencesUtil.setmima("");
		// Every value here comes from loginReturn, which the earlier login reply set; calling
		// saveLogin before that reply would throw a NullPointerException.
		preferencesUtil.setUid(loginReturn.getId());
		preferencesUtil.setname(loginReturn.getName());
		preferencesUtil.setlevel(loginReturn.getLevel());
		preferencesUtil.setlevelName(loginReturn.getLevelName());
		preferencesUtil.setemail(loginReturn.getEmail());
		preferencesUtil.setmobileNumber(loginReturn.getMobileNumber());
		preferencesUtil.setweixin(loginReturn.getWeixin());
		preferencesUtil.sethuanXinGroupId(loginReturn.getHuanXinGroupId());
		preferencesUtil.sethuanxinId(loginReturn.getHuanxinId());
		preferencesUtil.setareaName(loginReturn.getAreaName());
		preferencesUtil.setfuwuquid(loginReturn.getGmServiceAreaId());
		// The root circle id is stored as the main circle; PostedAction_Activity falls back to it
		// when it gets no circle.
		preferencesUtil.setmaincircle(loginReturn.getRootCircleId());
	}

	/** 登录环信 (同 MessageCancel_Activity) */
	private void loginHuanXin() {
		// With no chat id stored, the chat login is skipped and the app login still completes.
		String username = preferencesUtil.gethuanxinId();
		if (TextUtils.isEmpty(username)) {
			return;
		}
		// A separate preferences object is captured as final for the callback, which runs after
		// this method has returned.
		final PreferencesUtil preferencesUtil2 = new PreferencesUtil(this);
		final String nick = preferencesUtil.getname();
		DemoDBManager.getInstance().closeDB();
		DemoHelper.getInstance().setCurrentUserName(username);
		// EMClient.login is asynchronous, so the callbacks run after the user has moved on to
		// MainActivity. On success it loads groups and conversations, sets the push nickname and
		// sets IfLogin to "true". onProgress and onError do nothing, so after a failure IfLogin
		// keeps its old value.
		EMClient.getInstance().login(username, "YOUR_IM_PASSWORD", new EMCallBack() {
			@Override
			public void onSuccess() {
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				EMClient.getInstance().pushManager().updatePushNickname(nick);
				DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
				preferencesUtil2.setIfLogin("true");
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is shown through handler.post, which queues it on the UI thread.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(LoginActivity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}
}
