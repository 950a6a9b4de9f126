/*
 * Opens MyZhangLiDetailActivity with the Intent extras of the screens that open it, and drives its
 * processing menu and outcome screens. The tensions are seeded: 11011, a governance one of type 1,
 * and 11012, a tactical one of type 2. Several tests first file processing records over HTTP with
 * a session cookie through propose, then log in, so the detail lists those records as soon as it
 * opens. Each outcome screen returns to the detail through returnTo, and the test then reads the
 * detail's record list or the server's copy of the tension.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.view.View;

import com.example.imagedemo.ImagePagerActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;

import cn.com.renvarex.mvc.model.ZhangLiFileBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tension detail and its outcomes, from the app's start against the stand-in server. */
public class TensionDetailTest extends ScreenTestBase {

	@Test
	public void readATensionWithItsAttachments() {
		login("zhangsan");
		// as the all-tensions list opens it
		Intent in = new Intent().putExtra("content", "灌溉制度需要明确").putExtra("description", "<p>旱季时各块田的浇水顺序没人定</p>")
				.putExtra("circlename", "技术圈").putExtra("zhenglitime", "2024-03-05 10:00:00").putExtra("tensionType", "1")
				.putExtra("discoverer", "赵六").putExtra("createuserid", "4").putExtra("zlid", "11011").putExtra("circleid", "13")
				.putExtra("file", files());
		// The description extra holds HTML, while the assertions below look for its plain text.
		MyZhangLiDetailActivity d = open(MyZhangLiDetailActivity.class, in);
		String shown = screen(d);
		// The header joins discoverer, role and the time without its year, so 2024-03-05 10:00:00
		// shows as 03-05 10:00:00; 12" is the voice note's times value of 12 with a trailing
		// quote.
		assertTrue(shown, shown.contains("灌溉制度需要明确") && shown.contains("赵六 农技顾问 03-05 10:00:00")
				&& shown.contains("旱季时各块田的浇水顺序没人定") && shown.contains("12\""));
		click(d, R.id.myzhangli_query);
		Intent pager = shadowOf(d).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		// The picture file 11091 is opened as the base URL plus /manager/affix/11091/showFile.
		assertEquals(server.baseUrl() + "/manager/affix/11091/showFile", pager.getStringArrayListExtra("image_urls").get(0));
	}

	@Test
	public void shareInformationOnATacticalTension() {
		login("lisi");
		MyZhangLiDetailActivity d = open(MyZhangLiDetailActivity.class, inMeeting("11012"));
		click(d, R.id.zhiliinfo_onclick);
		// Menu positions count from 0, so 3 is the fourth entry, which for this tactical tension
		// opens the share screen.
		choose(3);
		ShareRecord_Activity share = next(d, ShareRecord_Activity.class);
		type(share, R.id.userdetail_text, "已通知各村植保员");
		click(share, R.id.item3);
		assertEquals("分享成功", toast().trim());
		returnTo(d, share);
		String rows = rows(d, R.id.xListView);
		// A record row shows its kind, its text and the role from circlename in inMeeting.
		assertTrue(rows, rows.contains("分享 已通知各村植保员 首席链接"));
	}

	@Test
	public void governanceProcessingOpensRoleAndPolicyChangesAndShowsTheirRecords() throws IOException {
		String lisi = session("lisi");
		// optType "0" carries a new role with its purpose and two contents; optType "6" below
		// carries a new policy.
		propose(lisi, "11011", "0", "{\"isCircle\":1,\"type\":4,\"name\":\"灌溉员\",\"purpose\":\"按时给各块田浇水\",\"circleName\":\"技术圈\","
				+ "\"circleId\":\"13\",\"contents\":[{\"type\":\"0\",\"content\":\"水泵\"},{\"type\":\"1\",\"content\":\"排浇水表\"}]}");
		propose(lisi, "11011", "6", "{\"roleContentId\":\"\",\"title\":\"轮灌制度\",\"content\":\"旱季按地块轮流浇水\",\"linkUrl\":\"\","
				+ "\"circleName\":\"技术圈\",\"circleId\":\"13\",\"roleContentName\":\"水泵\"}");
		login("lisi");
		MyZhangLiDetailActivity d = open(MyZhangLiDetailActivity.class, inMeeting("11011"));
		String rows = rows(d, R.id.xListView);
		// Each seeded record shows its kind label with the new marker and its own fields.
		assertTrue(rows, rows.contains("角色 新建") && rows.contains("灌溉员") && rows.contains("按时给各块田浇水"));
		assertTrue(rows, rows.contains("政策 新建") && rows.contains("轮灌制度") && rows.contains("旱季按地块轮流浇水"));
		click(d, R.id.zhiliinfo_onclick);
		choose(0);
		// Entry 0 opens the role screen for this tension id, entry 1 the policy list for circle
		// 13.
		assertEquals("11011", next(d, MyRole_Activity.class).getIntent().getStringExtra("zlid"));
		click(d, R.id.zhiliinfo_onclick);
		choose(1);
		assertEquals("13", next(d, ZhengCheList_Activity.class).getIntent().getStringExtra("circleid"));
	}

