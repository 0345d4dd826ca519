/*
 * Shows a paged list of comments for one item and lets the user write and send a new comment on
 * it. onCreate reads the target item and a list position from the intent, builds the emoticon
 * table from an asset XML, wires the views and loads the first page. pageNum is shared state:
 * loadData reads it and advances it after each successful page, and header refresh, restart and a
 * successful send reset it to 1. Sending posts the text through RemoteImpl, then notifies either
 * the shared application handler or the caller, clears the input and reloads. A text watcher keeps
 * the 140-character limit and strips a trailing '#', while a picked note is inserted wrapped in
 * '#' marks.
 */
package com.pridenix.xinjiangtv.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.expression.ExpressionUtil;
import com.pridenix.xinjiangtv.activity.expression.Head;
import com.pridenix.xinjiangtv.activity.expression.MyGridViewAdapter;
import com.pridenix.xinjiangtv.adapter.Video_PingLun_Adapter;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.PingLunVo_List;
import com.pridenix.xinjiangtv.beans.PublicCommentVo;
import com.pridenix.xinjiangtv.fragment.FindFragment.MyHandler;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.FlyUtil;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.MyAPP;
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

/**
 * 发评论
 */
public class SendCommentActivity extends AbstractActivity implements OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	private Video_PingLun_Adapter adapter;
	/**
	 * Next page to request; advanced after each successful load and reset to 1 whenever the list
	 * must restart from the top.
	 */
	private int pageNum = 1;
	/**
	 * Note text returned by the note picker; the text watcher skips its checks while the whole
	 * input equals this note wrapped in '#'.
	 */
	private String note;
	private EditText etComment;
	/**
	 * Caller's list position, or -1 when absent; decides after sending whether the handler or a
	 * result intent is used.
	 */
	private int position;
	private TextView tvNum;
	MyAPP myAPP = null;
	MyHandler mHandler = null;
	private ImageView ivAdd;
	/**
	 * Message what code posted to the shared handler after a successful comment.
	 */
	private static final int CHANGED_COMMENT = 0x100;
	private ImageView ivSmail;
	/**
	 * Characters left of the 140 limit; for example 12 typed characters leave 128.
	 */
	private int number = 140;
	private PublicCommentVo publicCommentVo;
	/**
	 * Emoticon name to value, filled once from biaoqing.xml.
	 */
	private Map<String, String> maps;
	private ArrayList<Head> parseXML;
	private Dialog builder;
	private PopupWindow pop;
	private MyGridViewAdapter simpleAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		myAPP = MyAPP.getApplicationInstance();
		mHandler = myAPP.getHandler();
		// Runs before createExpressionDialog because the emoticon grid adapter is built from
		// parseXML.
		xmlChangeMap();
		Intent intent = getIntent();
		position = intent.getIntExtra("POSITION", -1);
		publicCommentVo = (PublicCommentVo) intent.getSerializableExtra("PUBLICCOMMENTVO");
		
		titleView.setText("发评论");
		templateButtonRight.setBackgroundResource(0);
		templateButtonRight.setText("发送");
		initview();
		createExpressionDialog();
		addListener();
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		// setStopComment gets true when the comment targets a message id and false otherwise.
		if (TextUtil.stringIsNotNull(publicCommentVo.getMessage_id())){
			adapter.setStopComment(true);
		} else {
			adapter.setStopComment(false);
		}
		loadData(true);

		templateButtonRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// verify rejects empty text; getComment runs in before() and its result is handled
				// in after().
				if (verify()){
					new ItktOtherAsyncTask<Void, Void, BaseVo>(){

						@Override
						public BaseVo before(Void... params) throws Exception {
							return RemoteImpl.getInstance().getComment(publicCommentVo.getType(),
									publicCommentVo.getType_id(),SharedPreferenceUtil.getUserId(),
									etComment.getText().toString(), publicCommentVo.getMessage_id());
						}
						@Override
						public void after(BaseVo result) {
							if (result == null) {
								showShortToastMessage("连接失败，未能成功提交数据");
							} else {
								// The caller is updated and the list reloaded only when
								// isSingleLogin accepts the result.
								if (isSingleLogin(result)) {
									// With a position, the shared handler gets it as obj;
									// otherwise result code 3 carries POSITION back to the calling
									// activity.
									if (position >= 0){
										Message msg = Message.obtain();
										msg.obj = position;
										msg.what = CHANGED_COMMENT;
										mHandler.sendMessage(msg);
									} else {
										Intent intent = new Intent();
										intent.putExtra("POSITION", position);
										setResult(3, intent);
									}
									etComment.setText(null);
									// Restarting at page 1 makes loadData clear the list before
									// showing the fresh first page.
									pageNum = 1;
									loadData(false);
								}
							}
						}
						@Override
						public void exception() {
							
						}

					}.execute();
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Load-more is turned off on each resume; loadData turns it back on when the server
		// reports more pages.
		mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
	}
	
	// 把xml解析成map字典集合
	private void xmlChangeMap(){
		maps = new HashMap<String, String>();
		try {
			InputStream inputStream = getResources().getAssets().open("biaoqing.xml");
			parseXML = ExpressionUtil.parseXML(inputStream);
		} catch (IOException e1) {
			System.out.println("读取失败");
			e1.printStackTrace();
		}
		// A duplicate name keeps the value of its last entry.
		for(int i = 0;i<parseXML.size();i++){
			maps.put(parseXML.get(i).getName(), parseXML.get(i).getValue());
		}
	}
	
	/**
	 * 创建一个gridview显示所有表情
	 */
	private GridView createGridView() {
		// 创建GridView
		GridView view = new GridView(this);
		simpleAdapter = new MyGridViewAdapter(this, parseXML);
		view.setAdapter(simpleAdapter);
		view.setNumColumns(6);

		view.setBackgroundColor(Color.rgb(214, 211, 214));
		view.setHorizontalSpacing(1);
		view.setVerticalSpacing(1);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		view.setGravity(Gravity.CENTER);
		return view;
	}
	/**
	 * 表情弹窗口
	 */
	private void createExpressionDialog() {
		// The dialog hosts the emoticon grid and is what the smile button shows.
		builder = new Dialog(this);
		GridView gridView = createGridView();
		pop = new PopupWindow(gridView, LayoutParams.WRAP_CONTENT, 200, false);
	    // A background drawable together with outside-touchable lets a touch outside the popup
	    // close it.
	    pop.setBackgroundDrawable(new BitmapDrawable());   
	    pop.setOutsideTouchable(true);   
	    pop.setFocusable(true); 
		builder.setContentView(gridView);
		builder.setTitle("添加表情");
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String str=etComment.getText().toString();
				LogUtil.i("添加表情前内容为=="+str);
				// The emoticon name is appended at the end of the text, not at the cursor.
				str+=simpleAdapter.getItem(arg2).getName();
				LogUtil.i("添加表情后内容为=="+str);
				// Applied only with at least 3 characters left; with 2 left the tap just closes
				// the dialog.
				if(number>=3){
					etComment.setText(str);
					etComment.setSelection(str.length());
				}
				builder.dismiss();
			}
		});

	}
	/**
	 * 获取列表
	 */
	private void loadData(boolean isShowDialog) {
		// isShowDialog is true only for the first load from onCreate.
		new ItktOtherAsyncTask<Void, Void, PingLunVo_List>(isShowDialog) {
			@Override
			public PingLunVo_List before(Void... params) throws Exception {
				// Requests five comments per page, with pageNum sent as a string.
				return RemoteImpl.getInstance().getPingLunVo_List(publicCommentVo.getType(), 
						publicCommentVo.getType_id(), publicCommentVo.getMessage_id(), pageNum + "", "5");
			}

			@Override
			public void after(PingLunVo_List result) {
				// Refresh indicators are closed on every outcome, including a null result.
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				if (result != null) {
					// Only code "0" adds data and advances pageNum; any other code turns off
					// load-more.
					if ("0".equals(result.getCode())) {
						if (result.getPinglun() != null) {
							// 清空之前数据
							if (pageNum == 1) {
								adapter.clearData();
							}
							adapter.setPinglun(result.getPinglun());
							adapter.notifyDataSetChanged();
						}
						// next_page "2" disables pulling for more; any other value enables it.
						if("2".equals(result.getNext_page())){
							mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
						}else{
							mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
						}
						// Advanced even when no comments came back.
						pageNum ++;
					} else {
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
					}
				}
			}

			@Override
			public void exception() {
				
			}
		}.execute();
	}
	
	/**
	 * 验证
	 */
	private boolean verify() {
		boolean result = true;
		String commentMsg = etComment.getText().toString();
		// Only emptiness is checked here; length is kept by the text watcher.
		if (TextUtil.stringIsNull(commentMsg)) {
			Toast.makeText(this, "评论不能为空", Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}
	
	private void initview(){
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		listView = (ListView) findViewById(R.id.listview);
		View headView = LayoutInflater.from(this).inflate(R.layout.comment_head,null);
		listView.addHeaderView(headView);
		// Needs publicCommentVo, so onCreate reads the intent before calling initview.
		adapter = new Video_PingLun_Adapter(this, publicCommentVo.getType(),publicCommentVo.getType_id());
		listView.setAdapter(adapter);
		// The input views live in the list header inflated above.
		etComment = (EditText) headView.findViewById(R.id.comment_et);
		tvNum = (TextView) headView.findViewById(R.id.commemt_num);
		ivAdd = (ImageView) headView.findViewById(R.id.common_add);
		ivSmail = (ImageView) headView.findViewById(R.id.comment_smile);
		ivAdd.setOnClickListener(this);
		ivSmail.setOnClickListener(this);
	}
	
	private void addListener() {
		etComment.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			private int counter;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				LogUtil.i(start + "..........." + before + ".............." + count);
				// Only the last character is checked: a typed '#' or fullwidth '＃' at the end is
				// deleted at once.
				if(!("#" + note + "#").equals(s.toString())){
					temp = s;
					if(s.length() > 0){
						int pos=s.length()-1;
						char c=s.charAt(pos);
						if(c=='#'||c=='＃'){
							((Editable)s).delete(pos,pos+1);
							LogUtil.i("输入了非法字符................");
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!("#" + note + "#").equals(s.toString())) {
					LogUtil.i(etComment.getText());
					// Goes negative when over the limit; 150 characters show -10.
					number = 140 - s.length();
					tvNum.setText(number + "");
					selectionStart = etComment.getSelectionStart();
					selectionEnd = etComment.getSelectionEnd();
					// Over 140, it deletes from one before the selection start to the selection
					// end, so with 141 characters and the cursor at the end the last one goes and
					// 140 remain; the cursor is then put back at the old selection end.
					if (temp.length() > 140) {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionEnd;
						etComment.setText(s);
						etComment.setSelection(tempSelection);
					}
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_add: 
			// Only a logged-in user can open the note picker, with request code 100.
			if(isLogin()){
				Intent intent = new Intent(this, CommonNoteActivity.class);
				FlyUtil.intentFowardResult(this,intent, 100);
			}
			break;
		case R.id.comment_smile:
			builder.show();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 is handled; the request code is not checked.
		if(20 == resultCode){
			note = data.getStringExtra("NOTE");
			SpannableString spannableString = new SpannableString("#" + note + "#");
			etComment.setText(spannableString);
			// Counts the '#'-wrapped note; note "abc" gives 5 characters, leaving 135, before the
			// text is replaced by the coloured HTML version.
			number = 140 - spannableString.length();
			tvNum.setText(number + "");
			etComment.setText(Html.fromHtml("<font size=\"3\" color=\"#DF8160\">#" + note + "##</font>"));
			Editable b = etComment.getText(); 
			// Cursor goes to the end so typing continues after the note.
			etComment.setSelection(b.length());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Uses pageNum as already advanced by the previous successful load.
		loadData(false);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageNum = 1;
		loadData(false);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the activity and the key is still passed on to super.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onRestart() {
		// Returning to this screen reloads from page 1 so the list reflects comments added
		// elsewhere.
		pageNum = 1;
		loadData(false);
		adapter.notifyDataSetChanged();
		super.onRestart();
	}
	
	
}
