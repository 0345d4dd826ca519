/*
 * Drives the settings, search and QR-history screens through Robolectric, checking each outcome
 * both on screen (toasts, dialogs, collected texts) and in what Backend reports. Most tests go
 * through menu(), which starts WelcomActivity, reaches the home screen, optionally logs in and
 * clicks a home menu entry; Screen.next then follows each started activity. Backend.sync runs
 * before every test, and Backend.settle runs after any action whose effect the asserts read.
 * Server-side effects are read back through the profile query in privacyOnServer or by searching
 * target/server.log. The helpers byText and findEdit walk view trees depth-first to reach views
 * that are used without ids.
 */
package com.pridenix.xinjiangtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.pridenix.xinjiangtv.activity.ActiveDetailActivity;
import com.pridenix.xinjiangtv.activity.FindDetailActivity;
import com.pridenix.xinjiangtv.activity.LoginActivity;
import com.pridenix.xinjiangtv.activity.SearchActivity;
import com.pridenix.xinjiangtv.activity.SetDetailActivity;
import com.pridenix.xinjiangtv.activity.TopicDetailsActivity;
import com.pridenix.xinjiangtv.activity.WelcomActivity;
import com.pridenix.xinjiangtv.activity.newversion.VersionUpgradeActivity;
import com.pridenix.xinjiangtv.beans.SearchVo;
import com.pridenix.xinjiangtv.qr.HistoryCodeActivity;
import com.pridenix.xinjiangtv.qr.QrStrResultActivity;
import com.pridenix.xinjiangtv.qr.QrUrlResultActivity;
import com.pridenix.xinjiangtv.qr.ShareQrActivity;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.widget.myViews.SlipButton;

