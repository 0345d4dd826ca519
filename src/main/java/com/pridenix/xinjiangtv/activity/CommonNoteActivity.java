/*
 * Shows the user's notes in a pull-to-refresh list, five per page. The user can post a new note of
 * up to 140 characters, insert emoticons from a grid dialog, and clear all notes after confirming.
 * onCreate wires the views, loads emoticon data from an asset XML file, starts the first page load
 * and attaches an adapter over the shared notes list. pageNum is shared between the refresh
 * callbacks and loadData: a header refresh resets it to 1 so the next result replaces the list,
 * and each successful load advances it. Sending and clearing run as async tasks whose after
 * callbacks update the same list.
 */
package com.pridenix.xinjiangtv.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.expression.ExpressionUtil;
import com.pridenix.xinjiangtv.activity.expression.Head;
import com.pridenix.xinjiangtv.activity.expression.MyGridViewAdapter;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.adapter.MyBaseAdapter;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.CommonNote;
import com.pridenix.xinjiangtv.beans.Note;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView.OnFooterRefreshListener;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView.OnHeaderRefreshListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommonNoteActivity extends AbstractActivity implements
		OnHeaderRefreshListener, OnFooterRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Next page to request; when it is 1, a successful result replaces the list instead of
	 * appending to it.
	 */
	int pageNum = 1;
	private ImageView comment_smile;
	private EditText text;
	private ListView listView;
	private ArrayList<Note> notes;
	private MyBaseAdapter baseAdapter;
	private Button send;
	private Dialog builder;
	private PopupWindow pop;
	private Map<String, String> maps;
	private ArrayList<Head> parseXML;
	private MyGridViewAdapter simpleAdapter;
	/**
	 * Characters left out of 140, recomputed on every edit by the text watcher; the emoticon click
	 * reads it to decide whether to insert.
	 */
	private int number = 140;
	private TextView num;
    private DialogOfTagSetting mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this precedes
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commentnote);
		initView();
		// Must run before createExpressionDialog, because createGridView builds its adapter from
		// parseXML.
		xmlChangeMap();
		titleView.setText("我的节目记录");
		templateButtonRight.setBackgroundResource(0);
		templateButtonRight.setText("清空");
		templateButtonRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isLogin()) {
                    // The confirmation dialog is built on the first click and reused afterwards,
                    // so its listener is attached only once.
                    if (mDialog == null) {
                        mDialog = new DialogOfTagSetting(CommonNoteActivity.this).setTitle("确定清空便签？").setDeleteData(true)
                                .setListener(new DialogOfTagSetting.TagSettingListener() {

                                    @Override
                                    public void doPositive(String tag) {
                                        clearData();
                                    }

                                    @Override
                                    public void doNegative() {
                                        mDialog.dismiss();
                                    }
                                });
                    }
                    mDialog.show();
                }
			}
			private void clearData() {
				new ItktOtherAsyncTask<Void, Void, BaseVo>() {

					@Override
					public BaseVo before(Void... params) throws Exception {
						return RemoteImpl.getInstance().getDeleteCommentNote("");
					}

					@Override
					public void after(BaseVo result) {
						// Code "0" means success; any other code shows the server message and
						// leaves the list untouched.
						if (!"0".equals(result.getCode())) {
							showShortToastMessage(result.getMessage());
						}else{
							// Clears the list in place, and the adapter wraps this same instance,
							// so the view empties without a reload.
							notes.clear();
							baseAdapter.notifyDataSetChanged();
							Toast.makeText(CommonNoteActivity.this, "清空成功",Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void exception() {
					}
				}.execute();
			}
		});
		addListener();
		notes = new ArrayList<Note>();
		loadData();
		// The adapter holds the notes instance, so loadData and clearData change what is shown by
		// mutating notes and notifying the adapter.
		baseAdapter = new MyBaseAdapter(this, notes, true);
		listView.setAdapter(baseAdapter);
		
		createExpressionDialog();
		comment_smile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.show();
		    }
		});
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// verify blocks empty input with a toast, so no request is sent for a blank note.
				if (verify()) {
					new ItktAsyncTask<Void, Void, BaseVo>() {

						@Override
						public BaseVo before(Void... params) throws Exception {
							return RemoteImpl.getInstance().getSendCommentNote(
									SharedPreferenceUtil.getUserId(),
									text.getText().toString());
						}

						@Override
						public void after(BaseVo result) {
							if (!"0".equals(result.getCode())) {
								showShortToastMessage(result.getMessage());
							}
							// The input is cleared and the list is reloaded from page 1 whether or
							// not the server reported success.
							text.setText("");
                            onHeaderRefresh(mPullToRefreshView);
						}

						@Override
						public void exception() {
						}
					}.execute();
				}
			}
		});
	
	}
	
	private void xmlChangeMap() {
		maps = new HashMap<String,String>();
		try {
			InputStream inputStream = getResources().getAssets().open("biaoqing.xml");
			parseXML = ExpressionUtil.parseXML(inputStream);
		} catch (IOException e1) {
			System.out.println("读取失败");
			e1.printStackTrace();
		}
		// One map entry per parsed Head; if a name repeats, the later value overwrites the earlier
		// one.
		for (int i =0; i< parseXML.size(); i++) {
			maps.put(parseXML.get(i).getName(),parseXML.get(i).getValue());
		}
	}

	private void createExpressionDialog(){

          builder = new Dialog(this);
         GridView gv = createGridView();

          pop = new PopupWindow(gv, LayoutParams.WRAP_CONTENT,200,false);
          pop.setBackgroundDrawable(new BitmapDrawable());
          pop.setOutsideTouchable(true);
         pop.setFocusable(true);
          pop.setAnimationStyle(R.style.AnimationPreview);  
          
          // The grid becomes the dialog's content; the comment_smile click shows this dialog.
          builder.setContentView(gv);
          builder.setTitle("添加表情");
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The chosen item's name is always appended to the end of the text, wherever the
				// cursor is; for example, "hi" plus the item's name becomes "hi" followed by that
				// name.
				String str = text.getText().toString()+ simpleAdapter.getItem(position).getName();
				// Inserts only while at least 3 characters remain; otherwise the text is
				// unchanged, but the dialog still closes below.
				if (number >=3) {
					text.setText(str);
					
					//设置光标在指定的位置
					CharSequence info = text.getText();
                    if(info instanceof Spannable){  
                         Spannable spanText = (Spannable)info;  
                         // Moves the cursor to the end of the new text (str.length()), because
                         // setText would otherwise leave it elsewhere.
                         Selection.setSelection(spanText, str.length());  
                    } 
				} 
				builder.dismiss();
			}
		});
     
	}
	private GridView createGridView(){ 
		GridView view = new GridView(this);   
		view.setBackgroundColor(this.getResources().getColor(android.R.color.white));
		for (int i = 0; i < parseXML.size(); i++) {
			
		
		}
		simpleAdapter = new MyGridViewAdapter(this, parseXML);
		view.setAdapter(simpleAdapter);
		view.setNumColumns(6);
		view.setBackgroundColor(Color.rgb(214, 211, 214));  
		view.setHorizontalSpacing(1);
		view.setVerticalSpacing(1);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		view.setGravity(Gravity.CENTER);
		   return view; 
		}
	
	private boolean verify() {
		String string = text.getText().toString();
		if (TextUtil.stringIsNull(string)) {
			Toast.makeText(this, "请填写节目记录", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void addListener() {
		text.addTextChangedListener(new TextWatcher() {

			private int selectionStart;
			private int selectionEnd;
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the latest text so afterTextChanged can check its length against the
				// limit.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
              // remaining characters out of 140; input past the limit is cut off
              number = 140 - s.length(); 
              num.setText(number + ""); 
              // These positions are read after the edit. When typing at the end, the cursor sits
              // just past the newly typed character.
              selectionStart = text.getSelectionStart(); 
              selectionEnd = text.getSelectionEnd(); 
              if (temp.length() > 140) {       
               // Removes the character just before the cursor. Example: typing the 141st character
               // at the end leaves the cursor at 141, so delete(140, 141) removes it and the
               // length returns to 140.
               s.delete(selectionStart - 1, selectionEnd); 
               int tempSelection = selectionEnd; 
               // setText fires this watcher again; at 140 characters the length check fails, so
               // the nested call only updates the counter.
               text.setText(s); 
               text.setSelection(tempSelection);

              }
			}
		});
	}

	private void initView() {
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.commonnote_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		comment_smile = (ImageView) findViewById(R.id.comment_smile);
		text = (EditText) findViewById(R.id.commentnote_et);
		num = (TextView) findViewById(R.id.commemt_num);
		listView = (ListView) findViewById(R.id.commonnote_listview);
		send = (Button) findViewById(R.id.btn_send);
	}

	private void loadData() {
		// Requests page pageNum with a page size of "5" for the stored user id.
		new MyAsyncTask<Void, Void, CommonNote>(this) {

			@Override
			public CommonNote before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getCommentNote(
						SharedPreferenceUtil.getUserId(),
						String.valueOf(pageNum), "5");
			}

			@Override
			public void after(CommonNote result) {
				// Both refresh indicators are stopped on every result, including a null one, so
				// the pull gesture never stays stuck.
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				if (null != result) {
					if (!"0".equals(result.getCode())) {
						showShortToastMessage(result.getMessage());
					} else {
						// The old items are dropped only for a page-1 result that carries a note
						// list. A page-1 response without a list keeps the old items.
						if (null != result.getNote() && pageNum == 1) {
							baseAdapter.clearData();
						}
						ArrayList<Note> note = result.getNote();
						if (null != note) {
							notes.addAll(note);
						}
						baseAdapter.notifyDataSetChanged();
						// A next_page value of "2" turns off pull-up loading; any other value
						// turns it back on.
						if ("2".equals(result.getNext_page())) {
							LogUtil.i("赞收藏等不能再上拉加载了");
							mPullToRefreshView
									.setEnablePullLoadMoreDataStatus(false);
						} else {
							mPullToRefreshView
									.setEnablePullLoadMoreDataStatus(true);
						}
						// The page advances only after a successful response, so a failed page is
						// requested again on the next pull.
						pageNum++;
					}
				}
			}

			@Override
			public void exception() {
			}

		}.execute();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// With more loading disabled, the footer indicator is simply closed, and no request is
		// made.
		if (view.isEnablePullLoadMoreDataStatus()) {
			loadData();
		} else {
			view.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting pageNum before loading makes after() clear the adapter before appending, so a
		// refresh replaces the list rather than duplicating it.
		pageNum = 1;
		loadData();
	}
	

}
