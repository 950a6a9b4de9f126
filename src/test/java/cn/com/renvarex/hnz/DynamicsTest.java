package cn.com.renvarex.hnz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circle posts (dynamics) and actions, each job from the screen that opens it (issue 8). */
public class DynamicsTest extends ScreenTestBase {

	// ---- feeds ----

	@Test
	public void workCircleFeedOpensFromTheAppsPageWithEveryonesPosts() {
		WorkCircle_DongTai_Activity feed = workCircle(login("zhangsan"));
		String rows = rows(feed, R.id.xListView);
		assertTrue(rows, rows.contains("李四") && rows.contains("今天完成了小麦播种") && rows.contains("种植圈"));
		assertTrue(rows, rows.contains("王五") && rows.contains("签下了一份新订单"));
	}

	@Test
	public void circleFeedShowsTheCircleAndItsTypeTabs() {
		login("zhangsan");
		addAction("浇水", "11", "种植圈", "21", "首席链接");
		Circle_DongTai_Activity feed = open(Circle_DongTai_Activity.class,
				new Intent().putExtra("circle", "11").putExtra("circletype", "1"));
		String all = rows(feed, R.id.xListView);
		assertTrue(all, all.contains("今天完成了小麦播种") && all.contains("张三添加了行动：浇水"));
		assertFalse(all, all.contains("签下了一份新订单"));

		click(feed, R.id.liner_info3); // 行动项目
		String acts = rows(feed, R.id.xListView);
		assertTrue(acts, acts.contains("添加了行动：浇水"));
		assertFalse(acts, acts.contains("小麦播种"));
	}

	@Test
	public void myPostsOpenFromMyPageWithOnlyMine() {
		MainActivity main = login("lisi");
		click(main, R.id.main_mine_dongtai);
		MyCircle_DongTai_Activity mine = next(main, MyCircle_DongTai_Activity.class);
		String rows = rows(mine, R.id.xListView);
		assertTrue(rows, rows.contains("今天完成了小麦播种"));
		assertFalse(rows, rows.contains("签下了一份新订单"));
	}

	@Test
	public void replyShowsUnderThePost() {
		WorkCircle_DongTai_Activity feed = workCircle(login("zhangsan"));
		row(feed, R.id.xListView, "小麦播种").findViewById(R.id.dt_message_send).performClick();
		assertEquals(View.VISIBLE, feed.findViewById(R.id.edit_vg_lyt).getVisibility());
		type(feed, R.id.edit_comment, "注意墒情");
		click(feed, R.id.but_comment_send);
		assertEquals("回复成功", toast().trim());

		String post = texts(row(open(WorkCircle_DongTai_Activity.class, new Intent()), R.id.xListView, "小麦播种"));
		assertTrue(post, post.contains("张三:") && post.contains("注意墒情") && post.contains("回复1"));
	}

	@Test
	public void deletingMyPostAfterConfirmRemovesIt() {
		MainActivity main = login("lisi");
		click(main, R.id.main_mine_dongtai);
		MyCircle_DongTai_Activity mine = next(main, MyCircle_DongTai_Activity.class);
		row(mine, R.id.xListView, "小麦播种").findViewById(R.id.dt_message_delete).performClick();
		confirm();
		assertEquals("动态删除成功", toast().trim());
		assertFalse(rows(mine, R.id.xListView).contains("小麦播种"));
		assertFalse(rows(workCircle(main), R.id.xListView).contains("小麦播种"));
	}

	@Test
	public void newPostWithAnImageShowsInTheFeeds() throws IOException {
		MainActivity main = login("wangwu");
		WorkCircle_DongTai_Activity feed = workCircle(main);
		click(feed, R.id.item_imageView);
		PostedAction_Activity post = next(feed, PostedAction_Activity.class);
		type(post, R.id.postedaction_content_edit, "新品种试种成功");
		click(post, R.id.postedaction_image_add);
		Intent pick = shadowOf(post).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File photo = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		}
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		idle();
		assertEquals(1, ((ViewGroup) post.findViewById(R.id.postedaction_images)).getChildCount());
		click(post, R.id.item3);
		assertEquals("发布成功", toast().trim());
		assertTrue(post.isFinishing());

