/*
 * Drives the app's first screens under Robolectric with the helpers of ScreenTestBase: open starts
 * an activity from an Intent, next takes the activity the previous screen started as the given
 * class, and login yields the MainActivity of a seeded account. The tests cover the guide and the
 * login refusals. They also check what a login leaves in the henongzhi preferences, and how an
 * aged login time or an unknown session cookie sends the user back to LoginActivity.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.com.renvarex.util.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: guide, login, main screen, and the rules that send the user back to login. */
public class StartTest extends ScreenTestBase {

	/**
	 * Built fresh on each call over the Robolectric application, so the tests can both seed state
	 * (setLunch, setTime, setCookie) and read what the app stored.
	 */
	private SharedPreferencesUtil prefs() {
		return new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstStartShowsGuideAndSkipOpensLogin() {
		GuidanceActivity guide = open(GuidanceActivity.class, new Intent());
		assertTrue(screen(guide), screen(guide).contains("引导 1/6"));
		click(guide, R.id.tiaoguo_text);
		next(guide, LoginActivity.class);
	}

	@Test
	public void seenGuideGoesStraightToMainWhenLoggedIn() {
		login("zhangsan");
		// Marks the guide as seen; together with the login above, opening the guide must skip both
		// the guide pages and the login.
		prefs().setLunch("lunch");
		next(open(GuidanceActivity.class, new Intent()), MainActivity.class);
	}

	@Test
	public void loginOpensMainWithCirclesFromServer() {
		MainActivity main = login("zhangsan");
		String circles = rows(main, R.id.main_circle_list);
		assertTrue(circles, circles.contains("禾农合作社"));
		// The main circle id the app stored from the circles the server returned for this account.
		assertEquals("10", prefs().getmaincircle());
		// the account stays for the next login, the password is kept nowhere on the phone
		assertEquals("zhangsan", prefs().getzhanghao());
		// Scans every value of the henongzhi preferences file, opened in private mode 0, for the
		// literal password text.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("henongzhi", 0).getAll().containsValue("123456"));
	}

	@Test
	public void emptyPasswordIsRefused() {
		LoginActivity login = open(LoginActivity.class, new Intent());
		type(login, R.id.login_zhanghao_edit, "zhangsan");
		type(login, R.id.login_mima_edit, "");
		click(login, R.id.login_butn);
		assertEquals("请输入密码", toast().trim());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		LoginActivity login = open(LoginActivity.class, new Intent());
		type(login, R.id.login_zhanghao_edit, "zhangsan");
		type(login, R.id.login_mima_edit, "654321");
		click(login, R.id.login_butn);
		assertEquals("用户名或密码错误", toast().trim());
		assertFalse("progress dialog still shown", ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void loginOlderThanFourHoursGoesBackToLogin() {
		login("zhangsan");
		// Backdates the stored login time by 5 hours (5 * 3600 * 1000 = 18,000,000 ms) in
		// yyyy-MM-dd HH:mm:ss form, beyond the four hours the test name gives.
		prefs().setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() - 5 * 3600 * 1000L)));
		LoginActivity login = next(open(MainActivity.class, new Intent()), LoginActivity.class);
		assertFalse(prefs().getIsLog());
		click(login, R.id.login_more_text);
		More_Info_Activity more = next(login, More_Info_Activity.class);
		// The redirect must have cleared the login state, so the more-info screen reached from
		// login must not bounce back to login again.
		assertNull("sent back to login again", shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void endedSessionOpensLoginWithLogintype2() {
		login("zhangsan");
		prefs().setCookie("JSESSIONID_M=gone");
		// Empties the static circle list MainActivity filled at login, so MainCircle_Activity has
		// to ask the server and meets the replaced session cookie.
		MainActivity.totalArrayListcircle.clear();
		MainCircle_Activity circles = open(MainCircle_Activity.class, new Intent());
		LoginActivity login = next(circles, LoginActivity.class);
		// logintype "2" is what tells the login screen it was opened because the session ended.
		assertEquals("2", login.getIntent().getStringExtra("logintype"));
		assertEquals("登录已失效，请重新登录", toast().trim());
	}
}
