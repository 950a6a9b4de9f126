// Stand-in for the iFlytek speech SDK (not served on Maven Central): com.iflytek.cloud.InitListener.
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
