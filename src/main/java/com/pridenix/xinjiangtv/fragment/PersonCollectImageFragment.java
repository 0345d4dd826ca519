/*
 * Lists one user's collected items of type "7" with pull-to-refresh and page-by-page loading
 * through RemoteImpl.getMyCollect. onCreateView wires the list, the message view and the adapter,
 * and triggers the first request. The pull handlers share pagenum and flag: a header pull resets
 * to page 1 and clears the adapter, and a footer pull loads the next page. flag blocks further
 * pulls until the running request reaches after or exception. Each response ends with a choice
 * between showing the list and showing the message.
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
import com.pridenix.xinjiangtv.adapter.PersonCollectImageAdapter;
import com.pridenix.xinjiangtv.beans.CollectListVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

/**
 *个人中心－－收藏image listview 界面
 */
@SuppressLint("ValidFragment")
public class PersonCollectImageFragment extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private ListView video_listview;
	/**
	 * Page number for the next request; it increases only after a successful response.
	 */
	private int pagenum = 1;
	private PersonCollectImageAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	private boolean flag = true;// 是否允许网络访问 防止多次请求
	private TextView message;// 无数据时信息提示
	private boolean isSelf;
	private String nike_id;
	private Context context;
	/**
	 * Collection type sent with every getMyCollect call from this fragment.
	 */
	private String IMAGE_TYPE = "7";

	/**
	 * Needed when the framework recreates the fragment; the fields from the other constructor then
	 * keep their defaults.
	 */
	public PersonCollectImageFragment() {
	}

	/**
	 * Only stores its arguments; nike_id is used in each request and isSelf is passed to the
	 * adapter.
	 */
	public PersonCollectImageFragment(Context context,boolean isSelf,String nike_id) {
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
		// Assumes onCreateView has already assigned adapter, message and mPullToRefreshView. It
		// shows the message without sending any request.
		pagenum = 1;
		adapter.getData().clear();
		// Both adapter positions go back to -1 so that none refers to the cleared rows.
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
		// Clears like deleteFragmentData, then loads page 1; the visibility is settled when the
		// response arrives. flag is not consulted.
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
		// Unlike the other collect fragments, this adapter also gets the ListView and needs no
		// AbstractActivity cast.
		adapter = new PersonCollectImageAdapter(this.getActivity(), message,
				mPullToRefreshView, video_listview, isSelf);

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
				// Requests page pagenum as text, for example "2" after one successful load.
				CollectListVo newsVo = RemoteImpl.getInstance().getMyCollect(
						nike_id,IMAGE_TYPE,
						pagenum + "", Constants.PAGE_SIZE_10);
				return newsVo;
			}

			@Override
			public void after(CollectListVo result) {
				// flag and both refresh states are restored before the response code is checked,
				// so a failed response does not lock pulls.
				flag = true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				if (result.getCode().equals("0")) {
					// Advancing only on "0" means a failed page is requested again on the next
					// footer pull.
					pagenum++;
					if (result.getJieguo() != null) {
						adapter.setData(result.getJieguo());
						adapter.notifyDataSetChanged();
					}
					// Example: allpage "2" after page 2 gives pagenum 3, and 2 < 3 disables
					// loading more. After page 1, pagenum is 2, and 2 < 2 is false, so loading
					// stays enabled.
					if (Integer.parseInt(result.getAllpage()) < pagenum) {
						mPullToRefreshView
								.setEnablePullLoadMoreDataStatus(false);
					} else {
						mPullToRefreshView
								.setEnablePullLoadMoreDataStatus(true);
					}
				} else {
					// Other codes disable loading more until a later successful response enables
					// it again.
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
				}
				// This decides the visibility after both success and failure, based only on how
				// many items the adapter holds.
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
				// Restores pull handling but keeps pagenum, the data and the load-more setting
				// unchanged.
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
		// Requests the page that after already stored in pagenum.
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
			// The reset sits inside the flag check, so a pull during a running load does not empty
			// the list.
			pagenum = 1;
			adapter.getData().clear(); // 清除数据重新显示
			adapter.setOlderWillDELPisition(-1);
			adapter.setWillDELPisition(-1);
			adapter.notifyDataSetChanged();
			getContent();
		}
	}

	/**
	 * True when the list is empty, and also before onCreateView while adapter is null.
	 */
	public boolean isEmpty() {
		if (adapter == null || adapter.getCount() == 0) {
			return true;
		} else {
			return false;
		}
	}

}
