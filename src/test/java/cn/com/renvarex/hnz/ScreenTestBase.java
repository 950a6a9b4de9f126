package cn.com.renvarex.hnz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.ShowProgressHide;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
		LoginActivity login = open(LoginActivity.class, new Intent());
		type(login, R.id.login_zhanghao_edit, user);
		type(login, R.id.login_mima_edit, "123456");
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

	protected void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks a row of a list or grid as a user taps it. */
	protected void clickRow(Activity a, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		idle();
	}

	/** The texts of every row an adapter view shows. */
	protected String rows(Activity a, int listId) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
		Adapter adapter = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			sb.append(texts(adapter.getView(i, null, list))).append('\n');
		}
		return sb.toString();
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
