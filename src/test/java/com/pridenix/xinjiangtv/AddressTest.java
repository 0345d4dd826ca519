package com.pridenix.xinjiangtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.pridenix.sinostore.activity.AddAddressActivity;
import com.pridenix.sinostore.activity.AddressListActivity;
import com.pridenix.sinostore.activity.SelAddressActivity;
import com.pridenix.sinostore.listener.OnAntiViolenceClickListener;
import com.pridenix.xinjiangtv.activity.QuestionsActivity;
import com.pridenix.xinjiangtv.activity.WelcomActivity;
import com.pridenix.xinjiangtv.util.MD5;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;

/** The store's shipping addresses, reached from the quiz's 设置 (users without an address). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Before
	public void setUp() throws Exception {
		Backend.sync();
	}

	/** Two addresses added through province, city and zone; the second made default, the first deleted. */
	@Test
	public void addTwoSetDefaultDeleteOther() throws Exception {
		ActivityController<AddressListActivity> ctl = quizList("1004", "a3b4c5d61004");
		AddressListActivity list = ctl.get();
		list.findViewById(R.id.img_add_btn).performClick();
		assertEquals("添加成功", save(pick(list, "新疆维吾尔自治区", "乌鲁木齐市", "天山区"), "阿依古丽", "13900000004", "人民路1号"));
		reload(ctl, 1);
		list.findViewById(R.id.title_but_right).performClick();
		assertEquals("添加成功", save(pick(list, "广东省", "深圳市", "南山区"), "买买提", "13900000005", "科技园2栋"));
		reload(ctl, 2);
		assertEquals(View.GONE, list.findViewById(R.id.noaddress).getVisibility());
		assertTrue(Screen.texts(list).endsWith("[默认] | 新疆维吾尔自治区 乌鲁木齐市 天山区 人民路1号 | 买买提 | 13900000005 | 广东省 深圳市 南山区 科技园2栋"));

		longPress(list, 1, R.id.dialog_cancle, "设为默认");
		await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && Screen.texts(list).endsWith("[默认] | 广东省 深圳市 南山区 科技园2栋"));
		longPress(list, 0, R.id.dialog_confirm, "删除地址");
		await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !Screen.texts(list).contains("人民路1号"));
		assertTrue(Screen.texts(list), Screen.texts(list).endsWith("管理收货地址 | 添加 | 买买提 | 13900000005 | [默认] | 广东省 深圳市 南山区 科技园2栋"));
		String kept = Backend.get("http://api.example/app/?por=1715&userId=1004&user_code=" + code("a3b4c5d61004"));
		assertTrue(kept, kept.contains("科技园2栋") && kept.contains("\"is_default\": \"1\"") && !kept.contains("人民路1号"));
	}

	/** Checks: a one-letter detail, a missing name and a bad phone are refused on the form; nothing is stored. */
	@Test
	public void formRefusesBadInput() throws Exception {
		AddressListActivity list = quizList("1003", "c9d0e1f21003").get();
		list.findViewById(R.id.img_add_btn).performClick();
		AddAddressActivity add = pick(list, "北京市", "北京市", "海淀区");
		assertEquals("详细地址仅支持2~60个字符", save(add, "王芳", "13900000003", "a"));
		assertEquals("请填写收货人姓名", save(add, "", "13900000003", "中关村大街1号"));
		assertEquals("请输入正确的手机号码", save(add, "王芳", "1390000", "中关村大街1号"));
		assertFalse(add.isFinishing());
		assertTrue(Backend.get("http://api.example/app/?por=1715&userId=1003&user_code=" + code("c9d0e1f21003")).contains("\"list\": []"));
	}

	/** Limit: a save that finds 10 stored gets code 11; with 10 listed, 添加 refuses before opening the picker. */
	@Test
	public void limitOfTenAddresses() throws Exception {
		ActivityController<AddressListActivity> ctl = quizList("1002", "e5f6a7b81002");
		AddressListActivity list = ctl.get();
		String code = code("e5f6a7b81002");
		for (int i = 0; i < 9; i++) {
			storeAddress("1002", code, "友好路" + i + "号");
		}
		reload(ctl, 9);
		list.findViewById(R.id.title_but_right).performClick();
		AddAddressActivity add = pick(list, "上海市", "上海市", "徐汇区");
		storeAddress("1002", code, "友好路9号");
		assertEquals("收货地址已达上限", save(add, "陈晨", "13900000002", "漕溪北路3号"));
		assertFalse(add.isFinishing());
		reload(ctl, 10);
		while (shadowOf(list).getNextStartedActivity() != null) {
			// drops the screens opened before
		}
		list.findViewById(R.id.title_but_right).performClick();
		assertEquals("收货地址已达上限~", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	/** Logs the user in, answers the Find tab's quiz and follows the 设置 its no-address dialog offers. */
	private static ActivityController<AddressListActivity> quizList(String uid, String miyao) throws Exception {
		Activity home = Screen.next(Robolectric.buildActivity(WelcomActivity.class).setup().get());
		android.content.Context c = RuntimeEnvironment.getApplication();
		SharedPreferenceUtil.saveString(c, "third", "normal");
		SharedPreferenceUtil.saveString(c, "user_id", uid);
		SharedPreferenceUtil.saveString(c, "miyao", code(miyao));
		home.findViewById(R.id.menu_setting).performClick();
		Backend.settle();
		home.findViewById(R.id.menu_find).performClick();
		Backend.settle();
		home.findViewById(R.id.prizeEntry).performClick();
		QuestionsActivity quiz = Screen.next(home);
		((ViewGroup) quiz.findViewById(R.id.rgOptions)).getChildAt(0).performClick();
		Backend.settle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent intent = shadowOf(quiz).getNextStartedActivity();
		ActivityController<AddressListActivity> ctl = Robolectric.buildActivity(AddressListActivity.class, intent).setup();
		await(() -> ctl.get().findViewById(R.id.noaddress).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, ctl.get().findViewById(R.id.listView1).getVisibility());
		return ctl;
	}

	/** Picks province, city and zone by name on the picker the list opened; returns the form it leads to. */
	private static AddAddressActivity pick(Activity from, String... area) throws Exception {
		SelAddressActivity sel = Screen.next(from);
		for (String level : area) {
			ListView lv = (ListView) sel.findViewById(R.id.address_content).findViewById(R.id.listView1);
			int i = 0;
			while (!level.equals(((TextView) lv.getChildAt(i).findViewById(R.id.city_name)).getText().toString())) {
				i++;
			}
			lv.performItemClick(lv.getChildAt(i), i, i);
			Backend.settle();
		}
		AddAddressActivity add = Screen.next(sel);
		assertEquals(String.join(" ", area), ((TextView) add.findViewById(R.id.address)).getText().toString());
		return add;
	}

	/** Fills the form, taps 保存 and returns the toast it ends with. */
	private static String save(AddAddressActivity add, String name, String phone, String detail) throws Exception {
		((EditText) add.findViewById(R.id.customerName)).setText(name);
		((EditText) add.findViewById(R.id.phoneNum)).setText(phone);
		((EditText) add.findViewById(R.id.specificAddress)).setText(detail);
		ShadowToast.reset();
		add.findViewById(R.id.title_but_right).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		Thread.sleep(OnAntiViolenceClickListener.MIN_CLICK_DELAY_TIME);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Long-presses a row of the list and taps the dialog's button with the label. */
	private static void longPress(AddressListActivity list, int row, int button, String label) throws Exception {
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		list.onItemLongClick(lv, lv.getChildAt(row), row, row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView b = (TextView) dialog.findViewById(button);
		assertEquals(label, b.getText().toString());
		b.performClick();
	}

	/** The list screen coming back to the front (it reloads in onResume) until it holds that many rows. */
	private static void reload(ActivityController<AddressListActivity> ctl, int rows) throws Exception {
		ctl.pause().resume();
		await(() -> ((ListView) ctl.get().findViewById(R.id.listView1)).getCount() == rows);
	}

	/** An address added for the user straight on the server (another device of the same user). */
	private static void storeAddress(String uid, String code, String detail) throws Exception {
		Backend.get("http://api.example/app/?por=1709&userId=" + uid + "&user_code=" + code + "&relname="
				+ URLEncoder.encode("陈晨", "UTF-8") + "&phone=13900000002&area=" + URLEncoder.encode("上海市 上海市 黄浦区", "UTF-8")
				+ "&address=" + URLEncoder.encode(detail, "UTF-8"));
	}

	/** The user_code (stored as "miyao") a log-in keeps for the server's miyao. */
	private static String code(String miyao) {
		return new MD5().getMD5ofStr("sino" + miyao);
	}

	/** Runs the main looper until the condition holds (xUtils answers on its own thread), at most ~20 s. */
	private static void await(BooleanSupplier ok) throws Exception {
		for (int i = 0; i < 40 && !ok.getAsBoolean(); i++) {
			Backend.settle();
		}
	}
}
