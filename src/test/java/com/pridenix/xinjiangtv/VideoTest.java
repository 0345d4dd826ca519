/*
 * Drives the video screens end to end under Robolectric: each test builds an activity, clicks
 * through its views, lets Backend settle and compares what Screen.texts shows with the reply that
 * api() reads for the query named in the test. The expected data are never written into the test;
 * they are whatever the backend returns for the por numbers each test names. Players are checked
 * through the static FlyApplication.mediaPlayer. startSurface starts it by firing the surface
 * callbacks, and dropPlayer clears it after every test. One test holds AsyncTasks in a list
 * instead of letting them run, so it can act while the first request is still unanswered.
 */
package com.pridenix.xinjiangtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.pridenix.xinjiangtv.activity.FindDetailActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.activity.HomeActivity;
import com.pridenix.xinjiangtv.activity.LoginActivity;
import com.pridenix.xinjiangtv.activity.SendCommentActivity;
import com.pridenix.xinjiangtv.activity.TopicDetailsActivity;
import com.pridenix.xinjiangtv.activity.video.VideoHActivity;
import com.pridenix.xinjiangtv.activity.video.VideoVActivity;
import com.pridenix.xinjiangtv.activity.video.Video_Activity;
import com.pridenix.xinjiangtv.activity.video.Video_LanMu_Activity;
import com.pridenix.xinjiangtv.activity.video.Video_XiangQing_Activity;
import com.pridenix.xinjiangtv.adapter.YearGalleryAdapter;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.Video_JieMu;

