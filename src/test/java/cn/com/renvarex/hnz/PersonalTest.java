/*
 * Drives the personal screens through the real activities: medals, the time bank with its role
 * shares and workload, system messages, and the settings for language, do-not-disturb, cache and
 * log-out. Each test logs in, walks to a screen through the same rows a user taps, acts, and then
 * reads the shown texts back as flat strings. Several tests reopen a screen, or the whole app,
 * after acting, so the assertions check what was saved and not only what one screen held. The
 * private helpers reach a profile's rows and the time bank's role rows, and they check translated
 * tab texts.
 */
package cn.com.renvarex.hnz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import cn.com.renvarex.util.SdcardUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Medals, time bank, messages and settings, from the app's start against the stand-in server. */
public class PersonalTest extends ScreenTestBase {

	@Test
	public void myMedalsShowTheirValidity() {
		// A null player id opens my own profile through the mine tab, so this screen has my follow
		// tabs and my validity rows.
		MyXunZhang_Activity medals = fromProfile(login("zhangsan"), null, R.id.people_query_xunz, MyXunZhang_Activity.class);
		assertTrue(screen(medals), screen(medals).matches("(?s).*我的勋章 我的 +关注 +全部.*"));
		String rows = rows(medals, R.id.main_grid);
		// One medal is expected to read as valid and the other as expired, so the screen must
		// compare each medal's validity against the current date.
		assertTrue(rows, rows.contains("种植能手 有效期: 2100-01-01 编号: HNZ-0001") && rows.contains("正常"));
		assertTrue(rows, rows.contains("销售之星 有效期: 2024-01-01 编号: HNZ-0002") && rows.contains("已过期"));
	}

	@Test
	public void allMedalsComeFromTheBadgeHostAndOneIsFollowed() {
		MyXunZhang_Activity medals = fromProfile(login("zhangsan"), null, R.id.people_query_xunz, MyXunZhang_Activity.class);
		// liner_info3 is the tab holding every published badge. liner_info2, clicked later, holds
		// only the followed ones.
		click(medals, R.id.liner_info3);
		String all = rows(medals, R.id.main_grid);
		assertTrue(all, all.contains("种植能手 关注") && all.contains("销售之星 关注") && all.contains("技术先锋 关注"));
		assertFalse("unpublished badge shown", all.contains("新人勋章"));
		// The follow text sits inside one grid row, so the click goes to that row's view and not
		// to the activity.
		click(row(medals, R.id.main_grid, "技术先锋"), R.id.xunzhang_gz_text);
		assertTrue(rows(medals, R.id.main_grid), rows(medals, R.id.main_grid).contains("技术先锋 取消关注"));
		click(medals, R.id.liner_info2);
		String followed = rows(medals, R.id.main_grid);
		// The followed tab must now list only the badge just followed. A second badge not
		// appearing there shows the tab filters by follow state.
		assertTrue(followed, followed.contains("技术先锋 取消关注") && !followed.contains("种植能手"));
	}

	@Test
	public void unfollowAMedal() {
		MyXunZhang_Activity medals = fromProfile(login("zhangsan"), null, R.id.people_query_xunz, MyXunZhang_Activity.class);
		click(medals, R.id.liner_info3);
		click(row(medals, R.id.main_grid, "种植能手"), R.id.xunzhang_gz_text);
		click(medals, R.id.liner_info2);
		// Unfollowing from the followed tab uses a separate view id from the follow action.
		click(row(medals, R.id.main_grid, "种植能手"), R.id.xunzhang_gz_qx_text);
		// The only followed badge was just removed, so the followed grid's adapter must be empty.
		assertEquals(0, ((AdapterView<?>) medals.findViewById(R.id.main_grid)).getAdapter().getCount());
		click(medals, R.id.liner_info3);
		assertTrue(rows(medals, R.id.main_grid).contains("种植能手 关注"));
	}

	@Test
	public void anotherPersonsMedals() {
		// Passing "2" opens another person's profile by id, so the medal screen is read-only and
		// shows only that person's badges.
		MyXunZhang_Activity medals = fromProfile(login("zhangsan"), "2", R.id.people_query_xunz, MyXunZhang_Activity.class);
		String shown = screen(medals);
		assertTrue(shown, shown.contains("TA的勋章") && !shown.contains("关注 全部"));
		String rows = rows(medals, R.id.main_grid);
		assertTrue(rows, rows.contains("技术先锋") && !rows.contains("种植能手"));
	}

