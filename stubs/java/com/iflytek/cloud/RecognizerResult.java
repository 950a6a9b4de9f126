// Stand-in for the iFlytek speech SDK (not served on Maven Central): com.iflytek.cloud.RecognizerResult.
package com.iflytek.cloud;

public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	/** JSON: {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"word"}]}, ...]} */
	public String getResultString() {
		return resultString;
	}
}
