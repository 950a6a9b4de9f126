/*
 * Abstract base for the app's screens, handling shared setup in onCreate plus the back key and
 * touches. onCreate first stores a SharedPreferencesUtil, the base context and a new main-thread
 * Handler in static fields, configures the image loader, and records screen sizes into Static
 * once. It then installs the crash-logging ExHandler once, calls the subclass's initViewAc,
 * applies the saved language, and checks how long it has been since the stored time. Each
 * activity's onCreate overwrites the static fields, so they refer to the most recently created
 * screen. The back key either closes the current page or, on the last page, asks for a second
 * press before ending the process.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.com.renvarex.hnz.video.MediaManager;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.util.SharedPreferencesUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.util.UserHelper;
import cn.com.renvarex.wight.AuthImageDownloader;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * handler, context and preferencesUtil are reassigned on every onCreate, so subclasses post
	 * through the handler of the latest activity created.
	 */
	public static Handler handler;
	public static Context context;
	public static String shortClassName;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;
	public static SharedPreferencesUtil preferencesUtil;

	public InputMethodManager manager;
	private File cacheDir;
	/**
	 * Process-wide ImageLoader singleton, shared by every activity.
	 */
	protected ImageLoader mImagerLoader = ImageLoader.getInstance();

	@Override
    protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		preferencesUtil = new SharedPreferencesUtil(this);
		super.onCreate(savedInstanceState);
		context = getBaseContext();
		cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"henongzhi/imgCache");
		handler = new Handler();
		// ImageLoader初始化
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(5)
				// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 2 Mb
				.memoryCacheSize(2 * 1024 * 1024)
				.discCache(new UnlimitedDiscCache(cacheDir))// 自定义缓存路径
				.discCacheFileCount(1000)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new AuthImageDownloader(getApplicationContext()))
				.writeDebugLogs() // Remove for release app
				.build();
		// The configuration decodes images at most 480x800 into memory and uses 5 loader threads
		// below normal priority. It keeps one size per image in a 2 MB frequency-limited memory
		// cache and uses a disc cache under henongzhi/imgCache capped at 1000 files. Downloads go
		// through AuthImageDownloader.
		mImagerLoader.init(config);
		// 得到系统的宽度，高度，状态栏高度
		getScreen();
		// onTouchEvent uses manager to hide the keyboard.
		manager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The first onCreate wraps the current default handler once. Later screens keep it, so a
		// crash passes through one ExHandler before reaching the platform handler.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new ExHandler(
					Thread.getDefaultUncaughtExceptionHandler()));
		}
		// initViewAc runs after the handler, context and image loader are ready, so subclasses may
		// use them. It also runs before setLanguage, so strings it resolves use the configuration
		// that was current before this call's locale update.
		initViewAc();
		// 设置语言
		setLanguage();
		getTime();
	}
	
	// 距上次记录的时间超过一天或4小时则退出登录

	public void getTime() {
		try {
			DateFormat formart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault());
			String time = sdf.format(new Date());
			Date date1 = formart.parse(time);
			Date date2 = formart.parse(preferencesUtil.getTime());
			long diff1 = date1.getTime() - date2.getTime();// 这样得到的差值是毫秒级别
			long days1 = diff1 / (1000 * 60 * 60 * 24);
			long hours1 = (diff1 - days1 * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes1 = (diff1 - days1 * (1000 * 60 * 60 * 24) - hours1
					* (1000 * 60 * 60))
					/ (1000 * 60);
			if (days1 > 0) {
				System.out.println("大于0直接退出登录");
				returnLogin();
			} else {
				if (hours1 >= 4) {
					System.out.println("大于等于4直接退出登录");
					returnLogin();
				}
			}
			System.out.println("");
		} catch (Exception e) {
		}
	}

	/**
	 * Clears the login flag in both the preferences and Static, then opens LoginActivity. The
	 * current activity is not finished here.
	 */
	public void returnLogin() {
		preferencesUtil.setIsLog(false);
		Static.isLog = false;
		Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
		ScreenManager.getScreenManager().StartPage(this, intent, false);
	}

	/**
	 * language_choice/id picks the locale: 0 is the device default and 1 to 4 are fixed locales.
	 * Any other value leaves the configuration's current locale as it is. The choice is written
	 * into the shared Resources, so later string lookups use it.
	 */
	private void setLanguage() {
		Resources resources = getResources();
		sharedPreferences = getSharedPreferences("language_choice",
				Context.MODE_PRIVATE);
		language_id = sharedPreferences.getInt("id", 0);
		System.out.println("id==" + language_id);
		// 获取手机默认的语言设置
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		switch (language_id) {
		case 0:
			configuration.locale = Locale.getDefault();
			break;
		case 1:
			configuration.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case 2:
			configuration.locale = Locale.TAIWAN;
			break;
		case 3:
			configuration.locale = Locale.ENGLISH;
			break;
		case 4:
			configuration.locale = Locale.JAPANESE;
			break;
		}
		resources.updateConfiguration(configuration, metrics);
		System.out.println("configuration==" + configuration.locale);
	}
	/**
	 * Writes an uncaught exception's stack trace to a file named yyyyMMdd_HHmmss plus .ex under
	 * /sdcard/liul/ex. It then hands the exception to the handler it wrapped, so the platform's
	 * crash behavior still follows.
	 */
	private static class ExHandler implements Thread.UncaughtExceptionHandler {
		private Thread.UncaughtExceptionHandler internal;

		private ExHandler(Thread.UncaughtExceptionHandler defaultHandler) {
			internal = defaultHandler;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// mkdir creates only the last directory. If /sdcard/liul is absent, creating the file
			// throws; the IOException is printed and the wrapped handler still runs.
			new File("/sdcard/liul/ex").mkdir();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			// Two crashes in the same second get the same name, and the PrintStream truncates the
			// earlier file.
			String fname = sdf.format(new Date()) + ".ex";
			try {
				new File("/sdcard/liul/ex/" + fname).createNewFile();
				PrintStream ps = new PrintStream("/sdcard/liul/ex/" + fname);
				ex.printStackTrace(ps);
				ps.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			internal.uncaughtException(thread, ex);
		}
	}

	/**
	 * Subclass hook in which each screen sets its content view and looks up its views.
	 */
	public abstract void initViewAc();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0) {
					// When goBlackPage returns true, the media is paused and released and this
					// activity finishes. Otherwise the double-press exit runs.
					if (ScreenManager.getScreenManager().goBlackPage()) {
						MediaManager.pause();
						MediaManager.release();
						this.finish();
					} else
						OnEventExit();
				}
			default:

				break;
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public Toast toast;

	/**
	 * The first press sets the exit flag and shows a toast, and a runnable clears both after 1000
	 * ms. A second press inside that window finds the flag set, clears all activities and ends the
	 * process. For example, presses at 0 ms and 600 ms exit, while presses at 0 ms and 1200 ms
	 * just show the toast twice.
	 */
	public void OnEventExit() {
		if (!UserHelper.getIsExit()) {
			// 双击退出主页面
			UserHelper.setIsExit(true);
			toast = Toast.makeText(context,
					getResources().getString(R.string.back),
					Toast.LENGTH_SHORT);
			toast.show();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					UserHelper.setIsExit(false);
					toast.cancel();
				}
			}, 1000);
		} else {
			UserHelper.setIsExit(false);
			if (toast != null) {
				toast.cancel();
			}
			ScreenManager.getScreenManager().clearAllActivity();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * Returns the telephony device id and also logs it at error level.
	 */
	public String getImieStatus() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId(); // 取出设备ID

		Log.e("DEVICE_ID ", deviceId + " ");

		return deviceId;
	}

	/** 得到屏幕的宽，高，状态栏的高度 */
	private void getScreen() {
		// A Static.windos_With_ of 0 means the sizes have not been measured yet. They are computed
		// on the first onCreate only and reused by later screens.
		if (Static.windos_With_ == 0) {
			Static.statusBarHeight_ = GetStatusBarHeight(); // 状态栏的高度
			Static.windos_With_ = GetWidth();
			Static.windos_Height_ = GetHeight();
			Static.titleBarHeight_ = GetTitleBarHeight_();
			// Height left for content. For example, a 1920 screen with a 72 status bar and a 96
			// title bar gives 1752.
			Static.view_Height_ = Static.windos_Height_
					- Static.statusBarHeight_ - Static.titleBarHeight_;
		}
	}

	// 得到标题栏的高度
	public int GetTitleBarHeight_() {
		// Title bar height is the pixel height of the decoded t_bar drawable, so it follows that
		// image's density scaling.
		Bitmap imageBitmap = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.t_bar);
		return imageBitmap.getHeight();
	}

	// 得到屏幕的宽度
	public int GetWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;

	}

	// 得到屏幕的高度
	public int GetHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public int GetStatusBarHeight() {
		// Stays 0 if any step of the reflective lookup fails.
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			// 通过反射读取com.android.internal.R.dimen中status_bar_height的资源id
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		System.gc();
	}

	/**
	 * Holds -1 until setLanguage reads the stored choice during onCreate.
	 */
	public int language_id = -1;
	public SharedPreferences sharedPreferences;
}