	@Test
	public void redistributeMyTimeShareWithAReason() {
		MainActivity main = login("zhangsan");
		MyTimeYinHangListActivity bank = fromProfile(main, null, R.id.people_query_timeyh, MyTimeYinHangListActivity.class);
		assertTrue(screen(bank), screen(bank).contains("我的时间银行 编辑") && screen(bank).contains("总配额(%)： 100"));
		assertEquals("禾农合作社 首席链接 34 种植圈 首席链接 33 销售圈 销售代表 33", shares(bank));
		click(bank, R.id.item3);
		// step picks the first row whose texts start with the role. With 34/33/33 at the start,
		// four minuses take 销售代表 from 33 to 29.
		for (int i = 0; i < 4; i++) step(bank, "销售代表", R.id.text_subtract_cld);
		// 首席链接 appears in two circles, and step takes the first, which is 禾农合作社, so it goes from
		// 34 to 38. 种植圈 stays at 33, and the total is 38+33+29=100.
		for (int i = 0; i < 4; i++) step(bank, "首席链接", R.id.text_add_cld);
		// The second item3 click leaves edit mode and shows the reason field, which the confirm
		// below sends.
		click(bank, R.id.item3);
		bank.timeyh_tzyuanyin_edit.setText("销售淡季");
		bank.makesure_timeyh_text.performClick();
		idle();
		assertEquals("禾农合作社 首席链接 38 种植圈 首席链接 33 销售圈 销售代表 29", shares(bank));
		// The change must also show in the investment history, with the reason in the row title
		// and one before→after line per role that changed.
		TimeChangeRecord_Activity history = fromApps(main, "时间投资记录", TimeChangeRecord_Activity.class);
		View row = row(history, R.id.xListView, "调整了时间配额(销售淡季)");
		assertTrue(texts(row), texts(row).startsWith("张三 "));
		String changes = rows(row.findViewById(R.id.xListView_fkzb_list));
		assertTrue(changes, changes.contains("禾农合作社 首席链接: 34% → 38%") && changes.contains("销售圈 销售代表: 33% → 29%"));
	}

	@Test
	public void setMyWorkload() {
		MainActivity main = login("zhangsan");
		MyTimeYinHangListActivity bank = fromProfile(main, null, R.id.people_query_timeyh, MyTimeYinHangListActivity.class);
		// setProgress alone does not call the SeekBar listener's onStopTrackingTouch, so the test
		// calls it itself to send the value.
		bank.zhfeedback_progress_info1.setProgress(70);
		bank.onStopTrackingTouch(bank.zhfeedback_progress_info1);
		idle();
		// A fresh bank screen loads the workload again, so 70 proves the value was stored and not
		// just kept by the old view.
		bank = fromProfile(main, null, R.id.people_query_timeyh, MyTimeYinHangListActivity.class);
		assertEquals(70, bank.zhfeedback_progress_info1.getProgress());
		assertTrue(screen(bank), screen(bank).contains("工作量 70%"));
	}

	@Test
	public void anotherPersonsTimeBankIsReadOnly() {
		// Player "3" is someone else. Their bank hides the edit entry and swaps the adjustable
		// workload bar for a display-only one.
		MyTimeYinHangListActivity bank = fromProfile(login("zhangsan"), "3", R.id.people_query_timeyh, MyTimeYinHangListActivity.class);
		String shown = screen(bank);
		assertTrue(shown, shown.contains("TA的时间银行") && !shown.contains("编辑"));
		assertEquals("种植圈 质检员 50 销售圈 首席链接 50", shares(bank));
		assertEquals(View.VISIBLE, bank.people_progress_info1.getVisibility());
		assertEquals(View.GONE, bank.zhfeedback_progress_info1.getVisibility());
	}

	@Test
	public void readASystemMessage() {
		MainActivity main = login("zhangsan");
		MessageListActivity list = mine(main, R.id.main_mine_message, MessageListActivity.class);
		String rows = rows(list, R.id.xListView);
		// The list must show the unread mark and a body preview. 欢迎加入 is expected to be absent
		// from this user's messages.
		assertTrue(rows, rows.contains("时间银行上线 未读 现在可以在时间银行里分配各角色的时间配额。") && rows.contains("系统维护通知 本周六"));
		assertFalse(rows, rows.contains("欢迎加入"));
		tapRow(list, R.id.xListView, "时间银行上线");
		MessageDetail_Activity detail = next(list, MessageDetail_Activity.class);
		assertTrue(screen(detail), screen(detail).contains("<b>时间银行</b>"));
		click(detail, R.id.item1);
		// Back on the list, the unread mark must be gone without reopening it. The reopened list
		// below shows the read state was saved.
		returnTo(list, detail);
		assertFalse(rows(list, R.id.xListView).contains("未读"));
		list = mine(main, R.id.main_mine_message, MessageListActivity.class);
		assertFalse(rows(list, R.id.xListView).contains("未读"));
	}

