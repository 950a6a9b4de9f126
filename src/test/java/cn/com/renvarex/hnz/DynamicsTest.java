/*
 * Tests circle posts and actions through their screens: posts are written on the post form and
 * checked in the work-circle feed, a single circle's feed and the user's own feed, while actions
 * are added and edited on the action form and checked in the circle and personal action lists,
 * filtered by status. Tests that need data of their own create it through the same forms before
 * opening the list under test, so the lists show what the screens sent. The addAction helper
 * answers its pickers directly, while one test walks the real picker screens. workCircle and
 * myActions reach the lists the way a user would, from the apps page and from the user's own page.
 */
package cn.com.renvarex.hnz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circle posts (dynamics) and actions, each job from the screen that opens it. */
public class DynamicsTest extends ScreenTestBase {

	// ---- feeds ----

	@Test
	public void workCircleFeedOpensFromTheAppsPageWithEveryonesPosts() {
		// The work circle mixes posts from every circle the user can see, so posts from two
		// different users and circles both appear.
		WorkCircle_DongTai_Activity feed = workCircle(login("zhangsan"));
		String rows = rows(feed, R.id.xListView);
		assertTrue(rows, rows.contains("李四") && rows.contains("今天完成了小麦播种") && rows.contains("种植圈"));
		assertTrue(rows, rows.contains("王五") && rows.contains("签下了一份新订单"));
	}

	@Test
	public void unreadPostsOfOthersShowOnTheAppsTabUntilTheFeedIsOpened() {
		login("lisi");
		// The post form is opened directly with circletype "1" and circle "11", the circle the
		// post is filed under.
		PostedAction_Activity post = open(PostedAction_Activity.class,
				new Intent().putExtra("circletype", "1").putExtra("circle", "11"));
		type(post, R.id.postedaction_content_edit, "新品种试种成功");
		click(post, R.id.item3);
		MainActivity main = login("zhangsan");
		assertEquals("3", text(main, R.id.main_tab_yingyong_count)); // lisi's new post and the two seeded ones
		// Opening the feed and returning to the main screen must clear the unread badge, which
		// then becomes GONE.
		returnTo(main, workCircle(main));
		assertEquals(View.GONE, main.findViewById(R.id.main_tab_yingyong_count).getVisibility());
	}

	@Test
	public void aPostKeepsTheSpacesBetweenItsWords() {
		login("lisi");
		PostedAction_Activity post = open(PostedAction_Activity.class,
				new Intent().putExtra("circletype", "1").putExtra("circle", "11"));
		// Words separated by single spaces must come back with the spaces kept, checked by the
		// exact string in the reader's feed.
		type(post, R.id.postedaction_content_edit, "东区 小麦 已出苗");
		click(post, R.id.item3);
		String rows = rows(workCircle(login("zhangsan")), R.id.xListView);
		assertTrue(rows, rows.contains("东区 小麦 已出苗"));
	}

	@Test
	public void circleFeedShowsTheCircleAndItsTypeTabs() {
		login("zhangsan");
		// Adding an action also creates a post in that circle announcing it, which the feed then
		// lists.
		addAction("浇水", "11", "种植圈", "21", "首席链接");
		Circle_DongTai_Activity feed = open(Circle_DongTai_Activity.class,
				new Intent().putExtra("circle", "11").putExtra("circletype", "1"));
		String all = rows(feed, R.id.xListView);
		assertTrue(all, all.contains("今天完成了小麦播种") && all.contains("张三添加了行动：浇水"));
		// The circle feed shows only circle 11, so the post filed under another circle is absent.
		assertFalse(all, all.contains("签下了一份新订单"));

		click(feed, R.id.liner_info3); // 行动项目
		String acts = rows(feed, R.id.xListView);
		// The actions tab keeps only the posts generated by actions and drops ordinary posts.
		assertTrue(acts, acts.contains("添加了行动：浇水"));
		assertFalse(acts, acts.contains("小麦播种"));
	}

	@Test
	public void myPostsOpenFromMyPageWithOnlyMine() {
		// mine clicks the given entry on the user's own page and returns the screen it opens.
		MyCircle_DongTai_Activity mine = mine(login("lisi"), R.id.main_mine_dongtai, MyCircle_DongTai_Activity.class);
		String rows = rows(mine, R.id.xListView);
		assertTrue(rows, rows.contains("今天完成了小麦播种"));
		// Only lisi's posts appear; another user's post is left out.
		assertFalse(rows, rows.contains("签下了一份新订单"));
	}

	@Test
	public void replyShowsUnderThePost() {
		WorkCircle_DongTai_Activity feed = workCircle(login("zhangsan"));
		// Each row's reply button reveals the shared comment box at the bottom of the feed.
		shownRow(feed, R.id.xListView, "小麦播种").findViewById(R.id.dt_message_send).performClick();
		assertEquals(View.VISIBLE, feed.findViewById(R.id.edit_vg_lyt).getVisibility());
		type(feed, R.id.edit_comment, "注意墒情");
		click(feed, R.id.but_comment_send);
		assertEquals("回复成功", toast().trim());

		// A new feed is opened to check the reply, so it must have been stored and not only added
		// to the open list; the row then shows the replier's name, the text and a reply count of
		// 1.
		String post = texts(shownRow(open(WorkCircle_DongTai_Activity.class, new Intent()), R.id.xListView, "小麦播种"));
		assertTrue(post, post.contains("张三:") && post.contains("注意墒情") && post.contains("回复1"));
	}

