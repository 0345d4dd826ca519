/*
 * Builds a screen with a banner carousel above two horizontal lists, one of recommended programs
 * and one of films, all filled from a single remote request. onCreate keeps the hosting activity,
 * and onCreateView sizes both lists from the screen width, installs their touch handlers and then
 * starts loadData. The result callback stores the three lists in fields, shows or hides each
 * section, and only then attaches item-click listeners, which read those same fields by position
 * when tapped. onDestroy recycles the default bitmaps of whichever adapters were created.
 */
package com.pridenix.xinjiangtv.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pridenix.cehua.PxToDp;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.FilmDetailActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.activity.TopicTrueRecodeActivity;
import com.pridenix.xinjiangtv.adapter.HorizontallFilmLvAdapter;
import com.pridenix.xinjiangtv.adapter.HorizontallHotLvAdapter;
import com.pridenix.xinjiangtv.beans.ProgramBannerVo;
import com.pridenix.xinjiangtv.beans.ProgramFilmVo;
import com.pridenix.xinjiangtv.beans.ProgramHotlist;
import com.pridenix.xinjiangtv.beans.ProgramListsVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.widget.myViews.HorizontalLV;
import com.pridenix.xinjiangtv.widget.myViews.MyViewPager;

import java.util.ArrayList;

/**
 * 直播轮播图fragment
 * 
 */
public class TopicNewFragment extends BaseFragment {

