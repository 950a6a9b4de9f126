/*
 * Tests feedback that users give each other on the roles they hold, and invitations to give it:
 * give posts entries straight to the feedback endpoint under a chosen user's session, and the
 * lists are then opened from the apps page or the user's own page and their rows checked. Scores
 * travel as 0 to 100 and show divided by ten, so 80 appears as 8.0, and as stars out of five, so
 * 60 gives three. The form tests walk the real person picker, answer the role picker directly
 * through pick, and set ratings with rate; stars times two give the shown score.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback and feedback invitations, from the app's start against the stand-in server. */
public class FeedbackTest extends ScreenTestBase {

	@Test
	public void allFeedbackShowsEveryonesEntries() throws IOException {
		// Evaluatee and role ids go as strings: person 3 on role 23 shows as 王五 and 质检员, person 4
		// on role 27 as 赵六 and 农技顾问.
		give("lisi", "3", "23", 80, "检查很仔细");
		give("wangwu", "4", "27", 60, "");
		String rows = rows(fromApps(login("zhangsan"), "全部反馈", AllFeedBackListActivity.class), R.id.xListView);
		// A score of 80 is shown as 8.0 分, and an empty suggestion is shown with the placeholder
		// text.
		assertTrue(rows, rows.contains("李四 对王五担任的质检员角色进行了反馈") && rows.contains("检查很仔细") && rows.contains("8.0分"));
		assertTrue(rows, rows.contains("王五 对赵六担任的农技顾问角色进行了反馈") && rows.contains("暂无内容"));
	}

	@Test
	public void feedbackIGaveListsOnlyMine() throws IOException {
		give("zhangsan", "2", "22", 80, "浇水及时");
		give("lisi", "3", "23", 60, "");
		// The given-by-me list keeps only entries zhangsan sent, so lisi's feedback on 王五 is
		// absent.
		String rows = rows(fromApps(login("zhangsan"), "给他反馈", GiveTaFeedBackListActivity.class), R.id.xListView);
		assertTrue(rows, rows.contains("对李四担任的种植员角色进行了反馈") && rows.contains("浇水及时"));
		assertFalse(rows, rows.contains("王五"));
	}

	@Test
	public void feedbackIReceivedOpensFromMyPage() throws IOException {
		// Person 1 on role 20 is zhangsan as 首席链接, so this entry shows on zhangsan's received
		// list; the one about person 3 does not.
		give("lisi", "1", "20", 100, "分配很公平");
		give("lisi", "3", "23", 60, "");
		String rows = rows(mine(login("zhangsan"), R.id.main_mine_feedback, MyFeedBackListActivity.class), R.id.xListView);
		assertTrue(rows, rows.contains("李四") && rows.contains("对我担任的首席链接角色的反馈") && rows.contains("分配很公平"));
		assertFalse(rows, rows.contains("王五"));
	}

	@Test
	public void normScoresOfFeedbackIReceivedShowOnFiveStars() throws IOException {
		give("lisi", "1", "20", 60, "");
		MyFeedBackListActivity list = mine(login("zhangsan"), R.id.main_mine_feedback, MyFeedBackListActivity.class);
		View norms = row(list, R.id.xListView, "李四").findViewById(R.id.xListView_fkzb_list);
		// Row 0 of the entry's inner norm list holds the one norm give sends.
		RatingBar stars = row(norms, 0).findViewById(R.id.e_ratingbar2);
		assertEquals(5, stars.getNumStars());
		// The norm score of 60 out of 100 becomes 3 of 5 stars.
		assertEquals(3f, stars.getRating(), 0.01f);
	}

	@Test
	public void giveFeedbackOnAPersonsRole() {
		GiveTaFeedBackListActivity list = fromApps(login("zhangsan"), "给他反馈", GiveTaFeedBackListActivity.class);
		click(list, R.id.item_imageView);
		GiveTaFeedback_Activity form = next(list, GiveTaFeedback_Activity.class);
		click(form, R.id.feedback_select_fkrliner);
		CircleChengYuanSelect_Activity people = next(form, CircleChengYuanSelect_Activity.class);
		tapRow(people, R.id.xListView, "李四");
		returnTo(form, people);
		assertEquals("李四", form.fk_select_fkrtext.getText().toString());
		// the role picker answers with result 0, the role's name and id
		Intent roles = pick(form, R.id.fk_select_jsliner, 0, "种植员", "22");
		assertEquals("geitafeedback", roles.getStringExtra("actionselect"));
		assertEquals("2", roles.getStringExtra("feedbackpeoinfo"));
		// Ratings 4, 4 and 3 average about 3.67 stars, which times two rounds to the 7.3 shown in
		// the list.
		rate(form, 4, 4, 3);
		type(form, R.id.clrole_rolemubiao_edit, "按时完成播种");
		click(form, R.id.item3);
		assertEquals("反馈成功", toast().trim());
		assertTrue(form.isFinishing());
		returnTo(list, form);
		String rows = rows(list, R.id.xListView);
		assertTrue(rows, rows.contains("对李四担任的种植员角色进行了反馈") && rows.contains("按时完成播种") && rows.contains("7.3分"));
	}

