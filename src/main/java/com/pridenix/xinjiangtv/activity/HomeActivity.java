/*
 * Runs the main screen under a slide-out LeftView menu. It turns off the template, binds the menu
 * items to onClick and switches content through selectMenu. selectMenu recolours the menu, updates
 * the title bar and shows a lazily created fragment in R.id.home_fragment via showFragment. For
 * the program section, a RadioGroup listener picks one of three fragments instead. Search and scan
 * open other activities, and the personal section needs a login. loadUnseeNum fetches unread
 * counts into menu badges, and a second Back press within two seconds finishes the activity.
 */
package com.pridenix.xinjiangtv.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridenix.cehua.LeftView;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.UnseenNumVo;
import com.pridenix.xinjiangtv.fragment.ActiveFragment;
import com.pridenix.xinjiangtv.fragment.FindFragment;
import com.pridenix.xinjiangtv.fragment.LuckyEdenFragment;
import com.pridenix.xinjiangtv.fragment.PersonalCenterFragment;
import com.pridenix.xinjiangtv.fragment.SetFragment;
import com.pridenix.xinjiangtv.fragment.TopicGridViewFragment;
import com.pridenix.xinjiangtv.fragment.TopicListViewFragment;
import com.pridenix.xinjiangtv.fragment.TopicNewFragment;
import com.pridenix.xinjiangtv.fragment.VideoFragment;
import com.pridenix.xinjiangtv.qr.HistoryCodeActivity;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import net.tsz.afinal.FinalBitmap;

/**
 * 主界面：左侧菜单切换各个栏目（发现、节目、视频、活动、游戏、我的、设置），另有搜索和扫一扫。
 * 先显示发现栏目。
 */
public class HomeActivity extends AbstractActivity implements View.OnClickListener {

	/** 侧滑的内容区 */
	private LeftView leftView;
	private TextView tvTitle;
	private ImageView ivTitleLogo;
	private RadioGroup rgTopic;
	private TextView badgeFind, badgeTopic, badgeVideo, badgeActive, badgePersonal;
	/**
	 * All nine items share onClick and the highlight loop in selectMenu; search and scan never
	 * reach selectMenu, so they are never highlighted.
	 */
	private TextView[] menuItems;

	/**
	 * Each section's fragment is made on first use and kept, so returning reuses the same instance
	 * while replace() gives it a new view.
	 */
	private FindFragment findFragment;
	private TopicNewFragment topicNewFragment;
	private TopicListViewFragment topicListViewFragment;
	private TopicGridViewFragment topicGridViewFragment;
	private VideoFragment videoFragment;
	private ActiveFragment activeFragment;
	private LuckyEdenFragment luckyEdenFragment;
	private PersonalCenterFragment personalCenterFragment;
	private SetFragment setFragment;

	/** 当前显示的栏目 */
	private Fragment shownFragment;

