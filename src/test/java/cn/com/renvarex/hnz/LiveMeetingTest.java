/*
 * Drives the governance and tactical meeting screens under Robolectric, logged in as zhangsan, and
 * checks what lists, rows, toasts and dialogs show after each user step. Most tests reach a
 * running meeting of 种植圈 through enter, which adds it via the join-meeting form and opens it from
 * the matching apps list. A second attendee, lisi, is played by the inner Attendee WebSocket
 * client: it joins the same meeting room by id, keeps every message it hears, and posts as her app
 * would. Some server state, such as the project board, is set up directly through send with a
 * session cookie. The @After hook closes lisi's socket.
 */
package cn.com.renvarex.hnz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.com.renvarex.mvc.model.MenberListBean;
import cn.com.renvarex.util.Static;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Governance and tactical meetings, the live meeting. */
public class LiveMeetingTest extends ScreenTestBase {
	private Attendee lisi;

	/**
	 * JUnit runs this after every test, failed ones included, so an open socket never carries into
	 * the next test.
	 */
	@After
	public void lisiHangsUp() {
		if (lisi != null) lisi.close();
	}

	@Test
	public void governanceAndTacticalMeetingLists() {
		// Both meetings are added under one login, so each list has to filter by meeting type and
		// show only its own.
		MainActivity main = addMeeting("治理例会", false, false);
		addMeeting(main, "战术周会", true, false);
		String governance = rows(fromApps(main, "治理会议", GovernanceConference_Activity.class), R.id.xListView);
		// The whole list text is the failure message, so a failing run shows what was actually
		// listed.
		assertTrue(governance, governance.contains("种植圈 治理例会") && governance.contains("进入会议"));
		assertFalse(governance.contains("战术周会"));
		String tactical = rows(fromApps(main, "战术会议", TacticsMeeting_Activity.class), R.id.xListView);
		assertTrue(tactical, tactical.contains("种植圈 战术周会"));
		assertFalse(tactical.contains("治理例会"));
	}

	@Test
	public void startPlannedMeeting() {
		// planned is true, so the row offers 开始会议 rather than 进入会议 until the meeting is started.
		MainActivity main = addMeeting("季度复盘", false, true);
		GovernanceConference_Activity list = fromApps(main, "治理会议", GovernanceConference_Activity.class);
		assertTrue(texts(row(list, R.id.xListView, "季度复盘")).contains("开始会议"));
		click(row(list, R.id.xListView, "季度复盘"), R.id.enter_metting);
		GovernanCecongerDetail_Activity meeting = next(list, GovernanCecongerDetail_Activity.class);
		assertEquals("种植圈-治理", text(meeting, R.id.item_title_text));
		// Once started, the same row switches to 进入会议, which shows that starting turned the
		// planned meeting into a running one.
		returnTo(list, meeting);
		assertTrue(texts(row(list, R.id.xListView, "季度复盘")).contains("进入会议"));
	}

	@Test
	public void deleteMeeting() {
		MainActivity main = addMeeting("季度复盘", false, true);
		GovernanceConference_Activity list = fromApps(main, "治理会议", GovernanceConference_Activity.class);
		click(row(list, R.id.xListView, "季度复盘"), R.id.delete_metting);
		// The delete goes through a confirmation dialog, and the toast and the list are only
		// checked after it is accepted.
		confirm();
		assertEquals(getString(R.string.delete_meetingsuccess_string), toast().trim());
		assertFalse(rows(list, R.id.xListView).contains("季度复盘"));
	}

	@Test
	public void attendeesSeeEachOtherJoinAndATensionChange() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(false);
		// lisi joins with the meeting's own id, so her socket lands in the room zhangsan is
		// already in.
		lisi = new Attendee(meeting.huiyiid);
		// Her join arrives asynchronously over the socket, so the avatar grid is polled rather
		// than read once.
		waitUntil(() -> attendees(meeting).contains("李四"));
		assertTrue(attendees(meeting).contains("张三"));
		// The room has to relay in both directions: lisi must also hear that 张三 is present.
		waitUntil(() -> lisi.heard().contains("张三"));

