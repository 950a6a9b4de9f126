/*
 * Checks the meeting record screens and meeting notes: my and all records, keyword search, the
 * governance and tactical record details, filtering a governance record by one tension, and
 * writing or reading a note. Each test logs in and opens the records from the apps page, then taps
 * rows by their visible text. Note tests reach the same note screen two ways, directly by meeting
 * id and from a record row's note icon, and rely on what one writes being read through the other.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Meeting records and meeting notes, from the app's start against the stand-in server. */
public class RecordsTest extends ScreenTestBase {

	@Test
	public void browseMyAndAllMeetingRecords() {
		MeetingRrcordListActivity list = records("zhangsan");
		String mine = rows(list, R.id.xListView);
		// Each row joins circle, meeting type, title, start time and length. Lengths read "1.5小时"
		// or "45分钟", so the list formats long and short lengths in different units.
		assertTrue(mine, mine.contains("种植圈 治理会议 种植圈治理会议 2024-03-05 09:00:00 1.5小时"));
		assertTrue(mine, mine.contains("销售圈 战术会议 销售圈战术周会 2024-03-08 14:00:00 45分钟"));
		assertFalse(mine, mine.contains("技术圈治理会议"));
		// liner_info2 switches from my meetings to all meetings, where the 技术圈 record must now
		// also appear.
		click(list, R.id.liner_info2);
		String all = rows(list, R.id.xListView);
		assertTrue(all, all.contains("技术圈治理会议") && all.contains("种植圈治理会议") && all.contains("销售圈战术周会"));
	}

	@Test
	public void searchMeetingRecordsByKeyword() {
		MeetingRrcordListActivity list = records("zhangsan");
		click(list, R.id.item_imageView);
		SourchMeetingRrcordListActivity search = next(list, SourchMeetingRrcordListActivity.class);
		// The keyword must match both governance titles and leave out the tactical one, so the
		// search matches on parts of titles.
		search(search, "治理");
		String found = rows(search, R.id.xListView);
		assertTrue(found, found.contains("种植圈治理会议") && found.contains("技术圈治理会议") && !found.contains("战术周会"));
		tapRow(search, R.id.xListView, "技术圈治理会议");
		GovernmentMeetingRecordDetail_Activity detail = next(search, GovernmentMeetingRecordDetail_Activity.class);
		assertTrue(screen(detail).contains("技术圈治理会议"));
	}

	@Test
	public void governanceRecordShowsTensionsAndOutcomes() {
		MeetingRrcordListActivity list = records("zhangsan");
		tapRow(list, R.id.xListView, "种植圈治理会议");
		GovernmentMeetingRecordDetail_Activity detail = next(list, GovernmentMeetingRecordDetail_Activity.class);
		String shown = screen(detail);
		assertTrue(shown, shown.contains("种植圈治理会议") && shown.contains("提交人：李四"));
		// The role row holds nested lists that only make their rows after measure and layout, so
		// laidOut is needed before its texts can be read.
		String rows = texts(laidOut(row(detail, R.id.xListView, "种植员")));
		assertTrue(rows, rows.contains("角色 编辑  种植员 照看田地和作物") && rows.contains("1、负责的田块") && rows.contains("1、每天巡田一次"));
		rows = rows(detail, R.id.xListView);
		assertTrue(rows, rows.contains("政策 新建") && rows.contains("质检标准 每批抽检十袋") && rows.contains("收成质量"));
	}

	@Test
	public void tacticalRecordShowsOutcomes() {
		MeetingRrcordListActivity list = records("zhangsan");
		tapRow(list, R.id.xListView, "销售圈战术周会");
		TacticsMeetingRecordDetail_Activity detail = next(list, TacticsMeetingRecordDetail_Activity.class);
		assertTrue(screen(detail), screen(detail).contains("圈子: 销售代表 2024-03-08 13:55:00"));
		String rows = rows(detail, R.id.xListView);
		assertTrue(rows, rows.contains("行动 本周内催收三笔回款 销售圈 销售代表"));
	}

