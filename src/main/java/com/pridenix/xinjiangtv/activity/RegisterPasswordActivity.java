/*
 * Second registration step: takes the phone number from the FROM_ONE extra and checks that the two
 * password fields are valid and match. It then registers with a fixed nickname and, on code "0",
 * logs straight in with the same phone and password. On a successful login it stores the profile
 * fields in shared preferences and opens the next screen. The static isCreate flag picks that
 * screen: FindDetailActivity with an item restored from saved JSON, or HomeActivity.
 */
package com.pridenix.xinjiangtv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.LoginVo;
import com.pridenix.xinjiangtv.beans.RegistVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.MD5;
import com.pridenix.xinjiangtv.util.NetWorkUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.ValidUtil;

public class RegisterPasswordActivity extends AbstractActivity implements OnClickListener{


	/**
	 * Read by Login() to choose the screen after login; this class only reads it.
	 */
	public static boolean isCreate = false;
	private EditText etPassword;	// 请输入密码
	private EditText etPassword2;   // 重复密码
	Button btnSubmit;           // 提交
	
	String phoneNum;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_register_password);
		phoneNum = getIntent().getStringExtra(FlyApplication.FROM_ONE);
		init();
	}
	
	
	/**
	 * 初始化控件
	 */
	private void init() {
		etPassword = (EditText)findViewById(R.id.editText1);
		etPassword2 = (EditText)findViewById(R.id.editText2);
		btnSubmit = (Button)findViewById(R.id.btn_1);
		btnSubmit.setOnClickListener(this);
	}


	/** 验证密码输入*/
	private boolean verifyPwd() {
		String password = etPassword.getText().toString();
		// Only the repeated entry is trimmed, so trailing spaces in the first field make the two
		// entries compare unequal.
		String password2 = etPassword2.getText().toString().trim();
		String ret = ValidUtil.validPassword(password);
		// validPassword returns an empty string when the password is acceptable, otherwise the
		// message that is toasted.
		if (!ValidUtil.validPassword(password).equals("")) { // 密码校验
			showShortToastMessage(ret);
		} else if (!password.equals(password2)) {
			showShortToastMessage("两次密码不一致");
		} else if (NetWorkUtil.noNetConnected(RegisterPasswordActivity.this)) { // 网络检查
			notNetWorkInfo(0);
		
		} else {
			// True only when the password is valid, both entries match and the network is up.
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_1:
			// 验证密码输入
			boolean suc=verifyPwd();
			if(suc){
				// 验证通过，向服务器提交注册信息
				registToServer();
			}
			break;
		}
	}
	
	private void Login(){
		new ItktAsyncTask<Void, Void, LoginVo >(){
			@Override
			public LoginVo before(Void... params) throws Exception {
				// Uses the password still in the field, the same one just registered.
				String pwd = etPassword.getText().toString();
				return RemoteImpl.getInstance().getLogin(phoneNum,pwd);
			}
			
			@Override
			public void after(LoginVo  baseVo) {
				// Only code "0" proceeds; any other code leaves the user on this screen with no
				// message.
				if("0".equals(baseVo.getCode())){  			// 0登陆成功
					SharedPreferenceUtil.saveString(RegisterPasswordActivity.this, "third", "normal");
					SharedPreferenceUtil.saveString(RegisterPasswordActivity.this, "user_id", baseVo.getUser_id());
					SharedPreferenceUtil.saveString(RegisterPasswordActivity.this, "type", baseVo.getType());
					SharedPreferenceUtil.saveString(RegisterPasswordActivity.this, "img", baseVo.getImg());

					SharedPreferenceUtil.saveString(RegisterPasswordActivity.this, "sex", baseVo.getSex());
					SharedPreferenceUtil.saveString(RegisterPasswordActivity.this, "nike_name", baseVo.getNike_name());
					SharedPreferenceUtil.saveString(RegisterPasswordActivity.this, "user_name", baseVo.getUser_name());
					SharedPreferenceUtil.saveString(RegisterPasswordActivity.this, "background", baseVo.getBackground());
					SharedPreferenceUtil.saveString(RegisterPasswordActivity.this, "remark", baseVo.getRemark());
					SharedPreferenceUtil.saveString(RegisterPasswordActivity.this, "tag", baseVo.getTag());
					SharedPreferenceUtil.saveString(RegisterPasswordActivity.this, "shezhi", baseVo.getShezhi());
					
					// Stores the lower-case MD5 hex of "sino" followed by the server's miyao
					// value.
					String miyao = new MD5().getMD5ofStr("sino" + baseVo.getMiyao()).toLowerCase();
					SharedPreferenceUtil.saveString(RegisterPasswordActivity.this, "miyao",miyao);
					
					//判断是否需要直接到详情
					Intent intent=new Intent(RegisterPasswordActivity.this, FindDetailActivity.class);
					if(isCreate){
						 // The item is read back as JSON from the "finddetailactivity_findItemVo"
						 // preference and passed as the "DETAIL" extra.
						 String content = SharedPreferenceUtil.getString(RegisterPasswordActivity.this,"finddetailactivity_findItemVo");
						 FindItemVo findItemVo = JSON.parseObject(content,FindItemVo.class);	
						 intent.putExtra("DETAIL", findItemVo);

					}else{
						intent = new Intent(RegisterPasswordActivity.this, HomeActivity.class);
					}
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					// Finishing removes this screen so Back does not return to the password form.
					finish();
				} 
			}

			@Override
			public void exception() {}
		}.execute();
	}


	/**注册*/
	private void registToServer(){
		new ItktOtherAsyncTask<Void, Void, RegistVo>(){

			@Override
			public RegistVo before(Void... params) throws Exception {
				String pwd = etPassword.getText().toString();
				// Registers with the fixed nickname "昵称".
				return RemoteImpl.getInstance().getRegister(phoneNum,"昵称",pwd);
			}

			@Override
			public void after(RegistVo registVo) {
				if(registVo != null){
					// The server message is toasted for any reply code; a null reply shows
					// nothing.
					showShortToastMessage(registVo.getMessage());
					if("0".equals(registVo.getCode())){
						Login();//直接登陆;
					}
				}
			}
			
			@Override
			public void exception() {}
		}.execute();
	}
}