	@Test
	public void summaryOfAPersonOnARole() throws IOException {
		// Two people rate lisi on role 22 with 80 and 60; the third entry is on role 26 and stays
		// out of this summary.
		give("zhangsan", "2", "22", 80, "");
		give("wangwu", "2", "22", 60, "");
		give("wangwu", "2", "26", 20, "");
		GiveTaFeedBackListActivity list = fromApps(login("zhangsan"), "给他反馈", GiveTaFeedBackListActivity.class);
		click(row(list, R.id.xListView, "李四"), R.id.feedback_zhfk_image);
		ZhongHeFeedback_Activity sum = next(list, ZhongHeFeedback_Activity.class);
		String shown = screen(sum);
		// The mean of 80 and 60 is 70, shown as 7.0, from two evaluators.
		assertTrue(shown, shown.contains("李四 种植员 7.0 2人参与评价"));
		// 80 counts as four stars and 60 as three, so each gets 50.00% and the other levels 0.00%.
		assertTrue(shown, shown.contains("5星 0.00% 4星 50.00% 3星 50.00% 2星 0.00% 1星 0.00%"));
		// With no feedback period set, the summary takes all entries.
		assertTrue(shown, shown.contains("未设置反馈周期，默认取全部数据"));
	}

	@Test
	public void deleteAFeedbackEntry() throws IOException {
		give("zhangsan", "2", "22", 80, "第一条");
		give("zhangsan", "3", "23", 60, "第二条");
		GiveTaFeedBackListActivity list = fromApps(login("zhangsan"), "给他反馈", GiveTaFeedBackListActivity.class);
		// Each row has its own delete image, and the confirmation dialog comes before any removal.
		click(row(list, R.id.xListView, "第一条"), R.id.feedback_delete_image);
		assertTrue(dialog(), dialog().contains("确定删除吗？"));
		confirm();
		String rows = rows(list, R.id.xListView);
		assertTrue(rows, rows.contains("第二条") && !rows.contains("第一条"));
		// A refresh reloads the list from the server, so the deleted entry must be gone there as
		// well.
		list.onRefresh();
		idle();
		assertFalse(rows(list, R.id.xListView).contains("第一条"));
	}

	@Test
	public void myInvitationsShowWhetherFeedbackCame() throws IOException {
		// The invitation is sent directly: role 20 of zhangsan, inviting persons 2 and 3, ids
		// joined by a comma.
		send(session("zhangsan"), "/hola/inviteFeedback/commitInviteFeedback", "inviteRoleId=20&invitedIds=2,3");
		give("lisi", "1", "20", 80, "");
		String rows = rows(fromApps(login("zhangsan"), "邀请反馈", YaoQingFeedback_Activity.class), R.id.xListView);
		// Only lisi has answered on role 20, so that invitation shows as answered and 王五's as
		// still waiting.
		assertTrue(rows, rows.contains("已反馈") && rows.contains("邀请李四对我担任的首席链接角色的反馈"));
		assertTrue(rows, rows.contains("未反馈") && rows.contains("邀请王五对我担任的首席链接角色的反馈"));
	}

	@Test
	public void inviteAPersonToGiveFeedbackOnMyRole() {
		YaoQingFeedback_Activity list = fromApps(login("zhangsan"), "邀请反馈", YaoQingFeedback_Activity.class);
		click(list, R.id.item_imageView);
		AddYaoQing_XD_Activity add = next(list, AddYaoQing_XD_Activity.class);
		click(add, R.id.feedback_yaoqingren_liner);
		YaoQingFeedBackSelectCY_Activity people = next(add, YaoQingFeedBackSelectCY_Activity.class);
		tapRow(people, R.id.xListView, "赵六");
		// item3 confirms the person picker's multiple choice and returns it to the form.
		click(people, R.id.item3);
		returnTo(add, people);
		// the role picker answers with result 0, the role's name and id
		Intent roles = pick(add, R.id.feedback_yaoqingrole_liner, 0, "销售代表", "25");
		assertEquals("yaoqingfeedback", roles.getStringExtra("actionselect"));
		click(add, R.id.item3);
		// With a person and a role set, submitting closes the form, and the new invitation shows
		// as not yet answered.
		assertTrue(add.isFinishing());
		returnTo(list, add);
		String rows = rows(list, R.id.xListView);
		assertTrue(rows, rows.contains("未反馈") && rows.contains("邀请赵六对我担任的销售代表角色的反馈"));
	}

