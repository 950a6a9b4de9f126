/*
 * Changes the user's password. Three inputs hold the old, new and confirming password, and the
 * header's item3 button submits them. initViewAc builds the header, then setTitle and setContent
 * replace listeners set earlier with anonymous ones, so the order of these calls decides which
 * handlers remain. A form that passes validation is sent as a POST through LLAsyPostDataTask.
 * showResult handles the reply: on code 1 it clears the stored login, closes the tracked
 * activities and opens LoginActivity; otherwise it shows the server's description.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/*
 * 修改密码功能模块
 */
public class UpdatePasswordActivity extends BaseActivity implements Qry,
		View.OnClickListener {

	private TextView alter;
	private EditText oldPass, newPass, affirmPass;
	/**
	 * Trimmed copies of the three inputs, refreshed on each press of item3 before validation.
	 */
	private String oldPassContent, newPassContent, affirmPassContent;

	/** 提示数据 */
	private CustomizeToast customizeToast;

	// 定义头部
	private LinearLayout back_image_left, liner_goodstype, search_image_left,
			menu_image_right;
	private Button item3;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_center_pass);
		// 初始化标题栏
		TextView title_text = (TextView) findViewById(R.id.item2);
		title_text.setText(getResources().getString(
				R.string.sz_xgmm_string));
		title_text.setVisibility(View.VISIBLE);

		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		// This listener is replaced in setContent, so item3 presses end up in the anonymous
		// handler there.
		item3.setText(getResources().getString(R.string.wurao_save));
		item3.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		menu_image_right.setVisibility(View.VISIBLE);
		// 得到标题栏右边按钮
		Button title_right = (Button) findViewById(R.id.item3);
		// title_right is the same item3 view; it is hidden here, but setTitle, called next, makes
		// it visible again, so the button ends up shown.
		title_right.setVisibility(View.GONE);
		// 设置头部
		setTitle();
		// 设置内容
		setContent();
	}

	/************* 设置内容 ***********/
	private void setContent() {

		oldPass = (EditText) findViewById(R.id.old_pass);
		newPass = (EditText) findViewById(R.id.new_pass);
		affirmPass = (EditText) findViewById(R.id.affirm_pass);
		alter = (TextView) findViewById(R.id.alter);
		// 初始化 Toast
		customizeToast = new CustomizeToast(this);

		// 完成
		item3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks run in order and only the first failure is shown: empty old password, new
				// password empty or under 6 characters, confirmation under 6, mismatch, then new
				// equal to old. For example, new "abc12" stops at the length check, and new
				// "abc123" with confirmation "abc124" stops at the mismatch.
				oldPassContent = oldPass.getText().toString().trim();
				newPassContent = newPass.getText().toString().trim();
				affirmPassContent = affirmPass.getText().toString().trim();
				if (oldPassContent.equals("")) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.pass_old));

				} else if (newPassContent.equals("")
						|| newPassContent.length() < 6) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.pass_new));

				} else if (affirmPassContent == null
						|| affirmPassContent.length() < 6) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.pass_affirm));

				} else if (!newPassContent.equals(affirmPassContent)) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.pass_inconformity));

				} else if (oldPassContent.equals(newPassContent)) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.init_newpassword_string));
				} else {

					// 传参
					Map<String, String> params = new HashMap<String, String>();
					// Only the old and new passwords are sent, since the confirmation is checked
					// locally. Static.updatePass, given to HttpQry, is the id that showResult
					// matches on.
					params.put("oldPass", oldPassContent);
					params.put("newPass", newPassContent);

					// 获取数据
					new LLAsyPostDataTask("1", true,
							UpdatePasswordActivity.this,
							UpdatePasswordActivity.this, true, true).execute(
							new HttpQry("POST", Static.updatePass,
									Static.urlupdatePass, params, (File[]) null));
				}

			}
		});
	}

	/************ 按钮点击事件了初始化***************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:// 返回
			// 销毁当前的界面
			ScreenManager.getScreenManager().goBlackPage();
			// 结束
			finish();
			break;
		case R.id.item1:// 返回
			// 销毁当前的界面
			ScreenManager.getScreenManager().goBlackPage();
			// 结束
			finish();
			break;

		}
	}

	/************ 初始化标题栏里面的按钮 ***************/
	private void setTitle() {

		// 显示home
		ImageView title_back = (ImageView) findViewById(R.id.item1);
		// 得到标题栏右边按钮
		Button title_right = (Button) findViewById(R.id.item3);

		// 显示 home图片
		title_back.setVisibility(View.VISIBLE);

		// 显示提交按钮 image_right
		title_right.setVisibility(View.VISIBLE);

		// 点击返回键
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		// This anonymous listener replaces the one set in initViewAc and does the same goBlackPage
		// then finish.
		back_image_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 销毁当前的界面
				ScreenManager.getScreenManager().goBlackPage();
				// 结束
				finish();
			}
		});

		// 点击主页图片
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 销毁当前的界面
				ScreenManager.getScreenManager().goBlackPage();
				// 结束
				finish();
			}
		});
	}

	@Override
	public void showResult(int id, Object result) {
		// Replies for other request ids are ignored; the result is cast to Commonality, whose code
		// 1 means success.
		if (id == Static.updatePass) {
			Commonality commonality = (Commonality) result;
			if (commonality.getCode() == 1) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.password_success_string));
				// 清空数据
				preferencesUtil.setIsLog(false);
				// Login state is cleared in both the stored preferences and the in-memory
				// Static.isLog before the activity stack is emptied, so the login screen opens
				// with the user signed out.
				preferencesUtil.setUid("");
				Static.isLog = false;
				ScreenManager.getScreenManager().clearAllActivity();
				Intent mLoginIntent = new Intent(UpdatePasswordActivity.this,
						LoginActivity.class);
				// LoginActivity is started after clearAllActivity, so that call does not close it.
				ScreenManager.getScreenManager().StartPage(
						UpdatePasswordActivity.this, mLoginIntent, false);
			} else {
				// On failure the form stays open and the server's description is shown as the
				// toast.
				customizeToast.SetToastShow(commonality.getDesc());
			}

		}

	}

	@Override
	public void isSucceed(boolean flag) {

	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {

		// The loading dialog comes from ShowProgress.getInstance and is shown through a post to
		// the inherited handler.
		showProgress = ShowProgress.getInstance(
				UpdatePasswordActivity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(UpdatePasswordActivity.this);
			}
		});

	}

	@Override
	public void hideSuggestMsg() {

	}

	/************* 进度框 *****************/
	private ShowProgress showProgress;

}
