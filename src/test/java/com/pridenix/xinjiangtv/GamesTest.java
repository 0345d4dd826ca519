package com.pridenix.xinjiangtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import com.pridenix.lexiaoyao.LeXiaoYaoActivity;
import com.pridenix.lexiaoyao.dialog.LeXiaoYaoGetNumDialog;
import com.pridenix.lexiaoyao.dialog.LeXiaoYaoHelpDialog;
import com.pridenix.lexiaoyao.dialog.LeXiaoYaoPrizeDialog;
import com.pridenix.xinjiangtv.activity.LoginActivity;
import com.pridenix.xinjiangtv.activity.WelcomActivity;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;

/** The 游戏 tab, its web mini-games and the shake lottery 乐摇吧. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
	private static final String GAME_API = "http://game.example/app/?por=";

	@Before
	public void setUp() throws Exception {
		Backend.sync();
	}

	/** Each web game loads the server's page for the user and closes on the page's exit link. */
	@Test
	public void webGamesLoadServerPageAndCloseOnExit() throws Exception {
		Activity home = gameTab(true);
		String[] titles = { "幸运大转盘", null, "飞翔的小鸟", "捡金币" };
		int[] webs = { R.id.turn_web, 0, R.id.flying_bird_web, R.id.pick_gold_web };
		for (int pos : new int[] { 0, 2, 3 }) {
			tap(home, pos);
			Activity game = Screen.next(home);
			WebView web = (WebView) game.findViewById(webs[pos]);
			String url = shadowOf(web).getLastLoadedUrl();
			assertTrue(url, url.contains("?username=13800000001&userid=1001&channel=xjyh&footurl="));
			String page = Backend.get(url);
			assertTrue(page, page.contains(titles[pos]) && page.contains("玩家：13800000001（1001）"));
			WebViewClient client = shadowOf(web).getWebViewClient();
			client.onPageFinished(web, url);
			assertFalse(game.isFinishing());
			Matcher exit = Pattern.compile("href=\"(http://funhub[^\"]*)\"").matcher(page);
			assertTrue(exit.find());
			assertTrue(client.shouldOverrideUrlLoading(web, exit.group(1)));
			assertTrue(game.getClass().getSimpleName(), game.isFinishing());
		}
	}

	/** Gate: a user not logged in who taps a game is sent to log in, and no game opens. */
	@Test
	public void gameTapWithoutLoginOpensLogin() throws Exception {
		Activity home = gameTab(false);
		tap(home, 1);
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/**
	 * A weak movement draws nothing; a shake uses one chance on the server and shows the prize it
	 * drew (then at the top of the winners list) or the no-prize panel; the count on screen drops.
	 */
	@Test
	public void shakeDrawsFromServerStockAndCountDrops() throws Exception {
		int before = remainOnServer("1001");
		String winnersBefore = Backend.get(GAME_API + "105&num=50");
		LeXiaoYaoActivity lxy = openLottery("1001");
		assertTrue(Screen.texts(lxy), Screen.texts(lxy).contains("剩余" + before + "次"));

		shake(lxy, 9.8f);
		assertEquals(before, remainOnServer("1001"));
		shake(lxy, 20f);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LeXiaoYaoPrizeDialog);
		assertEquals(before - 1, remainOnServer("1001"));
		assertTrue(Screen.texts(lxy), Screen.texts(lxy).contains("剩余" + (before - 1) + "次"));
		String winners = Backend.get(GAME_API + "105&num=50");
		if (dialog.findViewById(R.id.linear_has_prize).getVisibility() == View.VISIBLE) {
			String prize = ((TextView) dialog.findViewById(R.id.text_prize_name)).getText().toString();
			assertTrue(winners, winners.matches("(?s).*?\"list\": \\[\\{\"name\": \"天山雪莲\", \"prize_name\": \"" + prize + "\".*"));
			assertTrue(Screen.texts(lxy), Screen.texts(lxy).contains("天山雪莲 | 获得 " + prize));
		} else {
			assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_no_prize).getVisibility());
			assertEquals(winnersBefore, winners);
		}
	}

	/** With no shakes left a shake shows the exchange dialog and asks the server for no draw; cancel asks nothing, confirm asks the server for an exchange; 帮助 shows its rules. */
	@Test
	public void noShakesLeftShowsExchangeDialog() throws Exception {
		LeXiaoYaoActivity lxy = openLottery("1003");
		assertTrue(Screen.texts(lxy), Screen.texts(lxy).contains("剩余0次"));
		shake(lxy, -18f);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LeXiaoYaoGetNumDialog);
		assertEquals(0, remainOnServer("1003"));
		ShadowToast.reset();
		dialog.findViewById(R.id.img_cancle).performClick();
		step(2000);
		assertNull(ShadowToast.getLatestToast());
		shake(lxy, -18f);
		ShadowDialog.getLatestDialog().findViewById(R.id.img_sure).performClick();
		step(2000);
		assertEquals("积分不足，兑换一次需要10积分", ShadowToast.getTextOfLatestToast());
		lxy.findViewById(R.id.title_right).performClick();
		step(500);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LeXiaoYaoHelpDialog);
		assertTrue(texts(dialog), texts(dialog).contains("次数用完后可使用10积分兑换一次机会"));
	}

	/** A lottery task whose load throws, as on a network failure, calls its exception(), where the screen tells the user. */
	@Test
	public void failedLoadCallsException() throws Exception {
		final boolean[] failed = { false };
		new com.pridenix.lexiaoyao.task.MyAsyncTask<String>(false, RuntimeEnvironment.getApplication()) {
			public String before(Void... params) throws Exception {
				throw new java.io.IOException("no network");
			}

			public void after(String result) {
			}

			public void exception() {
				failed[0] = true;
			}
		}.execute();
		step(500);
		assertTrue(failed[0]);
	}

	private static String texts(Dialog dialog) {
		StringBuilder sb = new StringBuilder();
		collect(dialog.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	private static int remainOnServer(String userId) throws Exception {
		Matcher m = Pattern.compile("\"remain\": \"(\\d+)\"").matcher(Backend.get(GAME_API + "100&userName=" + userId));
		assertTrue(m.find());
		return Integer.parseInt(m.group(1));
	}

	private static void shake(Activity lxy, float x) throws Exception {
		Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sm = (SensorManager) lxy.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accel).setValues(new float[] { x, 0f, 9.8f }).setTimestamp(1L).build());
		step(1000);
	}

	/** Opens 乐摇吧 from the 游戏 tab as the given user. */
	private static LeXiaoYaoActivity openLottery(String userId) throws Exception {
		Activity home = gameTab(true);
		SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "user_id", userId);
		SensorManager sm = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		tap(home, 1);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The winners ticker scrolls without end (it jumps back to the top at the last row), so frames
		// run only as the test moves the clock, in bounded steps.
		ShadowChoreographer.setPaused(true);
		LeXiaoYaoActivity lxy = Robolectric.buildActivity(LeXiaoYaoActivity.class, intent).setup().get();
		step(2000);
		return lxy;
	}

	/** Runs the main looper for the given time in small steps (never until idle: the ticker never idles). */
	private static void step(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(5);
		}
	}

	private static void tap(Activity home, int pos) {
		ListView list = (ListView) home.findViewById(R.id.game_list);
		list.performItemClick(list.getChildAt(pos), pos, pos);
	}

	private static Activity gameTab(boolean login) throws Exception {
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		Activity home = Screen.next(welcome);
		if (login) {
			Backend.login();
		}
		home.findViewById(R.id.menu_game).performClick();
		Backend.settle();
		return home;
	}
}
