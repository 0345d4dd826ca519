/*
 * Builds a reusable two-button dialog with a title, an optional hint line and a text field, set up
 * through chained setters that each return the dialog. The constructor inflates the layout and
 * sends both buttons to onClick, which closes the dialog and then reports to a TagSettingListener.
 * The positive button passes the trimmed input, and any other click calls doNegative.
 * setDeleteData(true) hides the input field to make it a confirmation dialog.
 */
package com.pridenix.xinjiangtv.activity.extend;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;

/**
 * 通用对话框：标题、输入框（个性标签）或提示文字、两个按钮。
 * setDeleteData(true)时为确认对话框（不显示输入框）。点任一按钮先关闭对话框再回调。
 */
public class DialogOfTagSetting extends Dialog implements View.OnClickListener {

	public EditText etMessage;
	private TextView tvTitle;
	private TextView tvString;
	private Button btnPositive;
	private Button btnNegative;
	private TagSettingListener listener;

	public DialogOfTagSetting(Context context) {
		super(context);
		// Requesting no title must come before setContentView, since Android rejects window
		// features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_personal_center);
		tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
		tvString = (TextView) findViewById(R.id.tv_dialog_string);
		etMessage = (EditText) findViewById(R.id.et_dialog_message);
		btnPositive = (Button) findViewById(R.id.btn_dialog_positive);
		btnNegative = (Button) findViewById(R.id.btn_dialog_negative);
		btnPositive.setOnClickListener(this);
		btnNegative.setOnClickListener(this);
	}

	public DialogOfTagSetting(Context context, TagSettingListener listener) {
		this(context);
		this.listener = listener;
	}

	public DialogOfTagSetting setTitle(String title) {
		tvTitle.setText(title);
		return this;
	}

	/** 确认对话框中标题下面的提示文字 */
	public DialogOfTagSetting setString(String string) {
		tvString.setText(string);
		// The hint line becomes visible only here, so it keeps the layout's default visibility
		// unless this is called.
		tvString.setVisibility(View.VISIBLE);
		return this;
	}

	/** 输入框中的内容 */
	public DialogOfTagSetting setMessage(String message) {
		etMessage.setText(message);
		// Puts the cursor after the preset text so typing continues from the end.
		etMessage.setSelection(etMessage.getText().length());
		return this;
	}

	/** true：确认删除等操作，不需要输入框 */
	public DialogOfTagSetting setDeleteData(boolean deleteData) {
		etMessage.setVisibility(deleteData ? View.GONE : View.VISIBLE);
		return this;
	}

	public DialogOfTagSetting setPositiveBtn(String text) {
		btnPositive.setText(text);
		return this;
	}

	public DialogOfTagSetting setNegativeBtn(String text) {
		btnNegative.setText(text);
		return this;
	}

	public DialogOfTagSetting setListener(TagSettingListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// With no listener, a click only closes the dialog.
		if (listener == null) {
			return;
		}
		if (v == btnPositive) {
			// In delete mode, the hidden field's trimmed text is still passed.
			listener.doPositive(etMessage.getText().toString().trim());
		} else {
			listener.doNegative();
		}
	}

	public interface TagSettingListener {
		/** 确定；message为输入框内容 */
		void doPositive(String message);

		void doNegative();
	}
}