	@Test
	public void chosenLanguageShowsTheAppInItAndSurvivesANewStart() {
		Set_Info_Activity set = mine(login("zhangsan"), R.id.main_mine_set, Set_Info_Activity.class);
		click(set, R.id.message_select_liner);
		MessageSelect_Activity select = next(set, MessageSelect_Activity.class);
		tapRow(select, R.id.xListView, "English");
		// Picking a language closes both the settings and the picker, then restarts the main
		// screen with typeid "1".
		assertTrue(set.isFinishing() && select.isFinishing());
		Intent restart = shadowOf(select).peekNextStartedActivity();
		assertEquals("1", restart.getStringExtra("typeid"));
		MainActivity main = next(select, MainActivity.class);
		int[] tabs = { R.id.main_tab_circle, R.id.main_tab_zhangli, R.id.main_tab_yingyong, R.id.main_tab_mine };
		int[] names = { R.string.main_circle, R.string.zhangli_name_info, R.string.all_yy_string, R.string.main_mine_string };
		for (int i = 0; i < tabs.length; i++) {
			// Each main tab's text must match the English resource string, and assertShownIn also
			// requires that it differ from the Simplified one.
			assertShownIn(Locale.ENGLISH, names[i], text(main, tabs[i]));
		}
		set = mine(main, R.id.main_mine_set, Set_Info_Activity.class);
		assertShownIn(Locale.ENGLISH, R.string.set_title_string, text(set, R.id.item2));
		assertEquals("English", text(set, R.id.lugense_selsect));

		click(set, R.id.message_select_liner);
		tapRow(next(set, MessageSelect_Activity.class), R.id.xListView, "繁體中文");
		// After 繁體中文 the test starts a new MainActivity itself and expects Traditional Chinese
		// texts on it.
		main = open(MainActivity.class, new Intent());
		assertShownIn(Locale.TAIWAN, R.string.zhangli_name_info, text(main, R.id.main_tab_zhangli));

		// a new start: the process comes up in the system's language, the app sets the chosen one
		Configuration system = new Configuration(main.getResources().getConfiguration());
		// Forcing the resources back to Simplified Chinese undoes what the app applied, so the
		// next check can only pass if the app sets the saved language again.
		system.setLocale(Locale.SIMPLIFIED_CHINESE);
		main.getResources().updateConfiguration(system, null);
		// Calling the application's onCreate again plays the process start, where the saved choice
		// has to be reapplied before any activity opens.
		RuntimeEnvironment.getApplication().onCreate();
		main = open(MainActivity.class, new Intent());
		assertShownIn(Locale.TAIWAN, R.string.zhangli_name_info, text(main, R.id.main_tab_zhangli));
	}

	/** The text is the string's translation for the locale, which differs from the default (Simplified) one. */
	private void assertShownIn(Locale locale, int string, String shown) {
		// Both lookups go through configuration contexts built from the application, so the
		// activity's current locale does not affect the expected texts.
		Context app = RuntimeEnvironment.getApplication();
		Configuration c = new Configuration(app.getResources().getConfiguration());
		c.setLocale(locale);
		String translated = app.createConfigurationContext(c).getResources().getString(string);
		c.setLocale(Locale.SIMPLIFIED_CHINESE);
		// If the string had no translation for the locale, the two lookups would be equal. This
		// check makes such a string fail instead of passing by coincidence.
		assertNotEquals(app.createConfigurationContext(c).getResources().getString(string), translated);
		assertEquals(translated, shown);
	}

	@Test
	public void chatDoNotDisturbAtNight() throws InterruptedException {
		Set_Info_Activity set = mine(login("zhangsan"), R.id.main_mine_set, Set_Info_Activity.class);
		click(set, R.id.messgaewurao_select_liner);
		MessageCancel_Activity dnd = next(set, MessageCancel_Activity.class);
		((CheckBox) dnd.findViewById(R.id.cb_no_disturb_only_night)).setChecked(true);
		// item3 saves the do-not-disturb choice. The test then waits for the screen to finish
		// before it reopens it.
		click(dnd, R.id.item3);
		waitUntil(dnd::isFinishing);
		click(set, R.id.messgaewurao_select_liner);
		dnd = next(set, MessageCancel_Activity.class);
		// Reopening must show only the night option checked. The full do-not-disturb box stays
		// unchecked, so the two options are stored apart.
		assertTrue(((CheckBox) dnd.findViewById(R.id.cb_no_disturb_only_night)).isChecked());
		assertFalse(((CheckBox) dnd.findViewById(R.id.cb_no_disturb_on)).isChecked());
	}

