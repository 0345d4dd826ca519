/*
 * Runs the wallet and dumpling screens under Robolectric through their own views. loggedInHome
 * signs a seeded phone number in through the personal-centre tab. wallet, dumplings, recharge,
 * filter and makeDumplings each click one step further and return the screen that opened. Payment
 * goes through WXAPIFactory, whose result code setUp sets to -1 before every test, so a payment
 * ends in 支付失败 unless a test sets 0 first. Server state is checked by fetching wallet backend
 * pages under WALLET: the balance action, the payment notice and a pot's share page.
 */
package com.pridenix.xinjiangtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.pridenix.dumping.activity.Dumpling_DumplingsShareActivity;
import com.pridenix.dumping.activity.Dumpling_MainActivity;
import com.pridenix.dumping.DumplingInterface;
import com.pridenix.wallet.activity.W_BalanceDetailActivity;
import com.pridenix.wallet.activity.W_BalanceDetailHelpActivity;
import com.pridenix.wallet.activity.W_RechargeDetailsActivity;
import com.pridenix.wallet.view.pulltorefresh.WPullToRefreshView;
import com.pridenix.xinjiangtv.activity.LoginActivity;
import com.pridenix.xinjiangtv.activity.WelcomActivity;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** The wallet (balance, detail, recharge by WeChat pay) and the dumplings (pay, share). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	/**
	 * Base of the wallet backend; tests append action paths to it to read balances, send the
	 * payment notice and view a pot's share page.
	 */
	private static final String WALLET = "http://api6.wallet2.wallet-backend.example/";

	@Before
	public void setUp() throws Exception {
		Backend.sync();
		// Every test starts with payments answered by code -1; the two success tests switch to 0
		// themselves.
		WXAPIFactory.setPayErrCode(-1);
	}

	/** Personal centre -> wallet shows the server's balance; the detail lists its entries, then only income or spending. */
	@Test
	public void walletShowsBalanceAndFilteredDetail() throws Exception {
		Activity wallet = wallet(loggedInHome("13800000001", "123456"));
		assertTrue(Screen.texts(wallet).contains("| 60.52 |"));
		wallet.findViewById(R.id.account_balance).performClick();
		Activity detail = Screen.next(wallet);
		String all = Screen.texts(detail);
		assertTrue(all, all.contains("商城消费 | 2015-01-20 09:58:40 | -4.90 | 捞饺子红包 | 2015-01-18 13:33:09 | +2.18"));
		WPullToRefreshView pull = (WPullToRefreshView) detail.findViewById(R.id.baldetail_pulltorefresh);
		((W_BalanceDetailActivity) detail).onFooterRefresh(pull);
		Backend.settle();
		assertEquals(12, ((ListView) detail.findViewById(R.id.baldetail_listview)).getAdapter().getCount());
		((W_BalanceDetailActivity) detail).onFooterRefresh(pull);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		filter(detail, R.id.income);
		// The unfiltered list has already run out, so picking a filter must turn loading on again;
		// the private field is read by reflection.
		assertTrue("pulling up loads the filter's next page", (Boolean) ReflectionHelpers.getField(pull, "enablePullLoadMoreData"));
		String income = Screen.texts(detail);
		assertTrue(income, income.contains("捞饺子红包 | 2015-01-18 13:33:09 | +2.18 | 微信充值 | 2015-01-15 11:02:53 | +50.00"));
		// No entry under the income filter may show a minus amount, and none under spending a plus
		// amount.
		assertFalse(income, income.contains("| -"));
		filter(detail, R.id.spending);
		String spending = Screen.texts(detail);
		assertTrue(spending, spending.contains("商城消费 | 2015-01-20 09:58:40 | -4.90 | 商城消费 | 2015-01-16 19:47:21 | -12.00"));
		assertFalse(spending, spending.contains("| +"));
	}

	/** A recharge reaches the pay stand-in, which answers unpaid: 支付失败, nothing credited. */
	@Test
	public void rechargeReachesPayAndShowsUnpaid() throws Exception {
		Activity wallet = wallet(loggedInHome("13800000001", "123456"));
		Activity pay = recharge(wallet, "8.5");
		assertEquals(WXPayEntryActivity.class, pay.getClass());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
		// The failed pay screen must finish without opening anything.
		assertEquals(null, shadowOf(pay).getNextStartedActivity());
		String balance = ((TextView) wallet.findViewById(R.id.account_balance_text)).getText().toString();
		// The balance still shown must appear quoted in the backend's balance reply for user 1001,
		// which shows nothing was credited.
		assertTrue(Backend.get(WALLET + "account/account_getBalance.action?w_user_id=1001").contains("\"" + balance + "\""));
	}

	/** Paid in WeChat, the order check still says unpaid until the platform's notice; then the balance and detail show it. */
	@Test
	public void paidRechargeIsCreditedOnlyAfterThePaymentNotice() throws Exception {
		Activity home = loggedInHome("13800000003", "123456");
		Activity wallet = wallet(home);
		// User 13800000003 starts with an empty balance.
		assertTrue(Screen.texts(wallet).contains("| 0.00 |"));
		WXAPIFactory.setPayErrCode(0);
		Activity result = Screen.next(recharge(wallet, "8.5"));
		assertEquals(W_RechargeDetailsActivity.class, result.getClass());
		String shown = Screen.texts(result);
		assertTrue(shown, shown.contains("充值处理中，请稍后查看余额 | 充值金额：8.5元"));
		// substring(5) drops the five characters that come before the trade number in the sn text.
		String sn = ((TextView) result.findViewById(R.id.recharge_detail_sn)).getText().toString().substring(5);
		// Only this notice credits the order; before it, the recharge detail shows the order as
		// still processing.
		Backend.get(WALLET + "pay/pay_notify.action?trade_sn=" + sn);
		result.findViewById(R.id.recharge_detail_finish).performClick();
		// The wallet is opened again from home so the balance is read anew: 0.00 plus 8.50 gives
		// 8.50.
		Activity again = wallet(home);
		assertTrue(Screen.texts(again), Screen.texts(again).contains("| 8.50 |"));
		again.findViewById(R.id.account_balance).performClick();
		String detail = Screen.texts(Screen.next(again));
		// The newest entry must follow the pull header directly: 微信充值, any date and time, then
		// +8.50.
		assertTrue(detail, detail.matches(".*下拉刷新 \\| 微信充值 \\| [-0-9: ]+ \\| \\+8\\.50 \\|.*"));
	}

	/** The Find tab's banner without a link opens the dumplings; buying them reaches the pay stand-in: unpaid; the next user's dumplings are theirs. */
	@Test
	public void dumplingPurchaseReachesPayAndShowsUnpaid() throws Exception {
		Activity dumplings = dumplings(loggedInHome("13800000001", "123456"));
		assertTrue(Screen.texts(dumplings).contains("当前用户：13800000001"));
		// Each dumpling is 1.5 and there are 6 of them; the share page later shows the price as
		// 1.50.
		Activity pay = makeDumplings(dumplings, "1.5", "6");
		assertEquals(WXPayEntryActivity.class, pay.getClass());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
		assertEquals(null, shadowOf(pay).getNextStartedActivity());
		// the user leaves the dumplings, logs out and another logs in: the dumplings are the new user's
		new Instrumentation().callActivityOnDestroy(dumplings);
		SharedPreferenceUtil.saveString(dumplings, "user_id", "");
		assertTrue(Screen.texts(dumplings(loggedInHome("13800000004", "654321"))).contains("当前用户：13800000004"));
	}

	/** With the stand-in set to paid, the order check passes, the share screen opens and sharing sends the pot. */
	@Test
	public void paidDumplingsOpenShareScreenAndShareSendsThem() throws Exception {
		Activity dumplings = dumplings(loggedInHome("13800000001", "123456"));
		WXAPIFactory.setPayErrCode(0);
		Activity share = Screen.next(makeDumplings(dumplings, "1.5", "6"));
		assertEquals(Dumpling_DumplingsShareActivity.class, share.getClass());
		// paySuccessId names the pot, whose share page must say it is not yet sent before sharing.
		String pot = share.getIntent().getStringExtra("paySuccessId");
		assertTrue(Backend.get(WALLET + "dumpling/share.html?pannikin_id=" + pot).contains("还没有送出"));
		share.findViewById(R.id.btn_send_dumplings).performClick();
		// The share menu is a popup window, found through the application shadow; its WeChat item
		// is tapped.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.cash_share_wx).performClick();
		Backend.settle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Dumpling_MainActivity.class, Screen.next(share).getClass());
		// the dumplings' main screen is one: opening it closes the share screen above it, so Back leaves
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, share.getPackageManager()
				.getActivityInfo(new ComponentName(share, Dumpling_MainActivity.class), 0).launchMode);
		// After sharing, the pot's page shows all 6 dumplings at 1.50 still left.
		assertTrue(Backend.get(WALLET + "dumpling/share.html?pannikin_id=" + pot).contains("包了6个饺子，每个1.50元，还剩6个"));
	}

	/** Wrong inputs: the client refuses empty or malformed amounts; the server refuses amounts out of range. */
	@Test
	public void wrongAmountsAreRefused() throws Exception {
		Activity home = loggedInHome("13800000001", "123456");
		Activity wallet = wallet(home);
		// An empty amount is refused on the client, before any request.
		wallet.findViewById(R.id.recharge_commit_btn).performClick();
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		((EditText) wallet.findViewById(R.id.recharge_money_edit)).setText("60000");
		wallet.findViewById(R.id.recharge_commit_btn).performClick();
		Backend.settle();
		assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(wallet).getNextStartedActivity());
		Activity dumplings = dumplings(home);
		// A count of 0 is refused, and so is 300 per dumpling, which is above the limit the toast
		// names.
		makeDumplingsClick(dumplings, "1.5", "0");
		assertEquals("请输入正确的饺子个数", ShadowToast.getTextOfLatestToast());
		makeDumplingsClick(dumplings, "300", "2");
		assertEquals("每个饺子的金额为0.01到200元", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(dumplings).getNextStartedActivity());
	}

	/** A user without entries sees the empty detail with its help page; an empty filter says which kind is missing. */
	@Test
	public void emptyDetailOffersHelpAndNamesTheEmptyFilter() throws Exception {
		// User 13800000004 has no entries, so both the whole detail and a filter come up empty.
		Activity wallet = wallet(loggedInHome("13800000004", "654321"));
		wallet.findViewById(R.id.account_balance).performClick();
		Activity detail = Screen.next(wallet);
		assertTrue(Screen.texts(detail).contains("还没有余额明细哦~ | 帮助 | 去首页逛逛"));
		filter(detail, R.id.spending);
		assertTrue(Screen.texts(detail).contains("还没有支出明细哦~"));
		detail.findViewById(R.id.baldetail_help).performClick();
		assertEquals(W_BalanceDetailHelpActivity.class, Screen.next(detail).getClass());
	}

	/** A guest on the dumpling screen is asked to log in before anything is ordered. */
	@Test
	public void guestIsSentToLoginFromDumplings() throws Exception {
		// Logging out through DumplingInterface and then opening the welcome screen gives a home
		// with no user.
		DumplingInterface.logout(RuntimeEnvironment.getApplication());
		Activity home = Screen.next(Robolectric.buildActivity(WelcomActivity.class).setup().get());
		Activity dumplings = dumplings(home);
		assertTrue(Screen.texts(dumplings).contains("未登录，点击登录"));
		// An order tapped as a guest must only show the toast and open LoginActivity.
		makeDumplingsClick(dumplings, "1.5", "6");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class, Screen.next(dumplings).getClass());
	}

	/** Logs in a seeded user through the login screen the personal-centre tab opens. */
	private static Activity loggedInHome(String phone, String password) throws Exception {
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		Activity home = Screen.next(welcome);
		home.findViewById(R.id.menu_personal).performClick();
		LoginActivity login = Screen.next(home);
		((EditText) login.findViewById(R.id.et_login_account)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		// login is called directly with a null view instead of tapping the button.
		login.login(null);
		Backend.settle();
		// A finishing login screen is taken as proof that the log-in worked.
		assertTrue(login.isFinishing());
		return home;
	}

	private static Activity wallet(Activity home) throws Exception {
		home.findViewById(R.id.menu_personal).performClick();
		Backend.settle();
		View common = home.findViewById(R.id.rl_common_user_wallet);
		(common.isShown() ? common : home.findViewById(R.id.rl_reporter_wallet)).performClick();
		return Screen.next(home);
	}

	private static Activity recharge(Activity wallet, String money) throws Exception {
		((EditText) wallet.findViewById(R.id.recharge_money_edit)).setText(money);
		wallet.findViewById(R.id.recharge_commit_btn).performClick();
		Backend.settle();
		return Screen.next(wallet);
	}

	private static void filter(Activity detail, int id) throws Exception {
		detail.findViewById(R.id.wallet_right_layout).performClick();
		// The filter menu is the latest popup window; the item with the given id is tapped in it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		Backend.settle();
	}

	/** The Find tab's banner page whose ad has no link. */
	private static Activity dumplings(Activity home) throws Exception {
		home.findViewById(R.id.menu_find).performClick();
		Backend.settle();
		ViewGroup pager = (ViewGroup) home.findViewById(R.id.viewpager);
		// Child 1 is taken as the banner page without a link, so a change in banner order changes
		// what opens.
		pager.getChildAt(1).performClick();
		return Screen.next(home);
	}

	private static void makeDumplingsClick(Activity dumplings, String money, String count) throws Exception {
		((EditText) dumplings.findViewById(R.id.dumpling_money_edit)).setText(money);
		((EditText) dumplings.findViewById(R.id.dumpling_count_edit)).setText(count);
		// This pause runs in real time, so each call adds 600 ms to the test.
		Thread.sleep(600);
		dumplings.findViewById(R.id.btn_make_dumplings).performClick();
		Backend.settle();
	}

	private static Activity makeDumplings(Activity dumplings, String money, String count) throws Exception {
		// makeDumplings is for orders that open a screen; makeDumplingsClick alone is used where
		// none should open.
		makeDumplingsClick(dumplings, money, count);
		return Screen.next(dumplings);
	}
}
