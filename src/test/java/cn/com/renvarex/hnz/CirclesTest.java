/*
 * Drives the circle screens end to end through Robolectric: each test logs in as a seeded user,
 * moves through the screens by tapping rows and views, and asserts on the text the lists show and
 * the intents the screens start. Each step works on the screen the previous step opened, so steps
 * follow the order a user would tap them. The private helpers reach the circle list, a circle's
 * member list and a list header the same way a user does, and fetch reads the organisation chart
 * page that the web view was told to load.
 */
package cn.com.renvarex.hnz;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circles and members, from the app's start against the stand-in server. */
public class CirclesTest extends ScreenTestBase {

	@Test
	public void myCirclesListTheUsersCircles() {
		// wangwu belongs to the root circle and two of its sub-circles but not to 技术圈, so the list
		// must show those three names and leave 技术圈 out.
		String rows = rows(circles("wangwu"), R.id.xListView);
		assertTrue(rows, rows.contains("禾农合作社") && rows.contains("种植圈") && rows.contains("销售圈"));
		assertFalse(rows, rows.contains("技术圈"));
	}

	@Test
	public void circleHomeShowsSubCirclesRolesAndFunctions() {
		// zhangsan opens the root circle, whose sub-circle list is xListView and whose function
		// list holds the members entry checked on screen.
		MainCircleDetail_Activity home = circleHome("zhangsan", "禾农合作社");
		assertTrue(rows(home, R.id.xListView).contains("种植圈"));
		assertTrue(screen(home), screen(home).contains("成员"));
		tapRow(home, R.id.xListView, "种植圈");
		// The sub-circle home reuses the same activity class; its roles are in xListView1, not
		// xListView.
		MainCircleDetail_Activity sub = next(home, MainCircleDetail_Activity.class);
		String roles = rows(sub, R.id.xListView1);
		assertTrue(roles, roles.contains("首席链接") && roles.contains("种植员") && roles.contains("质检员"));
		// If the role list failed to load, the screen would show the reload prompt instead, so its
		// absence confirms the roles came back.
		assertFalse(screen(sub), screen(sub).contains("点击重新加载"));
		tapRow(sub, R.id.xListView1, "种植员");
		Intent role = shadowOf(sub).getNextStartedActivity();
		assertEquals(Role_Detail_Activity.class.getName(), role.getComponent().getClassName());
		// Only the started intent is checked, not the role screen itself; "22" is the id the role
		// row for 种植员 passes on.
		assertEquals("22", role.getStringExtra("id"));
	}

	@Test
	public void recruitingOpensWithThePermissionOfACoreMember() {
		MainCircleDetail_Activity home = circleHome("zhangsan", "禾农合作社");
		// 全部 is tapped first, and only then 招聘, in the function list xListView2.
		tapRow(home, R.id.xListView2, "全部");
		tapRow(home, R.id.xListView2, "招聘");
		Intent recruit = shadowOf(home).getNextStartedActivity();
		assertEquals(ZhaoPinList_Activity.class.getName(), recruit.getComponent().getClassName());
		// The recruiting list receives opentype as the string "true", not a boolean, for a core
		// member such as zhangsan.
		assertEquals("true", recruit.getStringExtra("opentype"));
	}

	@Test
	public void moreLinksListAllSubCirclesAndRoles() {
		MainCircleDetail_Activity root = circleHome("zhangsan", "禾农合作社");
		// 技术圈 is reached as a sub-circle of the root, which gives the seven children the preview
		// counts are about.
		tapRow(root, R.id.xListView, "技术圈");
		MainCircleDetail_Activity home = next(root, MainCircleDetail_Activity.class);
		// five sub-circles and two roles: the roles list shows five of the seven children
		assertFalse(rows(home, R.id.xListView1).contains("灌溉组"));
		// The more link opens the full list on a separate ItemInfo_Activity, where the child
		// hidden from the preview does appear.
		click(home, R.id.zicircle_more_text);
		ItemInfo_Activity circles = next(home, ItemInfo_Activity.class);
		assertTrue(rows(circles, R.id.xListView).contains("灌溉组"));
		tapRow(circles, R.id.xListView, "灌溉组");
		// Tapping the full-list row passes that sub-circle's id, 7005, to the screen it starts.
		assertEquals("7005", shadowOf(circles).getNextStartedActivity().getStringExtra("id"));
		// The roles more link is clicked on the same home screen and opens a fresh
		// ItemInfo_Activity, whose second list also includes the entry cut from the preview.
		click(home, R.id.role_more_text);
		ItemInfo_Activity roles = next(home, ItemInfo_Activity.class);
		assertTrue(rows(roles, R.id.xListView1).contains("灌溉组"));
	}

