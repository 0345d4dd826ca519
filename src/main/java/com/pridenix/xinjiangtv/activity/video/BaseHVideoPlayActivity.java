/*
 * Plays a video in a landscape screen through one MediaPlayer shared in
 * FlyApplication.mediaPlayer, with tap-to-toggle control bars, a progress bar and a volume bar.
 * Subclasses call findVideoId before initSurfaceView, because the surface callbacks and
 * preMediaplayer use the views it looks up. When the surface is created, the player is either
 * reattached after a return from another screen or prepared from the URL. onPrepared calls
 * initTimeAndBar, which sets the totals and starts the PROGRESS_CHANGED loop in mHandler. onPause
 * records play or pause in isPlayState, onRestart restores it through RESTART, and onDestroy
 * releases the shared player.
 */
package com.pridenix.xinjiangtv.activity.video;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.util.LogUtil;

/**
 * 横屏时播放界面的基类
 */
public class BaseHVideoPlayActivity extends AbstractActivity implements View.OnClickListener{

	/**
	 * onProgressChanged uses this as its gate: a change less than this many milliseconds after the
	 * last accepted one is dropped whole.
	 */
	protected static long CLICK_INTERVAL = 800; // 两次事件小于0.8秒，不响应

	// -------------音量调节---------------//
	protected AudioManager mAudioManager = null;
	/**
	 * Mirrors the music stream volume and the progress of seek2; onKeyDown steps it by one within
	 * 0..seek2.getMax().
	 */
	protected int currentVolume = 0;

	protected SurfaceView surface;
	/**底部布局*/
	protected View includeBotton;
	/**头部布局*/
	protected View includeTop;
	private SeekBar seek2 ;//调节音量
	protected ImageButton play;//播放、暂停
	protected SeekBar seek;//进度
	protected TextView timeVideo;//时间：当前播放时间/总时间
	protected ImageButton open;//关闭页面
	protected RelativeLayout big;//放大

	protected String url = "http://video.example/fmmgc/shuishangfeixing8.mp4";
	/**所需要播放视频的时长*/
	protected int mDuration;
	/** 判断是不是要跟进进度就行播放，默认为不跟进播放*/
	protected boolean requirePlay = false;
	/**当前播放时间*/
	protected int currentPosition = 0;
	/**进度改变*/
	protected final int PROGRESS_CHANGED = 0;
	/**重新播放*/
	protected final int RESTART = 5;
	/**暂停*/
	protected final int PAUSE = 1;
	/**播放*/
	protected final int PLAY = 2;
	/**显示隐藏开始按钮和底部进度*/
	protected final int SURFACEISVISIABLE = 3;
	/**中途拖动事件*/
	protected final int SEEKING = 4;

	/**
	 * Since STATE_ERROR is 0, the int default, mCurrentState reads as error until initTimeAndBar
	 * sets STATE_PLAY, and seeking by drag stays off until then.
	 */
	protected final int STATE_ERROR = 0;//播放错误，初始状态，播放完成
	protected final int STATE_IDLE = 1;//空闲
	protected final int STATE_PLAY = 2;//正在播放
	protected int mCurrentState;
	protected boolean isVisiable = true;//surfaceView是否可视，默认可视
	protected boolean isBigBack = false;//默认不是横向后返回的方式（点击最上面的缩小向退出）
	protected boolean isPrepared = false;//视屏是否加载完成
	RelativeLayout loading;
	protected int allHour;	// 00:00:00/-- : 01:05:07
	protected int allMinute;	// 00:00:00/01:- : 05:07
	protected int allSecond;	//	00:00:00/01:05:- : 07
	protected Message message;
	protected boolean isPlayState = true;//是否在播放状态：是 -->播放；否，暂停
	/**顶部返回*/
	protected ImageButton back;
	/**判断当前状态是否开始播放*/
	protected boolean isBeginPlayer;
	/**判断是否点击大屏按钮*/
	protected boolean isBig;
	protected RelativeLayout playRe;//播放、暂停背景
	protected long lastTimeonProgressChanged;//上一次拖动时间
	protected int currentPosition2;

