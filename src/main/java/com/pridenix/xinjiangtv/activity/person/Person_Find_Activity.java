/*
 * Shows a paged list of finds for the user named by the nike_id extra, or for the id stored by
 * SharedPreferenceUtil when that extra is missing or equal to it. getContent fetches page pagenum
 * through RemoteImpl in a MyAsyncTask and passes the result to getMessage, which fills the
 * adapter, sets pull-up loading and swaps between list and message text. Header and footer pulls
 * share flag and pagenum with getContent. delectFind removes a single row after the server accepts
 * the delete, and a screen that returns delete=true forces a reload from page 1.
 */
package com.pridenix.xinjiangtv.activity.person;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.adapter.Person_Find_Listview_Adapter;
import com.pridenix.xinjiangtv.beans.PersonFindListsVo;
import com.pridenix.xinjiangtv.beans.PersonFindVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

@SuppressLint("NewApi")
public class Person_Find_Activity extends AbstractActivity implements
PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	private int pagenum = 1;
	// guards against overlapping page loads
	private boolean flag = true;
	private boolean isShowDialog = true;
	/**
	 * Fixed type value sent with every list request; nothing in this screen changes it.
	 */
	private String FIND_TYPE = "1";
 	private ListView video_listview;
	private PullToRefreshView mPullToRefreshView;
	private Person_Find_Listview_Adapter adapter;
	private String nike_id;
	private boolean isSelf = true;
	private TextView message;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		templateButtonRight.setVisibility(View.INVISIBLE);
		setContentView(R.layout.refresh_listview);
		nike_id = getIntent().getStringExtra("nike_id");
		// A missing nike_id also counts as the own list; isSelf picks the title and goes to the
		// adapter.
		if (SharedPreferenceUtil.getUserId().equals(
				getIntent().getStringExtra("nike_id"))
				|| nike_id == null) {
			isSelf = true;
			titleView.setText("我的发现");
		} else {
			isSelf = false;
			titleView.setText("发现");
		}
		
		init();
		getContent();

	}
	
	
	private void init() {
		
		video_listview = (ListView) findViewById(R.id.listview);
		message = (TextView) findViewById(R.id.message);
		message.setVisibility(View.GONE);
		video_listview.setPadding(10, 10, 10, 10);
		video_listview.setDivider(null);
		video_listview.setDividerHeight(10);
		 mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);

		 mPullToRefreshView.setOnHeaderRefreshListener(this);
		 mPullToRefreshView.setOnFooterRefreshListener(this);
		adapter = new Person_Find_Listview_Adapter(this,isSelf);
		video_listview.setAdapter(adapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result carrying delete=true reloads, from page 1 with the adapter emptied; any
		// other result, or none, leaves the list as it is.
		if(data != null){
			if(data.getBooleanExtra("delete", false)){
				pagenum = 1;
				adapter.getData().clear();
				adapter.notifyDataSetChanged();
				getContent();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getContent() {
		new MyAsyncTask<Void, Void, PersonFindListsVo>(this, isShowDialog) {

			@Override
			public PersonFindListsVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getMyFind(nike_id, FIND_TYPE,pagenum+"",
						Constants.PAGE_SIZE_10);
			}

			@Override
			public void after(PersonFindListsVo result) {
				isShowDialog = false;
				flag = true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				if (result.getCode().equals("0")) {
					// pagenum is raised before getMessage runs, so its page-total test compares
					// against the next page to fetch.
					pagenum++;
				} 
				getMessage(result);
			}

			@Override
			public void exception() {
				flag = true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}

		}.execute();
	}
	/**
	 * Applies one page result: on code "0" passes its rows to the adapter and sets pull-up loading
	 * from the page total; on any other code turns pull-up loading off. In both cases it shows the
	 * message text in place of the list when no rows remain.
	 */
	private void getMessage(PersonFindListsVo result){
		if (result.getCode().equals("0")) {
			if(result.getList() != null){
				adapter.setData(result.getList());
				adapter.notifyDataSetChanged();
			}
			// Example: totalPage "2" with page 2 just loaded gives pagenum 3, and 2 < 3 stops
			// further pull-up loads.
			if(Integer.parseInt(result.getTotalPage()) < pagenum){
				mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
			}else{
				mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
			}
		} else {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		}
		if(adapter.getData().size() == 0){
			mPullToRefreshView.setVisibility(View.GONE);
			message.setVisibility(View.VISIBLE);
		}else{
			mPullToRefreshView.setVisibility(View.VISIBLE);
			message.setVisibility(View.GONE);
		}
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
			// Same guard as the footer: set back to true only by the task's after or exception.
			flag = false;
			pagenum = 1;
			adapter.getData().clear();
			adapter.notifyDataSetChanged();
			getContent();
		} 
	}
	/**
	 * The row at position is read once, before the request; it supplies the id and is the one
	 * removed afterwards. No dialog is shown and flag is not touched.
	 */
	public void delectFind(final int position){
		final PersonFindVo item = adapter.getData().get(position);
		new MyAsyncTask<Void, Void, PersonFindListsVo>(this, false) {
			
			@Override
			public PersonFindListsVo before(Void... params) throws Exception {
				// The request also carries the current pagenum and page size, unchanged by the
				// delete.
				return RemoteImpl.getInstance().getCancleFind(item.getId(),
						pagenum+"", Constants.PAGE_SIZE_10);
			}
			
			@Override
			public void after(PersonFindListsVo result) {
				if(result.getCode().equals("0")){
					// Removing the captured item rather than an index keeps the right row even if
					// the list changed while the request ran.
					adapter.getData().remove(item);
					// Both adapter positions are reset to -1 before the redraw.
					adapter.setWillDELPisition(-1);
					adapter.setOlderWillDELPisition(-1);
					adapter.notifyDataSetChanged();
					// Raises the static FlyApplication flag so any code that checks it sees the
					// find list changed.
					FlyApplication.isFindDataChange=true;
				}else{
					// On a non-zero code the row stays and the server's message is shown as a
					// toast.
					Toast.makeText(Person_Find_Activity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
				if(adapter.getData().size() == 0){
					mPullToRefreshView.setVisibility(View.GONE);
					message.setVisibility(View.VISIBLE);
				}else{
					mPullToRefreshView.setVisibility(View.VISIBLE);
					message.setVisibility(View.GONE);
				}
						}

			// A failed request leaves the row and shows nothing.
			@Override
			public void exception() {
				
			}
		}.execute();
	}
}