	@Test
	public void electAPersonPickingCandidatesOfTheCircle() {
		login("lisi");
		MyZhangLiDetailActivity d = open(MyZhangLiDetailActivity.class, inMeeting("11011"));
		click(d, R.id.zhiliinfo_onclick);
		choose(2);
		ActionXuanJu_Activity xj = next(d, ActionXuanJu_Activity.class);
		click(xj, R.id.circle_select_cyliner);
		String roles = rows(xj, R.id.xListView);
		// The role of the tension's circlename in inMeeting is not among the roles offered for
		// election.
		assertTrue(roles, roles.contains("协调员") && roles.contains("秘书") && roles.contains("代表链接") && !roles.contains("农技顾问"));
		// Picks the second role, at index 1.
		tapRow(xj, R.id.xListView, 1);
		click(xj, R.id.main_chengyuan_liner);
		XuanJuCYSelect_Activity pick = next(xj, XuanJuCYSelect_Activity.class);
		String people = rows(pick, R.id.xListView);
		// The candidates are members of the circle, so one seeded person is missing.
		assertTrue(people, people.contains("李四") && people.contains("赵六") && !people.contains("王五"));
		tapRow(pick, R.id.xListView, "赵六");
		returnTo(xj, pick);
		click(xj, R.id.sangeyue_zhu_image);
		click(xj, R.id.fu_chengyuan_liner);
		pick = next(xj, XuanJuCYSelect_Activity.class);
		// The person chosen as main member is no longer offered as deputy.
		assertTrue(rows(pick, R.id.xListView), !rows(pick, R.id.xListView).contains("赵六"));
		tapRow(pick, R.id.xListView, "李四");
		returnTo(xj, pick);
		click(xj, R.id.yinian_fu_image);
		// The deputy's end date is read before submitting so the record can be matched against it.
		String until = text(xj, R.id.fucy_dqtime_text);
		click(xj, R.id.item3);
		assertEquals("提案卡片提交成功", toast().trim());
		returnTo(d, xj);
		String rows = rows(d, R.id.xListView);
		// The record names the main and the deputy and shows the deputy's end date.
		assertTrue(rows, rows.contains("选举") && rows.contains("主：赵六") && rows.contains("副：李四") && rows.contains("副：" + until));
	}

	@Test
	public void electAPersonWithEndDatesConfirmedInTheCalendar() {
		login("lisi");
		MyZhangLiDetailActivity d = open(MyZhangLiDetailActivity.class, inMeeting("11011"));
		click(d, R.id.zhiliinfo_onclick);
		choose(2);
		ActionXuanJu_Activity xj = next(d, ActionXuanJu_Activity.class);
		click(xj, R.id.circle_select_cyliner);
		tapRow(xj, R.id.xListView, 1);
		click(xj, R.id.main_chengyuan_liner);
		XuanJuCYSelect_Activity pick = next(xj, XuanJuCYSelect_Activity.class);
		tapRow(pick, R.id.xListView, "赵六");
		returnTo(xj, pick);
		click(xj, R.id.zhucy_dqtime_image);
		// Confirms the calendar popup's date for the main member's term.
		click(popup(), R.id.jihuameeting_selecttime);
		click(xj, R.id.fu_chengyuan_liner);
		pick = next(xj, XuanJuCYSelect_Activity.class);
		tapRow(pick, R.id.xListView, "李四");
		returnTo(xj, pick);
		click(xj, R.id.fucy_dqtime_image);
		click(popup(), R.id.jihuameeting_selecttime);
		String until = text(xj, R.id.fucy_dqtime_text);
		// The confirmed date is written as yyyy-MM-dd, for example 2024-04-10.
		assertTrue(until, until.matches("\\d{4}-\\d{2}-\\d{2}"));
		click(xj, R.id.item3);
		assertEquals("提案卡片提交成功", toast().trim());
		returnTo(d, xj);
		assertTrue(rows(d, R.id.xListView).contains("副：" + until));
	}

