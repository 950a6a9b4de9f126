/*
 * Checks the tension lists for zhangsan: the own list by state, the circle list and the
 * all-tensions list with their filter popups, keyword search, creating, editing and deleting
 * through the long-press menu, the detail, and the attachments of a row. Voice notes are followed
 * through Robolectric's DownloadManager and MediaPlayer shadows. A first tap only queues a
 * download into SdcardUtil.filecache, the test writes the file there itself, and a second tap must
 * play it. popupRow and searchMine are the shared steps for picking a filter option and opening
 * the search from the tensions tab.
 */
package cn.com.renvarex.hnz;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.example.imagedemo.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.com.renvarex.util.SdcardUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tensions: my, circle and all tensions, search, create, edit, delete, detail, attachments. */
public class TensionsTest extends ScreenTestBase {
	/**
	 * Seeded contents: MINE is an open tension of zhangsan, DONE a processed one, LISI one that
	 * zhangsan's own lists do not show.
	 */
	private static final String MINE = "灌溉水渠淤塞", DONE = "去年的玉米品种", LISI = "种子库存不足";

	@Test
	public void myTensionsByStatus() {
		MainActivity main = login("zhangsan");
		click(main, R.id.main_tab_zhangli);
		MyZhangLi_Activity my = next(main, MyZhangLi_Activity.class);
		String todo = rows(my, R.id.xListView2);
		assertTrue(todo.contains(MINE));
		// The to-do list holds neither the processed tension nor the other user's.
		assertFalse(todo.contains(DONE) || todo.contains(LISI));

		click(my, R.id.liner_info2);
		String done = rows(my, R.id.xListView2);
		assertTrue(done.contains(DONE));
		assertFalse(done.contains(MINE));
	}

	@Test
	public void circleTensionsByStatus() {
		login("zhangsan");
		MyZhangLi_Activity circle = open(MyZhangLi_Activity.class, new Intent().putExtra("show", "show")
				.putExtra("zhangli", "circleinfo").putExtra("circle", "11"));
		String all = rows(circle, R.id.xListView2);
		assertTrue(all.contains(MINE) && all.contains(DONE) && all.contains(LISI));

		click(circle, R.id.liner_info11);
		// The filter option is matched by its whole resource text.
		popupRow(circle.getString(R.string.myzl_wcl_string));
		String pending = rows(circle, R.id.xListView2);
		assertTrue(pending.contains(MINE) && pending.contains(LISI));
		assertFalse(pending.contains(DONE));

		click(circle, R.id.liner_info11);
		popupRow(circle.getString(R.string.myzl_ycl_string));
		String done = rows(circle, R.id.xListView2);
		assertTrue(done.contains(DONE));
		assertFalse(done.contains(MINE) || done.contains(LISI));

		// the circle's tension search offers no edit menu either
		click(circle, R.id.item_imageView);
		ZhangLiSearch_Activity search = next(circle, ZhangLiSearch_Activity.class);
		search(search, "种子");
		longPress(shownRow(search, R.id.xListView, LISI));
		// A long press in the circle's search must leave no popup window showing.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void allTensionsFromTheAppsPageWithBestFilter() {
		YingYongZhangLi_Activity all = fromApps(login("zhangsan"), "应用张力", YingYongZhangLi_Activity.class);
		String rows = rows(all, R.id.xListView);
		// The all list includes the other user's tension and that user's name.
		assertTrue(rows.contains(MINE) && rows.contains(DONE) && rows.contains(LISI) && rows.contains("李四"));

		click(all, R.id.liner_info2);
		popupRow(all.getString(R.string.yyzzlqbshi_title_string));
		rows = rows(all, R.id.xListView);
		assertTrue(rows.contains(DONE));
		assertFalse(rows.contains(MINE) || rows.contains(LISI));
	}

	@Test
	public void searchFromMyTensions() {
		ZhangLiSearch_Activity search = searchMine("水渠");
		String found = rows(search, R.id.xListView);
		assertTrue(found.contains(MINE));
		assertFalse(found.contains(LISI));
	}

	@Test
	public void newTensionFromThePlusMenuIsListed() {
		MainActivity main = login("zhangsan");
		click(main, R.id.main_tab_add);
		// The plus menu entry is matched by its string resource text.
		tapRow(popup().findViewById(R.id.xListView), main.getString(R.string.yy_zlname_string2));
		AddZhangLi_Activity add = next(main, AddZhangLi_Activity.class);
		type(add, R.id.addzl_content_edit, "仓库屋顶漏雨");
		click(add, R.id.addzl_role_liner);
		CircleRoleSelect_Activity roles = next(add, CircleRoleSelect_Activity.class);
		tapRow(roles, R.id.xListView, "销售圈");
		returnTo(add, roles);
		click(add, R.id.item3);
		assertEquals(add.getString(R.string.add_meetingsuccess_string), toast().trim());

		click(main, R.id.main_tab_zhangli);
		// (?s) lets . span line breaks, so the rows must hold the new content, then the role label
		// and the role name, with any whitespace between.
		assertTrue(rows(next(main, MyZhangLi_Activity.class), R.id.xListView2).matches("(?s).*仓库屋顶漏雨\\s+角色：\\s+销售代表.*"));
	}

