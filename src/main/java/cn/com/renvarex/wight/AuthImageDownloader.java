/*
 * Adds the stored session cookie to each image download connection, so images load under the same
 * session that Connection_Params_http saves.
 */
package cn.com.renvarex.wight;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

import cn.com.renvarex.util.SharedPreferencesUtil;

/**
 * 图片下载时带上登录 cookie
 */
public class AuthImageDownloader extends BaseImageDownloader {

	public AuthImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
		HttpURLConnection conn = super.createConnection(url, extra);
		String cookie = new SharedPreferencesUtil(context).getCookie();
		// The cookie is read again for every connection, so a newly saved session applies to the
		// next image without recreating the downloader.
		if (cookie.length() > 0) {
			conn.setRequestProperty("Cookie", cookie);
		}
		return conn;
	}
}
