/*
 * Lists the topics tied to one programme, given by the programName and programId extras, in pages
 * fetched through RemoteImpl. pageNo always holds the next page to request. Pulling the header
 * resets it to 1 and pulling the footer loads the following page. Each successful response appends
 * to the shared list behind the adapter, advances pageNo and turns "load more" on or off against
 * the server's page count. Returning to the screen reloads from page 1, and tapping a row opens
 * TopicDetailsActivity for that topic.
 */
package com.pridenix.xinjiangtv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.adapter.TopicListViewAdapter;
import com.pridenix.xinjiangtv.beans.TopicListVo;
import com.pridenix.xinjiangtv.beans.TopicRelatedResponseVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView.OnFooterRefreshListener;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目相关话题列表
 *
 */
public class TopicTrueRecodeActivity extends AbstractActivity implements
		OnItemClickListener, OnHeaderRefreshListener,
		OnFooterRefreshListener {

	private TextView tv_related_topic;
	private ListView lv_related_topic;
	private TopicListViewAdapter adapter;
	private List<TopicListVo> list;
	private TextView tv_topic_num;
	PullToRefreshView mPullToRefreshView;

	/**
	 * Next page to fetch, starting at 1. pages is the total reported by the server.
	 */
	private int pageNo = 1;
	private int pages;
	private String programId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		titleView.setText("热播节目");
		templateButtonRight.setVisibility(View.GONE);
		setContentView(R.layout.topic_truerecode_activity);
		init();
		// The launching intent must carry extras; both values are read from them.
		Bundle b = getIntent().getExtras();
		String programName = b.getString("programName");
		programId = b.getString("programId");
		tv_related_topic.setText(programName + "相关节目");
		loadData(true);

	}

	private void init() {
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view_topic);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Hidden until the first response or failure makes it visible.
		mPullToRefreshView.setVisibility(View.GONE);
		tv_related_topic = (TextView) findViewById(R.id.tv_related_topic);
		tv_topic_num = (TextView) findViewById(R.id.tv_topic_num);
		lv_related_topic = (ListView) findViewById(R.id.lv_related_topic);
		list = new ArrayList<TopicListVo>();
		adapter = new TopicListViewAdapter(this, list);
		lv_related_topic.setAdapter(adapter);
		lv_related_topic.setOnItemClickListener(this);
	}
	@Override
	protected void onRestart(){
		super.onRestart();
		pageNo = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		loadData(true);
	}
	/**
	 * 加载数据
	 */
	private void loadData(boolean isShowDialog) {
		new MyAsyncTask<Void, Void, TopicRelatedResponseVo>(this,isShowDialog) {

			@Override
			public TopicRelatedResponseVo before(Void... params)
					throws Exception {
				return RemoteImpl.getInstance().getTopicRelatedList(pageNo + "",
						Constants.PAGE_SIZE, programId);
			}

			@Override
			public void after(TopicRelatedResponseVo result) {
				mPullToRefreshView.setVisibility(View.VISIBLE);
				if ("0".equals(result.getCode())) {
					tv_topic_num.setText("共" + result.getCount() + "个");
					List<TopicListVo> tempList = result.getLists();
					// The list is cleared only for page 1 with a non-null list, so a header
					// refresh replaces the rows, while later pages append.
					if (tempList != null && pageNo == 1) {
						list.clear();
					}
					if (tempList != null) {
						list.addAll(tempList);
					}
					adapter.notifyDataSetChanged();
					// With pages "3", pageNo is 2 after the first load, so more can be loaded;
					// after the third load it is 4, which is greater than 3, so loading more is
					// disabled. An unparsable count counts as 1 page.
					pageNo++;
					try{
						pages = Integer.parseInt(result.getPages());
					}catch(NumberFormatException e){
						e.printStackTrace();
						pages = 1;
					}
					if(pageNo > pages){
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
					}else{
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
					}
					mPullToRefreshView.onFooterRefreshComplete();
					mPullToRefreshView.onHeaderRefreshComplete();
				} else if ("2".equals(result.getCode())) {//没有数据
					tv_topic_num.setText("共0个");
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
					showShortToastMessage(result.getMessage());
					mPullToRefreshView.onFooterRefreshComplete();
					mPullToRefreshView.onHeaderRefreshComplete();
				}else{
					showShortToastMessage(result.getMessage());
					mPullToRefreshView.onFooterRefreshComplete();
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}

			@Override
			public void exception() {
				mPullToRefreshView.setVisibility(View.VISIBLE);
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}

		}.execute();
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
		Intent intent = new Intent(this, TopicDetailsActivity.class);
		// position indexes the same list the adapter shows.
		intent.putExtra("topicId", list.get(position).getId());
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadData(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Only pageNo is reset here; the old rows are cleared when page 1 arrives.
		pageNo = 1;
		loadData(false);
	}

}
