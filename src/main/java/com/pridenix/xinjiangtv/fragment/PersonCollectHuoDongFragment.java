/*
 * Shows one user's collected items of type "3" as a paged pull-to-refresh list, backed by
 * RemoteImpl.getMyCollect. The first page is requested when onCreateView creates the views and
 * adapter. After that, header pulls clear the data and start again at page 1, and footer pulls ask
 * for the page in pagenum. flag drops pull requests while one is still running; it is set again in
 * after and exception. Only a "0" response code advances pagenum and decides, from allpage,
 * whether more pages can be loaded.
 */
package com.pridenix.xinjiangtv.fragment;

import android.annotation.SuppressLint;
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
import com.pridenix.xinjiangtv.adapter.PersonCollectHuoDongAdapter;
import com.pridenix.xinjiangtv.beans.CollectListVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

/**
 *个人中心－－收藏活动 listview 界面
 */
@SuppressLint("ValidFragment")
public class PersonCollectHuoDongFragment extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private ListView video_listview;
	/**
	 * Holds the page for the next request; it reaches allpage + 1 once the last page has loaded.
	 */
	private int pagenum = 1;
	private PersonCollectHuoDongAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	private boolean flag = true;// 是否允许网络访问 防止多次请求
	private TextView message;// 无数据时信息提示
	private boolean isSelf;
	private String nike_id;
	private Context context;
	/**
	 * Sent as the collection type on every request made by this fragment.
	 */
	private String HUODONG_TYPE = "3";

	/**
	 * Used when the framework recreates the fragment; nike_id then stays null and isSelf stays
	 * false.
	 */
	public PersonCollectHuoDongFragment() {
	}

	/**
	 * nike_id identifies whose collections are requested, and isSelf is passed on to the adapter.
	 */
	public PersonCollectHuoDongFragment(Context context,boolean isSelf,String nike_id) {
		this.context = context;
		this.isSelf = isSelf;
		this.nike_id = nike_id;
	}
	/**
	 * 清空列表数据并显示无数据提示
	 */
	public void deleteFragmentData() {
		// Needs onCreateView to have run first, because the adapter and views are created there.
		// It fetches nothing, so the message stays until something loads data again.
		pagenum = 1;
		adapter.getData().clear();
		// Setting both adapter positions to -1 drops any index into the list that has just been
		// cleared.
		adapter.setOlderWillDELPisition(-1);
		adapter.setWillDELPisition(-1);
		adapter.notifyDataSetChanged();
		message.setVisibility(View.VISIBLE);
		mPullToRefreshView.setVisibility(View.GONE);
	}
	
	/**
	 * 清空数据并从第一页重新加载
	 */
	public void changeFragmentData() {
		// Unlike deleteFragmentData, the visibility is left for the response handler to set once
		// page 1 arrives.
		pagenum = 1;
		adapter.getData().clear();
		adapter.setOlderWillDELPisition(-1);
		adapter.setWillDELPisition(-1);
		adapter.notifyDataSetChanged();
		getContent();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.refresh_listview, null);
		video_listview = (ListView) view.findViewById(R.id.listview);
		message = (TextView) view.findViewById(R.id.message);
		video_listview.setPadding(10, 5, 10, 5);
		video_listview.setDivider(null);
		video_listview.setDividerHeight(10);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// The host activity must be an AbstractActivity because of this cast; the adapter also
		// receives the message view, the refresh view and isSelf.
		adapter = new PersonCollectHuoDongAdapter(
				(AbstractActivity) this.getActivity(), message,
				mPullToRefreshView, isSelf);

		video_listview.setAdapter(adapter);
		getContent();
		return view;
	}

	/**
	 * 网络请求
	 */
	private void getContent() {
		new MyAsyncTask<Void, Void, CollectListVo>(getActivity(), false) {

			@Override
			public CollectListVo before(Void... params) throws Exception {
				// The current pagenum is turned into the page string, for example 1 becomes "1".
				CollectListVo newsVo = RemoteImpl.getInstance().getMyCollect(
						nike_id,HUODONG_TYPE,
						pagenum + "", Constants.PAGE_SIZE_10);
				return newsVo;
			}

			@Override
			public void after(CollectListVo result) {
				// Unblocking pulls and ending both refresh states come first, so they happen
				// whatever code the response has.
				flag = true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				if (result.getCode().equals("0")) {
					// On a failed response pagenum does not move, so the same page is requested
					// again on the next footer pull.
					pagenum++;
					if (result.getJieguo() != null) {
						adapter.setData(result.getJieguo());
						adapter.notifyDataSetChanged();
					}
					// Example: allpage "1" after page 1 makes pagenum 2, and 1 < 2 turns off the
					// footer load. With allpage "2", 2 < 2 is false and loading stays on.
					if (Integer.parseInt(result.getAllpage()) < pagenum) {
						mPullToRefreshView
								.setEnablePullLoadMoreDataStatus(false);
					} else {
						mPullToRefreshView
								.setEnablePullLoadMoreDataStatus(true);
					}
				} else {
					// A non-"0" code stops footer loading; a header pull still resets to page 1
					// and requests again.
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
				}
				// Checked after every response, so clearing followed by an empty or failed reload
				// leaves the message visible.
				if(adapter.getData().size()==0)
				{
					message.setVisibility(View.VISIBLE);
					mPullToRefreshView.setVisibility(View.GONE);
				}
				else
				{
					message.setVisibility(View.GONE);
					mPullToRefreshView.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void exception() {
				// Unblocks pulls and ends both refresh states, without touching pagenum or the
				// data.
				flag = true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}.execute();
	}

	/**
	 * 底部刷新
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A pull that arrives while flag is false is ignored.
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
			// Page and data are reset inside the flag check, so an ignored pull does not clear the
			// list.
			pagenum = 1;
			adapter.getData().clear(); // 清除数据重新显示
			adapter.setOlderWillDELPisition(-1);
			adapter.setWillDELPisition(-1);
			adapter.notifyDataSetChanged();
			getContent();
		}
	}

	/**
	 * Returns true when the view was never created, because adapter is then null.
	 */
	public boolean isEmpty() {
		if (adapter == null || adapter.getCount() == 0) {
			return true;
		} else {
			return false;
		}
	}

}
