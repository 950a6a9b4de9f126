/*
 * Provides a form for adding or editing an indicator: the user types a title, value, description
 * and link, and picks a frequency, circle and role on separate selection screens whose answers
 * return through onActivityResult, keyed by result code. When the "updatezhibiao" extra is
 * present, the fields are filled from intent extras. If no "type" extra was passed, the role name
 * is also refreshed by a GET request whose reply arrives in showResult. Submitting checks the
 * inputs and then POSTs them. The reply finishes the screen with result 1 after an edit or 6 after
 * an add. A touch outside the focused view hides the soft keyboard.
 */
package cn.com.renvarex.hnz;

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

//添加指标
public class ZhiBiaoIndex_ZB_Activity extends BaseActivity implements Qry,
		View.OnClickListener {
	public static final int TO_SELECT_PHOTO = 3;
	private String name = "";
	private String type = "";
	private Intent intent;
	private CustomizeToast customizeToast;
	private Button item3;
	private Button cancel_topbut;
	public EditText jcx_inputkey_edit, zhibiao_inputkey_edit, jcx_inputmiaoshu_edit,
			jcx_inputlianjie_edit;// 输入框
	private LinearLayout menu_image_right,jianchaxiang_pl_liner,jianchaxiang_qz_liner,jianchaxiang_js_liner;// 菜单
	private LinearLayout back_image_left, search_image_left,liner_goodstype;
	public TextView jcx_selectpinlv_text,jcx_selectquanzi_text,jcx_selectjuese_text;
	private Commonality commonality;
	private DisplayImageOptions options;
	private ArrayList<CircleRoleBean> totalArrayList = new ArrayList<CircleRoleBean>();
	private ShowProgress showProgress;
	/**
	 * Only the exact value "updatezhibiao" switches the screen into edit mode; any other value, or
	 * none, means add mode.
	 */
	private String updatezhibiao="";// Intent传过来的值
	
	/**
	 * Ids of the chosen circle, role and frequency; an empty string means nothing has been chosen
	 * yet, and doQuery1 refuses to submit until all three are set.
	 */
	private String circleid="";
	private String roleid="";
	private String pinlvid="";
	
	/**
	 * Values of the record being edited, copied from intent extras; each keeps its empty default
	 * when its extra is absent.
	 */
	private String frequency = "";
	private String remark="";
	private String alink="";
	private String roleId="";
	private String crid="";
	private String title = "";
	private String id = "";
	private String circlename = "";
	private String crname = "";
	private String unitPrice = "";/*指标值*/
	private String type22 = "";
	
	/**
	 * Reads every optional extra before calling setTitle, because setTitle uses updatezhibiao and
	 * the copied values to choose the title and fill the form.
	 */
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_zhibiaoindex);
		customizeToast = new CustomizeToast(ZhiBiaoIndex_ZB_Activity.this);
		intent = getIntent();
		if (intent.hasExtra("circleid")) {
		}
		if (intent.hasExtra("id")) {
			id = intent.getStringExtra("id");
		}
		if (intent.hasExtra("updatezhibiao")) {
			updatezhibiao = intent.getStringExtra("updatezhibiao");
		}
		if (intent.hasExtra("frequency")) {
			frequency = intent.getStringExtra("frequency");
		}
		if (intent.hasExtra("remark")) {
			remark = intent.getStringExtra("remark");
		}
		if (intent.hasExtra("alink")) {
			alink = intent.getStringExtra("alink");
		}
		if (intent.hasExtra("roleId")) {
			roleId = intent.getStringExtra("roleId");
		}
		if (intent.hasExtra("crid")) {
			crid = intent.getStringExtra("crid");
		}
		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
		if (intent.hasExtra("circlename")) {
			circlename = intent.getStringExtra("circlename");
		}
		if (intent.hasExtra("unitPrice")) {
			unitPrice = intent.getStringExtra("unitPrice");
		}
		if (intent.hasExtra("crname")) {
			crname = intent.getStringExtra("crname");
		}
		if (intent.hasExtra("type")) {
			type22 = intent.getStringExtra("type");
		}
		
		// Display options for Universal Image Loader: memory and disc caching, RGB_565 bitmaps,
		// and the same placeholder drawable while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		setTitle();
	}

	/**
	 * Binds the top bar and form views, wires click listeners, and in edit mode writes the
	 * passed-in values back into the inputs and selection labels.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.GONE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		// The title text is the only visible difference between the add and edit screens in the
		// header.
		if (updatezhibiao.equals("updatezhibiao")) {
			textView.setText(getResources().getString(
					R.string.index_updateindextitle_string));
		} else {
			textView.setText(getResources().getString(
					R.string.index_addindextitle_string));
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
		liner_goodstype = (LinearLayout) this.findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) this.findViewById(R.id.search_image_left);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		jcx_inputkey_edit = (EditText) findViewById(R.id.jcx_inputkey_edit);
		zhibiao_inputkey_edit = (EditText) findViewById(R.id.zhibiao_inputkey_edit);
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
		
		
		//有传过来数据，说明是修改信息  回显数据
		if (updatezhibiao.equals("updatezhibiao")) {
			jcx_inputkey_edit.setText(title);
			zhibiao_inputkey_edit.setText(unitPrice);
			jcx_inputmiaoshu_edit.setText(remark);
			// A link stored as the literal text "null" is shown as an empty field rather than the
			// word itself.
			if (alink != null && !alink.equals("null")) {
				jcx_inputlianjie_edit.setText(alink);
			}else {
				jcx_inputlianjie_edit.setText("");
			}
			
			// Maps frequency codes "1" to "6" to their label strings; any other code leaves the
			// label as laid out.
			if (frequency.equals("1")) {
				jcx_selectpinlv_text.setText(getResources().getString(
						R.string.jcx_mr_string));
			} else if (frequency.equals("2")) {
				jcx_selectpinlv_text.setText(getResources().getString(
						R.string.jcx_mz_string));
			} else if (frequency.equals("3")) {
				jcx_selectpinlv_text.setText(getResources().getString(
						R.string.jcx_my_string));
			} else if (frequency.equals("4")) {
				jcx_selectpinlv_text.setText(getResources().getString(
						R.string.jcx_mjd_string));
			} else if (frequency.equals("5")) {
				jcx_selectpinlv_text.setText(getResources().getString(
						R.string.jcx_mbn_string));
			} else if (frequency.equals("6")) {
				jcx_selectpinlv_text.setText(getResources().getString(
						R.string.jcx_mnd_string));
			}
			jcx_selectquanzi_text.setText(circlename);
			jcx_selectjuese_text.setText(crname);
			// Seeds the selection ids from the edit extras so an unchanged form passes validation;
			// the "roleId" extra holds the circle id and "crid" holds the role id, the same keys
			// doQuery1 sends back.
			pinlvid = frequency;
			circleid = roleId;
			roleid = crid;
			if (type22.equals("")) {
				getRole();
			}
		}
	}
	//获取用户在圈子中的角色
	public void getRole() {
		// Requests the user's roles in the circle by appending circleid to the role URL; the reply
		// is tagged Static.findMyRoles so showResult can pick it out.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this,ZhiBiaoIndex_ZB_Activity.this, false,true)
		.execute(new HttpQry("GET", Static.findMyRoles,Static.urlfindMyRoles+circleid,params, (File[]) null));
	}
	
	/**
	 * Routes taps: the three selection rows open picker screens, item3 submits, and cancel_topbut
	 * leaves the form.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.jianchaxiang_pl_liner:
			//选择频率
			intent = new Intent(this,PinLuSelect_Activity.class);
			intent.putExtra("jianchaxiang", "jianchaxiang");
			ScreenManager.getScreenManager().StartPage(
					this, intent, true);
			break;
		case R.id.jianchaxiang_qz_liner:
			//选择工作圈
			intent = new Intent(this,CircleSelect_Activity.class);
			intent.putExtra("jianchaxiang", "jianchaxiang");
			ScreenManager.getScreenManager().StartPage(
					this, intent, true);
			break;
		case R.id.jianchaxiang_js_liner:
			//选择角色
			if (circleid.equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.jcx_selcircleinfo_string));
			}else {
				intent = new Intent(this,CircleRoleSelect_Activity.class);
				intent.putExtra("actionselect", "jianchaxiang");
				intent.putExtra("circleid", circleid);
				ScreenManager.getScreenManager().StartPage(
						this, intent, true);
			}
			break;
		case R.id.item3:
			// Hides the keyboard of whichever view has focus before submitting; with no focused
			// view there is no window token, so the hide is skipped.
			View hide_view=ZhiBiaoIndex_ZB_Activity.this.getCurrentFocus();
			if (hide_view != null) {
				hideKeyboard(hide_view.getWindowToken());
			}
			doQuery1();
			break;
		case R.id.cancel_topbut:
			// In edit mode the caller gets result code 1, the same code a successful edit returns.
			if (updatezhibiao.equals("updatezhibiao")) {
				Intent intent1 = new Intent();
				setResult(1, intent1);
				finish();
			} else {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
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
	 * Checks the inputs in a fixed order (title, value, frequency, circle, role), shows the toast
	 * for the first empty one and stops, so only one message appears per tap.
	 */
	public void doQuery1() {
		if (jcx_inputkey_edit.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(
					R.string.ztnotnull_add_string));
		}else if (zhibiao_inputkey_edit.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(
					R.string.zbvaluedw_add_string));
		}else if (pinlvid.equals("")) {
			customizeToast.SetToastShow(getResources().getString(
					R.string.jcx_selectpinl_string));
		}else if (circleid.equals("")) {
			customizeToast.SetToastShow(getResources().getString(
					R.string.jcx_selectqunzi_string));
		}else if (roleid.equals("")) {
			customizeToast.SetToastShow(getResources().getString(
					R.string.jcx_selectkuese_string));
		}else {
			// Only runs once all five checks pass; status "0" and dataType "2" are sent as fixed
			// strings.
			Map<String, Object> params6 = new HashMap<String, Object>();
			params6.put("title", jcx_inputkey_edit.getText().toString());
			params6.put("remark", jcx_inputmiaoshu_edit.getText().toString());
			params6.put("alink", jcx_inputlianjie_edit.getText().toString());
			params6.put("unitPrice", zhibiao_inputkey_edit.getText().toString());/*指标值*/
			params6.put("status", "0");// String类型
			params6.put("dataType", "2");
			params6.put("frequency", pinlvid);
			params6.put("roleId", circleid);
			params6.put("crid", roleid);
			
			// The same endpoint serves both modes; sending "id" is what makes the request an edit
			// of that record instead of an add.
			if (updatezhibiao.equals("updatezhibiao")) {
				params6.put("id", id);
			}
			new LLAsyPostJsonTask("", true, this, ZhiBiaoIndex_ZB_Activity.this, true,true)
			.execute(new HttpQry("POST",Static.addRoleAction,Static.urladdRoleAction,params6, (String) null));
		}
	}

	/**
	 * Receives the replies of both requests, told apart by the qry tag.
	 */
	@Override
	public void showResult(int qry, Object object) {
		if (qry == Static.addRoleAction) {
			Commonality commonality = (Commonality) object;
			// A code of 1 means success; any other code either sends the user to login or shows
			// the server's description.
			if (commonality.getCode() == 1) {
				if (updatezhibiao.equals("updatezhibiao")) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.zhibiaoindex_updateadd_string));
					Intent intent = new Intent();
					setResult(1, intent);
					finish();
				} else {
					customizeToast.SetToastShow(getResources().getString(
							R.string.zhibiaoindex_add_string));
					Intent intent = new Intent();
					setResult(6, intent);
					finish();
				}
			} else {
				// A login_status of "2" opens LoginActivity with logintype "2" instead of showing
				// an error; the null check keeps a reply without that field from throwing.
				if (commonality.getLogin_status() != null && commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(this,LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(
							ZhiBiaoIndex_ZB_Activity.this, intent, true);
				}else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		// Looks through the returned roles for the one whose id equals crid and shows its name;
		// with no match, the name from the "crname" extra stays.
		if (qry == Static.findMyRoles) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				totalArrayList.clear();
				if (commonality.getRoleListBean().size() == 0) {
				} else {
					int data_cont = commonality.getRoleListBean().size();
					for (int um = 0; um < data_cont; um++) {
						//按crid回显角色名称
						if (crid.equals(commonality.getRoleListBean().get(um).getId())) {
							jcx_selectjuese_text.setText(commonality.getRoleListBean().get(um).getName());
							break;
						}
					}
					
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds the progress dialog and posts its display to the inherited handler rather than
	 * showing it directly.
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(ZhiBiaoIndex_ZB_Activity.this);
			}
		});
	}
	@Override
	public void isSucceed(boolean msg) {
	
	}

	@Override
	public void hideSuggestMsg() {

	}
	
	/**
	 * Results are told apart by resultCode, not requestCode: 1 is a circle, 5 is a role, 6 is a
	 * frequency. A null data Intent is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
			case 1:
				String qzname = data.getExtras().getString("name");
				String qzid = data.getExtras().getString("id");
				// Picking the same circle name again keeps the chosen role. A different circle,
				// e.g. moving from "A" to "B", resets the role label and clears roleid, because
				// the old role belongs to the old circle and must be picked again.
				if (jcx_selectquanzi_text.getText().toString().equals(qzname)) {
					jcx_selectquanzi_text.setText(qzname);
					circleid=qzid;
				}else {
					jcx_selectquanzi_text.setText(qzname);
					circleid=qzid;
					jcx_selectjuese_text.setText(getResources().getString(R.string.selectrole_title_string));
					roleid="";
				}
				break;
			case 5:
				String jsname = data.getExtras().getString("name");
				String jsid = data.getExtras().getString("id");
				jcx_selectjuese_text.setText(jsname);
				roleid=jsid;
				break;
			case 6:
				String plname = data.getExtras().getString("name");
				String plid = data.getExtras().getString("id");
				jcx_selectpinlv_text.setText(plname);
				pinlvid=plid;
				break;
			default:
				break;
			}
		}
	}
	
	//获取点击事件
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			/*
			 * 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
			 */
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// Checked only on ACTION_DOWN, so a gesture hides the keyboard once at its start,
				// and the event is always passed on to super afterwards, so taps still reach their
				// views.
				View v = getCurrentFocus();
				if (isShouldHideKeyboard(v, ev)) {

					hideKeyboard(v.getWindowToken());
				}
			}
			return super.dispatchTouchEvent(ev);
		}

		// 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
		private boolean isShouldHideKeyboard(View v, MotionEvent event) {
			// Compares the touch point with the focused view's rectangle in window coordinates.
			// For a view at left 40, top 200, size 300 by 60, the bounds are right 340 and bottom
			// 260. A touch at (100, 230) is inside and returns false; (100, 300) returns true. The
			// strict comparisons count a touch on the edge, e.g. x = 40, as outside. A null view
			// returns false.
			if (v != null) {
				int[] l = { 0, 0 };
				v.getLocationInWindow(l);
				int left = l[0];
				int top = l[1];
				int bottom = top + v.getHeight();
				int right = left + v.getWidth();
				if (event.getX() > left && event.getX() < right
						&& event.getY() > top && event.getY() < bottom) {
					// 保留点击EditText的事件
					return false;
				} else {
					return true;
				}
			}
			return false;
		}

		/**
		 * 获取InputMethodManager，隐藏软键盘
		 * 
		 * @param token
		 */
		private void hideKeyboard(IBinder token) {
			// A null token is skipped. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with
			// SHOW_FORCED.
			if (token != null) {
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(token,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	
	
}
