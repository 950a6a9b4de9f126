/*
 * Tests the project screens end to end: the project list and its status filter, the project form
 * with pickers for status, circle, role, members and end date, the summary with members and
 * milestones, and the column board. Most tests create a fresh project through the form with
 * create, then open its board from the list. They reach the summary from the board, and reach
 * milestones, edits and deletion through the summary's "more" popup. Board checks read a column by
 * scrolling the horizontal RecyclerView to its position and taking its view holder, because only
 * laid-out columns can be read.
 */
package cn.com.renvarex.hnz;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.util.Calendar;

import cn.com.renvarex.wight.KCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Projects: list, board, edit, milestones, from the app's start against the stand-in server. */
public class ProjectsTest extends ScreenTestBase {

	@Test
	public void createAProjectWithStatusCircleRoleAndMember() {
		MyProjectListActivity list = projects("zhangsan");
		create(list, "春耕准备", "进行中", "李四");
		// The form picks the 15th of next month, so the expected date is built the same way.
		// Calendar.add rolls the year over from December, and MONTH is zero-based, so MONTH 10
		// plus one gives 11, printed as "12".
		Calendar due = Calendar.getInstance();
		due.add(Calendar.MONTH, 1);
		String rows = rows(list, R.id.xListView);
		assertTrue(rows, rows.contains("春耕准备 进行中") && rows.contains("种植圈")
				&& rows.contains(String.format("%d-%02d-15 |", due.get(Calendar.YEAR), due.get(Calendar.MONTH) + 1)));
		// the member sees it among their projects too
		assertTrue(rows(projects("lisi"), R.id.xListView).contains("春耕准备"));
	}

	@Test
	public void statusFilterShowsOnlyThatStatus() {
		MyProjectListActivity list = projects("zhangsan");
		create(list, "春耕准备", "进行中");
		create(list, "秋收总结", "已完成");
		// item_imageView2 opens the status popup. Tapping a status reloads the list with only
		// projects in that status.
		click(list, R.id.item_imageView2);
		tapRow(popup().findViewById(R.id.xListView), "已完成");
		String rows = rows(list, R.id.xListView);
		assertTrue(rows, rows.contains("秋收总结") && !rows.contains("春耕准备"));
	}

	@Test
	public void summaryShowsMembersAndMilestones() {
		PanelActivity board = board("春耕准备", "李四");
		milestone(board, "整地");
		ProjectSimpleDetailActivity summary = summary(board);
		String shown = rows(summary, R.id.xListView);
		assertTrue(shown, shown.contains("春耕准备") && shown.contains("种植圈"));
		shownMilestone(summary, "整地");
		// Row 0 of the summary list is the project header, and its people row opens the member
		// list.
		click(row(summary.findViewById(R.id.xListView), 0), R.id.enter_project_propleliner);
		assertTrue(rows(next(summary, CircleChengYuan_Activity.class), R.id.mListView).contains("李四"));
	}

	@Test
	public void editAProjectAndAddAMember() {
		PanelActivity board = board("春耕准备", "李四");
		ProjectSimpleDetailActivity summary = summary(board);
		more(summary, R.id.project_bianjiedit_text);
		ProjectEditActivity form = next(summary, ProjectEditActivity.class);
		assertEquals("春耕准备", text(form, R.id.project_xmname_edit));
		type(form, R.id.project_xmname_edit, "春耕备耕");
		click(form, R.id.project_addchengyuan_liner);
		ProjectSaveCYInfo_Activity chosen = next(form, ProjectSaveCYInfo_Activity.class);
		// The member picked when the project was made is already listed before any is added.
		assertTrue(rows(chosen, R.id.xListView).contains("李四"));
		click(chosen, R.id.item_imageView);
		ProjectChengYuanSelect_Activity people = next(chosen, ProjectChengYuanSelect_Activity.class);
		String offered = rows(people, R.id.xListView);
		// The picker offers only people not yet in the project, so both the current member and the
		// logged-in owner are missing.
		assertTrue(offered, offered.contains("王五") && !offered.contains("李四") && !offered.contains("张三"));
		tapRow(people, R.id.xListView, "王五");
		click(people, R.id.item3);
		// The screens close in order, picker then chosen members, so each result reaches the
		// screen below it before the form saves with item3.
		returnTo(chosen, people);
		returnTo(form, chosen);
		click(form, R.id.item3);
		returnTo(summary, form);
		// The summary title must show the new name right after the form closes, without the
		// project being opened again.
		assertEquals("春耕备耕", text(summary, R.id.item2));
		click(row(summary.findViewById(R.id.xListView), 0), R.id.enter_project_propleliner);
		String members = rows(next(summary, CircleChengYuan_Activity.class), R.id.mListView);
		assertTrue(members, members.contains("李四") && members.contains("王五"));
	}