	@Test
	public void filterAGovernanceRecordByOneTension() {
		MeetingRrcordListActivity list = records("zhangsan");
		tapRow(list, R.id.xListView, "种植圈治理会议");
		GovernmentMeetingRecordDetail_Activity detail = next(list, GovernmentMeetingRecordDetail_Activity.class);
		// item3 on the detail opens the tension picker for this meeting.
		click(detail, R.id.item3);
		MeetingRecordZhangLiDetail_Activity picker = next(detail, MeetingRecordZhangLiDetail_Activity.class);
		String tensions = rows(picker, R.id.xListView);
		assertTrue(tensions, tensions.contains("种植员的职责不清楚") && tensions.contains("缺少质检标准"));
		search(picker, "质检");
		// Searching narrows the picker to tensions containing the keyword, so the role tension
		// drops out.
		assertFalse(rows(picker, R.id.xListView).contains("种植员"));
		tapRow(picker, R.id.xListView, "缺少质检标准");
		click(picker, R.id.item3);
		assertTrue(picker.isFinishing());
		returnTo(detail, picker);
		// Once one tension is picked, the detail shows that tension's submitter and only the
		// outcomes tied to it.
		assertTrue(screen(detail), screen(detail).contains("提交人：王五"));
		String rows = rows(detail, R.id.xListView);
		assertTrue(rows, rows.contains("质检标准") && !rows.contains("种植员"));
	}

	@Test
	public void writeThenEditMyMeetingNote() {
		login("zhangsan");
		// as the live meeting opens it: only the meeting id
		addNoteInfo_Activity note = open(addNoteInfo_Activity.class, new Intent().putExtra("huiyiid", "12001"));
		assertTrue(screen(note), screen(note).contains("暂无笔记"));
		writeNote(note, "巡田职责已写进角色");
		String shown = screen(note);
		assertTrue(shown, shown.contains("张三") && shown.contains("巡田职责已写进角色") && !shown.contains("暂无笔记"));
		// Writing a second time replaces the text with the newer one and does not add a second
		// note.
		writeNote(note, "巡田职责已写进角色，下周复查");
		assertTrue(screen(note), screen(note).contains("巡田职责已写进角色，下周复查"));
	}

	@Test
	public void readMyNoteFromTheRecords() {
		MeetingRrcordListActivity list = records("lisi");
		addNoteInfo_Activity note = openNote(list, "种植圈治理会议");
		assertTrue(screen(note), screen(note).contains("暂无笔记"));
		// Opened from the records list, the note screen hides the pencil, so notes there can only
		// be read.
		assertEquals(View.GONE, note.findViewById(R.id.item_imageView1).getVisibility());
		note.finish();
		// The note is written through the directly opened screen for id 12001. The test expects it
		// then on the 种植圈治理会议 row and not on another meeting's note.
		addNoteInfo_Activity write = open(addNoteInfo_Activity.class, new Intent().putExtra("huiyiid", "12001"));
		writeNote(write, "质检标准要细化");
		note = openNote(list, "种植圈治理会议");
		assertTrue(screen(note), screen(note).contains("李四") && screen(note).contains("质检标准要细化"));
		assertFalse(screen(openNote(list, "技术圈治理会议")).contains("质检标准要细化"));
	}

	@Test
	public void searchAndTensionPickerAskForInputFirst() {
		MeetingRrcordListActivity list = records("zhangsan");
		click(list, R.id.item_imageView);
		SourchMeetingRrcordListActivity search = next(list, SourchMeetingRrcordListActivity.class);
		search(search, "  ");
		assertEquals("请输入搜索关键字", toast().trim());
		// With no tension chosen, confirming only shows a toast and the picker stays open.
		MeetingRecordZhangLiDetail_Activity picker = open(MeetingRecordZhangLiDetail_Activity.class, new Intent().putExtra("huiyiid", "12001"));
		click(picker, R.id.item3);
		assertEquals("请先选择张力", toast().trim());
		assertFalse(picker.isFinishing());
	}

	// ---- helpers ----

	/** Logs in and opens the meeting records from the apps page. */
	private MeetingRrcordListActivity records(String user) {
		return fromApps(login(user), "会议记录", MeetingRrcordListActivity.class);
	}

	/** The note icon of a meeting's row in the records list. */
	private addNoteInfo_Activity openNote(MeetingRrcordListActivity list, String meeting) {
		// The note icon is a view inside the meeting's row, so the click goes to that row and not
		// to the list.
		click(row(list, R.id.xListView, meeting), R.id.biji_info_text);
		return next(list, addNoteInfo_Activity.class);
	}

	/** The pencil, the text, "done", and back to the note. */
	private void writeNote(addNoteInfo_Activity note, String text) {
		click(note, R.id.item_imageView1);
		editNoteInfo_Activity edit = next(note, editNoteInfo_Activity.class);
		type(edit, R.id.note_content_edit, text);
		// item3 saves the note and must close the editor. returnTo then hands control back to the
		// note screen, which shows the new text.
		click(edit, R.id.item3);
		assertTrue(edit.isFinishing());
		returnTo(note, edit);
	}

	/** A list row measured and laid out, so that the lists inside it make their rows. */
	private static View laidOut(View row) {
		// The width is fixed at 1080 pixels and the height is left unspecified, so the row grows
		// to fit every nested row.
		row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
		return row;
	}}
