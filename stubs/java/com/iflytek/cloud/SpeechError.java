// Stand-in for the iFlytek speech SDK (not served on Maven Central): com.iflytek.cloud.SpeechError.
package com.iflytek.cloud;

public class SpeechError extends Exception {
	private final int errorCode;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/** The description, followed by the code when withCode is true. */
	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + "(错误码:" + errorCode + ")" : getMessage();
	}

	@Override
	public String toString() {
		return getPlainDescription(true);
	}
}