	@Test
	public void editOwnTension() {
		MainActivity main = login("zhangsan");
		click(main, R.id.main_tab_zhangli);
		MyZhangLi_Activity my = next(main, MyZhangLi_Activity.class);
		shownRow(my, R.id.xListView2, MINE).performLongClick();
		click(popup(), R.id.update_cy_but);
		AddZhangLi_Activity edit = next(my, AddZhangLi_Activity.class);
		// The edit screen starts with the whole stored content, of which MINE is only the
		// beginning.
		assertEquals(MINE + "，需要安排清理", text(edit, R.id.addzl_content_edit));
		type(edit, R.id.addzl_content_edit, "水渠已清理一半");
		click(edit, R.id.item3);
		returnTo(my, edit);
		String rows = rows(my, R.id.xListView2);
		assertTrue(rows.contains("水渠已清理一半"));
		// Since the old content began with MINE, its absence shows the row text was replaced, not
		// extended.
		assertFalse(rows.contains(MINE));
	}

	@Test
	public void anEditFromTheSearchShowsInItsList() {
		ZhangLiSearch_Activity search = searchMine("水渠");
		longPress(shownRow(search, R.id.xListView, MINE));
		click(popup(), R.id.update_cy_but);
		AddZhangLi_Activity edit = next(search, AddZhangLi_Activity.class);
		type(edit, R.id.addzl_content_edit, "水渠已清理一半");
		click(edit, R.id.item3);
		returnTo(search, edit);
		String rows = rows(search, R.id.xListView);
		assertTrue(rows, rows.contains("水渠已清理一半") && !rows.contains(MINE));
	}

	@Test
	public void deleteOwnTension() {
		MainActivity main = login("zhangsan");
		click(main, R.id.main_tab_zhangli);
		MyZhangLi_Activity my = next(main, MyZhangLi_Activity.class);
		shownRow(my, R.id.xListView2, MINE).performLongClick();
		click(popup(), R.id.delete_cy_but);
		confirm();
		assertFalse(rows(my, R.id.xListView2).contains(MINE));
		// Switching tabs reloads the list, so the deletion must also hold on the server.
		click(my, R.id.liner_info1);
		assertFalse(rows(my, R.id.xListView2).contains(MINE));
	}

