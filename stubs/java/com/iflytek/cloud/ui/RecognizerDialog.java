// Stand-in for the iFlytek speech SDK (not served on Maven Central): com.iflytek.cloud.ui.RecognizerDialog,
// the dictation dialog. show() runs one recognition (see SpeechRecognizer.recognize), hands the result
// or the error to the listener and closes.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

public class RecognizerDialog extends Dialog {
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		super(context);
		TextView text = new TextView(context);
		text.setPadding(40, 40, 40, 40);
		text.setText("请说话…");
		setContentView(text);
		if (initListener != null) {
			initListener.onInit(SpeechUtility.getUtility() != null ? ErrorCode.SUCCESS : ErrorCode.ERROR_NOT_INIT);
		}
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		getWindow().getDecorView().post(new Runnable() {
			public void run() {
				if (listener != null) {
					try {
						listener.onResult(SpeechRecognizer.recognize(), true);
					} catch (SpeechError e) {
						listener.onError(e);
					}
				}
				dismiss();
			}
		});
	}
}
