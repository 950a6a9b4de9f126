/*
 * Robolectric tests of the application class named in the manifest. The first checks that starting
 * it has set up speech, crash reporting, the downloader and the chat client; the second stores a
 * language choice in preferences, reruns onCreate and checks the locale that results.
 */
package cn.com.renvarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.iflytek.cloud.SpeechUtility;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application named in the manifest starts whole: speech, crash report, downloader, chat, language. */
@RunWith(RobolectricTestRunner.class)
public class SpeechAppTest {

	@Test
	public void startInitialisesEveryPart() {
		// Robolectric creates the manifest's application and runs its onCreate before each test,
		// so this cast also checks that class is SpeechApp.
		SpeechApp app = (SpeechApp) RuntimeEnvironment.getApplication();
		assertNotNull(SpeechUtility.getUtility());
		assertSame(app, CrashReport.getContext());
		assertSame(app, FileDownloadHelper.getAppContext());
		// super.onCreate() ran: the chat client was set up, so a login goes through
		final boolean[] loggedIn = { false };
		// The flag is checked right after the call, so the test expects onSuccess to run before
		// login returns.
		EMClient.getInstance().login("hx_user", "secret", new EMCallBack() {
			public void onSuccess() {
				loggedIn[0] = true;
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		assertTrue(loggedIn[0]);
	}

	@Test
	public void languageChosenInSettingsIsApplied() {
		SpeechApp app = (SpeechApp) RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the choice is stored before onCreate runs again.
		app.getSharedPreferences("language_choice", Context.MODE_PRIVATE).edit().putInt("id", 4).commit();
		app.onCreate();
		// The test expects choice id 4 to select Locale.JAPANESE.
		assertEquals(Locale.JAPANESE, app.getResources().getConfiguration().locale);
	}
}
