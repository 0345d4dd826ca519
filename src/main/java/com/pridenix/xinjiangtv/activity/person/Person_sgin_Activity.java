/*
 * Edits the user's signature: the field starts with the remark stored in SharedPreferenceUtil, the
 * clear link empties it, and the right title-bar button saves it. When the text equals the stored
 * remark, only a completion toast is shown; otherwise the text is sent through RemoteImpl.upSign
 * with the stored user id and user code.
 */
package com.pridenix.xinjiangtv.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;

public class Person_sgin_Activity extends AbstractActivity {
	private EditText et; 
	private TextView tvDissmiss;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_sign_activity);
		titleView.setText("编辑个性签名");
		templateButtonRight.setVisibility(View.VISIBLE);
		templateButtonRight.setText("完成");
		templateButtonRight.setBackgroundResource(R.drawable.on_btn);
		setupView();
		addListener();
	}
	

	private void addListener() {
		tvDissmiss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				et.setText("");
			}
		});
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Comparing with the stored remark skips the network call when nothing changed.
				if (et.getText().toString().equals(SharedPreferenceUtil.getUserRemark())) {
					Toast.makeText(Person_sgin_Activity.this, "修改完成", Toast.LENGTH_SHORT).show();
				}else{
					new ItktAsyncTask<Void, Void, BaseVo>(){

						@Override
						public BaseVo before(Void... params) throws Exception {
							return RemoteImpl.getInstance().upSign(SharedPreferenceUtil.getUserId(), et.getText().toString(),SharedPreferenceUtil.getUserCode());
						}
						@Override
						public void after(BaseVo result) {
							// A null result is ignored with no message; the server message is
							// shown for both success and failure.
							if(result!=null){
								if (!"0".equals(result.getCode())) {
									Toast.makeText(Person_sgin_Activity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(Person_sgin_Activity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
									// Only on code "0" is the new text saved locally and the
									// screen closed, so after a failed update the edited text
									// stays on screen.
									SharedPreferenceUtil.saveRemark(et.getText().toString());
									Person_sgin_Activity.this.finish();
								}
							}
						}
						@Override
						public void exception() {
						}
					}.execute();
				}
			}
		});
		
	}


	private void setupView() {
		et = (EditText) findViewById(R.id.et_sign);
		et.setText(SharedPreferenceUtil.getUserRemark());
		tvDissmiss = (TextView) findViewById(R.id.tv_sign_dismiss);
	}
	
}
