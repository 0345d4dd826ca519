/*
 * First registration step: the user enters a phone number, requests a verification code and
 * submits it. Every button click first checks the phone with ValidUtil, then the agreement
 * checkbox, then the network, and only then dispatches on the button id. A successful code request
 * starts a 60-second countdown on the resend button. A verified code opens
 * RegisterPasswordActivity, passing the phone number under FlyApplication.FROM_ONE. One Timer is
 * created lazily, reused by later countdowns and cancelled in onDestroy.
 */
package com.pridenix.xinjiangtv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.NetWorkUtil;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.util.ValidUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 */
public class RegistActivity extends AbstractActivity  implements OnClickListener{
	
	protected static final int TEXT_MAX = 12;
	
	private EditText	account;		// 帐号输入框
	private EditText		etVeriCode;	// 验证码
	private Button			btnNextStep;	// 下一步按钮
	private Button btnResendCode;			// 重新发送按钮
	private Button userAgreement;	// 用户协议按钮
	private CheckBox 	agree;		// 同意用户协议
	
	Timer timer;
	TimerTask timerTask;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops any countdown task still scheduled after the screen is gone.
		if (timer != null) timer.cancel();
	}

	/**
	 * 初始化
	 */
	private void init() {
		account 			= (EditText)findViewById(R.id.et_account);
		etVeriCode 			= (EditText)findViewById(R.id.et_vericode);			// 验证码
		btnNextStep 		= (Button)findViewById(R.id.bt_next);				// 下一步
		
		btnResendCode		= (Button)findViewById(R.id.btn_resend);   			// 重新发送按钮
		userAgreement		= (Button)findViewById(R.id.bt_useragreement);		// 用户协议
		agree				= (CheckBox)findViewById(R.id.cb_agree);
		// Html.fromHtml renders the label with an underline.
		userAgreement.setText(Html.fromHtml("<u>用户注册协议</u>")); // 用户协议设置下划线

		titleView.setText("注册");
		templateButtonLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		templateButtonRight.setVisibility(View.GONE);
		btnNextStep.setOnClickListener(this);
		btnResendCode.setOnClickListener(this);
	}


	/**
	 * Takes a View so it can serve as a click handler; opens the agreement screen with a
	 * left-slide animation.
	 */
	public void protocol(View v) {
		Intent intent = new Intent(this,UserAgreementActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// validPhone returns an empty string for a valid number and an error message otherwise.
		String message = ValidUtil.validPhone(account.getText().toString());
		if(!"".equals(message))
		{
			showShortToastMessage(message);
		}
		else if(!agree.isChecked()){
			Toast.makeText(this, "需要您同意用户协议", Toast.LENGTH_SHORT).show();
		}
		else if (NetWorkUtil.noNetConnected(this)) {    		// 网络检查
			notNetWorkInfo(0);
			// A missing network stops the click before either request starts.
			return ;
		}else {
			switch (v.getId()) {
				case R.id.bt_next: {				// 第二步-下一步按钮
					String veriCode = etVeriCode.getText().toString();
					// An empty code field does nothing, with no toast.
					if (TextUtil.stringIsNotNull(veriCode)) {		// 验证码不能为空
						verifyCode();					// 验证用户验证码
					}
					break;
				}
				case R.id.btn_resend: 				// 第二步-重新发送
					getUserRegistCode();
					break;
			}
		}
	}


	/**
	 * 验证用户的验证码
	 */
	private void verifyCode(){
		new ItktOtherAsyncTask<Void, Void, BaseVo>() {
			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().verifyRegistCode(account.getText().toString(),
																	etVeriCode.getText().toString());
			}

			@Override
			public void after(BaseVo result) {
				if(result == null){
	    			showShortToastMessage("未能获取到数据");
				}else if(!"0".equals(result.getCode())){
					showShortToastMessage(result.getMessage());
				}else{
					Intent intent = new Intent(RegistActivity.this, RegisterPasswordActivity.class);
					// The next screen needs the phone number to register and then log in.
					intent.putExtra(FlyApplication.FROM_ONE, account.getText().toString());
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}
			}

			@Override
			public void exception() {}
		}.execute();
	}

	/**
	 * 获取注册验证码
	 */
	private void getUserRegistCode() {
		new ItktOtherAsyncTask<Void, Void, BaseVo>() {

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getRegistUserCode(account.getText().toString());
			}

			@Override
			public void after(BaseVo result) {
				if (result == null) {
					showShortToastMessage("未能获取到数据");
				} else {
					showShortToastMessage(result.getMessage());
					// The server message is shown either way; only code "0" starts the countdown.
					if ("0".equals(result.getCode())) {
						getTime();
					}
				}
			}
			
			@Override
			public void exception() {
				// Unlike verifyCode, a failure in this request is reported to the user.
				showShortToastMessage("数据加载失败");
			}
		}.execute();
	}

	/**
	 * 60秒倒计时
	 */
	public void getTime() {
		// The button stays unclickable until the countdown reaches zero.
		btnResendCode.setClickable(false);
        if (timer == null) timer = new Timer();
        
        // Each call builds a new task with its own counter starting at 60.
        timerTask = new TimerTask() {
             int time = 60;  //60秒
             @Override
             public void run() {
                  // TimerTask runs on the timer's thread, so button updates are posted to the UI
                  // thread.
                  runOnUiThread(new Runnable() {  //要在UI线程中执行
                         public void run() {
                        	 // The first tick shows 59; on the 60th tick time reaches 0, the task
                        	 // cancels itself, and the button is reset and enabled again.
                        	 time--;
                        	 btnResendCode.setText(String.valueOf(time) +"秒后重新发送");
                             if(time <= 0){
                            	 timerTask.cancel(); 													// 停定时器
                            	 time = 60;
                            	 btnResendCode.setClickable(true);
                            	 btnResendCode.setText("获取验证码");
                             }
                         }
                  });
             }
        };
        timer.schedule(timerTask, 1000, 1000); //1000MS秒后执行，之后每隔1000毫秒执行
	}
}
