/*
 * Runs a shake-to-draw prize game screen that turns strong accelerometer readings into prize
 * draws. Startup plays entry music, sizes and wires the views, registers the accelerometer, and
 * loads the game data (draw id, remaining shakes, help text, prize list) together with the list of
 * all winners. A shake that passes the gates plays a sound, may vibrate, and animates the phone
 * image. It then opens the exchange dialog when remain is zero, or else starts a prize request
 * whose result opens the prize dialog. The flags isCanWave and isActivityOnResume are shared by
 * the sensor callback, the dialogs and every task callback, and together decide whether a shake is
 * accepted. Both list views auto-scroll in a loop, and finger touches pause the loop.
 */
package com.pridenix.lexiaoyao;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.lexiaoyao.adapter.LeXiaoYaoPrizeListAdapter;
import com.pridenix.lexiaoyao.beans.LeXiaoYaoJiangPinVo;
import com.pridenix.lexiaoyao.beans.LeXiaoYaoNumUseScoreVo;
import com.pridenix.lexiaoyao.beans.LeXiaoYaoVo;
import com.pridenix.lexiaoyao.config.Constants;
import com.pridenix.lexiaoyao.config.SharedPreferenceUtil;
import com.pridenix.lexiaoyao.dao.imp.RemoteImpl;
import com.pridenix.lexiaoyao.dialog.LeXiaoYaoGetNumDialog;
import com.pridenix.lexiaoyao.dialog.LeXiaoYaoGetNumDialog.CallBackListener;
import com.pridenix.lexiaoyao.dialog.LeXiaoYaoHelpDialog;
import com.pridenix.lexiaoyao.dialog.LeXiaoYaoPrizeDialog;
import com.pridenix.lexiaoyao.task.MyAsyncTask;
import com.pridenix.lexiaoyao.util.PxAndDip;
import com.pridenix.lexiaoyao.util.TextUtil;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.util.LogUtil;

