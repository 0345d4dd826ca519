/*
 * Robolectric tests that drive the account screens through their views: logging in from the home
 * screen's gated tab, registering with an SMS code and a password, opening the user agreement,
 * recovering a password, and changing it. Each test begins with Backend.sync(). Results are
 * checked in shown texts and toasts, in preferences read through pref, and in direct API calls
 * made with Backend.get. Helpers type into EditTexts, click views by id (tap) or by visible text
 * (click), and follow started screens with Screen.next. tap and click call Backend.settle() after
 * every click, before the test reads anything.
 */
package com.pridenix.xinjiangtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSON;
import com.pridenix.wallet.app.SinoValueManager;
import com.pridenix.xinjiangtv.activity.FindPasswrodActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.activity.HomeActivity;
import com.pridenix.xinjiangtv.activity.LoginActivity;
import com.pridenix.xinjiangtv.activity.RegistActivity;
import com.pridenix.xinjiangtv.activity.RegisterPasswordActivity;
import com.pridenix.xinjiangtv.activity.SetDetailActivity;
import com.pridenix.xinjiangtv.activity.UserAgreementActivity;
import com.pridenix.xinjiangtv.util.MD5;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;

/** Log in, register, user agreement, recover and change the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Before
	public void setUp() throws Exception {
		// Runs before every test. Tests that change an account register a fresh one with newUser
		// instead of using the preloaded numbers.
		Backend.sync();
	}

	@Test
	public void j2_loginFromGatedTabStoresSession() throws Exception {
		LoginActivity login = openLogin();
		logIn(login, "13800000001", "123456");
		assertTrue(login.isFinishing());
		assertEquals("1001", pref("user_id"));
		// The expected key is the lower-case MD5 of "sino" joined to a fixed string for user 1001.
		// SinoValueManager must then report the same id and phone.
		assertEquals(new MD5().getMD5ofStr("sino" + "a1b2c3d41001").toLowerCase(), pref("miyao"));
		assertEquals("1001", SinoValueManager.getInstance().getUserId(login));
		assertEquals("13800000001", SinoValueManager.getInstance().getPhone(login));
	}

	@Test
	public void j2_errorsShowUnderTheirFields() throws Exception {
		LoginActivity login = openLogin();
		logIn(login, "abc", "123456");
		// Each error appears in its own TextView under its field. shown also asserts that the
		// TextView is VISIBLE.
		assertEquals("请输入正确的手机号", shown(login, R.id.tv_login_ncount));
		logIn(login, "13800000001", "999999");
		assertEquals("密码错误", shown(login, R.id.tv_login_npassword));
		// A password error hides the account error left over from the previous attempt.
		assertEquals(View.INVISIBLE, login.findViewById(R.id.tv_login_ncount).getVisibility());
		logIn(login, "13899999999", "123456");
		assertEquals("账号不存在", shown(login, R.id.tv_login_ncount));
		// No failed attempt stores a user_id. pref turns a missing value into "".
		assertEquals("", pref("user_id"));
	}

	@Test
	public void j3_registerWithSmsCodeLogsInAndOpensHome() throws Exception {
		LoginActivity login = openLogin();
		login.findViewById(R.id.title_but_right).performClick();
		RegistActivity regist = Screen.next(login);
		type(regist, R.id.et_account, "13900000031");
		tap(regist, R.id.btn_resend);
		// tap settles before this toast is read.
		assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
		// Uses the code the server issued for this phone, so the verification step passes.
		type(regist, R.id.et_vericode, code("13900000031"));
		regist.findViewById(R.id.bt_next).performClick();
		RegisterPasswordActivity password = Screen.next(regist);
		type(password, R.id.editText1, "abc123");
		type(password, R.id.editText2, "abc123");
		password.findViewById(R.id.btn_1).performClick();
		Activity home = Screen.next(password);
		assertEquals(HomeActivity.class, home.getClass());
		assertTrue(password.isFinishing());
		assertEquals("13900000031", pref("user_name"));
		assertEquals("昵称", pref("nike_name"));
		// Logging in with the new credentials on the server must return the same user_id the app
		// stored.
		assertEquals(pref("user_id"), JSON.parseObject(Backend.get(API + "?por=121&user_name=13900000031&password=abc123"))
				.getString("user_id"));
	}

	@Test
	public void j3_checksStopRegistration() throws Exception {
		// Built directly instead of through the login screen, because only the form checks matter
		// here.
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.et_account, "13900000032");
		((CheckBox) regist.findViewById(R.id.cb_agree)).setChecked(false);
		// A plain click with no settle, since the agreement refusal toast is expected immediately.
		regist.findViewById(R.id.btn_resend).performClick();
		assertEquals("需要您同意用户协议", ShadowToast.getTextOfLatestToast());
		((CheckBox) regist.findViewById(R.id.cb_agree)).setChecked(true);
		// A preloaded, already registered number, so sending a code is refused.
		type(regist, R.id.et_account, "13800000002");
		tap(regist, R.id.btn_resend);
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		type(regist, R.id.et_account, "13900000032");
		tap(regist, R.id.btn_resend);
		type(regist, R.id.et_vericode, "1234");
		tap(regist, R.id.bt_next);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A wrong code starts no next screen.
		assertEquals(null, shadowOf(regist).getNextStartedActivity());

		// Opens the password step directly, passing the phone in the FROM_ONE extra.
		Intent extra = new Intent().putExtra(FlyApplication.FROM_ONE, "13900000032");
		RegisterPasswordActivity password = Robolectric.buildActivity(RegisterPasswordActivity.class, extra).setup().get();
		type(password, R.id.editText1, "abc123");
		type(password, R.id.editText2, "abc124");
		tap(password, R.id.btn_1);
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		// Mismatched passwords register nothing: a server login with that phone still answers
		// 账号不存在.
		assertTrue(Backend.get(API + "?por=121&user_name=13900000032&password=abc123").contains("账号不存在"));
	}

	@Test
	public void j4_agreementOpensFromRegister() throws Exception {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		regist.findViewById(R.id.bt_useragreement).performClick();
		UserAgreementActivity agreement = Screen.next(regist);
		// The agreement text comes from the app's string resources, and the title is set to
		// 用户注册协议.
		assertEquals(agreement.getString(R.string.text_agree), shown(agreement, R.id.tv_agree));
		assertEquals("用户注册协议", shown(agreement, R.id.title_text));
	}

	@Test
	public void j5_recoverPasswordByPhone() throws Exception {
		String id = newUser("13900000051");
		LoginActivity login = openLogin();
		click(login, "忘记密码？");
		FindPasswrodActivity find = Screen.next(login);
		type(find, R.id.et_find_number, "13900000051");
		click(find, "发送验证码");
		// Sending the code already stores the found user's id, so it must equal the id that
		// newUser returned.
		assertEquals(id, pref("user_id"));
		type(find, R.id.et_find_checkcode, code("13900000051"));
		click(find, "下一步");
		type(find, R.id.et_find_account, "newpw1");
		type(find, R.id.et_find_account1, "newpw1");
		click(find, "提交");
		// Submitting shows a popup. Its tv_relogin finishes the screen and clears user_id, and the
		// new password then works on the server.
		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.tv_relogin).performClick();
		assertTrue(find.isFinishing());
		assertEquals("", pref("user_id"));
		assertTrue(Backend.get(API + "?por=121&user_name=13900000051&password=newpw1").contains("登录成功"));
	}

	@Test
	public void j5_wrongInputsKeepThePanel() throws Exception {
		// Built directly with a type extra of 1, skipping the login screen.
		FindPasswrodActivity find = Robolectric.buildActivity(FindPasswrodActivity.class,
				new Intent().putExtra("type", 1)).setup().get();
		type(find, R.id.et_find_number, "12");
		click(find, "发送验证码");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(find, R.id.et_find_number, "13900000052");
		click(find, "发送验证码");
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
		// The phone panel stays visible after the refusal.
		assertEquals(View.VISIBLE, find.findViewById(R.id.ll_number).getVisibility());
		type(find, R.id.et_find_number, "13800000003");
		click(find, "发送验证码");
		type(find, R.id.et_find_checkcode, "1234");
		click(find, "下一步");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// After a wrong code, ll_repasswrod stays GONE.
		assertEquals(View.GONE, find.findViewById(R.id.ll_repasswrod).getVisibility());
	}

	@Test
	public void j6_changePasswordThenLogInAgain() throws Exception {
		String id = newUser("13900000061");
		// Sets shezhi=0 for the new user on the server before home loads, so the later nowChoose
		// check starts from a known server value.
		Backend.get(API + "?por=126&user_id=" + id + "&shezhi=0");
		HomeActivity home = openHome();
		tap(home, R.id.menu_setting);
		// Nobody is logged in yet, so the settings tab hides the password row.
		assertFalse(home.findViewById(R.id.ll_modifypwd).isShown());
		// Logs in from this same home instance, which is why home is restarted below before its
		// rows are checked.
		logIn(openLogin(home), "13900000061", "123456");
		// back on the home screen, 设置 shows the logged-in user's password row and privacy state
		new Instrumentation().callActivityOnRestart(home);
		Backend.settle();
		assertTrue(home.findViewById(R.id.ll_modifypwd).isShown());
		// nowChoose is private in SlipButton, so the test reads it by reflection.
		assertTrue((Boolean) ReflectionHelpers.getField(home.findViewById(R.id.slipButton), "nowChoose"));
		home.findViewById(R.id.ll_modifypwd).performClick();
		SetDetailActivity set = Screen.next(home);
		type(set, R.id.et_oldpwd, "123456");
		type(set, R.id.et_newpwd, "654321");
		click(set, "确定修改");
		popup().getContentView().findViewById(R.id.tv_relogin).performClick();
		assertEquals("", pref("user_id"));
		// The relogin popup on the settings screen opens LoginActivity.
		LoginActivity again = Screen.next(set);
		logIn(again, "13900000061", "123456");
		// The old password is refused after the change.
		assertEquals("密码错误", shown(again, R.id.tv_login_npassword));
		logIn(again, "13900000061", "654321");
		assertEquals(HomeActivity.class, Screen.next(again).getClass());
		// the one home: starting it again brings the existing one forward and closes the screens above
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
				again.getPackageManager().getActivityInfo(new ComponentName(again, HomeActivity.class), 0).launchMode);
		assertEquals("13900000061", pref("user_name"));
	}

	@Test
	public void j6_refusedChangesShowWhy() throws Exception {
		// After Backend.login(), user 1001 is the stored user, as the last assertion confirms.
		Backend.login();
		SetDetailActivity set = Robolectric.buildActivity(SetDetailActivity.class, new Intent().putExtra("type", 1))
				.setup().get();
		type(set, R.id.et_newpwd, "654321");
		click(set, "确定修改");
		// Checks run in order: empty old password, then new-password format, then the server's
		// answer about the old password.
		assertEquals("原始密码格式不正确", ShadowToast.getTextOfLatestToast());
		type(set, R.id.et_oldpwd, "123456");
		type(set, R.id.et_newpwd, "12");
		click(set, "确定修改");
		assertEquals("新密码格式不正确", ShadowToast.getTextOfLatestToast());
		type(set, R.id.et_oldpwd, "999999");
		type(set, R.id.et_newpwd, "654321");
		click(set, "确定修改");
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		// A refused change opens no popup and leaves the user logged in.
		assertEquals(null, popup());
		assertEquals("1001", pref("user_id"));
	}

	// ---------------------------------------------------------------- helpers
	private static final String API = "http://api.example/app/";

	/** The code the server "sent" to this phone (its stand-in read-out). */
	private static String code(String phone) throws Exception {
		// Asks the server which code it issued for this phone.
		return JSON.parseObject(Backend.get("http://api.example/debug/codes?phone=" + phone)).getString("code");
	}

	/** Registers a user of our own (password 123456) through the server calls, so seeded users stay as they are. */
	private static String newUser(String phone) throws Exception {
		// Four calls in order: one with the phone, one with the phone and its issued code, one
		// with user name and password 123456, and a login whose JSON answer gives user_id.
		Backend.get(API + "?por=1704&phone=" + phone);
		Backend.get(API + "?por=1705&phone=" + phone + "&code=" + code(phone));
		Backend.get(API + "?por=122&user_name=" + phone + "&password=123456");
		return JSON.parseObject(Backend.get(API + "?por=121&user_name=" + phone + "&password=123456")).getString("user_id");
	}

	private HomeActivity openHome() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** The login-gated "我的" tab opens LoginActivity when no one is logged in. */
	private LoginActivity openLogin() throws Exception {
		// Each call builds a fresh HomeActivity.
		return openLogin(openHome());
	}

	private LoginActivity openLogin(HomeActivity home) throws Exception {
		// Nobody is logged in, so the 我的 tab starts LoginActivity, which Screen.next returns.
		home.findViewById(R.id.menu_personal).performClick();
		return Screen.next(home);
	}

	private void logIn(LoginActivity login, String account, String password) throws Exception {
		type(login, R.id.et_login_account, account);
		type(login, R.id.et_login_password, password);
		// click settles after pressing 登录, so errors or the finished state can be read right away.
		click(login, "登录");
	}

	private static PopupWindow popup() {
		// The latest popup the application shadow has seen, or null when none opened, as
		// j6_refusedChangesShowWhy relies on.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void tap(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		// Every tap is followed by settle, so results are ready for the next assertion.
		Backend.settle();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String shown(Activity a, int id) {
		TextView v = (TextView) a.findViewById(id);
		// Fails when the TextView is hidden, so an error text left in a hidden view never counts
		// as shown.
		assertEquals(View.VISIBLE, v.getVisibility());
		return v.getText().toString();
	}

	/** Clicks the shown clickable view with this text (buttons wired by android:onClick have no id). */
	private static void click(Activity a, String text) throws Exception {
		// Searches from the window's decor view, so views outside the content layout are found
		// too.
		View v = find(a.getWindow().getDecorView(), text);
		// On failure, the message lists Screen.texts for this activity.
		assertTrue("no view " + text + " in " + Screen.texts(a), v != null);
		v.performClick();
		Backend.settle();
	}

	private static View find(View v, String text) {
		// Stops at any view that is not VISIBLE, INVISIBLE included, so hidden panels are never
		// clicked.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Needs a clickable TextView whose text matches exactly. The depth-first search returns
		// the first match in child order.
		if (v instanceof TextView && v.isClickable() && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static String pref(String key) {
		String v = SharedPreferenceUtil.getString(RuntimeEnvironment.getApplication(), key);
		// Maps null to "", so absent and cleared keys both compare equal to "".
		return v == null ? "" : v;
	}
}
