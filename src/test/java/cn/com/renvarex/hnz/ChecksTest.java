/*
 * Robolectric screen tests for check items and indicators, each reaching its screen the way a user
 * does. myItems opens the user's own list, addItem fills and submits the add form through its
 * frequency, circle and role pickers, and circlePage opens the same items from the circle's home
 * page. The tests then read the list rows to check grouping, search, edits and deletions, and
 * check the toasts the forms raise.
 */
package cn.com.renvarex.hnz;

import android.app.Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Check items and indicators: circle lists by frequency, my lists and search, add, edit, delete. */
public class ChecksTest extends ScreenTestBase {

	@Test
	public void addCheckItemShowsInMyList() {
		MyCheckItemListActivity list = myItems(MyCheckItemListActivity.class);
		addItem(list, CheckItem_JCX_Activity.class, "检查灌溉", null, 1);
		assertEquals("操作成功", toast().trim());
		String shown = rows(list, R.id.xListView);
		// The row must show title, circle and frequency, with frequency row 1 shown as weekly.
		assertTrue(shown, shown.contains("检查灌溉 种植圈 每周"));
	}

	@Test
	public void circleCheckItemsGroupedByFrequency() {
		MyCheckItemListActivity mine = myItems(MyCheckItemListActivity.class);
		addItem(mine, CheckItem_JCX_Activity.class, "月度盘点", null, 2);
		addItem(mine, CheckItem_JCX_Activity.class, "巡田", null, 0);
		MyCheckItemListActivity circle = circlePage("检查项", MyCheckItemListActivity.class);
		String shown = rows(circle, R.id.xListView);
		// Items are added monthly first, so a daily-before-monthly order shows the circle list
		// groups by frequency rather than by creation order.
		int daily = shown.indexOf("巡田 种植圈 每日"), monthly = shown.indexOf("月度盘点 种植圈 每月");
		assertTrue(shown, daily >= 0 && daily < monthly);
	}

	@Test
	public void searchMyCheckItems() {
		MyCheckItemListActivity list = myItems(MyCheckItemListActivity.class);
		addItem(list, CheckItem_JCX_Activity.class, "检查灌溉", null, 1);
		addItem(list, CheckItem_JCX_Activity.class, "巡田", null, 0);
		search(list, "灌溉");
		String shown = rows(list, R.id.xListView);
		assertTrue(shown, shown.contains("检查灌溉"));
		// The non-matching item must be filtered out, not just the match included.
		assertFalse(shown, shown.contains("巡田"));
	}

	@Test
	public void circleSearchFindsATitleWithAPlusSign() {
		MyCheckItemListActivity mine = myItems(MyCheckItemListActivity.class);
		addItem(mine, CheckItem_JCX_Activity.class, "氮+磷追肥", null, 1);
		addItem(mine, CheckItem_JCX_Activity.class, "巡田", null, 0);
		MyCheckItemListActivity circle = circlePage("检查项", MyCheckItemListActivity.class);
		search(circle, "氮+磷");
		String shown = rows(circle, R.id.xListView);
		// A title containing a plus sign must be found by a query with the same plus sign, and the
		// other item must not match.
		assertTrue(shown, shown.contains("氮+磷追肥"));
		assertFalse(shown, shown.contains("巡田"));
	}

	@Test
	public void editCheckItemOfCircle() {
		addItem(myItems(MyCheckItemListActivity.class), CheckItem_JCX_Activity.class, "检查灌溉", null, 1);
		MyCheckItemListActivity list = circlePage("检查项", MyCheckItemListActivity.class);
		menu(list, "检查灌溉", R.id.update_cy_but);
		CheckItem_JCX_Activity edit = next(list, CheckItem_JCX_Activity.class);
		assertEquals("每周", text(edit, R.id.jcx_selectpinlv_text));
		// The edit form opens with the saved frequency and role already filled in.
		assertEquals("首席链接", text(edit, R.id.jcx_selectjuese_text));
		type(edit, R.id.jcx_inputkey_edit, "检查滴灌");
		click(edit, R.id.item3);
		assertEquals("检查项修改成功", toast().trim());
		returnTo(list, edit);
		String shown = rows(list, R.id.xListView);
		assertTrue(shown, shown.contains("检查滴灌 种植圈 每周"));
		// The old title must be gone, so saving replaces the item rather than adding another.
		assertFalse(shown, shown.contains("检查灌溉"));
	}

	@Test
	public void deleteCheckItemOfCircle() {
		addItem(myItems(MyCheckItemListActivity.class), CheckItem_JCX_Activity.class, "检查灌溉", null, 1);
		MyCheckItemListActivity list = circlePage("检查项", MyCheckItemListActivity.class);
		menu(list, "检查灌溉", R.id.delete_cy_but);
		// Deletion only goes ahead once the confirmation dialog is accepted.
		confirm();
		assertEquals("操作成功", toast().trim());
		assertFalse(rows(list, R.id.xListView).contains("检查灌溉"));
	}

	@Test
	public void addIndicatorWithValue() {
		MyZhiBiaoListActivity list = myItems(MyZhiBiaoListActivity.class);
		addItem(list, ZhiBiaoIndex_ZB_Activity.class, "亩产", "500公斤", 5);
		assertEquals("指标添加成功", toast().trim());
		String shown = rows(list, R.id.xListView);
		// Indicator rows show title, value, two spaces, then the period; frequency row 5 shows as
		// yearly.
		assertTrue(shown, shown.contains("亩产 500公斤  / 年"));
	}

