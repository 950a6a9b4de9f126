/*
 * Shows an organization-structure web page in a ProgressWebView and turns actions on that page
 * into native navigation. initViewAc builds the title bar, then setWebView configures the view,
 * copies the stored session into a cookie through synCookies, and loads a URL built from the
 * language preference and a Base64-encoded value taken from the stored main-circle setting. The
 * WebViewClient keeps links to the server host inside the view and passes other links to the
 * system. Script calls to showInfoFromJs open role or circle detail screens. Both back controls
 * step through web history before they close the screen.
 */
package cn.com.renvarex.hnz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ProgressWebView;

public class OrganizationStructure_Activity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout search_image_left;
	private LinearLayout liner_goodstype;
	private CustomizeToast customizeToast;
	private ProgressWebView webview;

	private String name = "";
	private String url = "";

	@Override
	public void initViewAc() {
		// The layout must be set before any findViewById call below, or every lookup would return
		// null.
		setContentView(R.layout.activity_organizationstructure);
		customizeToast = new CustomizeToast(this);
		getIntent();
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		setTitle();

		// setWebView assigns webview, which onClick later reads to decide between web history and
		// closing the screen.
		setWebView();
	}

	private void setTitle() {
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.zzjg_name_string));
		item2.setVisibility(View.VISIBLE);

	}

	/**
	 * 初始组织结构的WebView
	 */
	private void setWebView() {
		webview = (ProgressWebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);

		WebSettings settings = webview.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		// 启用地理定位
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		settings.setDomStorageEnabled(true);
		webview.requestFocus();
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Page script reaches JsInterface.showInfoFromJs through the global name "AndroidWebView".
		webview.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
	    webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	    webview.getSettings().setDomStorageEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		// Network images stay blocked until onPageFinished clears this flag, so the page's text is
		// not held up by image downloads.
		webview.getSettings().setBlockNetworkImage(true);
	    
		webview.setDownloadListener(new DownloadListener() {
		      
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				if (url != null && url.startsWith("http://")) { 
	                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); 
	            } 
			}});
		
		String urlinfo=preferencesUtil.getmaincircle()+ "@URL_SALT_PLACEHOLDER";
		String encodedString = Base64.encodeToString(urlinfo.getBytes(), Base64.DEFAULT);
		// The session cookie is written before loadUrl so that the very first request carries it.
		synCookies(this,Static.getURL(""));
		sharedPreferences = getSharedPreferences("language_choice",
				Context.MODE_PRIVATE);
		String langer="";
		// A saved language id of 3 selects en_US; any other value selects zh_CN, including the
		// default 0 when nothing was saved.
		if (sharedPreferences.getInt("id", 0)==3) {
			langer="en_US";
		}else {
			langer="zh_CN";
		}
		String urlstr=Static.getURL("/hola/"+langer+Static.urlzzujiegou+encodedString);
		System.out.print(urlstr);
		// The path is "/hola/" + locale + Static.urlzzujiegou + the encoded value, made absolute
		// by Static.getURL.
		webview.loadUrl(Static.getURL("/hola/"+langer+Static.urlzzujiegou+encodedString));

		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Same-host http/https links reload inside the view; any other link, such as tel:
				// or another host, goes to ACTION_VIEW, and a missing handler is ignored.
				// Returning true means the WebView never loads a link on its own.
				if (isServerUrl(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
					}
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Lifts the image block set in setWebView once the page text has loaded.
				webview.getSettings().setBlockNetworkImage(false);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of proceeding.
				handler.cancel();
			}
		});
	}

	private static boolean isServerUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri base = Uri.parse(Static.getURL(""));
		String scheme = target.getScheme();
		String host = target.getHost();
		return host != null && host.equalsIgnoreCase(base.getHost())
				&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
	}
	
	

	/*
	 * 将登录会话写入WebView的cookie
	 * 
	 * @param url
	 */
	public static void synCookies(Context contexts, String url) {
		// The sync manager must exist before the sync() call at the end of this method.
		CookieSyncManager.createInstance(contexts);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// All earlier cookies are cleared, so after this method JSESSIONID_M is the only cookie
		// set here.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		String cookie=preferencesUtil.getCookie();
		// 拼装cookie字符串
		String cookieStr = String.format("%s=%s", "JSESSIONID_M",cookie.replace("JSESSIONID_M=", ""))
				+ String.format(";path=%s", url);
		cookieManager.setCookie(url, cookieStr);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The back arrow and item1 behave the same way: go back one web page if possible,
		// otherwise pop the screen stack and finish.
		case R.id.back_image_left:
			if (webview.canGoBack()) {
				webview.goBack(); // goBack()表示返回WebView的上一页面
				return;
			} else {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
			break;
		case R.id.item1:
			if (webview.canGoBack()) {
				webview.goBack(); // goBack()表示返回WebView的上一页面
				return;
			} else {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
			break;
		default:
			break;
		}
	}

	final private class JsInterface {
		private Context mContext;

		public JsInterface(Context ctx) {
			mContext = ctx;
		}

		@JavascriptInterface
		public void showInfoFromJs(String id, String name, String type) {
			// A type other than "role" or "circle" does nothing, and a null type throws
			// NullPointerException.
			if (type.equals("role")) {
				Intent intent = new Intent(OrganizationStructure_Activity.this,
						Role_Detail_Activity.class);
				intent.putExtra("name", name);
				// Role details are opened with an empty circlename.
				intent.putExtra("circlename", "");
				intent.putExtra("id", id);

				ScreenManager.getScreenManager().StartPage(
						OrganizationStructure_Activity.this, intent, true);
			} else if (type.equals("circle")) {
				Intent intent = new Intent(OrganizationStructure_Activity.this,
						MainCircleDetail_Activity.class);
				intent.putExtra("name", name);
				intent.putExtra("id", id);
				ScreenManager.getScreenManager().StartPage(
						OrganizationStructure_Activity.this, intent, true);
			}
		}
	}
}
