// Stand-in for the iFlytek speech SDK (not served on Maven Central): com.iflytek.cloud.ErrorCode.
package com.iflytek.cloud;

public class ErrorCode {
	public static final int SUCCESS = 0;
	/** SpeechUtility.createUtility was not called before the recognizer was made. */
	public static final int ERROR_NOT_INIT = 21001;
	/** A run is already going on. */
	public static final int ERROR_BUSY = 20017;
	/** Nothing was heard: no phrase was supplied for the run. */
	public static final int ERROR_NO_SPEECH = 10118;
}
