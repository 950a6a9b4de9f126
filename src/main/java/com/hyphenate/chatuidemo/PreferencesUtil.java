/*
 * Keeps one login flag string in the private "login" preferences file, writing through a single
 * shared editor that commits synchronously after each change.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	public static final String iflogin = "iflogin";


	public PreferencesUtil(Context context) {
		sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	
	public String getIfLogin() {
		// Returns an empty string when no flag has been stored.
		return sp.getString(iflogin, "");
	}

	public void setIfLogin(String iflogins) {
		editor.putString(iflogin, iflogins);
		editor.commit();
	}

	public void clean() {
		editor.clear();
		editor.commit();
	}
	
}