	@Test
	public void deleteAProjectLeavesTheList() {
		MyProjectListActivity list = projects("zhangsan");
		create(list, "春耕准备", "进行中");
		PanelActivity board = open(list, "春耕准备");
		ProjectSimpleDetailActivity summary = summary(board);
		more(summary, R.id.project_delete_text);
		confirm();
		// After deletion the summary and then the board close in turn. The list must then no
		// longer hold the project.
		returnTo(board, summary);
		returnTo(list, board);
		assertFalse(rows(list, R.id.xListView).contains("春耕准备"));
	}

	@Test
	public void addEditAndDeleteAMilestone() {
		PanelActivity board = board("春耕准备");
		milestone(board, "整地");
		ProjectSimpleDetailActivity summary = summary(board);
		tap(shownMilestone(summary, "整地"));
		AddLiChengBi_Activity form = next(summary, AddLiChengBi_Activity.class);
		assertEquals("整地", text(form, R.id.lichengbei_name_edit));
		type(form, R.id.lichengbei_name_edit, "深翻整地");
		click(form, R.id.item3);
		returnTo(summary, form);
		longPress(shownMilestone(summary, "深翻整地"));
		// A long press must start no activity. Instead it shows the popup whose delete button is
		// used next.
		assertNull(shadowOf(summary).getNextStartedActivity());
		click(popup(), R.id.delete_cy_but);
		confirm();
		returnTo(board, summary);
		// With its only milestone deleted, the board's title falls back to the default title
		// resource string.
		assertEquals(board.getString(R.string.lichengbei_title_string), text(board, R.id.lichengbei_title_text));
	}

	@Test
	public void addATaskToAColumn() {
		PanelActivity board = board("春耕准备");
		milestone(board, "整地");
		assertEquals("整地", text(board, R.id.lichengbei_title_text));
		addTask(board, "买种子");
		// Column 0 is the first column. Its header count goes from zero to "待处理 1" with the new
		// card inside.
		assertTrue(texts(column(board, 0)), texts(column(board, 0)).contains("待处理 1") && texts(column(board, 0)).contains("买种子"));
	}

	@Test
	public void dragACardToAnotherColumn() {
		MyProjectListActivity list = projects("zhangsan");
		create(list, "春耕准备", "进行中");
		PanelActivity board = open(list, "春耕准备");
		milestone(board, "整地");
		addTask(board, "买种子");
		RecyclerView cards = (RecyclerView) column(board, 0).findViewById(R.id.item_group_recycler);
		// The long press starts the drag of the first card, and the MOVE at the board's middle
		// makes it follow the touch.
		cards.getChildAt(0).performLongClick();
		touch(board, MotionEvent.ACTION_MOVE);
		RecyclerView columns = (RecyclerView) board.findViewById(R.id.recyclerView);
		// Scrolling to column 1 puts it under the middle of the screen, so the UP event drops the
		// card there.
		columns.scrollToPosition(1);
		idle();
		touch(board, MotionEvent.ACTION_UP);
		// The board is opened again from the list, so the columns show the saved state and not
		// just the dragged views.
		PanelActivity again = open(list, "春耕准备");
		assertFalse(texts(column(again, 0)).contains("买种子"));
		assertTrue(texts(column(again, 1)), texts(column(again, 1)).contains("进行中 1") && texts(column(again, 1)).contains("买种子"));
	}

	@Test
	public void addRenameAndDeleteAColumn() {
		PanelActivity board = board("春耕准备");
		milestone(board, "整地");
		// The new column entry in column 1's header adds a column there. The edit entry then turns
		// its name into an editable field.
		header(board, 1, R.id.project_lie_xinjian_text);
		header(board, 1, R.id.project_lie_bianji_text);
		EditText name = (EditText) column(board, 1).findViewById(R.id.item_edittask_name);
		name.setText("待采购");
		// The IME done action is how the column name is sent, just as for new task names.
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		// the owner's last column is the "new column" entry
		assertEquals("待处理,待采购,进行中,已完成,新建列", String.join(",", columnNames(board)));
		header(board, 1, R.id.project_lie_delete_text);
		confirm();
		// Deleting column 1 after the confirm removes the renamed column, leaving the default
		// three plus the entry column.
		assertEquals("待处理,进行中,已完成,新建列", String.join(",", columnNames(board)));
	}

