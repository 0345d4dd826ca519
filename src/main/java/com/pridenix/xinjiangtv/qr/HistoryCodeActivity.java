/*
 * Lists saved QR scan results and lets the user open or clear them. On each resume a fresh adapter
 * is attached to the list. The stored "historyListStr" preference is then parsed with fastjson
 * into a HistoryListVo, and up to 50 entries are shown. If there is no data, the no_data hint is
 * shown and the delete icon is hidden. The delete icon opens a confirmation dialog that removes
 * the stored string and empties the list. Tapping a row opens QrStrResultActivity with that
 * entry's content in the "captureResult" extra.
 */
package com.pridenix.xinjiangtv.qr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *类描述：历史记录解析二维码
 */
public class HistoryCodeActivity extends AbstractActivity {

	/**历史记录解析列表adapter*/
	private HistoryListAdapter adapter;
	/**历史记录列表*/
	private ListView history;
	/**历史记录保存的集合*/
	private HistoryListVo historyMessage;
	/**标签设置的dialog*/
	private DialogOfTagSetting myDialog;
	/**没有历史记录*/
	private TextView noData;
	/**
	 * <p>标题：HistoryCodeActivity</>
	 * <p>内容：历史记录界面的初始化</p>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, so it precedes super.onCreate
		// and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_history_code);
		titleView.setText(R.string.qr_history_title);
		// The right slot shows the delete icon instead of the template button; every path that
		// finds an empty history hides that icon again.
		templateButtonRight.setVisibility(View.GONE);
		qrRightImg.setVisibility(View.VISIBLE);
		qrRightImg.setImageResource(R.drawable.qr_history_del);
	}
	
	/**
	 * <p>标题：onResume</>
	 * <p>内容：重写onResume()方法，再次进入activity时，数据需要重新刷新</p>
	 * </p>
	 */
	@Override
	public void onResume() {
		// A new adapter is built on every resume because setHistoryList appends, so reusing the
		// old one would add the stored entries a second time. It must exist before init, which
		// attaches it to the ListView, and getHistoryData relies on noData being bound by init.
		adapter = new HistoryListAdapter(this);
		this.init();
		getHistoryData();
		this.setOnClickListener();
		super.onResume();
	}
	
	/**
	 * <p>标题：setOnClickListener</>
	 * <p>内容：各种点击事件</p>
	 * </p>
	 */
	@SuppressWarnings("deprecation")
	private void setOnClickListener () {
		qrRightImg.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Hiding the dialog's text field turns it into a plain clean/cancel confirmation;
				// the message passed to doPositive is not used.
				myDialog = new DialogOfTagSetting(HistoryCodeActivity.this);
				myDialog.etMessage.setVisibility(View.GONE);
				myDialog.setPositiveBtn(getResources().getString(R.string.qr_history_btn_clean))
				  	 .setNegativeBtn(getResources().getString(R.string.btn_cancle))
				  	 .setTitle(getResources().getString(R.string.qr_history_dialog_message))
				  	 .setListener(new DialogOfTagSetting.TagSettingListener() {
				   		@Override
				   		public void doPositive(String message) {
				   			// Clears storage and the shown rows, then switches straight to the
				   			// empty state.
				   			deleteHistory();
				   			qrRightImg.setVisibility(View.GONE);
				   			noData.setVisibility(View.VISIBLE);
				   			myDialog.dismiss();
				   		}
				   		@Override
				   		public void doNegative() {
				   			myDialog.dismiss();
				   		}

					});
				 myDialog.show();
			}
		});
		history.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.i("=======history List View ======"+position);
				Intent intent = new Intent(HistoryCodeActivity.this,QrStrResultActivity.class);
				// Reads from whichever adapter is current when the tap happens, so after a clear
				// or a resume it follows the newly attached list; position indexes directly into
				// that list.
				intent.putExtra("captureResult", adapter.getHistoryList().get(position).getContent());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * <p>标题：init</>
	 * <p>内容：初始化</p>
	 * </p>
	 */
	private void init () {
		this.noData = (TextView) findViewById(R.id.no_data);
		this.history = (ListView) findViewById(R.id.history_list);
		this.history.setAdapter(adapter);
	}
	/**
	 * <p>标题：deleteHistory</>
	 * <p>内容：清空历史记录的数据</p>
	 * </p>
	 */
	private void deleteHistory () {
		// Removing the key makes later loads see no data; a fresh adapter and an empty
		// HistoryListVo then replace the shown rows, and setListView takes its empty branch.
		SharedPreferenceUtil.removeString(getApplicationContext(), "historyListStr");
		adapter = new HistoryListAdapter(this);
		this.init();
		historyMessage = new HistoryListVo();
		setListView(historyMessage);
	}
	
	/**
	 * <p>标题：setListView</>
	 * <p>内容：填充ListView的数据</p>
	 * </p>
	 * @param historyMessage
	 */
	private void setListView (HistoryListVo historyMessage) {
		List<HistoryMessageVo> historyList = historyMessage.getJson();
		LogUtil.i("=======historyResultList======="+historyList.toString());
		if (historyList == null || historyList.isEmpty()) {
			qrRightImg.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			//没有历史记录时显示的提示
		}else {
			// Only the first 50 entries are shown: with 73 stored entries, positions 0 to 49 are
			// displayed and the stored string is left unchanged.
			if (historyList.size() > 50) {
				List<HistoryMessageVo> historyListLimit = new ArrayList<HistoryMessageVo>();
				for (int i=0; i < 50; i++) {
					historyListLimit.add(historyList.get(i));
				}
				adapter.setHistoryList(historyListLimit);
			}else {
				adapter.setHistoryList(historyList);
			}
		}
	}
	
	/**
	 * <p>标题：getHistoryData</>
	 * <p>内容：加载展示历史记录的数据</p>
	 * </p>
	 */
	private void getHistoryData () {
	    try {
	    	// A missing or empty stored string means no history; a parse failure is caught and
	    	// printed, leaving the views as they were.
	    	String data = SharedPreferenceUtil.getString(getApplicationContext(), "historyListStr");
	    	if (data != null  && data.length() > 0) {
	    		historyMessage = JSON.parseObject(data, HistoryListVo.class);
	    		setListView(historyMessage);
	    	}else {
	    		qrRightImg.setVisibility(View.GONE);
	    		noData.setVisibility(View.VISIBLE);
	    		//没有历史记录时显示的提示
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
