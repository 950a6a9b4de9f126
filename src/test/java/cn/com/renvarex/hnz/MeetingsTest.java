/*
 * Covers meeting scheduling (joining, creating and deleting meetings, a circle's meetings, and
 * plan meetings) by driving the screens after a login. joinMeeting and planMeetings open the two
 * entry screens, addPlannedMeeting and addPlanMeeting fill in their forms, and pickCircle checks
 * that the circle picker was the screen launched. Some tests post meetings directly through send
 * with a session cookie before opening a screen. Speech input is supplied through the
 * SpeechRecognizer.PHRASE_PROPERTY system property, which the @After hook clears.
 */
package cn.com.renvarex.hnz;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.cloud.SpeechRecognizer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meeting scheduling: join, create, delete, circle meetings, plan meetings. */
public class MeetingsTest extends ScreenTestBase {

	@After
	public void noPhrase() {
		// Clearing the property keeps one test's spoken phrase out of the next test.
		System.clearProperty(SpeechRecognizer.PHRASE_PROPERTY);
	}

	@Test
	public void createMeetingWithSpokenTitleShowsInJoinList() {
		JoinMeeting_Activity join = joinMeeting("zhangsan");
		click(join, R.id.add_meeting_info_text);
		AddMeeting_Activity add = next(join, AddMeeting_Activity.class);
		pickCircle(add, R.id.circle_select_cyliner, "种植圈", "11");
		click(add, R.id.addzhangli_zsmeeting_line);
		type(add, R.id.addcy_chezd_edit, "讨论");
		// Shrinking the root layout is what makes the microphone row visible, as the next assert
		// checks.
		keyboard(add);
		// The recogniser returns this phrase, which is appended to the typed 讨论 to give 讨论春耕计划.
		System.setProperty(SpeechRecognizer.PHRASE_PROPERTY, "春耕计划");
		View mic = add.findViewById(R.id.btn_shibie);
		assertEquals(View.VISIBLE, ((View) mic.getParent()).getVisibility());
		// A press followed by a release on the microphone runs one recognition.
		touch(mic, MotionEvent.ACTION_DOWN);
		touch(mic, MotionEvent.ACTION_UP);
		assertEquals("讨论春耕计划", text(add, R.id.addcy_chezd_edit));

		click(add, R.id.item3);
		assertEquals("提交成功", toast().trim());
		returnTo(join, add);
		String list = rows(join, R.id.xListView);
		assertTrue(list, list.contains("种植圈 讨论春耕计划"));
		assertTrue(list, list.contains("进入会议"));
	}

	@Test
	public void startPlannedMeetingOpensIt() {
		JoinMeeting_Activity join = joinMeeting("zhangsan");
		addPlannedMeeting(join, "季度复盘");
		assertTrue(rows(join, R.id.xListView).contains("开始会议"));

		click(row(join.findViewById(R.id.xListView), 0), R.id.enter_metting);
		Intent started = shadowOf(join).getNextStartedActivity();
		assertEquals(GovernanCecongerDetail_Activity.class.getName(), started.getComponent().getClassName());
		assertEquals("季度复盘", started.getStringExtra("title"));
		assertEquals("11", started.getStringExtra("meetingtype"));
		// the meeting runs now: everyone of the circle may enter it
		JoinMeeting_Activity again = joinMeeting("lisi");
		assertTrue(rows(again, R.id.xListView).contains("季度复盘"));
		assertTrue(rows(again, R.id.xListView).contains("进入会议"));
	}

	@Test
	public void deleteMeeting() {
		JoinMeeting_Activity join = joinMeeting("zhangsan");
		addPlannedMeeting(join, "季度复盘");
		click(row(join.findViewById(R.id.xListView), 0), R.id.delete_metting);
		confirm();
		assertEquals("会议删除成功", toast().trim());
		assertFalse(rows(join, R.id.xListView).contains("季度复盘"));
		// A freshly opened join screen confirms the delete also holds after the list is loaded
		// again.
		assertFalse(rows(joinMeeting("zhangsan"), R.id.xListView).contains("季度复盘"));
	}

