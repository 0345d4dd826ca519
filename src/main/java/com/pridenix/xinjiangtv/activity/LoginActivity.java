/*
 * Signs a user in from an account and password typed on screen. login checks the account as an
 * email when it contains "@" and as a phone number otherwise, then checks the password. Only when
 * both pass and a network is present does it send the request in an ItktAsyncTask. A code "0"
 * reply is written field by field into shared preferences and handed to DumplingInterface and
 * SinoValueManager, and then the screen finishes. The "type" extra decides whether leaving also
 * opens HomeActivity, and the forgot-password actions open FindPasswrodActivity with a mode
 * number.
 */
package com.pridenix.xinjiangtv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridenix.dumping.DumplingInterface;
import com.pridenix.wallet.app.SinoValueManager;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.LoginVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.MD5;
import com.pridenix.xinjiangtv.util.NetWorkUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.ValidUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AbstractActivity implements
		OnClickListener {
	private EditText etAccount;
	private EditText etPassword;
	private TextView tvNcount;
	private TextView tvNpassword;
	private String account;
	private String password;
	/**
	 * Holds whether the account passed its check in the last login call; flag2 does the same for
	 * the password, and both must be true before any request is made.
	 */
	private boolean flag1;
	private boolean flag2;
	private MD5 MD5;
	private Intent intent;
	private PopupWindow popupWindow;
	/**
	 * Comes from the launching intent's "type" extra and is 0 when the extra is absent. When it is
	 * 1, the left button, the back key and a successful login each also start HomeActivity; with 0
	 * they only close this screen.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Comes after requestWindowFeature because Android only applies window features that are
		// requested before content is set.
		setContentView(R.layout.activity_login);
		type = getIntent().getIntExtra("type", 0);
	
		MD5 = new MD5();
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		etAccount = (EditText) findViewById(R.id.et_login_account);
		etPassword = (EditText) findViewById(R.id.et_login_password);
		tvNcount = (TextView) findViewById(R.id.tv_login_ncount);
		tvNpassword = (TextView) findViewById(R.id.tv_login_npassword);
		titleView.setText("登录");
		templateButtonLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 1) {
					Intent intent = new Intent(LoginActivity.this,
							HomeActivity.class);
					startActivity(intent);
				}
				finish();
			}
		});
		templateButtonRight.setBackgroundResource(android.R.color.transparent);
		templateButtonRight.setText("注册");
		templateButtonRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						RegistActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
	}

	/**
	 * 登录方法
	 */
	@SuppressWarnings("deprecation")
	public void login(View v) {
		account = etAccount.getText().toString().trim();
		password = etPassword.getText().toString().trim();
		// An "@" alone picks the email rule, so "a@b" goes to validEmail and "13800000000" goes to
		// validPhone. An empty return counts as valid; any other text is shown under the account
		// field and blocks the request.
		if (account.contains("@")) {
			String isEmail = ValidUtil.validEmail(account);
			if (!isEmail.equals("")) {
				tvNcount.setVisibility(View.VISIBLE);
				tvNcount.setText(isEmail);
				flag1 = false;
			} else {
				tvNcount.setVisibility(View.INVISIBLE);
				flag1 = true;
			}
		} else {
			String isPhone = ValidUtil.validPhone(account);
			if (!isPhone.equals("")) {
				tvNcount.setVisibility(View.VISIBLE);
				tvNcount.setText(isPhone);
				flag1 = false;
			} else {
				tvNcount.setVisibility(View.INVISIBLE);
				flag1 = true;
			}
		}

		// The password check runs even when the account has failed, so both error labels can
		// appear after one tap.
		String isPwd = ValidUtil.validPassword(password);
		if (!isPwd.equals("")) {
			tvNpassword.setVisibility(View.VISIBLE);
			tvNpassword.setText(isPwd);
			flag2 = false;
		} else {
			tvNpassword.setVisibility(View.INVISIBLE);
			flag2 = true;
		}

		if (flag1 && flag2) {
			// NO_NETWORK is read right after getNetWorkInfoType is called with this activity, so
			// that call must stay first.
			NetWorkUtil.getNetWorkInfoType(LoginActivity.this);
			if (NetWorkUtil.NO_NETWORK) {
				notNetWorkInfo(0);
			} else {

				new ItktAsyncTask<Void, Void, LoginVo>() {
					@Override
					public LoginVo before(Void... params) throws Exception {

						String pwd = password;

						LoginVo vo = RemoteImpl.getInstance().getLogin(account,
								pwd);
						return vo;
					}

					@Override
					public void after(LoginVo result) {
						// Any code other than "0", "3" or "4" only shows the server message as a
						// toast. Codes "3" and "4" show it under the password or the account field
						// and hide the other label.
						if ("0".equals(result.getCode())) {
							SharedPreferenceUtil.saveString(LoginActivity.this,
									"third", "normal");
							SharedPreferenceUtil.saveString(LoginActivity.this,
									"type", result.getType());
							SharedPreferenceUtil.saveString(LoginActivity.this,
									"img", result.getImg());
							SharedPreferenceUtil.saveString(LoginActivity.this,
									"sex", result.getSex());
							SharedPreferenceUtil.saveString(LoginActivity.this,
									"nike_name", result.getNike_name());
							SharedPreferenceUtil.saveString(LoginActivity.this,
									"user_name", result.getUser_name());
							SharedPreferenceUtil.saveString(LoginActivity.this,
									"background", result.getBackground());
							SharedPreferenceUtil.saveString(LoginActivity.this,
									"remark", result.getRemark());
							SharedPreferenceUtil.saveString(LoginActivity.this,
									"tag", result.getTag());
							SharedPreferenceUtil.saveString(LoginActivity.this,
									"shezhi", result.getShezhi());
							// MD5 here is the field created in onCreate. The stored key is the
							// lowercased digest of the fixed prefix plus the server's miyao value,
							// not the raw value.
							String miyao = MD5.getMD5ofStr("sino"
									+ result.getMiyao()).toLowerCase();
							SharedPreferenceUtil.saveString(LoginActivity.this,
									"miyao", miyao);
							SharedPreferenceUtil.saveString(LoginActivity.this,
									"user_id", result.getUser_id());
							// Both SDK calls receive getUserId, while "user_id" in preferences
							// holds getUser_id. The account string as typed is passed as the last
							// argument to SinoValueManager.
							DumplingInterface.login(LoginActivity.this,
									result.getUser_name(), result.getUserId());
							SinoValueManager.getInstance().setIdProductPhone(
									LoginActivity.this, result.getUserId(),"XN01_XJTV_XJYH",account);
							if (type == 1) {
								Intent intent = new Intent(LoginActivity.this,
										HomeActivity.class);
								startActivity(intent);
							}
							finish();
						} else if ("3".equals(result.getCode())) {// 密码错误
							tvNpassword.setVisibility(View.VISIBLE);
							tvNpassword.setText(result.getMessage());
							tvNcount.setVisibility(View.INVISIBLE);
						} else if ("4".equals(result.getCode())) {
							tvNcount.setVisibility(View.VISIBLE);
							tvNcount.setText(result.getMessage());
							tvNpassword.setVisibility(View.INVISIBLE);
						} else {
							showShortToastMessage(result.getMessage());
						}
					}

					@Override
					public void exception() {

					}
				}.execute();
			}
		}
		
	}

	private void loginToUserCenter(){
		// Uses the account and password fields that login fills, so those must be set first. On a
		// non-empty reply it reads "id" and "userName" from the "result" object and registers them
		// as a normal login does; if either is missing, the exception is printed and nothing is
		// registered.
		new ItktAsyncTask<Void, Void, String>() {
			@Override
			public String before(Void... params) throws Exception {
				return RemoteImpl.getInstance().loginToUserCenter(account, password);
			}

			@Override
			public void after(String result) {
				if(!TextUtils.isEmpty(result)){
					try {
						JSONObject jsonResult = new JSONObject(result).getJSONObject("result");
						String userId = jsonResult.getString("id");
						String userName = jsonResult.getString("userName");
						DumplingInterface.login(LoginActivity.this, userName,
								userId);
						SinoValueManager.getInstance().setIdProductPhone(
								LoginActivity.this, userId,"XN01_XJTV_XJYH",account);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void exception() {
				
			}
		}.execute();
	}
	/**
	 * 忘记密码
	 */
	public void forgetPassword(View v) {
		// The keyboard is hidden first so it does not stay open over the next screen; the password
		// field only supplies the window token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
		intentToFindPasswordActivity(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The phone option opens FindPasswrodActivity in mode 1 and the email option opens it in
		// mode 2; every option, cancel included, dismisses the popup.
		case R.id.tv_phonefind:
			intentToFindPasswordActivity(1);
			popupWindow.dismiss();
			break;
		case R.id.tv_emailfind:
			intent = new Intent(LoginActivity.this, FindPasswrodActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			popupWindow.dismiss();
			break;
		case R.id.tv_cancelfind:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	private void intentToFindPasswordActivity(int type) {
		intent = new Intent(LoginActivity.this, FindPasswrodActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void onBackPressed() {
		// super runs first so the screen closes normally, and HomeActivity is then started only
		// when type is 1.
		super.onBackPressed();
		if (type == 1) {
			Intent intent = new Intent(LoginActivity.this,
					HomeActivity.class);
			startActivity(intent);
		}
	}

}