	@Test
	public void pickPersonsToInviteWithSearch() {
		login("zhangsan");
		AddYaoQing_XD_Activity add = open(AddYaoQing_XD_Activity.class, new Intent());
		click(add, R.id.feedback_yaoqingren_liner);
		YaoQingFeedBackSelectCY_Activity people = next(add, YaoQingFeedBackSelectCY_Activity.class);
		String all = rows(people, R.id.xListView);
		// The picker lists the other members and leaves out the user who is logged in.
		assertTrue(all, all.contains("李四") && all.contains("王五") && all.contains("赵六") && !all.contains("张三"));
		click(people, R.id.item3);
		// Confirming with nothing picked shows a prompt instead of returning.
		assertEquals("请先选择成员", toast().trim());
		// Searching 王 keeps only names containing it, so 李四 is hidden until the search is cleared.
		type(people, R.id.circlerole_search, "王");
		idle();
		String found = rows(people, R.id.xListView);
		assertTrue(found, found.contains("王五") && !found.contains("李四"));
		tapRow(people, R.id.xListView, "王五");
		type(people, R.id.circlerole_search, "");
		idle();
		tapRow(people, R.id.xListView, "李四");
		click(people, R.id.item3);
		returnTo(add, people);
		// 王五 was picked first, but the returned text is 李四,王五: the names follow list order, not
		// tap order, joined by a comma.
		assertEquals("李四,王五", add.feedback_yaoqingren_text.getText().toString());
	}

	@Test
	public void personsPickedBeforeASearchStayPicked() {
		login("zhangsan");
		AddYaoQing_XD_Activity add = open(AddYaoQing_XD_Activity.class, new Intent());
		click(add, R.id.feedback_yaoqingren_liner);
		YaoQingFeedBackSelectCY_Activity people = next(add, YaoQingFeedBackSelectCY_Activity.class);
		tapRow(people, R.id.xListView, "李四");
		type(people, R.id.circlerole_search, "王");
		idle();
		// A pick made before a search stays picked after the list is filtered and another person
		// is chosen.
		tapRow(people, R.id.xListView, "王五");
		click(people, R.id.item3);
		returnTo(add, people);
		assertEquals("李四,王五", add.feedback_yaoqingren_text.getText().toString());
	}

	@Test
	public void feedbackFormChecksPersonRoleAndEveryNorm() {
		GiveTaFeedBackListActivity list = fromApps(login("zhangsan"), "给他反馈", GiveTaFeedBackListActivity.class);
		click(list, R.id.item_imageView);
		GiveTaFeedback_Activity form = next(list, GiveTaFeedback_Activity.class);
		click(form, R.id.fk_select_jsliner);
		// The role picker refuses to open before the person to rate is chosen.
		assertEquals("请先选择反馈人", toast().trim());
		click(form, R.id.item3);
		// Submitting checks the person first, then the role, then every norm, showing one prompt
		// per missing step.
		assertEquals("请选择被反馈人", toast().trim());
		pick(form, R.id.feedback_select_fkrliner, 1, "李四", "2");
		click(form, R.id.item3);
		assertEquals("请选择反馈角色", toast().trim());
		pick(form, R.id.fk_select_jsliner, 0, "种植员", "22");
		// Only two norms are rated, so the rest stay unrated and the norm prompt appears with the
		// form still open.
		rate(form, 4, 5);
		click(form, R.id.item3);
		assertEquals("还有未评价的指标", toast().trim());
		assertFalse(form.isFinishing());
	}

	// ---- helpers ----

	/** Gives each norm row of the form the stars. */
	private static void rate(GiveTaFeedback_Activity form, int... stars) {
		// Ratings go to the form's norm rows in order; rows beyond the values given stay unrated.
		LinearLayout norms = form.findViewById(R.id.add_layout);
		for (int i = 0; i < stars.length; i++) ((RatingBar) norms.getChildAt(i).findViewById(R.id.e_ratingbar)).setRating(stars[i]);
	}

	/** Feedback from one user to a person on a role, as the feedback form sends it (score 0-100). */
	private void give(String from, String evaluatee, String roleId, int score, String suggestion) throws IOException {
		// Values are joined into the JSON as is, so arguments must contain no double quote or
		// backslash; the single norm carries the same score as the overall evaluation.
		String json = "{\"evaluatee\":\"" + evaluatee + "\",\"roleId\":\"" + roleId + "\",\"evaluation\":\"" + score
				+ "\",\"suggestion\":\"" + suggestion + "\",\"type\":\"0\",\"norms\":[{\"name\":\"履行角色职责\",\"score\":\"" + score + "\"}]}";
		// session opens a session for the sender, so the entry is recorded as given by that user.
		send(session(from), "/hola/feedbackEvaluate/commitFeedback", json);
	}
}
