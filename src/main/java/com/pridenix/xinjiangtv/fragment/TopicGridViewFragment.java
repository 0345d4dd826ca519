/*
 * Shows a paged grid of programs with pull-down refresh and pull-up load-more; tapping a cell
 * opens TopicTrueRecodeActivity with that program's name and id. The fragment is retained, so
 * pList survives a new view, and onCreateView fetches only when the list is empty. loadData asks
 * for page pageNo in pages of 10. On success it appends the items, or replaces them when pageNo is
 * 1, moves pageNo forward and switches load-more on or off from the server's page count.
 */
package com.pridenix.xinjiangtv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.HomeActivity;
import com.pridenix.xinjiangtv.activity.TopicTrueRecodeActivity;
import com.pridenix.xinjiangtv.adapter.GridViewAdapter;
import com.pridenix.xinjiangtv.beans.ProgramListVo;
import com.pridenix.xinjiangtv.beans.TopicProgramResponseVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class TopicGridViewFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Retained data shared with the adapter; changes reach the screen through
	 * notifyDataSetChanged.
	 */
	private List<ProgramListVo> pList = new ArrayList<ProgramListVo>();
	private GridView gv_topic;
	private GridViewAdapter adapter;
	/**
	 * Next page to request, starting at 1; it moves forward only after a successful load.
	 */
	private int pageNo = 1;
	/**
	 * Total page count from the last successful response.
	 */
	private int pages;
	PullToRefreshView mPullToRefreshView;
	private AbstractActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields outlive the host activity, so a recreated view reuses the loaded list.
		setRetainInstance(true);
		activity = (AbstractActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mPullToRefreshView = (PullToRefreshView) inflater.inflate(R.layout.topic_gridview, null);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		gv_topic = (GridView) mPullToRefreshView.findViewById(R.id.gv_topic);
		// Read again because a retained fragment may now be attached to a new activity.
		activity = (AbstractActivity) getActivity();
		adapter = new GridViewAdapter(activity, pList);
		gv_topic.setAdapter(adapter);
		gv_topic.setOnItemClickListener(this);
		if (pList.size() == 0) {
			loadData(true);
		}
		return mPullToRefreshView;
	}

	private void loadData(boolean isShowDialog) {
		// Result handling assumes the host is a HomeActivity, and the unseen count is refreshed on
		// every result, including errors.
		activity.new ItktOtherAsyncTask<Void, Void, TopicProgramResponseVo>(isShowDialog) {

			@Override
			public TopicProgramResponseVo before(Void... params) throws Exception {

				return RemoteImpl.getInstance().getProgramList(pageNo + "", "10");
			}

			@Override
			public void after(TopicProgramResponseVo result) {
				HomeActivity homeActivity = (HomeActivity) activity;
				homeActivity.loadUnseeNum();
				// On error both refresh indicators are stopped and pageNo is left as it was, so
				// the next pull asks for the same page again.
				if (!"0".equals(result.getCode())) {
					activity.showShortToastMessage(result.getMessage());
					mPullToRefreshView.onFooterRefreshComplete();
					mPullToRefreshView.onHeaderRefreshComplete();
					return;
				} else {
					List<ProgramListVo> tempList = result.getJm_lists();
					if (tempList != null) {
						// Page 1 replaces the contents, as after a header refresh; later pages
						// append.
						if (pageNo == 1) {
							pList.clear();
						}
						pList.addAll(tempList);
					}
					adapter.notifyDataSetChanged();
					pageNo++;
					
					try {
						// With pages "3", pageNo is 2 after the first load, so load-more stays on;
						// after the third load pageNo is 4 and it turns off. An unparsable value
						// becomes 1, which turns load-more off at once.
						pages = Integer.parseInt(result.getPages());
					} catch (NumberFormatException e) {
						e.printStackTrace();
						pages = 1;
					}
					
					if (pageNo > pages) {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
					} else {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
					}
					mPullToRefreshView.onFooterRefreshComplete();
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}
			@Override
			public void exception() {

			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent(getActivity(), TopicTrueRecodeActivity.class);// 跳转到活动真实记录界面
		// position indexes pList directly, because the adapter shows that same list.
		intent.putExtra("programName", pList.get(position).getName());
		intent.putExtra("programId", pList.get(position).getId());
		startActivity(intent);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadData(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to 1 makes the result replace the list rather than append to it.
		pageNo = 1;
		loadData(false);
	}

}
