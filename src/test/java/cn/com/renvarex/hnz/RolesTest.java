/*
 * Drives the app's role, role-market, recruitment, governance-info and policy screens the way a
 * user does, through the ScreenTestBase helpers. Each screen is opened with the extras its caller
 * passes, and each started intent is followed into the next screen with next. Proposal tests
 * submit a form, then read the tension's proposal list straight from the server and check the
 * JSON's optType and content. Recruitment tests post through the popup on the recruiting list,
 * then check the role market as a logged-in user. clickText and find locate views by the text they
 * show, walking adapter rows as well as child views.
 */
package cn.com.renvarex.hnz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import cn.com.renvarex.util.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Roles, the role market and recruiting, governance info and policies, against the stand-in server. */
public class RolesTest extends ScreenTestBase {

	/** A tension of 种植圈 that proposals are made for. */
	private static final String TENSION = "6001";

	@Test
	public void roleDetailFromCircle() {
		login("zhangsan");
		MainCircleDetail_Activity circle = circle("种植圈", "11");
		clickText(circle.findViewById(R.id.xListView1), "种植员");
		Role_Detail_Activity role = next(circle, Role_Detail_Activity.class);
		String shown = screen(role);
		// screen joins every visible TextView's text with one space, so this checks that the role
		// name is shown directly followed by its circle's name.
		assertTrue(shown, shown.contains("种植员 种植圈") && shown.contains("照看田地和作物"));
		assertTrue(shown, shown.contains("东区田地的作物") && shown.contains("按时浇水施肥") && shown.contains("记录作物长势"));
	}

	@Test
	public void aMembersRolesOpenTheirDetail() {
		login("zhangsan");
		// Lists the roles of the member whose playerId is 2, as that member's page opens them.
		MyRole_Activity roles = open(MyRole_Activity.class, new Intent().putExtra("playerId", "2").putExtra("people", "0"));
		String shown = rows(roles, R.id.xListView);
		assertTrue(shown, shown.contains("种植员 种植圈") && shown.contains("照看田地和作物"));
		clickText(roles.findViewById(R.id.xListView), "种植员");
		Role_Detail_Activity role = next(roles, Role_Detail_Activity.class);
		assertTrue(screen(role).contains("东区田地的作物"));
	}

	@Test
	public void proposeANewRole() throws IOException {
		MyRole_Activity roles = circleRoles();
		String shown = rows(roles, R.id.xListView);
		assertTrue(shown, shown.contains("首席链接") && shown.contains("种植员"));
		// item_imageView is the add button, so the form opens empty for a new role.
		click(roles, R.id.item_imageView);
		ActionRole_Activity add = next(roles, ActionRole_Activity.class);
		fill(add, R.id.clrole_rolename_edit, "土壤检测员");
		fill(add, R.id.clrole_rolemubiao_edit, "掌握各块田的土壤状况");
		fill(add, R.id.clrole_rolegxly1_edit, "土壤样本");
		fill(add, R.id.clrole_rolezz1_edit, "每季采样");
		// Adds a second duty row, and the next line fills its field (clrole_rolegxly1_info2)
		// straight away without moving focus.
		click(add, R.id.add_zhizeinfo_liners);
		((EditText) add.findViewById(R.id.clrole_rolegxly1_info2)).setText("出具检测报告");
		submit(add);
		String saved = proposals();
		// optType 0 marks a proposal that adds a role.
		assertTrue(saved, saved.contains("\"optType\":\"0\"") && saved.contains("土壤检测员") && saved.contains("出具检测报告"));
	}

	@Test
	public void proposeAChangeToARole() throws IOException {
		MyRole_Activity roles = circleRoles();
		clickText(roles.findViewById(R.id.xListView), "种植员");
		ActionRole_Activity edit = next(roles, ActionRole_Activity.class);
		assertEquals("照看田地和作物", text(edit, R.id.clrole_rolemubiao_edit));
		assertEquals("东区田地的作物", text(edit, R.id.clrole_rolegxly1_edit));
		assertEquals("按时浇水施肥", text(edit, R.id.clrole_rolezz1_edit));
		assertEquals("记录作物长势", text(edit, R.id.clrole_rolegxly1_info2));
		// Removes the second duty row, which is why its text must be absent from the saved
		// proposal below.
		click(edit, R.id.delete_text2);
		fill(edit, R.id.clrole_rolemubiao_edit, "照看全社的田地");
		submit(edit);
		String saved = proposals();
		// The role is stored as a JSON string inside the proposal's JSON, so its quotes come back
		// escaped. Hence the check for the escaped form of id 22.
		assertTrue(saved, saved.contains("\"optType\":\"1\"") && saved.contains("\\\"id\\\":\\\"22\\\"") && saved.contains("照看全社的田地"));
		assertFalse(saved, saved.contains("记录作物长势"));
	}

