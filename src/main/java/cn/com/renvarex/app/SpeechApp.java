/*
 * Application subclass that, on start, sets up the speech SDK, applies a language chosen earlier
 * and stored in preferences, turns on crash reporting and prepares the file downloader, then hands
 * over to the parent application's own start-up. The stored choice is a small integer kept under
 * "id" in the "language_choice" preferences. setLanguage writes the matching locale into the
 * resource configuration, so later string lookups use that language.
 */
package cn.com.renvarex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.hyphenate.chatuidemo.DemoApplication;
import com.iflytek.cloud.SpeechUtility;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Locale;

/**
 * 
 * 类说明：应用程序入口，在onCreate()最前面初始化语音、语言、崩溃上报和下载组件
 */
public class SpeechApp extends DemoApplication {
	/**
	 * Handle on the "language_choice" preferences; it is assigned only inside setLanguage, so it
	 * stays null until onCreate has run.
	 */
	public SharedPreferences sharedPreferences;

	public void onCreate() {
		// 设置你申请的应用appid
		SpeechUtility.createUtility(SpeechApp.this, "appid=YOUR_IFLYTEK_APPID");
		// The locale is applied before super.onCreate(), so code run by the parent start-up
		// already reads strings in the chosen language.
		setLanguage();
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		FileDownloader.setup(this);
		super.onCreate();

	}

	/*
	 * 设置语言版本
	 */
	private void setLanguage() {
		Resources resources = this.getResources();// 获得res资源对象
		sharedPreferences = getSharedPreferences("language_choice", Context.MODE_PRIVATE);
		// Defaults to 0 when nothing was saved, which maps to the system language below; a stored
		// 3, for example, selects English.
		int i = sharedPreferences.getInt("id", 0);
		System.out.println("id==" + i);
		Configuration config = resources.getConfiguration();// 获得设置对象
		DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。

		switch (i) {
		case 0:
			config.locale = Locale.getDefault(); // getDefault()系统语言
			break;
		case 1:
			config.locale = Locale.SIMPLIFIED_CHINESE; // 简体中文
			break;
		case 2:
			config.locale = Locale.TAIWAN; // 一种文字不同地方表达不同 繁体中文
			break;
		case 3:
			config.locale = Locale.ENGLISH; // 英文
			break;
		case 4:
			config.locale = Locale.JAPANESE; // 日语
			break;

		// Values outside 0 to 4 leave the configuration's current locale as it was.
		default:
			break;
		}
		System.out.println("configuration==" + config.locale);
		// Pushes the changed locale into the shared Resources, together with the current display
		// metrics.
		getResources().updateConfiguration(config, dm);// 声明配置信息
	}
}
