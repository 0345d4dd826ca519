/*
 * Shows a paged list of messages fetched through RemoteImpl.getMessageVo inside a pull-to-refresh
 * view. The first page loads when the view is created. Pulling the footer fetches the next page,
 * and pulling the header clears the list and starts again from page one. The shared pagenum and
 * flag fields tie the loads together: flag is false while a request runs, so a second pull is
 * ignored, and pagenum holds the next page to ask for. When the adapter ends up with no data, a
 * message view replaces the list.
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
import com.pridenix.xinjiangtv.adapter.PersonXiTongAdapter;
import com.pridenix.xinjiangtv.beans.PersonMessageVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

/**
 * 我的-系统消息
 */
public class PersonMessageXiTongFragment extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private View view;

	/**
	 * Next page to request; starts at 1, goes up after each successful load and is set back to 1
	 * by a header refresh.
	 */
	private int pagenum = 1;

	private PullToRefreshView mPullToRefreshView;

	private ListView video_listview;
	private PersonXiTongAdapter adapter;
	
	private TextView message;

	/**
	 * True when no load is running; each pull checks and clears it, and both callbacks of
	 * getContent set it back to true.
	 */
	private boolean flag = true;
	/**
	 * Sent as the second argument of getMessageVo on every request.
	 */
	private String FLAG = "2";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.refresh_listview, container, false);
		video_listview = (ListView) view.findViewById(R.id.listview);
		message = (TextView) view.findViewById(R.id.message);

		video_listview.setPadding(10, 10, 10, 10);

		video_listview.setDivider(null);
		video_listview.setDividerHeight(10);

		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		adapter = new PersonXiTongAdapter(getActivity(),message, mPullToRefreshView);

		video_listview.setAdapter(adapter);

		// Cleared before the first load so that a pull made during that load is ignored.
		flag = false;
		getContent();
		return view;
	}
	
	public void changeMessage(){
		message.setVisibility(View.VISIBLE);
		mPullToRefreshView.setVisibility(View.GONE);
	}
	
	public boolean isEmpty(){
		return  adapter==null|| adapter.getCount() ==0;
	}

	private void getContent() {
		new MyAsyncTask<Void, Void, PersonMessageVo>(getActivity(), false) {
			@Override
			public PersonMessageVo before(Void... params) throws Exception {
				// The page number is sent as a string, for example "1" on the first load.
				return RemoteImpl.getInstance().getMessageVo(pagenum + "", FLAG);

			}

			@Override
			public void after(PersonMessageVo result) {
				flag = true;
				// Both refresh indicators are stopped because the same task serves header and
				// footer pulls.
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				// Only a "0" code moves the page forward; any other code keeps pagenum and turns
				// off loading more.
				if(result.getCode().equals("0")){
					pagenum++;
					if(result.getLists()!=null){
						adapter.setData(result.getLists());
						adapter.notifyDataSetChanged();
					}
					// Example: with pages "3", loading page 3 raises pagenum to 4, which is above
					// 3, so pulling for more is switched off.
					if (Integer.parseInt(result.getPages())<pagenum) {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
					} else {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
					}
				}else{
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
				}
				// Runs whatever the code was, so a failed first load with an empty adapter shows
				// the message view.
				if(adapter.getData().size()==0){
					changeMessage();
				}else{
					message.setVisibility(View.GONE);
					mPullToRefreshView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void exception() {
				// Only resets the guard and the indicators; pagenum and the list stay as they
				// were.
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
		if (flag) {
			flag = false;
			pagenum = 1;
			// The list and both pending delete positions are cleared first so the reload starts
			// from an empty list.
			adapter.getData().clear();
			adapter.setOlderWillDELPisition(-1);
			adapter.setWillDELPisition(-1);
			adapter.notifyDataSetChanged();
			getContent();
		}
	}

}
