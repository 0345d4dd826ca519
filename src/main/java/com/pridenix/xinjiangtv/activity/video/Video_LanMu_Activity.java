/*
 * Shows a paged list of video columns from the remote service, with pull-down reload and pull-up
 * load-more. getContent requests the page held in pagenum. Its callback advances the page on
 * success, turns load-more on or off from the reported page count, and swaps the list for a
 * message when no rows remain. The flag field lets only one gesture-triggered load run at a time.
 * Tapping a row opens that column's video screen, and an item it returns is passed on to this
 * screen's caller.
 */
package com.pridenix.xinjiangtv.activity.video;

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
import com.pridenix.xinjiangtv.adapter.Video_Listview_Adapter;
import com.pridenix.xinjiangtv.beans.Video_LanMu;
import com.pridenix.xinjiangtv.beans.Video_LanMus;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

/**
 * 视频栏目页面
 *
 */
public class Video_LanMu_Activity extends AbstractActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Next page to request: starts at 1, is advanced after each successful load and is reset to 1
	 * by pull-down.
	 */
	private int pagenum = 1;
	private ListView video_listview;
	private Video_Listview_Adapter adapter;
	private PullToRefreshView mPullToRefreshView;
	private TextView message;
	/**
	 * True while no gesture-triggered load is running; both refresh handlers clear it before
	 * fetching, and both callbacks set it back.
	 */
	private boolean flag = true;
	/**
	 * Only the first load passes true to MyAsyncTask; after sets it false, so later pulls pass
	 * false.
	 */
	private boolean isShowDialog = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be requested before any content is added, so it comes ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refresh_listview);
		
		templateButtonRight.setVisibility(View.GONE);
		init();
		showListener();
		getContent();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results carrying a video_JieMu extra are relayed; this screen then returns
		// RESULT_CANCELED with the item attached and closes.
		if (data!=null) {
			if (data.getSerializableExtra("video_JieMu")!=null) {
				Intent intent = getIntent();
				intent.putExtra("video_JieMu",data.getSerializableExtra("video_JieMu"));
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		}
	}
	
	private void init(){
		video_listview = (ListView) findViewById(R.id.listview);
		message = (TextView) findViewById(R.id.message);
		video_listview.setPadding(10, 10, 10, 10);
		// With no divider drawable, the 5-pixel divider height leaves a blank gap between rows.
		video_listview.setDivider(null);
		video_listview.setDividerHeight(5);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);// 下拉刷新
		mPullToRefreshView.setOnFooterRefreshListener(this);// 上拉加载更多
		adapter = new Video_Listview_Adapter(this);
		video_listview.setAdapter(adapter);
	}
	
	private void showListener(){
		video_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Video_LanMu_Activity.this, Video_Activity.class);
				// Sends the row's column id with type 2; request code 0 routes any answer to
				// onActivityResult.
				intent.putExtra("id", ((Video_LanMu) adapter.getData().get(position)).getId());
				intent.putExtra("type", 2);
				startActivityForResult(intent,0);
			}
		});
	}
	
	private void getContent() {
		new MyAsyncTask<Void, Void, Video_LanMus>(this, isShowDialog) {
			public Video_LanMus before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getVideo_LanMus(
						pagenum + "", Constants.PAGE_SIZE_10);
			}

			public void after(Video_LanMus result) {
				isShowDialog = false;
				flag = true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				// Any code other than "0" disables load-more but keeps the rows already shown.
				if (result.getCode().equals("0")) {
					// pagenum is advanced before the page-count check, so it now names the next
					// page. For example, allpage "3" after loading page 3 gives pagenum 4; 3 < 4,
					// so load-more is switched off.
					pagenum++;
					if (result.getData() != null) {
						adapter.setData(result.getData());
						adapter.notifyDataSetChanged();
					}

					if (Integer.parseInt(result.getAllpage()) < pagenum) {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
					} else {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
					}
				} else {
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
				}
				// Runs for both success and failure codes, so an empty adapter always shows the
				// message and hides the refresh view.
				if (adapter.getData().size() == 0) {
					message.setVisibility(View.VISIBLE);
					mPullToRefreshView.setVisibility(View.GONE);
				} else {
					message.setVisibility(View.GONE);
					mPullToRefreshView.setVisibility(View.VISIBLE);
				}
			}

			public void exception() {
				// Resetting flag lets the next pull retry; pagenum and the rows are left
				// unchanged.
				flag = true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}.execute();
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A pull made while a load is in progress is ignored.
		if(flag){
			flag = false;
			getContent();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if(flag){
			flag = false;
			// Empties the list first, so stale rows are not shown while page 1 reloads.
			pagenum = 1;
			adapter.getData().clear();
			adapter.notifyDataSetChanged();
			getContent();
		}
	}
}
