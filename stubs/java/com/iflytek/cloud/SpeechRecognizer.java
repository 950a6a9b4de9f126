// Stand-in for the iFlytek speech SDK (not served on Maven Central): com.iflytek.cloud.SpeechRecognizer.
// It hears no microphone and reaches no cloud: a run "hears" the phrase in the system property
// hnz.speech.phrase (set by the user with -D or by a test) and hands it on in the SDK's JSON result
// format; with no phrase set the run ends with ErrorCode.ERROR_NO_SPEECH. Callbacks come on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
	public static final String PHRASE_PROPERTY = "hnz.speech.phrase";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final boolean initialised;
	private RecognizerListener listener;

	private SpeechRecognizer(boolean initialised) {
		this.initialised = initialised;
	}

	/** The listener hears ErrorCode.SUCCESS, or ERROR_NOT_INIT when SpeechUtility was not created. */
	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer(SpeechUtility.getUtility() != null);
		if (listener != null) {
			listener.onInit(recognizer.initialised ? ErrorCode.SUCCESS : ErrorCode.ERROR_NOT_INIT);
		}
		return recognizer;
	}

	/** Engine, language, end points, audio path: the stand-in has no engine that uses them. */
	public boolean setParameter(String key, String value) {
		return true;
	}

	/** Starts a run; the speech ends and the result comes at stopListening. */
	public int startListening(RecognizerListener listener) {
		if (!initialised) {
			return ErrorCode.ERROR_NOT_INIT;
		}
		if (this.listener != null) {
			return ErrorCode.ERROR_BUSY;
		}
		this.listener = listener;
		handler.post(new Runnable() {
			public void run() {
				listener.onBeginOfSpeech();
			}
		});
		return ErrorCode.SUCCESS;
	}

	public void stopListening() {
		final RecognizerListener l = listener;
		listener = null;
		if (l == null) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				l.onEndOfSpeech();
				try {
					l.onResult(recognize(), true);
				} catch (SpeechError e) {
					l.onError(e);
				}
			}
		});
	}

	/** Ends a run without a result. */
	public void cancel() {
		listener = null;
	}

	/** Ends any run; the stand-in holds nothing else to free. */
	public boolean destroy() {
		cancel();
		return true;
	}

	/** One whole recognition of the supplied phrase, one "ws" entry per word (spaces kept). */
	public static RecognizerResult recognize() throws SpeechError {
		if (SpeechUtility.getUtility() == null) {
			throw new SpeechError(ErrorCode.ERROR_NOT_INIT, "语音组件未初始化.");
		}
		String phrase = System.getProperty(PHRASE_PROPERTY);
		if (phrase == null || phrase.trim().isEmpty()) {
			throw new SpeechError(ErrorCode.ERROR_NO_SPEECH, "您好像没有说话哦.");
		}
		try {
			JSONArray ws = new JSONArray();
			for (String word : phrase.split("(?<=\\s)")) {
				JSONObject cw = new JSONObject().put("sc", 0).put("w", word);
				ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw)));
			}
			JSONObject result = new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0).put("ws", ws);
			return new RecognizerResult(result.toString());
		} catch (JSONException e) {
			throw new SpeechError(ErrorCode.ERROR_NO_SPEECH, e.getMessage());
		}
	}
}