	@Test
	public void editIndicatorOfCircle() {
		addItem(myItems(MyZhiBiaoListActivity.class), ZhiBiaoIndex_ZB_Activity.class, "亩产", "500公斤", 5);
		MyZhiBiaoListActivity list = circlePage("指标", MyZhiBiaoListActivity.class);
		// The item is checked on the circle page before editing, so the later check shows a change
		// rather than a first appearance.
		assertTrue(rows(list, R.id.xListView).contains("亩产 500公斤  / 年"));
		menu(list, "亩产", R.id.update_cy_but);
		ZhiBiaoIndex_ZB_Activity edit = next(list, ZhiBiaoIndex_ZB_Activity.class);
		assertEquals("500公斤", text(edit, R.id.zhibiao_inputkey_edit));
		type(edit, R.id.zhibiao_inputkey_edit, "600公斤");
		click(edit, R.id.item3);
		assertEquals("指标修改成功", toast().trim());
		returnTo(list, edit);
		assertTrue(rows(list, R.id.xListView).contains("亩产 600公斤  / 年"));
	}

	@Test
	public void deleteIndicatorOfCircle() {
		addItem(myItems(MyZhiBiaoListActivity.class), ZhiBiaoIndex_ZB_Activity.class, "亩产", "500公斤", 5);
		MyZhiBiaoListActivity list = circlePage("指标", MyZhiBiaoListActivity.class);
		menu(list, "亩产", R.id.delete_cy_but);
		confirm();
		assertFalse(rows(list, R.id.xListView).contains("亩产"));
	}

	@Test
	public void formAndSearchAskForWhatIsMissing() {
		MyCheckItemListActivity list = myItems(MyCheckItemListActivity.class);
		search(list, " ");
		// A blank query must raise the keyword prompt.
		assertEquals(list.getString(R.string.input_guanjiankey_string), toast().trim());
		click(list, R.id.item_imageView);
		CheckItem_JCX_Activity form = next(list, CheckItem_JCX_Activity.class);
		click(form, R.id.jianchaxiang_js_liner);
		// Asking for roles before a circle is chosen must raise the choose-circle prompt.
		assertEquals(form.getString(R.string.jcx_selcircleinfo_string), toast().trim());
		click(form, R.id.item3);
		assertEquals(form.getString(R.string.ztnotnull_add_string), toast().trim());
		type(form, R.id.jcx_inputkey_edit, "巡田");
		click(form, R.id.item3);
		// Title is checked before frequency, and the form must stay open after each rejection.
		assertEquals(form.getString(R.string.jcx_selectpinl_string), toast().trim());
		assertFalse(form.isFinishing());
	}

	// ---- the way a user gets there ----

	/** Logs zhangsan in and opens a list from his own page: "my" items, "+", circle picker. */
	private <T extends Activity> T myItems(Class<T> screen) {
		// Any class other than MyCheckItemListActivity opens the indicator row of the mine page.
		return mine(login("zhangsan"), screen == MyCheckItemListActivity.class ? R.id.main_mine_checkitem : R.id.main_mine_zhibiao, screen);
	}

	/** Logs zhangsan in and opens a cell of 种植圈's home page (the indicators one after "全部"). */
	private <T extends Activity> T circlePage(String cell, Class<T> screen) {
		MainCircleDetail_Activity home = circleHome("zhangsan", "禾农合作社");
		tapRow(home, R.id.xListView, "种植圈");
		home = next(home, MainCircleDetail_Activity.class);
		// For indicators both taps go to the same home screen; only the second is expected to open
		// the target screen.
		if (cell.equals("指标")) tapRow(home, R.id.xListView2, "全部");
		tapRow(home, R.id.xListView2, cell);
		return next(home, screen);
	}

	/** "+" on a list, the form filled (frequency row, 种植圈, its 首席链接 role) and submitted, back on the list. */
	private void addItem(Activity list, Class<? extends Activity> formClass, String title, String value, int frequency) {
		click(list, R.id.item_imageView);
		Activity form = next(list, formClass);
		type(form, R.id.jcx_inputkey_edit, title);
		// Only indicator forms take a value; check-item callers pass null and skip that field.
		if (value != null) type(form, R.id.zhibiao_inputkey_edit, value);
		click(form, R.id.jianchaxiang_pl_liner);
		PinLuSelect_Activity pinlu = next(form, PinLuSelect_Activity.class);
		// frequency is a row position in the picker list, not a value shown on screen.
		tapRow(pinlu, R.id.xListView, frequency);
		returnTo(form, pinlu);
		click(form, R.id.jianchaxiang_qz_liner);
		CircleSelect_Activity circles = next(form, CircleSelect_Activity.class);
		tapRow(circles, R.id.xListView, "种植圈");
		returnTo(form, circles);
		// Roles are picked after the circle, since the form refuses to list roles until a circle
		// is chosen.
		click(form, R.id.jianchaxiang_js_liner);
		CircleRoleSelect_Activity roles = next(form, CircleRoleSelect_Activity.class);
		tapRow(roles, R.id.xListView, "首席链接");
		returnTo(form, roles);
		click(form, R.id.item3);
		returnTo(list, form);
	}

	/** Long-presses the row of a list showing the text and taps a button of the menu that opens. */
	private void menu(Activity list, String text, int button) {
		shownRow(list, R.id.xListView, text).performLongClick();
		// The long press opens the menu; idle() runs before popup() looks for it.
		idle();
		click(popup(), button);
	}
}