/** Settings (privacy, update check, feedback, about), search and the QR-code history. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Runs before every test, so each test starts from the state Backend.sync leaves; tests that
	 * need a user log in through menu(..., true).
	 */
	@Before
	public void setUp() throws Exception {
		Backend.sync();
	}

	/** The privacy switch on the 设置 tab stores "0" (only me) for the user on the server. */
	@Test
	public void privacySwitchChangesServerSetting() throws Exception {
		// Logged in, so the switch has a user to store the setting for; privacySwitchNeedsLogin
		// covers the logged-out path.
		Activity home = menu(R.id.menu_setting, true);
		SlipButton slip = (SlipButton) home.findViewById(R.id.slipButton);
		slip.performClick();
		// The toast, the stored preference and the server reply are all read only after settle.
		Backend.settle();
		assertEquals("隐私设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0", SharedPreferenceUtil.getUserSetting());
		// privacyOnServer cuts 11 characters from the key onward: 8 for the quoted key, 2 for
		// colon and space, 1 for the digit, so the expected text carries the quotes too.
		assertEquals("\"shezhi\": 0", privacyOnServer());
	}

	/** Installed 1.0, server 1.1: the dialog offers 1.1 and 升级 downloads the file the server names. */
	@Test
	public void updateCheckOffersNewerVersionAndDownloadsIt() throws Exception {
		// No log-in here: the update check must work without a user.
		Activity home = menu(R.id.menu_setting, false);
		home.findViewById(R.id.ll_update).performClick();
		Backend.settle();
		// The offer is read from the latest AlertDialog's message; its negative button is the one
		// that accepts the upgrade.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1版本更新"));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Screen.next waits for the upgrade screen to start; the settle after it comes before the
		// screen text is read for 下载完成.
		VersionUpgradeActivity upgrade = Screen.next(home);
		Backend.settle();
		String shown = Screen.texts(upgrade);
		assertTrue(shown, shown.contains("下载完成"));
		// The file is looked up in the app's external Downloads directory under a name built from
		// the offered version; a non-zero length shows bytes were written.
		File apk = new File(upgrade.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "xinjiangtv_1.1.apk");
		assertTrue(apk.length() > 0);
	}

	/** Feedback with good input is stored on the server; the screen closes with 发送成功. */
	@Test
	public void feedbackIsStored() throws Exception {
		// Feedback needs a user, so menu logs in.
		Activity home = menu(R.id.menu_setting, true);
		home.findViewById(R.id.ll_advice).performClick();
		SetDetailActivity detail = Screen.next(home);
		assertTrue(Screen.texts(detail).contains("意见反馈"));
		// System.nanoTime makes the text unique, so the server-log check cannot match an entry
		// left by an earlier run.
		String advice = "希望增加回看功能" + System.nanoTime();
		((EditText) detail.findViewById(R.id.et_advice)).setText(advice);
		((EditText) detail.findViewById(R.id.et_email)).setText("me@example.com");
		// 发送 is found by its exact text rather than by id.
		byText(detail, "发送").performClick();
		Backend.settle();
		// isFinishing shows the screen closed itself after a successful send.
		assertTrue(detail.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// The log line has the form "[advice] <user id>: <text>", with 1001 the user id the other
		// queries in these tests use.
		assertTrue(serverLog().contains("[advice] 1001: " + advice));
	}

	/** About shows the installed version; 二维码分享 opens the QR share screen. */
	@Test
	public void aboutShowsVersionAndOpensQrShare() throws Exception {
		// About works without a log-in.
		Activity home = menu(R.id.menu_setting, false);
		home.findViewById(R.id.ll_about).performClick();
		SetDetailActivity about = Screen.next(home);
		// The message argument prints all collected screen text if the version is missing.
		assertTrue(Screen.texts(about), Screen.texts(about).contains("v1.0"));
		about.findViewById(R.id.qr_share).performClick();
		ShareQrActivity qr = Screen.next(about);
		// The picture has no id used here: it is the first child of template_body's first child,
		// so changing that nesting breaks this lookup.
		ImageView picture = (ImageView) ((ViewGroup) ((ViewGroup) qr.findViewById(R.id.template_body)).getChildAt(0)).getChildAt(0);
		// getCreatedFromResId compares the drawable's source resource, not its pixels.
		assertEquals(R.drawable.xinjiang_qr_img, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	/** A search from the Find tab lists stored finds by keyword; a result opens the find's detail. */
	@Test
	public void searchFindsStoredItemsAndOpensDetail() throws Exception {
		// Search is opened from the Find tab here and from the 活动 tab in voiceInputSearches.
		Activity home = menu(R.id.menu_find, false);
		home.findViewById(R.id.menu_search).performClick();
		SearchActivity search = Screen.next(home);
		((EditText) search.findViewById(R.id.et_search)).setText("湖");
		search.findViewById(R.id.btn_search).performClick();
		Backend.settle();
		String shown = Screen.texts(search);
		// The keyword 湖 must match two titles and leave out a third, so both matching and
		// filtering are checked.
		assertTrue(shown, shown.contains("赛里木湖的清晨") && shown.contains("喀什古城夜景") && !shown.contains("葡萄熟了"));
		ListView list = (ListView) search.findViewById(R.id.listview);
		// The wanted row's index is found by title instead of relying on list order.
		int i = 0;
		while (!"赛里木湖的清晨".equals(((SearchVo) list.getAdapter().getItem(i)).getTitle())) {
			i++;
		}
		// i serves as both position and id; getChildAt(i) needs that row to be among the list's
		// laid-out children.
		list.performItemClick(list.getChildAt(i), i, i);
		FindDetailActivity detail = Screen.next(search);
		assertTrue(Screen.texts(detail), Screen.texts(detail).contains("赛里木湖的清晨"));
	}

	/** Voice input through the stand-in dialog fills the box; a search of it finds activities. */
	@Test
	public void voiceInputSearches() throws Exception {
		// Opened from the 活动 tab this time.
		Activity home = menu(R.id.menu_active, false);
		home.findViewById(R.id.menu_search).performClick();
		SearchActivity search = Screen.next(home);
		search.findViewById(R.id.btn_voice).performClick();
		// The voice dialog is the latest dialog shown; its edit field and 确定 button are reached by
		// tree search, not by id.
		Dialog voice = ShadowDialog.getLatestDialog();
		((EditText) findEdit(voice.getWindow().getDecorView())).setText("美食");
		byText(voice.getWindow().getDecorView(), "确定").performClick();
		// Checked before any settle: confirming the dialog must copy its text into et_search
		// directly.
		assertEquals("美食", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
		search.findViewById(R.id.btn_search).performClick();
		Backend.settle();
		assertTrue(Screen.texts(search), Screen.texts(search).contains("最想念的新疆美食"));
		ListView list = (ListView) search.findViewById(R.id.listview);
		// The first row is clicked; a search from this tab must open an activity detail, not a
		// find detail.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(ActiveDetailActivity.class, Screen.next(search).getClass());
	}

	/** Stored history entries list on the scan entry; a URL entry offers 访问 and opens the page. */
	@Test
	public void qrHistoryOpensUrlEntry() throws Exception {
		// History is seeded straight into shared preferences under historyListStr as a "json"
		// array; the type "1" entry holds a URL, the type "2" entry plain text.
		SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "historyListStr",
				"{\"json\":[{\"type\":\"2\",\"content\":\"你好新疆\",\"year\":2020,\"month\":5,\"day\":1},"
						+ "{\"type\":\"1\",\"content\":\"http://share.example/index.php/download\",\"year\":2020,\"month\":5,\"day\":2}]}");
		Activity home = menu(R.id.menu_find, false);
		home.findViewById(R.id.menu_saoyisao).performClick();
		HistoryCodeActivity history = Screen.next(home);
		String shown = Screen.texts(history);
		// The second entry's date must appear built from its year, month and day fields.
		assertTrue(shown, shown.contains("你好新疆") && shown.contains("2020年5月2日"));
		ListView list = (ListView) history.findViewById(R.id.history_list);
		// Row 1 is the URL entry, matching its place in the seeded array.
		list.performItemClick(list.getChildAt(1), 1, 1);
		QrStrResultActivity result = Screen.next(history);
		result.findViewById(R.id.visit_url_btn).performClick();
		QrUrlResultActivity web = Screen.next(result);
		// The WebView must have been asked to load the entry's content unchanged.
		assertEquals("http://share.example/index.php/download", shadowOf((android.webkit.WebView) web.findViewById(R.id.qr_web_view)).getLastLoadedUrl());
	}

	/** Logged out, the switch sends nothing and opens the log-in; the server keeps the setting. */
	@Test
	public void privacySwitchNeedsLogin() throws Exception {
		// Read before any action so the end can show the server value did not change.
		String before = privacyOnServer();
		Activity home = menu(R.id.menu_setting, false);
		home.findViewById(R.id.slipButton).performClick();
		Backend.settle();
		// Screen.next throws an AssertionError if nothing starts, so this also proves the log-in
		// screen opened.
		assertEquals(LoginActivity.class, Screen.next(home).getClass());
		assertEquals(before, privacyOnServer());
	}

	/** The installed version equal to the server's says 已经是最新版本 and offers nothing. */
	@Test
	public void updateCheckSaysLatestWhenVersionsEqual() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Sets the versionName Robolectric reports for this package to 1.1, the same as the
		// server's, before the app starts so the update check reads it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		Activity home = menu(R.id.menu_setting, false);
		home.findViewById(R.id.ll_update).performClick();
		Backend.settle();
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Empty content and a bad e-mail are refused on the screen; nothing reaches the server. */
	@Test
	public void feedbackRefusesEmptyContentAndBadEmail() throws Exception {
		// Feedback needs a user, so menu logs in.
		Activity home = menu(R.id.menu_setting, true);
		home.findViewById(R.id.ll_advice).performClick();
		SetDetailActivity detail = Screen.next(home);
		((EditText) detail.findViewById(R.id.et_email)).setText("me@example.com");
		// Only the e-mail is set, so the empty-content check refuses this send; no settle is
		// needed because the check stays on the screen.
		byText(detail, "发送").performClick();
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
		// nanoTime keeps this text unique so the final log check cannot match an older entry.
		String advice = "邮箱写错了" + System.nanoTime();
		((EditText) detail.findViewById(R.id.et_advice)).setText(advice);
		((EditText) detail.findViewById(R.id.et_email)).setText("a@");
		byText(detail, "发送").performClick();
		// settle runs before the log check, so a request sent by mistake would have reached the
		// log.
		Backend.settle();
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
		assertFalse(serverLog().contains(advice));
	}

	/** An empty (or blank) keyword asks for input; a keyword nothing matches leaves the list empty. */
	@Test
	public void searchChecksKeyword() throws Exception {
		Activity home = menu(R.id.menu_find, false);
		home.findViewById(R.id.menu_search).performClick();
		SearchActivity search = Screen.next(home);
		EditText box = (EditText) search.findViewById(R.id.et_search);
		// Two spaces: a blank keyword must be refused just like an empty one.
		box.setText("  ");
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		box.setText("没有这个词");
		search.findViewById(R.id.btn_search).performClick();
		Backend.settle();
		// An empty adapter after settle shows the no-match result replaced the list.
		assertEquals(0, ((ListView) search.findViewById(R.id.listview)).getAdapter().getCount());
		// The log check proves the request was really sent, so the empty list is the server's
		// answer, not a skipped search.
		assertTrue(serverLog().contains("keyword=没有这个词"));
	}

	/** A text entry opens as text without 访问网址; clearing the history empties the store and shows the hint. */
	@Test
	public void qrHistoryTextEntryAndClear() throws Exception {
		// One type "2" entry whose content begins with www; it must still open as text.
		SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "historyListStr",
				"{\"json\":[{\"type\":\"2\",\"content\":\"www 不是网址\",\"year\":2020,\"month\":5,\"day\":1}]}");
		Activity home = menu(R.id.menu_find, false);
		home.findViewById(R.id.menu_saoyisao).performClick();
		HistoryCodeActivity history = Screen.next(home);
		ListView list = (ListView) history.findViewById(R.id.history_list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		QrStrResultActivity result = Screen.next(history);
		// startsWith pins the order of the first three texts: back button, type label, then the
		// content.
		assertTrue(Screen.texts(result), Screen.texts(result).startsWith("返回 | 文本 | www 不是网址"));
		assertEquals(View.GONE, result.findViewById(R.id.visit_url_btn).getVisibility());
		// The clear button is on the history screen, which is still alive under the result screen.
		history.findViewById(R.id.title_qr_right).performClick();
		// The confirm dialog is the latest dialog; its 清空 button is found by text.
		byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空").performClick();
		// After clearing, the store holds an empty string, the no-data hint shows and the adapter
		// is empty.
		assertEquals("", SharedPreferenceUtil.getString(history, "historyListStr"));
		assertEquals(View.VISIBLE, history.findViewById(R.id.no_data).getVisibility());
		assertEquals(0, list.getAdapter().getCount());
	}

	/** The app's start (the first start clears a stored session), then a log-in if asked, then a menu entry of HomeActivity. */
	private static Activity menu(int id, boolean login) throws Exception {
		// Each call builds a new WelcomActivity; the log-in comes after the home screen is reached
		// so the session that Backend.login stores is not cleared by the start.
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		Activity home = Screen.next(welcome);
		if (login) {
			Backend.login();
		}
		// Each menu click is followed by settle, so callers get a home screen whose tab content
		// has been loaded.
		home.findViewById(id).performClick();
		Backend.settle();
		return home;
	}

	/** The seeded user's privacy setting as the server's profile reply (por 100) gives it. */
	private static String privacyOnServer() throws Exception {
		String reply = Backend.get("http://api.example/app/?por=100&user_id=1001");
		// Relies on one space after the colon and a one-digit value; if the key is missing,
		// indexOf gives -1 and substring throws.
		return reply.substring(reply.indexOf("\"shezhi\""), reply.indexOf("\"shezhi\"") + 11);
	}

	/**
	 * Reads the whole log as UTF-8 on each call; the relative path resolves against the working
	 * directory.
	 */
	private static String serverLog() throws Exception {
		return new String(java.nio.file.Files.readAllBytes(new File("target/server.log").toPath()), "UTF-8");
	}

	/**
	 * Searches the activity's whole window, dialogs excluded; dialogs are passed in through their
	 * own decor view.
	 */
	private static View byText(Activity activity, String text) {
		return byText(activity.getWindow().getDecorView(), text);
	}

	/**
	 * Depth-first, pre-order: returns the first TextView (Buttons included, as they extend
	 * TextView) whose whole text equals the given string, or null; unlike Screen.texts it ignores
	 * visibility.
	 */
	private static View byText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = byText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first EditText in depth-first order, or null if there is none; callers cast and
	 * use the result directly.
	 */
	private static View findEdit(View v) {
		if (v instanceof EditText) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findEdit(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
