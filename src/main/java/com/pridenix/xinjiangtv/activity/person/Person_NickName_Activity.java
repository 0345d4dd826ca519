/*
 * Lets the user edit a nickname. The field starts with the stored nickname, and a watcher trims
 * input that goes past a weighted length of 12. A delete label clears the field, and the title
 * bar's right button returns the text to the caller. onCreate must look up both views before
 * addListener attaches listeners to them.
 */
package com.pridenix.xinjiangtv.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.TextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Person_NickName_Activity extends AbstractActivity {
	EditText etNick;
	TextView tvDelete;
	String nickName;
	private int selectionStart;
	private int selectionEnd;
	/**
	 * Holds the latest text seen by onTextChanged; afterTextChanged measures this value rather
	 * than its own Editable argument.
	 */
	private CharSequence temp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_nickname);
		tvDelete = (TextView) findViewById(R.id.et_person_nickdiss);
		etNick = (EditText) findViewById(R.id.et_person_nickname);

		etNick.setText(SharedPreferenceUtil.getUserNikeName());

		titleView.setText("更改昵称");
		titleView.setVisibility(View.VISIBLE);
		templateButtonRight.setVisibility(View.VISIBLE);
		templateButtonRight.setText("确定");
		templateButtonRight.setBackgroundResource(R.drawable.on_btn);
		addListener();
	}

	private void addListener() {

		etNick.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override
			public void afterTextChanged(Editable s) {
				// Counts characters in the common CJK range one at a time. Under UTF-8, Android's
				// default charset, each such character is 3 bytes, so subtracting count weighs it
				// as 2 against 1 for ASCII. Example: six Chinese characters give 18 - 6 = 12 and
				// pass; seven give 21 - 7 = 14 and are trimmed.
				int count = 0;
				selectionStart = etNick.getSelectionStart();
				selectionEnd = etNick.getSelectionEnd();
				String regEx = "[\u4e00-\u9fa5]+";
				Pattern p = Pattern.compile(regEx);
				for(int i = 0 ; i <temp.length() ; i++){
					String ss = temp.toString().substring(i, i+1);
					Matcher m = p.matcher(ss);
					if(m.matches()){
						count++;
					}
				}
				if(temp.toString().getBytes().length - count > 12){
					// Removes the character before the cursor, or the last character if the cursor
					// is at the start. setText then fires this watcher again, so trimming repeats
					// one character at a time until the weight is 12 or less.
					if (selectionStart > 0) {
						s.delete(selectionStart-1 , selectionEnd );
					} else {
						s.delete(s.length() - 1, s.length());
					}
					etNick.setText(s);
				}
			}
		});
		//删除当前的text
		tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etNick.setText("");
			}
		});
		nickName = etNick.getText().toString();
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(TextUtil.stringIsNull(etNick.getText().toString())){
					Toast.makeText(Person_NickName_Activity.this, "昵称不能为空", 1).show();
				}else if (etNick.getText().toString().length()<1){
					Toast.makeText(Person_NickName_Activity.this, "昵称长度为1-12个字符", 1).show();
				}else{
					Intent intent=new Intent();
					intent.putExtra("nickName", etNick.getText().toString());
					// The caller reads the new name from the nickName extra under result code 40.
					setResult(40, intent);
					finish();
				}
			}
		});
	}

	protected final static int TEXT_MAX = 12;
}