	@Test
	public void deletingMyPostAfterConfirmRemovesIt() {
		MainActivity main = login("lisi");
		MyCircle_DongTai_Activity mine = mine(main, R.id.main_mine_dongtai, MyCircle_DongTai_Activity.class);
		// The delete button is inside the post's own row, so only a user's own feed is used here.
		shownRow(mine, R.id.xListView, "小麦播种").findViewById(R.id.dt_message_delete).performClick();
		confirm();
		assertEquals("动态删除成功", toast().trim());
		assertFalse(rows(mine, R.id.xListView).contains("小麦播种"));
		// The work circle is checked too, so the post is gone from every feed and not just from
		// the one it was deleted in.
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
		// Picking an image launches a GET_CONTENT chooser, whose intent is captured instead of
		// run.
		Intent pick = shadowOf(post).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// A small temp file is written and handed back as the chosen content's Uri, which stands
		// in for the gallery answer.
		File photo = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		}
		// receiveResult delivers the answer to the form as if the chooser had returned RESULT_OK;
		// idle lets the form add its thumbnail.
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		idle();
		// One picked image gives exactly one child in the form's image strip.
		assertEquals(1, ((ViewGroup) post.findViewById(R.id.postedaction_images)).getChildCount());
		click(post, R.id.item3);
		assertEquals("发布成功", toast().trim());
		assertTrue(post.isFinishing());