	@Test
	public void clearTheCache() throws IOException {
		new File(SdcardUtil.filecache).mkdirs();
		// The cache folder is emptied first, so the size shown next comes only from the single
		// file written below.
		SdcardUtil.deleteFilesByDirectory(new File(SdcardUtil.filecache));
		try (FileOutputStream out = new FileOutputStream(new File(SdcardUtil.filecache, "voice.amr"))) {
			// 2048 zero bytes divided by 1024 gives the "2.00KB" the settings row must show.
			out.write(new byte[2048]);
		}
		Set_Info_Activity set = mine(login("zhangsan"), R.id.main_mine_set, Set_Info_Activity.class);
		assertEquals("2.00KB", set.clearchche_text.getText().toString());
		click(set, R.id.clearchche_select_liner);
		assertTrue(dialog(), dialog().contains("确定清除缓存吗？"));
		// The confirm dialog is answered through its negativeButton view. After that, the size
		// must read "0B" and the file must be gone from disk.
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		idle();
		assertEquals("0B", set.clearchche_text.getText().toString());
		assertFalse(new File(SdcardUtil.filecache, "voice.amr").exists());
	}

	@Test
	public void logOutReturnsToLogin() {
		Set_Info_Activity set = mine(login("zhangsan"), R.id.main_mine_set, Set_Info_Activity.class);
		click(set, R.id.circle_select_wxbdliner);
		assertTrue(dialog(), dialog().contains("确定退出登录吗？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		idle();
		next(set, LoginActivity.class);
		// After log-out the stored login flag is false and the stored uid is the empty string, so
		// a new start would not skip the login screen.
		assertFalse(BaseActivity.preferencesUtil.getIsLog());
		assertEquals("", BaseActivity.preferencesUtil.getUid());
	}

	@Test
	public void timeSharesMustAddUpTo100() {
		MyTimeYinHangListActivity bank = fromProfile(login("zhangsan"), null, R.id.people_query_timeyh, MyTimeYinHangListActivity.class);
		click(bank, R.id.item3);
		// One minus leaves the shares at 99, so the next save must be refused with a toast while
		// the total still reads 99.
		step(bank, "销售代表", R.id.text_subtract_cld);
		click(bank, R.id.item3);
		assertEquals("各项配额之和必须为100", toast().trim());
		assertTrue(screen(bank).contains("总配额(%)： 99"));
	}

	// ---- helpers ----

	/** A person's profile (null: my own, from my page), then the row that opens the screen. */
	private <T extends Activity> T fromProfile(MainActivity main, String playerId, int rowId, Class<T> screen) {
		// A null id goes through my own page's people row. Any other id opens the profile activity
		// directly, with the id as its "id" extra.
		PeopleInfo_Activity people = playerId == null ? mine(main, R.id.main_mine_people, PeopleInfo_Activity.class)
				: open(PeopleInfo_Activity.class, new Intent().putExtra("id", playerId));
		click(people, rowId);
		return next(people, screen);
	}

	/** Circle, role and share of each role row of the time bank. */
	private static String shares(MyTimeYinHangListActivity bank) {
		// The role rows' texts are joined with spaces. Each pair of spaces becomes one and the
		// ends are trimmed, giving the single-spaced string the assertions compare.
		return texts(bank.findViewById(R.id.add_layout)).replace("  ", " ").trim();
	}

	/** Taps − or + of the first role row with the name (in edit mode). */
	private static void step(MyTimeYinHangListActivity bank, String role, int button) {
		LinearLayout circles = bank.findViewById(R.id.add_layout);
		View hit = null;
		// Every circle's nested add_layout2 rows are scanned, but only the first match is kept, so
		// a role found in several circles changes only in the first.
		for (int i = 0; i < circles.getChildCount(); i++) {
			LinearLayout rows = circles.getChildAt(i).findViewById(R.id.add_layout2);
			for (int j = 0; j < rows.getChildCount(); j++) {
				if (hit == null && texts(rows.getChildAt(j)).startsWith(role)) hit = rows.getChildAt(j);
			}
		}
		// If no row starts with the role, hit stays null and the test fails with a
		// NullPointerException here.
		hit.findViewById(button).performClick();
	}
}
