/*
 * Walks the task screens from a real login: the work log reached through the profile, the task
 * detail opened from the log or with the extras of a board card, the edit screen with its
 * workload, subtask, member and tag sub-screens, deletion and search. Most changes are checked by
 * reopening a screen afterwards, so they must have reached the server and not only the open view.
 * The private helpers chain in that order: workLog yields the log, fromLog or fromBoard yields the
 * detail, and edit opens the edit screen from a detail. Sub-screens hand their results back
 * through returnTo before the parent is read.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.example.imagedemo.ImagePagerActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tasks: detail, edit, subtasks, tags, work log and search, from the app's start against the stand-in server. */
public class TasksTest extends ScreenTestBase {

	@Test
	public void workLogListsMyTasksByState() {
		TaskLogActivity log = workLog("zhangsan");
		String all = rows(log, R.id.xListView);
		// A log row joins the task number, project, name, due date and workload; the last task
		// named is seeded but must not be in this account's log.
		assertTrue(all, all.contains("#18041 春播项目 翻耕东区地块 2024-04-10 8H") && all.contains("采购玉米种子") && all.contains("收割小麦"));
		assertFalse(all, all.contains("检修播种机"));
		// The state filter popup opens from item_imageView2 and each option is picked by its row
		// text.
		click(log, R.id.item_imageView2);
		tapRow(popup().findViewById(R.id.xListView), "代办");
		String toDo = rows(log, R.id.xListView);
		assertTrue(toDo, toDo.contains("翻耕东区地块") && !toDo.contains("采购玉米种子") && !toDo.contains("收割小麦"));
		click(log, R.id.item_imageView2);
		tapRow(popup().findViewById(R.id.xListView), "进行中");
		String doing = rows(log, R.id.xListView);
		assertTrue(doing, doing.contains("采购玉米种子") && !doing.contains("翻耕东区地块") && !doing.contains("收割小麦"));
		click(log, R.id.item_imageView2);
		tapRow(popup().findViewById(R.id.xListView), "已完成");
		String done = rows(log, R.id.xListView);
		assertTrue(done, done.contains("收割小麦") && !done.contains("采购玉米种子"));
	}

	@Test
	public void taskDetailShowsMembersMilestoneSubtasksTagsAndFiles() {
		// Detail opened from the log, carrying whatever extras the log row passes.
		TeskInfoDetailActivity detail = fromLog(workLog("zhangsan"), "翻耕东区地块");
		assertEquals("翻耕东区地块", text(detail, R.id.task_name_text));
		assertEquals("春播项目", text(detail, R.id.task_project_name));
		assertEquals("整地", text(detail, R.id.lichengbei_title_text));
		assertEquals("2024-04-10", text(detail, R.id.test_project_time));
		assertEquals("8H", text(detail, R.id.test_project_horse));
		assertEquals("用旋耕机翻耕三遍", text(detail, R.id.task_detailinfo_text).trim());
		assertTrue(rows(detail, R.id.task_project_chengyuan_gridview).contains("李四"));
		assertTrue(rows(detail, R.id.task_project_tags_gridview).contains("紧急"));
		assertTrue(rows(detail, R.id.zirenwu_task_list).contains("检查旋耕机"));
		// Opened from the log the edit icon is hidden, whereas the edit helper relies on it for a
		// detail opened with board extras.
		assertEquals(View.GONE, detail.findViewById(R.id.item_imageView).getVisibility());
		tapRow(detail.findViewById(R.id.fujian_task_list), "地块图");
		Intent pager = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		ArrayList<String> urls = pager.getStringArrayListExtra("image_urls");
		// The attachment's picture is passed to the pager as its showFile URL under /hola/affix
		// with the file id.
		assertTrue(urls.toString(), urls.get(0).endsWith("/hola/affix/18071/showFile"));
		click(detail, R.id.enter_project_propleliner);
		String members = rows(next(detail, CircleChengYuan_Activity.class), R.id.mListView);
		assertTrue(members, members.contains("张三") && members.contains("李四"));
	}

