/*
 * Shows the users followed by the logged-in user or by the "nike_id" user, as a paged
 * pull-to-refresh list from RemoteImpl.getMyGuanZhu. The task callback advances pagenum on success
 * and hands the response to getMessage. getMessage fills the adapter, sets load-more and swaps
 * between the list and the message view. Pull gestures share flag and pagenum with getContent.
 * delectAttention cancels one follow and removes that row only when the server answers "0".
 */
package com.pridenix.xinjiangtv.activity.person;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.adapter.Person_Attention_Listview_Adapter;
import com.pridenix.xinjiangtv.beans.AttentionVo;
import com.pridenix.xinjiangtv.beans.MyAttentionVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView.OnFooterRefreshListener;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView.OnHeaderRefreshListener;

/**
 *
 * 类描述：关注
 *
 */
@SuppressLint({ "NewApi", "NewApi" })
public class Person_Attention_Activity extends AbstractActivity implements 
		OnHeaderRefreshListener,OnFooterRefreshListener {

	private PullToRefreshView mPullToRefreshView;//刷新
	private ListView video_listview;//关注的列表
	private Person_Attention_Listview_Adapter adapter;//列表的适配器
	private TextView message;//提示信息
	private int pagenum = 1;
	private boolean flag = true;// 是否可以加载数据
	private boolean isShowDialog = true;//是否显示加载框
	private boolean isSelf = true;//判断是不是自己
	private String nike_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去掉标题栏  
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		templateButtonRight.setVisibility(View.GONE);
		setContentView(R.layout.refresh_listview);
		nike_id = getIntent().getStringExtra("nike_id");
		// A missing extra or the logged-in user's own id counts as self. isSelf must be set before
		// init, which passes it to the adapter constructor.
		if(SharedPreferenceUtil.getUserId().equals(getIntent().getStringExtra("nike_id"))||nike_id==null){
			isSelf = true;
			titleView.setText("我的关注");
		}else{
			isSelf = false;
			titleView.setText("关注");
		}
		init();
		showListener();
		getContent();
	}

	private void init() {
		video_listview = (ListView) findViewById(R.id.listview);
		message = (TextView) findViewById(R.id.message);
		message.setVisibility(View.GONE);
		video_listview.setPadding(10, 10, 10, 10);// 给listview添加内边距，让背景图片更好看
		video_listview.setDivider(null);// 去掉默认背景
		video_listview.setDividerHeight(10);// 间隔高10px
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);//下拉刷新
		mPullToRefreshView.setOnFooterRefreshListener(this);//上拉加载更多
		adapter = new Person_Attention_Listview_Adapter(Person_Attention_Activity.this,video_listview,isSelf);
		video_listview.setAdapter(adapter);
	}

	private void showListener() {
		video_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(Person_Attention_Activity.this, Person_SeeOther_Activity.class);
				// The tapped row's user_id becomes the nike_id extra, so the next screen opens for
				// that user.
				intent.putExtra("nike_id", ((AttentionVo) adapter.getData().get(position)).getUser_id());
				startActivity(intent);
			}
		});
	}
	
	private void getContent(){
		// Only the first load shows the loading dialog, because after() sets isShowDialog to
		// false.
		new MyAsyncTask<Void, Void, MyAttentionVo>(Person_Attention_Activity.this, isShowDialog) {
			
			@Override
			public MyAttentionVo before(Void... params) throws Exception {
		return RemoteImpl.getInstance().getMyGuanZhu(nike_id,new StringBuilder(String.valueOf(pagenum)).toString(), Constants.PAGE_SIZE_10);
			}
			@Override
			public void after(MyAttentionVo result) {
				isShowDialog = false;
				flag=true;
				mPullToRefreshView.onFooterRefreshComplete();//隐藏下拉刷新控件
				mPullToRefreshView.onHeaderRefreshComplete();//隐藏底部：“正在加载更多...”
				if(result.getCode().equals("0")){//请求成功
					// pagenum is incremented before getMessage, so its totalpage check treats
					// pagenum as the next page. With totalpage "2", loading page 2 gives 2 < 3 and
					// load-more is disabled.
					pagenum++;
				}
				getMessage(result);
			}
			@Override
			public void exception() {
				// The rows and pagenum are left as they were, so the next pull repeats the same
				// page.
				flag=true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}.execute();
	}
	/**
	 * 根据返回结果去显示消息
	 * @param result 请求返回的结果
	 */
	private void getMessage(MyAttentionVo result ){
		if(result.getCode().equals("0")){//请求成功
			if (result.getList() != null ) {
				adapter.setData(result.getList());
				adapter.notifyDataSetChanged();
			}
			if(Integer.parseInt(result.getTotalpage()) < pagenum){
				mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);//显示 已经最底没有更多...
			}else{
				mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);//显示 正在加载更多...
			}
		}else{
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);//显示 已经最底没有更多...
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
		// This request only runs when flag is true. flag is set back to true in after or
		// exception.
		if(flag){
			flag = false;
			getContent();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if(flag){
			flag = false;
			// Besides clearing the rows, both adapter delete positions return to -1, the same
			// value delectAttention sets after a removal.
			pagenum = 1;
			adapter.getData().clear();
			adapter.setOlderWillDELPisition(-1);
			adapter.setWillDELPisition(-1);
			adapter.notifyDataSetChanged();
			getContent();
		}
	}
	/**
	 * 选择的列表删除方法
	 * @param position
	 *            根据id 删除指定Item
	 */
	public void delectAttention(final int position) {
		// No loading dialog for a delete. The row is read once, before the request, and is the one
		// removed when the response arrives.
		final AttentionVo item = adapter.getData().get(position);
		new MyAsyncTask<Void, Void, MyAttentionVo>(Person_Attention_Activity.this, false) {
			
			@Override
			public MyAttentionVo before(Void... params) throws Exception {
				return RemoteImpl
						.getInstance()
						.getCancleAttention(item.getId(), "1", Constants.PAGE_SIZE_10);
			}
			@Override
			public void after(MyAttentionVo result) {
				if(result.getCode().equals("0")){//请求成功
					// The row is removed by object rather than by position, so the row that was
					// tapped is the one taken out. On failure the list stays as it was.
					adapter.getData().remove(item);
			    	adapter.notifyDataSetChanged();
			    	adapter.setOlderWillDELPisition(-1);
			    	adapter.setWillDELPisition(-1);
				}
				// This runs even when the cancel fails, so an already empty list still shows the
				// message view.
				if(adapter.getData().size() == 0){
					mPullToRefreshView.setVisibility(View.GONE);
					message.setVisibility(View.VISIBLE);
				}else{
					mPullToRefreshView.setVisibility(View.VISIBLE);
					message.setVisibility(View.GONE);
				}
			}
			@Override
			public void exception() {
				
			}
		}.execute();
	}
	
}
