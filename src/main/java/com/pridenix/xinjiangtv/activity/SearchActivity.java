/*
 * Runs a keyword search screen whose mode, read from the launching intent, picks the title, the
 * category sent to the remote search and which detail screen a tapped result opens. Text comes
 * from typing or from speech recognition, whose partial results are joined into the search box.
 * The search button or the keyboard action resets to page 1 and calls loadData, which fetches a
 * page in the background and fills the adapter. Pulling down reloads page 1, and pulling up
 * fetches the page in pagenum. The recognizer is created in onCreate and released in onDestroy.
 */
package com.pridenix.xinjiangtv.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.adapter.SearchAdapter;
import com.pridenix.xinjiangtv.beans.ActiveVo;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.SearchListVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.JsonParser;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search screen for finds, programmes or activities, with voice input.
 */
public class SearchActivity extends AbstractActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private EditText et_search;
	String keyWord;
	String type;
	private Button btn_voice, btn_delete, btn_search;
	ListView listView;
	SearchAdapter searchAdapter;
	PullToRefreshView pullToRefreshView;
	/**
	 * Next page number to request; loadData increments it only after a successful response.
	 */
	int pagenum = 1;
	/**
	 * Total page count from the last successful response, compared with pagenum to allow or stop
	 * pull-up loading.
	 */
	int pages = 1;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		templateButtonRight.setVisibility(View.GONE);
		// Mode string; "1" and "2" are matched explicitly, and any other value, including null,
		// falls through to the third branch everywhere.
		type = getIntent().getStringExtra(FlyApplication.FROM_ONE);
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		if ("1".equals(type)) {
			titleView.setText("\u53d1\u73b0\u641c\u7d22");
		} else if ("2".equals(type)) {
			titleView.setText("\u8282\u76ee\u641c\u7d22");
		} else {
			titleView.setText("\u6d3b\u52a8\u641c\u7d22");
		}
		LogUtil.i("\u641c\u7d22\u7c7b\u578btype==" + type);
		init();
		initVoice();
	}

	private void initVoice() {
		// Recognition starts at once with mRecoListener, separately from the dialog opened by the
		// voice button.
		mIat = SpeechRecognizer.createRecognizer(this, null);
		// Dialog-based speech recognition
		iatDialog = new RecognizerDialog(this, mInitListener);
		mIat.setParameter("domain", "iat");
		mIat.setParameter("language", "zh_cn");
		mIat.setParameter("accent", "mandarin ");
		// Silence allowed before speech starts (ms)
		mIat.setParameter("vad_bos", "4000");
		// Silence after speech that ends recognition (ms)
		mIat.setParameter("vad_eos", "1000");
		// Results without punctuation
		mIat.setParameter("asr_ptt", "0");
		mIat.startListening(mRecoListener);
		iatDialog.setListener(recognizerDialogListener);
	}

	private Toast mToast;

	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}

	private SpeechRecognizer mIat;
	private RecognizerDialog iatDialog;
	// Partial recognition results keyed by sentence number
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	/**
	 * The dialog passes each partial result to printResult, so text builds up in the box while the
	 * user speaks.
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		public void onError(SpeechError error) {
		}

	};

	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			// Only a nonzero code counts as a failed start, and that code is shown in a toast.
			if (code != 0) {
				showTip("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u9519\u8bef\u7801\uff1a" + code);
			}
		}
	};

	private RecognizerListener mRecoListener = new RecognizerListener() {
		public void onBeginOfSpeech() {
		}

		public void onEndOfSpeech() {
		}

		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d("Result:", results.getResultString());
			printResult(results);
		}

		public void onError(SpeechError error) {
			error.getPlainDescription(true);
		}

		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

		@Override
		public void onVolumeChanged(int volume) {
		}
	};

	// Joins all partial results and puts them into the search box
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());

		// Stays null if the JSON cannot be parsed, and the text is then stored under a null key.
		String sn = null;
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Results with the same sn replace each other, and a new sn is added at the end in arrival
		// order. For example, sn 1 giving "ab" and then sn 2 giving "cd" puts "abcd" in the box.
		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		et_search.setText(resultBuffer.toString());
		// Moves the cursor to the end so more typing adds to the dictated text.
		et_search.setSelection(et_search.length());
	}

	private void init() {
		btn_voice = (Button) findViewById(R.id.btn_voice);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_voice.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Text in the box shows the delete button in place of the voice button; an empty
				// box shows the voice button again.
				if (TextUtil.stringIsNotNull(s.toString())) {
					btn_delete.setVisibility(View.VISIBLE);
					btn_voice.setVisibility(View.GONE);
				} else {
					btn_delete.setVisibility(View.GONE);
					btn_voice.setVisibility(View.VISIBLE);
				}
				int position = s.length();
				et_search.setSelection(position);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				keyWord = et_search.getText().toString();
				LogUtil.i("\u641c\u7d22");
				if (TextUtil.stringIsNotNull(keyWord)) {
					pagenum = 1;
					loadData(true);
				} else {
					Toast.makeText(SearchActivity.this, "\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9", Toast.LENGTH_SHORT)
							.show();
				}
				// Returning false leaves the action unconsumed, so the system still applies its
				// default handling.
				return false;
			}
		});
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.l1);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		listView = (ListView) findViewById(R.id.listview);
		// Starts empty; loadData adds rows to it later.
		searchAdapter = new SearchAdapter(this, new ArrayList<>());
		listView.setAdapter(searchAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Each detail screen gets only the id of the tapped record, in the extra form that
				// screen reads.
				if ("1".equals(type)) {// find
					intent.setClass(SearchActivity.this, FindDetailActivity.class);
					FindItemVo findItemVo = new FindItemVo();
					findItemVo.setFx_id(searchAdapter.getItem(position).getId());
					intent.putExtra("DETAIL", findItemVo);
				} else if ("2".equals(type)) {// programme
					intent.setClass(SearchActivity.this, TopicDetailsActivity.class);
					intent.putExtra("topicId", searchAdapter.getItem(position).getId());
				} else {
					intent.setClass(SearchActivity.this, ActiveDetailActivity.class);
					ActiveVo activeVo = new ActiveVo();
					activeVo.setId(searchAdapter.getItem(position).getId());
					intent.putExtra(FlyApplication.FROM_ONE, activeVo);
				}
				startActivity(intent);
				SearchActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_voice: {
			// Clears earlier dictation so a new session does not add onto old sentences.
			mIatResults.clear();
			iatDialog.show();
			break;
		}
		case R.id.btn_delete: {
			// The text watcher then shows the voice button again.
			et_search.setText("");
			break;
		}
		case R.id.btn_search: {
			keyWord = et_search.getText().toString();
			LogUtil.i("\u641c\u7d22");
			if (TextUtil.stringIsNotNull(keyWord)) {
				// A new search always starts from page 1, so the results are replaced rather than
				// appended.
				pagenum = 1;
				loadData(true);
			} else {
				Toast.makeText(this, "\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9", Toast.LENGTH_SHORT).show();
			}
			break;
		}

		default:
			break;
		}
	}

	/**
	 * isShowDialog is true only for button or keyboard searches; pull refreshes pass false.
	 */
	private void loadData(boolean isShowDialog) {
		new ItktOtherAsyncTask<Void, Void, SearchListVo>(isShowDialog) {

			@Override
			public SearchListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getSearchListVo(
						SearchActivity.this.type, SearchActivity.this.keyWord,
						pagenum + "");
			}

			@Override
			public void after(SearchListVo result) {
				// A new search empties the list before checking the result, so a failed search
				// leaves no stale rows.
				if (isShowDialog) {
					searchAdapter.clearData();
				}
				if (result != null) {
					if (!"0".equals(result.getCode())) {
						showShortToastMessage(result.getMessage());
					} else {
						// A header refresh also starts at page 1, so the list is replaced instead
						// of extended.
						if (pagenum == 1) {
							searchAdapter.clearData();
						}
						searchAdapter.addList(result.getRecord());
						pagenum++;
						try {
							// If allpage is not numeric, pages becomes 1. For example, allpage "3"
							// disables loading more after page 3, when pagenum reaches 4.
							pages = Integer.parseInt( result.getAllpage());
						} catch (NumberFormatException e) {
							e.printStackTrace();
							pages = 1;
						}
						if (pagenum > pages) {
							pullToRefreshView
									.setEnablePullLoadMoreDataStatus(false);
						} else {
							pullToRefreshView
									.setEnablePullLoadMoreDataStatus(true);
						}
					}
				}
				// Both indicators are reset even when the result is null or an error, so the pull
				// view does not stay in the loading state.
				pullToRefreshView.onHeaderRefreshComplete();
				pullToRefreshView.onFooterRefreshComplete();
			}
			@Override
			public void exception() {
				
			}
		}.execute();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// pagenum already holds the next page after the last success, so no increment is needed
		// here.
		loadData(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to 1 makes loadData clear the list and reload from the start.
		pagenum = 1;
		loadData(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The recognizer is stopped before it is destroyed so no callback reaches the destroyed
		// activity.
		mIat.cancel();
		mIat.destroy();
	}
}
