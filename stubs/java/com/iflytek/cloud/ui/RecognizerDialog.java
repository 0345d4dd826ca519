// Stand-in for iFlytek's com.iflytek.cloud.ui.RecognizerDialog: no microphone here, so the tester types the words and OK hands them over as an iFlytek result.
package com.iflytek.cloud.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog extends Dialog {

	private RecognizerDialogListener listener;
	private final EditText input;

	public RecognizerDialog(Context context, InitListener initListener) {
		super(context);
		setTitle("语音输入");
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		TextView tip = new TextView(context);
		tip.setText("请说出（输入）要搜索的内容");
		root.addView(tip);
		input = new EditText(context);
		input.setHint("请输入");
		input.setSingleLine(true);
		root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishInput();
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
		if (initListener != null) {
			initListener.onInit(0);
		}
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		input.setText("");
		super.show();
	}

	private void finishInput() {
		String words = input.getText().toString().trim();
		dismiss();
		if (listener == null) {
			return;
		}
		if (words.length() == 0) {
			listener.onError(new SpeechError(10118, "您好像没有说话哦"));
			return;
		}
		listener.onResult(new RecognizerResult(toResultJson(words)), true);
	}

	// One sentence (sn 1) holding the typed words, in iFlytek's result format.
	private static String toResultJson(String words) {
		try {
			JSONObject cw = new JSONObject();
			cw.put("w", words);
			JSONObject ws = new JSONObject();
			ws.put("cw", new JSONArray().put(cw));
			JSONObject result = new JSONObject();
			result.put("sn", 1);
			result.put("ws", new JSONArray().put(ws));
			return result.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
