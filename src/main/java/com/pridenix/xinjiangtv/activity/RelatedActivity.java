/*
 * Lets the user pick one linked item from a paged remote list of find items, topics or events, and
 * returns its id and list position to the caller with result code 1. The type extra read in
 * onCreate chooses both the adapter and the remote call in loadData. A keyword submitted from the
 * keyboard switches to searchData, which shares the same paging state. pageNum holds the next page
 * to fetch and advances only after a successful response, while a page count or a next-page flag
 * decides whether pull-up loading stays enabled. Pull-down restarts from page 1 and pull-up
 * continues from pageNum, each in whichever mode isSearching selects.
 */
package com.pridenix.xinjiangtv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.adapter.RelatedActiveAdapter;
import com.pridenix.xinjiangtv.adapter.RelatedFindAdapter;
import com.pridenix.xinjiangtv.adapter.RelatedTopicAdapter;
import com.pridenix.xinjiangtv.beans.ActiveListVo;
import com.pridenix.xinjiangtv.beans.ActiveVo;
import com.pridenix.xinjiangtv.beans.FindItemListVo;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.SearchListVo;
import com.pridenix.xinjiangtv.beans.TopicListResponseVo;
import com.pridenix.xinjiangtv.beans.TopicListVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.util.constants.Constants;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

import java.util.ArrayList;

/**
 * 关联内容选择（发现、话题、活动）
 */
