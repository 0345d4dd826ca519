/*
 * Robolectric tests of the home screen's programme section: the live tab with banners, hot
 * programmes and films, film detail and stills, the trailer player, the paged programme grid, the
 * topic list and the photo viewer. Each test reaches its tab through topicTab, which opens the
 * side menu, picks 节目 and optionally a switch. Taps, drags and long presses are built as
 * MotionEvents by touch(), and the main looper is idled for set times between them so delayed
 * handlers run. Native graphics mode gives real text measurement, which the clipping checks
 * compare against view heights. There is no per-test reset or login here; the photo viewer test
 * logs in partway through.
 */
package com.pridenix.xinjiangtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.TimeUnit;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.pridenix.xinjiangtv.activity.FilmDetailActivity;
import com.pridenix.xinjiangtv.activity.FilmMorePhotoActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.activity.HomeActivity;
import com.pridenix.xinjiangtv.activity.LoginActivity;
import com.pridenix.xinjiangtv.activity.PhotoShowActivity;
import com.pridenix.xinjiangtv.activity.ProgramWebActivity;
import com.pridenix.xinjiangtv.activity.TopicDetailsActivity;
import com.pridenix.xinjiangtv.activity.TopicTrueRecodeActivity;
import com.pridenix.xinjiangtv.activity.video.VideoHActivity;

