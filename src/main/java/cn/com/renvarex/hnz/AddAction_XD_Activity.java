/*
 * Provides the screen for adding a new action or editing an existing one. The form takes a title,
 * a description, an optional link, a circle, a role and an executor. Edit mode starts when the
 * intent carries updateactionxd equal to "updateactionxd". In that mode the form is filled from
 * the serialized MyActionBean and the circle's roles are queried. Picker screens return circle,
 * role and executor choices through onActivityResult, and changing a choice clears the choices
 * below it. Submit validates the form and posts JSON, and both network replies return through
 * showResult, told apart by request id.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleRoleBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MyActionBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 新增/修改行动
 * 
 */
public class AddAction_XD_Activity extends BaseActivity implements Qry,
		View.OnClickListener {

	public static final int TO_SELECT_PHOTO = 3;

	private Intent intent;

	private String name = "", type = "";
	private LinearLayout liner_goodstype;

	private LinearLayout back_image_left;

	private Button item3, cancel_topbut;

	private LinearLayout menu_image_right, search_image_left;

	private CustomizeToast customizeToast;

	private ShowProgress showProgress;
	private DisplayImageOptions options;
	private Commonality commonality;
	private ArrayList<CircleRoleBean> totalArrayList = new ArrayList<CircleRoleBean>();
	private String updateactionxd = "";//判断是新增，还是修改
	private String circleid = "";//圈子id
	private String roleid = "";//角色id
	private String zhixzid = "";//执行者id
	private String frequency = "";//频率
	private String remark = "";//行动描述内容
	private String alink = "";//链接地址
	private String roleId = "";//角色id
	/**
	 * Compared against each returned role's id in showResult to pick the label to show.
	 */
	private String crid = "";//角色id字符串
	private String title = "";
	private String id = "";
	private String circlename = "";
	public EditText jcx_inputkey_edit, jcx_inputmiaoshu_edit,
			jcx_inputlianjie_edit;//标题，步骤详述 ，步骤链接输入框
	public TextView jcx_selectquanzi_text, jcx_selectjuese_text,
			jcx_selectpinlv_text;//选择圈子，角色，执行者
	private LinearLayout jianchaxiang_qz_liner, jianchaxiang_js_liner,
			jianchaxiang_pl_liner;//选择圈子，角色，执行者总布局
	public MyActionBean myActionBean;
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_addaction);
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		if (intent.hasExtra("circleid")) {// 获取圈子id
		}

		if (intent.hasExtra("updateactionxd")) {// 修改行动
			updateactionxd = intent.getStringExtra("updateactionxd");
			if (intent.hasExtra("myactiondetail")) {// 获取行动详情信息
				// Edit mode depends on this extra: setTitle and doQuery1 call methods on
				// myActionBean directly once updateactionxd equals "updateactionxd".
				myActionBean = (MyActionBean) getIntent().getSerializableExtra(
						"myactiondetail");

			}
		}
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		setTitle();
	}

	// 设置头标题
	private void setTitle() {

		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.GONE);
		item1.setOnClickListener(this);

		TextView item2 = (TextView) findViewById(R.id.item2);
		// Only the exact value "updateactionxd" selects edit mode. Any other value, including the
		// empty default, gives the add heading.
		if (updateactionxd.equals("updateactionxd")) {
			item2.setText(getResources().getString(
					R.string.xd_updateactiontitle_string));
		} else {
			item2.setText(getResources().getString(R.string.xd_addxd_string2));
		}
		item2.setVisibility(View.VISIBLE);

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

		// The form fields are looked up here so that the edit-mode branch below can fill them.
		jcx_inputkey_edit = (EditText) findViewById(R.id.jcx_inputkey_edit);
		jcx_inputmiaoshu_edit = (EditText) findViewById(R.id.jcx_inputmiaoshu_edit);
		jcx_inputlianjie_edit = (EditText) findViewById(R.id.jcx_inputlianjie_edit);

		jianchaxiang_pl_liner = (LinearLayout) findViewById(R.id.jianchaxiang_pl_liner);
		jianchaxiang_pl_liner.setOnClickListener(this);
		jcx_selectpinlv_text = (TextView) findViewById(R.id.jcx_selectpinlv_text);
		jianchaxiang_qz_liner = (LinearLayout) findViewById(R.id.jianchaxiang_qz_liner);
		jianchaxiang_qz_liner.setOnClickListener(this);
		jcx_selectquanzi_text = (TextView) findViewById(R.id.jcx_selectquanzi_text);
		jianchaxiang_js_liner = (LinearLayout) findViewById(R.id.jianchaxiang_js_liner);
		jianchaxiang_js_liner.setOnClickListener(this);
		jcx_selectjuese_text = (TextView) findViewById(R.id.jcx_selectjuese_text);
		if (updateactionxd.equals("updateactionxd")) {// 修改
			jcx_inputkey_edit.setText(myActionBean.getTitle());
			jcx_inputmiaoshu_edit.setText(myActionBean.getRemark());
			// A link stored as the literal text "null" is treated the same as a real null and
			// leaves the field empty.
			if (myActionBean.getLinkUrl() != null && !myActionBean.getLinkUrl().equals("null")) {
				jcx_inputlianjie_edit.setText(myActionBean.getLinkUrl());
			} else {
				jcx_inputlianjie_edit.setText("");
			}
			jcx_selectquanzi_text.setText(myActionBean.getCircle().getName());
			jcx_selectjuese_text.setText(myActionBean.getRole().getName());
			jcx_selectpinlv_text.setText(myActionBean.getPlayer().getName());
			// Copying the three ids lets doQuery1 pass validation without the user choosing again.
			// getRole then asks for this circle's roles, and the reply is handled in showResult.
			circleid = myActionBean.getCircle().getId();
			roleid = myActionBean.getRole().getId();
			zhixzid = myActionBean.getPlayer().getId();
			getRole();
		}
	}

	// 查询圈子下的角色
	public void getRole() {
		// Sends a GET with no parameters to urlfindMyRoles with circleid appended. The task
		// reports back to this activity as its Qry, and the reply reaches showResult under
		// Static.findMyRoles.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry("GET", Static.findMyRoles,
						Static.urlfindMyRoles + circleid, params, (File[]) null) });
	}


	/**
	 * The picker rows enforce the order circle, then role, then executor. The role picker needs
	 * circleid and the executor picker needs roleid; otherwise a toast is shown and no screen
	 * opens.
	 */
	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
		case R.id.jianchaxiang_qz_liner:// 圈子
			Intent intent1 = new Intent(AddAction_XD_Activity.this,
					CircleSelect_Activity.class);
			intent1.putExtra("jianchaxiang", "jianchaxiang");
			ScreenManager.getScreenManager().StartPage(
					AddAction_XD_Activity.this, intent1, true);
			break;
		case R.id.jianchaxiang_js_liner:// 角色
			if (circleid.equals("")) {// 为空判断
				customizeToast.SetToastShow(getResources().getString(
						R.string.jcx_selcircleinfo_string));
			} else {
				Intent intent2 = new Intent(AddAction_XD_Activity.this,
						CircleRoleSelect_Activity.class);
				intent2.putExtra("actionselect", "jianchaxiang");
				intent2.putExtra("circleid", circleid);
				ScreenManager.getScreenManager().StartPage(
						AddAction_XD_Activity.this, intent2, true);
			}
			break;
		case R.id.jianchaxiang_pl_liner:// 执行者
			if (roleid.equals("")) {// 为空判断
				customizeToast.SetToastShow(getResources().getString(
						R.string.addxd_selrole_string));
			} else {
				Intent intent0 = new Intent(AddAction_XD_Activity.this,
						ActionExecuorSelect_Activity.class);
				intent0.putExtra("roleid", roleid);
				ScreenManager.getScreenManager().StartPage(
						AddAction_XD_Activity.this, intent0, true);
			}
			break;

		case R.id.item3:
			View hide_view = getCurrentFocus();
			// The focused view may be null. In that case no keyboard is hidden, but submission
			// still goes ahead.
			if (hide_view != null) {
				hideKeyboard(hide_view.getWindowToken());
			}
			doQuery1();
			break;
		case R.id.cancel_topbut:
			// Leaves through ScreenManager.goBlackPage and then finishes this activity without
			// sending anything.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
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
	 * Checks title, description, circle, role and executor in that order and stops at the first
	 * empty one, each with its own toast; the link may be empty. Example: with a title and
	 * description filled but circleid empty, only the select-circle toast appears and no request
	 * is sent.
	 */
	public void doQuery1() {
		if (jcx_inputkey_edit.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(
					R.string.ztnotnull_add_string));
		} else if (jcx_inputmiaoshu_edit.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(
					R.string.detailnotnull_add_string));
		} else if (circleid.equals("")) {// 为空判断
			customizeToast.SetToastShow(getResources().getString(
					R.string.addxd_selcircle_string));
		} else if (roleid.equals("")) {// 为空判断
			customizeToast.SetToastShow(getResources().getString(
					R.string.addxd_selrole_string));
		} else if (zhixzid.equals("")) {// 为空判断
			customizeToast.SetToastShow(getResources().getString(
					R.string.addxd_selzxz_string));
		} else {
			// Text is sent exactly as typed, with no trimming, so a title made only of spaces
			// passes the empty check above.
			Map<String, Object> params6 = new HashMap<String, Object>();
			params6.put("title", jcx_inputkey_edit.getText().toString());
			params6.put("remark", jcx_inputmiaoshu_edit.getText().toString());
			params6.put("linkUrl", jcx_inputlianjie_edit.getText().toString());
			params6.put("playerId", zhixzid);
			params6.put("circleId", circleid);
			params6.put("roleId", roleid);
			// The id key is what separates an update from an add within the same addact request.
			// Add mode leaves it out.
			if (updateactionxd.equals("updateactionxd")) {// 修改时的参数
				params6.put("id", myActionBean.getId());
			}
			
			// The outcome comes back through showResult with id Static.addact.
			new LLAsyPostJsonTask("", true, this, this, true, true)
					.execute(new HttpQry[] { new HttpQry("POST", Static.addact,
							Static.urladdact, params6, (String) null) });
		
		}
	}

	@Override
	public void showSuggestMsg() {
		// The loading dialog is built here, but the call that shows it is posted to handler rather
		// than run inline.
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(AddAction_XD_Activity.this);
			}
		});

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@SuppressWarnings({ "unchecked", "unused" })
	@Override
	public void showResult(int id, Object object) {
		if (id == Static.addact) {// 网络返回判断
			Commonality commonality = (Commonality) object;
			// Code 1 means success: the toast matches the current mode and the screen closes.
			// Otherwise, a login_status of "2" opens LoginActivity with logintype "2", and any
			// other failure shows the server's desc text.
			if (commonality.getCode() == 1) {// 判断是否网络状态为1（成功）
				if (updateactionxd.equals("updateactionxd")) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.xingdong_update_string));
				} else {
					customizeToast.SetToastShow(getResources().getString(
							R.string.xingdong_add_string));
				}
				finish();
			} else if (commonality.getLogin_status() != null
					&& commonality.getLogin_status().equals("2")) {
				// 进入判断账号是否冲突
				Intent intent3 = new Intent(AddAction_XD_Activity.this,
						LoginActivity.class);
				intent3.putExtra("logintype", "2");
				ScreenManager.getScreenManager().StartPage(
						AddAction_XD_Activity.this, intent3, true);
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}

		}
		if (id == Static.findMyRoles) {
			Commonality commonality = (Commonality) object;
			// Only a non-null reply is handled. The loop shows the name of the first role whose id
			// equals crid and stops there, and it leaves the label unchanged if no role matches.
			if (commonality != null) {
				totalArrayList.clear();
				if (commonality.getRoleListBean().size() != 0) {
					for (int i = 0, len = commonality.getRoleListBean().size(); i < len; i++) {
						if (crid.equals(commonality.getRoleListBean().get(i)
								.getId())) {
							jcx_selectjuese_text.setText(commonality
									.getRoleListBean().get(i).getName());
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();// 界面销毁时执行
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picker results are told apart by resultCode, not requestCode: 1 is a circle, 5 a role
		// and 6 an executor, and each carries name and id extras. A null intent is ignored.
		if (data != null) {
			switch (resultCode) {
			case 1:
				String qzname = data.getExtras().getString("name");
				String qzid = data.getExtras().getString("id");
				// Picking a circle with the same displayed name keeps the role and executor. A
				// different name resets both labels to their prompts and clears roleid and
				// zhixzid, because those belonged to the previous circle.
				if (jcx_selectquanzi_text.getText().toString().equals(qzname)) {
					jcx_selectquanzi_text.setText(qzname);
					circleid = qzid;
				} else {
					jcx_selectquanzi_text.setText(qzname);
					circleid = qzid;
					jcx_selectjuese_text.setText(getResources().getString(
							R.string.addzl_xzjs_string));
					jcx_selectpinlv_text.setText(getResources().getString(
							R.string.select_zhixingzhe_string));
					roleid = "";
					zhixzid = "";
				}
				break;
			case 5:
				String jsname = data.getExtras().getString("name");
				String jsid = data.getExtras().getString("id");
				// A role with the same displayed name keeps the executor. A different role resets
				// only the executor label and zhixzid, while the circle stays as it is.
				if (jcx_selectjuese_text.getText().toString().equals(jsname)) {
					jcx_selectjuese_text.setText(jsname);
					roleid = jsid;
				} else {
					jcx_selectjuese_text.setText(jsname);
					roleid = jsid;
					jcx_selectpinlv_text.setText(getResources().getString(
							R.string.select_zhixingzhe_string));
					zhixzid = "";
				}
				break;
			case 6:
				String plname = data.getExtras().getString("name");
				String plid = data.getExtras().getString("id");
				// An executor choice has nothing depending on it, so it is applied directly.
				jcx_selectpinlv_text.setText(plname);
				zhixzid = plid;
				break;
			}
		}
	}

	@Override
	public void hideSuggestMsg() {

	}

	/* 点击edittext 界面其他区域收起键盘 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each finger-down, hides the keyboard when the touch falls outside the focused view.
		// The event is always passed on afterwards, so normal touch handling still takes place.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/* 判断是否应该隐藏键盘 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Compares the touch point with the focused view's bounds in window coordinates, using
		// strict inequalities. Example: a view at left 20 and top 100, sized 200 by 50, has right
		// 220 and bottom 150. A touch at (50,120) returns false, one at (50,200) returns true, and
		// one exactly at x=20 counts as outside. A null view returns false.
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

	/* 隐藏键盘 */
	private void hideKeyboard(IBinder token) {
		// A null token is skipped. HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
		// SHOW_FORCED.
		if (token != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
