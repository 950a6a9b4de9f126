// Stand-in for the iFlytek speech SDK (not served on Maven Central): com.iflytek.cloud.SpeechUtility.
// Made once at start; recognizers only initialise after it.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility utility;

	private SpeechUtility() {
	}

	/** params ("appid=...") is kept by the cloud SDK for its server; the stand-in has no server. */
	public static synchronized SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility();
		return utility;
	}

	public static synchronized SpeechUtility getUtility() {
		return utility;
	}
}
