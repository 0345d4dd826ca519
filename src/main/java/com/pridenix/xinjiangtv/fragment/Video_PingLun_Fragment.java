/*
 * Shows a paged list of comments on the video whose "id" comes in the fragment arguments, with
 * pull-down to reload and pull-up to load the next page. onCreateView sets up the list, the
 * adapter and the pull view, then getContent fetches the page in pagenum in the background and
 * hands the result to the adapter. The flag field is shared by both pull callbacks so that only
 * one pull-started request runs at a time, and both the response handler and the failure handler
 * set it back.
 */
package com.pridenix.xinjiangtv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.adapter.Video_PingLun_Adapter;
import com.pridenix.xinjiangtv.beans.PingLunVo_List;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

public class Video_PingLun_Fragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener {
	private ListView video_listview;
	/**
	 * Next page to request. It starts at 1 and rises only after a response with code "0", so a
	 * failed fetch asks for the same page again.
	 */
	private int pagenum=1;
	private Context context;
	private String id;
	private Video_PingLun_Adapter adapter;
	private PullToRefreshView mPullToRefreshView;// 列表刷新
	/**
	 * True while no pull-started request is pending. The pull callbacks clear it, and both after
	 * and exception set it again.
	 */
	private boolean flag=true;
	private String ShiPingPingLun_Type="6";
	private TextView message;
	public static final Video_PingLun_Fragment newInstance(){
		Video_PingLun_Fragment f=new Video_PingLun_Fragment();
		
		return f;
	}
	/**
	 * Reloads from page 1 and empties the adapter's list first, so the next response fills a fresh
	 * list. Unlike onHeaderRefresh, it neither checks nor changes flag.
	 */
	public void changeDate(){
		pagenum=1;
		adapter.getPinglun().clear();
		adapter.notifyDataSetChanged();
		getContent();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needs arguments holding an "id" string. newInstance does not set them, so the caller
		// must supply them before the view is created.
		id=getArguments().getString("id");
		View view=inflater.inflate(R.layout.refresh_listview, null);
		video_listview=(ListView) view.findViewById(R.id.listview);
		message=(TextView) view.findViewById(R.id.message);
		mPullToRefreshView=(PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		video_listview.setPadding(10, 5, 10, 5);
		video_listview.setDividerHeight(1);
		adapter=new Video_PingLun_Adapter((AbstractActivity) getActivity(), "6", id);
		 
		video_listview.setAdapter(adapter);
		showListener();
		getContent();
		return view;
	}

	private void showListener() {
		
	}
	/**
	 * 视频评论列表
	 */
	private void getContent() {
		new MyAsyncTask<Void, Void, PingLunVo_List>(getActivity(), false) {
			@Override
			public PingLunVo_List before(Void... params) throws Exception {
				// Sends the comment type, the video id, an empty third argument, the current page
				// as a string and the fixed page size.
				return RemoteImpl.getInstance().getPingLunVo_List(ShiPingPingLun_Type,id,"",pagenum+"",Constants.PAGE_SIZE_10);
			}
			@Override
			public void after(PingLunVo_List result) {
				flag=true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				// A code other than "0" leaves pagenum and the adapter unchanged and turns pull-up
				// loading off.
				if (result.getCode().equals("0")) {
					pagenum++;
					if (result.getPinglun() != null) {
						adapter.setPinglun(result.getPinglun());
						adapter.notifyDataSetChanged();
					}
					// A next_page of "2" turns pull-up loading off. Any other value turns it on.
					if (result.getNext_page().equals("2")) {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
					} else {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
					}
				}else {
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
				}
				// If the list is empty after a response, the pull view is hidden and the message
				// view is shown. The exception path skips this check.
				if (adapter.getPinglun().size() == 0) {
					message.setVisibility(View.VISIBLE);
					mPullToRefreshView.setVisibility(View.GONE);
				} else {
					message.setVisibility(View.GONE);
					mPullToRefreshView.setVisibility(View.VISIBLE);
				}
				
			}
			@Override
			public void exception() {
				flag=true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				
			}
		}.execute();
		
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up fetches pagenum as it stands, already advanced by the last successful response.
		// It is ignored while a request is pending.
		if (flag) {
			flag=false;
			getContent();
		}
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (flag) {
			flag=false;
			pagenum=1;
			adapter.getPinglun().clear();
			adapter.notifyDataSetChanged();
			getContent();
		}
	}

}