	@Test
	public void addATacticalOutcome() {
		login("lisi");
		MyZhangLiDetailActivity d = open(MyZhangLiDetailActivity.class, inMeeting("11012"));
		click(d, R.id.zhiliinfo_onclick);
		choose(1);
		ActionZhanShu_Activity zs = next(d, ActionZhanShu_Activity.class);
		// the role picker answers with result 1, the role's name and id
		assertEquals("actionselect", pick(zs, R.id.chuli_juese_cyliner, 1, "农技顾问", "27").getStringExtra("actionselect"));
		click(zs, R.id.chuli_juese_cyliner2);
		CircleChengYuanSelect_Activity people = next(zs, CircleChengYuanSelect_Activity.class);
		tapRow(people, R.id.xListView, "赵六");
		returnTo(zs, people);
		type(zs, R.id.zsmeeting_miaoshu_edit, "制定虫害巡查表");
		click(zs, R.id.item3);
		assertEquals("提案卡片提交成功", toast().trim());
		returnTo(d, zs);
		String rows = rows(d, R.id.xListView);
		assertTrue(rows, rows.contains("行动 制定虫害巡查表 首席链接"));
	}

	@Test
	public void editATacticalOutcome() throws IOException {
		// An action record (optType 11) with role 27 and player 4, which the detail shows by name.
		propose(session("lisi"), "11012", "11", "{\"remark\":\"制定虫害巡查表\",\"circleName\":\"技术圈\",\"circleId\":\"13\",\"roleId\":\"27\",\"playerId\":\"4\"}");
		login("lisi");
		MyZhangLiDetailActivity d = open(MyZhangLiDetailActivity.class, inMeeting("11012"));
		tapRow(d, R.id.xListView, "制定虫害巡查表");
		ActionZhanShu_Activity zs = next(d, ActionZhanShu_Activity.class);
		String shown = screen(zs);
		assertTrue(shown, shown.contains("农技顾问") && shown.contains("赵六") && shown.contains("制定虫害巡查表"));
		type(zs, R.id.zsmeeting_miaoshu_edit, "每周巡查两次");
		click(zs, R.id.item3);
		assertEquals("提案卡片提交成功", toast().trim());
		returnTo(d, zs);
		String rows = rows(d, R.id.xListView);
		// Saving replaces the record's text rather than adding a second record.
		assertTrue(rows, rows.contains("行动 每周巡查两次") && !rows.contains("制定虫害巡查表"));
	}

	@Test
	public void deleteAProcessingRecord() throws IOException {
		String lisi = session("lisi");
		propose(lisi, "11012", "15", "{\"remark\":\"已通知各村\",\"circleName\":\"技术圈\",\"circleId\":\"13\"}");
		propose(lisi, "11012", "11", "{\"remark\":\"制定虫害巡查表\",\"circleName\":\"技术圈\",\"circleId\":\"13\",\"roleId\":\"27\",\"playerId\":\"4\"}");
		login("lisi");
		MyZhangLiDetailActivity d = open(MyZhangLiDetailActivity.class, inMeeting("11012"));
		// A long press on the record must open its menu and start no screen.
		longPress(shownRow(d, R.id.xListView, "已通知各村"));
		assertNull(shadowOf(d).getNextStartedActivity());
		click(popup(), R.id.delete_cy_but);
		assertTrue(dialog(), dialog().contains("确定删除吗？"));
		confirm();
		assertEquals("卡片删除成功", toast().trim());
		String rows = rows(d, R.id.xListView);
		// Only the chosen record is removed; the other one stays.
		assertTrue(rows, !rows.contains("已通知各村") && rows.contains("制定虫害巡查表"));
	}

