/*
 * Shows one user's collected items of type "2" in a pull-to-refresh list, fetched page by page
 * from RemoteImpl.getMyCollect with page size Constants.PAGE_SIZE_10. onCreateView builds the
 * list, message view and adapter, then starts loading page 1. A header pull clears the adapter and
 * reloads from page 1, and a footer pull requests the page held in pagenum. flag turns away new
 * pulls until after or exception runs, and pagenum moves forward only when the response code is
 * "0". Whenever the adapter ends up empty, the message view is shown in place of the refresh view.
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
import com.pridenix.xinjiangtv.adapter.PersonCollectHuatiAdapter;
import com.pridenix.xinjiangtv.beans.CollectListVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

/**
 *个人中心－－收藏话题 listview 界面
 */
@SuppressLint("ValidFragment")
public class PersonCollectHuatiFragment extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private ListView video_listview;
	/**
	 * Next page to request, starting at 1; raised after each successful response and set back to 1
	 * whenever the list is cleared.
	 */
	private int pagenum = 1;
	private PersonCollectHuatiAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Cleared by the pull handlers and set true again in both after and exception.
	 */
	private boolean flag = true;// 是否允许网络访问 防止多次请求
	private TextView message;// 无数据时信息提示
	private boolean isSelf;
	private String nike_id;
	private Context context;
	/**
	 * Type argument sent with every getMyCollect request from this fragment.
	 */
	private String HUATI_TYPE="2";

	/**
	 * The framework uses this constructor when it recreates the fragment; nike_id and isSelf then
	 * keep their defaults, null and false.
	 */
	public PersonCollectHuatiFragment() {
	}

	/**
	 * context 宿主上下文 isSelf 是否本人 nike_id 用户id
	 */
	public PersonCollectHuatiFragment(Context context,boolean isSelf,String nike_id) {
		this.context = context;
		this.isSelf = isSelf;
		this.nike_id = nike_id;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * 清空列表数据并显示无数据提示
	 */
	public void deleteFragmentData() {
		// Call this only after onCreateView, because adapter, message and mPullToRefreshView are
		// assigned there. No request is sent, so the list stays empty until the next pull or
		// reload.
		pagenum = 1;
		adapter.getData().clear();
		// Both adapter positions go back to -1 so that no index from the cleared data is kept.
		adapter.setOlderWillDELPisition(-1);
		adapter.setWillDELPisition(-1);
		adapter.notifyDataSetChanged();
		message.setVisibility(View.VISIBLE);
		mPullToRefreshView.setVisibility(View.GONE);
	}
	/**
	 * Same reset as deleteFragmentData, but it reloads page 1 instead of showing the message; the
	 * response then decides whether the list or the message is shown. flag is neither checked nor
	 * set.
	 */
	public void changeFragmentData() {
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
		// The adapter gets the message view, the refresh view and isSelf; the cast means the host
		// activity must be an AbstractActivity, or a ClassCastException is thrown.
		adapter = new PersonCollectHuatiAdapter(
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
				// pagenum is sent as a string, for example "3" on the third successful load after
				// a reset.
				CollectListVo newsVo = RemoteImpl.getInstance().getMyCollect(
						nike_id,HUATI_TYPE,
						pagenum + "", Constants.PAGE_SIZE_10);
				return newsVo;
			}

			@Override
			public void after(CollectListVo result) {
				// flag and both refresh states are reset before the code is checked, so a failed
				// response still lets the user pull again.
				flag = true;
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				if (result.getCode().equals("0")) {
					// Because the page advances only on code "0", a page that failed is requested
					// again on the next footer pull.
					pagenum++;
					if (result.getJieguo() != null) {
						adapter.setData(result.getJieguo());
						adapter.notifyDataSetChanged();
					}
					// Example: allpage "3" with page 3 just loaded gives pagenum 4, and 3 < 4
					// turns off loading more. After page 2, pagenum is 3, 3 < 3 is false, and
					// loading more stays on.
					if (Integer.parseInt(result.getAllpage()) < pagenum) {
						mPullToRefreshView
								.setEnablePullLoadMoreDataStatus(false);
					} else {
						mPullToRefreshView
								.setEnablePullLoadMoreDataStatus(true);
					}
				} else {
					// Any other code turns off loading more until a later successful response
					// turns it back on.
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
				}
				// This runs after both success and failure, so an empty adapter always shows the
				// message instead of the refresh view.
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
				// Resets the same state as after, but leaves pagenum, the data and the load-more
				// setting as they were.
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
		// Fetches the page stored in pagenum, which after has already moved to the next page.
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
			// The reset happens only when flag allows a request, so a pull during a running load
			// leaves the current list as it is.
			pagenum = 1;
			adapter.getData().clear(); // 清除数据重新显示
			adapter.setOlderWillDELPisition(-1);
			adapter.setWillDELPisition(-1);
			adapter.notifyDataSetChanged();
			getContent();
		}
	}

	/**
	 * Also returns true before onCreateView, while adapter is still null.
	 */
	public boolean isEmpty() {
		if (adapter == null || adapter.getCount() == 0) {
			return true;
		} else {
			return false;
		}
	}

}
