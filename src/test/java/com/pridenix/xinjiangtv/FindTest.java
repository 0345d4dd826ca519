package com.pridenix.xinjiangtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.pridenix.dumping.activity.Dumpling_MainActivity;
import com.pridenix.xinjiangtv.activity.CommonNoteActivity;
import com.pridenix.xinjiangtv.activity.FindDetailActivity;
import com.pridenix.xinjiangtv.activity.HomeActivity;
import com.pridenix.xinjiangtv.activity.LoginActivity;
import com.pridenix.xinjiangtv.activity.PhotoShowActivity;
import com.pridenix.xinjiangtv.activity.SendCommentActivity;
import com.pridenix.xinjiangtv.activity.WebActivity;
import com.pridenix.xinjiangtv.activity.video.Video_XiangQing_Activity;
import com.pridenix.xinjiangtv.activity.person.Person_SeeOther_Activity;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;

/** The Find feed, a post's detail, comments and replies, programme notes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h4000dp")
public class FindTest {
	private static final String API = "http://api.example/app/?por=";

	@Before
	public void setUp() throws Exception {
		Backend.sync();
		Backend.login();
	}

	/** From the home screen the Find tab shows the banner, the title logo and the feed; banner taps open their pages. */
	@Test
	public void findTabShowsBannerLogoAndFeed() throws Exception {
		HomeActivity home = home();
		String texts = Screen.texts(home);
		for (String title : new String[] { "赛里木湖的清晨", "第一次做大盘鸡", "葡萄熟了", "今年的第一场雪", "喀什古城夜景" }) {
			assertTrue(texts, texts.contains(title));
		}
		assertTrue(texts, !texts.contains("待审核的随手拍"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_title_logo).getVisibility());
		ViewPager banner = (ViewPager) home.findViewById(R.id.viewpager);
		assertEquals(2, banner.getAdapter().getCount());
		Screen.shot(home, "find");

		banner.getChildAt(0).performClick();
		Activity web = Screen.next(home);
		assertEquals(WebActivity.class, web.getClass());
		assertEquals("http://share.example/index.php/download", web.getIntent().getStringExtra("url"));
		banner.setCurrentItem(1, false);
		banner.getChildAt(1).performClick();
		assertEquals(Dumpling_MainActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** Praise, collect and share on a row reach the server and the row's counts; comment, avatar and photo open their screens. */
	@Test
	public void feedRowActions() throws Exception {
		HomeActivity home = home();
		View row = row(home, "喀什古城夜景");
		JSONObject before = find("505");

		// praise and collect toggle: "2" (not yet) adds one, "1" takes it back
		row.findViewById(R.id.find_ll_praise).performClick();
		row.findViewById(R.id.find_ll_colltent).performClick();
		Backend.settle();
		row = row(home, "喀什古城夜景");
		JSONObject after = find("505");
		for (String[] k : new String[][] { { "zan", "zan_nums" }, { "shoucang", "shoucang_nums" } }) {
			boolean added = "2".equals(before.getString(k[0]));
			assertEquals(added ? "1" : "2", after.getString(k[0]));
			assertEquals(before.getIntValue(k[1]) + (added ? 1 : -1), after.getIntValue(k[1]));
		}
		assertEquals(after.getString("zan_nums"), text(row, R.id.find_praise));
		assertEquals(after.getString("shoucang_nums"), text(row, R.id.find_colltent));

		row = row(home, "喀什古城夜景");
		row.findViewById(R.id.find_ll_share).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Backend.settle();
		assertEquals(before.getIntValue("zhuanfa_nums") + 1, find("505").getIntValue("zhuanfa_nums"));
		assertEquals("转发成功", ShadowToast.getTextOfLatestToast());

		row = row(home, "喀什古城夜景");
		row.findViewById(R.id.find_ll_commemt).performClick();
		Intent comment = shadowOf(home).getNextStartedActivity();
		assertEquals(SendCommentActivity.class.getName(), comment.getComponent().getClassName());
		row.findViewById(R.id.find_user_icon).performClick();
		Intent person = shadowOf(home).getNextStartedActivity();
		assertEquals(Person_SeeOther_Activity.class.getName(), person.getComponent().getClassName());
		assertEquals("1002", person.getStringExtra("nike_id"));
		GridView photos = (GridView) row.findViewById(R.id.find_gv);
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		Intent photo = shadowOf(home).getNextStartedActivity();
		assertEquals(PhotoShowActivity.class.getName(), photo.getComponent().getClassName());
	}

	/** The owner deletes a post from the feed after confirming. */
	@Test
	public void ownerDeletesPostFromFeed() throws Exception {
		String id = post("要删除的发现");
		HomeActivity home = home();
		View row = row(home, "要删除的发现");
		assertEquals("删除", text(row, R.id.tvfind_item_del));
		assertEquals("", text(row(home, "喀什古城夜景"), R.id.tvfind_item_del));
		row.findViewById(R.id.tvfind_item_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
		Backend.settle();
		assertNull(row(home, "要删除的发现"));
		assertEquals("1", find(id).getString("code"));
	}

	/** A tapped post opens its detail with text, programme and comments; appointment, praise, collect and share reach the server; back brings the counts to the feed. */
	@Test
	public void detailShowsPostAndActs() throws Exception {
		HomeActivity home = home();
		JSONObject before = find("504");
		FindDetailActivity detail = open(home, "今年的第一场雪");
		String texts = Screen.texts(detail);
		assertTrue(texts, texts.contains("阿勒泰滑雪人") && texts.contains("空中草原的四季"));
		Screen.shot(detail, "detail");

		boolean booked = "1".equals(before.getString("yuyue"));
		assertEquals(booked ? "已预约" : "预约", text(detail, R.id.btn_find_appointment));
		detail.findViewById(R.id.btn_find_appointment).performClick();
		Backend.settle();
		assertEquals(booked ? "预约" : "已预约", text(detail, R.id.btn_find_appointment));
		assertEquals(booked ? "2" : "1", find("504").getString("yuyue"));

		detail.findViewById(R.id.cb_praise).performClick();
		detail.findViewById(R.id.cb_collect).performClick();
		Backend.settle();
		JSONObject after = find("504");
		boolean praised = "2".equals(before.getString("zan")), collected = "2".equals(before.getString("shoucang"));
		assertEquals(praised ? "已赞" : "赞", text(detail, R.id.cb_praise));
		assertEquals(collected ? "已收藏" : "收藏", text(detail, R.id.cb_collect));
		assertEquals(before.getIntValue("zan_nums") + (praised ? 1 : -1), after.getIntValue("zan_nums"));
		assertEquals(before.getIntValue("shoucang_nums") + (collected ? 1 : -1), after.getIntValue("shoucang_nums"));
		detail.findViewById(R.id.rb_praise).performClick();
		Backend.settle();
		assertEquals(praised, Screen.texts(detail).contains("天山雪莲"));

		detail.findViewById(R.id.btn_transmit).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Backend.settle();
		assertEquals(before.getIntValue("zhuanfa_nums") + 1, find("504").getIntValue("zhuanfa_nums"));
		assertEquals(String.valueOf(before.getIntValue("zhuanfa_nums") + 1), text(detail, R.id.tvTransmit));

		detail.findViewById(R.id.title_but_left).performClick();
		back(home, detail);
		assertEquals(String.valueOf(after.getIntValue("zan_nums")), text(row(home, "今年的第一场雪"), R.id.find_praise));
	}

	/** The detail lists the post's top-level comments (replies stay in their thread) and its collectors; "已播出" opens the aired programme. */
	@Test
	public void detailListsCommentsAndParticipants() throws Exception {
		FindDetailActivity detail = open(home(), "赛里木湖的清晨");
		String texts = Screen.texts(detail);
		assertTrue(texts, texts.contains("太美了！") && texts.contains("下次带上我") && !texts.contains("好的，一起去"));
		assertTrue(texts, texts.contains("他们都评论了这个发现"));
		detail.findViewById(R.id.rb_collect).performClick();
		Backend.settle();
		texts = Screen.texts(detail);
		assertTrue(texts, texts.contains("他们都收藏了这个发现") && texts.contains("天山雪莲"));
		// its programme has aired: the button opens the programme's video page
		assertEquals("已播出", text(detail, R.id.btn_find_appointment));
		detail.findViewById(R.id.btn_find_appointment).performClick();
		assertEquals("208", Screen.<Video_XiangQing_Activity>next(detail).getIntent().getStringExtra("id"));
	}

	/** The owner deletes a post in its detail; the feed drops it. */
	@Test
	public void ownerDeletesPostInDetail() throws Exception {
		String id = post("详情里删除");
		HomeActivity home = home();
		FindDetailActivity detail = open(home, "详情里删除");
		detail.findViewById(R.id.find_detail_item_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
		Backend.settle();
		assertTrue(detail.isFinishing());
		assertEquals(2, shadowOf(detail).getResultCode());
		back(home, detail);
		assertNull(row(home, "详情里删除"));
		assertEquals("1", find(id).getString("code"));
	}

	/** A comment sent from a feed row reaches the server, shows in the list and raises the row's count; a reply with an emoticon goes to its thread. */
	@Test
	public void commentFromFeedAndReply() throws Exception {
		HomeActivity home = home();
		int count = Integer.parseInt(text(row(home, "葡萄熟了"), R.id.find_bt_comment));
		row(home, "葡萄熟了").findViewById(R.id.find_ll_commemt).performClick();
		SendCommentActivity send = Screen.next(home);
		type(send, R.id.comment_et, "好节目");
		send.findViewById(R.id.title_but_right).performClick();
		Backend.settle();
		assertEquals("", text(send, R.id.comment_et));
		assertEquals(String.valueOf(count + 1), text(row(home, "葡萄熟了"), R.id.find_bt_comment));
		JSONObject top = comments("503", "").getJSONArray("pinglun").getJSONObject(0);
		assertEquals("好节目", top.getString("message"));

		commentRow(send, "好节目").performClick();
		SendCommentActivity reply = Screen.next(send);
		type(reply, R.id.comment_et, "同意");
		reply.findViewById(R.id.comment_smile).performClick();
		GridView faces = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
		faces.performItemClick(null, 0, 0);
		assertEquals("同意/微笑", text(reply, R.id.comment_et));
		reply.findViewById(R.id.title_but_right).performClick();
		Backend.settle();
		assertEquals("同意/微笑", comments("503", top.getString("message_id")).getJSONArray("pinglun").getJSONObject(0)
				.getString("message"));
		assertNotNull(commentRow(reply, "同意"));
	}

	/** From the comment screen the user keeps notes (add, delete one, clear all) and a tapped note goes into the comment as #note#. */
	@Test
	public void notesAddDeleteClearAndInsert() throws Exception {
		HomeActivity home = home();
		row(home, "葡萄熟了").findViewById(R.id.find_ll_commemt).performClick();
		SendCommentActivity send = Screen.next(home);
		send.findViewById(R.id.common_add).performClick();
		CommonNoteActivity notes = Screen.next(send);
		for (String note : new String[] { "周末看木卡姆", "晚上八点天山纪录" }) {
			type(notes, R.id.commentnote_et, note);
			notes.findViewById(R.id.btn_send).performClick();
			Backend.settle();
		}
		assertTrue(notes().contains("周末看木卡姆"));
		Screen.shot(notes, "notes");

		View row = noteRow(notes, "晚上八点天山纪录");
		touch(row, MotionEvent.ACTION_DOWN, 200, 10);
		touch(row, MotionEvent.ACTION_UP, 20, 10);
		Backend.settle();
		noteRow(notes, "晚上八点天山纪录").findViewById(R.id.delete_btn).performClick();
		Backend.settle();
		assertNull(noteRow(notes, "晚上八点天山纪录"));
		assertTrue(!notes().contains("晚上八点天山纪录") && notes().contains("周末看木卡姆"));

		row = noteRow(notes, "周末看木卡姆");
		touch(row, MotionEvent.ACTION_DOWN, 50, 10);
		touch(row, MotionEvent.ACTION_UP, 50, 10);
		back(send, notes);
		assertEquals("#周末看木卡姆#", text(send, R.id.comment_et));

		send.findViewById(R.id.common_add).performClick();
		notes = Screen.next(send);
		notes.findViewById(R.id.title_but_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
		Backend.settle();
		assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[]", notes());
	}

	/** Input rules: an empty comment or note is refused with a message and nothing is sent; a typed '#' is dropped; over 140 characters is cut. */
	@Test
	public void emptyOrIllegalInputIsRefused() throws Exception {
		HomeActivity home = home();
		row(home, "葡萄熟了").findViewById(R.id.find_ll_commemt).performClick();
		SendCommentActivity send = Screen.next(home);
		int count = comments("503", "").getJSONArray("pinglun").size();
		send.findViewById(R.id.title_but_right).performClick();
		Backend.settle();
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(count, comments("503", "").getJSONArray("pinglun").size());
		type(send, R.id.comment_et, "好#");
		assertEquals("好", text(send, R.id.comment_et));
		type(send, R.id.comment_et, new String(new char[150]).replace('\0', '好'));
		assertEquals(140, text(send, R.id.comment_et).length());
		assertEquals("0", text(send, R.id.commemt_num));

		send.findViewById(R.id.common_add).performClick();
		CommonNoteActivity notes = Screen.next(send);
		notes.findViewById(R.id.btn_send).performClick();
		assertEquals("请填写节目记录", ShadowToast.getTextOfLatestToast());
	}

	/** Without a session the feed shows no own-post label and an action opens the log-in instead of reaching the server; a post deleted meanwhile shows the server's message. */
	@Test
	public void guestAndDeletedPost() throws Exception {
		String id = post("马上就没了");
		for (String key : new String[] { "user_id", "miyao" }) {
			SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), key, "");
		}
		HomeActivity home = home();
		assertEquals("", text(row(home, "马上就没了"), R.id.tvfind_item_del));
		int praises = find("505").getIntValue("zan_nums");
		row(home, "喀什古城夜景").findViewById(R.id.find_ll_praise).performClick();
		Backend.settle();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(praises, find("505").getIntValue("zan_nums"));

		Backend.get(API + "119&user_id=1001&id=" + id);
		FindDetailActivity detail = open(home, "马上就没了");
		assertTrue(Screen.texts(detail), Screen.texts(detail).contains("该发现已被删除"));
	}

	/** The feed pages 10 posts at a time; pulling up appends the next page until next_page is "2". */
	@Test
	public void feedPagesByTen() throws Exception {
		java.util.List<String> made = new java.util.ArrayList<String>();
		try {
			for (int i = 0; i < 12; i++) {
				made.add(post("分页" + i));
			}
			HomeActivity home = home();
			ListView list = (ListView) home.findViewById(R.id.find_listview);
			int all = JSON.parseObject(Backend.get(API + "301&pagenum=1&pagesize=100")).getJSONArray("fx").size();
			assertEquals(10, list.getAdapter().getCount() - 1);
			assertTrue(Screen.texts(home).contains("上拉加载更多"));
			View pull = home.findViewById(R.id.main_pull_refresh_view);
			touch(pull, MotionEvent.ACTION_DOWN, 100, 3000);
			touch(pull, MotionEvent.ACTION_MOVE, 100, 2700);
			touch(pull, MotionEvent.ACTION_MOVE, 100, 2000);
			touch(pull, MotionEvent.ACTION_UP, 100, 2000);
			Backend.settle();
			assertEquals(Math.min(all, 20), list.getAdapter().getCount() - 1);
			assertEquals(all <= 20, Screen.texts(home).contains("已经到底了，没有更多数据"));
		} finally {
			for (String id : made) {
				Backend.get(API + "119&user_id=1001&id=" + id);
			}
		}
	}

	// ------------------------------------------------------------------ helpers

	private HomeActivity home() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Backend.settle();
		Backend.settle();
		return home;
	}

	/** Taps the feed row with that title and returns the detail screen it opens. */
	private FindDetailActivity open(HomeActivity home, String title) throws Exception {
		ListView list = (ListView) home.findViewById(R.id.find_listview);
		View row = row(home, title);
		list.performItemClick(row, list.getPositionForView(row), 0);
		FindDetailActivity detail = Screen.next(home);
		Backend.settle();
		return detail;
	}

	/** Hands the finished screen's result back to the one that opened it. */
	private static void back(Activity opener, Activity finished) throws Exception {
		assertTrue(finished.isFinishing());
		shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		Backend.settle();
	}

	private static void type(Activity a, int id, String text) {
		EditText et = (EditText) a.findViewById(id);
		et.setText("");
		et.append(text);
	}

	/** The first view of that class under root. */
	private static <T extends View> T first(View root, Class<T> cls) {
		if (cls.isInstance(root)) {
			return cls.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T t = first(((ViewGroup) root).getChildAt(i), cls);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The shown comment row (of the screen's comment list) whose text starts with the given one. */
	private static View commentRow(Activity a, String message) {
		ListView list = (ListView) a.findViewById(R.id.listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.video_listview_item_content);
			if (t != null && t.getText().toString().startsWith(message)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The comments on a post (type 1) under the parent comment messageId ("" = top level), newest first. */
	private static JSONObject comments(String id, String messageId) throws Exception {
		return JSON.parseObject(Backend.get(API + "306&type=1&pagenum=1&pagesize=20&type_id=" + id + "&message_id=" + messageId));
	}

	private static View noteRow(Activity a, String note) {
		ListView list = (ListView) a.findViewById(R.id.commonnote_listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (note.equals(text(list.getChildAt(i), R.id.textview))) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** The contents of the user 1001's notes on the server. */
	private static String notes() throws Exception {
		return JSON.parseObject(Backend.get(API + "303&user_id=1001&pagenum=1&pagesize=50")).getJSONArray("note").stream()
				.map(n -> ((JSONObject) n).getString("content")).collect(java.util.stream.Collectors.toList()).toString();
	}

	/** The shown row of the feed whose title is the given one, or null. */
	private View row(Activity a, String title) {
		ListView list = (ListView) a.findViewById(R.id.find_listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			TextView t = (TextView) v.findViewById(R.id.find_news_title);
			if (t != null && title.equals(t.getText().toString())) {
				return v;
			}
		}
		return null;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The post as the server computes it for the user 1001. */
	private static JSONObject find(String id) throws Exception {
		return JSON.parseObject(Backend.get(API + "302&user_id=1001&fx_id=" + id));
	}

	/** A new approved-on-send post of the user 1001 (por 300, as the publish screen sends it); returns its id. */
	private static String post(String title) throws Exception {
		return JSON.parseObject(Backend.get(API + "300&user_id=1001&title=" + java.net.URLEncoder.encode(title, "UTF-8")
				+ "&content=" + java.net.URLEncoder.encode("内容", "UTF-8"))).getString("fx_id");
	}
}