	@Test
	public void commentOnATaskAndLikeIt() {
		TaskLogActivity log = workLog("lisi");
		TeskInfoDetailActivity detail = fromLog(log, "翻耕东区地块");
		type(detail, R.id.task_pingluncontent_text, "东区明天下雨");
		click(detail, R.id.pinglun_sendlogo_image);
		// The input is cleared once the comment is sent.
		assertEquals("", text(detail, R.id.task_pingluncontent_text));
		String comments = rows(detail, R.id.xListView2);
		// A comment row shows the author, then the text followed by its like count, here 0.
		assertTrue(comments, comments.contains("李四") && comments.contains("东区明天下雨 0"));
		like(detail);
		assertTrue(rows(detail, R.id.xListView2).contains("东区明天下雨 1"));
		// A fresh detail from the log shows the count too, so the like was stored on the server.
		assertTrue(rows(fromLog(log, "翻耕东区地块"), R.id.xListView2).contains("东区明天下雨 1"));
		like(detail);
		// A second like on the same comment takes it back: 1 becomes 0.
		assertTrue(rows(fromLog(log, "翻耕东区地块"), R.id.xListView2).contains("东区明天下雨 0"));
	}

	@Test
	public void moveATaskToAnotherMilestoneColumn() {
		MainActivity main = login("zhangsan");
		TeskInfoDetailActivity detail = fromBoard("18041");
		click(detail, R.id.test_project_lichengbei);
		View lcb = popup().findViewById(R.id.lcb_taskinfo_list);
		tapRow(lcb, "播种");
		// After moving to the first column the milestone list offers further columns, among them
		// the done column.
		assertTrue(rows(lcb), rows(lcb).contains("已完成"));
		tapRow(lcb, "已完成");
		assertTrue(detail.isFinishing());
		// Picking a column closes the detail with result 122 and hands back positionTastid 2, the
		// board position passed in by fromBoard.
		assertEquals(122, shadowOf(detail).getResultCode());
		assertEquals(2, shadowOf(detail).getResultIntent().getIntExtra("positionTastid", -1));
		// Reopened through the log of the same session to read the stored milestone.
		TeskInfoDetailActivity moved = fromLog(workLog(main), "翻耕东区地块");
		assertEquals("播种", text(moved, R.id.lichengbei_title_text));
	}

