package cn.com.renvarex.hnz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import cn.com.renvarex.util.Static;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Governance and tactical meetings, the live meeting (issue 13). */
public class LiveMeetingTest extends ScreenTestBase {
	private Attendee lisi;

	@After
	public void lisiHangsUp() {
		if (lisi != null) lisi.close();
	}

	@Test
	public void governanceAndTacticalMeetingLists() {
		MainActivity main = addMeeting("治理例会", false, false);
		addMeeting(main, "战术周会", true, false);
		String governance = rows(meetings(main, "治理会议", GovernanceConference_Activity.class), R.id.xListView);
		assertTrue(governance, governance.contains("种植圈 治理例会") && governance.contains("进入会议"));
		assertFalse(governance.contains("战术周会"));
		String tactical = rows(meetings(main, "战术会议", TacticsMeeting_Activity.class), R.id.xListView);
		assertTrue(tactical, tactical.contains("种植圈 战术周会"));
		assertFalse(tactical.contains("治理例会"));
	}

	@Test
	public void startPlannedMeeting() {
		MainActivity main = addMeeting("季度复盘", false, true);
		GovernanceConference_Activity list = meetings(main, "治理会议", GovernanceConference_Activity.class);
		assertTrue(texts(row(list, "季度复盘")).contains("开始会议"));
		tap(row(list, "季度复盘"), R.id.enter_metting);
		GovernanCecongerDetail_Activity meeting = next(list, GovernanCecongerDetail_Activity.class);
		assertEquals("种植圈-治理", text(meeting, R.id.item_title_text));
		returnTo(list, meeting);
		assertTrue(texts(row(list, "季度复盘")).contains("进入会议"));
	}

	@Test
	public void deleteMeeting() {
		MainActivity main = addMeeting("季度复盘", false, true);
		GovernanceConference_Activity list = meetings(main, "治理会议", GovernanceConference_Activity.class);
		tap(row(list, "季度复盘"), R.id.delete_metting);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		idle();
		assertEquals(getString(R.string.delete_meetingsuccess_string), toast().trim());
		assertFalse(rows(list, R.id.xListView).contains("季度复盘"));
	}

	@Test
	public void attendeesSeeEachOtherJoinAndATensionChange() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(false);
		lisi = new Attendee(meeting.huiyiid);
		waitUntil(() -> attendees(meeting).contains("李四"));
		assertTrue(attendees(meeting).contains("张三"));
		waitUntil(() -> lisi.heard().contains("张三"));

		lisi.addTension("田埂需要加固");
		waitUntil(() -> rows(meeting, R.id.xListView).contains("田埂需要加固"));
		assertTrue(texts(row(meeting, R.id.xListView, "田埂需要加固")).contains("李四"));