	@Test
	public void proposeToDeleteARole() throws IOException {
		MyRole_Activity roles = circleRoles();
		clickText(roles.findViewById(R.id.xListView), "种植员");
		ActionRole_Activity edit = next(roles, ActionRole_Activity.class);
		// This toggle marks the role for deletion, and the saved proposal carries optType 5 with
		// an isDelete field.
		click(edit, R.id.addcyqiehuan_image2);
		submit(edit);
		String saved = proposals();
		assertTrue(saved, saved.contains("\"optType\":\"5\"") && saved.contains("isDelete"));
	}

	@Test
	public void roleMarketRecruitmentsBySearchAndTag() {
		login("zhangsan");
		ZhaoPinList_Activity list = recruiting("种植圈", "11");
		post(list, "质检员", "有农产品检测经验", "");
		post(list, "种植员", "种过小麦", "");
		RoleShiChangActivity market = market("lisi");
		String all = rows(market, R.id.xListView);
		// indexOf checks that the recruitment posted second is listed before the one posted first.
		// The contains checks show that each market row also carries the circle and the role's
		// goal.
		assertTrue(all, all.indexOf("种植员") < all.indexOf("质检员") && all.contains("种植圈") && all.contains("照看田地和作物"));
		// item3 opens the tag popup; choosing a tag limits the list to recruitments with that tag.
		click(market, R.id.item3);
		clickText(popup(), "质检");
		String tagged = rows(market, R.id.xListView);
		assertTrue(tagged, tagged.contains("质检员") && !tagged.contains("种植员"));
		click(market, R.id.item3);
		// Choosing the all-tags entry clears the tag filter, so the search that follows narrows
		// the full list by keyword alone.
		clickText(popup(), getString(R.string.hyjl_qbhy_string));
		search(market, "种植");
		String found = rows(market, R.id.xListView);
		assertTrue(found, found.contains("种植员") && !found.contains("质检员"));
	}