	@Test
	public void organisationChartShowsTheTreeAndOpensACircle() throws IOException {
		MainCircle_Activity list = circles("zhangsan");
		// The organisation chart entry lives in the list's header, so header clicks it inside row
		// 0.
		header(list, R.id.zuzhijiegou_liner);
		OrganizationStructure_Activity chart = next(list, OrganizationStructure_Activity.class);
		WebView web = (WebView) chart.findViewById(R.id.webview);
		// Reading the URL the web view last loaded gives the same markup the page would render,
		// including the onclick calls that pass a node's id, name and kind to showInfoFromJs.
		String page = fetch(shadowOf(web).getLastLoadedUrl());
		assertTrue(page, page.contains("禾农合作社") && page.contains("种植员") && page.contains("李四")
				&& page.contains("showInfoFromJs('11','种植圈','circle')"));
		// The chart talks to the app through the interface registered under AndroidWebView;
		// calling its method directly stands in for tapping a node in the page.
		Object js = shadowOf(web).getJavascriptInterface("AndroidWebView");
		try {
			Method tap = js.getClass().getMethod("showInfoFromJs", String.class, String.class, String.class);
			// setAccessible lets the call go through even when the bridge object's class is not
			// public.
			tap.setAccessible(true);
			tap.invoke(js, "11", "种植圈", "circle");
		} catch (ReflectiveOperationException e) {
			// Reflection errors are rethrown as AssertionError, so a missing or renamed bridge
			// method fails the test instead of being declared.
			throw new AssertionError(e);
		}
		// idle() runs before the next screen is read, so work the bridge call queued has finished.
		idle();
		// Tapping node 11 must open that circle's home, whose role list includes 种植员.
		assertTrue(rows(next(chart, MainCircleDetail_Activity.class), R.id.xListView1).contains("种植员"));
	}

	@Test
	public void memberStatisticsCountRolesAndCircles() {
		MainCircle_Activity list = circles("zhangsan");
		header(list, R.id.chengyuandata_liner);
		ChengYuanDate_Activity stats = next(list, ChengYuanDate_Activity.class);
		// Each row shows a member with counts of circles, roles and projects.
		String rows = rows(stats, R.id.mListView);
		// 张三: roles 20, 21, 25 in the circles 10, 11, 12
		assertTrue(rows, rows.contains("张三 3 圈子 3 角色 0 项目") && rows.contains("李四 3 圈子 2 角色"));
		// The avatar inside 赵六's row opens that person's profile, whose phone field shows that
		// member's number.
		click(row(stats, R.id.mListView, "赵六"), R.id.circle_chengyuan_image);
		assertEquals("13800000004", text(next(stats, PeopleInfo_Activity.class), R.id.people_phone));
	}

	@Test
	public void circleMembersShowRolesAndCoreBadge() {
		CircleChengYuan_Activity members = members("zhangsan", "种植圈");
		String rows = rows(members, R.id.mListView);
		// Rows show each member with the role bracketed after the name.
		assertTrue(rows, rows.contains("张三 [首席链接]") && rows.contains("李四 [种植员]") && rows.contains("王五 [质检员]"));
		// item_imageView is the add-member button: visible for zhangsan, hidden for wangwu on the
		// same circle.
		assertEquals(View.VISIBLE, members.item_imageView.getVisibility());
		// The core badge is hidden on the row of a member who holds only an ordinary role.
		assertEquals(View.GONE, row(members, R.id.mListView, "王五").findViewById(R.id.circle_cy_bzimage).getVisibility());
		assertEquals(View.GONE, members("wangwu", "种植圈").item_imageView.getVisibility());
	}

	@Test
	public void addAMemberWithARole() {
		CircleChengYuan_Activity members = members("zhangsan", "种植圈");
		click(members, R.id.item_imageView);
		CircleAddChengYuan_Activity form = next(members, CircleAddChengYuan_Activity.class);
		click(form, R.id.circle_select_cyliner);
		CircleChengYuanSelect_Activity people = next(form, CircleChengYuanSelect_Activity.class);
		tapRow(people, R.id.xListView, "赵六");
		// returnTo hands the picker's result back to the form, which is what fills the chosen
		// member into it.
		returnTo(form, people);
		click(form, R.id.circle_select_jsliner);
		CircleRoleSelect_Activity roles = next(form, CircleRoleSelect_Activity.class);
		String shown = rows(roles, R.id.xListView);
		// The role picker lists only roles of the circle being edited, so 销售代表, a role of 销售圈, is
		// absent here.
		assertFalse(shown, shown.contains("销售代表"));
		tapRow(roles, R.id.xListView, "质检员");
		returnTo(form, roles);
		assertEquals("赵六", text(form, R.id.circle_select_chengyuan));
		assertEquals("质检员", text(form, R.id.circle_select_juese));
		click(form, R.id.item3);
		// item3 is the form's submit button; on success the form shows the added toast and
		// finishes.
		assertEquals(form.getString(R.string.addsuccess_tag_string), toast().trim());
		assertTrue(form.isFinishing());
		// The members screen is not refreshed on return, so onRefresh and idle reload it from the
		// server before the new row is checked.
		members.onRefresh();
		idle();
		assertTrue(rows(members, R.id.mListView).contains("赵六 [质检员]"));
	}

