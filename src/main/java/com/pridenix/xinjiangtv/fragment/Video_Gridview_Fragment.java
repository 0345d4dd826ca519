/*
 * Shows one column's programs for a given year and month in a grid with pull-to-refresh. The first
 * page arrives through the arguments, so init displays it without a request and pagenum starts at
 * 2; pulling up fetches the next page and pulling down reloads from page 1. A tap either opens the
 * program's detail screen or hands the program back to the hosting activity as its result,
 * depending on the type argument. flag lets only one request run at a time and is reset in both
 * callbacks.
 */
package com.pridenix.xinjiangtv.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.video.Video_Activity;
import com.pridenix.xinjiangtv.activity.video.Video_XiangQing_Activity;
import com.pridenix.xinjiangtv.adapter.Video_GridView_Adapter;
import com.pridenix.xinjiangtv.beans.Video_JieMu;
import com.pridenix.xinjiangtv.beans.Video_LanMu_Content;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视点首页fragment
 * 
 */
@SuppressLint("ValidFragment")
public class Video_Gridview_Fragment extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private View view;
	/** 刷新容器类 */
	private PullToRefreshView mPullToRefreshView;
	/** 年份 **/
	private String year;
	/** 月份 **/
	private String month;
	/** 菜单编号id **/
	private String id;
	/** 类型 1.点击item弹出progress 进行全屏播放视频 2.点击item返回到发布视频界面 **/
	private int type;
	/** 当前页数 **/
	private int pagenum = 2;
	/** 节目gridview **/
	private GridView video_gridview;
	/**
	 * Created anew in every onCreate and filled in init from the argument list.
	 */
	private Video_GridView_Adapter adapter;
	private Context context;
	private Intent mintent;
	/** 节目数据 **/
	private ArrayList<Video_JieMu> jiemu = new ArrayList<Video_JieMu>();
	/** 防止连续点击 **/
	private boolean flag = true;
	/** 总页数 **/
	private String allpage = "";

	/**
	 * Leaves context and mintent null; a result click then creates a new Intent.
	 */
	public Video_Gridview_Fragment() {

	}

	/**
	 * Only this constructor sets context and mintent; the non-1 click path uses mintent when set. A
	 * fragment made with the no-arg constructor has both null.
	 */
	public Video_Gridview_Fragment(Context context, Intent intent) {
		this.context = context;
		this.mintent = intent;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new Video_GridView_Adapter(getActivity());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.video_activity_fragment_gridview,
				container, false);
		// Requires an arguments bundle with these keys; "allpage" must parse as an int, because
		// init parses it.
		year = getArguments().getString("year");
		month = getArguments().getString("month");
		type = getArguments().getInt("type");
		// The argument list replaces the field's initial empty list and becomes the grid's first
		// page.
		jiemu = (ArrayList<Video_JieMu>) getArguments().getSerializable(
				"Jiemu");
		id = getArguments().getString("id");
		allpage = getArguments().getString("allpage");
		init();
		showListener();
		return view;

	}

	/**
	 * 初始化数据
	 */
	private void init() {
		video_gridview = (GridView) view.findViewById(R.id.video_gridview);
		video_gridview.setAdapter(adapter);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// With only one page in total, load-more is turned off at once; otherwise the container
		// keeps its default state.
		if (Integer.parseInt(allpage) == 1) {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		}
		// Displays the first page from the arguments without a network call.
		adapter.setJiemu(jiemu);
		adapter.notifyDataSetChanged();
	}

	/**
	 * listview 监听
	 */
	private void showListener() {
		video_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Type 1 opens the detail screen. Any other type returns the tapped item in
				// mintent (or a new Intent) with result code 0 and finishes the hosting activity.
				if (type == 1) {
					Intent intent = new Intent(getActivity(),
							Video_XiangQing_Activity.class);
					intent.putExtra("id", ((Video_JieMu) adapter.getJiemu().get(position))
							.getId());
					getActivity().startActivity(intent);
				} else {
					if (mintent == null) {
						mintent = new Intent();
					}
					mintent.putExtra("video_JieMu", (Serializable) adapter
							.getJiemu().get(position));
					getActivity().setResult(0,
							mintent);
					getActivity().finish();
				}
			}
		});
	}

	/**
	 * 获取网络数据
	 */
	private void getContent() {
		// false is passed as the dialog flag, so this screen never creates its task with the
		// dialog flag set.
		new MyAsyncTask<Void, Void, Video_LanMu_Content>(getActivity(), false) {

			@Override
			public Video_LanMu_Content before(Void... params) throws Exception {
				// The request is keyed by column id, year, month and page, with a page size of 10.
				return RemoteImpl.getInstance().getVideo_LanMu_Content(id,
						year, month, pagenum + "", Constants.PAGE_SIZE_10);
			}

			@Override
			public void after(Video_LanMu_Content result) {
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				// The grid is cleared for page 1 before the result code is checked, so a pull-down
				// that returns an error code still empties it.
				if (pagenum == 1) {
					adapter.getJiemu().clear();
					adapter.notifyDataSetChanged();
				}
				flag = true;
				if (result.getCode().equals("0")) {
					// Example: with allpage "2", the first pull-up loads page 2 and pagenum
					// becomes 3; 2 < 3 then turns load-more off.
					pagenum++;
					if (result.getJiemu() != null) {
						adapter.setJiemu(result.getJiemu());
						adapter.notifyDataSetChanged();
					}
					if (Integer.parseInt(result.getAllpage()) < pagenum) {
						mPullToRefreshView
								.setEnablePullLoadMoreDataStatus(false);
					} else {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
					}
				} else {
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
				}
			}

			@Override
			public void exception() {
				// pagenum is unchanged on failure, so the next pull repeats the same page.
				flag = true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}

		}.execute();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (flag) {
			flag = false;
			getContent();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting pagenum to 1 makes the callback clear the grid before adding the reloaded
		// first page.
		if (flag) {
			flag = false;
			pagenum = 1;
			getContent();
		}

	}

}
