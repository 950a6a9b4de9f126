package cn.com.renvarex.hnz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.ShowProgressHide;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: a fresh stand-in server per test with the app pointed at it, requests run
 * at once, and helpers that drive screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
	protected StubServer server;

	@Before
	public void startServer() throws IOException {
		server = StubServer.start(0);
		Static.fixedtDomain = server.baseUrl();
		Static.socketurl = server.socketUrl();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop();
		// the progress dialogs are app-wide singletons: none may stay open into the next test
		ShowProgressHide.getInstance(null, "").dismissProgressHide(RuntimeEnvironment.getApplication());
		ShowProgress.getInstance(null, "").dismissProgress(RuntimeEnvironment.getApplication());
	}

	/** Logs in through LoginActivity (password 123456) and returns the MainActivity it opens. */
	protected MainActivity login(String user) {
		return login(user, "123456");
	}

	protected MainActivity login(String user, String password) {
		LoginActivity login = open(LoginActivity.class, new Intent());
		type(login, R.id.login_zhanghao_edit, user);
		type(login, R.id.login_mima_edit, password);
		click(login, R.id.login_butn);
		return next(login, MainActivity.class);
	}

	/** Opens a screen as its caller does (intent extras) and lets its first requests answer. */
	protected <T extends Activity> T open(Class<T> screen, Intent intent) {
		T a = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
		idle();
		return a;
	}

	/** The screen the given one started last, opened with the intent it was given. */
	protected <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), started);
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return open(screen, started);
	}

	/** Hands the result the child set back to the screen that started it and resumes it, as Android does on finish. */
	protected void returnTo(Activity parent, Activity child) {
		Intent request = new Intent(child.getIntent());
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(parent);
		idle();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
		v.performClick();
		idle();
	}

	/** Taps the view with the id inside a view tree (a row, a popup). */
	protected void click(View root, int id) {
		tap(root.findViewById(id));
	}

	/** Taps a view and lets the screen answer. */
	protected void tap(View v) {
		assertNotNull(v);
		v.performClick();
		idle();
	}

	/** Taps the confirm button of the latest dialog. */
	protected void confirm() {
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
	}

	protected void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Holds a finger on the view as long as a long press takes, then lifts it. */
	protected void longPress(View v) {
		long down = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	/** Types into a field the user tapped first, so that it has the focus (Robolectric keeps none by itself). */
	protected static void fill(Activity a, int id, String text) {
		shadowOf(a).setCurrentFocus(a.findViewById(id));
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Types the keyword in the screen's search box and presses the keyboard's search key. */
	protected void search(Activity a, String keyword) {
		fill(a, R.id.circlerole_search, keyword);
		((EditText) a.findViewById(R.id.circlerole_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	/** A row of MainActivity's own page, then the screen it opens. */
	protected <T extends Activity> T mine(MainActivity main, int rowId, Class<T> screen) {
		click(main, R.id.main_tab_mine);
		click(main, rowId);
		return next(main, screen);
	}

	/** The apps page from MainActivity, then the screen its tile with the name opens. */
	protected <T extends Activity> T fromApps(MainActivity main, String tile, Class<T> screen) {
		click(main, R.id.main_tab_yingyong);
		MainYingYongModel_Activity apps = next(main, MainYingYongModel_Activity.class);
		AdapterView<?> sections = apps.findViewById(R.id.mainpage_listview);
		for (int i = 0; i < sections.getAdapter().getCount(); i++) {
			AdapterView<?> grid = row(sections, i).findViewById(R.id.maianpage_info_gridview);
			for (int j = 0; j < grid.getAdapter().getCount(); j++) {
				View cell = row(grid, j);
				if (texts(cell).trim().equals(tile)) {
					tap(cell);
					return next(apps, screen);
				}
			}
		}
		throw new AssertionError("no tile " + tile);
	}

	/** Logs in and opens a circle of the circle list on its home page. */
	protected MainCircleDetail_Activity circleHome(String user, String circle) {
		MainActivity main = login(user);
		click(main, R.id.main_tab_circle);
		MainCircle_Activity list = next(main, MainCircle_Activity.class);
		tapRow(list, R.id.xListView, circle);
		return next(list, MainCircleDetail_Activity.class);
	}

	/** Taps a form's row that opens a picker and hands back the picker's answer (result code, name, id); the picker's intent. */
	protected Intent pick(Activity form, int rowId, int code, String name, String id) {
		click(form, rowId);
		Intent started = shadowOf(form).getNextStartedActivity();
		assertNotNull(started);
		shadowOf(form).receiveResult(started, code, new Intent().putExtra("name", name).putExtra("id", id));
		idle();
		return started;
	}

	/** Lets the main thread take what other threads deliver until the condition holds (5 s at most). */
	protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Logs the user in straight at the server, as another phone does, and returns the session cookie. */
	protected String session(String user) throws IOException {
		return connect(null, "/uuap/app/login_do", "username=" + user + "&password=123456").getHeaderField("Set-Cookie").split(";")[0];
	}

	/** A request straight to the server with the session (no body: GET; else POST of JSON "{...}" or a form); its reply, code 1. */
	protected String send(String cookie, String path, String body) throws IOException {
		String reply = new String(connect(cookie, path, body).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(reply, reply.contains("\"code\":1"));
		return reply;
	}

	private HttpURLConnection connect(String cookie, String path, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		if (cookie != null) c.setRequestProperty("Cookie", cookie);
		if (body != null) {
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		return c;
	}

	/** The texts of every row an adapter view shows. */
	protected static String rows(Activity a, int listId) {
		return rows(a.findViewById(listId));
	}

	protected static String rows(View listView) {
		AdapterView<?> list = (AdapterView<?>) listView;
		Adapter adapter = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			sb.append(texts(adapter.getView(i, null, list))).append('\n');
		}
		return sb.toString();
	}

	/** The row at the position, as the list's adapter makes it. */
	protected static View row(View list, int position) {
		return ((AdapterView<?>) list).getAdapter().getView(position, null, (AdapterView<?>) list);
	}

	/** The first row, as the list's adapter makes it, that shows the text. */
	protected static View row(View list, String text) {
		for (int i = 0; i < ((AdapterView<?>) list).getAdapter().getCount(); i++) {
			View row = row(list, i);
			if (texts(row).contains(text)) return row;
		}
		throw new AssertionError("no row " + text + " in " + rows(list));
	}

	protected static View row(Activity a, int listId, String text) {
		return row(a.findViewById(listId), text);
	}

	/** Taps the row that shows the text (these lists listen on the row view itself). */
	protected void tapRow(View list, String text) {
		tap(row(list, text));
	}

	protected void tapRow(Activity a, int listId, String text) {
		tap(row(a, listId, text));
	}

	protected void tapRow(Activity a, int listId, int position) {
		tap(row(a.findViewById(listId), position));
	}

	/** The row on screen that shows the text, the list laid out tall enough for lists inside rows to fill theirs. */
	protected static View shownRow(Activity a, int listId, String text) {
		AdapterView<?> list = a.findViewById(listId);
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 8000);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		}
		throw new AssertionError("no row " + text + " on screen in\n" + texts(list));
	}

	/** The content of the popup window the screen opened last. */
	protected static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The text a TextView shows. */
	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Every text shown in a view tree (visible views only). */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v == null || v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) sb.append(((TextView) v).getText()).append(' ');
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	/** What the screen shows. */
	protected static String screen(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** The text of the latest toast (the app's CustomizeToast puts it in its own view). */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? "" : t.getView() != null ? texts(t.getView()) : ShadowToast.getTextOfLatestToast();
	}

	/** The texts of the latest dialog. */
	protected static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? "" : texts(d.getWindow().getDecorView());
	}
}