	@Test
	public void moreThanFiveMeetingsShowAllOnceExpanded() throws IOException {
		String cookie = session("zhangsan");
		// Six meetings are posted straight to the server, one more than the collapsed list shows.
		for (int i = 1; i <= 6; i++) {
			send(cookie, "/system/hola/meeting", "title=例会" + i + "&type=0&circleId=11&flag=0");
		}
		JoinMeeting_Activity join = joinMeeting("zhangsan");
		assertFalse(rows(join, R.id.xListView).contains("例会6"));
		assertEquals(View.VISIBLE, join.findViewById(R.id.zhankai_shousou_liner).getVisibility());
		click(join, R.id.zhankai_shousou_liner);
		// laid out, the list shows the sixth meeting too
		shownRow(join, R.id.xListView, "例会6");
		click(join, R.id.zhankai_shousou_liner);
		assertFalse(rows(join, R.id.xListView).contains("例会6"));
		// Collapsing again hides the sixth meeting while the fifth still shows.
		shownRow(join, R.id.xListView, "例会5");
	}

	@Test
	public void aMeetingEndedFromTheListLeavesIt() throws IOException {
		send(session("zhangsan"), "/system/hola/meeting", "title=周例会&type=0&circleId=11&flag=0");
		JoinMeeting_Activity join = joinMeeting("zhangsan");
		click(row(join, R.id.xListView, "周例会"), R.id.enter_metting);
		GovernanCecongerDetail_Activity meeting = next(join, GovernanCecongerDetail_Activity.class);
		click(meeting, R.id.item3);
		// The negative button ends the meeting, and the list then drops it.
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		idle();
		assertTrue(meeting.isFinishing());
		returnTo(join, meeting);
		assertFalse(rows(join, R.id.xListView).contains("周例会"));
	}

	@Test
	public void circleMeetingsOngoingAndEnded() {
		JoinMeeting_Activity join = joinMeeting("zhangsan");
		addPlannedMeeting(join, "季度复盘");
		Intent intent = new Intent().putExtra("name", "种植圈").putExtra("id", "11");
		MainCircleDetail_Activity circle = open(MainCircleDetail_Activity.class, intent);
		// The fifth entry (index 4) of the circle detail menu opens the circle's meetings.
		tapRow(circle, R.id.xListView2, 4);
		CircleMeeting_Activity meetings = next(circle, CircleMeeting_Activity.class);
		assertTrue(rows(meetings, R.id.xListView).contains("种植圈 治理会议 季度复盘"));

		// liner_info2 switches the list to ended meetings, where the meeting just planned must not
		// appear.
		click(meetings, R.id.liner_info2);
		assertFalse(rows(meetings, R.id.xListView).contains("季度复盘"));
	}

	@Test
	public void createPlanMeetingFromAppsPage() {
		PlanMeetingListActivity list = planMeetings();
		addPlanMeeting(list, "周例会");
		String shown = rows(list, R.id.xListView);
		assertTrue(shown, shown.contains("周例会 治理会议"));
		assertTrue(shown, shown.contains("种植圈"));
		assertTrue(shown, shown.contains("每周"));
	}

	@Test
	public void editPlanMeeting() {
		PlanMeetingListActivity list = planMeetings();
		addPlanMeeting(list, "周例会");
		tapRow(list, R.id.xListView, 1);
		AddPlanMeeting_Activity edit = next(list, AddPlanMeeting_Activity.class);
		assertEquals("周例会", text(edit, R.id.jcx_inputkey_edit));
		assertEquals("种植圈", text(edit, R.id.jcx_selectquanzi_text));
		type(edit, R.id.jcx_inputkey_edit, "双周例会");
		click(edit, R.id.circle_select_cyliner);
		// The second type entry becomes 战术会议, while addPlanMeeting's first entry gives 治理会议.
		tapRow(edit, R.id.xListView, 1);
		click(edit, R.id.item3);
		returnTo(list, edit);
		String shown = rows(list, R.id.xListView);
		assertTrue(shown, shown.contains("双周例会 战术会议"));
		assertFalse(shown, shown.contains("周例会 治理会议"));
	}

	@Test
	public void deletePlanMeeting() {
		PlanMeetingListActivity list = planMeetings();
		addPlanMeeting(list, "周例会");
		tapRow(list, R.id.xListView, 1);
		AddPlanMeeting_Activity edit = next(list, AddPlanMeeting_Activity.class);
		click(edit, R.id.topclick_deletemeeting_liner);
		confirm();
		returnTo(list, edit);
		assertFalse(rows(list, R.id.xListView).contains("周例会"));
	}