	/**
	 * Set in onCreate; onCreateView and loadData call dip2px and create the inner task through it,
	 * so they rely on onCreate having run first.
	 */
	private AbstractActivity activity;
	/**
	 * Start point of the last ACTION_DOWN, shared by both lists' touch listeners; the ACTION_MOVE
	 * case measures the drag from it.
	 */
	private float x;
	private float y;
	/** 轮播图下的view 对象 */
	private LinearLayout viewPagerLy;
	/** 推荐节目listview 对象 */
	private HorizontalLV hotTvLv;
	/** 影视剧listview 对象 */
	private HorizontalLV filmTvLv;
	/** 推荐listview 适配器 */
	private HorizontallHotLvAdapter hotAdapter;
	/** 影视剧listview 适配器 */
	private HorizontallFilmLvAdapter filmAdapter;
	/** 推荐节目数据 */
	private ArrayList<ProgramHotlist> hotlist;
	/** 影视剧数据 */
	private ArrayList<ProgramFilmVo> filmList;
	/** 轮播图数据 实体类 */
	private ArrayList<ProgramBannerVo> lunbo;
	/** 轮播图网络图片链接 */
	private String[] viewPagerUrl = {};
	/** 轮播图上点击跳转的视频id */
	private String[] videoId = {};
	/** 轮播图上点击跳转的网页的链接 */
	private String[] weburl = {};
	/** 轮播图上点击跳转源码 是app web */
	private String[] type = {};
	/** 图片的宽与高数据 */
	private int widthLv, heightLv;
	/** linearlayout 布局中的参数 **/
	private LinearLayout.LayoutParams layoutParams;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (AbstractActivity) getActivity();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.topic_newview, null);
		viewPagerLy = (LinearLayout) view.findViewById(R.id.viewpager_ll);
		hotTvLv = (HorizontalLV) view.findViewById(R.id.hot_tv_listView);
		filmTvLv = (HorizontalLV) view.findViewById(R.id.film_tv_listView);
		// Two and a half cards fit across the screen after a 45 dp margin: with a 1080 px screen
		// and 45 dp converting to 135 px, (1080 - 135) / 2.5 gives a width of 378.
		widthLv = (int) ((FlyApplication.widthPixels - PxToDp.dip2px(
				activity, 45)) / 2.5);
		// Multiplying before dividing keeps integer precision: 378 * 15 = 5670, and 5670 / 11 =
		// 515 px tall.
		heightLv = widthLv * 15 / 11;
		layoutParams = new LinearLayout.LayoutParams(widthLv, heightLv);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotTvLv
				.getLayoutParams();
		// The hot list is 30 dp taller than a card and the film list is 50 dp taller, so each
		// list's height follows the computed card height.
		params.height = heightLv + PxToDp.dip2px(activity, 30);
		hotTvLv.setLayoutParams(params);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) filmTvLv
				.getLayoutParams();
		param.height = heightLv + PxToDp.dip2px(activity, 50);
		filmTvLv.setLayoutParams(param);
		// Touch handling is attached before any data arrives, so it is already in place when the
		// adapters are set.
		onTouch(hotTvLv);
		onTouch(filmTvLv);
		// true is passed to the task as its show-dialog flag.
		loadData(true);
		return view;
	}

	/**
	 * 请求网络数据
	 */
	private void loadData(boolean isShowDialog) {
		// before runs the remote call and after handles the parsed result; exception is empty, so
		// a failed request leaves every section as inflated.
		activity.new ItktOtherAsyncTask<Void, Void, ProgramListsVo>(isShowDialog) {

			@Override
			public ProgramListsVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getProgramListVo();
			}

			@Override
			public void after(ProgramListsVo result) {
				// Only code "0" counts as success; any other code shows the server's message and
				// changes no section.
				if (!"0".equals(result.getCode())) {
					activity.showShortToastMessage(result.getMessage());
				} else {
					lunbo = result.getLunbo();
					hotlist = result.getHotlist();
					filmList = result.getTvmsg();
					// Each section is shown only when its list is non-null and non-empty.
					if (lunbo != null && lunbo.size() > 0) {
						// 视频轮播
						viewPagerLy.setVisibility(View.VISIBLE);
						loadviewpager(lunbo);
					} else {
						viewPagerLy.setVisibility(View.GONE);
					}
					if (hotlist != null && hotlist.size() > 0) {
						hotTvLv.setVisibility(View.VISIBLE);
						hotAdapter = new HorizontallHotLvAdapter(activity,
								hotlist);
						hotTvLv.setAdapter(hotAdapter);
					} else {
						hotTvLv.setVisibility(View.GONE);
					}

					// Unlike the other two sections, the film list has no visibility toggle; when
					// it is empty it keeps its layout visibility and gets no adapter.
					if (filmList != null && filmList.size() > 0) {
						filmAdapter = new HorizontallFilmLvAdapter(activity,
								filmList);
						filmTvLv.setAdapter(filmAdapter);
					}
					// Listeners are attached after hotlist and filmList are assigned, because each
					// click looks up its item in those fields by position.
					setonClickListener();
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * 加载首页视频点播时的轮播图
	 */
	private void loadviewpager(ArrayList<ProgramBannerVo> lunbo) {
		// Four parallel arrays are filled, so index i of each array describes the same banner.
		videoId = new String[lunbo.size()];
		viewPagerUrl = new String[lunbo.size()];
		weburl = new String[lunbo.size()];
		type = new String[lunbo.size()];
		for (int i = 0; i < lunbo.size(); i++) {
			viewPagerUrl[i] = lunbo.get(i).getImgurl();
			videoId[i] = lunbo.get(i).getVideoid();
			weburl[i] = lunbo.get(i).getWeburl();
			type[i] = lunbo.get(i).getType();
		}
		if (lunbo.size() != 0) {
			MyViewPager my = new MyViewPager(activity);
			my.setImgurls(viewPagerUrl);
			my.setVideoId(videoId);
			my.setWebUrl(weburl);
			my.setType(type);
			// The carousel view built from the arrays is appended to the banner container.
			viewPagerLy.addView(my.loadView());
		}
	}

	/**
	 * 给两个lisview 设置item的点击事件
	 */
	private void setonClickListener() {
		// A recommended item opens TopicTrueRecodeActivity with its name and id under
		// "programName" and "programId".
		hotTvLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(getActivity(),
						TopicTrueRecodeActivity.class);
				intent.putExtra("programName", hotlist.get(position)
						.getVideoname());
				intent.putExtra("programId", hotlist.get(position).getId());
				startActivity(intent);
			}
		});

		// A film item opens FilmDetailActivity with only its id, under "filmproId".
		filmTvLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(getActivity(),
						FilmDetailActivity.class);
				intent.putExtra("filmproId", filmList.get(position).getId());
				startActivity(intent);

			}
		});
	}

	/**
	 * listview在scorllview中的问题
	 * 
	 * @param lisview
	 */
	private void onTouch(View lisview) {
		// Keeps horizontal drags inside the list: on a move, if the horizontal distance from the
		// down point exceeds the vertical distance and is more than 10 px, the parent is asked not
		// to intercept. For example, dx 25 and dy 8 keeps the gesture in the list, while dx 8 and
		// dy 3 lets the parent take it. Up and cancel release the request, and the listener
		// returns true for every event.
		lisview.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					x = 0;
					y = 0;
					x = event.getX();
					y = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					int distanceX = (int) Math.abs(event.getX() - x);
					int distanceY = (int) Math.abs(event.getY() - y);

					if (distanceX > distanceY && distanceX > 10) {
						v.getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}

					break;
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);

					break;
				case MotionEvent.ACTION_CANCEL:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Adapters exist only after a successful load with data, hence the null checks before
	 * recycling their default bitmaps.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (hotAdapter != null) {
			if (hotAdapter.defaultPic != null) {
				hotAdapter.defaultPic.recycle();
			}
		}
		if (filmAdapter != null) {
			if (filmAdapter.defaultPic != null) {
				filmAdapter.defaultPic.recycle();
			}
		}
	}
}