	@Test
	public void aLongPressOpensTheMenuAndNotTheDetail() {
		MainActivity main = login("zhangsan");
		click(main, R.id.main_tab_zhangli);
		MyZhangLi_Activity my = next(main, MyZhangLi_Activity.class);
		longPress(shownRow(my, R.id.xListView2, MINE));
		// The long press shows the menu and starts no screen, both in the list and in its search
		// below.
		assertTrue(popup().isShown());
		assertNull(shadowOf(my).getNextStartedActivity());
		click(my, R.id.item_imageView);
		ZhangLiSearch_Activity search = next(my, ZhangLiSearch_Activity.class);
		search(search, "水渠");
		longPress(shownRow(search, R.id.xListView, MINE));
		assertTrue(popup().isShown());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void rowOpensTheDetail() {
		MainActivity main = login("zhangsan");
		click(main, R.id.main_tab_zhangli);
		MyZhangLi_Activity my = next(main, MyZhangLi_Activity.class);
		tapRow(my, R.id.xListView2, MINE);
		String detail = screen(next(my, MyZhangLiDetailActivity.class));
		// The detail shows the description and the voice length as 5".
		assertTrue(detail.contains(MINE) && detail.contains("东区三块地浇不上水") && detail.contains("5\""));
	}

	@Test
	public void voiceNotePlaysOnceDownloaded() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Every MediaPlayer shadow created is collected, so the last one is the player of the
		// latest tap.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Any source reports 5000 ms duration and no preparation delay, so preparing completes.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		YingYongZhangLi_Activity all = fromApps(login("zhangsan"), "应用张力", YingYongZhangLi_Activity.class);
		View voice = shownRow(all, R.id.xListView, MINE).findViewById(R.id.play_videoitem_fram);
		assertEquals(View.VISIBLE, voice.getVisibility());
		// not cached yet: the tap queues its download into the cache
		File file = new File(SdcardUtil.filecache, "6101file.amr");
		// Removed so the first tap finds nothing cached.
		Files.deleteIfExists(file.toPath());
		voice.performClick();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) all.getSystemService(Context.DOWNLOAD_SERVICE));
		// The first tap queues exactly one download request.
		assertEquals(1, downloads.getRequestCount());
		// The request's destination is the same cache file the second tap looks for.
		assertEquals(Uri.fromFile(file), shadowOf(downloads.getRequest(0)).getDestination());
		// the note as that download left it in the cache
		try (InputStream in = new URL(server.baseUrl() + "/manager/affix/6101/showFile").openStream()) {
			// Robolectric's DownloadManager only records the request, so the file the download
			// would leave is written here.
			Files.write(file.toPath(), in.readAllBytes());
		}
		// The served file starts with the AMR file header.
		assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("#!AMR"));

		voice.performClick();
		ShadowMediaPlayer player = players.get(players.size() - 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		// The second tap plays the cached file by its path.
		assertEquals(DataSource.toDataSource(file.getPath()), player.getDataSource());
	}

	@Test
	public void voiceNoteFoundBySearchDownloadsAsAudio() throws Exception {
		ZhangLiSearch_Activity search = searchMine("水渠");
		Files.deleteIfExists(new File(SdcardUtil.filecache, "6101file.amr").toPath());
		shownRow(search, R.id.xListView, MINE).findViewById(R.id.play_videoitem_fram).performClick();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) search.getSystemService(Context.DOWNLOAD_SERVICE));
		// The download from a search row is requested with the audio/amr MIME type.
		assertEquals("audio/amr", shadowOf(downloads.getRequest(0)).getMimeType());
	}

	@Test
	public void cachedVoiceNoteFoundByTheGlobalSearchPlays() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		YingYongZhangLi_Activity all = fromApps(login("zhangsan"), "应用张力", YingYongZhangLi_Activity.class);
		click(all, R.id.item_imageView);
		ZhangLiSearch_Activity search = next(all, ZhangLiSearch_Activity.class);
		File file = new File(SdcardUtil.filecache, "6101file.amr");
		try (InputStream in = new URL(server.baseUrl() + "/manager/affix/6101/showFile").openStream()) {
			Files.write(file.toPath(), in.readAllBytes());
		}
		// played in a longer list first, then in a new search's shorter one
		search(search, "，");
		// The comma matches more tensions than the later keyword does.
		String longer = rows(search, R.id.xListView);
		// LISI comes before MINE here, so MINE's position differs from the shorter list below, and
		// the second tap must use that row's own item.
		assertTrue(longer, longer.contains(LISI) && longer.indexOf(LISI) < longer.indexOf(MINE));
		shownRow(search, R.id.xListView, MINE).findViewById(R.id.play_videoitem_fram).performClick();
		search(search, "水渠");
		shownRow(search, R.id.xListView, MINE).findViewById(R.id.play_videoitem_fram).performClick();
		// The newest player started on the cached file after the second search.
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
		assertEquals(DataSource.toDataSource(file.getPath()), players.get(players.size() - 1).getDataSource());
	}

	@Test
	public void imageOpensInThePager() {
		login("zhangsan");
		YingYongZhangLi_Activity all = open(YingYongZhangLi_Activity.class, new Intent().putExtra("show", "show"));
		shownRow(all, R.id.xListView, DONE).findViewById(R.id.roledetailfileitem_image).performClick();
		ImagePagerActivity pager = next(all, ImagePagerActivity.class);
		// The image of DONE is opened as its showFile URL under /manager/affix.
		assertEquals(server.baseUrl() + "/manager/affix/6102/showFile",
				pager.getIntent().getStringArrayListExtra("image_urls").get(0));
		// The pager shows one picture of one.
		assertTrue(screen(pager).contains("1/1"));
	}

	@Test
	public void blankKeywordAndEmptyContentAreRefused() {
		MainActivity main = login("zhangsan");
		click(main, R.id.main_tab_zhangli);
		MyZhangLi_Activity my = next(main, MyZhangLi_Activity.class);
		click(my, R.id.item_imageView);
		ZhangLiSearch_Activity search = next(my, ZhangLiSearch_Activity.class);
		search(search, "  ");
		// A keyword of spaces only counts as blank.
		assertEquals(search.getString(R.string.input_guanjiankey_string), toast().trim());

		// zltype submit opens the creation form with no content typed.
		AddZhangLi_Activity add = open(AddZhangLi_Activity.class, new Intent().putExtra("zltype", "submit"));
		click(add, R.id.item3);
		assertEquals(add.getString(R.string.addzl_contentnull_string), toast().trim());
	}

	// ---- helpers ----

	/** Picks an option of the filter popup (its whole text: one option's text holds another's). */
	private void popupRow(String option) {
		// Only the popup's list is searched, row by row up to the adapter's count.
		View list = popup().findViewById(R.id.xListView);
		for (int i = 0; i < ((AdapterView<?>) list).getAdapter().getCount(); i++) {
			// Whole text after trim, so an option whose text contains another's is not picked by
			// mistake.
			if (texts(row(list, i)).trim().equals(option)) {
				tap(row(list, i));
				return;
			}
		}
		// Fails the test when no row matches.
		throw new AssertionError("no option " + option);
	}

	/** The search screen as opened from my tensions (tensions tab, search icon), the keyword searched. */
	private ZhangLiSearch_Activity searchMine(String keyword) {
		// Logs in on each call, so every test using it starts from a new session.
		MainActivity main = login("zhangsan");
		click(main, R.id.main_tab_zhangli);
		MyZhangLi_Activity my = next(main, MyZhangLi_Activity.class);
		click(my, R.id.item_imageView);
		ZhangLiSearch_Activity search = next(my, ZhangLiSearch_Activity.class);
		search(search, keyword);
		return search;
	}
}