		// addTension first stores the tension over HTTP and then announces it, and the agenda row
		// has to show her name as its author.
		lisi.addTension("田埂需要加固");
		waitUntil(() -> rows(meeting, R.id.xListView).contains("田埂需要加固"));
		assertTrue(texts(row(meeting, R.id.xListView, "田埂需要加固")).contains("李四"));

		// A message of type 0 that carries her own identity announces that she is leaving, and her
		// avatar must then disappear.
		lisi.say("0", lisi.me);
		waitUntil(() -> !attendees(meeting).contains("李四"));
	}

	@Test
	public void seeAttendeesAndTakeNotes() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(false);
		waitUntil(() -> attendees(meeting).contains("张三"));
		click(meeting, R.id.meeting_chengyuan_image);
		MeetingPeople_Activity people = next(meeting, MeetingPeople_Activity.class);
		// The count is 1 because no Attendee joined in this test.
		assertEquals("参与人(1)", text(people, R.id.item2));
		assertTrue(rows(people, R.id.mListView).contains("张三 (首席链接)"));

		click(meeting, R.id.meeting_biji_image);
		// The notes screen is not driven here; only the launched intent is checked, and it must
		// carry the meeting id under huiyiid.
		Intent notes = shadowOf(meeting).getNextStartedActivity();
		assertEquals(addNoteInfo_Activity.class.getName(), notes.getComponent().getClassName());
		assertEquals(meeting.huiyiid, notes.getStringExtra("huiyiid"));
	}

	@Test
	public void addNewTensionToTheAgenda() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(false);
		lisi = new Attendee(meeting.huiyiid);
		// On a governance meeting, one step forward reaches the agenda, where the + menu lives.
		click(meeting, R.id.next_option_image);
		click(meeting, R.id.meeting_add_select_image);
		// In this popup, btn_check_from_gallery opens the form for a new tension, while
		// btn_take_photo opens the picker of existing ones.
		click(popup(), R.id.btn_check_from_gallery);
		AddZhangLi_Activity add = next(meeting, AddZhangLi_Activity.class);
		type(add, R.id.addzl_content_edit, "仓库漏雨影响种子储存");
		// The role picked is 种植员 with id 22, the same role id that lisi's addTension posts.
		pick(add, R.id.addzl_role_liner, 0, "种植员", "22");
		click(add, R.id.item3);
		returnTo(meeting, add);
		assertTrue(texts(row(meeting, R.id.xListView, "仓库漏雨影响种子储存")).contains("张三"));
		// The backslashes are needed because say serialises messageBody to a string before nesting
		// it, so opttype appears inside the outer message with escaped quotes.
		waitUntil(() -> lisi.heard().contains("\\\"opttype\\\":\\\"1\\\""));
	}

	@Test
	public void pullExistingTensionIntoTheAgenda() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(false);
		click(meeting, R.id.next_option_image);
		click(meeting, R.id.meeting_add_select_image);
		click(popup(), R.id.btn_take_photo);
		MeetingSelectZhangLi_Activity select = next(meeting, MeetingSelectZhangLi_Activity.class);
		// The tension is picked from the seeded list, and item3 confirms the choice.
		tapRow(select, R.id.xListView2, "春播前要统一采购种子");
		click(select, R.id.item3);
		returnTo(meeting, select);
		assertTrue(rows(meeting, R.id.xListView).contains("春播前要统一采购种子"));
	}

	@Test
	public void cancellingTheTensionSearchListsTheTensionsAgain() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(false);
		click(meeting, R.id.next_option_image);
		MeetingSelectZhangLi_Activity select = selectAgain(meeting);
		// Cancelling the search must bring back the full list of the circle's tensions.
		click(select, R.id.cancel_serach_text);
		assertTrue(rows(select, R.id.xListView2).contains("春播前要统一采购种子"));
	}

	@Test
	public void anAgendaTensionWithAVoiceNoteShowsItsPlayButton() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(false);
		click(meeting, R.id.next_option_image);
		MeetingSelectZhangLi_Activity select = selectAgain(meeting);
		// This seeded tension carries a voice note, so its agenda row has to show the play frame
		// and the 5" duration.
		tapRow(select, R.id.xListView2, "灌溉水渠淤塞");
		click(select, R.id.item3);
		returnTo(meeting, select);
		View row = row(meeting, R.id.xListView, "灌溉水渠淤塞");
		assertEquals(View.VISIBLE, row.findViewById(R.id.play_videoitem_fram).getVisibility());
		assertTrue(texts(row), texts(row).contains("5\""));
	}

	@Test
	public void editAndDeleteAnAgendaTension() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(false);
		pullTension(meeting);
		// The long press opens a popup whose update and delete buttons drive the rest of the test.
		longPress(meeting, "春播前要统一采购种子");
		click(popup(), R.id.update_cy_but);
		AddZhangLi_Activity edit = next(meeting, AddZhangLi_Activity.class);
		type(edit, R.id.addzl_content_edit, "春播前统一采购良种");
		click(edit, R.id.item3);
		returnTo(meeting, edit);
		assertTrue(rows(meeting, R.id.xListView).contains("春播前统一采购良种"));

		longPress(meeting, "春播前统一采购良种");
		click(popup(), R.id.delete_cy_but);
		confirm();
		assertFalse(rows(meeting, R.id.xListView).contains("春播前统一采购良种"));
		// The check is repeated after a refresh, so the row has to stay gone once the list is
		// loaded again.
		meeting.onRefresh();
		idle();
		assertFalse(rows(meeting, R.id.xListView).contains("春播前统一采购良种"));
	}

	@Test
	public void tickCheckItemAndIndicator() throws Exception {
		// On a tactical meeting, the first step forward shows the check items (检查项).
		GovernanCecongerDetail_Activity meeting = enter(true);
		click(meeting, R.id.next_option_image);
		assertEquals("检查项", text(meeting, R.id.meeting_titlename_text));
		assertTrue(rows(meeting, R.id.xListView).contains("巡查田间灌溉 种植圈"));
		click(row(meeting, R.id.xListView, "巡查田间灌溉"), R.id.jcx_checkitem_image);
		// The list is refreshed before the tick is checked, so the tick is read from reloaded
		// rows.
		meeting.onRefresh();
		idle();
		assertTicked(row(meeting, R.id.xListView, "巡查田间灌溉"), R.id.jcx_checkitem_image);

		// The second step forward shows the indicators, each row giving its name and value, here
		// 500.
		click(meeting, R.id.next_option_image);
		assertTrue(rows(meeting, R.id.xListView).contains("灌溉用水量 500"));
		click(row(meeting, R.id.xListView, "灌溉用水量"), R.id.zb_checkitem_image);
		meeting.onRefresh();
		idle();
		assertTicked(row(meeting, R.id.xListView, "灌溉用水量"), R.id.zb_checkitem_image);
	}

	@Test
	public void recordProjectHealthStatus() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(true);
		// Three steps forward reach the project list.
		for (int i = 0; i < 3; i++) click(meeting, R.id.next_option_image);
		assertTrue(rows(meeting, R.id.xListView).contains("春耕项目"));
		tapRow(meeting, R.id.xListView, "春耕项目");
		ProjectChange_Activity project = next(meeting, ProjectChange_Activity.class);
		assertEquals("春耕项目", text(project, R.id.item2));
		// Choosing this clock image, then refreshing the meeting, gives a health mark of #FFBC35,
		// as checked at the end.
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
	public void projectsPageCountsTasksToDoAndDoneAndShowsMembers() throws Exception {
		// lisi's project of 种植圈: members 张三 and 王五, three cards in 待处理, one of them moved to 已完成
		String lisi = session("lisi");
		// d takes the first record of the reply; this project belongs to circle 11 and role 21.
		String project = d(send(lisi, "/hola/project", "{title:'育苗项目',status:'1',circleId:'11',roleId:'21'}")).getString("id");
		// Members 1 and 3 are the ids that the avatar grid must list as "1,3".
		send(lisi, "/hola/projectMembers/batchAdd", "{projectId:'" + project + "',members:[{memberId:'1'},{memberId:'3'}]}");
		send(lisi, "/hola/gmProjectGroup", "{projectId:'" + project + "',name:'育苗'}");
		// The board path joins the project id with the group id that the group query returns.
		String board = "/hola/gmProject/" + project + "/gmProjectGroup/" + d(send(lisi, "/hola/gmProject/" + project + "/group", null)).getString("id");
		JSONArray columns = JSON.parseObject(send(lisi, board, null)).getJSONArray("d");
		String[] cards = new String[3];
		for (int i = 0; i < 3; i++) {
			// All three cards go into column 0, the 待处理 column named in the comment above.
			cards[i] = d(send(lisi, "/hola/gmProjectTask", "{columnId:'" + columns.getJSONObject(0).get("id") + "',name:'育苗" + i + "'}")).getString("id");
		}
		// Only the prefix of the move body is kept here; each call appends a card id and closes
		// the object, so that card moves to column 2.
		String toDone = "{columnId:'" + columns.getJSONObject(2).get("id") + "',destId:'',position:'1',sourceId:'";
		send(lisi, "/hola/gmProjectTasks/move", toDone + cards[0] + "'}");

		GovernanCecongerDetail_Activity meeting = enter(true);
		for (int i = 0; i < 3; i++) click(meeting, R.id.next_option_image);
		View row = row(meeting, R.id.xListView, "育苗项目");
		// Of 3 cards, 1 has been moved, so the row must show 2 to do, 1 done and members 1 and 3;
		// the detail screen must show the same.
		assertEquals("2 1 1,3", shown(row, R.id.project_db_text, R.id.project_wc_text, R.id.project_cylist_gridView));
		tap(row);
		ProjectChange_Activity change = next(meeting, ProjectChange_Activity.class);
		assertEquals("2 1 1,3", shown(change.getWindow().getDecorView(), R.id.db_detail_text, R.id.wc_detail_text, R.id.meeting_pro_cy_gridview));

		// A second card moves while the detail screen is open, so after the refresh the counts
		// become 1 to do and 2 done.
		send(lisi, "/hola/gmProjectTasks/move", toDone + cards[1] + "'}");
		returnTo(meeting, change);
		meeting.onRefresh();
		idle();
		assertEquals("1 2 1,3", shown(row(meeting, R.id.xListView, "育苗项目"), R.id.project_db_text, R.id.project_wc_text, R.id.project_cylist_gridView));
	}

	@Test
	public void endMeeting() throws Exception {
		MainActivity main = addMeeting("治理例会", false, false);
		GovernanceConference_Activity list = fromApps(main, "治理会议", GovernanceConference_Activity.class);
		// The list is kept so the test can return to it once the meeting has closed.
		GovernanCecongerDetail_Activity meeting = enter(list);
		lisi = new Attendee(meeting.huiyiid);
		click(meeting, R.id.item3);
		assertTrue(dialog().contains(getString(R.string.makesure_jieshuhuiyi_string)));
		// Here the negative button is the one that ends the meeting, and the test then expects the
		// screen to finish.
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		idle();
		assertTrue(meeting.isFinishing());
		// Unlike opttype, the end notice is a top-level field, so its quotes are not escaped.
		waitUntil(() -> lisi.heard().contains("\"type\":\"-1\""));
		returnTo(list, meeting);
		assertFalse(rows(list, R.id.xListView).contains("治理例会"));
	}

	@Test
	public void meetingEndedByTheHostClosesIt() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(false);
		lisi = new Attendee(meeting.huiyiid);
		waitUntil(() -> attendees(meeting).contains("李四"));
		// lisi sends the end notice herself, and zhangsan's screen has to close and show the
		// meeting-ended toast.
		lisi.say("-1", lisi.me);
		waitUntil(meeting::isFinishing);
		assertEquals(getString(R.string.meeting_jieshu_string), toast().trim());
	}

	@Test
	public void pickingTensionsAndStatusesAsksForWhatIsMissing() throws Exception {
		GovernanCecongerDetail_Activity meeting = enter(true);
		// Four steps forward on a tactical meeting reach the step where existing tensions are
		// picked.
		for (int i = 0; i < 4; i++) click(meeting, R.id.next_option_image);
		MeetingSelectZhangLi_Activity select = selectAgain(meeting);
		click(select, R.id.item3);
		assertEquals(getString(R.string.meetingselect_qzzl_string), toast().trim());

		// One step back returns to the project list.
		click(meeting, R.id.pre_option_image);
		tapRow(meeting, R.id.xListView, "春耕项目");
		ProjectChange_Activity project = next(meeting, ProjectChange_Activity.class);
		project.change_type_edit.setText("育苗晚了一周");
		click(project, R.id.changestate_text);
		// Text without a status is refused first; then a status with text of one space is refused
		// too, so blank text counts as missing.
		assertEquals("请选择状态", toast().trim());
		project.jc_clock_image.performClick();
		project.change_type_edit.setText(" ");
		click(project, R.id.changestate_text);
		assertEquals("请输入状态信息", toast().trim());
	}

	// ---- the way a user gets there ----

	/** Logs in as zhangsan and adds a meeting of 种植圈 through the "join meeting" form. */
	private MainActivity addMeeting(String title, boolean tactical, boolean planned) {
		MainActivity main = login("zhangsan");
		addMeeting(main, title, tactical, planned);
		return main;
	}

	/**
	 * The form order is: the + tab, the join-meeting entry, the add form, circle 种植圈 (id 11), then
	 * the title. tactical ticks the tactical line; planned switches mode and takes the time from
	 * the popup, and item3 submits.
	 */
	private void addMeeting(MainActivity main, String title, boolean tactical, boolean planned) {
		click(main, R.id.main_tab_add);
		tapRow(popup().findViewById(R.id.xListView), getString(R.string.joinmeeting_js_string));
		JoinMeeting_Activity join = next(main, JoinMeeting_Activity.class);
		click(join, R.id.add_meeting_info_text);
		AddMeeting_Activity add = next(join, AddMeeting_Activity.class);
		pick(add, R.id.circle_select_cyliner, 1, "种植圈", "11");
		type(add, R.id.addcy_chezd_edit, title);
		if (tactical) click(add, R.id.addzhangli_zsmeeting_line);
		if (planned) {
			click(add, R.id.addcyqiehuan_image);
			click(add, R.id.circle_selecttime_liner);
			click(popup(), R.id.jihuameeting_selecttime);
		}
		click(add, R.id.item3);
	}

	/** zhangsan enters a running meeting of 种植圈 (tactical or governance) from its list. */
	private GovernanCecongerDetail_Activity enter(boolean tactical) {
		// The title has to match the list that enter(list) then searches by circle name.
		String title = tactical ? "战术周会" : "治理例会";
		MainActivity main = addMeeting(title, tactical, false);
		return enter(tactical ? fromApps(main, "战术会议", TacticsMeeting_Activity.class)
				: fromApps(main, "治理会议", GovernanceConference_Activity.class));
	}

	private GovernanCecongerDetail_Activity enter(Activity list) {
		click(row(list, R.id.xListView, "种植圈"), R.id.enter_metting);
		return next(list, GovernanCecongerDetail_Activity.class);
	}

	/** The agenda's "+" menu: pick existing tensions. */
	private MeetingSelectZhangLi_Activity selectAgain(GovernanCecongerDetail_Activity meeting) {
		click(meeting, R.id.meeting_add_select_image);
		click(popup(), R.id.btn_take_photo);
		return next(meeting, MeetingSelectZhangLi_Activity.class);
	}

	/** Puts the seeded tension of 种植圈 on the agenda and shows the agenda. */
	private void pullTension(GovernanCecongerDetail_Activity meeting) {
		click(meeting, R.id.next_option_image);
		MeetingSelectZhangLi_Activity select = selectAgain(meeting);
		tapRow(select, R.id.xListView2, "春播前要统一采购种子");
		click(select, R.id.item3);
		returnTo(meeting, select);
	}

	/** Long-presses the agenda row that shows the text, as laid out on screen. */
	private void longPress(Activity a, String text) {
		shownRow(a, R.id.xListView, text).performLongClick();
		idle();
	}

	/** lisi in the same meeting on her own phone: a WebSocket client of the meeting room plus her HTTP requests. */
	private final class Attendee extends WebSocketClient {
		/**
		 * onMessage runs on the socket's own thread while the test thread reads through heard(),
		 * which is why a copy-on-write list is used.
		 */
		final List<String> heard = new CopyOnWriteArrayList<>();
		final String meetingId;
		/**
		 * This is lisi's identity: it is sent with type 1 when she joins and with type 0 when she
		 * leaves.
		 */
		final JSONObject me = new JSONObject().fluentPut("id", "2").fluentPut("username", "李四").fluentPut("type", "0")
				.fluentPut("roleId", "").fluentPut("rolename", "种植员");

		Attendee(String meetingId) throws Exception {
			super(new URI(Static.socketurl));
			this.meetingId = meetingId;
			// connectBlocking waits for the handshake, and the assert fails the test at once if
			// the room cannot be reached.
			assertTrue(connectBlocking());
			say("1", me);
		}

		void say(String type, JSONObject body) {
			// messageBody is sent as a JSON string inside the outer message, which is why its
			// inner fields arrive escaped.
			send(new JSONObject().fluentPut("meettingId", meetingId).fluentPut("type", type).fluentPut("messageBody", body.toJSONString())
					.toJSONString());
		}

		String heard() {
			// All messages are joined into one string, so a contains check matches any of them.
			return String.join("\n", heard);
		}

		/** Adds a tension in the meeting as her app does, then tells the room. */
		void addTension(String content) throws Exception {
			// The body is form-encoded: the content is URL-encoded as UTF-8, with role 22 and
			// tensionType 1.
			String form = "content=" + URLEncoder.encode(content, "UTF-8") + "&roleId=22&tensionType=1&meetingId=" + meetingId;
			// The qualifier is needed because WebSocketClient's own send hides the outer send
			// methods inside this class.
			LiveMeetingTest.this.send(session("lisi"), "/system/hola/roletension", form);
			// Type 2 carries the tension with opttype 1, the same marker addNewTensionToTheAgenda
			// waits for.
			say("2", new JSONObject().fluentPut("username", "李四").fluentPut("content", content).fluentPut("opttype", "1"));
		}

		@Override
		public void onMessage(String message) {
			heard.add(message);
		}

		/**
		 * The callbacks are left empty, so a socket error only shows up as a waited-for condition
		 * that is never met.
		 */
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

	private String attendees(GovernanCecongerDetail_Activity meeting) {
		// The attendees are read as the text of the meeting's avatar grid.
		return rows(meeting, R.id.task_project_chengyuan_gridview);
	}

	/** The colour of a project's health mark in the meeting's project list. */
	private static int health(Activity meeting, String project) {
		// The health mark must have a plain colour background; the cast fails if it does not.
		return ((ColorDrawable) row(meeting, R.id.xListView, project).findViewById(R.id.project_changetype_text).getBackground()).getColor();
	}

	/** A project's counts of tasks to do and done and the ids of the members whose avatars it shows. */
	private static String shown(View v, int toDo, int done, int members) {
		AdapterView<?> grid = v.findViewById(members);
		StringBuilder ids = new StringBuilder();
		// Member ids are read from the grid's adapter items and joined with commas, for example
		// "1,3".
		for (int i = 0; i < grid.getAdapter().getCount(); i++) ids.append(i > 0 ? "," : "").append(((MenberListBean) grid.getAdapter().getItem(i)).getMemberId());
		return texts(v.findViewById(toDo)) + texts(v.findViewById(done)) + ids;
	}

	/** The first record of a reply's d. */
	private static JSONObject d(String reply) {
		return JSON.parseObject(reply).getJSONArray("d").getJSONObject(0);
	}

	private static void assertTicked(View row, int id) {
		// The icon counts as ticked when its drawable was created from the pressed check-item
		// resource.
		assertEquals(R.drawable.checkitem_pressed_image, shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId());
	}
}
