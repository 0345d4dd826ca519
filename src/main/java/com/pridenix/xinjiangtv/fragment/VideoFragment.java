/*
 * Shows a paged list of video columns with pull-down refresh and pull-up load-more. The adapter is
 * created in onCreate and the instance is retained, so rows and the page counter carry over to
 * later views. getContent requests page pagenum; its callback clears the rows for page 1, passes
 * the new page to the adapter, advances pagenum and enables load-more only while pages remain. The
 * header refresh resets pagenum to 1 first, and flag lets only one request run at a time; both the
 * success and failure callbacks reset it.
 */
package com.pridenix.xinjiangtv.fragment;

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
import com.pridenix.xinjiangtv.activity.video.Video_Activity;
import com.pridenix.xinjiangtv.adapter.Video_Listview_Adapter;
import com.pridenix.xinjiangtv.beans.Video_LanMu;
import com.pridenix.xinjiangtv.beans.Video_LanMus;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

/**
 * 视频点播首页
 * 
 */
public class VideoFragment extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * 视频点播首页顶部listview
	 */
	private ListView video_listview;
	/**
	 * 视频点播首页顶部listview适配器
	 */
	private Video_Listview_Adapter adapter;
	/**
	 * 加载数据提示框
	 */
	private boolean isShowDialog = true;
	/**
	 * 刷新容器类
	 */
	private PullToRefreshView mPullToRefreshView;
	/**
	 * 页面上暂无数据提示
	 */
	private TextView message;
	/**
	 * 当前页数
	 */
	private int pagenum = 1;
	
	/**
	 * 控制防止连续点击
	 */
	private boolean flag=true;

	/**
	 * setRetainInstance keeps this object, including the adapter and pagenum, across recreation of
	 * the hosting activity.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (adapter == null) {
			adapter = new Video_Listview_Adapter(getActivity());
		}
		setRetainInstance(true);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.refresh_listview, null);
		video_listview = (ListView) view.findViewById(R.id.listview);
		message = (TextView) view.findViewById(R.id.message);
		// Padding and divider height are in raw pixels; the divider is set to null before the
		// height because setting a divider resets the height to that drawable's own height.
		video_listview.setPadding(10, 10, 10, 10);
		video_listview.setDivider(null);// 设置分割线为null，空
		video_listview.setDividerHeight(10);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		video_listview.setAdapter(adapter);
		// A request is made, from page 1, only when the retained adapter is still empty; otherwise
		// the page counter goes on from the rows it keeps.
		if (adapter.getCount() == 0) {
			pagenum = 1;
			getContent();
		}
		showListener();//设置监听
		return view;
	}

	/**
	 * 设置listview监听
	 */
	private void showListener(){
		video_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						Video_Activity.class);
				// The row's column id is sent under "id", together with type 1.
				intent.putExtra("id", ((Video_LanMu) adapter.getData().get(position)).getId());
				intent.putExtra("type", 1);
				getActivity().startActivity(intent);

			}
		});
		
	}
	/**
	 * 获取网络数据
	 */
	private void getContent() {
		// isShowDialog starts true and is cleared in after, so only the first successful request
		// is created with the dialog flag set.
		new MyAsyncTask<Void, Void, Video_LanMus>(getActivity(), isShowDialog) {

			@Override
			public Video_LanMus before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getVideo_LanMus(pagenum + "",
						Constants.PAGE_SIZE_10);
			}

			@Override
			public void after(Video_LanMus result) {
				// Both indicators are completed whichever gesture started the request.
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				isShowDialog = false;
				flag=true;
				if (result.getCode().equals("0")) {//有数据返回的情况
					// On page 1 the old rows are dropped first, so a pull-down replaces the list
					// rather than extending it.
					if (pagenum == 1) {
						adapter.getData().clear();
						adapter.notifyDataSetChanged();
					}
					if (result.getData() != null) {
						adapter.setData(result.getData());
						adapter.notifyDataSetChanged();
					}
					// pagenum advances only on success; with allpage "3", loading page 3 makes it
					// 4, and 3 < 4 turns load-more off.
					pagenum++;
					//判断是否还有下一页
					if (Integer.parseInt(result.getAllpage()) < pagenum) {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);

					} else {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
					}
				} else {//没有数据返回的情况，将底部设为不可上拉
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
				}
				// Shows the empty-data message in place of the list whenever the adapter ends up
				// with no rows.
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
				// pagenum is left unchanged, so the next pull asks for the same page again.
				flag=true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}

		}.execute();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A pull made while a request is in flight is ignored; its indicator is completed when
		// that request's callback runs.
		if(flag){
		flag=false;
		getContent();
		}
		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if(flag){
		flag=false;
		pagenum = 1;
		getContent();
		}
	}
}
