/*
 * Lists activities for the logged-in user or for the user named by the "nike_id" extra, ten per
 * page from RemoteImpl.getMyActive, in a pull-to-refresh list. onCreate chooses the list type and
 * ownership, then wires the list, the title click and the first load. getContent is the only
 * loader. Pull-down, pull-up and the type popup each reset or advance pagenum and close flag
 * before calling it. Its callbacks reopen flag and stop both refresh indicators. On one's own list
 * with the stored "type" preference "1", tapping the title opens a popup whose buttons switch the
 * type and restart at page one.
 */
package com.pridenix.xinjiangtv.activity.person;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.adapter.Person_Active_Listview_Adapter;
import com.pridenix.xinjiangtv.beans.PersonHuoDongListVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView.OnFooterRefreshListener;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView.OnHeaderRefreshListener;

/**
 *
 * 类描述：活动
 *
 */
@SuppressLint({ "NewApi", "NewApi" })
public class Person_Active_Activity1 extends AbstractActivity implements
		OnClickListener, OnHeaderRefreshListener,OnFooterRefreshListener {

	private Button allhuodong,wocanyu,wofaqi,cancle;//全部,我参与的,投票
	private PopupWindow popActive;//选择相应的活动的弹出
	private PullToRefreshView mPullToRefreshView;//刷新
	private ListView video_listview;//活动列表
	private Person_Active_Listview_Adapter adapter;//列表的适配器
	private boolean isShowSelectPart = false;//选择弹出框是否显示
	private TextView message;//提示信息
	private String type = "1";//1全部,2参与的,3投票 类型
	// Next page to request, counted from 1. It rises only after a successful response, so a failed
	// load asks for the same page again.
	private int pagenum = 1;
	private boolean flag = true;// 是否可以加载数据
	private boolean isShowDialog = true;//是否显示加载框
	// True when nike_id is missing or equals the logged-in user id. It picks the adapter mode and
	// decides whether the title popup can open.
	private boolean isSelf = true;
	private String nike_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去掉标题栏  
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The stored "type" preference sets the starting list. "1" starts on all activities with a
		// down arrow on the title, and any other value starts on joined activities with no arrow.
		if(SharedPreferenceUtil.getString(Person_Active_Activity1.this, "type").equals("1")){
		sanjiaoImage.setVisibility(View.GONE);//下拉框
		titleView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.image_sanjiao_down, 0);//默认全部显示
		type="1";
	}else{
		sanjiaoImage.setVisibility(View.GONE);//下拉框
		titleView.setCompoundDrawablesWithIntrinsicBounds(0,0,0, 0);//默认参与的活动
		type="2";
	}
		templateButtonRight.setVisibility(View.INVISIBLE);
		setContentView(R.layout.refresh_listview);
		nike_id = getIntent().getStringExtra("nike_id");
		// Viewing another user always ends on type "1" with no arrow, which overrides the
		// preference branch above.
		if(SharedPreferenceUtil.getUserId().equals(getIntent().getStringExtra("nike_id"))||nike_id==null){
			isSelf = true;
			titleView.setText("我的活动  ");
		}else{
			sanjiaoImage.setVisibility(View.GONE);//下拉框
			titleView.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
			type="1";
			isSelf = false;
			titleView.setText("活动");
		}
		// The adapter is built before init, because init attaches it to the list view.
		adapter = new Person_Active_Listview_Adapter(this,isSelf);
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
		video_listview.setAdapter(adapter);
	}

	private void showListener() {
		titleView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A second tap while the popup is shown dismisses it. The dismiss listener then
				// clears isShowSelectPart and restores the down arrow.
				if(isSelf&&SharedPreferenceUtil.getString(Person_Active_Activity1.this, "type").equals("1")){
				if (isShowSelectPart) {
					popActive.dismiss();
					return;
				}
				isShowSelectPart = true;
				titleView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.image_sanjiao_up, 0);
				showPersonActivePop();
				}
			}
		});
	}
	private void getContent(){
		// isShowDialog stays true only until the first response, so only the opening load shows
		// the loading dialog.
		new MyAsyncTask<Void, Void, PersonHuoDongListVo>(Person_Active_Activity1.this, isShowDialog) {
			
			@Override
			public PersonHuoDongListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getMyActive(nike_id, type, new StringBuilder(String.valueOf(pagenum)).toString(), "10");
			}
			@Override
			public void after(PersonHuoDongListVo result) {
				isShowDialog = false;
				flag=true;
				mPullToRefreshView.onFooterRefreshComplete();//隐藏下拉刷新控件
				mPullToRefreshView.onHeaderRefreshComplete();//隐藏底部：“正在加载更多...”
				if(result.getCode().equals("0")){//请求成功
					pagenum++;
					if (result.getList() != null ) {
						adapter.setData(result.getList());
						adapter.notifyDataSetChanged();
					}
					// pagenum has already advanced, so it is compared as the next page. With
					// totalpage "3", loading page 3 makes pagenum 4, and 3 < 4 turns load-more
					// off. After page 2, pagenum is 3 and load-more stays on.
					if(Integer.parseInt(result.getTotalpage()) < pagenum){
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);//显示 已经最底没有更多...
					}else{
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);//显示 正在加载更多...
					}
				}else{
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);//显示 已经最底没有更多...
				}
				// This check runs whether or not the request succeeded, so an error on an empty
				// list still shows the message view.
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
				// pagenum and the rows are left as they were, so the next pull retries the same
				// page.
				flag=true;
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				
			}
		}.execute();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// flag blocks a second request while one is running. It is cleared here and set back in
		// after or exception.
		if(flag){
			flag = false;
			getContent();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if(flag){
			flag = false;
			// The old rows are cleared before page 1 is fetched, so the reloaded rows do not sit
			// below stale ones.
			pagenum = 1;
			adapter.getData().clear();
			adapter.notifyDataSetChanged();
			getContent();
		}
	}
	
	/**
	 * 选择活动类型的pop
	 */
	private void showPersonActivePop() {
		LogUtil.i("活动弹出的popupWindow");
		// The popup is inflated only once. Later calls reuse the same window and buttons, and all
		// four buttons report to this activity's onClick.
		if (popActive == null) {
			View contentView = LayoutInflater.from(Person_Active_Activity1.this)
					.inflate(R.layout.person_pop_active, null);
			allhuodong = (Button) contentView.findViewById(R.id.rbAll);//全部
			wocanyu = (Button) contentView.findViewById(R.id.rbActive);//我参与的
			wofaqi = (Button) contentView.findViewById(R.id.rbVote);//我发起的
			cancle = (Button) contentView.findViewById(R.id.cancle);//取消
			allhuodong.setOnClickListener(this);
			wocanyu.setOnClickListener(this);
			wofaqi.setOnClickListener(this);
			cancle.setOnClickListener(this);
			// 注意：
			// 要为popWindow设置一个背景才有效,否则按屏幕(任意地方)是不会消失的
			popActive = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			popActive.setBackgroundDrawable(new BitmapDrawable());
			popActive.setOutsideTouchable(true);
			popActive.setFocusable(true);
			// This fully transparent color replaces the BitmapDrawable set above, and it still
			// counts as a background.
			ColorDrawable dw = new ColorDrawable(0x0);
			popActive.setBackgroundDrawable(dw);
			popActive.setAnimationStyle(R.style.animationDropdown);
			popActive.update();
		}
		popActive.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				isShowSelectPart = false;
				titleView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.image_sanjiao_down, 0);
			}
		});
		// showAtLocation measures gravity against the whole window, so the popup sits at the
		// bottom, centred horizontally.
		popActive.showAtLocation(titleRelativeLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onClick(View v) {
		//全部
		if(v.getId()==R.id.rbAll){
			// Picking the current type only closes the popup. A new type resets to page 1, clears
			// the rows and reloads. flag is set false without being checked first, so pulls made
			// now are ignored until this load returns.
			if(!type.equals("1")){
				type="1";
				pagenum=1;
				flag=false;
				adapter.getData().clear();
				adapter.notifyDataSetChanged();
				getContent();
			}
			popActive.dismiss();
		}
		//我参加的
		if(v.getId()==R.id.rbActive){
			if(!type.equals("2")){
				type="2";
				pagenum=1;
				flag=false;
				adapter.getData().clear();
				adapter.notifyDataSetChanged();
				getContent();
			}
			popActive.dismiss();
		}
		//我发起的
		if(v.getId()==R.id.rbVote){
			if(!type.equals("3")){
				type="3";
				pagenum=1;
				flag=false;
				adapter.getData().clear();
				adapter.notifyDataSetChanged();
				getContent();
			}
			popActive.dismiss();
		}
		if(v.getId()==R.id.cancle){
			popActive.dismiss();
		}
		
	}
	
	
}