	@Test
	public void roleMarketRolesPeopleWant() {
		RoleShiChangActivity market = market("zhangsan");
		// Switches the market to the people who want roles, where each row shows a person, a role
		// and a percentage.
		click(market, R.id.liner_info2);
		String all = rows(market, R.id.xListView);
		assertTrue(all, all.contains("赵六") && all.contains("质检员") && all.contains("40%") && all.contains("王五"));
		search(market, "赵");
		assertFalse(rows(market, R.id.xListView).contains("王五"));
		clickText(market.findViewById(R.id.xListView), "赵六");
		// Tapping a person starts a screen with that person's id as the "id" extra. The test stops
		// at the intent instead of opening the screen.
		assertEquals("4", shadowOf(market).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void readARecruitmentAndCallItsLead() {
		login("zhangsan");
		post(recruiting("种植圈", "11"), "质检员", "有农产品检测经验", "能长期驻村");
		RoleShiChangActivity market = market("lisi");
		clickText(market.findViewById(R.id.xListView), "质检员");
		RoleShiChangRoleDetail_Activity detail = next(market, RoleShiChangRoleDetail_Activity.class);
		String shown = screen(detail);
		assertTrue(shown, shown.contains("检查收成的质量") && shown.contains("种植圈") && shown.contains("有农产品检测经验 其他说明 能长期驻村"));
		assertTrue(shown, shown.contains("收成质检记录") && shown.contains("抽检每批收成") && shown.contains("张三"));
		click(detail, R.id.rolesc_dt_phone);
		// Tapping the phone asks for CALL_PHONE first. Robolectric answers no permission request
		// by itself, so the next two lines grant it and hand the result back by hand, with request
		// code 1.
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		detail.onRequestPermissionsResult(1, new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		// The call goes straight to the recruitment lead's number with ACTION_CALL, not to a
		// dialer.
		assertEquals("tel:13800000001", call.getDataString());
	}

	@Test
	public void postARecruitmentThenCloseIt() {
		login("zhangsan");
		ZhaoPinList_Activity list = recruiting("种植圈", "11");
		String shown = rows(list, R.id.xListView);
		// The recruiting list shows the circle's roles, with or without an open recruitment.
		assertTrue(shown, shown.contains("首席链接") && shown.contains("种植员") && shown.contains("质检员"));
		post(list, "种植员", "种过小麦", "");
		// market logs in again and opens a new market. The recruiting list stays usable for the
		// taps below.
		assertTrue(rows(market("zhangsan"), R.id.xListView).contains("种植员"));

		// Tapping a role that is already being recruited asks to close the recruitment, and
		// confirm presses the dialog's positive button.
		clickText(list.findViewById(R.id.xListView), "种植员");
		confirm();
		assertFalse(rows(market("zhangsan"), R.id.xListView).contains("种植员"));
	}

	@Test
	public void reopenAClosedRecruitmentWithNewRequirements() {
		login("zhangsan");
		ZhaoPinList_Activity list = recruiting("种植圈", "11");
		post(list, "质检员", "有农产品检测经验", "");
		clickText(list.findViewById(R.id.xListView), "质检员");
		confirm();
		// Tapping the closed recruitment opens the form again, filled with the experience it had,
		// so it can be reposted with new requirements.
		clickText(list.findViewById(R.id.xListView), "质检员");
		assertEquals("有农产品检测经验", ((TextView) popup().findViewById(R.id.zhaopinopt_jingyan_edit)).getText().toString());
		type(popup(), R.id.zhaopinopt_jingyan_edit, "做过三年质检");
		click(popup(), R.id.makesure_zhaopin_text);
		RoleShiChangActivity market = market("zhangsan");
		clickText(market.findViewById(R.id.xListView), "质检员");
		assertTrue(screen(next(market, RoleShiChangRoleDetail_Activity.class)).contains("做过三年质检"));
	}

	@Test
	public void reopeningARecruitmentKeepsItsOtherDescription() {
		login("zhangsan");
		ZhaoPinList_Activity list = recruiting("种植圈", "11");
		post(list, "质检员", "有农产品检测经验", "能长期驻村");
		clickText(list.findViewById(R.id.xListView), "质检员");
		confirm();
		clickText(list.findViewById(R.id.xListView), "质检员");
		// Only the experience field is retyped. The other description posted earlier must still be
		// shown after reopening.
		type(popup(), R.id.zhaopinopt_jingyan_edit, "做过三年质检");
		click(popup(), R.id.makesure_zhaopin_text);
		RoleShiChangActivity market = market("zhangsan");
		clickText(market.findViewById(R.id.xListView), "质检员");
		String shown = screen(next(market, RoleShiChangRoleDetail_Activity.class));
		assertTrue(shown, shown.contains("做过三年质检 其他说明 能长期驻村"));
	}

	@Test
	public void governanceInfoAndAPolicy() {
		login("zhangsan");
		MainCircleDetail_Activity circle = circle("种植圈", "11");
		// The governance-info cell of the circle's grid opens the info screen.
		clickText(circle.findViewById(R.id.xListView2), getString(R.string.circle_detail_zlxx2_string));
		Circle_ZhiLiInfo_Activity info = next(circle, Circle_ZhiLiInfo_Activity.class);
		String shown = screen(info);
		assertTrue(shown, shown.contains("按季完成种植计划") && shown.contains("良种优先"));
		assertTrue(shown, shown.contains("制定每季种植计划") && shown.contains("东区田地") && shown.contains("农机具"));
		String groups = rows(info, R.id.xListView);
		assertTrue(groups, groups.contains("圈子内所有的功能和活动") && groups.contains("东区田地"));
		// rows reads only the views a row builds directly. A list nested inside a row has no
		// laid-out children there, so find is used instead, since it walks each nested adapter's
		// rows.
		assertNotNull(find(info.findViewById(R.id.xListView), "东区田地轮作办法"));
		clickText(info.findViewById(R.id.xListView), "种子领用制度");
		PolicySystemDetailActivity policy = next(info, PolicySystemDetailActivity.class);
		assertTrue(screen(policy).contains("种子领用制度 种子统一领用，按田登记"));
	}

	@Test
	public void proposeANewPolicyForAPickedDomain() throws IOException {
		ZhengCheList_Activity policies = circlePolicies();
		click(policies, R.id.item_imageView);
		ActionZhengCe_Activity add = next(policies, ActionZhengCe_Activity.class);
		fill(add, R.id.clrole_rolename_edit, "农机具借用办法");
		fill(add, R.id.clrole_rolemubiao_edit, "借用农机具须登记");
		// The domain row opens a picker, and returnTo later hands its answer back to the form.
		click(add, R.id.zhengce_gxly_cyliner);
		GuanXiaLYList_Activity picker = next(add, GuanXiaLYList_Activity.class);
		String all = rows(picker, R.id.xListView);
		assertTrue(all, all.contains("圈子内所有的功能和活动") && all.contains("东区田地") && all.contains("农机具"));
		// Typing without the search key narrows the picker once the main looper has run.
		type(picker, R.id.circlerole_search, "农");
		idle();
		assertFalse(rows(picker, R.id.xListView).contains("东区田地"));
		clickText(picker.findViewById(R.id.xListView), "农机具");
		// The form shows the picked domain's name after the picker's result is delivered and the
		// form is resumed.
		returnTo(add, picker);
		assertEquals("农机具", text(add, R.id.zhengce_select_gxly));
		submit(add);
		String saved = proposals();
		assertTrue(saved, saved.contains("\"optType\":\"6\"") && saved.contains("农机具借用办法") && saved.contains("15002"));
	}

	@Test
	public void proposeAChangeToAPolicy() throws IOException {
		ZhengCheList_Activity policies = circlePolicies();
		// The policy list filters as the user types, like the picker above.
		type(policies, R.id.circlerole_search, "种子");
		idle();
		assertFalse(rows(policies, R.id.xListView).contains("东区田地轮作办法"));
		clickText(policies.findViewById(R.id.xListView), "种子领用制度");
		ActionZhengCe_Activity edit = next(policies, ActionZhengCe_Activity.class);
		assertEquals("种子统一领用，按田登记", text(edit, R.id.clrole_rolemubiao_edit));
		// An edit form opens with the policy's text and domain already filled in.
		assertEquals("圈子内所有的功能和活动", text(edit, R.id.zhengce_select_gxly));
		fill(edit, R.id.clrole_rolemubiao_edit, "种子按季领用");
		submit(edit);
		String saved = proposals();
		assertTrue(saved, saved.contains("\"optType\":\"7\"") && saved.contains("15012") && saved.contains("种子按季领用"));
	}

	@Test
	public void formsSayWhatIsMissing() {
		MyRole_Activity roles = circleRoles();
		click(roles, R.id.item_imageView);
		ActionRole_Activity add = next(roles, ActionRole_Activity.class);
		fill(add, R.id.clrole_rolename_edit, "土壤检测员");
		// item3 is the form's submit button. With the goal left empty it shows a toast instead of
		// saving.
		click(add, R.id.item3);
		assertEquals(getString(R.string.input_mubiaotitle_string), toast().trim());

		ZhaoPinList_Activity list = recruiting("种植圈", "11");
		clickText(list.findViewById(R.id.xListView), "种植员");
		// Confirming a recruitment with no experience typed shows a toast, and the popup stays.
		click(popup(), R.id.makesure_zhaopin_text);
		assertEquals(getString(R.string.zhaopin_jsjynl2_string), toast().trim());

		// A different user tapping the same role gets a toast rather than the recruitment form.
		login("zhaoliu");
		ZhaoPinList_Activity other = recruiting("种植圈", "11");
		clickText(other.findViewById(R.id.xListView), "种植员");
		assertEquals(getString(R.string.zp_kqqx_string), toast().trim());
	}

	// ---- the way a user gets there ----

	/** The circle's home page, as the circle list opens it. */
	private MainCircleDetail_Activity circle(String name, String id) {
		// The name and id extras are what the circle page reads to load that circle.
		return open(MainCircleDetail_Activity.class, new Intent().putExtra("name", name).putExtra("id", id));
	}

	/** The circle's recruitments, from the recruiting cell of its home page (the grid expanded first). */
	private ZhaoPinList_Activity recruiting(String name, String id) {
		MainCircleDetail_Activity circle = circle(name, id);
		// clickText idles after each tap, so the expanded grid has been rebuilt before the second
		// search for the recruiting cell.
		clickText(circle.findViewById(R.id.xListView2), getString(R.string.xd_allmodel_string));
		clickText(circle.findViewById(R.id.xListView2), getString(R.string.zhaopin_titlefinfo_string));
		return next(circle, ZhaoPinList_Activity.class);
	}

	/** Posts a recruitment for a role of the list with the form that tapping the role opens. */
	private void post(ZhaoPinList_Activity list, String role, String experience, String other) {
		// popup() returns the latest popup window on each call, so all three steps act on the form
		// this tap opened.
		clickText(list.findViewById(R.id.xListView), role);
		type(popup(), R.id.zhaopinopt_jingyan_edit, experience);
		type(popup(), R.id.zhaopinopt_othershuoming_edit, other);
		click(popup(), R.id.makesure_zhaopin_text);
	}

	/** The role market, from the apps page. */
	private RoleShiChangActivity market(String user) {
		return fromApps(login(user), getString(R.string.yingyong_jssctitle_string), RoleShiChangActivity.class);
	}

	/** The roles of 种植圈 to propose a role change, as a tension's detail opens them. */
	private MyRole_Activity circleRoles() {
		login("zhangsan");
		// The roletype and zlid extras open the list for proposing, where a row tap opens an edit
		// form rather than the role's detail.
		return open(MyRole_Activity.class, new Intent().putExtra("roletype", "roletype").putExtra("circleid", "11")
				.putExtra("circlename", "种植圈").putExtra("zlid", TENSION));
	}

	/** The policies of 种植圈 to propose a policy change, as a tension's detail opens them. */
	private ZhengCheList_Activity circlePolicies() {
		login("zhangsan");
		ZhengCheList_Activity list = open(ZhengCheList_Activity.class, new Intent().putExtra("roletype", "roletype")
				.putExtra("circleid", "11").putExtra("circlename", "种植圈").putExtra("zlid", TENSION));
		// The full list is checked first, so later filtering checks start from a known set of two
		// policies.
		String all = rows(list, R.id.xListView);
		assertTrue(all, all.contains("东区田地轮作办法") && all.contains("种子领用制度"));
		return list;
	}

	/** Submits a proposal form: it says so and closes. */
	private void submit(Activity form) {
		// item3 is the submit button of both proposal forms. The success toast and isFinishing
		// confirm the save before the proposals are read.
		click(form, R.id.item3);
		assertEquals(getString(R.string.addzlkapiansuccess_title_string), toast().trim());
		assertTrue(form.isFinishing());
	}

	/** The tension's proposals, as the tension's detail reads them (with the app's session). */
	private String proposals() throws IOException {
		// The cookie the app stored at login makes this request part of the same session. send
		// also fails the test unless the reply has code 1.
		return send(new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getCookie(),
				"/system/hola/tensionPropesals/findList?tensionId=" + TENSION, null);
	}

	// ---- helpers ----

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** Taps the shown text (in a list: the row or the part of it that shows it). */
	private void clickText(View root, String text) {
		// find returns the first visible view whose text contains the string, so a short text can
		// match a longer label that comes first in the tree.
		View v = find(root, text);
		assertNotNull("no " + text, v);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
		// Idling runs whatever the click posted, such as requests and their replies, before the
		// test reads the screen.
		idle();
	}

	private static View find(View v, String text) {
		// Both GONE and INVISIBLE subtrees are skipped, so hidden rows and cells never match.
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			// Rows are built fresh with getView instead of read from the list's children. Rows
			// never laid out are searched too, and a list without an adapter yields nothing.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				View found = find(list.getAdapter().getView(i, null, list), text);
				if (found != null) return found;
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