public class LeXiaoYaoActivity extends AbstractActivity implements OnClickListener, SensorEventListener {
	private PopupWindow noLoginPop;
	private ScrollView scrollView;
	private ListView prizeList;
	private TextView imgHaveWaveNum;
	private SensorManager sensorManager;
	private ImageView yaoCenterImg;
	private Animation shake;
	private ImageView yapCenterPhoneImg, yapCenterPhonesImg;
	private Vibrator vibrator;
	/**
	 * Draw id from the first successful loadMessage; loadJiangPin sends it with every prize
	 * request.
	 */
	private String id = "";
	private String helpText = "";
	private String buyjf = "0";
	/**
	 * Cleared as soon as a shake is accepted, so repeated sensor events cannot start a second draw
	 * before a task callback or dialog button sets it back to true.
	 */
	private boolean isCanWave = true;
	/**
	 * Gates shakes while the screen is paused or a prize or help dialog is open, because the
	 * accelerometer stays registered until onDestroy.
	 */
	private boolean isActivityOnResume = true;
	private LeXiaoYaoPrizeListAdapter prizeListAdapter, allPersionPrizeListAdapter;
	/**
	 * Remaining shakes as reported by the server; a value of 0 sends the next shake to the
	 * exchange dialog instead of a draw, and a failed parse keeps the previous value.
	 */
	private int remain = 0;
	private MediaPlayer mediaPlayer;
	private Typeface mFace;
	private ListView allPersonPrizeList;
	/**
	 * True from ACTION_DOWN to ACTION_UP on the matching list, so onScroll does not start an
	 * auto-scroll under the user's finger.
	 */
	private boolean isHandScroll = false, isAllHandScroll = false;
	/**
	 * First visible item from which auto-scrolling resumes; ACTION_UP and SCROLL_STATE_IDLE both
	 * snap the list back to it.
	 */
	private int startPosition = 0, allStartPosition = 0;
	/**
	 * Latest first visible item; when it still equals the start position, onScroll treats the list
	 * as stalled and restarts the auto-scroll.
	 */
	private int endPosition = 0, allEndPosition = 0;
	/**
	 * Milliseconds of smooth scrolling per remaining item, tuned from the item count after each
	 * load.
	 */
	private int allPrizeItemScrollTime = 400;
	private int prizeItemScrollTime = 400;
	private View textLeft,textRight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before any content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lexiaoyao_activity);
		
		// Screen size is stored in Constants before init, which uses the width to size the center
		// image.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Constants.WINDOW_WIDTH = dm.widthPixels;
		Constants.WINDOW_HEIGHT = dm.heightPixels;
		playMusic(0);
		init();
		showListener();
		getBeginMessage();
	}

	private void init() {
		mFace = Typeface.createFromAsset(this.getAssets(), "child_font.ttf");
		scrollView = (ScrollView) findViewById(R.id.scroll);
		imgHaveWaveNum = (TextView) findViewById(R.id.img_have_num);
		sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		yaoCenterImg = (ImageView) findViewById(R.id.img_conter_bg);
		yapCenterPhonesImg = (ImageView) findViewById(R.id.img_conter_phones);
		yapCenterPhoneImg = (ImageView) findViewById(R.id.img_conter_phone);
		LayoutParams yaoCenterImgParams = (LayoutParams) yaoCenterImg.getLayoutParams();
		// Width is the screen width minus 40dp, and height keeps a 416:418 ratio; for example,
		// 1080px at density 3 gives 1080 - 120 = 960 wide and 960 * 416 / 418 = 955 high after
		// integer division.
		yaoCenterImgParams.width = Constants.WINDOW_WIDTH - PxAndDip.dip2px(this, 40);
		yaoCenterImgParams.height = (Constants.WINDOW_WIDTH - PxAndDip.dip2px(this, 40)) * 416 / 418;
		yaoCenterImg.setLayoutParams(yaoCenterImgParams);
		prizeList = (ListView) findViewById(R.id.listview_prize_list);
		allPersonPrizeList = (ListView) findViewById(R.id.listview_getprize_list);
		textRight = (View) findViewById(R.id.title_right);
		textLeft = (View) findViewById(R.id.title_left);
		imgHaveWaveNum.setTypeface(mFace);
		prizeListAdapter = new LeXiaoYaoPrizeListAdapter(this,0);
		allPersionPrizeListAdapter = new LeXiaoYaoPrizeListAdapter(this,1);
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		// The listener stays registered while paused and is removed only in onDestroy, so
		// isActivityOnResume alone keeps background shakes from counting.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		
		// The flag propagates up from each list to its ancestors; returning false still lets the
		// scroll view handle the event normally.
		scrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				allPersonPrizeList.requestDisallowInterceptTouchEvent(true);
				prizeList.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		// Stops the scroll view from taking the gesture so the list scrolls by finger; DOWN pauses
		// auto-scroll and records the position, UP snaps to the item now at the top and makes it
		// the new start, and returning false leaves the scrolling itself to the ListView.
		allPersonPrizeList.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scrollView.requestDisallowInterceptTouchEvent(true);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isAllHandScroll = true;
					allEndPosition = allPersonPrizeList.getFirstVisiblePosition();
					allStartPosition = allEndPosition;
					break;
				case MotionEvent.ACTION_UP:
					allStartPosition = allPersonPrizeList.getFirstVisiblePosition();
					allPersonPrizeList.setSelection(allStartPosition);
					isAllHandScroll = false;
					break;

				case MotionEvent.ACTION_MOVE:
					allEndPosition = allPersonPrizeList.getFirstVisiblePosition();
					break;
				}
				return false;
			}
		});
		prizeList.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scrollView.requestDisallowInterceptTouchEvent(true);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isHandScroll = true;
					endPosition = prizeList.getFirstVisiblePosition();
					startPosition = endPosition;
					break;
				case MotionEvent.ACTION_UP:
					startPosition = prizeList.getFirstVisiblePosition();
					prizeList.setSelection(startPosition);
					isHandScroll = false;
					break;

				case MotionEvent.ACTION_MOVE:
					endPosition = prizeList.getFirstVisiblePosition();
					break;
				}
				return false;
			}
		});
		allPersonPrizeList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// When scrolling stops, the list is snapped to the stored start item so rows sit
				// aligned.
				case OnScrollListener.SCROLL_STATE_IDLE:
					allPersonPrizeList.setSelection(allStartPosition);
					break;
				case OnScrollListener.SCROLL_STATE_FLING:

					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
				if (allPersonPrizeList.getCount() > 0) {
					// Restarts the scroll toward the last item when no finger is down and the list
					// is at its start or stalled. Duration is per-item time times the rows left;
					// for example, 20 rows, 5 visible and start 0 at 800ms give 800 * 15 =
					// 12000ms.
					if ((allPersonPrizeList.getFirstVisiblePosition() == allStartPosition && !isAllHandScroll)
							|| (allStartPosition == allEndPosition && !isAllHandScroll)) {
						allPersonPrizeList.smoothScrollToPositionFromTop(allPersonPrizeList.getCount() - 1, allStartPosition, allPrizeItemScrollTime
								* (allPersonPrizeList.getCount() - visibleItemCount - allStartPosition));
					}

					// Reaching the last item resets both positions and jumps to the top, which
					// makes the list loop.
					if (allPersonPrizeList.getLastVisiblePosition() == allPersionPrizeListAdapter.getList().size() - 1) {
						allStartPosition = 0;
						allEndPosition = 0;
						allPersonPrizeList.setSelection(0);
					}

					// Recorded after the checks, so the next onScroll compares the start with the
					// position from this call.
					allEndPosition = firstVisibleItem;
				}
			}
		});
		prizeList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					prizeList.setSelection(startPosition);
					break;
				case OnScrollListener.SCROLL_STATE_FLING:

					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
				if (prizeList.getCount() > 0) {
					// The prize list auto-scrolls only when it holds more than 4 prizes, and it
					// tests for the top row rather than the stored start.
					if ((prizeList.getFirstVisiblePosition() == 0 && prizeListAdapter.getList().size() > 4 && !isHandScroll)
							|| (startPosition == endPosition && prizeListAdapter.getList().size() > 4 && !isHandScroll)) {
						prizeList.smoothScrollToPositionFromTop(prizeList.getCount() - 1, startPosition, prizeItemScrollTime
								* (prizeList.getCount() - visibleItemCount - startPosition));
					}

					if (prizeList.getLastVisiblePosition() == prizeListAdapter.getList().size() - 1) {
						startPosition = 0;
						endPosition = 0;
						prizeList.setSelection(0);
					}

					endPosition = firstVisibleItem;
				}
			}
		});
	}

	private void showListener() {
		yaoCenterImg.setOnClickListener(this);
		textRight.setOnClickListener(this);
		textLeft.setOnClickListener(this);
	}

	/**
	 * Both requests start at once, so neither waits for the other to finish.
	 */
	private void getBeginMessage() {
		loadMessage();
		getAllPrizeMessage();
	}

	/**
	 * Reached only from a shake when remain is non-zero.
	 */
	private void getEndMessage() {
		loadJiangPin();
	}

	/**
	 * An isHave of 1 shows the no-prize message; any other value shows the prize name and image
	 * and also reloads the all-winners list so it includes the new win. Shaking stays blocked
	 * until the dialog is dismissed.
	 */
	private void isPrizeDialog(int isHave, String prizeNme, String prizeImgUrl) {
		isActivityOnResume = false;
		LeXiaoYaoPrizeDialog dialog = new LeXiaoYaoPrizeDialog(LeXiaoYaoActivity.this);
		if (isHave == 1) {
			dialog.setNoPrize();
		} else {
			dialog.setPrizeMessage(prizeNme, prizeImgUrl);
			getAllPrizeMessage();
		}
		dialog.setCallBackListener(new LeXiaoYaoPrizeDialog.praizeCallBackListener() {

			@Override
			public void doShare() {
			}

			@Override
			public void doOneMore() {
			}
		});
		
		dialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				isActivityOnResume = true;
			}
		});

		dialog.show();
	}

	/**
	 * helpText stays empty until loadMessage succeeds, so opening help earlier shows an empty
	 * dialog.
	 */
	private void showHelpDialog() {
		isActivityOnResume = false;
		LeXiaoYaoHelpDialog dialog = new LeXiaoYaoHelpDialog(LeXiaoYaoActivity.this);
		dialog.setHelpText(helpText);
			
		dialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				isActivityOnResume = true;
			}
		});

		dialog.show();
	}

	/**
	 * Confirming asks the server to buy more shakes with score; either button re-enables shaking,
	 * which onSensorChanged disabled before opening this dialog.
	 */
	private void showScoreGetWaveNumDialog() {
		LeXiaoYaoGetNumDialog dialog = new LeXiaoYaoGetNumDialog(LeXiaoYaoActivity.this);
		dialog.setOnCallBackListener(new CallBackListener() {

			@Override
			public void doSureBtnClick() {
				getNumUseScore();
				isCanWave = true;
				isActivityOnResume = true;//弹窗结束，就应该可以继续摇
			}

			@Override
			public void cancle() {
				isCanWave = true;
				isActivityOnResume = true;
			}
		});
		dialog.show();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sersorType = event.sensor.getType();
		float[] values = event.values;
		if (sersorType == Sensor.TYPE_ACCELEROMETER) {
			if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17)) {
				if (isActivityOnResume && isCanWave) {
					playMusic(1);
					if(SharedPreferenceUtil.getVibrate(this)){
						vibrator.vibrate(500);
					}
					yapCenterPhoneImg.startAnimation(shake);
					yapCenterPhoneImg.setVisibility(View.VISIBLE);
					yapCenterPhonesImg.setVisibility(View.GONE);
					// When the animation ends, the phone image hides and the idle image returns.
					shake.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							yapCenterPhoneImg.setVisibility(View.GONE);
							yapCenterPhonesImg.setVisibility(View.VISIBLE);
						}
					});
					// Set before the branch so events that arrive during the dialog or the request
					// are ignored.
					isCanWave = false;
					if (remain == 0) {//如果摇的星星个数为0，则提示兑换
						showScoreGetWaveNumDialog();
					} else {
						getEndMessage();
					}
				}
			}
		}
	}

	/**
	 * Each call releases the previous player first, so only one sound plays at a time. Case 0 is
	 * gated by the music setting, and cases 1 to 3 by the sound setting. When a setting is off, an
	 * unprepared player stays until the next call or onDestroy, and every exception is swallowed.
	 */
	private void playMusic(int isHistory) {
		try {
			if (null != mediaPlayer) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaPlayer = new MediaPlayer();
			AssetFileDescriptor fileDescriptor = null;
			switch (isHistory) {
			case 0:
				if (SharedPreferenceUtil.getMusic(this)) {
					fileDescriptor = this.getAssets().openFd("entergame.mp3");
					mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
					fileDescriptor.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			case 1:
				if (SharedPreferenceUtil.getSound(this)) {
					fileDescriptor = this.getAssets().openFd("starygame.wav");
					mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
					fileDescriptor.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			case 2:
				if (SharedPreferenceUtil.getSound(this)) {
					fileDescriptor = this.getAssets().openFd("getprize.wav");
					mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
					fileDescriptor.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			case 3:
				if (SharedPreferenceUtil.getSound(this)) {
					fileDescriptor = this.getAssets().openFd("getscore.wav");
					mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
					fileDescriptor.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onResume() {
		super.onResume();
		isActivityOnResume = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// onResume restores this flag, as do dialog dismissals and task callbacks.
		isActivityOnResume = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (null != sensorManager) {
			sensorManager.unregisterListener(this);
		}
		super.onDestroy();
		closeAsynctask(load);
		closeAsynctask(getAllPrize);
		closeAsynctask(getNumUseScore);
		closeAsynctask(yaoYiYaoLload);
		if (null != mediaPlayer) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && noLoginPop != null && noLoginPop.isShowing()) {
			noLoginPop.dismiss();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			this.finish();
			break;
		case R.id.title_right:
			showHelpDialog();
			break;
		}
	}

	private MyAsyncTask<LeXiaoYaoVo> load;

	/**
	 * Code "0" enables shaking and fills id, remain, label, prize list and help text. Codes "1"
	 * and "2" mean no active game, and any other code shows the server message. Because
	 * getAllPrizeMessage also sets isCanWave to true, the final flag depends on which task
	 * finishes last.
	 */
	private void loadMessage() {
		load = new MyAsyncTask<LeXiaoYaoVo>(true, this) {

			@Override
			public void exception() {
				isCanWave = false;
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public LeXiaoYaoVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getLeXiaoYaoMessage();
			}

			@Override
			public void after(LeXiaoYaoVo result) {
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else if (result.getCode().equals("0")) {
					isCanWave = true;
					buyjf = result.getBuyjf();
					LogUtil.i("========buyjf=========" + buyjf);
					id = result.getId();
					try {
						remain = Integer.valueOf(result.getRemain());
					} catch (Exception e) {
					}
					imgHaveWaveNum.setText(String.format(LeXiaoYaoActivity.this.getString(R.string.le_leave_num), result.getRemain()));
					if (result.getList() != null && result.getList().size() > 0) {
						prizeListAdapter.setList(result.getList());
						prizeList.setAdapter(prizeListAdapter);
						prizeList.setSelection(0);
						// Per-item scroll time by prize count: up to 8 uses 2000ms, 9 to 15 use
						// 800ms, and above 15 uses 500ms; for example, 10 prizes scroll at 800ms
						// each.
						if (prizeList.getCount() > 25) {
							prizeItemScrollTime = 500;
						} else if (prizeList.getCount() <= 8) {
							prizeItemScrollTime = 2000;
						} else if (prizeList.getCount() <= 15) {
							prizeItemScrollTime = 800;
						} else {
							prizeItemScrollTime = 500;
						}
					}
					
					helpText = result.getExplain();
					
				} else if (result.getCode().equals("2") || result.getCode().equals("1")) {
					showShortToastMessage(getString(R.string.le_no_activity));
					isCanWave = false;
				} else {
					isCanWave = false;
					showShortToastMessage(result.getMessage());
				}
			}
		};
		load.execute();
	}

	private MyAsyncTask<LeXiaoYaoJiangPinVo> yaoYiYaoLload;

	/**
	 * Any completed request re-enables shaking, and remain is updated from the result even when
	 * the code is not "0". Code "0" is a win, code "1" means no prize, and anything else shows the
	 * server message.
	 */
	private void loadJiangPin() {
		yaoYiYaoLload = new MyAsyncTask<LeXiaoYaoJiangPinVo>(true, this) {

			@Override
			public void exception() {
				isCanWave = true;
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public LeXiaoYaoJiangPinVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getJiangPinMessage(id);
			}

			@Override
			public void after(LeXiaoYaoJiangPinVo result) {
				isCanWave = true;
				if (result != null) {
					try {
						remain = Integer.valueOf(result.getRemain());
					} catch (Exception e) {
					}
					if (result.getCode().equals("0")) {
						imgHaveWaveNum.setText(String.format(LeXiaoYaoActivity.this.getString(R.string.le_leave_num), result.getRemain()));
						// A non-empty money value shows the amount with the score sound; otherwise
						// the prize name is shown with the prize sound.
						if (TextUtil.stringIsNotNull(result.getMoney())) {
							playMusic(3);
							isPrizeDialog(0, result.getMoney(), result.getImg());
						} else {
							playMusic(2);
							isPrizeDialog(0, result.getPrize_name(), result.getImg());
						}
					} else if (result.getCode().equals("1")) {
						// 提示没有奖品
						isPrizeDialog(1, "", "");
						imgHaveWaveNum.setText(String.format(LeXiaoYaoActivity.this.getString(R.string.le_leave_num), result.getRemain()));
					} else {
						showShortToastMessage(result.getMessage());
					}
				} else {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				}
			}
		};
		yaoYiYaoLload.execute();
	}

	private MyAsyncTask<LeXiaoYaoVo> getAllPrize;

	/**
	 * Its completion also sets isCanWave to true. An empty or missing list keeps whatever the
	 * winners list already shows.
	 */
	private void getAllPrizeMessage() {
		getAllPrize = new MyAsyncTask<LeXiaoYaoVo>(false, this) {

			@Override
			public void exception() {
				isCanWave = true;
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public LeXiaoYaoVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getAllPrizeMessage();
			}

			@Override
			public void after(LeXiaoYaoVo result) {
				isCanWave = true;
				if (result != null) {
					if (result.getList() != null && result.getList().size() > 0) {
						allPersionPrizeListAdapter.setList(result.getList());
						allPersonPrizeList.setAdapter(allPersionPrizeListAdapter);
						allPersionPrizeListAdapter.notifyDataSetChanged();
						allPersonPrizeList.setSelection(0);
						// Above 25 or from 16 to 25 winners scroll at 500ms per item, and up to 15
						// at 800ms.
						if (allPersonPrizeList.getCount() > 25) {
							allPrizeItemScrollTime = 500;
						} else if (allPersonPrizeList.getCount() <= 15) {
							allPrizeItemScrollTime = 800;
						} else {
							allPrizeItemScrollTime = 500;
						}
						
					}
				} else {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				}
			}
		};
		getAllPrize.execute();
	}

	private MyAsyncTask<LeXiaoYaoNumUseScoreVo> getNumUseScore;

	/**
	 * Only code "0" updates remain and the flags; the label is rewritten from the server's remain
	 * in both branches.
	 */
	private void getNumUseScore() {
		getNumUseScore = new MyAsyncTask<LeXiaoYaoNumUseScoreVo>(true, this) {

			@Override
			public void exception() {
				isActivityOnResume = true;
				isCanWave = true;
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public LeXiaoYaoNumUseScoreVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getNumUseScore();
			}

			@Override
			public void after(LeXiaoYaoNumUseScoreVo result) {
				if (result != null) {
					if (result.getCode().equals("0")) {
						isActivityOnResume = true;
						isCanWave = true;
						remain = Integer.valueOf(result.getRemain());
					} else {
						showShortToastMessage(result.getMessage());
					}
					imgHaveWaveNum.setText(String.format(LeXiaoYaoActivity.this.getString(R.string.le_leave_num), result.getRemain()));
				} else {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				}
			}
		};
		getNumUseScore.execute();
	}
	
	@Override
	public void showShortToastMessage(String message) {
		if (mToast == null) {
			mToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(message);
		}
		mToast.show();
	}

	/**
	 * Accepts null because a task field stays unassigned when its request never started; pending
	 * or finished tasks are left alone.
	 */
	private void closeAsynctask(AsyncTask<?, ?, ?> asyncTask) {
		if (null != asyncTask && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			asyncTask.cancel(true);
		}
	}
	
	private Toast mToast = null;
}
