// Stand-in for iFlytek's com.iflytek.cloud.SpeechRecognizer: there is no microphone, so a session hears nothing and gives no result.
package com.iflytek.cloud;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

public class SpeechRecognizer {

	private final Map<String, String> parameters = new HashMap<String, String>();
	private RecognizerListener listener;

	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (initListener != null) {
			initListener.onInit(0);
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		parameters.put(key, value);
		return true;
	}

	public int startListening(RecognizerListener listener) {
		this.listener = listener;
		return 0;
	}

	public void cancel() {
		listener = null;
	}

	public boolean destroy() {
		listener = null;
		parameters.clear();
		return true;
	}
}