	protected Handler mHandler = new Handler(){

		// Runs on the thread that built this Handler, so its branches may touch views directly.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED:
				try {
					calculationTime();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reschedules itself every 100 ms, so progress keeps updating until
				// removeMessages(PROGRESS_CHANGED) is called.
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
				break;
			// The top and bottom bars always switch together, and isVisiable records which way
			// they went so the next tap reverses it.
			case SURFACEISVISIABLE://隐藏或显示底部
				if(isVisiable){
					isVisiable = false;
					includeBotton.setVisibility(View.INVISIBLE);
					includeTop.setVisibility(View.INVISIBLE);
				}else{
					isVisiable = true;
					includeBotton.setVisibility(View.VISIBLE);
					includeTop.setVisibility(View.VISIBLE);
				}
				break;
			// Sent by onRestart. It re-applies the play or pause choice that onPause stored in
			// isPlayState and moves the progress bar to the player's position.
			case RESTART:
				if(FlyApplication.mediaPlayer != null){
					if(play != null){
						currentPosition = FlyApplication.mediaPlayer.getCurrentPosition();
						if(isPlayState){
							FlyApplication.mediaPlayer.start();
							play.setBackgroundResource(R.drawable.pause);
							seek.setProgress(currentPosition);
						}else{
							FlyApplication.mediaPlayer.pause();
							play.setBackgroundResource(R.drawable.play);
							seek.setProgress(currentPosition);
						}
					}
				}
				break;
			}
		}

	};

	/**surfaceview 绑定 mediaPlayer*/
	@SuppressWarnings("deprecation")
	protected void initSurfaceView(final String video_url){
		// Only registers the callback. Preparing waits for surfaceCreated, because setDisplay
		// needs a live holder.
		surface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surface.getHolder().addCallback(new SurfaceHolder.Callback() {
			public void surfaceDestroyed(SurfaceHolder arg0) {
			}
			public void surfaceCreated(SurfaceHolder arg0) {
				LogUtil.i("mediaplayer", "surfaceView创建完成！");

				LogUtil.i("mediaplayer", "2当前时间"+currentPosition);
				// isBigBack is set only by onActivityResult. In that case the shared player is
				// expected to exist already, so it is rebound to the new holder and not prepared
				// again.
				if(isBigBack){
					LogUtil.i("mediaplayer", "surfaceViewback创建完成！");
					isBigBack = false;
					FlyApplication.mediaPlayer.setDisplay(surface.getHolder());
					if(isPlayState){
						FlyApplication.mediaPlayer.start();
					}else{
						FlyApplication.mediaPlayer.pause();
					}
				}else{
					preMediaplayer(video_url);
				}
			}
			public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
			}
		});
	}

	/**
	 * A player is built and given the URL only when none exists. Otherwise the existing one, which
	 * must already hold a data source, is bound and prepared again.
	 */
	protected void preMediaplayer(final String url){
		// 预加载视频
		if(FlyApplication.mediaPlayer == null){
			FlyApplication.mediaPlayer = new MediaPlayer();
			FlyApplication.mediaPlayer.reset();
			FlyApplication.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				FlyApplication.mediaPlayer.setDataSource(url);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.w("mediaplayer", "" + e);
				// After a failed setDataSource the player is released and the shared reference
				// cleared, so the next call starts over. The play icon shows that nothing is
				// playing.
				FlyApplication.mediaPlayer.release();
				FlyApplication.mediaPlayer = null;
				mCurrentState = STATE_ERROR;
				loading.setVisibility(View.INVISIBLE);
				play.setBackgroundResource(R.drawable.play);
				return;
			}
		}
		try {
			FlyApplication.mediaPlayer.setDisplay(surface.getHolder());
			// With looping on, playback restarts at the end of the video instead of stopping.
			FlyApplication.mediaPlayer.setLooping(true);
			// Asynchronous: the duration and start only come later, through onPrepared.
			FlyApplication.mediaPlayer.prepareAsync();
			FlyApplication.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					switch (what) {
					// The loading overlay follows the player's buffering start and end events.
					case MediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓存数据
						loading.setVisibility(View.VISIBLE);
						break;
					case MediaPlayer.MEDIA_INFO_BUFFERING_END://缓存数据结束
						loading.setVisibility(View.INVISIBLE);
						break;
					}
					return true;
				}
			});

			//prepare 播放中的错误监听事件
			FlyApplication.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Clearing STATE_PLAY makes onStopTrackingTouch ignore drags from then on.
					// Returning false means the error is reported as not handled.
					mCurrentState = STATE_ERROR;
					LogUtil.e("mediaplayer", "error：what="+what+",extra"+extra);
					LogUtil.e("mediaplayer", "url=="+url);
					return false;
				}
			});

			FlyApplication.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {

					// This must run first: it sets the bar maximum and the total time that
					// calculationTime shows, and starts the progress loop.
					initTimeAndBar();
					isPrepared = true;

					includeBotton.setVisibility(View.INVISIBLE);		//初始化
					includeTop.setVisibility(View.INVISIBLE);//初始化
					// The bars start hidden, so the first tap on the surface shows them.
					isVisiable = false;

					FlyApplication.mediaPlayer.start();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.w("mediaplayer",""+e);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The toggle is posted with a 300 ms delay, not run at once.
		case R.id.surface:
			message = Message.obtain();
			message.what = SURFACEISVISIABLE;
			mHandler.sendMessageDelayed(message, 300);
			break;
		case R.id.play:
			if (FlyApplication.mediaPlayer != null) {
				// Once prepared, the button follows the player's real state, and isPlayState flips
				// with each tap.
				if (isPrepared) {
					LogUtil.i("play.onClick");
					if (FlyApplication.mediaPlayer.isPlaying()) {
						FlyApplication.mediaPlayer.pause();
						play.setBackgroundResource(R.drawable.play);
					} else {
						FlyApplication.mediaPlayer.start();
						play.setBackgroundResource(R.drawable.pause);
					}
					isPlayState = !isPlayState;
				} else {
					// A tap while preparing, with the overlay shown, cancels the load. reset drops
					// the pending prepare, and the source is set again so a later tap can call
					// prepareAsync.
					if (loading.getVisibility() == View.VISIBLE) {
						play.setBackgroundResource(R.drawable.play);
						FlyApplication.mediaPlayer.reset();
						isPrepared = false;
						try {
							FlyApplication.mediaPlayer.setDataSource(url);
						} catch (Exception e) {
							e.printStackTrace();
						}
						loading.setVisibility(View.INVISIBLE);
					} else {
						// A tap while not prepared and not loading shows the overlay and starts a
						// new prepare on the existing player.
						play.setBackgroundResource(R.drawable.pause);
						loading.setVisibility(View.VISIBLE);
						if (!isPrepared) {
							preMediaplayer(url);
						}
					}
				}
			}
			break;
		case R.id.open:
			// The progress loop is stopped before finish so it cannot keep posting itself.
			mHandler.removeMessages(PROGRESS_CHANGED);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			if (data != null) {
				String current = data.getStringExtra("mediaplay");
				String play = data.getStringExtra("play");
				// Any value other than exactly "true", including a missing extra, restores the
				// paused state.
				if(!"true".equals(play)){//等于false
					 isPlayState = false;
					 this.play.setBackgroundResource(R.drawable.play);
				 }else{
					 isPlayState = true;
					 this.play.setBackgroundResource(R.drawable.pause);
				 }
				// A missing or non-numeric "mediaplay" extra makes parseInt throw here.
				currentPosition2 = Integer.parseInt(current);
				LogUtil.i("mediaplayer","1当前时间"+currentPosition);
				// Makes the next surfaceCreated reattach the running player instead of loading the
				// URL again.
				isBigBack = true;
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	public int getDuration() {
		// A positive duration is cached after the first read. Example: a player that reports
		// 3907000 gives 3907000 on every later call.
		if (isInPlaybackState()) {
			if (mDuration > 0) {
				return mDuration;
			}
			mDuration = FlyApplication.mediaPlayer.getDuration();
			return mDuration;
		}
		// With no player, -1 is cached and returned. The next call with a player reads the player
		// again, since -1 is not positive.
		mDuration = -1;
		return mDuration;
	}

	protected boolean isInPlaybackState() {
		// Only checks that a player exists, not whether it has been prepared.
		return (FlyApplication.mediaPlayer != null);
	}


	protected void updateVolume(int index) {
		if (mAudioManager != null) {
			// Flag 0 sets the volume without showing the system volume panel.
			mAudioManager
					.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
			currentVolume = index;
		}
	}


	/**
	 * 查找控件
	 * @param isBeginPlayer boolean
	 * @param isBig boolean
	 */
	protected void findVideoId(boolean isBeginPlayer, boolean isBig) {
		// Both flags are only stored here. Later code in this class does not read them.
		this.isBeginPlayer = isBeginPlayer;
		this.isBig = isBig;
		surface = (SurfaceView) this.findViewById(R.id.surface);
		includeBotton = this.findViewById(R.id.include_botton);
		includeTop = this.findViewById(R.id.include_top);
		seek2 = (SeekBar) includeBotton.findViewById(R.id.seekBar2);
		play = (ImageButton) includeBotton.findViewById(R.id.play);
		seek = (SeekBar) includeBotton.findViewById(R.id.seekBar1);
		timeVideo = (TextView) includeBotton.findViewById(R.id.time);
		open = (ImageButton) includeBotton.findViewById(R.id.open);
		big = (RelativeLayout) includeBotton.findViewById(R.id.big);
		loading = (RelativeLayout) this.findViewById(R.id.loading);
		playRe = (RelativeLayout) includeBotton.findViewById(R.id.playRe);

		big.setOnClickListener(this);
		play.setOnClickListener(this);
		open.setOnClickListener(this);
		surface.setOnClickListener(this);
//		back
		back = (ImageButton) includeTop.findViewById(R.id.back);
		big.setOnClickListener(this);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.i("back onpresssed");
				finish();
			}
		});

		// ------显示时间，调节音量（当启动页在关闭时）
		if(FlyApplication.mediaPlayer != null){
			Log.i("media","ddddd");
			// When this screen opens while a shared player already exists, the position and time
			// are shown at once, and the bottom bar starts hidden if the player is playing.
			currentPosition = FlyApplication.mediaPlayer.getCurrentPosition();
			seek.setProgress(currentPosition);
			calculationTime();
			if (FlyApplication.mediaPlayer.isPlaying()) {
				includeBotton.setVisibility(View.INVISIBLE);
			}
		}

		// The progress bar's units are milliseconds, because initTimeAndBar sets its max to the
		// duration in milliseconds.
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			private int mProgress;
			private boolean mTracking;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mTracking = false;
				// The seek happens only when the finger lifts. The progress loop, stopped when
				// dragging began, is then restarted at once.
				if (isPrepared
						&& mCurrentState == STATE_PLAY) {
					LogUtil.d("mediaplayer", "视频拖动到的位置：" + mProgress);
					FlyApplication.mediaPlayer.seekTo(seek.getProgress());
					currentPosition = seek.getProgress();
					mHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 0);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mTracking = true;
				// Stops the loop so calculationTime does not pull the thumb back to the player's
				// position while the user drags.
				if (isPrepared) {
					mHandler.removeMessages(PROGRESS_CHANGED);
				}
			}

			@SuppressWarnings("unused")
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				if (isPrepared) {
					long time = System.currentTimeMillis();
					// setProgress from calculationTime also runs this listener whenever the value
					// changes, so those calls stamp lastTimeonProgressChanged as well. Example: an
					// accepted change at t = 1000 ms blocks every change until t = 1800 ms.
					if ((time - lastTimeonProgressChanged) >= CLICK_INTERVAL) {
						lastTimeonProgressChanged = time;
						if (fromUser) {
							mProgress = progress;
						}
						currentPosition = progress;
						// A user change outside a drag, such as a key press, only restarts the
						// progress loop. It does not call seekTo.
						if (fromUser && !mTracking) {
							mHandler.removeMessages(PROGRESS_CHANGED);
							mHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 0);
						}
					}
				}
			}
		});

		// ------音量
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The bar starts at the system music volume. Writing that same value back through
		// updateVolume keeps currentVolume and the stream in step.
		currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The volume bar spans the music stream's range; onKeyDown clamps to the same range.
		seek2.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		seek2.setProgress(currentVolume);
		updateVolume(currentVolume);

		seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,
										  boolean paramBoolean) {
				// Runs for both touches and setProgress calls from onKeyDown, so every volume
				// change goes through updateVolume.
				updateVolume(progress);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i("onResume");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Restarts the progress loop that onClick or onDestroy may have removed. RESTART then sets
		// play or pause from isPlayState.
		if(FlyApplication.mediaPlayer != null){
			mHandler.sendEmptyMessage(PROGRESS_CHANGED);
			message = Message.obtain();
			message.what = RESTART;
			mHandler.sendMessage(message);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.i("onPause");
		MediaPlayer mediaPlayer = FlyApplication.mediaPlayer;
		try {
			if (mediaPlayer != null) {
				// isPlayState is stored before the pause, so that onRestart or surfaceCreated can
				// resume only if the video was playing.
				if (mediaPlayer.isPlaying()) {
					isPlayState = true;
				} else {
					isPlayState = false;
				}
				mediaPlayer.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onDestroy() {
		LogUtil.i("onDestroy");
		// The shared player is released and set to null, so the next preMediaplayer builds a fresh
		// one.
		if (FlyApplication.mediaPlayer != null) {
			FlyApplication.mediaPlayer.release();
			FlyApplication.mediaPlayer = null;
		}
		if (mHandler != null) {
			mHandler.removeMessages(PROGRESS_CHANGED);
		}

		super.onDestroy();
	}

	/**显示播放进度*/
	protected void calculationTime() {
		// With no player, a new unprepared one is created only so the position can be read.
		if(FlyApplication.mediaPlayer == null){
			FlyApplication.mediaPlayer = new MediaPlayer();
		}
		currentPosition = FlyApplication.mediaPlayer.getCurrentPosition();
		seek.setProgress(currentPosition);
		// The bar gets milliseconds, and the text gets whole seconds. Example: 3725000 ms becomes
		// 3725 s, minute 62, hour 1, second 5, then minute 2, shown as 01:02:05 when allHour > 0.
		currentPosition = currentPosition/1000;
		int minute = currentPosition / 60;
		int hour = minute / 60;
		int second = currentPosition % 60;
		minute %= 60;
		if(allHour > 0){
			timeVideo.setText(String.format("%02d:%02d:%02d", hour, minute, second)+"/"+String.format("%02d:%02d:%02d", allHour, allMinute, allSecond));
		}else{
			timeVideo.setText(String.format("%02d:%02d", minute, second)+"/"+String.format("%02d:%02d", allMinute, allSecond));
		}
	}

	/**设置进度的最大值、显示总时间*/
	protected void initTimeAndBar() {
		// getDuration gives milliseconds, or -1 when there is no player, and the seek maximum is
		// set to that value.
		int duration = getDuration();
		LogUtil.i("onCompletion","总时长："+duration);
		seek.setMax(duration);
		// Example: 3907000 ms becomes 3907 s, allMinute 65, allHour 1, allSecond 7, then allMinute
		// 5, shown as 00:00:00/01:05:07. Below one hour only minutes and seconds are shown.
		duration /= 1000;
		allMinute = (duration / 60);
		allHour = allMinute / 60;
		allSecond = duration % 60;
		allMinute %= 60;
		if (allHour > 0) {
			timeVideo.setText(String.format("%02d:%02d:%02d", 0, 0, 0) + "/"+ String.format("%02d:%02d:%02d", allHour,allMinute, allSecond));
		} else {
			timeVideo.setText(String.format("%02d:%02d", 0, 0) + "/"+ String.format("%02d:%02d", allMinute, allSecond));
		}
		// Marks the video as playable, which enables drag seeking, then hides the loading overlay
		// and starts the 100 ms progress loop.
		mCurrentState = STATE_PLAY;
		loading.setVisibility(View.INVISIBLE);
		mHandler.sendEmptyMessage(PROGRESS_CHANGED);
	}

	protected void clearInfor(){
		// Releases only when both the player and the handler exist. finish runs in every case.
		if (FlyApplication.mediaPlayer != null && mHandler != null) {
			FlyApplication.mediaPlayer.release();
			mHandler.removeMessages(PROGRESS_CHANGED);
			FlyApplication.mediaPlayer = null;
		}
		finish();
	}

	/**音量调节*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean jud = true;
		LogUtil.i("keyCode=="+keyCode);
		// Returning true consumes the volume keys, so the volume changes only through seek2.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// Each volume key press steps the volume by one and stops at 0. Example: with max 15,
			// VOLUME_UP at 15 changes nothing, but the key is still consumed.
			if(currentVolume > 0){
				currentVolume--;
				seek2.setProgress(currentVolume);
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// seek2.setProgress calls the seek2 listener, which applies the new value through
			// updateVolume.
			if(currentVolume < seek2.getMax()){
				currentVolume ++;
				seek2.setProgress(currentVolume);
			}
		} else {
			jud = super.onKeyDown(keyCode, event);
		}
		return jud;
	}

}
