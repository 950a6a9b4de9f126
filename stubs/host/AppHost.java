// Stands in for the Android device that hosts the app: runs it under Robolectric against the stand-in
// backend (stubs/server), starts the manifest's launcher and shows each screen (texts, PNG under target/).
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import cn.com.renvarex.hnz.R;
import cn.com.renvarex.util.Static;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false [-Dhnz.user=zhangsan [-Dhnz.password=123456]]
 * Without hnz.user it shows the launcher screen; with it, it skips the guide and logs in, showing each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void run() throws Exception {
		StubServer server = StubServer.start(0);
		try {
			Static.fixedtDomain = server.baseUrl();
			Static.socketurl = server.socketUrl();
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			System.out.println("Stand-in backend at " + server.baseUrl());
			Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity a = show(launcher);
			String user = System.getProperty("hnz.user", "");
			if (!user.isEmpty()) {
				a.findViewById(R.id.tiaoguo_text).performClick();
				a = show(shadowOf(a).getNextStartedActivity());
				((EditText) a.findViewById(R.id.login_zhanghao_edit)).setText(user);
				((EditText) a.findViewById(R.id.login_mima_edit)).setText(System.getProperty("hnz.password", "123456"));
				a.findViewById(R.id.login_butn).performClick();
				idle();
				Intent next = shadowOf(a).getNextStartedActivity();
				if (next == null) System.out.println("Login refused: " + ShadowToast.getTextOfLatestToast());
				else show(next);
			}
		} finally {
			server.stop();
		}
	}

	/** Starts the screen the intent names, lets its requests answer, prints its texts and saves a PNG. */
	private Activity show(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		View root = a.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== " + screen.getSimpleName() + " ==\n" + texts.toString().trim());
		String png = "target/" + screen.getSimpleName() + ".png";
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png);
		return a;
	}

	/** The texts a user sees: shown views inside the screen, one line each. */
	private static void collect(View v, StringBuilder sb) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
			if (s != null && s.length() > 0) sb.append(s).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
