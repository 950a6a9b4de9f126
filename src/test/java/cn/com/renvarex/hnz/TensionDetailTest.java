package cn.com.renvarex.hnz;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.imagedemo.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.com.renvarex.mvc.model.ZhangLiFileBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tension detail and its outcomes (issue 11), from the app's start against the stand-in server. */
public class TensionDetailTest extends ScreenTestBase {

	@Test
	public void readATensionWithItsAttachments() {
		login("zhangsan");
		// as the all-tensions list opens it
		Intent in = new Intent().putExtra("content", "灌溉制度需要明确").putExtra("description", "<p>旱季时各块田的浇水顺序没人定</p>")
				.putExtra("circlename", "技术圈").putExtra("zhenglitime", "2024-03-05 10:00:00").putExtra("tensionType", "1")
				.putExtra("discoverer", "赵六").putExtra("createuserid", "4").putExtra("zlid", "11011").putExtra("circleid", "13")
				.putExtra("file", files());
		MyZhangLiDetailActivity d = open(MyZhangLiDetailActivity.class, in);
		String shown = screen(d);
		assertTrue(shown, shown.contains("灌溉制度需要明确") && shown.contains("赵六 农技顾问 03-05 10:00:00")
				&& shown.contains("旱季时各块田的浇水顺序没人定") && shown.contains("12\""));
		click(d, R.id.myzhangli_query);
		Intent pager = shadowOf(d).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(server.baseUrl() + "/manager/affix/11091/showFile", pager.getStringArrayListExtra("image_urls").get(0));
	}

	@Test
	public void shareInformationOnATacticalTension() {
		login("lisi");
		MyZhangLiDetailActivity d = open(MyZhangLiDetailActivity.class, inMeeting("11012"));
		click(d, R.id.zhiliinfo_onclick);
		tap(popupList(), 3);
		ShareRecord_Activity share = next(d, ShareRecord_Activity.class);
		type(share, R.id.userdetail_text, "已通知各村植保员");
		click(share, R.id.item3);
		assertEquals("分享成功", toast().trim());
		backTo(d, share);
		String rows = rows(d, R.id.xListView);
		assertTrue(rows, rows.contains("分享 已通知各村植保员") && rows.contains("技术圈"));
	}

	// ---- helpers ----

	/** The tension's files as the lists hand them on: a picture and a 12 s voice note. */
	private static ArrayList<ZhangLiFileBean> files() {
		ArrayList<ZhangLiFileBean> files = new ArrayList<>();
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

	/** The extras the live meeting screen opens one of the seeded (unprocessed) tensions of its circle with. */
	private static Intent inMeeting(String zlid) {
		boolean governance = zlid.equals("11011");
		return new Intent().putExtra("content", governance ? "灌溉制度需要明确" : "病虫害预警不及时").putExtra("circlename", "技术圈")
				.putExtra("zhenglitime", governance ? "2024-03-05 10:00:00" : "2024-03-06 09:30:00").putExtra("tensionType", governance ? "1" : "2")
				.putExtra("discoverer", governance ? "赵六" : "李四").putExtra("zlid", zlid).putExtra("circleid", "13")
				.putExtra("showchuli", "showchuli").putExtra("meetingtype", governance ? "11" : "22").putExtra("result", (String) null)
				.putExtra("positionid", "0").putExtra("hasPodomToEnd", "1").putExtra("createuserid", governance ? "4" : "2")
				.putExtra("file", new ArrayList<ZhangLiFileBean>());
	}

	/** The list of the popup the screen opened last. */
	private static AdapterView<?> popupList() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p.getContentView().findViewById(R.id.xListView);
	}

	/** Taps a row of a list whose rows listen themselves. */
	private void tap(AdapterView<?> list, int position) {
		list.getAdapter().getView(position, null, list).performClick();
		idle();
	}

	/** Back to the parent after the child closed: its result, then onResume as Android runs it. */
	private void backTo(Activity parent, Activity child) {
		returnTo(parent, child);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(parent);
		idle();
	}
}
