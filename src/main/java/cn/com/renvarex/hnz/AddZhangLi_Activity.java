/*
 * Creates or edits a tension. initViewAc reads the launch extras into fields, pre-fills the form
 * when editing and checks the governance or tactical radio button; onClick opens role selection or
 * submits. onActivityResult stores the chosen role, and doQuery checks the form and posts it. The
 * reply reaches showResult, which on code 1 hands the content and creator back with a result code
 * that tells editing from adding, and on login_status "2" opens the login page. Adding and editing
 * use the same request id and URL; only the extra "id" parameter differs.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

/**
 * 提交张力 (zltype "submit") 或编辑张力 (zltype "update", zlid);
 * 会议中 type "1", meetingtype "11" 治理 / "22" 战术, huiyiid.
 * 返回: 编辑 resultCode 1, 新增 resultCode 6 (content, userid, username, type)
 */
public class AddZhangLi_Activity extends BaseActivity implements Qry,
		View.OnClickListener {
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private EditText addzl_content_edit, addzl_description_edit;
	private RadioButton addzl_type_zhili, addzl_type_zhanshu;
	private TextView addzl_role_text;
	/**
	 * zltype tells adding from editing; type "1" means the tension is raised inside a meeting,
	 * which makes doQuery send huiyiid as meetingId.
	 */
	private String zltype = "", zlid = "", type = "", huiyiid = "";
	// 会议所在圈子: 在此圈子的角色里选择
	private String meetingcircle = "";
	/**
	 * Empty until a role is chosen or pre-filled for editing; doQuery refuses to submit while it
	 * is empty.
	 */
	private String roleid = "";
	/**
	 * The creator returned to the caller on success.
	 */
	private String userid = "", username = "";

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_addzhangli);
		customizeToast = new CustomizeToast(this);
		Intent intent = getIntent();
		zltype = getExtra(intent, "zltype");
		zlid = getExtra(intent, "zlid");
		type = getExtra(intent, "type");
		huiyiid = getExtra(intent, "huiyiid");
		userid = getExtra(intent, "createuserid");
		username = getExtra(intent, "createusername");
		// With no createuserid extra, the creator falls back to the logged-in user stored in
		// preferences.
		if (userid.equals("")) {
			userid = preferencesUtil.getUid();
			username = preferencesUtil.getname();
		}

		TextView item2 = (TextView) findViewById(R.id.item2);
		String name = getExtra(intent, "name");
		item2.setText(name.equals("") ? getResources().getString(R.string.yy_zlname_string2) : name);
		LinearLayout back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		Button item3 = (Button) findViewById(R.id.item3);
		item3.setOnClickListener(this);
		addzl_content_edit = (EditText) findViewById(R.id.addzl_content_edit);
		addzl_description_edit = (EditText) findViewById(R.id.addzl_description_edit);
		addzl_type_zhili = (RadioButton) findViewById(R.id.addzl_type_zhili);
		addzl_type_zhanshu = (RadioButton) findViewById(R.id.addzl_type_zhanshu);
		LinearLayout addzl_role_liner = (LinearLayout) findViewById(R.id.addzl_role_liner);
		addzl_role_liner.setOnClickListener(this);
		addzl_role_text = (TextView) findViewById(R.id.addzl_role_text);

		// 张力类型: "1" 治理会议, "2" 战术会议
		String tensionType = getExtra(intent, "tensionType");
		// The circleid extra means two things. When editing it is the tension's role id. Inside a
		// meeting, when adding, it is the meeting circle that limits the role choice.
		if (zltype.equals("update")) {
			addzl_content_edit.setText(getExtra(intent, "content"));
			addzl_description_edit.setText(getExtra(intent, "description"));
			roleid = getExtra(intent, "circleid");
			addzl_role_text.setText(getExtra(intent, "circlename"));
		} else if (type.equals("1")) {
			meetingcircle = getExtra(intent, "circleid");
		}
		// For a new tension inside a meeting, meetingtype overrides any tensionType extra: "22"
		// gives "2" (tactical), any other value gives "1".
		if (type.equals("1") && !zltype.equals("update")) {
			tensionType = getExtra(intent, "meetingtype").equals("22") ? "2" : "1";
		}
		// Any value other than "2", including "", checks the governance button, so one of the two
		// is always checked.
		if (tensionType.equals("2")) {
			addzl_type_zhanshu.setChecked(true);
		} else {
			addzl_type_zhili.setChecked(true);
		}
	}

	/**
	 * Both a missing extra and the literal text "null" become "", so callers can compare with ""
	 * and need no null checks.
	 */
	private String getExtra(Intent intent, String key) {
		String value = intent.getStringExtra(key);
		return value == null || value.equals("null") ? "" : value;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.addzl_role_liner:
			Intent intent = new Intent(this, CircleRoleSelect_Activity.class);
			// With a meeting circle the picker lists that circle's roles; otherwise it opens in
			// the "yaoqingfeedback" select mode.
			if (!meetingcircle.equals("")) {
				// 会议圈子的角色
				intent.putExtra("circleid", meetingcircle);
			} else {
				// 我的角色
				intent.putExtra("actionselect", "yaoqingfeedback");
			}
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		case R.id.item3:
			doQuery();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CircleRoleSelect_Activity 返回 0: name, id
		if (resultCode == 0 && data != null && data.hasExtra("id")) {
			roleid = data.getStringExtra("id");
			addzl_role_text.setText(data.getStringExtra("name"));
		}
	}

	@Override
	public void doQuery() {
		String content = addzl_content_edit.getText().toString().trim();
		// Content is checked before the role, so when both are empty the user sees only the
		// content message.
		if (content.equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.addzl_contentnull_string));
		} else if (roleid.equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.xuanzhejuese_string));
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("content", content);
			params.put("description", addzl_description_edit.getText().toString().trim());
			// The radio button is read at submit time, so a change the user makes after the
			// pre-fill wins over the launch extras.
			params.put("tensionType", addzl_type_zhanshu.isChecked() ? "2" : "1");
			params.put("roleId", roleid);
			if (type.equals("1")) {
				params.put("meetingId", huiyiid);
			}
			if (zltype.equals("update")) {
				params.put("id", zlid);
			}
			// The reply comes back to showResult with id Static.addroletension.
			new LLAsyPostDataTask("", true, this, this, true, true).execute(
					new HttpQry("POST", Static.addroletension, Static.urladdroletension,
							params, (File[]) null));
		}
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.addroletension) {
			Commonality commonality = (Commonality) object;
			if (commonality == null) {
				customizeToast.SetToastShow(getResources().getString(R.string.update_failes_string));
			} else if (commonality.getCode() == 1) {
				boolean update = zltype.equals("update");
				customizeToast.SetToastShow(getResources().getString(
						update ? R.string.update_success_string : R.string.add_meetingsuccess_string));
				Intent data = new Intent();
				data.putExtra("content", addzl_content_edit.getText().toString().trim());
				data.putExtra("userid", userid);
				data.putExtra("username", username);
				data.putExtra("type", type);
				// Result code 1 marks an edit and 6 an addition, so the caller can tell which
				// happened.
				setResult(update ? 1 : 6, data);
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			} else if ("2".equals(commonality.getLogin_status())) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("logintype", "2");
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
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
				showProgress.showProgress(AddZhangLi_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}
}
