/*
 * Runs a three-step password recovery: the user enters a phone number (type 1, the default) or an
 * email (type 2), then a check code, then a new password. Each step's server call runs in an
 * ItktAsyncTask: the task's before method makes the call, and its after method handles the result.
 * Success on a step swaps which of the three LinearLayouts is visible. The address entered in the
 * first step is kept in number and reused by every later request, so send must succeed before
 * reSend, submit or findSubmit are useful. A successful reset shows a popup, and dismissing it
 * clears the saved login data and closes the screen.
 */
package com.pridenix.xinjiangtv.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.FindPasswordVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.NetWorkUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.ValidUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FindPasswrodActivity extends AbstractActivity  implements View.OnClickListener{

	private TextView hint1,hint2;

	private EditText etNumber,etCheckCode,etPassword1,etPassword2;

	/**
	 * Set by send from the trimmed input. reSend, submit and findSubmit all send this same value.
	 */
	private String number ="";

	/**
	 * 1 selects phone recovery and 2 selects email. onCreate reads it from the intent extra
	 * "type", defaulting to 1.
	 */
	private int type;

	private Button reSendCode;

	private LinearLayout llCheckCode,llNumber,llRePassword;
	
	/**
	 * Seconds left on the resend countdown. Both timers share it, and whichever one drives it
	 * below zero resets it to 60.
	 */
	private int time=60;
	
	private int screenWidth;
	
	private int screenHeight;
	
	private PopupWindow popupWindow;

	/**
	 * sendTimer and reSendTimer are held so that onDestroy can cancel any countdown still running.
	 */
	private Timer sendTimer;

	private Timer reSendTimer;

	 private TextView reLogin;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword);
		type=getIntent().getIntExtra("type", 1);
		init();

	}

	private void init() {
		hint1=(TextView) findViewById(R.id.tv_hint);
		hint2=(TextView) findViewById(R.id.tv_hint2);
		etNumber=(EditText) findViewById(R.id.et_find_number);
		etCheckCode=(EditText) findViewById(R.id.et_find_checkcode);
		etPassword1=(EditText) findViewById(R.id.et_find_account);
		etPassword2=(EditText) findViewById(R.id.et_find_account1);

		llNumber=(LinearLayout) findViewById(R.id.ll_number);
		llCheckCode=(LinearLayout) findViewById(R.id.ll_checkcode);
		llNumber=(LinearLayout) findViewById(R.id.ll_number);
		llRePassword=(LinearLayout) findViewById(R.id.ll_repasswrod);

		reSendCode=(Button) findViewById(R.id.bt_resend);

		// Only the address step is visible at first. The check-code and new-password sections
		// appear as later steps succeed.
		llCheckCode.setVisibility(View.GONE);
		llNumber.setVisibility(View.VISIBLE);
		llRePassword.setVisibility(View.GONE);

		// Any type other than 2 gets the phone texts, which matches the default of 1.
		if(type==2){
			hint1.setText("请输入注册时的邮箱");
			hint2.setText("已发送效验码到该邮箱，收到前务必不要关闭此页面");
			etNumber.setHint("请输入您注册的电子邮箱");
		}else{
			hint1.setText("请输入注册时的手机号码");
			hint2.setText("已发送效验码到该手机，收到前务必不要关闭此页面");
			etNumber.setHint("请输入手机号码");
		}
		titleView.setText("找回密码");
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		templateButtonRight.setVisibility(View.GONE);
	}

	/**
	 * Click handler for the first step. The validators return an empty string when the input is
	 * valid; any other message is shown as a toast and the request is not sent.
	 */
	public void send(View v){
		number = etNumber.getText().toString().trim();
		if(type==1){
			String failMsg1 = ValidUtil.validPhone(number);
			if(!failMsg1.equals("")){
				showShortToastMessage(failMsg1);
				return;
			}
		}else if(type==2){
			String failMsg1 = ValidUtil.validEmail(number);
			if(!failMsg1.equals("")){
				showShortToastMessage(failMsg1);
				return;
			}
		}

		NetWorkUtil.getNetWorkInfoType(this);
		if(NetWorkUtil.NO_NETWORK){
			notNetWorkInfo(0);
		}else{

			new ItktAsyncTask<Void, Void, FindPasswordVo>(){

				private Timer timer;

				@Override
				public FindPasswordVo before(Void... params)
						throws Exception {
					// For a type other than 1 or 2 neither call runs, so vo stays null and after
					// shows the request-failed toast.
					FindPasswordVo vo = null ;
					if(type==1){
						vo=RemoteImpl.getInstance().phoneFind(number);
					}else if(type==2){
						vo = RemoteImpl.getInstance().emailFind(number);
					}
					return vo;
				}

				@Override
				public void after(FindPasswordVo result) {
					if(result==null){
						showShortToastMessage("请求失败,请返回重试");
						return;
					}

					// A code of "0" means success. The returned id is stored under "user_id", and
					// the check-code step replaces the address step.
					if("0".equals(result.getCode())){
						SharedPreferenceUtil.saveString(FindPasswrodActivity.this, "user_id",result.getId());
						llCheckCode.setVisibility(View.VISIBLE);
						llNumber.setVisibility(View.GONE);
						llRePassword.setVisibility(View.GONE);

						// Only phone recovery starts a countdown. For email, the resend button is
						// left as it is.
						if(type==1){
							reSendCode.setText(time+"秒");
							reSendCode.setClickable(false);
							reSendCode.setBackgroundResource(R.drawable.bg_unsend);
							timer=new Timer();
							sendTimer=timer;
							TimerTask task=new TimerTask() {
								@Override
								public void run() {
									// Timer runs its tasks on its own thread, so the decrement and
									// the button updates are posted to the UI thread.
									runOnUiThread(new Runnable() {
										public void run() {
											time--;
											reSendCode.setText(time+"秒");
											// Starting from 60, the ticks show 59 down to 0. The
											// tick that reaches -1 cancels the timer, restores 60
											// and re-enables the button, about 61 seconds after it
											// started.
											if(time<0){
												timer.cancel();
												time=60;
												reSendCode.setClickable(true);
												reSendCode.setBackgroundResource(R.drawable.login_resend);
												reSendCode.setText("重新发送");
											}
										}
									});
								}
							};
							// The first tick comes after one second, then one tick every second.
							timer.schedule(task, 1000,1000);
						}
					}else{
						showShortToastMessage(result.getMessage());
					}

				}

				@Override
				public void exception() {

				}
			}.execute();
		}
	}

	/**
	 * Repeats the first request for the stored number without reading or validating the input
	 * field again. On success it restarts the same countdown, held in reSendTimer.
	 */
	public void reSend(View v){
		if(NetWorkUtil.NO_NETWORK){
			notNetWorkInfo(0);
		}else{

			new ItktAsyncTask<Void, Void, FindPasswordVo>(false){

				private Timer timer1;

				@Override
				public FindPasswordVo before(Void... params)
						throws Exception {
					FindPasswordVo vo = null ;
					if(type==1){
						vo=RemoteImpl.getInstance().phoneFind(number);
					}else if(type==2){
						vo = RemoteImpl.getInstance().emailFind(number);
					}
					return vo;
				}

				@Override
				public void after(FindPasswordVo result) {
					if(result==null){
						showShortToastMessage("请求失败,请返回重试");
						return;
					}
					// Success here leaves the visible step unchanged, because the check-code
					// section is already showing.
					if("0".equals(result.getCode())){
						SharedPreferenceUtil.saveString(FindPasswrodActivity.this, "user_id",result.getId());
						if(type==1){
							reSendCode.setText(time+"秒");
							reSendCode.setClickable(false);
							reSendCode.setBackgroundResource(R.drawable.bg_unsend);
							timer1=new Timer();
							reSendTimer=timer1;
							TimerTask task=new TimerTask() {
								@Override
								public void run() {
									runOnUiThread(new Runnable() {
										public void run() {
											time--;
											reSendCode.setClickable(false);
											reSendCode.setText(time+"秒");
											if(time<0){
												reSendCode.setClickable(true);
												timer1.cancel();
												time=60;
												reSendCode.setBackgroundResource(R.drawable.login_resend);
												reSendCode.setText("重新发送");
											}
										}
									});
								}
							};
							timer1.schedule(task, 1000,1000);
						}
					}else{
						// On a failure code the button background is set back to the sendable look
						// before the server message is shown.
						reSendCode.setBackgroundResource(R.drawable.login_resend);
						showShortToastMessage(result.getMessage());
					}

				}

				@Override
				public void exception() {

				}
			}.execute();
		}
	}

	/**
	 * Sends the trimmed check code together with the stored number to censorCode. A "0" code moves
	 * on to the new-password step.
	 */
	public void submit(View v){
		final String checkCode=etCheckCode.getText().toString().trim();
		String failMsg = ValidUtil.validCheckCode(checkCode);
		if(!failMsg.equals("")){
			showShortToastMessage(failMsg);
		}else if (NetWorkUtil.NO_NETWORK) {
			notNetWorkInfo(0);
		} else {

			new ItktAsyncTask<Void, Void, BaseVo>() {

				@Override
				public BaseVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().censorCode(checkCode,number);
				}

				@Override
				public void after(BaseVo result) {
					if(!"0".equals(result.getCode())){
						showShortToastMessage(result.getMessage());
					}else{
						llCheckCode.setVisibility(View.GONE);
						llNumber.setVisibility(View.GONE);
						llRePassword.setVisibility(View.VISIBLE);
					}

				}

				@Override
				public void exception() {

				}
			}.execute();
		}
	}

	/**
	 * The new password must pass validPassword and equal the confirmation field before resetPwd is
	 * called for the stored number.
	 */
	public void findSubmit(View v){
		final String password1=etPassword1.getText().toString().trim();
		String password2=etPassword2.getText().toString().trim();

		String failMsg = ValidUtil.validPassword(password1);
		if(!ValidUtil.validPassword(password1).equals("")){
			showShortToastMessage(failMsg);
		}else if(!password1.equals(password2)){
			showShortToastMessage("两次密码不一致");
		}else if (NetWorkUtil.noNetConnected(this)) {
			notNetWorkInfo(0);
		} else {

			new ItktAsyncTask<Void, Void, BaseVo>() {

				@Override
				public BaseVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().resetPwd(password1,number);
				}

				@Override
				public void after(BaseVo result) {
					if(!"0".equals(result.getCode())){
						showShortToastMessage(result.getMessage());
					}else{
						// The popup is created only after a successful reset. Whether it is closed
						// by the relogin text or by being dismissed otherwise, the listener clears
						// saved data and finishes.
						initPopupWindow();
						popupWindow.setAnimationStyle(R.style.popup_in_out);
						popupWindow.showAtLocation((View) findViewById(R.id.ll_rePassword), Gravity.CENTER, 0, 0);

						popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								cancellation();
								finish();
							}
						});
					}
				}

				@Override
				public void exception() {

				}
			}.execute();

		}
	}

	@SuppressWarnings("deprecation")
	private void initPopupWindow() {
		// The popup is sized from the display. For example, 1080×1920 gives 1000×920 (width minus
		// 80, half the height minus 40). It is created focusable.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		View popupWindow_view = getLayoutInflater().inflate(R.layout.relogin_popwindow, null, false);

		popupWindow = new PopupWindow(popupWindow_view, screenWidth-80, screenHeight/2-40, true);
		// Gives the popup a non-null background. Older PopupWindow versions only dismiss on an
		// outside touch when one is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		reLogin=(TextView) popupWindow_view.findViewById(R.id.tv_relogin);
		reLogin.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This only dismisses the popup. The dismiss listener set in findSubmit does the clearing
		// and finishing.
		case R.id.tv_relogin:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops timer tasks from going on posting updates to this activity's views
		// after it is destroyed.
		if(sendTimer!=null){
			sendTimer.cancel();
		}
		if(reSendTimer!=null){
			reSendTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 注销
	 */
	private void cancellation() {
		// Removes "user_id" but overwrites the other profile keys with empty or default values
		// rather than removing them.
		SharedPreferenceUtil.removeString(this,"user_id");
		SharedPreferenceUtil.saveString(this,"type", "0");
		SharedPreferenceUtil.saveString(this, "img","");
		SharedPreferenceUtil.saveString(this, "sex","1");
		SharedPreferenceUtil.saveString(this, "nike_name","");
		SharedPreferenceUtil.saveString(this, "user_name","");
		SharedPreferenceUtil.saveString(this, "background","");
		SharedPreferenceUtil.saveString(this, "remark","");
		SharedPreferenceUtil.saveString(this, "tag","");
		SharedPreferenceUtil.saveString(this, "shezhi","0");
		SharedPreferenceUtil.saveString(this, "miyao","");
	}
}