		// Returning to the feed must show the new post with its image grid visible and holding one
		// image.
		returnTo(feed, post);
		View row = shownRow(feed, R.id.xListView, "新品种试种成功");
		GridView images = row.findViewById(R.id.dt_message_imagesource);
		assertEquals(View.VISIBLE, images.getVisibility());
		assertEquals(1, images.getAdapter().getCount());
		assertTrue(rows(mine(main, R.id.main_mine_dongtai, MyCircle_DongTai_Activity.class), R.id.xListView).contains("新品种试种成功"));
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
		// An action filed under circle 12 is absent from circle 11's list.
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
		click(mine, R.id.item_imageView2);
		// After searching and coming back, the list keeps the done tab selected, so the undone
		// action stays hidden.
		returnTo(mine, next(mine, SourchActionListActivity.class));
		assertFalse(rows(mine, R.id.xListView2).contains("浇水"));
		click(mine, R.id.liner_info2); // 未完成
		assertTrue(rows(mine, R.id.xListView2).contains("浇水"));
	}

	@Test
	public void tappingTheStatusIconMarksAnActionDoneAndUndone() {
		MainActivity main = login("zhangsan");
		addAction("浇水", "11", "种植圈", "21", "首席链接");
		MyAction_Activity mine = myActions(main);
		// select_check_text in a row toggles that action's status: the first tap moves it to done,
		// the second back to undone.
		click(shownRow(mine, R.id.xListView2, "浇水"), R.id.select_check_text);
		click(mine, R.id.liner_info3); // 已完成
		assertTrue(rows(mine, R.id.xListView2).contains("浇水"));
		click(shownRow(mine, R.id.xListView2, "浇水"), R.id.select_check_text);
		// While the done tab is selected, un-marking an action removes it from the view at once.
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
		// Search matches part of the title, so a substring finds the action that contains it and
		// excludes the other.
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
		// A long press opens the row's popup, whose delete button leads to the confirmation
		// dialog.
		shownRow(mine, R.id.xListView2, "浇水").performLongClick();
		click(popup(), R.id.delete_cy_but);
		confirm();
		assertFalse(rows(mine, R.id.xListView2).contains("浇水"));
		// A freshly opened list is also checked, so the deletion must have been stored.
		assertFalse(rows(myActions(main), R.id.xListView2).contains("浇水"));
	}

	@Test
	public void addActionWithThePickersAndEditIt() {
		MainActivity main = login("zhangsan");
		AddAction_XD_Activity add = open(AddAction_XD_Activity.class, new Intent().putExtra("name", "添加行动"));
		// fill and type are both used to enter text; the title goes through fill.
		fill(add, R.id.jcx_inputkey_edit, "施肥");
		type(add, R.id.jcx_inputmiaoshu_edit, "给麦田追肥");
		// The circle must be chosen before the role, since the role picker depends on it.
		click(add, R.id.jianchaxiang_qz_liner);
		CircleSelect_Activity circles = next(add, CircleSelect_Activity.class);
		tapRow(circles, R.id.xListView, "种植圈");
		returnTo(add, circles);
		click(add, R.id.jianchaxiang_js_liner);
		CircleRoleSelect_Activity roles = next(add, CircleRoleSelect_Activity.class);
		tapRow(roles, R.id.xListView, "首席链接");
		returnTo(add, roles);
		click(add, R.id.jianchaxiang_pl_liner);
		ActionExecuorSelect_Activity executors = next(add, ActionExecuorSelect_Activity.class);
		tapRow(executors, R.id.xListView, "张三");
		returnTo(add, executors);
		click(add, R.id.item3);
		assertEquals("行动添加成功", toast().trim());

		MyAction_Activity mine = myActions(main);
		assertTrue(rows(mine, R.id.xListView2).contains("施肥"));
		shownRow(mine, R.id.xListView2, "施肥").performLongClick();
		click(popup(), R.id.update_cy_but);
		AddAction_XD_Activity edit = next(mine, AddAction_XD_Activity.class);
		// The edit form reopens with the action's saved circle filled in.
		assertEquals("种植圈", text(edit, R.id.jcx_selectquanzi_text));
		fill(edit, R.id.jcx_inputkey_edit, "施有机肥");
		click(edit, R.id.item3);
		assertEquals("行动修改成功", toast().trim());
		returnTo(mine, edit);
		String rows = rows(mine, R.id.xListView2);
		assertTrue(rows, rows.contains("施有机肥"));
		// After editing, the row shows the new title and not the old one.
		assertFalse(rows, rows.contains("施肥 "));
	}

	@Test
	public void anActionsNewExecutorSavesWithNoFieldTapped() {
		MainActivity main = login("zhangsan");
		addAction("浇水", "11", "种植圈", "21", "首席链接");
		MyAction_Activity mine = myActions(main);
		shownRow(mine, R.id.xListView2, "浇水").performLongClick();
		click(popup(), R.id.update_cy_but);
		AddAction_XD_Activity edit = next(mine, AddAction_XD_Activity.class);
		// Only the executor is changed, answering its picker with result 6, lisi's name and id
		// "2"; saving must succeed even though no other field was touched.
		pick(edit, R.id.jianchaxiang_pl_liner, 6, "李四", "2");
		click(edit, R.id.item3);
		assertEquals("行动修改成功", toast().trim());
	}

	@Test
	public void executorPickerListsTheRolesHoldersAndReturnsTheChoice() {
		login("zhangsan");
		ActionExecuorSelect_Activity executors = open(ActionExecuorSelect_Activity.class,
				new Intent().putExtra("roleid", "22"));
		String rows = rows(executors, R.id.xListView);
		assertTrue(rows, rows.contains("李四"));
		assertFalse(rows, rows.contains("张三"));
		tapRow(executors, R.id.xListView, "李四");
		// A tapped row closes the picker with result code 6 and the person's id in the id extra,
		// which is what the action form reads.
		assertEquals(6, shadowOf(executors).getResultCode());
		assertEquals("2", shadowOf(executors).getResultIntent().getStringExtra("id"));
	}

	@Test
	public void actionFormAsksForTheCircleFirstAndForATitle() {
		login("zhangsan");
		AddAction_XD_Activity add = open(AddAction_XD_Activity.class, new Intent().putExtra("name", "添加行动"));
		fill(add, R.id.jcx_inputkey_edit, "");
		// Opening the role picker before a circle is chosen must be refused with a prompt to pick
		// the circle first.
		click(add, R.id.jianchaxiang_js_liner);
		assertEquals("请先选择圈子", toast().trim());
		click(add, R.id.item3);
		// Saving with an empty title must show the empty-title toast.
		assertEquals("标题不能为空", toast().trim());
	}

	// ---- helpers ----

	/** Opens the work circle from the apps page, as a user taps its tile. */
	private WorkCircle_DongTai_Activity workCircle(MainActivity main) {
		return fromApps(main, "工作圈", WorkCircle_DongTai_Activity.class);
	}

	private MyAction_Activity myActions(MainActivity main) {
		// The personal action list is reached from the user's own page, as a user would open it.
		return mine(main, R.id.main_mine_action, MyAction_Activity.class);
	}

	/** Adds an action carried out by 张三 through the form, the pickers' answers handed back as they give them. */
	private void addAction(String title, String circleId, String circle, String roleId, String role) {
		// The form is opened with an empty intent, which gives the add mode that shows the added
		// toast.
		AddAction_XD_Activity add = open(AddAction_XD_Activity.class, new Intent());
		fill(add, R.id.jcx_inputkey_edit, title);
		type(add, R.id.jcx_inputmiaoshu_edit, title + "的说明");
		// Picker answers use the result codes the form expects: 1 for the circle, 5 for the role
		// and 6 for the executor, each with a label and an id.
		pick(add, R.id.jianchaxiang_qz_liner, 1, circle, circleId);
		pick(add, R.id.jianchaxiang_js_liner, 5, role, roleId);
		// The executor is always zhangsan with id "1", whatever circle and role are passed.
		pick(add, R.id.jianchaxiang_pl_liner, 6, "张三", "1");
		click(add, R.id.item3);
		assertEquals("行动添加成功", toast().trim());
	}
}