	@Test
	public void memberAndRolePickersGoBackWithoutAChoice() {
		CircleChengYuan_Activity members = members("zhangsan", "种植圈");
		click(members, R.id.item_imageView);
		CircleAddChengYuan_Activity form = next(members, CircleAddChengYuan_Activity.class);
		click(form, R.id.circle_select_cyliner);
		CircleChengYuanSelect_Activity people = next(form, CircleChengYuanSelect_Activity.class);
		// item1 is the picker's back control; pressing it must close the picker without sending a
		// choice to the form.
		click(people, R.id.item1);
		assertTrue(people.isFinishing());
		returnTo(form, people);
		click(form, R.id.circle_select_jsliner);
		CircleRoleSelect_Activity roles = next(form, CircleRoleSelect_Activity.class);
		click(roles, R.id.back_image_left);
		assertTrue(roles.isFinishing());
	}

	@Test
	public void removeAMemberAfterConfirming() {
		CircleChengYuan_Activity members = members("zhangsan", "种植圈");
		// A long press on the row opens a popup; idle lets it show before its delete button is
		// looked up.
		shownRow(members, R.id.mListView, "王五").performLongClick();
		idle();
		click(popup(), R.id.delete_cy_but);
		// Deleting asks for confirmation first, and nothing is removed until confirm() accepts the
		// dialog.
		assertTrue(dialog(), dialog().contains(members.getString(R.string.makesuredelete_string)));
		confirm();
		assertEquals(members.getString(R.string.deletecy_success_string), toast().trim());
		assertFalse(rows(members, R.id.mListView).contains("王五"));
		// A freshly opened member list is checked as well, so the removal must have reached the
		// server and not only the adapter.
		assertFalse(rows(members("zhangsan", "种植圈"), R.id.mListView).contains("王五"));
	}

	@Test
	public void memberDetailListsRolesPerCircle() {
		CircleChengYuan_Activity members = members("zhangsan", "禾农合作社");
		tapRow(members, R.id.mListView, "张三");
		CircleChengYuanDetail_Activity detail = next(members, CircleChengYuanDetail_Activity.class);
		// The member detail shows contact fields from the member's profile.
		assertEquals("zhangsan@example.com", text(detail, R.id.email_text));
		assertEquals("zhangsan_wx", text(detail, R.id.weixin_text));
		// role_num_text counts roles over all circles, three for zhangsan, each listed as a circle
		// name followed by the role held there.
		assertEquals("3", text(detail, R.id.role_num_text));
		String rows = rows(detail, R.id.xListView);
		assertTrue(rows, rows.contains("禾农合作社 首席链接") && rows.contains("种植圈 首席链接") && rows.contains("销售圈 销售代表"));
	}

	@Test
	public void profileOpensRolesMedalsTimeBankWorkLogAndSelfDescription() {
		CircleChengYuan_Activity members = members("zhangsan", "种植圈");
		tapRow(members, R.id.mListView, "李四");
		CircleChengYuanDetail_Activity detail = next(members, CircleChengYuanDetail_Activity.class);
		// head_click on the detail screen opens the person's full profile.
		click(detail, R.id.head_click);
		PeopleInfo_Activity people = next(detail, PeopleInfo_Activity.class);
		assertEquals("李四", text(people, R.id.people_name));
		assertEquals("lisi@example.com", text(people, R.id.people_email));
		click(people, R.id.people_query_role);
		Intent roles = shadowOf(people).getNextStartedActivity();
		assertEquals(MyRole_Activity.class.getName(), roles.getComponent().getClassName());
		// playerId is the person's id, "2" for lisi, the same id the feedback tests use for that
		// person.
		assertEquals("2", roles.getStringExtra("playerId"));
		click(people, R.id.people_query_xunz);
		// The medals button passes the person's email rather than an id.
		assertEquals("lisi@example.com", shadowOf(people).getNextStartedActivity().getStringExtra("email"));
		click(people, R.id.people_query_timeyh);
		assertEquals(MyTimeYinHangListActivity.class.getName(), shadowOf(people).getNextStartedActivity().getComponent().getClassName());
		click(people, R.id.people_worklog);
		assertEquals(TaskLogActivity.class.getName(), shadowOf(people).getNextStartedActivity().getComponent().getClassName());
		click(people, R.id.people_query_info);
		// The self-description screen shows the text the person wrote about themselves.
		assertEquals("种植能手", text(next(people, SelfDescription_Activity.class), R.id.userdetail_text));
	}