public class RelatedActivity extends AbstractActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	PullToRefreshView pullToRefreshView;
	ListView listView;
	

	RelatedFindAdapter relatedFindAdapter;
	RelatedTopicAdapter relatedTopicAdapter;
	RelatedActiveAdapter relatedActiveAdapter;
	String type;
	/**
	 * Next page to request. It starts at 1, is reset to 1 by pull-down or a new search, and is
	 * incremented after each successful page, so once page 2 loads it holds 3.
	 */
	int pageNum = 1;
	/**
	 * Total page count from the last topic, event or search response, or 1 when that value cannot
	 * be parsed; the find list uses a next-page flag instead.
	 */
	int pages = 1;
	/**
	 * Last keyword submitted from the keyboard, sent with every search page request.
	 */
	String keyWord = "";
	private Button btn_delete;
	private Button btn_search;
	private EditText et_search;
	/**
	 * Set only by a keyboard search and never cleared in this class, so after a search both
	 * refresh gestures rerun searchData instead of loadData.
	 */
	boolean isSearching = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_related_activity);
		type = getIntent().getStringExtra(FlyApplication.FROM_ONE);//1.发现，2.话题，3.活动
		titleView.setText("关联内容");
		templateButtonRight.setVisibility(View.GONE);
		init();
		// Only this first load shows the dialog; later refreshes pass false.
		loadData(true);
	}

	private void init() {
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.l1);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);

		btn_delete=(Button) findViewById(R.id.btn_delete);
		btn_search=(Button) findViewById(R.id.btn_2);
		btn_delete.setOnClickListener(this);
		// Searching runs only through the keyboard's search action handled below, not through this
		// button.
		btn_search.setVisibility(View.GONE);
		et_search=(EditText) findViewById(R.id.edit);
		
		listView = (ListView) findViewById(R.id.listview);
		// All three adapters start empty and are created once here, so paging keeps adding to the
		// same lists.
		relatedFindAdapter=new RelatedFindAdapter(this, new ArrayList<FindItemVo>());
		relatedTopicAdapter=new RelatedTopicAdapter(this, new ArrayList<TopicListVo>());
		relatedActiveAdapter=new RelatedActiveAdapter(this, new ArrayList<ActiveVo>());
		if ("1".equals(type)) {// 1.发现
			listView.setAdapter(relatedFindAdapter);
		} else if ("2".equals(type)) {// 2.话题
			listView.setAdapter(relatedTopicAdapter);
		} 
		// After this line the list holds the find adapter. loadData later installs the adapter for
		// type: the event one before its request, and the find or topic one after a successful
		// page.
		listView.setAdapter(relatedFindAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The branch follows whichever adapter the list currently holds, not type. The
				// caller's own intent is reused as the result, so its extras come back with id and
				// position overwritten by the chosen row.
				if( listView.getAdapter() instanceof RelatedFindAdapter ){
					relatedFindAdapter.setCheckedPosition(position);
					FindItemVo vo=relatedFindAdapter.getItem(position);
					Intent intent=getIntent();
					intent.putExtra("id", vo.getFx_id());
					intent.putExtra("position", position);
					intent.putExtra("relatedFindName", vo.getTitle());
					setResult(1, intent);
					finish();
				}else if( listView.getAdapter() instanceof  RelatedTopicAdapter ){
					relatedTopicAdapter.setCheckedPosition(position);
					TopicListVo vo=relatedTopicAdapter.getItem(position);
					Intent intent=getIntent();
					intent.putExtra("id", vo.getId());
					intent.putExtra("position", position);
					intent.putExtra("relatedTopicName", vo.getName());
					setResult(1, intent);
					finish();
				}else if( listView.getAdapter() instanceof  RelatedActiveAdapter ){ 
					relatedActiveAdapter.setCheckedPosition(position);
					ActiveVo vo=relatedActiveAdapter.getItem(position);
					Intent intent=getIntent();
					intent.putExtra("id", vo.getId());
					intent.putExtra("position", position);
					setResult(1, intent);
					finish();
				}
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Every search action is consumed by returning true. An empty keyword only hides
				// the keyboard and starts nothing, while a non-empty one restarts at page 1 in
				// search mode.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					keyWord = et_search.getText().toString();
					if(TextUtil.stringIsNotNull(keyWord)){
						pageNum = 1;
						isSearching = true;
						searchData(true);
					}
					flag = true;
				}
				return flag;
			}
		});
	}

	/**
	 * Fetches page pageNum of the list for type. On code 0, page 1 clears the adapter before
	 * adding and later pages append; any other code shows the server message, and a null result
	 * changes nothing beyond stopping the refresh indicators.
	 */
	private void loadData(boolean isShowDialog) {
		if ("1".equals(type)) {// 1.发现
			new ItktOtherAsyncTask<Void, Void, FindItemListVo>(isShowDialog) {
				@Override
				public FindItemListVo before(Void... params) throws Exception {
					// Fixed page size of 15. A next_page value of "1" in the reply enables pull-up
					// loading.
					return RemoteImpl.getInstance().getFind(SharedPreferenceUtil.getUserId(), String.valueOf(pageNum),
							"15");
				}

				@Override
				public void exception() {
					// On failure only the indicators stop; pageNum stays put, so the next pull-up
					// retries the same page.
					pullToRefreshView.onHeaderRefreshComplete();
					pullToRefreshView.onFooterRefreshComplete();
				}

				@Override
				public void after(FindItemListVo result) {
					// Both refresh indicators stop whatever the result, as in the event list.
					pullToRefreshView.onHeaderRefreshComplete();
					pullToRefreshView.onFooterRefreshComplete();
					if (result != null) {
						if ("0".equals(result.getCode())) {
							if (pageNum == 1) {
								relatedFindAdapter.clearData();
							}
							relatedFindAdapter.addData(result.getFx());
							// Restores the checked row from the position extra the caller passed,
							// or -1 when it is absent.
							relatedFindAdapter.setCheckedPosition(getIntent().getIntExtra("position", -1));
							listView.setAdapter(relatedFindAdapter);
							pageNum++;
							if ("1".equals(result.getNext_page())) {
								pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
							} else {
								pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
							}
						} else {
							showShortToastMessage(result.getMessage());
						}
					}
				}

			}.execute();
		} else if ("2".equals(type)) {// 2.话题
			new ItktOtherAsyncTask<Void, Void, TopicListResponseVo>(isShowDialog) {
				@Override
				public TopicListResponseVo before(Void... params) throws Exception {

					return RemoteImpl.getInstance().getTopicList("3", pageNum + "", Constants.PAGE_SIZE);
				}

				@Override
				public void exception() {
					pullToRefreshView.onHeaderRefreshComplete();
					pullToRefreshView.onFooterRefreshComplete();
				}

				@Override
				public void after(TopicListResponseVo result) {
					pullToRefreshView.onHeaderRefreshComplete();
					pullToRefreshView.onFooterRefreshComplete();
					if (result != null) {
						if ("0".equals(result.getCode())) {
							if (pageNum == 1) {
								relatedTopicAdapter.clearData();
							}
							relatedTopicAdapter.addData(result.getLists());
							relatedTopicAdapter.setCheckedPosition(getIntent().getIntExtra("position", -1));
							listView.setAdapter(relatedTopicAdapter);
							pageNum++;
							
							try {
								// Example: with pages "3", loading page 3 leaves pageNum at 4, and
								// since 4 > 3 pull-up is switched off. A missing or non-numeric
								// value counts as one page.
								pages = Integer.parseInt(result.getPages());
							} catch (NumberFormatException e) {
								e.printStackTrace();
								pages = 1;
							}
							
							if( pageNum > pages ){
								pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
							}else{
								pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
							}
						} else {
							showShortToastMessage(result.getMessage());
						}
					}

				}
			}.execute();
		} else {// 3.活动
			// Set before the request, so the event adapter is in place even while the page is
			// loading.
			listView.setAdapter(relatedActiveAdapter);
			new ItktOtherAsyncTask<Void, Void, ActiveListVo>(isShowDialog) {
				@Override
				public ActiveListVo before(Void... params) throws Exception {
					// Type "3" asks for list "2"; any other type that reaches this branch asks for
					// list "1".
					return "3".equals(type)?RemoteImpl.getInstance().getActiveListVo("2", String.valueOf(pageNum)):RemoteImpl.getInstance().getActiveListVo("1", String.valueOf(pageNum));
				}

				@Override
				public void exception() {
					pullToRefreshView.onHeaderRefreshComplete();
					pullToRefreshView.onFooterRefreshComplete();
				}

				@Override
				public void after(ActiveListVo result) {
					pullToRefreshView.onFooterRefreshComplete();
					pullToRefreshView.onHeaderRefreshComplete();
					if (result != null) {
						if ("0".equals(result.getCode())) {
							// A null json leaves both the list and pageNum unchanged. The two
							// branches below run the same steps for type "3" and for any other
							// type.
							if (result.getJson() != null) {
								if ("3".equals(type)){
									if (pageNum == 1) {
										relatedActiveAdapter.clearData();
									}
									relatedActiveAdapter.addData(result.getJson());
									
									pageNum++;
									
									try {
										pages = Integer.parseInt(result.getPages());
									} catch (NumberFormatException e) {
										e.printStackTrace();
										pages = 1;
									}
									
									if( pageNum > pages ){
										pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
									}else{
										pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
									}
								} else {
									if (pageNum == 1) {
										relatedActiveAdapter.clearData();
									}
									relatedActiveAdapter.addData(result.getJson());
									
									pageNum++;
									
									try {
										pages = Integer.parseInt(result.getPages());
									} catch (NumberFormatException e) {
										e.printStackTrace();
										pages = 1;
									}
									
									if( pageNum > pages ){
										pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
									}else{
										pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
									}
								}
							}
						} else {
							showShortToastMessage(result.getMessage());
						}
					}
				}
			}.execute();
		}
	}

	/**
	 * Fetches page pageNum of keyword results for type. isShowDialog is true only for the first
	 * search from the keyboard. In that case the find adapter (type "1") or the topic adapter (any
	 * other type) is cleared before the result is checked, so a failed new search leaves an empty
	 * list.
	 */
	private void searchData(final boolean isShowDialog) {
		new ItktOtherAsyncTask<Void, Void, SearchListVo>(isShowDialog) {
			@Override
			public SearchListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getSearchListVo(type, keyWord, String.valueOf(pageNum));
			}

			@Override
			public void exception() {
				pullToRefreshView.onHeaderRefreshComplete();
				pullToRefreshView.onFooterRefreshComplete();
			}

			@Override
			public void after(SearchListVo result) {
				pullToRefreshView.onHeaderRefreshComplete();
				pullToRefreshView.onFooterRefreshComplete();
				if(isShowDialog){
					if ("1".equals(type)) {
						relatedFindAdapter.clearData();
					} else {
						relatedTopicAdapter.clearData();
					}
				}
				if (result != null) {
					if ("0".equals(result.getCode())) {
						if ("1".equals(type)) {
							listView.setAdapter(relatedFindAdapter);
							if(pageNum == 1){
								relatedFindAdapter.clearData();
							}
							LogUtil.i("result.getRecord()=="+result.getRecord());
							// Results for types "1" and "2" both come from getRecord and are
							// loaded through setDataFromSearch. For any other type no adapter
							// changes, yet pageNum and the pull-up state below still advance.
							relatedFindAdapter.setDataFromSearch(result.getRecord());
							LogUtil.i("关联发现搜索");
						} else if ("2".equals(type)) {
							listView.setAdapter(relatedTopicAdapter);
							if(pageNum == 1){
								relatedTopicAdapter.clearData();
							}
							LogUtil.i("result.getRecord()=="+result.getRecord());
							relatedTopicAdapter.setDataFromSearch(result.getRecord());
							LogUtil.i("关联话题搜索");
						}
						pageNum++;
						
						try {
							// Search replies report their page count as allpage, which is parsed
							// the same way as in loadData.
							pages = Integer.parseInt(result.getAllpage());
						} catch (NumberFormatException e) {
							e.printStackTrace();
							pages = 1;
						}
						
						if( pageNum > pages ){
							pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
						}else{
							pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
						}
					} 
					else {
						showShortToastMessage(result.getMessage());
					}
				}
			}
		}.execute();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// pageNum already points past the last loaded page, so this fetches the next one in the
		// current mode.
		if(isSearching){
			searchData(false);
		}else{
			loadData(false); 
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Restarting at page 1 makes the load clear the adapter before adding the new page.
		pageNum = 1;
		if(isSearching){
			searchData(false);
		}else{
			loadData(false); 
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_delete:
			// Only the text is cleared; search mode, keyWord and the shown list stay as they are.
			et_search.setText("");
			break;

		default:
			break;
		}
	}
}