	/** 当前选中的菜单项id */
	private int currentMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be set before super.onCreate, which reads it; setContentView then goes straight to
		// the activity.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		leftView = (LeftView) findViewById(R.id.home_content);
		tvTitle = (TextView) findViewById(R.id.home_title_text);
		ivTitleLogo = (ImageView) findViewById(R.id.home_title_logo);
		rgTopic = (RadioGroup) findViewById(R.id.home_topic_group);
		badgeFind = (TextView) findViewById(R.id.badge_find);
		badgeTopic = (TextView) findViewById(R.id.badge_topic);
		badgeVideo = (TextView) findViewById(R.id.badge_video);
		badgeActive = (TextView) findViewById(R.id.badge_active);
		badgePersonal = (TextView) findViewById(R.id.badge_personal);
		findViewById(R.id.home_menu_btn).setOnClickListener(this);
		int[] ids = { R.id.menu_find, R.id.menu_topic, R.id.menu_video, R.id.menu_active, R.id.menu_game,
				R.id.menu_personal, R.id.menu_setting, R.id.menu_search, R.id.menu_saoyisao };
		menuItems = new TextView[ids.length];
		for (int i = 0; i < ids.length; i++) {
			menuItems[i] = (TextView) findViewById(ids[i]);
			menuItems[i].setOnClickListener(this);
		}
		rgTopic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// currentMenu is set at the start of selectMenu, so the check() it makes for the
				// program section passes this guard.
				if (currentMenu != R.id.menu_topic) {
					return;
				}
				if (checkedId == R.id.rb_topic_list) {
					if (topicListViewFragment == null) {
						topicListViewFragment = new TopicListViewFragment();
					}
					showFragment(topicListViewFragment);
				} else if (checkedId == R.id.rb_topic_grid) {
					if (topicGridViewFragment == null) {
						topicGridViewFragment = new TopicGridViewFragment();
					}
					showFragment(topicGridViewFragment);
				} else {
					if (topicNewFragment == null) {
						topicNewFragment = new TopicNewFragment();
					}
					showFragment(topicNewFragment);
				}
			}
		});
		// The logo is shown at start only when FlyApplication already holds a logo path, which is
		// joined to ConnectionUtil.IMG_URL.
		if (!TextUtils.isEmpty(FlyApplication.imgTitleLogo)) {
			setTitleLogo(ConnectionUtil.IMG_URL + FlyApplication.imgTitleLogo);
		}
		// 发现栏目先创建：其他界面通过MyAPP中的handler通知它
		selectMenu(R.id.menu_find);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 回到首页时登录状态可能已变：重建显示中的设置页（修改密码、隐私开关）
		if (shownFragment != null && shownFragment == setFragment) {
			getSupportFragmentManager().beginTransaction().detach(setFragment).attach(setFragment).commit();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.home_menu_btn) {
			// The menu button only toggles the drawer.
			leftView.beginScroll();
			return;
		}
		// Every other item closes an open drawer before acting.
		if (leftView.isShow()) {
			leftView.beginScroll();
		}
		if (id == R.id.menu_search) {
			Intent intent = new Intent(this, SearchActivity.class);
			// 1发现 2节目 3活动，按当前栏目选择
			String type = "1";
			if (currentMenu == R.id.menu_topic) {
				type = "2";
			} else if (currentMenu == R.id.menu_active) {
				type = "3";
			}
			intent.putExtra(FlyApplication.FROM_ONE, type);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if (id == R.id.menu_saoyisao) {
			startActivity(new Intent(this, HistoryCodeActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if (id == R.id.menu_personal) {
			// isLogin opens the login screen itself when it returns false, and the shown section
			// stays.
			if (isLogin()) {
				selectMenu(id);
			}
		} else {
			selectMenu(id);
		}
	}

	/**
	 * 切换栏目
	 */
	private void selectMenu(int id) {
		currentMenu = id;
		for (TextView item : menuItems) {
			// The chosen item gets an opaque red background; all others get a fully transparent
			// one.
			item.setBackgroundColor(item.getId() == id ? 0xFFC8161D : 0x00000000);
		}
		rgTopic.setVisibility(id == R.id.menu_topic ? View.VISIBLE : View.GONE);
		// Example: on the find section with a logo already loaded, the logo shows and the text
		// title hides; the program section hides both, because the radio group fills the bar.
		boolean showLogo = ivTitleLogo.getDrawable() != null && id == R.id.menu_find;
		ivTitleLogo.setVisibility(showLogo ? View.VISIBLE : View.GONE);
		tvTitle.setVisibility(showLogo || id == R.id.menu_topic ? View.GONE : View.VISIBLE);
		if (id == R.id.menu_find) {
			tvTitle.setText("发现");
			boolean first = findFragment == null;
			if (first) {
				findFragment = new FindFragment();
			}
			// showFragment returns early when find is already shown, but the message below is
			// still sent on every selection, repeated taps included.
			showFragment(findFragment);
			// 列表为空时由发现栏目自己重新加载（首次进入即加载第一页）
			findFragment.handler.sendEmptyMessage(0);
		} else if (id == R.id.menu_topic) {
			// check() on the already checked id does not call the listener, so that case shows the
			// fragment directly.
			if (rgTopic.getCheckedRadioButtonId() != R.id.rb_topic_new) {
				// 触发OnCheckedChangeListener显示直播页
				rgTopic.check(R.id.rb_topic_new);
			} else {
				if (topicNewFragment == null) {
					topicNewFragment = new TopicNewFragment();
				}
				showFragment(topicNewFragment);
			}
		} else if (id == R.id.menu_video) {
			tvTitle.setText("视频");
			if (videoFragment == null) {
				videoFragment = new VideoFragment();
			}
			showFragment(videoFragment);
		} else if (id == R.id.menu_active) {
			tvTitle.setText("活动");
			if (activeFragment == null) {
				activeFragment = new ActiveFragment();
			}
			showFragment(activeFragment);
		} else if (id == R.id.menu_game) {
			tvTitle.setText("游戏");
			if (luckyEdenFragment == null) {
				luckyEdenFragment = new LuckyEdenFragment();
			}
			showFragment(luckyEdenFragment);
		} else if (id == R.id.menu_personal) {
			tvTitle.setText("我的");
			if (personalCenterFragment == null) {
				personalCenterFragment = new PersonalCenterFragment();
			}
			showFragment(personalCenterFragment);
		} else if (id == R.id.menu_setting) {
			tvTitle.setText("设置");
			if (setFragment == null) {
				setFragment = new SetFragment();
			}
			showFragment(setFragment);
		}
	}

	private void showFragment(Fragment fragment) {
		// RadioGroup.check()会两次回调OnCheckedChangeListener，同一页不再重复替换
		if (fragment == shownFragment) {
			// Reselecting the shown section therefore leaves its fragment and view untouched.
			return;
		}
		shownFragment = fragment;
		// commit() is asynchronous, so the swap happens on a later main-thread pass; replace drops
		// the previous fragment's view.
		getSupportFragmentManager().beginTransaction().replace(R.id.home_fragment, fragment).commit();
	}

	/**
	 * 标题栏显示台标（发现栏目的广告数据带回）
	 */
	public void setTitleLogo(String url) {
		// The launcher icon is decoded on each call and serves as both the loading and the failure
		// image.
		Bitmap defaultPic = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		FinalBitmap.create(this).display(ivTitleLogo, url, defaultPic, defaultPic);
		// A currentMenu of 0 means no section was chosen yet, as when onCreate calls this before
		// selectMenu; other sections keep their text title.
		if (currentMenu == R.id.menu_find || currentMenu == 0) {
			ivTitleLogo.setVisibility(View.VISIBLE);
			tvTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载未读数目，显示在菜单上
	 */
	public void loadUnseeNum() {
		// Without a user ID every badge is hidden, since setBadge treats null as 0, and no request
		// is sent.
		if (TextUtils.isEmpty(SharedPreferenceUtil.getString(this, SharedPreferenceUtil.USER_ID))) {
			setBadge(badgeFind, null);
			setBadge(badgeTopic, null);
			setBadge(badgeVideo, null);
			setBadge(badgeActive, null);
			setBadge(badgePersonal, null);
			return;
		}
		// false means no dialog; as an inner task of this activity, its callbacks update these
		// badge views.
		new ItktOtherAsyncTask<Void, Void, UnseenNumVo>(false) {

			@Override
			public UnseenNumVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getUnseenNumVo();
			}

			@Override
			public void after(UnseenNumVo result) {
				// Only code "0" changes the badges; otherwise the old ones stay.
				if (result != null && "0".equals(result.getCode())) {
					setBadge(badgeFind, result.getCount_fx());
					setBadge(badgeTopic, result.getCount_ht());
					setBadge(badgeVideo, result.getCount_sp());
					setBadge(badgeActive, result.getCount_hd());
					setBadge(badgePersonal, result.getCount_message());
				}
			}

			@Override
			public void exception() {
				LogUtil.i("未读数目加载失败");
			}
		}.execute();
	}

	private void setBadge(TextView badge, String count) {
		int num = 0;
		try {
			// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
			// so those hide the badge. Examples: "150" shows "99+", "7" shows "7", and "-3" hides
			// it.
			num = Integer.parseInt(count);
		} catch (NumberFormatException e) {
			num = 0;
		}
		if (num > 0) {
			badge.setText(num > 99 ? "99+" : String.valueOf(num));
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeat while the key is held.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (leftView.isShow()) {
				leftView.beginScroll();
				return true;
			}
			long now = System.currentTimeMillis();
			// Example: a first press at t shows the toast; a second at t+1500 ms finishes, while
			// one at t+2500 ms shows the toast again and restarts the window. The time is kept as
			// a static on FlyApplication.
			if (now - FlyApplication.THE_LAST_TIME > 2000) {
				FlyApplication.THE_LAST_TIME = now;
				showShortToastMessage("再按一次退出程序");
				return true;
			}
			// Only this activity is finished.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