/** The programme and topic tabs of the home screen, film detail, player and photo viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgrammesTest {

	/** The live tab shows the server's banners, hot programmes and films; a hot programme opens its topics. */
	@Test
	public void liveTabShowsBannerHotProgrammesAndFilms() throws Exception {
		HomeActivity home = topicTab(0);
		String texts = Screen.texts(home);
		assertTrue(texts, texts.contains("热播节目 | 天山纪录：赛里木湖 | 天山纪录：那拉提草原"));
		assertTrue(texts, texts.contains("天山脚下 | 8.6 | 丝路驼铃 | 7.8"));
		// The expected 4.3 is the first film's score of 8.6 halved, within 0.01.
		assertEquals(4.3f, ((android.widget.RatingBar) ((ViewGroup) home.findViewById(R.id.film_tv_listView)).getChildAt(0).findViewById(R.id.ratingbar)).getRating(), 0.01f);
		TextView hotTitle = (TextView) ((ViewGroup) home.findViewById(R.id.hot_tv_listView)).getChildAt(0).findViewById(R.id.textView);
		// A text layout no taller than its view means no line of the title is cut off.
		assertTrue("hot title not clipped", hotTitle.getLayout().getHeight() <= hotTitle.getHeight());
		ViewPager banner = (ViewPager) home.findViewById(R.id.viewpager);
		assertEquals(3, banner.getAdapter().getCount());
		Screen.shot(home, "live");
		// The hot list takes dispatched touches rather than performItemClick, so tap() sends a
		// real down/up at the item's centre.
		tap(home.findViewById(R.id.hot_tv_listView), 0);
		TopicTrueRecodeActivity topics = Screen.next(home);
		assertTrue(Screen.texts(topics), Screen.texts(topics).contains("天山纪录：赛里木湖相关节目 | 共1个 | 下拉刷新 | 已经到底了，没有更多数据 | 说说你心中最美的新疆湖泊"));
	}

	/** The banner rule: type 1 opens its web address, type 2 plays its address, otherwise videoid opens a film. */
	@Test
	public void bannersOpenWebPagePlayerAndFilm() throws Exception {
		HomeActivity home = topicTab(0);
		ViewPager banner = (ViewPager) home.findViewById(R.id.viewpager);
		// pageView first asserts that page 0 is current, so a swipe that fails to move is caught
		// there.
		pageView(banner, 0).performClick();
		ProgramWebActivity web = Screen.next(home);
		WebView page = (WebView) web.findViewById(R.id.program_web);
		assertEquals("http://share.example/index.php/download", shadowOf(page).getLastLoadedUrl());
		// Fetches the loaded address to confirm the server actually serves that page.
		assertTrue(Backend.get(shadowOf(page).getLastLoadedUrl()).length() > 0);

		// Moving a finger from x=280 to x=20 swipes one page forward; pageView then requires page
		// 1.
		drag(banner, 280, 80, 20, 80);
		pageView(banner, 1).performClick();
		VideoHActivity player = Screen.next(home);
		// A type 2 banner passes its address to the player as the "url" extra.
		assertEquals("http://video.example/fmmgc/shuishangfeixing8.mp4", player.getIntent().getStringExtra("url"));

		drag(banner, 280, 80, 20, 80);
		pageView(banner, 2).performClick();
		FilmDetailActivity film = Screen.next(home);
		assertEquals("天山脚下", ((TextView) film.findViewById(R.id.film_name_tv)).getText().toString());
	}

	/** A film opens its detail (por 1802): texts, plot toggle, more than 8 stills -> "more" page -> viewer. */
	@Test
	public void filmDetailShowsServerFilmAndStills() throws Exception {
		HomeActivity home = topicTab(0);
		tap(home.findViewById(R.id.film_tv_listView), 0);
		FilmDetailActivity film = Screen.next(home);
		String texts = Screen.texts(film);
		assertTrue(texts, texts.contains("天山脚下 | 导演：艾力 | 演员：古丽、买买提 | 又名：Under Tianshan"));
		TextView language = (TextView) film.findViewById(R.id.film_language);
		assertTrue("header's last line shows whole", language.getLayout().getHeight() <= language.getHeight());
		TextView open = (TextView) film.findViewById(R.id.open_text);
		film.findViewById(R.id.program_open_introduce).performClick();
		assertEquals("收起", open.getText().toString());
		// Only eight stills are listed here; the "more" page shows all ten.
		assertEquals(8, ((AdapterView<?>) film.findViewById(R.id.film_tv_listView)).getAdapter().getCount());
		Screen.shot(film, "film");
		film.findViewById(R.id.more_pic_tv).performClick();
		FilmMorePhotoActivity more = Screen.next(film);
		AdapterView<?> grid = (AdapterView<?>) more.findViewById(R.id.gv_more_phpot);
		assertEquals(10, grid.getCount());
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		PhotoShowActivity photos = Screen.next(more);
		// The index is 1-based: item 2 of 10 shows "3/10".
		assertEquals("3/10", ((TextView) photos.findViewById(R.id.tv_photo_index)).getText().toString());
	}

	/** A trailer on a mobile network asks first, then the player prepares and plays the server's video. */
	@Test
	public void trailerPlaysServerVideo() throws Exception {
		String video = "http://video.example/fmmgc/shuishangfeixing8.mp4";
		// The player's media info is registered before playback; probe() returns info only if the
		// server answers with an MP4.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), probe(video));
		HomeActivity home = topicTab(0);
		tap(home.findViewById(R.id.film_tv_listView), 0);
		FilmDetailActivity film = Screen.next(home);
		tap(film.findViewById(R.id.preview_listView), 0);
		android.app.Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.findViewById(R.id.btn_dialog_positive).performClick();
		VideoHActivity player = Screen.next(film);
		// The test calls surfaceCreated itself on every callback registered with the fake holder,
		// since the player depends on the surface being ready.
		for (SurfaceHolder.Callback c : shadowOf((SurfaceView) player.findViewById(R.id.surface)).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(((SurfaceView) player.findViewById(R.id.surface)).getHolder());
		}
		Backend.settle();
		assertEquals(DataSource.toDataSource(video), shadowOf(FlyApplication.mediaPlayer).getDataSource());
		assertTrue(FlyApplication.mediaPlayer.isPlaying());
		// The 8000 ms duration from probe() is shown as 00:08.
		assertEquals("00:00/00:08", ((TextView) player.findViewById(R.id.time)).getText().toString());
		assertEquals(R.drawable.pause, shadowOf(player.findViewById(R.id.play).getBackground()).getCreatedFromResId());
		// the bars hide once playing; the first tap on the picture shows them
		assertFalse(player.findViewById(R.id.play).isShown());
		player.findViewById(R.id.surface).performClick();
		// The bars appear after a delay, so 300 ms of looper time passes before checking them.
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(player.findViewById(R.id.play).isShown());
		player.findViewById(R.id.play).performClick();
		assertFalse(FlyApplication.mediaPlayer.isPlaying());
		assertEquals(R.drawable.play, shadowOf(player.findViewById(R.id.play).getBackground()).getCreatedFromResId());
		player.findViewById(R.id.open).performClick();
		assertTrue(player.isFinishing());
	}

	/** The programme grid (por 400, 10 a page, pull up for the rest) -> a programme's topics (por 401). */
	@Test
	public void programmeGridPagesAndOpensTopics() throws Exception {
		HomeActivity home = topicTab(R.id.rb_topic_grid);
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gv_topic);
		assertEquals(10, grid.getCount());
		assertTrue(Screen.texts(home).contains("上拉加载更多"));
		pullUp(grid);
		assertEquals(19, grid.getCount());
		assertTrue(Screen.texts(home), Screen.texts(home).contains("已经到底了，没有更多数据"));
		Screen.shot(home, "grid");
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		TopicTrueRecodeActivity topics = Screen.next(home);
		assertTrue(Screen.texts(topics), Screen.texts(topics).contains("丝路美食：馕相关节目 | 共1个 | 下拉刷新 | 已经到底了，没有更多数据 | 家乡味道：你最想念哪道新疆菜"));
	}

	/** Code 2: a programme without topics shows "共0个" and the server's message, and stops paging. */
	@Test
	public void programmeWithoutTopicsShowsNone() throws Exception {
		HomeActivity home = topicTab(R.id.rb_topic_grid);
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gv_topic);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		TopicTrueRecodeActivity topics = Screen.next(home);
		assertTrue(Screen.texts(topics), Screen.texts(topics).contains("周末文艺晚会：丝路之声相关节目 | 共0个"));
		assertEquals("暂无相关话题", ShadowToast.getTextOfLatestToast());
	}

	/** The topic tab lists recommended topics (por 402 type 1), then newest and hottest; a topic opens its detail. */
	@Test
	public void topicTabRecommendedNewestHottest() throws Exception {
		HomeActivity home = topicTab(R.id.rb_topic_list);
		AdapterView<?> list = (AdapterView<?>) home.findViewById(R.id.lv_topic);
		assertEquals(2, list.getCount());
		home.findViewById(R.id.btn_newest).performClick();
		Backend.settle();
		assertEquals(4, list.getCount());
		assertTrue(Screen.texts(home), Screen.texts(home).contains("最热 | 冬季滑雪去哪里"));
		home.findViewById(R.id.btn_hotest).performClick();
		Backend.settle();
		assertTrue(Screen.texts(home), Screen.texts(home).contains("最热 | 说说你心中最美的新疆湖泊 | 相关节目： | 天山纪录：赛里木湖"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		TopicDetailsActivity detail = Screen.next(home);
		assertEquals("401", detail.getIntent().getStringExtra("topicId"));
	}

	/** A topic's photos in the viewer: swipe, long press -> collect (login first) and save, tap closes. */
	@Test
	public void photoViewerSwipesCollectsAndSaves() throws Exception {
		HomeActivity home = topicTab(R.id.rb_topic_list);
		home.findViewById(R.id.btn_hotest).performClick();
		Backend.settle();
		AdapterView<?> list = (AdapterView<?>) home.findViewById(R.id.lv_topic);
		list.performItemClick(list.getChildAt(0), 0, 0);
		TopicDetailsActivity detail = Screen.next(home);
		AdapterView<?> pics = (AdapterView<?>) detail.findViewById(R.id.gv_related_pic);
		pics.performItemClick(pics.getChildAt(0), 0, 0);
		PhotoShowActivity photos = Screen.next(detail);
		TextView index = (TextView) photos.findViewById(R.id.tv_photo_index);
		assertEquals("1/2", index.getText().toString());
		ViewPager pager = (ViewPager) photos.findViewById(R.id.photo_viewpager);
		drag(pager, 280, 200, 20, 200);
		assertEquals("2/2", index.getText().toString());
		Screen.shot(photos, "photo");

		View page = pageView(pager, 1);
		longPress(page);
		popup().findViewById(R.id.item_pop_collect).performClick();
		// Nothing in this class logs in first, so collecting while logged out opens LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(photos).getNextStartedActivity().getComponent().getClassName());

		Backend.login();
		longPress(page);
		popup().findViewById(R.id.item_pop_collect).performClick();
		Backend.settle();
		// por=115 with content_type=7 lists collected photos, which must now include 1402.
		assertTrue(Backend.get("http://api.example/app/?por=115&user_id=1001&content_type=7").contains("1402"));

		longPress(page);
		popup().findViewById(R.id.item_pop_savephone).performClick();
		// Saving finishes later, so settling repeats up to 20 times until the toast appears; if it
		// never does, the assertion below reports the last toast.
		for (int i = 0; i < 20 && !"图片已经保存到  xinjiang/tupian".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Backend.settle();
		}
		assertEquals("图片已经保存到  xinjiang/tupian", ShadowToast.getTextOfLatestToast());
		File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "xinjiang/tupian").listFiles();
		assertEquals(1, saved.length);

		tapAt(page, page.getWidth() / 2, page.getHeight() / 2);
		assertTrue(photos.isFinishing());
	}

	/** An unknown film id shows the server's message and leaves the page empty. */
	@Test
	public void unknownFilmShowsServerMessage() throws Exception {
		Backend.sync();
		// Builds the detail screen directly with an id the server does not know.
		android.content.Intent intent = new android.content.Intent().putExtra("filmproId", "999");
		FilmDetailActivity film = Robolectric.buildActivity(FilmDetailActivity.class, intent).setup().get();
		Backend.settle();
		assertEquals("影片不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) film.findViewById(R.id.film_name_tv)).getText().toString());
	}

	// ---------------------------------------------------------------- helpers

	/** Home -> side menu 节目 -> the given switch (0 = 直播, the default). */
	private HomeActivity topicTab(int radio) throws Exception {
		// Idling 1100 ms after each menu click lets the side menu's timed slide finish before the
		// next click.
		Backend.sync();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Backend.settle();
		home.findViewById(R.id.home_menu_btn).performClick();
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
		Screen.shot(home, "menu"); // drawing runs the side menu's slide
		home.findViewById(R.id.menu_topic).performClick();
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
		Backend.settle();
		// 0 means staying on the default live tab, since generated R.id values are never 0.
		if (radio != 0) {
			home.findViewById(radio).performClick();
			Backend.settle();
		}
		return home;
	}

	/** The shown page of a pager whose page views are tagged with their index. */
	private static View pageView(ViewPager pager, int index) {
		assertEquals(index, pager.getCurrentItem());
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages are found by their Integer tag, because a ViewPager's child order need not
			// match page order; an untagged child never matches.
			if (Integer.valueOf(index).equals(pager.getChildAt(i).getTag())) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("page " + index + " not shown");
	}

	private static ShadowMediaPlayer.MediaInfo probe(String url) {
		try {
			String body = Backend.get(url);
			// startsWith("ftyp", 4) checks bytes 4–7, where an MP4 file names its first box; the
			// result is 8000 ms long with no preparation delay, and any other body or a failed
			// fetch gives null.
			return body.startsWith("ftyp", 4) ? new ShadowMediaPlayer.MediaInfo(8000, 0) : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static View popup() {
		android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return pop.getContentView();
	}

	private static void touch(View v, int action, float x, float y, long down) {
		// All events of one gesture share the same down time, which the view uses to tie them
		// together; each is recycled after dispatch.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger tap at the centre of a HorizontalLV's item. */
	private static void tap(View list, int item) throws Exception {
		View child = ((ViewGroup) list).getChildAt(item);
		// Child coordinates are relative to the list, so the centre is computed in the list's own
		// coordinate space, where the touch is dispatched.
		tapAt(list, child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f);
	}

	private static void tapAt(View v, float x, float y) throws Exception {
		long down = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, x, y, down);
		// 50 ms between down and up keeps the touch a short tap, and the 500 ms afterwards lets
		// delayed click handling run.
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		touch(v, MotionEvent.ACTION_UP, x, y, down);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	private static void longPress(View v) {
		long down = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, down);
		// Holding for 1000 ms exceeds the platform's long-press timeout, so the up ends a long
		// press.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, down);
		ShadowLooper.idleMainLooper();
	}

	private static void drag(View v, float x1, float y1, float x2, float y2) throws Exception {
		long down = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, x1, y1, down);
		// Ten moves 16 ms apart go evenly from start to end; for 280→20 they hit x=254, 228, … 20.
		// The final 1000 ms and settle let paging and any loads finish.
		for (int i = 1; i <= 10; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			touch(v, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, down);
		}
		touch(v, MotionEvent.ACTION_UP, x2, y2, down);
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		Backend.settle();
	}

	/** Scrolls the list to its end, then pulls its PullToRefreshView up. */
	private static void pullUp(AdapterView<?> list) throws Exception {
		// Selecting the last item scrolls the list to its end, and the 300 px upward drag on its
		// parent pulls it up for the next page.
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		View pull = (View) list.getParent();
		drag(pull, 100, 400, 100, 100);
	}
}
