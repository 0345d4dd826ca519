/*
 * Shows the current user's messages for FLAG "1" in a pull-to-refresh list, fetched page by page
 * through RemoteImpl.getMessageVo. onCreateView sets up the views and adapter, sets flag to false
 * and starts the first request, so pulls are ignored until that response arrives. After that, a
 * header pull clears the list and restarts at page 1, and a footer pull loads the next page. Each
 * response ends the refresh states, sets flag again, and shows either the list or the message
 * through changeMessage.
 */
package com.pridenix.xinjiangtv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.adapter.PersonHuiFuMineAdapter;
import com.pridenix.xinjiangtv.beans.PersonMessageVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

/**
 * 消息-我的消息界面， 当第一次加载时，自动加载
 */
public class PersonMessageHuiFuMineFragment extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	private View view;
	private ListView video_listview;
	/**
	 * Next page to request; raised after each successful response and set back to 1 by a header
	 * pull.
	 */
	private int pagenum = 1;
	private PersonHuiFuMineAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	private boolean flag = true;// 是否允许网络访问 防止多次请求
	private TextView message;// 无数据时信息提示
	/**
	 * Second argument of every getMessageVo request.
	 */
	private String FLAG="1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Hides the refresh view and shows the message; it needs onCreateView to have assigned both
	 * views.
	 */
	public void changeMessage()
	{
		message.setVisibility(View.VISIBLE);
		mPullToRefreshView.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.refresh_listview, container, false);
		video_listview = (ListView) view.findViewById(R.id.listview);
		message = (TextView) view.findViewById(R.id.message);
		video_listview.setPadding(10, 10, 10, 10);
		video_listview.setDivider(null);
		video_listview.setDividerHeight(10);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// The adapter also gets the message view, the refresh view and the ListView.
		adapter = new PersonHuiFuMineAdapter(this.getActivity(), message,
				mPullToRefreshView, video_listview);
		video_listview.setAdapter(adapter);
		// Setting flag before the first load makes pulls wait until after or exception runs.
		flag = false;
		getContent();
		return view;
	}

	/**
	 * 网络请求
	 */
	private void getContent() {
		new MyAsyncTask<Void, Void, PersonMessageVo>(getActivity(), false) {

			@Override
			public PersonMessageVo before(Void... params) throws Exception {
				// Sends pagenum as text together with FLAG, for example "1" and "1" on the first
				// load.
				PersonMessageVo newsVo = RemoteImpl.getInstance().getMessageVo(pagenum + "",FLAG);
				return newsVo;
			}

			@Override
			public void after(PersonMessageVo result) {
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				// flag is set again before the code check, so a failed response still allows later
				// pulls.
				flag = true;
				if (result.getCode().equals("0")) {
					// pagenum advances only on code "0", so a failed page is retried on the next
					// footer pull.
					pagenum++;
						if (result.getLists() != null) {
						adapter.setData(result.getLists());
						adapter.notifyDataSetChanged();
					}
					// Example: pages "2" after page 2 makes pagenum 3, and 2 < 3 stops loading
					// more. After page 1, 2 < 2 is false, so loading more stays on.
					if (Integer.parseInt(result.getPages()) < pagenum) {
						mPullToRefreshView
								.setEnablePullLoadMoreDataStatus(false);
					} else {
						mPullToRefreshView
								.setEnablePullLoadMoreDataStatus(true);
					}
				} else {
					// Any code other than "0" turns off loading more.
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
				}
				// This runs after both success and failure, so an empty adapter always ends with
				// the message shown.
				if(adapter.getData().size()==0)
				{
					changeMessage();
				}
				else
				{
					message.setVisibility(View.GONE);
					mPullToRefreshView.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void exception() {
				// Ends both refresh states and allows pulls again; pagenum and the data are left
				// as they were.
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				flag = true;
			}
		}.execute();
	}

	/**
	 * 底部刷新
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Ignored while a request is running; otherwise fetches the page in pagenum.
		if (flag) {
			flag = false;
			getContent();
		}
	}

	/**
	 * 顶部刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (flag) {
			flag = false;
			// The reset happens only when flag allows it, so the shown list is never cleared
			// during a load.
			pagenum = 1;
			adapter.getData().clear(); // 清除数据重新显示
			adapter.setOlderWillDELPisition(-1);
			adapter.setWillDELPisition(-1);
			adapter.notifyDataSetChanged();
			getContent();
		}
	}
	
	public boolean isEmpty()
	{
		// Also true before onCreateView, while adapter is still null.
		if(adapter==null || adapter.getCount()==0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
