/*
 * Shows a paged list of collected items of collection type "1" for the id given at construction,
 * with pull-down reload and pull-up paging. getContent fetches page pagenum, advances it on
 * success, and switches between the list and the no-data message according to the adapter's data
 * size. The two refresh listeners share flag, so only one of their requests runs at a time.
 * deleteFragmentData and changeFragmentData let the owner clear or reload the list from outside,
 * and both need onCreateView to have created the adapter and views first.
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
import com.pridenix.xinjiangtv.adapter.PersonCollectFindAdapter;
import com.pridenix.xinjiangtv.beans.CollectListVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

/**
 * Tells lint to accept the constructor with arguments, but its values are not restored when the
 * system recreates the fragment through the empty constructor.
 */
@SuppressLint("ValidFragment")
public class PersonCollectFindFragment extends Fragment
		implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	// 下拉刷新上拉加载listview
	private PullToRefreshView mPullToRefreshView;
	// 控件
	private ListView video_listview;
	// 显示控制没有数据的信息
	private TextView message;

	// 设置得到的类型,发现
	private String FIND_TYPE ="1";
	// 用于控制分页
	private int pagenum = 1;
	/**
	 * True while no request started by a refresh listener is pending; the listeners clear it and
	 * after() and exception() set it again.
	 */
	private boolean flag = true;
	private PersonCollectFindAdapter adapter;
	private Context context;

	private boolean isSelf;
	private String nike_id;
	
    public PersonCollectFindFragment() {
    }

    /**
     * nike_id selects whose collection is fetched, and isSelf is passed on to the adapter.
     */
    public PersonCollectFindFragment(Context context, boolean isSelf, String nike_id) {
		this.context = context;
		this.isSelf = isSelf;
		this.nike_id = nike_id;
	}



	@Override

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 清空数据并重置待删除位置，显示无数据提示
	public void deleteFragmentData() {
		pagenum = 1;
		adapter.getData().clear();

		// Both adapter positions are reset to -1 along with the data.
		adapter.setOlderWillDELPisition(-1);
		adapter.setWillDELPisition(-1);

		adapter.notifyDataSetChanged();
		message.setVisibility(View.VISIBLE);
		this.mPullToRefreshView.setVisibility(View.GONE);
	}

	
	/**
	 * Also returns true before onCreateView, while adapter is still null.
	 */
	public boolean isEmpty() {
		if (adapter != null && adapter.getCount() != 0) {
			return false;
		}
		return true;
	}
	// 清空数据、重置待删除位置后重新加载
	public void changeFragmentData() {
		pagenum=1;
		adapter.getData().clear();
		adapter.setOlderWillDELPisition(-1);
		adapter.setWillDELPisition(-1);
		adapter.notifyDataSetChanged();
		// Reloads from page 1 directly, without checking or setting flag.
		getContent();
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.refresh_listview, null);
		video_listview = (ListView) view.findViewById(R.id.listview);
		message = (TextView) view.findViewById(R.id.message);

		video_listview.setPadding(10, 5, 10, 5);
		video_listview.setDivider(null);
		video_listview.setDividerHeight(10);
		
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		adapter = new PersonCollectFindAdapter((AbstractActivity) getActivity(), message, mPullToRefreshView ,isSelf);
		video_listview.setAdapter(adapter);

		getContent();
		return view;
	}

	private void getContent() {
		// 按收藏类型FIND_TYPE分页获取收藏列表
		new MyAsyncTask<Void, Void, CollectListVo>(getActivity(),false) {
			@Override
			public CollectListVo before(Void... params) throws Exception {
				// pagenum is sent as a decimal string, with page size Constants.PAGE_SIZE_10.
				return RemoteImpl.getInstance().getMyCollect(nike_id, FIND_TYPE,pagenum+"",Constants.PAGE_SIZE_10);
			}

			@Override
			public void after(CollectListVo result) {
				flag = true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				// A code other than "0" turns pull-up off and leaves pagenum unchanged.
				if (result.getCode().equals("0")) {
					pagenum++;
					if (result.getJieguo() != null) {
						adapter.setData(result.getJieguo());
						adapter.notifyDataSetChanged();
					}
					// For example, with allpage "3", once page 3 succeeds pagenum is 4, and 3 < 4
					// turns pull-up off.
					if (Integer.parseInt(result.getAllpage())<pagenum) {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
					}else{
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
					}
				}else{
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
				}
				
				// Empty data shows the message view and hides the list, whatever the response code
				// was.
				if (adapter.getData().size()==0) {
					message.setVisibility(View.VISIBLE);
					mPullToRefreshView.setVisibility(View.GONE);
				}else{
					message.setVisibility(View.GONE);
					mPullToRefreshView.setVisibility(View.VISIBLE);
				}
				
			}

			@Override
			public void exception() {
				// Only flag and the indicators are reset, and pagenum is unchanged, so the same
				// page is requested again next time.
				flag = true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}.execute();
	}

	/**
	 * 上拉加载事件
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (flag) {
			flag=false;
			getContent();
		}
	}

	/**
	 * 下拉刷新事件
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (flag) {
			flag=false;
			// The data is cleared before the request, so page 1 starts from an empty adapter.
			pagenum = 1;
			adapter.setOlderWillDELPisition(-1);
			adapter.setWillDELPisition(-1);
			adapter.getData().clear();
			adapter.notifyDataSetChanged();
			getContent();
		}
	}

}