	@Test
	public void formsAskForTheCircleFirst() {
		JoinMeeting_Activity join = joinMeeting("zhangsan");
		click(join, R.id.add_meeting_info_text);
		AddMeeting_Activity add = next(join, AddMeeting_Activity.class);
		type(add, R.id.addcy_chezd_edit, "讨论");
		click(add, R.id.item3);
		assertEquals("请先选择圈子", toast().trim());

		PlanMeetingListActivity list = planMeetings();
		click(list, R.id.item_imageView);
		AddPlanMeeting_Activity plan = next(list, AddPlanMeeting_Activity.class);
		click(plan, R.id.jianchaxiang_js_liner);
		assertEquals(getString(R.string.jcx_selcircleinfo_string), toast().trim());
		click(plan, R.id.item3);
		assertEquals(getString(R.string.task_planmeetinghyzt_string), toast().trim());
	}

	// ---- the way a user gets there ----

	/** Logs in and opens "join meeting" from the "+" popup of the home screen. */
	private JoinMeeting_Activity joinMeeting(String user) {
		MainActivity main = login(user);
		click(main, R.id.main_tab_add);
		tapRow(popup().findViewById(R.id.xListView), getString(R.string.joinmeeting_js_string));
		return next(main, JoinMeeting_Activity.class);
	}

	/** Logs in and opens the plan meetings from the apps page. */
	private PlanMeetingListActivity planMeetings() {
		return fromApps(login("zhangsan"), getString(R.string.task_planmeetinginfo_string), PlanMeetingListActivity.class);
	}

	/** A core-motion meeting of 种植圈 planned for now, added through AddMeeting_Activity. */
	private void addPlannedMeeting(JoinMeeting_Activity join, String title) {
		click(join, R.id.add_meeting_info_text);
		AddMeeting_Activity add = next(join, AddMeeting_Activity.class);
		pickCircle(add, R.id.circle_select_cyliner, "种植圈", "11");
		type(add, R.id.addcy_chezd_edit, title);
		click(add, R.id.addcyqiehuan_image);
		click(add, R.id.circle_selecttime_liner);
		click(popup(), R.id.jihuameeting_selecttime);
		click(add, R.id.item3);
		returnTo(join, add);
	}

	/** A governance plan meeting of 种植圈, weekly, starting now, added through AddPlanMeeting_Activity. */
	private void addPlanMeeting(PlanMeetingListActivity list, String title) {
		click(list, R.id.item_imageView);
		AddPlanMeeting_Activity add = next(list, AddPlanMeeting_Activity.class);
		type(add, R.id.jcx_inputkey_edit, title);
		type(add, R.id.zhibiao_inputkey_edit, "会议室");
		pickCircle(add, R.id.jianchaxiang_qz_liner, "种植圈", "11");
		click(add, R.id.circle_select_cyliner);
		tapRow(add, R.id.xListView, 0);
		click(add, R.id.meetingtime_liner);
		click(popup(), R.id.jihuameeting_selecttime);
		click(add, R.id.jianchaxiang_pl_liner);
		PlanMeetingPinLu_Activity pinlu = next(add, PlanMeetingPinLu_Activity.class);
		// Frequency entry 2 is the one shown as 每周, as the assert below confirms.
		tapRow(pinlu, R.id.xListView, 2);
		returnTo(add, pinlu);
		assertEquals("每周", text(add, R.id.jcx_selectpinlv_text));
		click(add, R.id.circle_select_cyliner2);
		tapRow(add, R.id.xListView2, 0);
		click(add, R.id.item3);
		returnTo(list, add);
	}

	/**
	 * Opens the circle picker from the given row and hands back what it returns for
	 * a tapped circle: result 1 with its name and id.
	 */
	private void pickCircle(Activity form, int rowId, String circle, String id) {
		// pick returns the launched intent, and it must target the circle picker.
		assertEquals(CircleSelect_Activity.class.getName(), pick(form, rowId, 1, circle, id).getComponent().getClassName());
	}

	// ---- helpers ----

	/** The soft keyboard opens: the window's content shrinks by half (until the next layout pass). */
	private void keyboard(Activity a) {
		View root = a.findViewById(R.id.root_layout);
		int bottom = a.getWindowManager().getDefaultDisplay().getHeight();
		// The root is laid out at full height first, so the second layout is a real shrink; for a
		// 1920-pixel display it goes from 1920 to 960.
		root.layout(0, 0, root.getWidth(), bottom);
		root.layout(0, 0, root.getWidth(), bottom / 2);
	}

	private void touch(View v, int action) {
		long now = SystemClock.uptimeMillis();
		// A single event at (1,1) with no modifier keys is sent, and idle then lets the views'
		// handlers run before the next step.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
		idle();
	}
}