	@Test
	public void editATaskAndSave() {
		login("zhangsan");
		TeskInfoDetailActivity detail = fromBoard("18041");
		EditTeskInfoDetailActivity edit = edit(detail);
		assertEquals("翻耕东区地块", text(edit, R.id.task_editname_text));
		// The subtask line counts the one seeded subtask.
		assertEquals("1个子任务", text(edit, R.id.task_zitask_text));
		type(edit, R.id.task_editname_text, "翻耕东区全部地块");
		click(edit, R.id.task_workload_liner);
		TaskUpdateWorkLoad_Activity workload = next(edit, TaskUpdateWorkLoad_Activity.class);
		// The workload screen starts from the seeded "8H": the number without its unit.
		assertEquals("8", text(workload, R.id.gzl_num_input));
		type(workload, R.id.gzl_num_input, "1.5");
		click(workload, R.id.gzl_type_task_liner);
		// Switching the unit to days makes the detail later show the number with D, as 1.5D.
		tapRow(popup().findViewById(R.id.xListView), "天");
		click(workload, R.id.item3);
		// Hands the workload screen's result back to the edit screen before it is read.
		returnTo(edit, workload);
		assertEquals("1.5", text(edit, R.id.task_workload_text));
		click(edit, R.id.test_zitask_liner);
		ProjectZiTask_Activity subtasks = next(edit, ProjectZiTask_Activity.class);
		type(subtasks, R.id.task_addzitask_text, "准备柴油");
		((EditText) subtasks.findViewById(R.id.task_addzitask_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		// The back key leaves the subtask screen carrying its count for the edit screen.
		subtasks.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		returnTo(edit, subtasks);
		// One seeded subtask plus the one just added gives 2.
		assertEquals("2个子任务", text(edit, R.id.task_zitask_text));
		click(edit, R.id.jiezitime_taskedit_liner);
		click(popup(), R.id.jihuameeting_selecttime);
		String today = text(edit, R.id.task_jiezidate_text);
		// The calendar popup confirms a date other than the seeded due date.
		assertFalse(today.equals("2024-04-10"));
		click(edit, R.id.item3);
		// Saving closes the edit screen with result 121.
		assertEquals(121, shadowOf(edit).getResultCode());
		returnTo(detail, edit);
		assertEquals("翻耕东区全部地块", text(detail, R.id.task_name_text));
		assertEquals("1.5D", text(detail, R.id.test_project_horse));
		// The detail shows the picked date in the form DateUtil.getTimeDelsfm gives the edit
		// screen's text.
		assertEquals(cn.com.renvarex.util.DateUtil.getTimeDelsfm(today), text(detail, R.id.test_project_time));
		// After an edit, backing out of the detail still reports 122 with the board position, so
		// the board can refresh that card.
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(122, shadowOf(detail).getResultCode());
		assertEquals(2, shadowOf(detail).getResultIntent().getIntExtra("positionTastid", -1));
	}

	@Test
	public void savingATaskKeepsItsWorkloadUnitAndItsEmptyDescription() {
		login("zhangsan");
		TeskInfoDetailActivity detail = fromBoard("18042");
		EditTeskInfoDetailActivity edit = edit(detail);
		// Task 18042 has an empty description; saving unchanged must keep it empty and keep the
		// workload unit, shown as 2D.
		assertEquals("", text(edit, R.id.task_detailinfo_edit));
		click(edit, R.id.item3);
		returnTo(detail, edit);
		// The unit survives the save: the workload still reads 2D.
		assertEquals("2D", text(detail, R.id.test_project_horse));
		assertEquals("", text(edit(detail), R.id.task_detailinfo_edit));
	}

	@Test
	public void pickAndRemoveTaskMembers() {
		login("zhangsan");
		TeskInfoDetailActivity detail = fromBoard("18041");
		EditTeskInfoDetailActivity edit = edit(detail);
		click(edit, R.id.enter_select_cyimage);
		ProjectCircleChengYuan_Activity people = next(edit, ProjectCircleChengYuan_Activity.class);
		assertTrue(rows(people, R.id.mListView).contains("李四 种植员"));
		// The visible mark shows the picker knows the task's current members.
		assertEquals(View.VISIBLE, row(people.findViewById(R.id.mListView), "李四").findViewById(R.id.task_cy_bzimage).getVisibility());
		tapRow(people.findViewById(R.id.mListView), "李四");
		// Tapping a member already on the task leaves the picker open; tapping a new one returns
		// to the edit screen.
		assertFalse(people.isFinishing());
		tapRow(people.findViewById(R.id.mListView), "王五");
		returnTo(edit, people);
		assertTrue(rows(edit, R.id.task_project_chengyuan_gridview).contains("王五"));
		// Each member cell has its own delete area; the removal waits on the confirm dialog.
		click(row(edit.findViewById(R.id.task_project_chengyuan_gridview), "李四"), R.id.delete_people_liner);
		confirm();
		String members = rows(edit, R.id.task_project_chengyuan_gridview);
		assertTrue(members, members.contains("张三") && members.contains("王五") && !members.contains("李四"));
		click(edit, R.id.item1);
		returnTo(detail, edit);
		click(detail, R.id.enter_project_propleliner);
		members = rows(next(detail, CircleChengYuan_Activity.class), R.id.mListView);
		assertTrue(members, members.contains("王五") && !members.contains("李四"));
	}

	@Test
	public void addAndRemoveSubtasks() {
		login("zhangsan");
		TeskInfoDetailActivity detail = fromBoard("18041");
		click(detail, R.id.item_imageView2);
		click(popup(), R.id.project_add_lichengbei_text);
		ProjectZiTask_Activity subtasks = next(detail, ProjectZiTask_Activity.class);
		assertTrue(rows(subtasks, R.id.mListView).contains("检查旋耕机"));
		type(subtasks, R.id.task_addzitask_text, "准备柴油");
		((EditText) subtasks.findViewById(R.id.task_addzitask_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		assertTrue(rows(subtasks, R.id.mListView).contains("准备柴油"));
		subtasks.onRefresh();
		idle();
		String listed = rows(subtasks, R.id.mListView);
		// indexOf equal to lastIndexOf means the added subtask appears exactly once after the
		// refresh reloads the list.
		assertEquals(listed, listed.indexOf("准备柴油"), listed.lastIndexOf("准备柴油"));
		click(row(subtasks.findViewById(R.id.mListView), "检查旋耕机"), R.id.delete_zitask_iamge);
		assertFalse(rows(subtasks, R.id.mListView).contains("检查旋耕机"));
		click(subtasks, R.id.item1);
		// Starting from one subtask, adding one and deleting one leaves 1 (1 + 1 - 1), returned as
		// the "numner" extra.
		assertEquals("1", shadowOf(subtasks).getResultIntent().getStringExtra("numner"));
		returnTo(detail, subtasks);
		String shown = rows(detail, R.id.zirenwu_task_list);
		assertTrue(shown, shown.contains("准备柴油") && !shown.contains("检查旋耕机"));
	}

	@Test
	public void pickCreateAndRemoveTaskTags() {
		login("zhangsan");
		TeskInfoDetailActivity detail = fromBoard("18041");
		EditTeskInfoDetailActivity edit = edit(detail);
		click(edit, R.id.project_task_tags_text);
		ProjectTaskTags_Activity tags = next(edit, ProjectTaskTags_Activity.class);
		String shown = rows(tags, R.id.mListView);
		// The picker lists only tags the task does not have yet, so the seeded tag is missing.
		assertTrue(shown, shown.contains("农机") && !shown.contains("紧急"));
		tapRow(tags.findViewById(R.id.mListView), "农机");
		returnTo(edit, tags);
		assertTrue(rows(edit, R.id.task_project_tags_gridview).contains("农机"));
		click(edit, R.id.project_task_tags_text);
		tags = next(edit, ProjectTaskTags_Activity.class);
		type(tags, R.id.task_addzitask_text, "有机");
		click(tags, R.id.addnewtags_info_liner);
		View form = popup();
		// Picks the fourth entry of the new-tag form's grid before creating the typed tag.
		row(form.findViewById(R.id.task_project_tags_gridview), 3).performClick();
		click(form, R.id.tags_addinfo_text);
		returnTo(edit, tags);
		// Tapping a tag already on the task asks for confirmation and removes it once confirmed.
		row(edit.findViewById(R.id.task_project_tags_gridview), "紧急").performClick();
		confirm();
		String now = rows(edit, R.id.task_project_tags_gridview);
		assertTrue(now, now.contains("农机") && now.contains("有机") && !now.contains("紧急"));
		click(edit, R.id.item1);
		returnTo(detail, edit);
		assertTrue(rows(detail, R.id.task_project_tags_gridview).contains("有机"));
	}

	@Test
	public void deleteATaskAfterConfirming() {
		MainActivity main = login("zhangsan");
		TeskInfoDetailActivity detail = fromBoard("18041");
		EditTeskInfoDetailActivity edit = edit(detail);
		click(edit, R.id.topclick_deletetask_liner);
		assertTrue(dialog(), dialog().contains("确定删除吗？"));
		confirm();
		// Deleting closes the edit screen with result 1, which in turn finishes the detail.
		assertEquals(1, shadowOf(edit).getResultCode());
		returnTo(detail, edit);
		assertTrue(detail.isFinishing());
		// The log of the same session no longer lists the deleted task.
		assertFalse(rows(workLog(main), R.id.xListView).contains("翻耕东区地块"));
	}

	@Test
	public void searchMyTasksByKeywordAndProject() {
		TaskLogActivity log = workLog("zhangsan");
		click(log, R.id.circlerole_search);
		TaskSearchActivity search = next(log, TaskSearchActivity.class);
		search(search, "种子");
		String found = rows(search, R.id.xListView);
		assertTrue(found, found.contains("采购玉米种子") && !found.contains("翻耕东区地块"));
		// a task's number as the list shows it is searched as typed: no name holds it
		search(search, "#18041");
		assertFalse(rows(search, R.id.xListView).contains("翻耕东区地块"));
		// Clears the keyword so the following project filter alone decides the results.
		type(search, R.id.circlerole_search, "");
		click(search, R.id.task_log_search_liner);
		tapRow(popup().findViewById(R.id.xListView), "秋收项目");
		found = rows(search, R.id.xListView);
		assertTrue(found, found.contains("收割小麦") && !found.contains("采购玉米种子"));
		tapRow(search.findViewById(R.id.xListView), "收割小麦");
		TeskInfoDetailActivity detail = next(search, TeskInfoDetailActivity.class);
		// Project, milestone and name are read from the detail opened by the search result.
		assertEquals("秋收项目 收割 收割小麦", text(detail, R.id.task_project_name) + " " + text(detail, R.id.lichengbei_title_text)
				+ " " + text(detail, R.id.task_name_text));
	}

	@Test
	public void workLogAndSearchLoadTheNextPage() throws IOException {
		String cookie = session("zhangsan");
		// Creates 11 tasks in column 18031 and adds member 1 to each, taking the new task id from
		// the first object of the reply's "d" array.
		for (int i = 1; i <= 11; i++) {
			String reply = send(cookie, "/hola/gmProjectTask", "columnId=18031&name=巡田" + i);
			send(cookie, "/hola/gmProjectTask/" + JSON.parseObject(reply).getJSONArray("d").getJSONObject(0).getString("id") + "/addMember/1", null);
		}
		TaskLogActivity log = workLog("zhangsan");
		// With 11 extra tasks the last one lies beyond the first page of the log.
		assertFalse(rows(log, R.id.xListView).contains("巡田11"));
		// A click on the list footer loads the next page, which must add the missing task.
		click(log, R.id.xlistview_footer_content);
		assertTrue(rows(log, R.id.xListView), rows(log, R.id.xListView).contains("巡田11"));

		click(log, R.id.circlerole_search);
		TaskSearchActivity search = next(log, TaskSearchActivity.class);
		search(search, "巡田");
		// The search pages the same way: its first page lacks the task until the footer loads
		// more.
		assertFalse(rows(search, R.id.xListView).contains("巡田11"));
		click(search, R.id.xlistview_footer_content);
		assertTrue(rows(search, R.id.xListView), rows(search, R.id.xListView).contains("巡田11"));
	}

	@Test
	public void anEmptyCommentIsNotSent() {
		TeskInfoDetailActivity detail = fromLog(workLog("zhangsan"), "翻耕东区地块");
		click(detail, R.id.pinglun_sendlogo_image);
		assertEquals(detail.getString(R.string.task_seanplxxinfo_string), toast().trim());
		// The refused comment leaves the comment list empty.
		assertEquals("", rows(detail, R.id.xListView2));
	}

	// ---- helpers ----

	/** The work log as the user opens it: my page, my profile, work log. */
	private TaskLogActivity workLog(String user) {
		return workLog(login(user));
	}

	private TaskLogActivity workLog(MainActivity main) {
		// The profile opens from the main_mine_people entry of the my page.
		PeopleInfo_Activity people = mine(main, R.id.main_mine_people, PeopleInfo_Activity.class);
		click(people, R.id.people_worklog);
		return next(people, TaskLogActivity.class);
	}

	private TeskInfoDetailActivity fromLog(TaskLogActivity log, String task) {
		// Picks the log row holding the task's name.
		tapRow(log.findViewById(R.id.xListView), task);
		return next(log, TeskInfoDetailActivity.class);
	}

	/** The detail with the extras a task card of the project board (PanelActivity) passes. */
	private TeskInfoDetailActivity fromBoard(String task) {
		// Board cards carry the task id, project name and id, milestone title and position;
		// positionTastid 2 is what later comes back in the result intent.
		return open(TeskInfoDetailActivity.class, new Intent().putExtra("taskid", task).putExtra("projectname", "春播项目")
				.putExtra("projectid", "18001").putExtra("lichengbeititle", "整地").putExtra("positionTastid", 2));
	}

	private EditTeskInfoDetailActivity edit(TeskInfoDetailActivity detail) {
		// The edit icon of the detail starts the edit screen.
		click(detail, R.id.item_imageView);
		return next(detail, EditTeskInfoDetailActivity.class);
	}

	/** Taps the like of the first comment. */
	private void like(TeskInfoDetailActivity detail) {
		// Row 0 is the newest comment in these tests, the only one present when it is liked.
		click(row(detail.findViewById(R.id.xListView2), 0), R.id.taskpl_dianzan_liner);
	}
}
