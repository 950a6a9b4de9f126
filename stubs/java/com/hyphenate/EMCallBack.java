// Stand-in for the Hyphenate chat SDK (its native library cannot load under Robolectric): com.hyphenate.EMCallBack.
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
