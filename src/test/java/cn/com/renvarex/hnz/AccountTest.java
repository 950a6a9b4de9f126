/*
 * Robolectric screen tests, built on ScreenTestBase, that reach account and profile screens the
 * way a user does and check the toasts, field texts and what a later login sees. Password reset,
 * password change, email change and name edit each end with a fresh login so the change is checked
 * after it was saved, not just on screen. The smsCode helper reads the code the server recorded
 * for a mobile number, so the code-entry steps can pass.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Account, profile and the apps menu, each job started where the app starts it. */
public class AccountTest extends ScreenTestBase {

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		ForgetPassActivity forget = forgetPass();
		type(forget, R.id.userphone_input, "13800000002");
		click(forget, R.id.yanzhengma_input);
		// The code must have been requested before smsCode can read it from the server's table.
		assertEquals(forget.getString(R.string.yzmfscg_chashou_string), toast().trim());
		type(forget, R.id.useryzmcode_input, smsCode("13800000002"));
		type(forget, R.id.newpassword_input, "lisi2024");
		fill(forget, R.id.newmakesurepassword_input, "lisi2024");
		click(forget, R.id.item3);
		assertEquals(forget.getString(R.string.czmm_success_string), toast().trim());
		// Logging in with the new password is the real check that the reset was stored.
		login("lisi", "lisi2024");
	}

	@Test
	public void passwordIsChangedFromTheSettings() {
		MainActivity main = login("zhangsan");
		Set_Info_Activity set = mine(main, R.id.main_mine_set, Set_Info_Activity.class);
		click(set, R.id.myinfo_updateemail_liner);
		UpdatePasswordActivity pass = next(set, UpdatePasswordActivity.class);
		type(pass, R.id.old_pass, "123456");
		type(pass, R.id.new_pass, "zs654321");
		type(pass, R.id.affirm_pass, "zs654321");
		click(pass, R.id.item3);
		assertEquals(pass.getString(R.string.password_success_string), toast().trim());
		// After a successful change the app is expected to return to LoginActivity.
		next(pass, LoginActivity.class);
		login("zhangsan", "zs654321");
	}

	@Test
	public void emailIsChangedWithTheSmsCode() throws Exception {
		MainActivity main = login("zhangsan");
		MyInfo_UpdateEmail_Activity email = mine(main, R.id.main_mine_updateemail, MyInfo_UpdateEmail_Activity.class);
		// The form opens prefilled with the current email, held in the field with the phone-input
		// id.
		assertEquals("zhangsan@example.com", text(email, R.id.userphone_input));
		click(email, R.id.yanzhengma_input);
		type(email, R.id.userphone_input, "zs@new.example.com");
		// The code is read for the account's phone number, not for the new email address.
		type(email, R.id.useryzmcode_input, smsCode("13800000001"));
		click(email, R.id.item3);
		assertEquals(email.getString(R.string.update_email_string), toast().trim());
		next(email, LoginActivity.class);
		MainActivity again = login("zhangsan");
		click(again, R.id.main_tab_mine);
		// The new address must show on the mine tab after a fresh login, proving it was stored.
		assertTrue(screen(again).contains("zs@new.example.com"));
	}

	@Test
	public void nameIsEditedKeptAndSentToTheServer() {
		MainActivity main = login("zhangsan");
		UpdateInfo_Activity edit = mine(main, R.id.main_mine_xingming, UpdateInfo_Activity.class);
		assertEquals("张三", text(edit, R.id.userphone_input));
		type(edit, R.id.userphone_input, "");
		click(edit, R.id.item3);
		// An empty name must raise the input prompt toast instead of saving.
		assertEquals(edit.getString(R.string.inputmsg_click_string), toast().trim());
		type(edit, R.id.userphone_input, "张三丰");
		click(edit, R.id.item3);
		returnTo(main, edit);
		click(main, R.id.main_tab_mine);
		// The new name must show both on the MainActivity returned to and, below, after a fresh
		// login.
		assertEquals("张三丰", text(main, R.id.main_mine_name));
		MainActivity again = login("zhangsan");
		click(again, R.id.main_tab_mine);
		assertEquals("张三丰", text(again, R.id.main_mine_name));
	}

	@Test
	public void boundWeixinAndOwnQrCodeShow() {
		MainActivity main = login("zhangsan");
		EditWeixinInfoActivity weixin = mine(main, R.id.main_mine_weixin, EditWeixinInfoActivity.class);
		assertEquals("zhangsan_wx", text(weixin, R.id.user_rtx));
		MyIifo_WXSet_Activity qr = mine(main, R.id.main_mine_wxset, MyIifo_WXSet_Activity.class);
		ImageView code = (ImageView) qr.findViewById(R.id.myinfo_scane_image);
		assertEquals(300, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aboutShowsTheAppVersion() throws Exception {
		MainActivity main = login("zhangsan");
		AboutMyActivity about = mine(main, R.id.main_mine_about, AboutMyActivity.class);
		String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		assertEquals("v" + version, text(about, R.id.version_code));
	}

	@Test
	public void functionMenuOpensPerformanceAppraisalWithMemberStatistics() {
		JiXiaoKaoPing_Activity appraisal = fromApps(login("zhangsan"), "绩效考评", JiXiaoKaoPing_Activity.class);
		assertEquals("10", appraisal.getIntent().getStringExtra("circle"));
		assertEquals("绩效考评", text(appraisal, R.id.item2));
		String shown = rows(appraisal, R.id.mListView);
		assertTrue(shown, shown.contains("3 圈子 3 角色"));
	}

	@Test
	public void chosenFunctionsAreSavedAndShownOnTheAppsPage() {
		MainActivity main = login("zhangsan");
		click(main, R.id.main_tab_yingyong);
		MainYingYongModel_Activity apps = next(main, MainYingYongModel_Activity.class);
		click(apps, R.id.menu_image_right);
		YingYongMoreModel_Activity more = next(apps, YingYongMoreModel_Activity.class);
		ListView list = (ListView) more.findViewById(R.id.mainpage_listview);
		// row 6 of the full list (after the header grid): 绩效考评, on the menu -> 取消
		View row = row(list, list.getHeaderViewsCount() + 5);
		assertTrue(texts(row).contains("绩效考评"));
		// Tapping cancel must remove the function from the chosen grid at once, before leaving the
		// screen.
		click(row, R.id.add_cancel_text);
		assertFalse(rows(more.maianpage_info_gridview).contains("绩效考评"));
		click(more, R.id.back_image_left);
		returnTo(apps, more);
		// Back on the apps page, section 2 must list only the remaining feedback functions in
		// order, each followed by a space and a newline.
		assertEquals("给他反馈 \n全部反馈 \n邀请反馈 \n", rows(section(apps, 2)));
	}

	@Test
	public void resetWithUnequalPasswordsOrAWrongCodeChangesNothing() {
		ForgetPassActivity forget = forgetPass();
		type(forget, R.id.userphone_input, "13800000002");
		click(forget, R.id.yanzhengma_input);
		type(forget, R.id.useryzmcode_input, "000000x");
		type(forget, R.id.newpassword_input, "lisi2024");
		fill(forget, R.id.newmakesurepassword_input, "lisi2025");
		click(forget, R.id.item3);
		// The mismatch toast comes first, so the test expects the passwords to be compared before
		// the code is checked.
		assertEquals(forget.getString(R.string.mima_buyizhi_string), toast().trim());
		type(forget, R.id.newmakesurepassword_input, "lisi2024");
		click(forget, R.id.item3);
		assertEquals("验证码错误", toast().trim());
		// The default login still working confirms that neither failed attempt changed the
		// password.
		login("lisi");
	}

	/** LoginActivity's "more" link, then "forgot password". */
	private ForgetPassActivity forgetPass() {
		// LoginActivity is opened with an empty Intent, as when the app starts logged out.
		LoginActivity login = open(LoginActivity.class, new Intent());
		click(login, R.id.login_more_text);
		More_Info_Activity more = next(login, More_Info_Activity.class);
		click(more, R.id.more_forgetpassword_liner);
		return next(more, ForgetPassActivity.class);
	}

	/** The grid of function tiles of one section (0-3) of the apps page. */
	private static AdapterView<?> section(MainYingYongModel_Activity apps, int section) {
		ListView list = (ListView) apps.findViewById(R.id.mainpage_listview);
		// The section number is used directly as the row position in mainpage_listview.
		return (AdapterView<?>) row(list, section).findViewById(R.id.maianpage_info_gridview);
	}

	/** The code the stand-in's SMS gateway "sent" to the number. */
	@SuppressWarnings("unchecked")
	private String smsCode(String mobile) throws Exception {
		// table is private to StubServer, so it is made accessible and invoked on the shared
		// server; a number with no recorded code makes get return null and the chained getString
		// throw.
		Method table = StubServer.class.getDeclaredMethod("table", String.class);
		table.setAccessible(true);
		return ((Map<String, JSONObject>) table.invoke(server, "smsCode")).get(mobile).getString("code");
	}
}
