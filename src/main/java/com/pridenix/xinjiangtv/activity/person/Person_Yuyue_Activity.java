/*
 * Shows the user's reservations in a pull-to-refresh list, fetched page by page from
 * RemoteImpl.getMyYuYue with page size Constants.PAGE_SIZE_10. onCreate wires the views and
 * listeners, then loads the first page. A header pull resets pagenum to 1 and clears the adapter,
 * and a footer pull loads the next page; the shared flag lets only one list request run at a time.
 * getMessage decides whether more pages can be loaded and switches between the list and the
 * empty-state message. Single rows are cancelled through delectYuYue, and the whole set through
 * the title-bar button, which calls delAllYuYue after confirmation.
 */
package com.pridenix.xinjiangtv.activity.person;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.adapter.Person_Yuyue_Listview_Adapter;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.MyYuYueVo;
import com.pridenix.xinjiangtv.beans.YuYueVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

/**
 * 我的预约
 */
@SuppressLint("NewApi")
public class Person_Yuyue_Activity  extends AbstractActivity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{


	private ListView video_listview;
	private TextView message;
	private Person_Yuyue_Listview_Adapter adapter;
	/**
	 * Next page to request, starting at 1; only a response with code "0" advances it, so a failed
	 * page is requested again on the next footer pull.
	 */
	private int pagenum = 1;
	/**
	 * True while no list request is running; each pull clears it before calling getContent, and
	 * after or exception sets it back to true.
	 */
	private boolean flag =true;
	/**
	 * Passed to the first MyAsyncTask; it turns false once any list response arrives and stays
	 * false.
	 */
	private boolean isShowDialog = true;
	private PullToRefreshView mPullToRefreshView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		titleView.setText("我的预约");
		templateButtonRight.setVisibility(View.VISIBLE);
		templateButtonRight.setBackgroundResource(R.drawable.img_delect);
		setContentView(R.layout.refresh_listview);
		adapter = new Person_Yuyue_Listview_Adapter(this);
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
		video_listview.setAdapter(adapter);
	}
	/**
	 * Created on the first tap of the title-bar button and reused for later taps.
	 */
	DialogOfTagSetting mDialog;
	
	private void showListener() {
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mDialog == null) {
					mDialog = new DialogOfTagSetting(Person_Yuyue_Activity.this).setTitle("是否清空预约！").setDeleteData(true).setListener(new DialogOfTagSetting.TagSettingListener() {
						@Override
						public void doPositive(String message) {
							delAllYuYue();
						}
						
						@Override
						public void doNegative() {
							mDialog.dismiss();
						}
					});
				}
				mDialog.show();
				
			}
		});
	
	}
	
	private void getContent() {
		new MyAsyncTask<Void, Void, MyYuYueVo>(this,isShowDialog) {
			public MyYuYueVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getMyYuYue(pagenum+"",Constants.PAGE_SIZE_10);
			}

			@Override
			public void after(MyYuYueVo result) {
				// Both refresh indicators are stopped because either a header or a footer pull
				// could have started this request.
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				flag = true;
				isShowDialog = false;
				if(result.getCode().equals("0")){
					pagenum++;
				}
				getMessage(result);
			};
			@Override
			public void exception() {
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				flag = true;
			}
		}.execute();
	}
	
	private void getMessage(MyYuYueVo result) {
		if(result.getCode().equals("0")){
			if(result.getLists()!=null){
				adapter.setData(result.getLists());
				adapter.notifyDataSetChanged();
			}
			// pagenum was already advanced above, so with pages "3", loading page 3 makes pagenum
			// 4 and 3 < 4 turns load-more off; after page 2, 3 < 3 is false and load-more stays
			// on.
			if(Integer.parseInt(result.getPages())<pagenum){
				mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
			}else{
				mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
			}
		}else{
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		}
		// The empty-state message replaces the list whenever the adapter holds no rows, whatever
		// the response code.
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
		if(flag)
		{
			flag =false;
			getContent();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if(flag){
			flag =false;
			// Restart from page 1 and empty the adapter so the reloaded rows do not mix with rows
			// from earlier pages.
			pagenum = 1;
			adapter.getData().clear();
			adapter.notifyDataSetChanged();
			getContent();
		}
	}
	
	public void delectYuYue(final int position){
		DialogOfTagSetting dialogOfTagSetting = new DialogOfTagSetting(Person_Yuyue_Activity.this).setTitle("确定要取消该预约吗").setDeleteData(true).setListener(new DialogOfTagSetting.TagSettingListener() {
			
			@Override
			public void doPositive(String str) {
				final YuYueVo item = adapter.getData().get(position);
				new MyAsyncTask<Void, Void, MyYuYueVo>(Person_Yuyue_Activity.this,false) {
					public MyYuYueVo before(Void... params) throws Exception {
						// The row at position is read when the cancel is confirmed, and that row is
						// removed on success.
						return RemoteImpl.getInstance().getCancleYuYue(item.getRecordid(), "1",Constants.PAGE_SIZE_10);
					}

					@Override
					public void after(MyYuYueVo result) {
						if (result.getCode().equals("0")) {
							// Removes that item object rather than whatever entry now sits at
							// position.
							adapter.getData().remove(item);
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(Person_Yuyue_Activity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
						}
						if(adapter.getData().size() == 0){
							mPullToRefreshView.setVisibility(View.GONE);
							message.setVisibility(View.VISIBLE);
						}else{
							mPullToRefreshView.setVisibility(View.VISIBLE);
							message.setVisibility(View.GONE);
						}
					};
					@Override
					public void exception() {

					}
				}.execute();
			}
			
			@Override
			public void doNegative() {
			}
		});
		dialogOfTagSetting.show();
	}

	private void delAllYuYue(){
		new MyAsyncTask<Void, Void, BaseVo>(this,false) {
			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getCancleAllYuYue();
			}

			@Override
			public void after(BaseVo result) {
				// Only code "0" hides the list and shows the empty message; other codes and
				// exceptions leave the screen as it was.
				if(result.getCode().equals("0")){
					mPullToRefreshView.setVisibility(View.GONE);
					message.setVisibility(View.VISIBLE);
					showShortToastMessage("预约已经清空了！");
				}
			};
			@Override
			public void exception() {
			}
		}.execute();
	}
}
