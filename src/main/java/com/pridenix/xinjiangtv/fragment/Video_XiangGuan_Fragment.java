/*
 * Shows a paged list of items related to the video whose "id" comes in the fragment arguments,
 * with pull-down to reload and pull-up to load more, and tapping a row opens one of two detail
 * screens based on the row's type. onCreateView builds the views and the adapter, showListener
 * attaches the tap handler, and getContent fetches page pagenum in the background and passes the
 * result to the adapter. The flag field guards both pull callbacks so that only one pull-started
 * request is pending, and both the response handler and the failure handler reset it.
 */
package com.pridenix.xinjiangtv.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.FindDetailActivity;
import com.pridenix.xinjiangtv.activity.TopicDetailsActivity;
import com.pridenix.xinjiangtv.adapter.Video_XiangGuan_Adapter;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.Video_XiangGuan_list;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

@SuppressLint("ValidFragment")
public class Video_XiangGuan_Fragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	private ListView video_listview;
	private String id;
	private PullToRefreshView mPullToRefreshView;// 列表刷新
	/**
	 * Next page to request. It advances only when a response carries code "0", so a failure
	 * retries the same page.
	 */
	private int pagenum=1;
	/**
	 * True while no pull-started request is pending. It is cleared in the pull callbacks and set
	 * again in after and exception.
	 */
	private boolean flag=true;
	private TextView message;
	private Video_XiangGuan_Adapter adapter;
	public static final Video_XiangGuan_Fragment newInstance(){
		Video_XiangGuan_Fragment f=new Video_XiangGuan_Fragment();
		return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needs arguments with an "id" string. newInstance sets none, so the caller has to attach
		// them.
		id=getArguments().getString("id");
		View view=inflater.inflate(R.layout.refresh_listview, null);
		video_listview=(ListView) view.findViewById(R.id.listview);
		message=(TextView) view.findViewById(R.id.message);
		video_listview.setPadding(10, 5, 10, 5);
		// setDivider(null) resets the divider height to zero, so the height of 10 must be set
		// after it to leave a gap between rows.
		video_listview.setDivider(null);
		video_listview.setDividerHeight(10);
		mPullToRefreshView=(PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		adapter=new Video_XiangGuan_Adapter(getActivity());
		video_listview.setAdapter(adapter);
		showListener();
		getContent();
		return view;
	}

	private void showListener() {
		video_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Rows of type "1" open FindDetailActivity with a FindItemVo that holds only the
				// row id, plus a COMMENT extra of 1. Rows of type "2" open TopicDetailsActivity
				// with the id passed as topicId.
				Intent intent= null;
				if (adapter.getData().get(position).getType().equals("1")) {
					intent = new Intent(getActivity(), FindDetailActivity.class);
					FindItemVo detail= new FindItemVo();
					detail.setFx_id(adapter.getData().get(position).getId());
					intent.putExtra("DETAIL", detail);
					intent.putExtra("COMMENT", 1);
				}
				if (adapter.getData().get(position).getType().equals("2")) {
					intent = new Intent(getActivity(), TopicDetailsActivity.class);
					intent.putExtra("topicId", adapter.getData().get(position).getId());
				}
				getActivity().startActivity(intent);
			}
		});
		
	}
	/**
	 * 视频相关推荐列表
	 */
	private void getContent() {
		new MyAsyncTask<Void, Void, Video_XiangGuan_list>(getActivity(), false) {
			@Override
			public Video_XiangGuan_list before(Void... params) throws Exception {
				// Sends the video id, the current page as a string and the fixed page size.
				return RemoteImpl.getInstance().getVideo_XiangGuan_list(id,pagenum+"",Constants.PAGE_SIZE_10);
			}
			@Override
			public void after(Video_XiangGuan_list result) {
				flag=true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				// A code other than "0" leaves the page counter and the list as they are and turns
				// pull-up loading off.
				if (result.getCode().equals("0")) {
					pagenum++;
					if (result.getData() != null) {
						adapter.setData(result.getData());
						adapter.notifyDataSetChanged();
					}
					// pagenum has already been advanced here. For example, with allpage "3",
					// loading page 2 leaves pagenum at 3, and 3 < 3 is false, so pull-up stays on.
					// Loading page 3 makes pagenum 4, and 3 < 4 turns pull-up off.
					if (Integer.parseInt(result.getAllpage())<pagenum) {// 判断当前页码是否超过总页码
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
					} else {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
					}
				}else {
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
				}
				// If the list is empty after a response, the message view is shown in place of the
				// pull view. The exception path does not run this check.
				if (adapter.getData().size() == 0) {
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
		// Pull-up asks for the already-advanced pagenum. It is ignored while another pull-started
		// request is pending.
		if (flag) {
			flag=false;
			getContent();
		}
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down resets to page 1 and empties the adapter's data before fetching, so the
		// response starts a fresh list.
		if (flag) {
			flag=false;
			pagenum=1;
			adapter.getData().clear();
			adapter.notifyDataSetChanged();
			getContent();
		}
	}

}