		lisi.say("0", lisi.me);
		waitUntil(() -> !attendees(meeting).contains("李四"));
	}

	@Test
	public void seeAttendeesAndTakeNotes() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(false);
		waitUntil(() -> attendees(meeting).contains("张三"));
		click(meeting, R.id.meeting_chengyuan_image);
		MeetingPeople_Activity people = next(meeting, MeetingPeople_Activity.class);
		assertEquals("参与人(1)", text(people, R.id.item2));
		assertTrue(rows(people, R.id.mListView).contains("张三 (首席链接)"));

		click(meeting, R.id.meeting_biji_image);
		Intent notes = shadowOf(meeting).getNextStartedActivity();
		assertEquals(addNoteInfo_Activity.class.getName(), notes.getComponent().getClassName());
		assertEquals(meeting.huiyiid, notes.getStringExtra("huiyiid"));
	}

	@Test
	public void addNewTensionToTheAgenda() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(false);
		lisi = new Attendee(meeting.huiyiid);
		click(meeting, R.id.next_option_image);
		click(meeting, R.id.meeting_add_select_image);
		tap(popup(), R.id.btn_check_from_gallery);
		AddZhangLi_Activity add = next(meeting, AddZhangLi_Activity.class);
		type(add, R.id.addzl_content_edit, "仓库漏雨影响种子储存");
		click(add, R.id.addzl_role_liner);
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 0, new Intent().putExtra("name", "种植员").putExtra("id", "22"));
		click(add, R.id.item3);
		returnTo(meeting, add);
		assertTrue(texts(row(meeting, R.id.xListView, "仓库漏雨影响种子储存")).contains("张三"));
		waitUntil(() -> lisi.heard().contains("\\\"opttype\\\":\\\"1\\\""));
	}

	@Test
	public void pullExistingTensionIntoTheAgenda() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(false);
		click(meeting, R.id.next_option_image);
		click(meeting, R.id.meeting_add_select_image);
		tap(popup(), R.id.btn_take_photo);
		MeetingSelectZhangLi_Activity select = next(meeting, MeetingSelectZhangLi_Activity.class);
		tap(row(select, R.id.xListView2, "春播前要统一采购种子"), 0);
		click(select, R.id.item3);
		returnTo(meeting, select);
		assertTrue(rows(meeting, R.id.xListView).contains("春播前要统一采购种子"));
	}

	@Test
	public void editAndDeleteAnAgendaTension() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(false);
		pullTension(meeting);
		longPress(meeting, "春播前要统一采购种子");
		tap(popup(), R.id.update_cy_but);
		AddZhangLi_Activity edit = next(meeting, AddZhangLi_Activity.class);
		type(edit, R.id.addzl_content_edit, "春播前统一采购良种");
		click(edit, R.id.item3);
		returnTo(meeting, edit);
		assertTrue(rows(meeting, R.id.xListView).contains("春播前统一采购良种"));

		longPress(meeting, "春播前统一采购良种");
		tap(popup(), R.id.delete_cy_but);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		idle();
		assertFalse(rows(meeting, R.id.xListView).contains("春播前统一采购良种"));
		meeting.onRefresh();
		idle();
		assertFalse(rows(meeting, R.id.xListView).contains("春播前统一采购良种"));
	}

	@Test
	public void tickCheckItemAndIndicator() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(true);
		click(meeting, R.id.next_option_image);
		assertEquals("检查项", text(meeting, R.id.meeting_titlename_text));
		assertTrue(rows(meeting, R.id.xListView).contains("巡查田间灌溉 种植圈"));
		tap(row(meeting, R.id.xListView, "巡查田间灌溉"), R.id.jcx_checkitem_image);
		meeting.onRefresh();
		idle();
		assertTicked(row(meeting, R.id.xListView, "巡查田间灌溉"), R.id.jcx_checkitem_image);

		click(meeting, R.id.next_option_image);
		assertTrue(rows(meeting, R.id.xListView).contains("灌溉用水量 500"));
		tap(row(meeting, R.id.xListView, "灌溉用水量"), R.id.zb_checkitem_image);
		meeting.onRefresh();
		idle();
		assertTicked(row(meeting, R.id.xListView, "灌溉用水量"), R.id.zb_checkitem_image);
	}

	@Test
	public void recordProjectHealthStatus() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(true);
		for (int i = 0; i < 3; i++) click(meeting, R.id.next_option_image);
		assertTrue(rows(meeting, R.id.xListView).contains("春耕项目"));
		tap(row(meeting, R.id.xListView, "春耕项目"), 0);
		ProjectChange_Activity project = next(meeting, ProjectChange_Activity.class);
		assertEquals("春耕项目", text(project, R.id.item2));
		project.yb_clock_image.performClick();
		project.change_type_edit.setText("育苗晚了一周");
		click(project, R.id.changestate_text);
		assertTrue(texts(row(project, R.id.xListView, "张三")).contains("育苗晚了一周"));
		assertTrue(project.change_time_text.getText().toString().startsWith("状态更新 - "));

		returnTo(meeting, project);
		meeting.onRefresh();
		idle();
		assertEquals(Color.parseColor("#FFBC35"), health(meeting, "春耕项目"));
	}

	@Test
	public void endMeeting() throws Exception {
		MainActivity main = addMeeting("治理例会", false, false);
		GovernanceConference_Activity list = meetings(main, "治理会议", GovernanceConference_Activity.class);
		GovernanCecongerDetail_Activity meeting = enter(list);
		lisi = new Attendee(meeting.huiyiid);
		click(meeting, R.id.item3);
		assertTrue(dialog().contains(getString(R.string.makesure_jieshuhuiyi_string)));
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		idle();
		assertTrue(meeting.isFinishing());
		waitUntil(() -> lisi.heard().contains("\"type\":\"-1\""));
		returnTo(list, meeting);
		assertFalse(rows(list, R.id.xListView).contains("治理例会"));
	}

	@Test
	public void meetingEndedByTheHostClosesIt() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(false);
		lisi = new Attendee(meeting.huiyiid);
		waitUntil(() -> attendees(meeting).contains("李四"));
		lisi.say("-1", lisi.me);
		waitUntil(meeting::isFinishing);
		assertEquals(getString(R.string.meeting_jieshu_string), toast().trim());
	}

	@Test
	public void pickingTensionsAndStatusesAsksForWhatIsMissing() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(true);
		for (int i = 0; i < 4; i++) click(meeting, R.id.next_option_image);
		MeetingSelectZhangLi_Activity select = selectAgain(meeting);
		click(select, R.id.item3);
		assertEquals(getString(R.string.meetingselect_qzzl_string), toast().trim());

		click(meeting, R.id.pre_option_image);
		tap(row(meeting, R.id.xListView, "春耕项目"), 0);
		ProjectChange_Activity project = next(meeting, ProjectChange_Activity.class);
		project.change_type_edit.setText("育苗晚了一周");
		click(project, R.id.changestate_text);
		assertEquals("请选择状态", toast().trim());
		project.jc_clock_image.performClick();
		project.change_type_edit.setText(" ");
		click(project, R.id.changestate_text);
		assertEquals("请输入状态信息", toast().trim());
	}

	// ---- the way a user gets there ----

	/** Logs in as zhangsan and adds a meeting of 种植圈 through the "join meeting" form (issue 10's screens). */
	private MainActivity addMeeting(String title, boolean tactical, boolean planned) {
		MainActivity main = login("zhangsan");
		addMeeting(main, title, tactical, planned);
		return main;
	}

	private void addMeeting(MainActivity main, String title, boolean tactical, boolean planned) {
		click(main, R.id.main_tab_add);
		clickText(popup(), getString(R.string.joinmeeting_js_string));
		JoinMeeting_Activity join = next(main, JoinMeeting_Activity.class);
		click(join, R.id.add_meeting_info_text);
		AddMeeting_Activity add = next(join, AddMeeting_Activity.class);
		click(add, R.id.circle_select_cyliner);
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 1, new Intent().putExtra("name", "种植圈").putExtra("id", "11"));
		type(add, R.id.addcy_chezd_edit, title);
		if (tactical) click(add, R.id.addzhangli_zsmeeting_line);
		if (planned) {
			click(add, R.id.addcyqiehuan_image);
			click(add, R.id.circle_selecttime_liner);
			tap(popup(), R.id.jihuameeting_selecttime);
		}
		click(add, R.id.item3);
	}

	/** The governance or tactical meetings, opened from the apps page. */
	private <T extends Activity> T meetings(MainActivity main, String name, Class<T> screen) {
		click(main, R.id.main_tab_yingyong);
		Activity apps = next(main, MainYingYongModel_Activity.class);
		clickText(apps.getWindow().getDecorView(), name);
		return next(apps, screen);
	}

	/** zhangsan enters a running meeting of 种植圈 (tactical or governance) from its list. */
	private GovernanCecongerDetail_Activity enter(boolean tactical) {
		String title = tactical ? "战术周会" : "治理例会";
		MainActivity main = addMeeting(title, tactical, false);
		return enter(tactical ? meetings(main, "战术会议", TacticsMeeting_Activity.class)
				: meetings(main, "治理会议", GovernanceConference_Activity.class));
	}

	private GovernanCecongerDetail_Activity enter(Activity list) {
		tap(row(list, R.id.xListView, "种植圈"), R.id.enter_metting);
		return next(list, GovernanCecongerDetail_Activity.class);
	}

	/** The agenda's "+" menu: pick existing tensions. */
	private MeetingSelectZhangLi_Activity selectAgain(GovernanCecongerDetail_Activity meeting) {
		click(meeting, R.id.meeting_add_select_image);
		tap(popup(), R.id.btn_take_photo);
		return next(meeting, MeetingSelectZhangLi_Activity.class);
	}

	/** Puts the seeded tension of 种植圈 on the agenda and shows the agenda. */
	private void pullTension(GovernanCecongerDetail_Activity meeting) {
		click(meeting, R.id.next_option_image);
		MeetingSelectZhangLi_Activity select = selectAgain(meeting);
		tap(row(select, R.id.xListView2, "春播前要统一采购种子"), 0);
		click(select, R.id.item3);
		returnTo(meeting, select);
	}

	/** Long-presses the agenda row that shows the text, as laid out on screen. */
	private void longPress(Activity a, String text) {
		ListView list = a.findViewById(R.id.xListView);
		list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) list.getChildAt(i).performLongClick();
		}
		idle();
	}

	/** lisi in the same meeting on her own phone: a WebSocket client of the meeting room plus her HTTP requests. */
	private final class Attendee extends WebSocketClient {
		final List<String> heard = new CopyOnWriteArrayList<>();
		final String meetingId;
		final JSONObject me = new JSONObject().fluentPut("id", "2").fluentPut("username", "李四").fluentPut("type", "0")
				.fluentPut("roleId", "").fluentPut("rolename", "种植员");

		Attendee(String meetingId) throws Exception {
			super(new URI(Static.socketurl));
			this.meetingId = meetingId;
			assertTrue(connectBlocking());
			say("1", me);
		}

		void say(String type, JSONObject body) {
			send(new JSONObject().fluentPut("meettingId", meetingId).fluentPut("type", type).fluentPut("messageBody", body.toJSONString())
					.toJSONString());
		}

		String heard() {
			return String.join("\n", heard);
		}

		/** Adds a tension in the meeting as her app does, then tells the room. */
		void addTension(String content) throws Exception {
			String cookie = post("/uuap/app/login_do", "username=lisi&password=123456", null).getHeaderField("Set-Cookie");
			String form = "content=" + URLEncoder.encode(content, "UTF-8") + "&roleId=22&tensionType=1&meetingId=" + meetingId;
			assertEquals(200, post("/system/hola/roletension", form, cookie.split(";")[0]).getResponseCode());
			say("2", new JSONObject().fluentPut("username", "李四").fluentPut("content", content).fluentPut("opttype", "1"));
		}

		private HttpURLConnection post(String path, String form, String cookie) throws Exception {
			HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
			http.setRequestMethod("POST");
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if (cookie != null) http.setRequestProperty("Cookie", cookie);
			try (OutputStream out = http.getOutputStream()) {
				out.write(form.getBytes(UTF_8));
			}
			http.getResponseCode();
			return http;
		}

		@Override
		public void onMessage(String message) {
			heard.add(message);
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
		}

		@Override
		public void onError(Exception e) {
		}
	}

	// ---- helpers ----

	/** Lets the main thread take what the meeting WebSocket delivers until the condition holds. */
	private void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private String attendees(GovernanCecongerDetail_Activity meeting) {
		return rows(meeting, R.id.task_project_chengyuan_gridview);
	}

	/** The colour of a project's health mark in the meeting's project list. */
	private static int health(Activity meeting, String project) {
		return ((ColorDrawable) row(meeting, R.id.xListView, project).findViewById(R.id.project_changetype_text).getBackground()).getColor();
	}

	private static void assertTicked(View row, int id) {
		assertEquals(R.drawable.checkitem_pressed_image, shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId());
	}

	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The row of a list (as its adapter makes it) that shows the text. */
	private static View row(Activity a, int listId, String text) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) return row;
		}
		throw new AssertionError("no row " + text);
	}

	private static View row(Activity a, String text) {
		return row(a, R.id.xListView, text);
	}

	/** Taps the view with the id inside the root (0: the root itself). */
	private void tap(View root, int id) {
		View v = id == 0 ? root : root.findViewById(id);
		assertTrue(v != null);
		v.performClick();
		idle();
	}

	/** Taps the shown text (the nearest view that takes clicks). */
	private void clickText(View root, String text) {
		View v = find(root, text);
		assertTrue("no " + text, v != null);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
		idle();
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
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