	@Test
	public void pinAMilestoneShowsItsBoard() {
		PanelActivity board = board("春耕准备");
		milestone(board, "整地");
		milestone(board, "播种");
		assertEquals("整地", text(board, R.id.lichengbei_title_text));
		click(board, R.id.lichengbei_title_text);
		View row = row(popup().findViewById(R.id.xListView), "播种");
		View pin = row.findViewById(R.id.task_change_image);
		// The pin shows on a milestone that is not the current one. Tapping it makes that
		// milestone the board's title and moves it to the top of the popup list.
		assertEquals(View.VISIBLE, pin.getVisibility());
		pin.performClick();
		idle();
		assertEquals("播种", text(board, R.id.lichengbei_title_text));
		click(board, R.id.lichengbei_title_text);
		assertTrue(rows(popup().findViewById(R.id.xListView)).startsWith("播种"));
	}

	@Test
	public void blankTaskNameAsksForIt() {
		PanelActivity board = board("春耕准备");
		milestone(board, "整地");
		EditText field = (EditText) column(board, 0).findViewById(R.id.item_createtask_name);
		// A name of only spaces counts as empty, so it is refused with the keyword toast and the
		// column count stays below 1.
		field.setText("  ");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		assertEquals(board.getString(R.string.input_guanjiankey_string), toast().trim());
		assertFalse(texts(column(board, 0)), texts(column(board, 0)).contains("待处理 1"));
	}

	// ---- helpers ----

	/** My projects, opened from the circle home's functions ("全部", then "项目"). */
	private MyProjectListActivity projects(String user) {
		// The project list is only reached from this circle's home, through the full function list
		// and then its project entry.
		MainCircleDetail_Activity home = circleHome(user, "禾农合作社");
		tapRow(home, R.id.xListView2, "全部");
		tapRow(home, R.id.xListView2, "项目");
		return next(home, MyProjectListActivity.class);
	}

	/** Creates a project in 种植圈 (role 首席链接) with the status and members picked, and returns to the list. */
	private void create(MyProjectListActivity list, String name, String status, String... members) {
		click(list, R.id.item_imageView);
		ProjectEditActivity form = next(list, ProjectEditActivity.class);
		type(form, R.id.project_xmname_edit, name);
		click(form, R.id.project_xmtype_liner);
		ProjectTypeSelect_Activity states = next(form, ProjectTypeSelect_Activity.class);
		// Each picker returns its choice to the form when it closes, so returnTo must run before
		// the form's next row is clicked.
		tapRow(states, R.id.xListView, status);
		returnTo(form, states);
		click(form, R.id.project_selectcircle_liner);
		CircleSelect_Activity circles = next(form, CircleSelect_Activity.class);
		tapRow(circles, R.id.xListView, "种植圈");
		returnTo(form, circles);
		click(form, R.id.project_selectrole_liner);
		CircleRoleSelect_Activity roles = next(form, CircleRoleSelect_Activity.class);
		tapRow(roles, R.id.xListView, "首席链接");
		returnTo(form, roles);
		// Members are optional. With none given, the picker is skipped and the project has only
		// its creator.
		if (members.length > 0) {
			click(form, R.id.project_addchengyuan_liner);
			ProjectChengYuanSelect_Activity people = next(form, ProjectChengYuanSelect_Activity.class);
			for (String m : members) tapRow(people, R.id.xListView, m);
			click(people, R.id.item3);
			returnTo(form, people);
		}
		// planned end: the 15th of next month, picked in the calendar
		click(form, R.id.project_starttime_image);
		KCalendar calendar = (KCalendar) popup().findViewById(R.id.popupwindow_calendar);
		// nextMonth moves the calendar popup one month ahead, which matches the expected date
		// built in the first test.
		calendar.nextMonth();
		child((ViewGroup) calendar.getChildAt(3), "15").performClick(); // the 15th is in the grid's third week
		// The popup's select button writes the picked date into the form. item3 then saves, and
		// the form must finish for the save to count.
		click(popup(), R.id.jihuameeting_selecttime);
		click(form, R.id.item3);
		assertTrue(form.isFinishing());
		returnTo(list, form);
	}

