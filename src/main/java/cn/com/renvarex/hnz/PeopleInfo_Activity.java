/*
 * Shows another user's profile: avatar, name, phone, email, a workload percentage and task counts,
 * with links to that user's roles, medals, time bank, self-description and work log. initViewAc
 * reads the optional "id" and "type" extras, prepares the avatar display options and calls
 * setTitle, which binds every view and then starts peopleInfo. The request runs in
 * LLAsyPostImageDialogTask with this activity passed as its callback, so progress goes through
 * showSuggestMsg and hideSuggestMsg and the reply through showResult. showResult stores userinfo,
 * and onClick ignores the four detail links until it is set. A tap outside the focused view hides
 * the soft keyboard.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.PeopleInfoBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageDialogTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 别的人的个人信息详情
 * 
 */
public class PeopleInfo_Activity extends BaseActivity implements Qry,
		View.OnClickListener {
	public static final int TO_SELECT_PHOTO = 3;
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout search_image_left;
	private LinearLayout liner_goodstype;
	private Button item3;
	private Intent intent;
	private CustomizeToast customizeToast;
	private TextView daibanshixiang_text;
	private TextView jinxingzhong_text;
	private TextView zuijinwancheng_text;
	private LinearLayout people_query_role;
	private LinearLayout people_query_xunz;
	private LinearLayout people_query_timeyh;
	private LinearLayout people_query_info;
	private LinearLayout people_worklog;
	public ImageView people_head_click;
	private TextView people_name;
	private TextView people_phone;
	private TextView people_email;
	/**
	 * Stays null until a gmPlayer1 reply with code 1 arrives; onClick relies on that to block the
	 * detail links.
	 */
	public PeopleInfoBean userinfo;
	public ProgressBar people_progress_info1;
	private ShowProgressHide showProgress;
	private TextView people_presebhd;//完成率
	/**
	 * Appended to the profile request URL; it stays empty when the "id" extra is missing.
	 */
	public String id = "";
	/**
	 * The value "gtfk" makes item1 return a result to the caller instead of going through
	 * ScreenManager.
	 */
	public String type="";
	
	private LinearLayout circle_select_cyliner;
	private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
	  
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_peopleinfo);
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		// Both extras are optional, and their "" defaults are kept when they are absent.
		if (intent.hasExtra("id")) 
		{
			id = intent.getStringExtra("id");
		}
		if (intent.hasExtra("type")) 
		{
			type = intent.getStringExtra("type");
		}
		
		// imageScaleType is set twice on this builder, and the later NONE call replaces
		// EXACTLY_STRETCHED in the built options.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) //设置图片以如何的编码方式显示
		.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
		.showImageOnLoading(R.drawable.main_myinfo_image)// 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.main_myinfo_image)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.main_myinfo_image) // 设置图片加载/解码过程中错误时候显示的图片
		.imageScaleType(ImageScaleType.NONE)
		.build();//构建完成
		setTitle();
	}
	/**
	 * 初始标题栏
	 */
	private void setTitle() {
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.grxx_title_string));
		item2.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setText(getResources().getString(R.string.wurao_save));
		item3.setOnClickListener(this);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		people_worklog = (LinearLayout) findViewById(R.id.people_worklog);
		people_worklog.setOnClickListener(this);
		people_query_role = (LinearLayout) findViewById(R.id.people_query_role);
		people_query_role.setOnClickListener(this);
		people_query_xunz = (LinearLayout) findViewById(R.id.people_query_xunz);
		people_query_xunz.setOnClickListener(this);
		people_query_timeyh = (LinearLayout) findViewById(R.id.people_query_timeyh);
		people_query_timeyh.setOnClickListener(this);

		people_query_info = (LinearLayout) findViewById(R.id.people_query_info);
		people_query_info.setOnClickListener(this);

		people_head_click = (ImageView) findViewById(R.id.people_head_click);
		people_name = (TextView) findViewById(R.id.people_name);
		people_phone = (TextView) findViewById(R.id.people_phone);
		people_email = (TextView) findViewById(R.id.people_email);
		people_progress_info1 = (ProgressBar) findViewById(R.id.people_progress_info1);
		people_presebhd = (TextView) findViewById(R.id.people_presebhd);
		daibanshixiang_text = (TextView) findViewById(R.id.daibanshixiang_text);
		jinxingzhong_text = (TextView) findViewById(R.id.jinxingzhong_text);
		zuijinwancheng_text = (TextView) findViewById(R.id.zuijinwancheng_text);
		// The request starts only after every view is bound, because showResult writes into these
		// views.
		peopleInfo();
	}

	public void peopleInfo()
	{
		Map<String, String> params = new HashMap<String, String>();
		
		// GET to Static.urlgmPlayer + id with an empty parameter map, tagged Static.gmPlayer1 so
		// that showResult can tell this reply apart from others.
		new LLAsyPostImageDialogTask("", true, PeopleInfo_Activity.this,
				PeopleInfo_Activity.this,true, true)
				.execute(new HttpQry("GET", Static.gmPlayer1, Static.urlgmPlayer+id,
						params, (File[]) null));
		
	}
	
	
	@Override
	public void onClick(View v) {

		int clickedId = v.getId();
		// These four links read userinfo fields, so taps on them are dropped until the profile has
		// loaded; the work log and back controls work at any time.
		if (userinfo == null && (clickedId == R.id.people_query_role
				|| clickedId == R.id.people_query_xunz
				|| clickedId == R.id.people_query_timeyh
				|| clickedId == R.id.people_query_info)) {
			return;
		}
		switch (v.getId()) {
		case R.id.people_worklog:
			Intent intentPeopleLog = new Intent(PeopleInfo_Activity.this,
					TaskLogActivity.class);
			intentPeopleLog.putExtra("circletype", "1");
			ScreenManager.getScreenManager().StartPage(
					PeopleInfo_Activity.this, intentPeopleLog, true);
			break;
		case R.id.people_query_role:
			Intent intentRole = new Intent(PeopleInfo_Activity.this,
					MyRole_Activity.class);
			intentRole.putExtra("playerId", userinfo.getBasicInfo().getId());
			intentRole.putExtra("people","0");
			ScreenManager.getScreenManager().StartPage(
					PeopleInfo_Activity.this, intentRole, true);
			break;
		case R.id.people_query_xunz:
			Intent intentXunZ = new Intent(PeopleInfo_Activity.this,
					MyXunZhang_Activity.class);
			intentXunZ.putExtra("email", userinfo.getBasicInfo().getEmail());
			// 自己的勋章显示 我的 / 关注 / 全部
			if (!userinfo.getBasicInfo().getId().equals(preferencesUtil.getUid())) {
				intentXunZ.putExtra("people","people");
			}
			ScreenManager.getScreenManager().StartPage(
					PeopleInfo_Activity.this, intentXunZ, true);
			break;
		case R.id.people_query_timeyh:
			Intent intentTimeYH = new Intent(PeopleInfo_Activity.this,
					MyTimeYinHangListActivity.class);
			intentTimeYH.putExtra("playerId", userinfo.getBasicInfo().getId());
			// 自己的时间银行可编辑 ("1"), 别人的只读 ("0")
			intentTimeYH.putExtra("people", userinfo.getBasicInfo().getId().equals(preferencesUtil.getUid()) ? "1" : "0");
			ScreenManager.getScreenManager().StartPage(
					PeopleInfo_Activity.this, intentTimeYH, true);
			break;
			
		case R.id.people_query_info:
			Intent intentInfo = new Intent(PeopleInfo_Activity.this,
					SelfDescription_Activity.class);
			intentInfo.putExtra("descripation", userinfo.getBasicInfo().getDescription());
			ScreenManager.getScreenManager().StartPage(
					PeopleInfo_Activity.this, intentInfo, true);
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item1:
			// For "gtfk" the caller gets result code 1 with an empty Intent; the back arrow above
			// always uses goBlackPage, whatever the type.
			if(type.equals("gtfk"))
			{
				Intent people_Intent = new Intent();
				this.setResult(1, people_Intent);
				this.finish();
			}else {
				ScreenManager.getScreenManager().goBlackPage();
				this.finish();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// The dialog is kept in a field so that hideSuggestMsg can dismiss it, and showing it is
		// posted through handler instead of running in the calling thread.
		showProgress = ShowProgressHide.getInstance(PeopleInfo_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgressHide(PeopleInfo_Activity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object object) {
		// For this id, code 1 does nothing and any other code shows the reply's description.
		if (id == Static.userlogin) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {

				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
		// For the profile reply, code 1 fills the views, any other code shows the login prompt,
		// and a null reply changes nothing.
		if (id == Static.gmPlayer1) 
		{
			Commonality commonality = (Commonality) object;
			if (commonality != null)
			{
				if (commonality.getCode() == 1)
				{
					userinfo = commonality.getPeopleInfoBean();
					mImagerLoader.displayImage(Static.getImgUrl(userinfo.getBasicInfo().getId()),people_head_click,options);
					people_name.setText(userinfo.getBasicInfo().getName());
					people_phone.setText(userinfo.getBasicInfo().getMobileNumber());
					people_email.setText(userinfo.getBasicInfo().getEmail());
					// Workload values of null, "" or the literal text "null" all show 0%. Other
					// values are parsed as a double, which the bar truncates while the label keeps
					// the full value: "66.7" gives bar 66 and label "66.7%". A non-numeric value
					// throws NumberFormatException.
					if (commonality.getWorkload()!=null) {
						if (!commonality.getWorkload().equals("")) {
							if (!commonality.getWorkload().equals("null")) {
								double workload=Double.parseDouble(commonality.getWorkload());
								people_progress_info1.setProgress((int)workload);
								people_presebhd.setText(workload+"%");
							}else {
								people_progress_info1.setProgress(0);
								people_presebhd.setText("0%");
							}
						}else {
							people_progress_info1.setProgress(0);
							people_presebhd.setText("0%");
						}
					}else {
						people_progress_info1.setProgress(0);
						people_presebhd.setText("0%");
					}
					daibanshixiang_text.setText(userinfo.getProjectInfo().getToDoNumbers());
					jinxingzhong_text.setText(userinfo.getProjectInfo().getDoingNumbers());
					zuijinwancheng_text.setText(userinfo.getProjectInfo().getDoneNumbers());
				} else {
					customizeToast.SetToastShow(getResources().getString(
							R.string.qingxianlogin_string));
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 点击空白区域及收起键盘的操作
	 * 
	 * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, so the keyboard is hidden at most once per tap, and the
		// event is always passed to super so the tap still reaches its target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {

				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// The focused view's window position and size form a box, and strict comparisons mean a
		// tap exactly on its edge counts as outside. Example: with left 10 and width 100, x = 10
		// or x = 110 hides the keyboard.
		if (v != null) {
			int[] l = { 0, 0 };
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
		// A null token, from a view with no window, skips the hide.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	@Override
	public void hideSuggestMsg()
	{
		// showProgress is still null if showSuggestMsg never ran, and then there is nothing to
		// dismiss.
		if(showProgress !=null){
			showProgress.dismissProgressHide(this);
		}
	}


}
