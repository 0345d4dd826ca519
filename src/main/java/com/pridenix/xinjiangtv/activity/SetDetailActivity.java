/*
 * Shows one of three settings panels (change password, send feedback or about) chosen by the
 * "type" intent extra, and hides the other two. init looks up the input views only for the chosen
 * panel, so showPwd and commitChanges depend on type 1 and sendAdvice depends on type 3. Both
 * requests run in an ItktAsyncTask and only act when isSingleLogin accepts the result. After a
 * password change, a popup asks the user to log in again; its button clears the stored session
 * values, opens LoginActivity and closes this screen.
 */
package com.pridenix.xinjiangtv.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.qr.ShareQrActivity;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.util.ValidUtil;
import com.pridenix.xinjiangtv.util.VersionUtils;

public class SetDetailActivity extends AbstractActivity implements OnClickListener {
	private LinearLayout rePassword;
	private LinearLayout setAdvice;
	private RelativeLayout showAbout;
	private Animation animation;
	private TextView qrShare;
	TextView tvVersion;
	/** type = 1 密码修改 type = 3 意见反馈 type = 4 关于 */
	private int type;
	private EditText oldPwd;// 原密码
	private EditText newPwd;// 新密码
	private String password1;//原密码
	private String password2;//新密码
	private ImageButton showPwd;
	/**
	 * 0 while the new password is masked and 1 while it is shown; showPwd flips it and swaps the
	 * eye icon.
	 */
	private int show;
	private EditText etAdvice;
	private EditText etEmail;
	private String advice;
	private String email;
	private TextView adviceNum;
	private TextView reLogin;
	private PopupWindow popupWindow;
	/**
	 * Both screen sizes are read again each time initPopupWindow builds the popup.
	 */
	private int screenWidth;
	private int screenHeight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setdetail);
		// A missing extra falls back to 1, so the password panel is shown by default.
		type = getIntent().getIntExtra("type", 1);
		show = 0;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		rePassword = (LinearLayout) findViewById(R.id.ll_repasswrod);
		setAdvice = (LinearLayout) findViewById(R.id.ll_setadvice);
		showAbout = (RelativeLayout) findViewById(R.id.ll_showabout);
		qrShare = (TextView) findViewById(R.id.qr_share);
		tvVersion = (TextView) findViewById(R.id.tv_verson);
		String version = VersionUtils.getVersionName(this);
		if (TextUtil.stringIsNotNull(version)) {
			tvVersion.setText(String.format("v%s", version));
		}
		// The deltas are in absolute pixels, so the panel slides 1 px to 0 px horizontally over
		// 1000 ms, and setFillAfter keeps the final position.
		animation = new TranslateAnimation(1, 0, 0, 0);
		animation.setDuration(1000);
		animation.setFillAfter(true);
		qrShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SetDetailActivity.this, ShareQrActivity.class);
				startActivity(intent);
			}
		});
		templateButtonLeft.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				SetDetailActivity.this.finish();
			}
		});
		templateButtonRight.setVisibility(View.GONE);
		switch (type) {
		case 1:
			rePassword.setVisibility(View.VISIBLE);
			setAdvice.setVisibility(View.GONE);
			showAbout.setVisibility(View.GONE);
			titleView.setText("修改密码");
			rePassword.startAnimation(animation);
			// These fields are assigned only in this branch, so the password handlers are only
			// usable when type is 1.
			oldPwd = (EditText) findViewById(R.id.et_oldpwd);
			newPwd = (EditText) findViewById(R.id.et_newpwd);
			showPwd = (ImageButton) findViewById(R.id.newshow);
			break;
		case 3:
			rePassword.setVisibility(View.GONE);
			setAdvice.setVisibility(View.VISIBLE);
			showAbout.setVisibility(View.GONE);
			titleView.setText("意见反馈");
			setAdvice.startAnimation(animation);
			etAdvice = (EditText) findViewById(R.id.et_advice);
			adviceNum = (TextView) findViewById(R.id.advice_num);
			etEmail = (EditText) findViewById(R.id.et_email);
			// Limits feedback to 240 characters and shows the number left, for example 230 typed
			// gives 10.
			etAdvice.addTextChangedListener(new TextWatcher() {
				// Holds the latest text from onTextChanged so afterTextChanged can check its
				// length.
				private CharSequence temp;  
				private int selectionStart ;  
		        private int selectionEnd;  
		        public void onTextChanged(CharSequence s, int start, int before, int count) {  
		            temp = s;  
		        }  
		        public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
		        }  
		        public void afterTextChanged(Editable s) {
		        	LogUtil.i(etAdvice.getText());
		        	int num=240- s.length();
		        	adviceNum.setText(num+"");
		        	selectionStart = etAdvice.getSelectionStart();  
		            selectionEnd = etAdvice.getSelectionEnd();  
		            // When the limit is passed, the selection and the character just before the
		            // caret are deleted, the text is written back and the caret is restored.
		            if(temp.length()>240){
		            	s.delete(selectionStart - 1, selectionEnd);  
		                int tempSelection = selectionEnd; 
		                etAdvice.setText(s);  
		                etAdvice.setSelection(tempSelection);
		            }
		        }
			});
			break;
		case 4:
			rePassword.setVisibility(View.GONE);
			setAdvice.setVisibility(View.GONE);
			showAbout.setVisibility(View.VISIBLE);
			titleView.setText("关于");
			showAbout.startAnimation(animation);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示或隐藏密码
	 * 
	 * @param v
	 */
	public void showPwd(View v) {
		if (show == 0) {
			// Changing the input type moves the caret, so setSelection puts it back at the end of
			// the text.
			newPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
			// InputType.TYPE_TEXT_VARIATION_PASSWORD就是设置显示不可见密码的
			newPwd.setSelection(newPwd.getText().toString().length());
			show = 1;
			showPwd.setImageResource(R.drawable.register_eye1);
		} else {
			newPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			newPwd.setSelection(newPwd.getText().toString().length());
			show = 0;
			showPwd.setImageResource(R.drawable.regist_eye);
		}
	}

	/**
	 * 确定修改密码 点击事件
	 * 
	 * @param v
	 */
	public void commitChanges(View v) {
		password1 = oldPwd.getText().toString().trim();
		password2 = newPwd.getText().toString().trim();
		// 验证两个密码的格式
		if (!ValidUtil.validPassword(password1).equals("")) {
			showShortToastMessage("原始密码格式不正确");
		} else if (!ValidUtil.validPassword(password2).equals("")) {
			showShortToastMessage("新密码格式不正确");
		} else {
			new ItktAsyncTask<Void, Void, BaseVo>() {
				@Override
				public BaseVo before(Void... params) throws Exception {
					// Both trimmed values go to modifyPwd exactly as typed.
					String md5Pwd = password1;
					String md5Pwd2 = password2;
					return RemoteImpl.getInstance().modifyPwd(md5Pwd, md5Pwd2);
				}
				@Override
				public void after(BaseVo result) {
					// The popup opens only when isSingleLogin accepts the result. It is centred
					// over the password panel, and exception() shows nothing to the user.
					if (isSingleLogin(result)) {
						initPopupWindow();
						popupWindow.setAnimationStyle(R.style.popup_in_out);
						popupWindow.showAtLocation((View) SetDetailActivity.this.findViewById(R.id.ll_repasswrod), Gravity.CENTER, 0, 0);
					}
				}
				@Override
				public void exception() {
				}
			}.execute();
		}
	}

	/**
	 * 发送意见
	 * 
	 * @param v
	 */
	public void sendAdvice(View v) {
		// The advice is not trimmed, so only a completely empty field is rejected. The email is
		// optional and is validated only when something is entered.
		advice = etAdvice.getText().toString();
		email = etEmail.getText().toString();
		if ("".equals(advice)) {
			showShortToastMessage("输入内容不能为空");
		} else {
			if (!"".equals(email)) {
				String result = ValidUtil.validEmail(email);
				if (!"".equals(result)) {
					showShortToastMessage(result);
					return;
				}
			}
			new ItktAsyncTask<Void, Void, BaseVo>() {
				@Override
				public BaseVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().sendAdvice(email, advice);
				}
				@Override
				public void after(BaseVo result) {
					// 判断单设备登录
					if (isSingleLogin(result)) {
						finish();
						showShortToastMessage("发送成功");
					}
				}
				@Override
				public void exception() {
				}
			}.execute();
		}
	}
	/**
	 * 点击返回
	 * @param v
	 */
	public void goBack(View v){
		finish();
	}
	private void initPopupWindow() {
		// The popup size comes from the screen size, for example a 1080x1920 screen gives a
		// 1000x920 popup. It is focusable.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		View popupWindow_view = getLayoutInflater()
				.inflate(R.layout.relogin_popwindow, null, false);
		popupWindow = new PopupWindow(popupWindow_view, screenWidth - 80,
				screenHeight / 2-40, true);
		// Gives the popup a background drawable; some platform versions need one before outside
		// touches or the back key can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		reLogin = (TextView) popupWindow_view.findViewById(R.id.tv_relogin);
		reLogin.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_relogin:
			cancellation();
			Intent intent = new Intent(SetDetailActivity.this, LoginActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			SetDetailActivity.this.finish();
			popupWindow.dismiss();
			break;
		}
	}
	/**
	 * 注销登录
	 */
	private void cancellation() {
		// Each key is overwritten with an empty or default value rather than removed.
		SharedPreferenceUtil.saveString(this, "user_id", "");
		SharedPreferenceUtil.saveString(this, "type", "0");
		SharedPreferenceUtil.saveString(this, "img", "");
		SharedPreferenceUtil.saveString(this, "sex", "1");
		SharedPreferenceUtil.saveString(this, "nike_name", "");
		SharedPreferenceUtil.saveString(this, "user_name", "");
		SharedPreferenceUtil.saveString(this, "background", "");
		SharedPreferenceUtil.saveString(this, "remark", "");
		SharedPreferenceUtil.saveString(this, "tag", "");
		SharedPreferenceUtil.saveString(this, "shezhi", "0");
		SharedPreferenceUtil.saveString(this, "miyao", "");
	}
	
}
