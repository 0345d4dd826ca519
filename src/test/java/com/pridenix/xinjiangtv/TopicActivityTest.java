/*
 * Opens topic, event, invitation, quiz and picker screens directly with Robolectric, acts on them
 * with clicks that are each followed by Backend.settle, and checks both the screen and the
 * server's JSON read back through api(). setUp syncs and logs in before each test; loginAs
 * overwrites the stored user fields where a test needs a different user. open builds an activity
 * from an explicit Intent carrying the given extras, while started takes the next started Intent
 * and checks its target class without launching it. Native graphics mode lets Screen.shot draw
 * real pixels for the saved screenshots.
 */
package com.pridenix.xinjiangtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.xinjiangtv.activity.ActiveDetailActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.activity.HomeActivity;
import com.pridenix.xinjiangtv.activity.PhotoShowActivity;
import com.pridenix.xinjiangtv.activity.PrizeListActivity;
import com.pridenix.xinjiangtv.activity.QuestionsActivity;
import com.pridenix.xinjiangtv.activity.RelatedActivity;
import com.pridenix.xinjiangtv.activity.SendCommentActivity;
import com.pridenix.xinjiangtv.activity.TopicDetailsActivity;
import com.pridenix.xinjiangtv.activity.person.Person_Active_Activity;
import com.pridenix.xinjiangtv.activity.person.Person_SeeOther_Activity;
import com.pridenix.xinjiangtv.activity.video.VideoHActivity;
import com.pridenix.xinjiangtv.activity.video.Video_XiangQing_Activity;
import com.pridenix.xinjiangtv.beans.ActiveVo;
import com.pridenix.xinjiangtv.beans.TopicListVo;
import com.pridenix.xinjiangtv.util.MD5;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Topic detail, activity detail and votes, invitation event, prize quiz, related picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicActivityTest {

	/**
	 * Every test starts synced and logged in; loginAs later overwrites the stored user fields
	 * where another user is needed.
	 */
	@Before
	public void setUp() throws Exception {
		Backend.sync();
		Backend.login();
	}

	/** The topic shows the server's detail; praise and appointment change the server's state. */
	@Test
	public void topicDetailPraiseAndAppointment() throws Exception {
		// topicId is passed as an extra; open copies it into the launching Intent.
		Activity a = open(TopicDetailsActivity.class, new Intent().putExtra("topicId", "402"));
		String texts = Screen.texts(a);
		assertTrue(texts, texts.contains("家乡味道：你最想念哪道新疆菜") && texts.contains("相关图片(1)"));
		TextView praises = a.findViewById(R.id.tvPraize);
		// The count is read before clicking, so the check is relative to whatever the server held.
		int before = Integer.parseInt(praises.getText().toString());
		click(a, R.id.cb_praise);
		assertEquals("已赞", text(a, R.id.cb_praise));
		assertEquals(String.valueOf(before + 1), praises.getText().toString());
		// The appointment toggles, so the expectation depends on the starting state: 已预约 before
		// means 预约 after and a server yuyue of "0", otherwise 已预约 and "1".
		boolean booked = "已预约".equals(text(a, R.id.btn_appointment));
		click(a, R.id.btn_appointment);
		assertEquals(booked ? "预约" : "已预约", text(a, R.id.btn_appointment));
		// user_id is in the query so the reply's per-user fields is_zan and yuyue can be checked.
		JSONObject huati = api("por=403&id=402&user_id=1001").getJSONObject("huati");
		assertEquals("1", huati.getString("is_zan"));
		assertEquals(booked ? "0" : "1", huati.getJSONObject("jiemu").getString("yuyue"));
		// rb_praise switches to the praise list, which must show its heading and an expected
		// entry.
		click(a, R.id.rb_praise);
		assertTrue(Screen.texts(a), Screen.texts(a).contains("他们都赞了这个话题") && Screen.texts(a).contains("天山雪莲"));
		// The share count is checked on screen, then on the server by a query without user_id.
		int shares = Integer.parseInt(text(a, R.id.tvTransmit));
		share(a);
		assertEquals(String.valueOf(shares + 1), text(a, R.id.tvTransmit));
		assertEquals(String.valueOf(shares + 1), api("por=403&id=402").getJSONObject("huati").getString("zhuanfa_nums"));
		// Saved after all state changes, so the picture shows the final screen.
		Screen.shot(a, "topic");
	}

	/** Video, related picture, the aired programme and comment open their screens. */
	@Test
	public void topicOpensVideoPictureProgrammeAndComment() throws Exception {
		Activity a = open(TopicDetailsActivity.class, new Intent().putExtra("topicId", "401"));
		assertTrue(Screen.texts(a), Screen.texts(a).contains("我投喀纳斯湖一票") && Screen.texts(a).contains("已播出"));
		// The play button first shows a confirm dialog; only its positive button starts
		// VideoHActivity, whose url extra is then checked.
		click(a, R.id.bofang);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_dialog_positive).performClick();
		assertEquals("http://video.example/fmmgc/shuishangfeixing8.mp4", started(a, VideoHActivity.class).getStringExtra("url"));
		AdapterView<?> pics = a.findViewById(R.id.gv_related_pic);
		// Picture index 1 is clicked; PhotoShowActivity must get 1 as POSITION, -1 being the read
		// default if the extra were missing.
		pics.performItemClick(pics.getChildAt(1), 1, 1);
		assertEquals(1, started(a, PhotoShowActivity.class).getIntExtra("POSITION", -1));
		click(a, R.id.ll_appointment);
		// The aired programme opens its detail with the programme id as a String extra.
		assertEquals("208", started(a, Video_XiangQing_Activity.class).getStringExtra("id"));
		click(a, R.id.btn_comment);
		// started asserts the class; the returned Intent is not needed.
		started(a, SendCommentActivity.class);
	}

	/** A vote raises the chosen option's count and percentages, on screen and on the server; the author's page opens from the title bar. */
	@Test
	public void activityVoteChangesCounts() throws Exception {
		// openActivity passes an ActiveVo that has only its id set.
		ActiveDetailActivity a = openActivity("703");
		assertTrue(Screen.texts(a), Screen.texts(a).contains("最想念的新疆美食") && Screen.texts(a).contains("大盘鸡"));
		ListView votes = a.findViewById(R.id.rgVote);
		// Row 1's count text has the form "(n)"; stripping every non-digit gives n, e.g. "(4)"
		// gives 4.
		View row = votes.getChildAt(1);
		int before = Integer.parseInt(((TextView) row.findViewById(R.id.tv2)).getText().toString().replaceAll("\\D", ""));
		row.findViewById(R.id.checkbox_id).performClick();
		Backend.settle();
		// The row is read from the list again after settle instead of reusing the old reference.
		row = votes.getChildAt(1);
		assertEquals("(" + (before + 1) + ")", ((TextView) row.findViewById(R.id.tv2)).getText().toString());
		// 100% on row 1 and 0% on row 0 mean every counted vote is now on option 1.
		assertEquals("100%", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
		assertEquals("0%", ((TextView) votes.getChildAt(0).findViewById(R.id.tv1)).getText().toString());
		// The voted option's checkbox must be disabled.
		assertFalse(row.findViewById(R.id.checkbox_id).isEnabled());
		// toupiao index 1 is the same option as row 1; its counts must rise by one and xuanze must
		// be "1".
		JSONObject option = api("por=501&huodongid=703&user_id=1001").getJSONArray("toupiao").getJSONObject(1);
		assertEquals(String.valueOf(before + 1), option.getString("counts"));
		assertEquals("1", option.getString("xuanze"));
		Screen.shot(a, "vote");
		// a second vote is refused by the server and its message shown
		votes.getChildAt(0).findViewById(R.id.checkbox_id).performClick();
		Backend.settle();
		assertEquals("您已经投过票了", ShadowToast.getTextOfLatestToast());
		// the title bar's right button shows its placeholder and opens the author's page
		View author = a.findViewById(R.id.title_but_right);
		// The button's background must be the btn_active_right resource.
		assertEquals(R.drawable.btn_active_right, shadowOf(author.getBackground()).getCreatedFromResId());
		author.performClick();
		// The author page receives nike_id "1001", the user id used throughout.
		assertEquals("1001", started(a, Person_SeeOther_Activity.class).getStringExtra("nike_id"));
	}

	/** Joining an event marks it joined, counts the joiner and lists them; the linked topic opens. */
	@Test
	public void activityJoinAddsParticipant() throws Exception {
		ActiveDetailActivity a = openActivity("704");
		// tvPerson is looked up inside rgScroll, so a view with the same id elsewhere in the
		// layout is not picked.
		TextView joined = a.findViewById(R.id.rgScroll).findViewById(R.id.tvPerson);
		int before = Integer.parseInt(joined.getText().toString());
		click(a, R.id.btnJoin);
		assertEquals("已加入", text(a, R.id.btnJoin));
		assertEquals(String.valueOf(before + 1), joined.getText().toString());
		assertTrue(Screen.texts(a), Screen.texts(a).contains("他们都加入了这个活动"));
		// shifou must be "1" for this user after joining.
		assertEquals("1", api("por=501&huodongid=704&user_id=1001").getString("shifou"));
		((ViewGroup) a.findViewById(R.id.gv_person_pic)).getChildAt(0).performClick();
		// The first participant picture opens the page for user 1001.
		assertEquals("1001", started(a, Person_SeeOther_Activity.class).getStringExtra("nike_id"));
		share(a);
		// Queried without user_id; the expected "1" assumes the event had no shares after sync.
		assertEquals("1", api("por=501&huodongid=704").getString("zhuanfa_nums"));
		click(a, R.id.tv6);
		// tv6 opens the linked topic with its id as the topicId extra.
		assertEquals("403", started(a, TopicDetailsActivity.class).getStringExtra("topicId"));
	}

	/** The 活动 tab shows the event and one's code; a friend's code is taken once; the history counts it. */
	@Test
	public void activeTabTakesFriendsCode() throws Exception {
		// Built directly rather than through WelcomActivity, so the session setUp stored is not
		// cleared by a first start.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		click(home, R.id.menu_active);
		String texts = Screen.texts(home);
		assertTrue(texts, texts.contains("邀请好友赢话费") && texts.contains("您的邀请码：XJ1001") && texts.contains("活动时间:2026.12.01-2027.01.31"));
		type(home, R.id.etInvitationCode, "XJ1003");
		click(home, R.id.btnSubmitInvitationCode);
		// The result appears in a dialog's message view rather than a toast, so dialogText reads
		// it.
		assertEquals("提交成功，您的好友将获得话费奖励", dialogText());
		assertEquals("已领取", text(home, R.id.btnSubmitInvitationCode));
		// hasyqm must hold the submitted code after a successful submit.
		assertEquals("XJ1003", api("por=1701&userId=1001").getString("hasyqm"));
		// radio2 switches to the history view, which must show the count, the prize and the masked
		// friend.
		click(home, R.id.radio2);
		assertTrue(Screen.texts(home), Screen.texts(home).contains("1名") && Screen.texts(home).contains("5元话费")
				&& Screen.texts(home).contains("138****0003"));
		Screen.shot(home, "invite");
	}

	/** Checks, in 我的活动 (opened as the personal centre's 活动 entry does): empty code, own code, unknown code. */
	@Test
	public void myActivityRefusesEmptyOwnAndUnknownCodes() throws Exception {
		// Switches to user 1002 so the own-code check uses that user's code.
		loginAs("1002", "13800000002", "e5f6a7b81002");
		// An Intent with no extras, as the personal centre's entry starts it.
		Activity my = open(Person_Active_Activity.class, new Intent());
		assertTrue(Screen.texts(my), Screen.texts(my).contains("我的活动") && Screen.texts(my).contains("您的邀请码：XJ1002"));
		// Clicked with the box empty: refused with a toast.
		click(my, R.id.btnSubmitInvitationCode);
		assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
		type(my, R.id.etInvitationCode, "XJ1002");
		click(my, R.id.btnSubmitInvitationCode);
		// The own code and an unknown code are refused through dialogs, not toasts.
		assertEquals("请勿输入自己邀请码", dialogText());
		type(my, R.id.etInvitationCode, "XJ9999");
		click(my, R.id.btnSubmitInvitationCode);
		assertEquals("邀请码不存在", dialogText());
	}

	/** The Find tab's 有奖问答 opens the quiz; one answer is taken, a second refused; the winners list opens. */
	@Test
	public void quizFromFindTabTakesOneAnswer() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// settle runs once before the click so the Find tab's content, including prizeEntry, has
		// loaded.
		Backend.settle();
		click(home, R.id.prizeEntry);
		Activity quiz = Screen.next(home);
		assertEquals(QuestionsActivity.class, quiz.getClass());
		String texts = Screen.texts(quiz);
		assertTrue(texts, texts.contains("第二期有奖问答") && texts.contains("A：博尔塔拉") && texts.contains("D：和田"));
		// The answers are looked up by ids 0, 1 and 2, so the quiz screen must assign those ids to
		// its answer views.
		click(quiz, 0);
		assertEquals("答题已提交", ShadowToast.getTextOfLatestToast());
		click(quiz, 1);
		assertEquals("您已参与过答题了", ShadowToast.getTextOfLatestToast());
		// After the stored answer, the server's por=1707 reply for user 1001 must carry code "2".
		assertEquals("2", api("por=1707&userId=1001").getString("code"));
		Screen.shot(quiz, "quiz");
		// The winners list opens from the quiz screen.
		click(quiz, R.id.prizeResult);
		Activity prizes = Screen.next(quiz);
		assertEquals(PrizeListActivity.class, prizes.getClass());
		assertTrue(Screen.texts(prizes), Screen.texts(prizes).contains("上期获奖名单") && Screen.texts(prizes).contains("葡萄沟的风"));
		Screen.shot(prizes, "prizes");
	}

	/** An answer from a user without an address offers the address list; coming back says it was submitted. */
	@Test
	public void quizAnswerWithoutAddressOffersAddressList() throws Exception {
		// User 1004 stands for a user with no address.
		loginAs("1004", "13800000004", "a3b4c5d61004");
		Activity quiz = open(QuestionsActivity.class, new Intent());
		click(quiz, 2);
		// The latest dialog is cast to AlertDialog so its buttons can be read.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("设置", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// 设置 is the negative button; clicking it starts the address list for a result.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Backend.settle();
		// getNextStartedActivityForResult is used because the address list is started for a
		// result.
		Intent address = shadowOf(quiz).getNextStartedActivityForResult().intent;
		// Only the simple class name is compared: the regex drops everything up to the last dot.
		assertEquals("AddressListActivity", address.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		// Returning RESULT_CANCELED with no data must still lead to the submitted toast.
		shadowOf(quiz).receiveResult(address, Activity.RESULT_CANCELED, null);
		assertEquals("答题已提交", ShadowToast.getTextOfLatestToast());
	}

	/** RelatedActivity: a picker started by intent lists topics or events and returns the chosen one. */
	@Test
	public void relatedPickerReturnsChosenItem() throws Exception {
		// FROM_ONE "2" lists topics, and "3" later lists events.
		Activity picker = open(RelatedActivity.class, new Intent().putExtra(FlyApplication.FROM_ONE, "2"));
		ListView list = picker.findViewById(R.id.listview);
		assertTrue(Screen.texts(picker), Screen.texts(picker).contains("冬季滑雪去哪里"));
		TopicListVo first = (TopicListVo) list.getAdapter().getItem(0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(picker.isFinishing());
		// The picker finishes with result code 1 and returns the chosen item's id and name.
		assertEquals(1, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(first.getId(), result.getStringExtra("id"));
		assertEquals(first.getName(), result.getStringExtra("relatedTopicName"));
		// The second picker must list an event and leave out an activity that only shows up in the
		// other tests.
		Activity events = open(RelatedActivity.class, new Intent().putExtra(FlyApplication.FROM_ONE, "3"));
		String texts = Screen.texts(events);
		assertTrue(texts, texts.contains("周末晚会现场观众招募") && !texts.contains("最想念的新疆美食"));
	}

	/**
	 * Merges the extras into an explicit Intent for cls, runs setup (create through resume), then
	 * settles.
	 */
	private static <T extends Activity> T open(Class<T> cls, Intent extras) throws Exception {
		T a = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras)).setup().get();
		Backend.settle();
		return a;
	}

	/**
	 * Only the id is set on the ActiveVo; the object itself is passed as the FROM_ONE extra.
	 */
	private static ActiveDetailActivity openActivity(String id) throws Exception {
		ActiveVo vo = new ActiveVo();
		vo.setId(id);
		return open(ActiveDetailActivity.class, new Intent().putExtra(FlyApplication.FROM_ONE, vo));
	}

	/**
	 * Every click is followed by settle, so callers read the state after the server work.
	 */
	private static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		Backend.settle();
	}

	/** Shares through the share board (WeChat); the success is counted by the screen. */
	private static void share(Activity a) throws Exception {
		click(a, R.id.btn_transmit);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Backend.settle();
		assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Reads a TextView's current text by id.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/**
	 * Reads the message view of the latest dialog, used where results appear in a dialog instead
	 * of a toast.
	 */
	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_toast_message)).getText().toString();
	}

	/**
	 * Takes the next started Intent from the queue, so each call sees the following start; if
	 * nothing was started, intent is null and getComponent throws.
	 */
	private static Intent started(Activity a, Class<?> cls) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Parses the reply to a query on the app's API with fastjson.
	 */
	private static JSONObject api(String query) throws Exception {
		return JSON.parseObject(Backend.get("http://api.example/app/?" + query));
	}

	/**
	 * Writes user_id, user_name and miyao into shared preferences; miyao is stored as the MD5 of
	 * "sino" plus the given value, as computed by the app's MD5 helper.
	 */
	private static void loginAs(String id, String phone, String miyao) {
		SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "user_id", id);
		SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "user_name", phone);
		SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "miyao", new MD5().getMD5ofStr("sino" + miyao));
	}
}
