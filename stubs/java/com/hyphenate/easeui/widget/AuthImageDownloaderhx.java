// Stand-in for the Hyphenate UI kit's image downloader (outside code, not in the project):
// com.hyphenate.easeui.widget.AuthImageDownloaderhx. Loads avatars with the chat's session cookie.
package com.hyphenate.easeui.widget;

import android.content.Context;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

public class AuthImageDownloaderhx extends BaseImageDownloader {
	public AuthImageDownloaderhx(Context context) {
		super(context);
	}

	@Override
	protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
		HttpURLConnection connection = super.createConnection(url, extra);
		if (ChatActivity.cookie != null) {
			connection.setRequestProperty("Cookie", ChatActivity.cookie);
		}
		return connection;
	}
}
