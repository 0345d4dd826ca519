/*
 * Shows a paged list of fans for the user whose id arrives as the nike_id extra, or for the id
 * stored by SharedPreferenceUtil when that extra is missing or equal to it. onCreate wires the
 * views. getContent then fetches page pagenum through RemoteImpl inside a MyAsyncTask, and its
 * after step advances pagenum, hands the rows to the adapter and turns pull-up loading on or off
 * against the server's page total. A header pull restarts from page 1, a footer pull asks for the
 * next page, and both share flag so a pull is ignored while one of their loads is pending.
 */
package com.pridenix.xinjiangtv.activity.person;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.adapter.Person_Fans_Listview_Adapter;
import com.pridenix.xinjiangtv.beans.Fans;
import com.pridenix.xinjiangtv.beans.Person_MyFans;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

@SuppressLint("NewApi")
public class Person_Fans_Activity extends AbstractActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Next page to request: starts at 1 and rises by one after each load with code "0", so it is
	 * one past the last page shown.
	 */
	private int pagenum = 1;
	// guards against overlapping page loads
	private boolean flag = true;
	/**
	 * Stays true until the first load succeeds, so only that request asks the task for its dialog,
	 * and a failed first load keeps it true for the retry.
	 */
	private boolean isShowDialog = true;
	
	private ListView video_listview;
	private PullToRefreshView mPullToRefreshView;
	private Person_Fans_Listview_Adapter adapter;
	private String nike_id;
	private boolean isSelf = true;
	private TextView message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		templateButtonRight.setVisibility(View.GONE);
		
		setContentView(R.layout.refresh_listview);
		nike_id = getIntent().getStringExtra("nike_id");		
		// A null nike_id makes equals return false, and the null test then still treats the screen
		// as the own list; isSelf picks the title and is passed to the adapter.
		if (SharedPreferenceUtil.getUserId().equals(
				getIntent().getStringExtra("nike_id"))
				|| nike_id == null) {
			isSelf = true;
			titleView.setText("我的粉丝");
			
		} else {
			isSelf = false;
			titleView.setText("粉丝");
		}		
		init();
		showListener();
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
		adapter = new Person_Fans_Listview_Adapter(this, video_listview, isSelf);
		video_listview.setAdapter(adapter);
	}

	private void showListener() {
		video_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(Person_Fans_Activity.this,
						Person_SeeOther_Activity.class);
				// The clicked position is used straight as an index into the adapter data, as this
				// list has no header views added.
				intent.putExtra("nike_id", ((Fans) adapter.getData().get(position))
						.getId());
				startActivity(intent);

			}
		});
	}

	private void getContent() {

		new MyAsyncTask<Void, Void, Person_MyFans>(this, isShowDialog) {

			@Override
			public Person_MyFans before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getMyFans(nike_id,
						pagenum + "", Constants.PAGE_SIZE_10);
			}

			@Override
			public void after(Person_MyFans result) {
				isShowDialog = false;
				flag = true;
				// Both indicators are stopped whichever pull started the load, since one shared
				// callback serves both.
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				if (result.getCode().equals("0")) {
					pagenum++;
					if (result.getList() != null) {
						adapter.setData(result.getList());
						adapter.notifyDataSetChanged();
					}
					// Example: with totalpage "3", loading page 3 leaves pagenum at 4, and 3 < 4
					// turns pull-up loading off; after page 2, pagenum is 3, so it stays on.
					if (Integer.parseInt(result.getTotalpage()) < pagenum) {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
					} else {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
					}
				} else {
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
				}
				// Runs after success and failure alike: an empty adapter hides the refresh view
				// and shows the message text instead.
				if (adapter.getData().size() == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					message.setVisibility(View.VISIBLE);
				}else{
					mPullToRefreshView.setVisibility(View.VISIBLE);
					message.setVisibility(View.GONE);
				}
			}

			@Override
			public void exception() {
				flag = true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				
			}

		}.execute();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// flag is cleared here and set back only by after or exception, so a second pull during a
		// pending load is dropped.
		if (flag) {
			flag = false;
			getContent();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (flag) {
			flag = false;
			// Page 1 and an emptied adapter make the reload rebuild the list from the start.
			pagenum = 1;
			adapter.getData().clear();
			adapter.notifyDataSetChanged();
			getContent();
		}
	}
}