	@Test
	public void acceptTheProposals() throws IOException {
		String lisi = session("lisi");
		propose(lisi, "11012", "15", "{\"remark\":\"已通知各村\",\"circleName\":\"技术圈\",\"circleId\":\"13\"}");
		login("lisi");
		MyZhangLiDetailActivity d = open(MyZhangLiDetailActivity.class, inMeeting("11012"));
		click(d, R.id.item5);
		// btn_take_photo is the accept entry of this popup.
		click(popup(), R.id.btn_take_photo);
		assertEquals("已接受提案", toast().trim());
		// After accepting, both the accept button and the processing menu are hidden.
		assertEquals(View.GONE, d.findViewById(R.id.item5).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.zhiliinfo_onclick).getVisibility());
		click(d, R.id.back_image_left);
		Intent back = shadowOf(d).getResultIntent();
		// Backing out hands status "1" and result "0" to the screen that opened the detail.
		assertEquals("1", back.getStringExtra("status"));
		assertEquals("0", back.getStringExtra("result"));
		// the tension's lists show it as accepted
		String tension = send(lisi, "/system/hola/roletension/get/11012", null);
		// The server's JSON for the tension holds the same status and result.
		assertTrue(tension, tension.contains("\"status\":\"1\"") && tension.contains("\"result\":\"0\""));
	}

	@Test
	public void acceptingWithoutProposalsIsRefused() {
		login("lisi");
		MyZhangLiDetailActivity d = open(MyZhangLiDetailActivity.class, inMeeting("11012"));
		click(d, R.id.item5);
		click(popup(), R.id.btn_take_photo);
		// With no records filed, accepting is refused and the accept button stays visible.
		assertEquals("当前张力下没有提案卡片", toast().trim());
		assertEquals(View.VISIBLE, d.findViewById(R.id.item5).getVisibility());
	}

	// ---- helpers ----

	/** The tension's files as the lists hand them on: a picture and a 12 s voice note. */
	private static ArrayList<ZhangLiFileBean> files() {
		ArrayList<ZhangLiFileBean> files = new ArrayList<>();
		// Each row is id, type and duration; the picture has an empty duration, the voice note 12.
		String[][] f = {{"11091", "png", ""}, {"11092", "amr", "12"}};
		for (String[] x : f) {
			ZhangLiFileBean b = new ZhangLiFileBean();
			b.setId(x[0]);
			b.setType(x[1]);
			b.setTimes(x[2]);
			files.add(b);
		}
		return files;
	}

	/** The extras the live meeting screen opens one of the seeded open tensions of its circle with (the tension's role as circlename; no result yet). */
	private static Intent inMeeting(String zlid) {
		// Only 11011 is treated as the governance tension; any other id gets the values of 11012.
		boolean governance = zlid.equals("11011");
		// The cast picks the String overload of putExtra, since a bare null would make the call
		// ambiguous.
		return new Intent().putExtra("content", governance ? "灌溉制度需要明确" : "病虫害预警不及时").putExtra("circlename", governance ? "农技顾问" : "首席链接")
				.putExtra("zhenglitime", governance ? "2024-03-05 10:00:00" : "2024-03-06 09:30:00").putExtra("tensionType", governance ? "1" : "2")
				.putExtra("discoverer", governance ? "赵六" : "李四").putExtra("zlid", zlid).putExtra("circleid", "13")
				.putExtra("showchuli", "showchuli").putExtra("meetingtype", governance ? "11" : "22").putExtra("result", (String) null)
				.putExtra("positionid", "0").putExtra("hasPodomToEnd", "1").putExtra("createuserid", governance ? "4" : "2")
				.putExtra("file", new ArrayList<ZhangLiFileBean>());
	}

	/** Picks an entry of the processing menu. */
	private void choose(int position) {
		// The row at the 0-based position of the popup's list is tapped.
		tap(row(popup().findViewById(R.id.xListView), position));
	}

	/** A processing record of the tension, as the outcome screens send it (optObj the JSON text of {"obj":...}). */
	private void propose(String cookie, String zlid, String optType, String obj) throws IOException {
		JSONObject body = new JSONObject();
		body.put("tensionId", zlid);
		body.put("optType", optType);
		// optObj is sent as a string holding JSON text, not as a nested object, e.g.
		// "{\"obj\":{...}}".
		body.put("optObj", "{\"obj\":" + obj + "}");
		send(cookie, "/system/hola/tensionPropesal", body.toJSONString());
	}
}
