// Stand-in for the iFlytek speech SDK (not served on Maven Central): com.iflytek.cloud.LexiconListener.
package com.iflytek.cloud;

public interface LexiconListener {
	void onLexiconUpdated(String lexiconId, SpeechError error);
}
