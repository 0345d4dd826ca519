/*
 * Shows a paged list of topics filtered by three tab buttons (recommended, newest, hottest), with
 * pull-down refresh and pull-up load-more; tapping a row opens TopicDetailsActivity. The fragment
 * is retained, and the first page is requested in onCreate, so a rebuilt view shows topics already
 * loaded without fetching again. loadData requests page pageNo of the current type. Response codes
 * "0" and "2" both update the list and the page state, and the unseen count on the host is
 * refreshed only in that case. Switching tabs or refreshing from the header resets pageNo to 1, so
 * the next result replaces the list instead of extending it.
 */
package com.pridenix.xinjiangtv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.HomeActivity;
import com.pridenix.xinjiangtv.activity.TopicDetailsActivity;
import com.pridenix.xinjiangtv.adapter.TopicListViewAdapter;
import com.pridenix.xinjiangtv.beans.TopicListResponseVo;
import com.pridenix.xinjiangtv.beans.TopicListVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class TopicListViewFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	private List<TopicListVo> list=new ArrayList<TopicListVo>();
	
	/**
	 * Tab buttons; onClick gives the checked background to one of them and the unchecked
	 * background to the other two.
	 */
	private Button btn_recommend,btn_newest,btn_hotest;
	
	private ListView listView;
	
	private TopicListViewAdapter adapter;
	
	/**
	 * Next page to request; it moves forward only after an accepted result.
	 */
	private int pageNo = 1;
	
	private int pages;
	
	PullToRefreshView mPullToRefreshView;
	
	private String type="1";//话题类型 1推荐 2最新 3最热
	
	private AbstractActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		activity = ((AbstractActivity)getActivity());
		// Runs once per retained instance. The result handler uses adapter and mPullToRefreshView,
		// which are set in onCreateView.
		loadData(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read again because a retained fragment may now be attached to a new activity.
		activity = ((AbstractActivity)getActivity());
		mPullToRefreshView = (PullToRefreshView) inflater.inflate(R.layout.topic_listview, null);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		listView = (ListView) mPullToRefreshView.findViewById(R.id.lv_topic);
		// The adapter wraps the retained list, so items loaded before a view rebuild reappear at
		// once.
		adapter = new TopicListViewAdapter(activity, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		btn_recommend = (Button) mPullToRefreshView.findViewById(R.id.btn_recommend);
		btn_newest = (Button) mPullToRefreshView.findViewById(R.id.btn_newest);
		btn_hotest = (Button) mPullToRefreshView.findViewById(R.id.btn_hotest);
		
		btn_recommend.setOnClickListener(this);
		btn_newest.setOnClickListener(this);
		btn_hotest.setOnClickListener(this);
		return mPullToRefreshView;
	}
	

	private void loadData(final boolean isShowDialog) {
		activity.new ItktOtherAsyncTask<Void, Void, TopicListResponseVo>(isShowDialog) {

			@Override
			public TopicListResponseVo before(Void... params) throws Exception {
				// The page size comes from Constants.PAGE_SIZE, and type is the currently selected
				// tab.
				return RemoteImpl.getInstance().getTopicList(type,pageNo+"",Constants.PAGE_SIZE);
			}

			@Override
			public void after(TopicListResponseVo result) {
				// Any code other than "0" or "2" shows the server message, stops both refresh
				// indicators and leaves pageNo unchanged.
				if (!"0".equals(result.getCode())&&!"2".equals(result.getCode())) {
					activity.showShortToastMessage(result.getMessage());
					mPullToRefreshView.onFooterRefreshComplete();
					mPullToRefreshView.onHeaderRefreshComplete();
					return;
				} else {
					List<TopicListVo> tempList = result.getLists();
					if (tempList != null) {
						// Page 1 replaces the list, as after a tab switch or a header refresh;
						// later pages append.
						if (pageNo == 1) {
							list.clear();
						}
						list.addAll(tempList);
					}
					adapter.notifyDataSetChanged();
					pageNo++;
					try {
						// An unparsable page count becomes 1, which disables load-more since
						// pageNo is at least 2 here.
						pages = Integer.parseInt(result.getPages());
					} catch (NumberFormatException e) {
						e.printStackTrace();
						pages = 1;
					}
					// Load-more stays on while pageNo still names an existing page.
					if (pageNo > pages) {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
					} else {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
					}
					mPullToRefreshView.onFooterRefreshComplete();
					mPullToRefreshView.onHeaderRefreshComplete();
					
					// getActivity() can be null if the fragment was detached while the request
					// ran, so the count is refreshed only when a host is attached.
					HomeActivity homeActivity = (HomeActivity)getActivity();
					if (homeActivity != null) {
						homeActivity.loadUnseeNum();
					}
				}
			}
			@Override
			public void exception() {
			}
		}.execute();
	}


	@Override
	public void onClick(View v) {
		// Each tab marks itself checked, resets pageNo to 1 and sets its type before loading with
		// a dialog; tapping newest, for example, requests page 1 of type "2".
		switch (v.getId()) {
		case R.id.btn_recommend:
			btn_recommend.setBackgroundResource(R.drawable.btn_topic_checked);
			btn_newest.setBackgroundResource(R.drawable.btn_topic_unchecked);
			btn_hotest.setBackgroundResource(R.drawable.btn_topic_unchecked);
			pageNo=1;
			type="1";
			loadData(true);
			break;
		case R.id.btn_newest:
			btn_recommend.setBackgroundResource(R.drawable.btn_topic_unchecked);
			btn_newest.setBackgroundResource(R.drawable.btn_topic_checked);
			btn_hotest.setBackgroundResource(R.drawable.btn_topic_unchecked);
			pageNo=1;
			type="2";
			loadData(true);
			break;
		case R.id.btn_hotest:
			btn_recommend.setBackgroundResource(R.drawable.btn_topic_unchecked);
			btn_newest.setBackgroundResource(R.drawable.btn_topic_unchecked);
			btn_hotest.setBackgroundResource(R.drawable.btn_topic_checked);
			pageNo=1;
			type="3";
			loadData(true);
			break;

		default:
			break;
		}
	}



	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent(getActivity(), TopicDetailsActivity.class);//跳转到话题详情界面
		// position indexes list directly, because the adapter shows that same list.
		intent.putExtra("topicId", list.get(position).getId());
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadData(false);
	}


	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to 1 keeps the current type and makes the result replace the list.
		pageNo = 1;
		loadData(false);
	}	
	
	
}
