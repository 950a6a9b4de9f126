/*
 * Runs the main page. One layout switches between a circle list and a personal "mine" panel, and
 * its tabs and menu items open the other screens. On creation the page requests the user's circles
 * and checks the app version. On each resume it rebuilds the list from the shared static
 * totalArrayListcircle and asks for the unread dynamic count. Every reply reaches showResult,
 * which tells them apart by request id and then fills the shared circle list, saves a changed
 * name, updates the tab badge or offers an update. A new name comes from UpdateInfo_Activity
 * through onActivityResult to updatePlayerInfo, and newName holds it until the server accepts it.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.renvarex.dialog.Main_ZhangLi_PopupWindow;
import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleListBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.VersionBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageDialogTask;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.ApkUpdate;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主页: 底部 圈子 / 张力 / + / 应用 / 我的; 圈子页列出我的圈子, 我的页打开个人相关界面.
 * extras: id="2" 显示我的页, typeid="1" 显示圈子页
 */
public class MainActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	/** 我的圈子, MainCircle_Activity 读取 */
	public static ArrayList<CircleListBean> totalArrayListcircle = new ArrayList<CircleListBean>();

	private CustomizeToast customizeToast;
	private ShowProgressHide showProgress;
	private TextView main_title_text, main_mine_name, main_mine_level,
			main_mine_email, main_mine_phone, main_tab_yingyong_count;
	/** 发给 updatePlayerInfo 的新姓名, 成功后保存 */
	private String newName;
	private LinearLayout main_circle_liner;
	private ScrollView main_mine_scroll;
	/**
	 * The names the adapter shows. The adapter holds this very list, so setCircleNames must clear
	 * and refill it in place rather than replace it.
	 */
	private ArrayList<String> circleNames = new ArrayList<String>();
	private ArrayAdapter<String> circleAdapter;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_main);
		customizeToast = new CustomizeToast(this);
		// 从引导页直接进入时登录状态只在 preferences 里
		Static.isLog = preferencesUtil.getIsLog();
		main_title_text = (TextView) findViewById(R.id.main_title_text);
		main_circle_liner = (LinearLayout) findViewById(R.id.main_circle_liner);
		main_mine_scroll = (ScrollView) findViewById(R.id.main_mine_scroll);
		main_mine_name = (TextView) findViewById(R.id.main_mine_name);
		main_mine_level = (TextView) findViewById(R.id.main_mine_level);
		main_mine_email = (TextView) findViewById(R.id.main_mine_email);
		main_mine_phone = (TextView) findViewById(R.id.main_mine_phone);
		main_tab_yingyong_count = (TextView) findViewById(R.id.main_tab_yingyong_count);
		ListView main_circle_list = (ListView) findViewById(R.id.main_circle_list);
		circleAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, circleNames);
		main_circle_list.setAdapter(circleAdapter);
		main_circle_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openPage(new Intent(MainActivity.this, MainCircle_Activity.class));
			}
		});
		// Each view listed here gets this activity as its click listener; an id added here also
		// needs a case in onClick.
		int[] ids = { R.id.main_tab_circle, R.id.main_tab_zhangli, R.id.main_tab_add,
				R.id.main_tab_yingyong, R.id.main_tab_mine, R.id.main_mine_people,
				R.id.main_mine_xingming, R.id.main_mine_updateemail, R.id.main_mine_weixin,
				R.id.main_mine_wxset, R.id.main_mine_message, R.id.main_mine_action,
				R.id.main_mine_feedback, R.id.main_mine_dongtai, R.id.main_mine_checkitem,
				R.id.main_mine_zhibiao, R.id.main_mine_set,
				R.id.main_mine_about };
		for (int i = 0; i < ids.length; i++) {
			findViewById(ids[i]).setOnClickListener(this);
		}
		// Only id "2" opens the mine panel; any other value, or none, shows the circles.
		if ("2".equals(getIntent().getStringExtra("id"))) {
			showMine();
		} else {
			showCircles();
		}
		// Both requests start on every creation; the circle reply replaces the contents of the
		// shared list.
		getCircles();
		checkVersion();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the names from the shared list on each resume, so circles loaded while another
		// page was on top appear. The unread count is also requested again each time.
		setCircleNames();
		getDynamicCount();
	}

	private void showCircles() {
		main_title_text.setText(getResources().getString(R.string.main_circle));
		main_circle_liner.setVisibility(View.VISIBLE);
		main_mine_scroll.setVisibility(View.GONE);
	}

	/**
	 * Reloads the personal fields from preferences each time the panel is shown, so a saved name
	 * or email appears without a new request.
	 */
	private void showMine() {
		main_title_text.setText(getResources().getString(R.string.main_mine_string));
		main_circle_liner.setVisibility(View.GONE);
		main_mine_scroll.setVisibility(View.VISIBLE);
		main_mine_name.setText(preferencesUtil.getname());
		main_mine_level.setText(preferencesUtil.getlevelName());
		main_mine_email.setText(preferencesUtil.getemail());
		main_mine_phone.setText(preferencesUtil.getmobileNumber());
	}

	private void setCircleNames() {
		circleNames.clear();
		for (int i = 0; i < totalArrayListcircle.size(); i++) {
			circleNames.add(totalArrayListcircle.get(i).getName());
		}
		// Needed because the list the adapter holds was changed in place.
		circleAdapter.notifyDataSetChanged();
	}

	private void openPage(Intent intent) {
		ScreenManager.getScreenManager().StartPage(this, intent, true);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.main_tab_circle:
			// The circle tab both switches this page to the circle panel and opens
			// MainCircle_Activity.
			showCircles();
			openPage(new Intent(this, MainCircle_Activity.class));
			break;
		case R.id.main_tab_zhangli:
			intent = new Intent(this, MyZhangLi_Activity.class);
			intent.putExtra("type", "1");
			openPage(intent);
			break;
		case R.id.main_tab_add:
			// The popup is anchored at the bottom of the root view, with no offset.
			new Main_ZhangLi_PopupWindow(this, this).showAtLocation(
					(View) findViewById(R.id.main_root), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.main_tab_yingyong:
			openPage(new Intent(this, MainYingYongModel_Activity.class));
			break;
		case R.id.main_tab_mine:
			showMine();
			break;
		case R.id.main_mine_people:
			intent = new Intent(this, PeopleInfo_Activity.class);
			intent.putExtra("id", preferencesUtil.getUid());
			openPage(intent);
			break;
		case R.id.main_mine_xingming:
			intent = new Intent(this, UpdateInfo_Activity.class);
			intent.putExtra("title", getResources().getString(R.string.main_xingming_string));
			// Passes the name now shown as the starting text; a changed name comes back with
			// result code 111.
			intent.putExtra("name", main_mine_name.getText().toString());
			openPage(intent);
			break;
		case R.id.main_mine_updateemail:
			intent = new Intent(this, MyInfo_UpdateEmail_Activity.class);
			intent.putExtra("phone", preferencesUtil.getmobileNumber());
			intent.putExtra("email", preferencesUtil.getemail());
			openPage(intent);
			break;
		case R.id.main_mine_weixin:
			intent = new Intent(this, EditWeixinInfoActivity.class);
			intent.putExtra("type", "1");
			intent.putExtra("rtx", preferencesUtil.getweixin());
			openPage(intent);
			break;
		case R.id.main_mine_wxset:
			openPage(new Intent(this, MyIifo_WXSet_Activity.class));
			break;
		case R.id.main_mine_message:
			openPage(new Intent(this, MessageListActivity.class));
			break;
		case R.id.main_mine_action:
			openPage(new Intent(this, MyAction_Activity.class));
			break;
		case R.id.main_mine_feedback:
			openPage(new Intent(this, MyFeedBackListActivity.class));
			break;
		case R.id.main_mine_dongtai:
			openPage(new Intent(this, MyCircle_DongTai_Activity.class));
			break;
		case R.id.main_mine_checkitem:
			openPage(new Intent(this, MyCheckItemListActivity.class));
			break;
		case R.id.main_mine_zhibiao:
			openPage(new Intent(this, MyZhiBiaoListActivity.class));
			break;
		case R.id.main_mine_set:
			openPage(new Intent(this, Set_Info_Activity.class));
			break;
		case R.id.main_mine_about:
			openPage(new Intent(this, AboutMyActivity.class));
			break;
		}
	}

	/** 请求我的圈子 */
	private void getCircles() {
		// The reply arrives with id Static.findMySysCircleList.
		new LLAsyPostImageDialogTask("", true, this, this, true, true).execute(
				new HttpQry("GET", Static.findMySysCircleList, Static.urlfindMySysCircleList,
						new HashMap<String, String>(), (File[]) null));
	}

	/** 版本检查 */
	private void checkVersion() {
		// The reply arrives with id Static.gmAndroidVersion and is compared with the installed
		// version code.
		new LLAsyPostImageTask("", true, this, this, false, false).execute(
				new HttpQry("GET", Static.gmAndroidVersion, Static.urlgmAndroidVersion,
						new HashMap<String, String>(), (File[]) null));
	}

	/** 工作圈未读动态数, 显示在应用 tab 上 */
	private void getDynamicCount() {
		// The reply arrives with id Static.getDynamicCount; the count itself is carried in the
		// desc field.
		new LLAsyPostImageTask("", true, this, this, false, false).execute(
				new HttpQry("GET", Static.getDynamicCount, Static.urlgetDynamicCount,
						new HashMap<String, String>(), (File[]) null));
	}

	/** 修改姓名 */
	private void updatePlayerInfo(String name) {
		// Kept so that showResult stores the name only after the server answers with code 1.
		newName = name;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		// The user id is appended to the update URL, while the new name goes in the parameters.
		new LLAsyPostImageTask("", true, this, this, true, true).execute(
				new HttpQry("POST", Static.updatePlayerInfo,
						Static.urlupdatePlayerInfo + preferencesUtil.getUid(), params, (File[]) null));
	}

	/** 登录失效时重新登录, 否则提示 */
	private void showError(Commonality commonality) {
		// login_status "2" means the session has ended, so the login page opens with logintype
		// "2"; for any other failure the server's desc is shown.
		if ("2".equals(commonality.getLogin_status())) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("logintype", "2");
			openPage(intent);
		} else {
			customizeToast.SetToastShow(commonality.getDesc());
		}
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		// A null reply to any request is dropped without a message.
		if (commonality == null) {
			return;
		}
		if (id == Static.findMySysCircleList) {
			if (commonality.getCode() == 1) {
				// Clears and refills the shared static list in place, so other screens holding the
				// same list see the new circles.
				totalArrayListcircle.clear();
				totalArrayListcircle.addAll(commonality.getCircleListBean());
				setCircleNames();
			} else {
				showError(commonality);
			}
		} else if (id == Static.updatePlayerInfo) {
			if (commonality.getCode() == 1) {
				// Saved to preferences as well as shown, so a later showMine also shows the new
				// name.
				preferencesUtil.setname(newName);
				main_mine_name.setText(newName);
			} else {
				showError(commonality);
			}
		} else if (id == Static.getDynamicCount) {
			if (commonality.getCode() == 1) {
				String count = commonality.getDesc();
				// The badge is hidden for "" or "0" and shown otherwise; for example "3" shows a
				// badge and "0" hides it.
				main_tab_yingyong_count.setText(count);
				main_tab_yingyong_count.setVisibility(
						"".equals(count) || "0".equals(count) ? View.GONE : View.VISIBLE);
			}
		} else if (id == Static.gmAndroidVersion) {
			if (commonality.getCode() == 1 && commonality.getVersionBean() != null
					&& commonality.getVersionBean().size() > 0) {
				VersionBean version = commonality.getVersionBean().get(0);
				try {
					// For example, a server versionId "12" against an installed versionCode 11
					// starts ApkUpdate, while an equal or lower id does nothing. A non-numeric
					// versionId throws NumberFormatException, which is caught below, so no update
					// is offered.
					int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
					if (Integer.parseInt(version.getVersionId()) > versionCode) {
						new ApkUpdate(this, version.getUrl(), version.getVersionId(),
								version.getContent(), 0).CheckUpdate();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// UpdateInfo_Activity 返回 111 和 name
		if (resultCode == 111 && data != null) {
			updatePlayerInfo(data.getStringExtra("name"));
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgressHide.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgressHide(MainActivity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
		// Guards against a hide call arriving before any show has created the dialog.
		if (showProgress != null) {
			showProgress.dismissProgressHide(this);
		}
	}
}