	@Test
	public void circleAndRolePickersReturnTheChoiceToTheForm() {
		login("zhangsan");
		// The check-item form is opened directly, with an empty intent, after logging in.
		CheckItem_JCX_Activity form = open(CheckItem_JCX_Activity.class, new Intent());
		click(form, R.id.jianchaxiang_qz_liner);
		CircleSelect_Activity circles = next(form, CircleSelect_Activity.class);
		String shown = rows(circles, R.id.xListView);
		// The circle picker lists the user's own circles, so 技术圈 is absent here even though
		// zhangsan can open it from the root.
		assertTrue(shown, shown.contains("种植圈") && !shown.contains("技术圈"));
		tapRow(circles, R.id.xListView, "销售圈");
		returnTo(form, circles);
		assertTrue(screen(form), screen(form).contains("销售圈"));
		click(form, R.id.jianchaxiang_js_liner);
		CircleRoleSelect_Activity roles = next(form, CircleRoleSelect_Activity.class);
		shown = rows(roles, R.id.xListView);
		// The role picker follows the chosen circle: after 销售圈 it lists 销售代表 and leaves out 首席链接,
		// which belongs to other circles.
		assertTrue(shown, shown.contains("销售代表") && !shown.contains("首席链接"));
		tapRow(roles, R.id.xListView, "销售代表");
		returnTo(form, roles);
		assertTrue(screen(form), screen(form).contains("销售代表"));
	}

	@Test
	public void groupChatOpensFromTheCircleHome() {
		MainCircleDetail_Activity home = circleHome("zhangsan", "禾农合作社");
		// The right menu image on a circle home opens the chat screen for that circle's group.
		click(home, R.id.menu_image_right);
		ChatActivity chat = next(home, ChatActivity.class);
		// The chat title joins the group-chat label with the group id, hxg_10 for the root circle.
		assertTrue(screen(chat), screen(chat).contains("群聊 hxg_10"));
	}

	@Test
	public void addingWithoutAMemberAsksForOne() {
		CircleChengYuan_Activity members = members("zhangsan", "种植圈");
		click(members, R.id.item_imageView);
		CircleAddChengYuan_Activity form = next(members, CircleAddChengYuan_Activity.class);
		// Submitting before a member is picked must show the choose-member prompt and leave the
		// form open.
		click(form, R.id.item3);
		assertEquals(form.getString(R.string.xuanzchengyuan_string), toast().trim());
		assertFalse(form.isFinishing());
	}

	// ---- helpers ----

	private MainCircle_Activity circles(String user) {
		// Opens the circle tab from the main screen and returns the circle list it starts.
		MainActivity main = login(user);
		click(main, R.id.main_tab_circle);
		return next(main, MainCircle_Activity.class);
	}

	private CircleChengYuan_Activity members(String user, String circle) {
		// Every path starts at the root circle's home; any other circle is reached by one tap on a
		// sub-circle row, so only direct sub-circles of the root can be named here.
		MainCircleDetail_Activity home = circleHome(user, "禾农合作社");
		if (!circle.equals("禾农合作社")) {
			tapRow(home, R.id.xListView, circle);
			home = next(home, MainCircleDetail_Activity.class);
		}
		// The members entry sits in the function list xListView2 of whichever circle home is open.
		tapRow(home, R.id.xListView2, "成员");
		return next(home, CircleChengYuan_Activity.class);
	}

	/** Taps a view of a list's header. */
	private void header(Activity a, int viewId) {
		// Row 0 of xListView is the list's header view, and viewId is found inside it.
		click(row(a.findViewById(R.id.xListView), 0), viewId);
	}

	/** The page as the web view gets it. */
	private static String fetch(String url) throws IOException {
		// The URL is trimmed before opening, and the stream is closed by try-with-resources.
		try (InputStream in = new URL(url.trim()).openStream()) {
			// The whole body is read at once and decoded as UTF-8 so the Chinese names compare
			// correctly.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