		returnTo(feed, post);
		View row = row(feed, R.id.xListView, "新品种试种成功");
		GridView images = row.findViewById(R.id.dt_message_imagesource);
		assertEquals(View.VISIBLE, images.getVisibility());
		assertEquals(1, images.getAdapter().getCount());
		click(main, R.id.main_mine_dongtai);
		assertTrue(rows(next(main, MyCircle_DongTai_Activity.class), R.id.xListView).contains("新品种试种成功"));
	}

	// ---- actions ----

	@Test
	public void circleActionsShowByStatus() {
		login("zhangsan");
		addAction("浇水", "11", "种植圈", "21", "首席链接");
		addAction("联系买家", "12", "销售圈", "25", "销售代表");
		CircleAction_Activity actions = open(CircleAction_Activity.class,
				new Intent().putExtra("circlejcx", "circlejcx").putExtra("circle", "11").putExtra("name", "种植圈"));
		String all = rows(actions, R.id.xListView2);
		assertTrue(all, all.contains("浇水") && all.contains("张三") && all.contains("首席链接"));
		assertFalse(all, all.contains("联系买家"));
		click(actions, R.id.liner_info3); // 已完成
		assertFalse(rows(actions, R.id.xListView2).contains("浇水"));
		click(actions, R.id.liner_info2); // 未完成
		assertTrue(rows(actions, R.id.xListView2).contains("浇水"));
	}

	@Test
	public void myActionsOpenFromMyPageByStatus() {
		MainActivity main = login("zhangsan");
		addAction("浇水", "11", "种植圈", "21", "首席链接");
		MyAction_Activity mine = myActions(main);
		String all = rows(mine, R.id.xListView2);
		assertTrue(all, all.contains("浇水") && all.contains("种植圈") && all.contains("首席链接"));
		click(mine, R.id.liner_info3); // 已完成
		assertFalse(rows(mine, R.id.xListView2).contains("浇水"));
		click(mine, R.id.liner_info2); // 未完成
		assertTrue(rows(mine, R.id.xListView2).contains("浇水"));
	}

	@Test
	public void tappingTheStatusIconMarksAnActionDoneAndUndone() {
		MainActivity main = login("zhangsan");
		addAction("浇水", "11", "种植圈", "21", "首席链接");
		MyAction_Activity mine = myActions(main);
		row(mine, R.id.xListView2, "浇水").findViewById(R.id.select_check_text).performClick();
		idle();
		click(mine, R.id.liner_info3); // 已完成
		assertTrue(rows(mine, R.id.xListView2).contains("浇水"));
		row(mine, R.id.xListView2, "浇水").findViewById(R.id.select_check_text).performClick();
		idle();
		assertFalse(rows(mine, R.id.xListView2).contains("浇水"));
		click(mine, R.id.liner_info2); // 未完成
		assertTrue(rows(mine, R.id.xListView2).contains("浇水"));
	}

	@Test
	public void searchFindsMyActionsByTitle() {
		MainActivity main = login("zhangsan");
		addAction("浇水", "11", "种植圈", "21", "首席链接");
		addAction("联系买家", "12", "销售圈", "25", "销售代表");
		MyAction_Activity mine = myActions(main);
		click(mine, R.id.item_imageView2);
		SourchActionListActivity search = next(mine, SourchActionListActivity.class);
		search(search, "买家");
		String rows = rows(search, R.id.xListView);
		assertTrue(rows, rows.contains("联系买家"));
		assertFalse(rows, rows.contains("浇水"));
	}

	@Test
	public void deletingAnActionAfterConfirmRemovesIt() {
		MainActivity main = login("zhangsan");
		addAction("浇水", "11", "种植圈", "21", "首席链接");
		MyAction_Activity mine = myActions(main);
		row(mine, R.id.xListView2, "浇水").performLongClick();
		popupButton(R.id.delete_cy_but).performClick();
		confirm();
		assertFalse(rows(mine, R.id.xListView2).contains("浇水"));
		assertFalse(rows(myActions(main), R.id.xListView2).contains("浇水"));
	}

	@Test
	public void addActionWithThePickersAndEditIt() {
		MainActivity main = login("zhangsan");
		AddAction_XD_Activity add = open(AddAction_XD_Activity.class, new Intent().putExtra("name", "添加行动"));
		fill(add, R.id.jcx_inputkey_edit, "施肥");
		type(add, R.id.jcx_inputmiaoshu_edit, "给麦田追肥");
		click(add, R.id.jianchaxiang_qz_liner);
		CircleSelect_Activity circles = next(add, CircleSelect_Activity.class);
		tap(circles, R.id.xListView, "种植圈");
		returnTo(add, circles);
		click(add, R.id.jianchaxiang_js_liner);
		CircleRoleSelect_Activity roles = next(add, CircleRoleSelect_Activity.class);
		tap(roles, R.id.xListView, "首席链接");
		returnTo(add, roles);
		click(add, R.id.jianchaxiang_pl_liner);
		ActionExecuorSelect_Activity executors = next(add, ActionExecuorSelect_Activity.class);
		tap(executors, R.id.xListView, "张三");
		returnTo(add, executors);
		click(add, R.id.item3);
		assertEquals("行动添加成功", toast().trim());

		MyAction_Activity mine = myActions(main);
		assertTrue(rows(mine, R.id.xListView2).contains("施肥"));
		row(mine, R.id.xListView2, "施肥").performLongClick();
		popupButton(R.id.update_cy_but).performClick();
		AddAction_XD_Activity edit = next(mine, AddAction_XD_Activity.class);
		assertEquals("种植圈", ((android.widget.TextView) edit.findViewById(R.id.jcx_selectquanzi_text)).getText().toString());
		fill(edit, R.id.jcx_inputkey_edit, "施有机肥");
		click(edit, R.id.item3);
		assertEquals("行动修改成功", toast().trim());
		returnTo(mine, edit);
		String rows = rows(mine, R.id.xListView2);
		assertTrue(rows, rows.contains("施有机肥"));
		assertFalse(rows, rows.contains("施肥 "));
	}

	@Test
	public void executorPickerListsTheRolesHoldersAndReturnsTheChoice() {
		login("zhangsan");
		ActionExecuorSelect_Activity executors = open(ActionExecuorSelect_Activity.class,
				new Intent().putExtra("roleid", "22"));
		String rows = rows(executors, R.id.xListView);
		assertTrue(rows, rows.contains("李四"));
		assertFalse(rows, rows.contains("张三"));
		tap(executors, R.id.xListView, "李四");
		assertEquals(6, shadowOf(executors).getResultCode());
		assertEquals("2", shadowOf(executors).getResultIntent().getStringExtra("id"));
	}

	@Test
	public void actionFormAsksForTheCircleFirstAndForATitle() {
		login("zhangsan");
		AddAction_XD_Activity add = open(AddAction_XD_Activity.class, new Intent().putExtra("name", "添加行动"));
		fill(add, R.id.jcx_inputkey_edit, "");
		click(add, R.id.jianchaxiang_js_liner);
		assertEquals("请先选择圈子", toast().trim());
		click(add, R.id.item3);
		assertEquals("标题不能为空", toast().trim());
	}

	// ---- helpers ----

	/** Opens the work circle from the apps page, as a user taps its tile. */
	private WorkCircle_DongTai_Activity workCircle(MainActivity main) {
		click(main, R.id.main_tab_yingyong);
		MainYingYongModel_Activity apps = next(main, MainYingYongModel_Activity.class);
		ListView sections = apps.findViewById(R.id.mainpage_listview);
		for (int i = 0; i < sections.getAdapter().getCount(); i++) {
			GridView tiles = sections.getAdapter().getView(i, null, sections).findViewById(R.id.maianpage_info_gridview);
			for (int j = 0; j < tiles.getAdapter().getCount(); j++) {
				View tile = tiles.getAdapter().getView(j, null, tiles);
				if (texts(tile).contains("工作圈")) {
					tile.performClick();
					return next(apps, WorkCircle_DongTai_Activity.class);
				}
			}
		}
		throw new AssertionError("no work circle tile");
	}

	private MyAction_Activity myActions(MainActivity main) {
		click(main, R.id.main_mine_action);
		return next(main, MyAction_Activity.class);
	}

	/** Adds an action carried out by 张三 through the form, the pickers' answers handed back as they give them. */
	private void addAction(String title, String circleId, String circle, String roleId, String role) {
		AddAction_XD_Activity add = open(AddAction_XD_Activity.class, new Intent());
		fill(add, R.id.jcx_inputkey_edit, title);
		type(add, R.id.jcx_inputmiaoshu_edit, title + "的说明");
		pick(add, R.id.jianchaxiang_qz_liner, 1, circle, circleId);
		pick(add, R.id.jianchaxiang_js_liner, 5, role, roleId);
		pick(add, R.id.jianchaxiang_pl_liner, 6, "张三", "1");
		click(add, R.id.item3);
		assertEquals("行动添加成功", toast().trim());
	}

	/** Taps a picker row and hands back the answer the picker gives (result code, name, id). */
	private void pick(Activity form, int rowId, int code, String name, String id) {
		click(form, rowId);
		Intent started = shadowOf(form).getNextStartedActivity();
		assertNotNull(started);
		shadowOf(form).receiveResult(started, code, new Intent().putExtra("name", name).putExtra("id", id));
		idle();
	}

	/** The first list row showing the text, laid out in the list so nested lists show their rows too. */
	private static View row(Activity a, int listId, String text) {
		AdapterView<?> list = a.findViewById(listId);
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 8000);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		}
		throw new AssertionError("no row with " + text + " in\n" + texts(list));
	}

	/** Types into a field the user has tapped, so it has the focus (Robolectric keeps none by itself). */
	private void fill(Activity a, int id, String text) {
		shadowOf(a).setCurrentFocus(a.findViewById(id));
		type(a, id, text);
	}

	private void tap(Activity a, int listId, String text) {
		row(a, listId, text).performClick();
		idle();
	}

	private void search(SourchActionListActivity a, String keyword) {
		fill(a, R.id.circlerole_search, keyword);
		((EditText) a.findViewById(R.id.circlerole_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	private void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		idle();
	}

	private static View popupButton(int id) {
		PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView().findViewById(id);
	}
}
