/*
 * Plays a video on a SurfaceView through the app-wide MediaPlayer held in FlyApplication, with a
 * seek bar, a time label, a play/pause button and a volume bar. A subclass first sets its layout
 * and then calls findVideoId to bind views and listeners, then initSurfaceView. Once the surface
 * exists, preMediaplayer attaches the player to it, and initTimeAndBar starts a handler loop that
 * refreshes position and time. The player is not released here: leaveInfor pauses it and hands its
 * position and play state back as the activity result.
 */
package com.pridenix.xinjiangtv.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.util.LogUtil;

public class BaseVideoPlayHActivity extends Activity implements View.OnClickListener {	
	
	/**
	 * Minimum gap in ms between handled seek-bar changes; at 0 the check in onProgressChanged
	 * always passes.
	 */
	protected static long CLICK_INTERVAL = 0;
	protected SurfaceView surface;
	protected int currentVolume = 0;
	/**
	 * Default source, only applied when preMediaplayer has to create the shared player and a
	 * subclass has not replaced it.
	 */
	protected String url = "http://video.example/fmmgc/shuishangfeixing8.mp4";
	protected boolean requirePlay = false;
	protected int currentPosition = 0;
	/**
	 * Set to STATE_PLAY by initTimeAndBar; drag seeks are ignored until then.
	 */
	protected int mCurrentState;
	protected int mDuration;
	protected RelativeLayout big;
	protected ImageButton play, open, back;
	protected TextView timeVideo;
	protected SeekBar seek;
	protected Message message;
	protected View includeBotton, includeTop;
	protected boolean isVisiable = true;
	protected RelativeLayout playRe;
	protected Intent intent;
	/**
	 * Whether playback runs once attached; read from the incoming "mediaplay" extra in findVideoId
	 * and refreshed in leaveInfor.
	 */
	protected boolean isPlay;
	protected final int PROGRESS_CHANGED = 0;
	protected final int PAUSE = 1;
	protected final int PLAY = 2;
	protected final int SURFACEISVISIABLE = 3;
	protected final int SEEKING = 4;
	protected final int STATE_ERROR = 0;
	protected final int STATE_IDLE = 1;
	protected final int STATE_PLAY = 2;
	protected int allHour, allMinute, allSecond;// 视频总时常时，分，秒
	protected boolean isBeginPlayer;
	protected AudioManager mAudioManager = null;
	/**
	 * Time of the last seek-bar change that passed the CLICK_INTERVAL check.
	 */
	protected long lastTimeonProgressChanged;
	protected boolean isBig;
	RelativeLayout  loading;
	/**
	 * Player setup waits for surfaceCreated, because setDisplay needs a holder whose surface
	 * exists; surface must already be bound by findVideoId.
	 */
	protected void initSurfaceView(){		
			surface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surface.getHolder().addCallback(new SurfaceHolder.Callback() {

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {

				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					LogUtil.e("media", "surfaceView创建完成！");
					preMediaplayer();

				}

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format,
						int width, int height) {

				}

			});
	}

	/**
	 * Only a freshly created player gets the data source and a blocking prepare; an existing
	 * shared player keeps its source and position and is just moved onto this surface. An
	 * exception is only logged and skips initTimeAndBar, so the loading view stays and the
	 * progress loop never starts.
	 */
	protected void preMediaplayer() {
		boolean isNewPlayer = false;
		if (FlyApplication.mediaPlayer == null) {
			FlyApplication.mediaPlayer = new MediaPlayer();
			isNewPlayer = true;
		}
			try {			
				if (isNewPlayer) {
					FlyApplication.mediaPlayer.setDataSource(url);
					FlyApplication.mediaPlayer.prepare();
				}
				FlyApplication.mediaPlayer.setDisplay(surface.getHolder());
				if (isPlay) {
					FlyApplication.mediaPlayer.start();
				} else {
					FlyApplication.mediaPlayer.pause();
				}
				initTimeAndBar();
			} catch (Exception e) {
				LogUtil.e("media", "" + e);
			}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The controls toggle through the handler after 300 ms rather than at once.
		case R.id.surface:
			message = new Message();
			message.what = SURFACEISVISIABLE;
			mHandler.sendMessageDelayed(message, 300);
			break;
		// The button shows the next action: the pause image while playing, the play image while
		// paused.
		case R.id.play:
			if (FlyApplication.mediaPlayer.isPlaying()) {
				FlyApplication.mediaPlayer.pause();
				play.setBackgroundResource(R.drawable.play);

			} else {
				FlyApplication.mediaPlayer.start();
				play.setBackgroundResource(R.drawable.pause);
			}
			break;
		case R.id.open:
			leaveInfor();
			break;
		default:
			break;
		}
	}
	/* 得到视频总时长 */
	public int getDuration() {
		// A positive duration is cached in mDuration; zero or negative values are queried again on
		// each call, and with no shared player the result is -1.
		if (isInPlaybackState()) {
			if (mDuration > 0) {
				return mDuration;
			} else {
				mDuration = FlyApplication.mediaPlayer.getDuration();
				return mDuration;
			}
			
		} 
			mDuration = -1;
			return mDuration;
	}

	/**
	 * Counts as ready whenever the shared player exists, whether or not it has been prepared.
	 */
	protected boolean isInPlaybackState() {
		return (FlyApplication.mediaPlayer != null);
	}

	/* 设置音量 */
	protected void updateVolume(int volume) {
		// Flags 0 changes the music stream volume without showing the system volume panel.
		if (mAudioManager != null) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			currentVolume = volume;
		}
	}

	/**
	 * Returns result code 3 with the position in ms and the play state, both as strings, after
	 * pausing the shared player and stopping the progress loop, so the caller can resume from the
	 * same point.
	 */
	protected void leaveInfor() {
		intent = new Intent();
		intent.putExtra("mediaplay", FlyApplication.mediaPlayer.getCurrentPosition() + "");
		if (FlyApplication.mediaPlayer.isPlaying()) {
			isPlay = true;
		} else {
			isPlay = false;
		}
		intent.putExtra("play", isPlay + "");
		FlyApplication.mediaPlayer.pause();
		mHandler.removeMessages(PROGRESS_CHANGED);
		setResult(3, intent);
		finish();
	}

	/**
	 * The seek bar works in milliseconds. Example: 3725000 ms gives 3725 s and 62 minutes, so
	 * allHour 1, allMinute 2, allSecond 5 and the label 00:00:00/01:02:05; hour fields appear only
	 * when the total reaches an hour.
	 */
	protected void initTimeAndBar() {
		int alltiem = getDuration();
		LogUtil.e("onCompletion", "总时长：" + alltiem);
		seek.setMax(alltiem);
		alltiem /= 1000;
		allMinute = alltiem / 60;
		allHour = allMinute / 60;
		allSecond = alltiem % 60;
		allMinute = allMinute % 60;
		if (allHour > 0) {
			timeVideo.setText(String.format("%02d:%02d:%02d", 00, 00, 00) + "/"
					+ String.format("%02d:%02d:%02d", allHour, allMinute, allSecond));
		} else {
			timeVideo.setText(String.format("%02d:%02d", 00, 00) + "/"
					+ String.format("%02d:%02d", allMinute, allSecond));
		}
		// Marks the player ready so drag seeks are honoured, hides the loading view and starts the
		// refresh loop.
		mCurrentState = STATE_PLAY;
		loading.setVisibility(View.INVISIBLE);
		mHandler.sendEmptyMessage(PROGRESS_CHANGED);
	}
	
	protected Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			/* 更新进度条和当前时长 */
			case PROGRESS_CHANGED:
				// Example: position 125000 ms puts the bar at 125000, then 125 s shows as 02:05
				// before the slash.
				currentPosition = FlyApplication.mediaPlayer.getCurrentPosition();
				getDuration();
				seek.setProgress(currentPosition);
				currentPosition /= 1000;
				int minute = currentPosition / 60;
				int hour = minute / 60;
				int second = currentPosition % 60;
				minute %= 60;
				if (hour > 0) {
					timeVideo.setText(String.format("%02d:%02d:%02d", hour,
							minute, second)
							+ "/"
							+ String.format("%02d:%02d:%02d", allHour,
									allMinute, allSecond));
				} else {
					timeVideo.setText(String.format("%02d:%02d", minute,
							second)
							+ "/"
							+ String.format("%02d:%02d", allMinute,
									allSecond));
				}
				// When the progress changed, setProgress above ran the seek listener, which
				// cleared pending updates and queued one 1 s away; this 100 ms post is what keeps
				// the refresh at 100 ms.
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
				break;
			case SURFACEISVISIABLE:
				// Flips isVisiable and shows or hides the bottom control bar to match.
				if (isVisiable) {
					isVisiable = false;
					includeBotton.setVisibility(View.INVISIBLE);
					includeTop.setVisibility(View.INVISIBLE);
				} else {
					isVisiable = true;
					includeBotton.setVisibility(View.VISIBLE);
					includeTop.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Binds views from the current layout, so setContentView must come first. With isBeginPlayer
	 * false, currentPosition takes the shared player's position, or 0 if there is none; with true
	 * it is left as is.
	 */
	protected void findVideoId(boolean isBeginPlayer ,boolean isBig) {
		this.isBeginPlayer = isBeginPlayer;
		this.isBig = isBig;
		if (!isBeginPlayer) {
			if (FlyApplication.mediaPlayer != null) {
				currentPosition = FlyApplication.mediaPlayer.getCurrentPosition();
			}else {
				currentPosition = 0;
			}
			
		}
		includeBotton = (View) this.findViewById(R.id.include_botton);
		SeekBar seek2 = (SeekBar) includeBotton.findViewById(R.id.seekBar2);
		surface = (SurfaceView) this.findViewById(R.id.surface);
		includeTop = (View) this.findViewById(R.id.include_top);
		includeTop.setVisibility(View.INVISIBLE);
		seek = (SeekBar) includeBotton.findViewById(R.id.seekBar1);
		play = (ImageButton) includeBotton.findViewById(R.id.play);
		timeVideo = (TextView) includeBotton.findViewById(R.id.time);
		open = (ImageButton) includeBotton.findViewById(R.id.open);
		big = (RelativeLayout) includeBotton.findViewById(R.id.big);
		loading = (RelativeLayout) this.findViewById(R.id.loading);
		playRe = (RelativeLayout) includeBotton.findViewById(R.id.playRe);
		big.setOnClickListener(this);
		play.setOnClickListener(this);
		open.setOnClickListener(this);
		surface.setOnClickListener(this);
		big.setOnClickListener(this);
		back = (ImageButton) includeTop.findViewById(R.id.back);
		big.setOnClickListener(this);
		// A "mediaplay" extra equal to "play" starts playback once attached; any other value, or
		// none, starts paused.
		if ("play".equals(this.getIntent().getStringExtra("mediaplay"))) {
			isPlay = true;
			play.setBackgroundResource(R.drawable.pause);
		} else {
			isPlay = false;
			play.setBackgroundResource(R.drawable.play);
		}
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// Last target from a touch; changes not made by the user are not stored.
			private int mProgress;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Drags before initTimeAndBar has run are dropped; otherwise the player jumps to
				// the last user value and the refresh loop restarts at once.
				if (mCurrentState == STATE_PLAY) {
					LogUtil.e("mediaplayer", "视频拖动到的位置：" + mProgress);
					FlyApplication.mediaPlayer.seekTo(mProgress);
					mHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 0);
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Stops the loop so it does not move the thumb while the user drags.
				mHandler.removeMessages(PROGRESS_CHANGED);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				long currentTime = System.currentTimeMillis();
				// Throttled by CLICK_INTERVAL; with 0, every change passes. Each passing change
				// replaces any pending PROGRESS_CHANGED with one 1 s later.
				if ((currentTime - lastTimeonProgressChanged) >= CLICK_INTERVAL) {// 对连续点击进行拦截
					lastTimeonProgressChanged = currentTime;
					if (fromUser) {
						mProgress = progress;
					}
					mHandler.removeMessages(PROGRESS_CHANGED);
					mHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000);
				}
			}
		});
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The volume bar runs from 0 to 15 and starts at the current music stream volume; each
		// change is written straight to the stream.
		seek2.setMax(15);
		seek2.setProgress(currentVolume);
		updateVolume(currentVolume);
		seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,
					boolean fromUser) {
				updateVolume(progress);
			}
		});


	}
}