/** Video on demand and the players reached from it. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	/**
	 * FlyApplication.mediaPlayer is static, so without this a player made in one test would still
	 * be there when the next test asserts isPlaying.
	 */
	@After
	public void dropPlayer() {
		FlyApplication.mediaPlayer = null;
	}

	/** 视频 tab (600) -> a column (601): latest month first, then a chosen year, then a chosen month. */
	@Test
	public void videoTabOpensColumnFilteredByYearAndMonth() throws Exception {
		Backend.sync();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.menu_video).performClick();
		// Settle follows each click that the screen answers with data, and comes before anything
		// on the screen is read.
		Backend.settle();
		// Every column name the backend gives for page 1 must appear somewhere on the home screen.
		JSONArray columns = api("por=600&pagenum=1&pagesize=10").getJSONArray("data");
		for (int i = 0; i < columns.size(); i++) {
			assertTrue(Screen.texts(home).contains(columns.getJSONObject(i).getString("name")));
		}
		// Index 1 is used so that the check below proves the tapped row's id is passed on as the
		// id extra, not just the first row's.
		click((ListView) home.findViewById(R.id.listview), 1);
		Activity va = Screen.next(home);
		String id = columns.getJSONObject(1).getString("id");
		assertEquals(id, va.getIntent().getStringExtra("id"));
		// Without year or month, the query gives the unfiltered first page; its date array also
		// supplies the years and months used below.
		JSONObject first = api("por=601&id=" + id + "&pagenum=1&pagesize=10");
		assertGrid(va, first);
		// Tapping the title must reveal the date panel before the galleries are used.
		va.findViewById(R.id.title_text).performClick();
		assertEquals(View.VISIBLE, va.findViewById(R.id.date).getVisibility());
		JSONObject year0 = first.getJSONArray("date").getJSONObject(0);
		String y = year0.getString("year");
		// Gallery position 0 is taken to be date[0], so the grid must then match the reply
		// filtered by that year.
		click((Gallery) va.findViewById(R.id.hlistview), 0);
		Backend.settle();
		assertGrid(va, api("por=601&id=" + id + "&year=" + y + "&pagenum=1&pagesize=10"));
		JSONArray months = year0.getJSONArray("month");
		// The last month of that year is chosen: with months 1, 2 and 3 that is index 2, month 3,
		// and the grid must then equal the reply filtered by year and month.
		String m = months.getJSONObject(months.size() - 1).getString("month");
		click((Gallery) va.findViewById(R.id.hlistview_01), months.size() - 1);
		Backend.settle();
		assertGrid(va, api("por=601&id=" + id + "&year=" + y + "&month=" + m + "&pagenum=1&pagesize=10"));
	}

	/** Grid item -> detail (602): intro, comments (306 type 6), related (603), play -> VideoHActivity plays. */
	@Test
	public void programmeShowsIntroCommentsRelatedAndPlays() throws Exception {
		Backend.sync();
		// The activity is opened directly with id 2 and type 1, rather than through the home
		// screen.
		Activity va = Robolectric.buildActivity(Video_Activity.class,
				new Intent().putExtra("id", "2").putExtra("type", 1)).setup().get();
		Backend.settle();
		// The first grid item opens the detail, and its id extra drives every query below.
		click((GridView) va.findViewById(R.id.video_gridview), 0);
		Activity xq = Screen.next(va);
		String id = xq.getIntent().getStringExtra("id");
		JSONObject x = api("por=602&id=" + id).getJSONArray("xiangqing").getJSONObject(0);
		String shown = Screen.texts(xq);
		// Each listed field of xiangqing[0] must be on screen; the whole text is given as the
		// failure message.
		for (String k : new String[] { "name", "play_times", "air_time", "introduction" }) {
			assertTrue(shown, shown.contains(x.getString(k)));
		}
		xq.findViewById(R.id.jiemupinglun).performClick();
		Backend.settle();
		JSONArray comments = api("por=306&type=6&type_id=" + id + "&pagenum=1&pagesize=10").getJSONArray("pinglun");
		// This guards the index 0 read below, which would otherwise throw on an empty list instead
		// of failing plainly.
		assertFalse(comments.isEmpty());
		assertTrue(Screen.texts(xq).contains(comments.getJSONObject(0).getString("message")));
		xq.findViewById(R.id.jiemuxiangguan).performClick();
		Backend.settle();
		JSONArray related = api("por=603&id=" + id + "&pagenum=1&pagesize=10").getJSONArray("data");
		// The search is scoped to xiangguan_framelayout so that only the related tab's list is
		// counted.
		ListView list = (ListView) xq.findViewById(R.id.xiangguan_framelayout).findViewById(R.id.listview);
		assertEquals(related.size(), list.getAdapter().getCount());
		assertTrue(Screen.texts(xq).contains(related.getJSONObject(0).getString("title")));
		// Each related row is tapped in turn. Type "1" must open FindDetailActivity with a
		// FindItemVo whose fx_id is the row id; any other type must open TopicDetailsActivity with
		// the id as topicId.
		for (int i = 0; i < related.size(); i++) {
			click(list, i);
			// getNextStartedActivity takes the intent off the queue, so each pass reads the intent
			// of its own tap.
			Intent open = shadowOf(xq).getNextStartedActivity();
			boolean find = related.getJSONObject(i).getString("type").equals("1");
			assertEquals((find ? FindDetailActivity.class : TopicDetailsActivity.class).getName(), open.getComponent().getClassName());
			assertEquals(related.getJSONObject(i).getString("id"),
					find ? ((FindItemVo) open.getSerializableExtra("DETAIL")).getFx_id() : open.getStringExtra("topicId"));
		}
		// Play first raises a dialog; only its positive button opens the player.
		xq.findViewById(R.id.bofang).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
		Activity play = Screen.next(xq);
		assertEquals(VideoHActivity.class, play.getClass());
		// The programme's video_path must reach the player as the url extra.
		assertEquals(x.getString("video_path"), play.getIntent().getStringExtra("url"));
		startSurface(play);
		assertTrue(FlyApplication.mediaPlayer.isPlaying());
		// The duration set in startSurface shows after the position, which is still zero.
		assertEquals("00:00:00/01:02:05", ((TextView) play.findViewById(R.id.time)).getText().toString());
	}

	/** Title right (logged in) -> SendCommentActivity type 6 -> result 3 reloads the comment tab. */
	@Test
	public void commentFromDetailShowsInCommentTab() throws Exception {
		Backend.sync();
		// Once logged in, the title's right button must lead to SendCommentActivity rather than to
		// log-in.
		Backend.login();
		Activity xq = Robolectric.buildActivity(Video_XiangQing_Activity.class,
				new Intent().putExtra("id", "204")).setup().get();
		Backend.settle();
		xq.findViewById(R.id.title_but_right).performClick();
		SendCommentActivity sc = Screen.next(xq);
		((EditText) sc.findViewById(R.id.comment_et)).setText("喀纳斯真美");
		sc.findViewById(R.id.title_but_right).performClick();
		Backend.settle();
		// The backend must list the new comment first on page 1 before the client side is checked.
		assertEquals("喀纳斯真美", api("por=306&type=6&type_id=204&pagenum=1&pagesize=10")
				.getJSONArray("pinglun").getJSONObject(0).getString("message"));
		// The comment screen's result code and intent are handed back to xq by hand, together with
		// the intent that started the comment screen.
		shadowOf(xq).receiveResult(sc.getIntent(), shadowOf(sc).getResultCode(), shadowOf(sc).getResultIntent());
		Backend.settle();
		// The comment tab is opened after the reload, so its list must now include the new
		// message.
		xq.findViewById(R.id.jiemupinglun).performClick();
		Backend.settle();
		assertTrue(Screen.texts(xq).contains("喀纳斯真美"));
	}

	/** Video_LanMu_Activity (no opener): column -> Video_Activity type 2 -> the tapped programme is handed back. */
	@Test
	public void columnPickerReturnsChosenProgramme() throws Exception {
		Backend.sync();
		// The picker is built from an empty intent; it needs no extras.
		Activity picker = Robolectric.buildActivity(Video_LanMu_Activity.class, new Intent()).setup().get();
		Backend.settle();
		click((ListView) picker.findViewById(R.id.listview), 2);
		Activity va = Screen.next(picker);
		// Type 2 is the mode in which Video_Activity hands a programme back.
		assertEquals(2, va.getIntent().getIntExtra("type", 0));
		click((GridView) va.findViewById(R.id.video_gridview), 0);
		// In this mode, tapping a programme finishes Video_Activity instead of opening the detail.
		assertTrue(va.isFinishing());
		Video_JieMu chosen = (Video_JieMu) shadowOf(va).getResultIntent().getSerializableExtra("video_JieMu");
		// The chosen programme must be jiemu[0] of the unfiltered first page for the id this
		// Video_Activity received.
		String latest = api("por=601&id=" + va.getIntent().getStringExtra("id") + "&pagenum=1&pagesize=10")
				.getJSONArray("jiemu").getJSONObject(0).getString("id");
		assertEquals(latest, chosen.getId());
		// Handing the result back must make the picker finish too, and it must pass on the same
		// programme.
		shadowOf(picker).receiveResult(va.getIntent(), shadowOf(va).getResultCode(), shadowOf(va).getResultIntent());
		assertTrue(picker.isFinishing());
		assertEquals(chosen.getName(), ((Video_JieMu) shadowOf(picker).getResultIntent()
				.getSerializableExtra("video_JieMu")).getName());
	}

	/** VideoVActivity (no opener) plays its stream and opens the full-screen player. */
	@Test
	public void portraitPlayerPlaysAndOpensFullScreen() throws Exception {
		Backend.sync();
		// The portrait player gets no extras; startSurface registers its stream before it starts.
		Activity v = Robolectric.buildActivity(VideoVActivity.class, new Intent()).setup().get();
		startSurface(v);
		assertTrue(FlyApplication.mediaPlayer.isPlaying());
		assertEquals("00:00:00/01:02:05", ((TextView) v.findViewById(R.id.time)).getText().toString());
		// Open must start VideoHActivity with mediaplay "play" and leave the portrait player not
		// playing.
		v.findViewById(R.id.open).performClick();
		Intent full = shadowOf(v).getNextStartedActivity();
		assertEquals(VideoHActivity.class.getName(), full.getComponent().getClassName());
		assertEquals("play", full.getStringExtra("mediaplay"));
		assertFalse(FlyApplication.mediaPlayer.isPlaying());
	}

	/** A month tapped while the first reply (which brings the years) is still on its way is refused. */
	@Test
	public void monthBeforeYearIsRefused() throws Exception {
		// Backend.start() is used here in place of sync(), and the executor override keeps every
		// AsyncTask in inFlight instead of running it.
		Backend.start();
		List<Runnable> inFlight = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(inFlight::add);
		Activity va = Robolectric.buildActivity(Video_Activity.class,
				new Intent().putExtra("id", "2").putExtra("type", 1)).setup().get();
		Gallery months = (Gallery) va.findViewById(R.id.hlistview_01);
		// The month gallery is tapped with a null view while the year reply is held, and it must
		// only show the toast.
		months.performItemClick(null, 0, 0);
		assertEquals("您还没选择年份!请选择！", ShadowToast.getTextOfLatestToast());
		// Exactly one task is held, so the tap started no request of its own.
		assertEquals(1, inFlight.size());
		// Running the held task and settling delivers the first reply. The year adapter's
		// getOloposition must then be the last index of date, for example 2 for three years.
		inFlight.remove(0).run();
		Backend.settle();
		assertEquals(api("por=601&id=2").getJSONArray("date").size() - 1,
				((YearGalleryAdapter) ((Gallery) va.findViewById(R.id.hlistview)).getAdapter()).getOloposition());
	}

	/** Not aired yet (602 gives no video_path): no play button; commenting when logged out goes to log-in. */
	@Test
	public void unairedProgrammeHasNoPlayAndCommentNeedsLogin() throws Exception {
		Backend.sync();
		Activity xq = Robolectric.buildActivity(Video_XiangQing_Activity.class,
				new Intent().putExtra("id", "212")).setup().get();
		Backend.settle();
		// The backend is checked first to give no video_path for 212, so the hidden play button
		// follows from that reply.
		assertEquals("", api("por=602&id=212").getJSONArray("xiangqing").getJSONObject(0).getString("video_path"));
		assertEquals(View.GONE, xq.findViewById(R.id.bofang).getVisibility());
		// Without Backend.login, the right title button must lead to LoginActivity.
		xq.findViewById(R.id.title_but_right).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(xq).getNextStartedActivity().getComponent().getClassName());
	}

	/** Taps an item as a person does. */
	private static void click(AdapterView<?> v, int pos) {
		// The adapter's own view for pos is built and passed, with pos as both position and id, so
		// listeners that read the view or the id get what a tap would give.
		v.performItemClick(v.getAdapter().getView(pos, null, v), pos, pos);
	}

	private static JSONObject api(String query) throws Exception {
		// Each query is sent under channel xjyh and the reply is parsed as one JSON object.
		return JSON.parseObject(Backend.get("http://api.example/app/?channel=xjyh&" + query));
	}

	/**
	 * The grid must hold exactly one item per jiemu entry and show every jiemu name; the order is
	 * not checked.
	 */
	private static void assertGrid(Activity va, JSONObject reply) {
		JSONArray jiemu = reply.getJSONArray("jiemu");
		GridView grid = (GridView) va.findViewById(R.id.video_gridview);
		assertEquals(jiemu.size(), grid.getAdapter().getCount());
		String shown = Screen.texts(va);
		for (int i = 0; i < jiemu.size(); i++) {
			assertTrue(shown, shown.contains(jiemu.getJSONObject(i).getString("name")));
		}
	}

	/** The surface appears (the host does not create one itself) with the stream known to the host's player. */
	private static void startSurface(Activity a) throws Exception {
		// 3725000 ms is 3725 s, or 1 h 2 min 5 s, which is why the players show 01:02:05.
		// ShadowMediaPlayer only accepts a data source whose info was added first.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/fmmgc/shuishangfeixing8.mp4"),
				new ShadowMediaPlayer.MediaInfo(3725000, 0));
		SurfaceView s = (SurfaceView) a.findViewById(R.id.surface);
		// Every callback the activity registered on the holder gets surfaceCreated, as it would
		// when a real surface appears.
		for (SurfaceHolder.Callback c : shadowOf(s).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(s.getHolder());
		}
		Backend.settle();
	}
}