	/** zhangsan's new project (with these members), its board opened from the list. */
	private PanelActivity board(String project, String... members) {
		MyProjectListActivity list = projects("zhangsan");
		// Every board is made with status 进行中 and the circle and role fixed in create, so tests
		// differ only by name and members.
		create(list, project, "进行中", members);
		return open(list, project);
	}

	private PanelActivity open(MyProjectListActivity list, String project) {
		// Tapping a project row opens its board and not its summary. The summary is one more
		// click, done by summary.
		tapRow(list, R.id.xListView, project);
		return next(list, PanelActivity.class);
	}

	private ProjectSimpleDetailActivity summary(PanelActivity board) {
		click(board, R.id.item_imageView2);
		return next(board, ProjectSimpleDetailActivity.class);
	}

	/** Picks an entry of the summary's "more" menu. */
	private void more(ProjectSimpleDetailActivity summary, int entry) {
		// item_imageView2 on the summary opens the "more" popup, whose entries are given by view
		// id.
		click(summary, R.id.item_imageView2);
		click(popup(), entry);
	}

	/** Adds a milestone from the board's summary ("more", then "new milestone") and goes back to the board. */
	private void milestone(PanelActivity board, String name) {
		ProjectSimpleDetailActivity summary = summary(board);
		more(summary, R.id.project_add_lichengbei_text);
		AddLiChengBi_Activity form = next(summary, AddLiChengBi_Activity.class);
		type(form, R.id.lichengbei_name_edit, name);
		// The description is always filled in as well as the name. After saving, item1 leaves the
		// summary so the board shows the new milestone.
		type(form, R.id.lichengbei_miaoshu_edit, "按计划完成");
		click(form, R.id.item3);
		returnTo(summary, form);
		click(summary, R.id.item1);
		returnTo(board, summary);
	}

	private void addTask(PanelActivity board, String name) {
		EditText field = (EditText) column(board, 0).findViewById(R.id.item_createtask_name);
		field.setText(name);
		// Sending IME done on the first column's create field adds the task, and idle lets the
		// board update before the caller reads it.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
	}

	/** The board's column at this place, scrolled into view. */
	private View column(PanelActivity board, int place) {
		RecyclerView columns = (RecyclerView) board.findViewById(R.id.recyclerView);
		// Off-screen columns have no view holder, so the scroll and idle must come first. Without
		// them findViewHolderForAdapterPosition returns null and this throws.
		columns.scrollToPosition(place);
		idle();
		RecyclerView.ViewHolder holder = columns.findViewHolderForAdapterPosition(place);
		if (holder == null) throw new AssertionError("no column " + place);
		return holder.itemView;
	}

	/** The names over the board's columns, left to right. */
	private String[] columnNames(PanelActivity board) {
		// The adapter count includes the owner's trailing new-column entry, so the names end with
		// it.
		int n = ((RecyclerView) board.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
		String[] names = new String[n];
		// Each index goes through column, which scrolls that column into view before reading its
		// name.
		for (int i = 0; i < n; i++) names[i] = ((TextView) column(board, i).findViewById(R.id.item_group_name)).getText().toString();
		return names;
	}

	/** Taps a column's header and picks an entry of its menu. */
	private void header(PanelActivity board, int place, int entry) {
		column(board, place).findViewById(R.id.topclick_addlie_liner).performClick();
		idle();
		click(popup(), entry);
	}

	/** A touch of the board's middle. */
	private void touch(Activity a, int action) {
		View root = a.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and metaState is 0. The event is recycled after
		// dispatch, and idle lets the board react before the next event.
		MotionEvent e = MotionEvent.obtain(now, now, action, root.getWidth() / 2f, root.getHeight() / 2f, 0);
		a.dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	/** The milestone row on the summary's screen. */
	private View shownMilestone(ProjectSimpleDetailActivity summary, String name) {
		// The milestones sit in an inner list inside the first row of the summary list, so only
		// rows already made there are searched.
		AdapterView<?> list = (AdapterView<?>) ((AdapterView<?>) summary.findViewById(R.id.xListView)).getChildAt(0)
				.findViewById(R.id.xListView_fkzb_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
		}
		throw new AssertionError("no milestone " + name + " on screen");
	}

	/** The child whose texts are the given one. */
	private static View child(ViewGroup parent, String text) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			// The texts are trimmed and compared exactly, so "15" matches the day 15 and not 5 or
			// 25.
			if (texts(parent.getChildAt(i)).trim().equals(text)) return parent.getChildAt(i);
		}
		throw new AssertionError("no " + text + " in " + texts(parent));
	}
}
