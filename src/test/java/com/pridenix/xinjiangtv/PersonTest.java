/*
 * Robolectric tests that drive the personal centre and its child screens against a test backend,
 * then check both the screen and the record the server stored for user 1001. Each test starts from
 * a reset, logged-in backend, opens the centre through the home menu with center(), and moves on
 * with open(), dialog() and the popup helpers. Results are read back through api() and me(), and
 * again by opening a fresh centre, so a change must survive a reload. List rows are rebuilt from
 * the adapter, popup buttons come from the latest popup window, and images are compared by the
 * resource they were created from.
 */
package com.pridenix.xinjiangtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.xinjiangtv.activity.HomeActivity;
import com.pridenix.xinjiangtv.activity.person.Person_Find_Activity;
import com.pridenix.xinjiangtv.activity.person.Person_SeeOther_Activity;

/** The personal centre (我的), its edit screens and lists, and another user's page. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {
	/**
	 * Runs before every test, so the edits one test makes (nickname, tags, unfollows, deletions)
	 * never reach the next; the seeded counts asserted below, such as two follows or two fans,
	 * depend on this.
	 */
	@Before
	public void setUp() throws Exception {
		Backend.sync();
		Backend.get("http://api.example/debug/reset");
		Backend.login();
	}

	/**
	 * Resets once more after the last test, so the final test's changes do not stay on the server.
	 */
	@AfterClass
	public static void reseed() throws Exception {
		Backend.get("http://api.example/debug/reset");
	}

	/**
	 * The fixed user_id=1001 comes first and the caller's query is appended after '&'; for example
	 * api("por=107") fetches .../app/?user_id=1001&por=107. The query must already be URL-encoded,
	 * which is why tag values go through enc().
	 */
	private static JSONObject api(String query) throws Exception {
		return JSON.parseObject(Backend.get("http://api.example/app/?user_id=1001&" + query));
	}

	/**
	 * Profile request por=100 for user 1001; the profile is the first element of its "rs" array.
	 * Tests read nike_name, sex, img, remark, background and tag from it.
	 */
	private static JSONObject me() throws Exception {
		return api("por=100&nike_id=1001").getJSONArray("rs").getJSONObject(0);
	}

	/** HomeActivity, 我的 from the menu. */
	private static Activity center() throws Exception {
		// Builds a new HomeActivity on each call, so calling center() again after an edit shows
		// data reloaded from the server rather than the old screen.
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Backend.settle();
		home.findViewById(R.id.menu_personal).performClick();
		Backend.settle();
		return home;
	}

	/**
	 * The generic return lets the caller assign the started screen to its expected type without a
	 * cast; a different screen fails with a ClassCastException at that assignment.
	 */
	private static <T extends Activity> T open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return Screen.next(from);
	}

	private static Activity seeOther(String id) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Person_SeeOther_Activity.class).putExtra("nike_id", id);
		Activity a = Robolectric.buildActivity(Person_SeeOther_Activity.class, i).setup().get();
		Backend.settle();
		return a;
	}

	/**
	 * Acts only on the most recent dialog, so two calls in a row (as in j36) confirm a first
	 * dialog and then whatever dialog that confirmation opened.
	 */
	private static void dialog(boolean positive) throws Exception {
		ShadowDialog.getLatestDialog().findViewById(positive ? R.id.btn_dialog_positive : R.id.btn_dialog_negative).performClick();
		Backend.settle();
	}

	private static void typeInDialog(String text) throws Exception {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_message)).setText(text);
		dialog(true);
	}

	/**
	 * Takes the application's most recent popup window, so it must be called right after the click
	 * that shows the popup.
	 */
	private static View popup(int id) {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p.getContentView().findViewById(id);
	}

	/**
	 * Passes no convertView, so the row is built fresh from the adapter's current data; j35 relies
	 * on this to prove the data changed, not just the button on screen.
	 */
	private static View row(Object list, int pos) {
		ListView lv = list(list);
		return lv.getAdapter().getView(pos, null, lv);
	}

	private static int rows(Object list) {
		return list(list).getAdapter().getCount();
	}

	/**
	 * Accepts either an Activity, searched from its decor view, or a View to search within; any
	 * other object fails the cast.
	 */
	private static ListView list(Object in) {
		View v = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
		return (ListView) v.findViewById(R.id.listview);
	}

	private static int res(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/**
	 * UTF-8 form encoding, needed because tag lists contain '/' separators.
	 */
	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	@Test
	public void j29_centreShowsProfileCountsTagsAndBackground() throws Exception {
		Activity home = center();
		String t = Screen.texts(home);
		Screen.shot(home, "centre");
		// The three counts are taken from the server's profile rather than written as numbers, so
		// the test follows whatever the seed holds.
		JSONObject p = api("por=100&nike_id=1001");
		for (String s : new String[] { "天山雪莲", "热爱新疆的每一天", "旅行", "美食", "摄影", "+", p.getString("guanzhu_nums"),
				p.getString("fen_nums"), p.getString("yuyue_nums") }) {
			assertTrue(s + " in " + t, t.contains(s));
		}
		assertEquals(R.drawable.background3, res((ImageView) home.findViewById(R.id.img_person_backGround)));
		assertEquals(R.drawable.icon_female, res((ImageView) home.findViewById(R.id.img_sex)));
		assertEquals(View.GONE, home.findViewById(R.id.layout_active_collect_common).getVisibility());
	}

	@Test
	public void j30_editNicknameSexAndAvatarFromGallery() throws Exception {
		Activity edit = open(center(), R.id.tv_bianji);
		Activity nick = open(edit, R.id.ly_nickname);
		((EditText) nick.findViewById(R.id.et_person_nickname)).setText("雪莲花开");
		nick.findViewById(R.id.title_but_right).performClick();
		// The nickname screen's result is handed back to the edit screen by hand, using the intent
		// it was started with and the result it set.
		shadowOf(edit).receiveResult(nick.getIntent(), shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		edit.findViewById(R.id.ly_sex).performClick();
		popup(R.id.bt_person_man).performClick();
		edit.findViewById(R.id.ly_head).performClick();
		// In the avatar popup this button starts a gallery pick, which the next assertion checks.
		popup(R.id.bt_person_femal).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(edit).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// A 110×110 bitmap is returned as the crop's "data" extra; after upload the stored image
		// must be a JPEG.
		Bitmap photo = Bitmap.createBitmap(110, 110, Bitmap.Config.ARGB_8888);
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// Only this save sends the edits, so nickname, sex and avatar are checked on the server
		// after it.
		edit.findViewById(R.id.title_but_right).performClick();
		Backend.settle();
		JSONObject me = me();
		assertEquals("雪莲花开", me.getString("nike_name"));
		assertEquals("1", me.getString("sex"));
		byte[] jpeg = new java.net.URL(me.getString("img")).openStream().readAllBytes();
		// The URL must name head_1001, and the body must start with 0xFF 0xD8, the JPEG
		// start-of-image marker; & 0xff is needed because Java bytes are signed.
		assertTrue(me.getString("img"), me.getString("img").contains("head_1001") && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
		Activity again = center();
		assertTrue(Screen.texts(again).contains("雪莲花开"));
		assertEquals(R.drawable.icon_male, res((ImageView) again.findViewById(R.id.img_sex)));
		assertTrue(Screen.texts(open(again, R.id.tv_bianji)).contains("男"));
	}

	@Test
	public void j31_signature() throws Exception {
		Activity sign = open(center(), R.id.layout_qianming);
		((EditText) sign.findViewById(R.id.et_sign)).setText("天山脚下的歌");
		sign.findViewById(R.id.title_but_right).performClick();
		Backend.settle();
		// A changed signature closes the screen once saved; the rules test shows that an unchanged
		// one leaves it open.
		assertTrue(sign.isFinishing());
		assertEquals("天山脚下的歌", me().getString("remark"));
		Activity again = center();
		assertTrue(Screen.texts(again).contains("天山脚下的歌"));
		Activity sign2 = open(again, R.id.layout_qianming);
		// The reopened screen is prefilled with the stored signature.
		assertEquals("天山脚下的歌", ((EditText) sign2.findViewById(R.id.et_sign)).getText().toString());
	}

	@Test
	public void j32_backgroundFromGrid() throws Exception {
		Activity home = center();
		home.findViewById(R.id.img_person_backGround).performLongClick();
		popup(R.id.bt_person_up).performClick();
		Activity pics = Screen.next(home);
		GridView grid = (GridView) pics.findViewById(R.id.video_gridview);
		assertEquals(8, grid.getAdapter().getCount());
		// Position 4 is stored as "4" and drawn as background5, so the drawable number is the
		// stored index plus one.
		grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
		pics.findViewById(R.id.title_but_right).performClick();
		Backend.settle();
		assertTrue(pics.isFinishing());
		assertEquals("4", me().getString("background"));
		assertEquals(R.drawable.background5, res((ImageView) center().findViewById(R.id.img_person_backGround)));
	}

	@Test
	public void j33_tagsAddEditDelete() throws Exception {
		Activity home = center();
		ViewGroup tags = (ViewGroup) home.findViewById(R.id.view123);
		// The tag row's last child is the "+" chip; indexes 0 and 1 below still refer to the first
		// two seeded tags.
		tags.getChildAt(tags.getChildCount() - 1).performClick(); // "+"
		typeInDialog("滑雪");
		tags.getChildAt(0).performClick(); // 旅行
		typeInDialog("远行");
		tags.getChildAt(1).performClick(); // 美食
		dialog(false); // 删除
		// Tags are stored joined by '/' with a trailing '/': 旅行/美食/摄影/ gains 滑雪/, then 旅行 becomes
		// 远行, then 美食 is deleted, giving 远行/摄影/滑雪/.
		assertEquals("远行/摄影/滑雪/", me().getString("tag"));
		String t = Screen.texts(center());
		// The expected text assumes Screen.texts separates view texts with " | ".
		assertTrue(t, t.contains("远行 | 摄影 | 滑雪 | +") && !t.contains("美食"));
	}

	@Test
	public void j34_followsAndUnfollow() throws Exception {
		Activity list = open(center(), R.id.layout_attention);
		assertEquals(2, rows(list));
		assertTrue(Screen.texts(list).contains("喀什小记者"));
		row(list, 0).findViewById(R.id.bt_guanzhu_cancle).performClick();
		dialog(true);
		// por=107 returns the follow list, which falls from the two shown rows to one.
		assertEquals(1, api("por=107").getJSONArray("list").size());
		Activity again = open(center(), R.id.layout_attention);
		assertEquals(1, rows(again));
	}

	@Test
	public void j35_fansFollowBack() throws Exception {
		Activity list = open(center(), R.id.layout_fans);
		assertEquals(2, rows(list));
		View fan = row(list, 0); // 阿勒泰滑雪人, newest fan, not followed back
		android.widget.Button b = (android.widget.Button) fan.findViewById(R.id.bt_person_fensi);
		assertEquals("加关注", b.getText().toString());
		b.performClick();
		Backend.settle();
		assertEquals("已关注", b.getText().toString());
		// Rebuilding row 0 from the adapter shows the adapter's data was updated, not only the
		// button clicked.
		assertEquals("已关注", ((android.widget.Button) row(list, 0).findViewById(R.id.bt_person_fensi)).getText().toString()); // bound again
		Activity again = open(center(), R.id.layout_fans);
		// With no "加关注" left, every listed fan is now followed back.
		assertTrue(Screen.texts(again), !Screen.texts(again).contains("加关注"));
	}

	@Test
	public void j36_appointmentsCancelAndClear() throws Exception {
		// Adds one appointment on the server before the list opens, so the list starts with two
		// rows.
		api("por=307&type=4&content_type=6&content_type_id=213");
		Activity list = open(center(), R.id.layout_yuyue);
		assertEquals(2, rows(list));
		row(list, 0).findViewById(R.id.bt_yuyue_item_delete).performClick();
		dialog(true);
		dialog(true);
		assertEquals(1, rows(list));
		// The title's right button clears every appointment after one more confirmation.
		list.findViewById(R.id.title_but_right).performClick();
		dialog(true);
		assertEquals("预约已经清空了！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, api("por=110").getJSONArray("lists").size());
		Activity again = open(center(), R.id.layout_yuyue);
		assertTrue(Screen.texts(again).contains("暂无内容"));
	}

	@Test
	public void j37_messagesDeleteOneAndClearTab() throws Exception {
		Activity msgs = open(center(), R.id.layout_message);
		View replies = msgs.findViewById(R.id.huifu_mine_message), system = msgs.findViewById(R.id.xitong_message);
		assertTrue(rows(replies) > 0);
		msgs.findViewById(R.id.xitong).performClick();
		Backend.settle();
		assertTrue(Screen.texts(msgs), Screen.texts(msgs).contains("系统通知"));
		// The system-tab count is taken before the delete, so the reload can be checked as one
		// fewer.
		int sys = rows(system);
		row(system, 0).findViewById(R.id.bt_person_shanchu).performClick();
		dialog(true);
		// Switches back to the replies tab first, so the clear affects only replies (flag=1) and
		// leaves the system list one row short.
		msgs.findViewById(R.id.huifu_mine).performClick();
		msgs.findViewById(R.id.title_but_right).performClick();
		dialog(true);
		assertEquals(0, api("por=113&flag=1").getJSONArray("lists").size());
		Activity again = open(center(), R.id.layout_message);
		assertEquals(0, rows(again.findViewById(R.id.huifu_mine_message)));
		assertEquals(sys - 1, rows(again.findViewById(R.id.xitong_message)));
	}

	@Test
	public void j38_collectionsDeleteOneAndClearTab() throws Exception {
		Activity c = open(center(), R.id.layout_shoucang_common);
		View finds = c.findViewById(R.id.find), topics = c.findViewById(R.id.huati);
		assertTrue(Screen.texts(c), Screen.texts(c).contains("赛里木湖的清晨"));
		row(finds, 0).findViewById(R.id.bt_person_fensi).performClick();
		dialog(true);
		c.findViewById(R.id.collect_huati).performClick();
		assertEquals(1, rows(topics));
		c.findViewById(R.id.title_but_right).performClick();
		dialog(true);
		// por=115 with content_type=1 lists the stored collections of that type, which must now be
		// empty.
		assertEquals(0, api("por=115&content_type=1").getJSONArray("jieguo").size());
		Activity again = open(center(), R.id.layout_shoucang_common);
		assertEquals(0, rows(again.findViewById(R.id.find)));
		assertEquals(0, rows(again.findViewById(R.id.huati)));
		assertEquals(1, rows(again.findViewById(R.id.image)));
		// Recreating the rebuilt screen needs the image list to load again with the same single
		// row.
		Activity turned = Robolectric.buildActivity(again.getClass(), again.getIntent()).setup().recreate().get(); // rotated
		Backend.settle();
		assertEquals(1, rows(turned.findViewById(R.id.image)));
	}

	@Test
	public void j39_findsOfAnotherUserAndDeleteOwn() throws Exception {
		Activity theirs = open(seeOther("1002"), R.id.layout_find);
		String t = Screen.texts(theirs);
		assertTrue(t, t.contains("赛里木湖的清晨") && t.contains("喀什古城夜景"));
		Activity mine = Robolectric.buildActivity(Person_Find_Activity.class).setup().get(); // as the reporter centre opens it
		Backend.settle();
		assertEquals(2, rows(mine));
		row(mine, 0).findViewById(R.id.bt_person_fensi).performClick();
		dialog(true);
		assertEquals(1, rows(mine));
		// por=118 lists user 1001's own finds, one left after the delete.
		assertEquals(1, api("por=118&nike_id=1001").getJSONArray("list").size());
	}

	@Test
	public void j40_followAnotherUserAndSeeTheirLists() throws Exception {
		Activity other = seeOther("1004");
		assertTrue(Screen.texts(other), Screen.texts(other).contains("阿勒泰滑雪人"));
		other.findViewById(R.id.tv_jiaguanzhu).performClick();
		Backend.settle();
		assertTrue(Screen.texts(other).contains("已关注"));
		// A fresh page for the same user must also show the follow, so the state comes from the
		// server.
		assertTrue(Screen.texts(seeOther("1004")).contains("已关注"));
		assertTrue(Screen.texts(open(center(), R.id.layout_attention)).contains("阿勒泰滑雪人"));
		Activity acts = open(seeOther("1002"), R.id.layout_huodong);
		String t = Screen.texts(acts);
		assertTrue(t, t.contains("随手拍最美湖泊") && t.contains("你最喜欢的新疆湖泊"));
	}

	@Test
	public void rules_emptyNicknameNoSdCardUnchangedSignatureOwnPage() throws Exception {
		Activity edit = open(center(), R.id.tv_bianji);
		Activity nick = open(edit, R.id.ly_nickname);
		((EditText) nick.findViewById(R.id.et_person_nickname)).setText("");
		nick.findViewById(R.id.title_but_right).performClick();
		// An empty nickname is refused with a toast, and the screen stays open.
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(nick.isFinishing());
		// With external storage reported as removed, the other avatar choice is refused with
		// "内存卡不存在".
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		edit.findViewById(R.id.ly_head).performClick();
		popup(R.id.bt_person_man).performClick();
		assertEquals("内存卡不存在", ShadowToast.getTextOfLatestToast());
		Activity sign = open(center(), R.id.layout_qianming);
		// Saving an unchanged signature only shows a toast and leaves the screen open, unlike j31.
		sign.findViewById(R.id.title_but_right).performClick(); // unchanged: no request
		assertEquals("修改完成", ShadowToast.getTextOfLatestToast());
		assertFalse(sign.isFinishing());
		// On one's own page the follow button is hidden.
		assertEquals(View.GONE, seeOther("1001").findViewById(R.id.tv_jiaguanzhu).getVisibility());
	}

	@Test
	public void rules_tagsUnchangedEditAndTenthTagRefused() throws Exception {
		Activity home = center();
		ViewGroup tags = (ViewGroup) home.findViewById(R.id.view123);
		tags.getChildAt(0).performClick();
		typeInDialog("旅行");
		assertEquals("您的标签未做修改", ShadowToast.getTextOfLatestToast());
		// The server rejects ten tags with code "1" and accepts nine with code "0", so the limit
		// is nine.
		assertEquals("1", api("por=105&tag=" + enc("a/b/c/d/e/f/g/h/i/j")).getString("code"));
		assertEquals("0", api("por=105&tag=" + enc("a/b/c/d/e/f/g/h/i")).getString("code"));
		home = center();
		tags = (ViewGroup) home.findViewById(R.id.view123);
		View add = tags.getChildAt(tags.getChildCount() - 1);
		// At nine tags the "+" chip is hidden; performClick still reaches it, and it answers with
		// the limit toast.
		assertEquals(View.GONE, add.getVisibility());
		add.performClick();
		assertEquals("最多添加9个标签", ShadowToast.getTextOfLatestToast());
		assertEquals("a/b/c/d/e/f/g/h/i/", me().getString("tag"));
	}
}
