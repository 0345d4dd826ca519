/*
 * Base activity for video playback that drives one MediaPlayer stored in the static
 * FlyApplication.mediaPlayer, so other activities see the same player. findVideoId binds the views
 * and listeners, and initSurfaceView must come after it because it uses the surface field set
 * there. When the surface is created, the code either reattaches the existing player (after
 * returning from VideoHActivity or after a pause) or prepares a new one from url. Once the player
 * is prepared, initTimeAndBar sets the bar range and total time, and the handler's
 * PROGRESS_CHANGED message repeats every 100 ms to refresh position and time text. The lifecycle
 * methods pause the shared player, or release it and set it to null.
 */
package com.pridenix.xinjiangtv.activity.video;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.util.LogUtil;

/**
 * 视频播放的基类
 * 
 */
public class BaseVideoPlayActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Only updateVolume uses this; while it is null, volume changes are skipped.
     */
    protected AudioManager mAudioManager = null;
    protected int currentVolume = 0;
    /**
     * allHour, allMinute and allSecond hold the total length split up by initTimeAndBar;
     * calculationTime reads them, and allHour > 0 selects the hh:mm:ss format.
     */
    protected int allHour;
    protected int allMinute;
    protected int allSecond;
    protected String url = "http://video.example/fmmgc/shuishangfeixing8.mp4";
    protected boolean requirePlay = false;
    /**
     * Cached total length in ms: 0 after preMediaplayer resets the player, -1 when getDuration
     * found no player, and in both cases getDuration queries the player again.
     */
    protected int mDuration;
    /**
     * calculationTime first stores milliseconds here and then divides the field in place, so
     * afterwards it holds whole seconds.
     */
    protected int currentPosition = 0;
    protected boolean isBeginPlayer;
    /**
     * Position in ms returned by VideoHActivity, passed straight to seekTo.
     */
    protected int currentPosition2;
    protected boolean isBig;
    protected SurfaceView surface;
    protected ImageButton play;
    protected ImageButton open;
    protected ImageButton back;
    protected SeekBar seek;
    protected TextView timeVideo;
    protected RelativeLayout big;
    protected RelativeLayout playRe;
    /**
     * Created on the thread that builds the activity, so its messages run there; a
     * PROGRESS_CHANGED chain keeps re-posting itself until removeMessages(PROGRESS_CHANGED) is
     * called.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_CHANGED:
                    calculationTime();
                    sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
                    break;
                // Setting otherPage makes the next onPause release the shared player instead of
                // only pausing it.
                case PLAY:
                    LogUtil.e("handler2执行-----------");
                    otherPage = true;
                    break;
                case SURFACEISVISIABLE:
                    // toggle the visibility of the control bars
                    if (isVisiable) {
                        isVisiable = false;
                        includeBotton.setVisibility(View.INVISIBLE);
                        includeTop.setVisibility(View.INVISIBLE);
                    } else {
                        isVisiable = true;
                        includeBotton.setVisibility(View.VISIBLE);
                        includeTop.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    protected Message message;
    protected long lastTimeonProgressChanged;
    protected static long CLICK_INTERVAL = 800;
    /**
     * PAUSE and SEEKING have no case in mHandler and fall through to default.
     */
    protected final int PROGRESS_CHANGED = 0;
    protected final int PAUSE = 1;
    protected final int PLAY = 2;
    protected final int SURFACEISVISIABLE = 3;
    protected final int SEEKING = 4;
    protected View includeBotton;
    protected View includeTop;
    /**
     * mCurrentState starts at 0, which equals STATE_ERROR, so drag-seeking is ignored until
     * initTimeAndBar sets STATE_PLAY.
     */
    protected final int STATE_ERROR = 0;
    protected final int STATE_IDLE = 1;
    protected final int STATE_PLAY = 2;
    protected boolean isVisiable = true;
    protected int mCurrentState;
    /**
     * Set after a successful return from VideoHActivity, so that the next surfaceCreated
     * reattaches the player instead of reloading the url.
     */
    protected boolean isBigBack = false;
    protected boolean isPlay = false;
    protected boolean listClick = false;
    protected boolean otherPage = false;
    RelativeLayout loading;

    protected void initSurfaceView() {
        surface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {

                Log.e("media", "surfaceView创建完成！");
                Log.e("media", "2当前时间" + currentPosition);
                // The reattach path keeps the player's data and position and only hands it the new
                // surface; preMediaplayer would reset it and start the video from the beginning.
                // Both flags are cleared, so a later surface creation prepares anew unless one of
                // them is set again.
                if (isBigBack || listClick) {
                    Log.e("media", "surfaceViewback创建完成！");
                    isBigBack = false;
                    listClick = false;
                    FlyApplication.mediaPlayer.setDisplay(surface.getHolder());
                    if (isPlay) {
                        FlyApplication.mediaPlayer.start();
                    } else {
                        FlyApplication.mediaPlayer.pause();
                    }
                    initTimeAndBar();
                } else {
                    preMediaplayer();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
        });
    }

    /**
     * reset() puts the player back in the idle state from any state, which setDataSource requires;
     * clearing mDuration makes getDuration read the new video's length. The listeners are set
     * after prepareAsync, which works when this runs on the main thread because MediaPlayer posts
     * its callbacks to a Looper and they cannot run before this method returns.
     */
    protected void preMediaplayer() {
        if (FlyApplication.mediaPlayer == null) {
            FlyApplication.mediaPlayer = new MediaPlayer();
        }
        try {
            FlyApplication.mediaPlayer.reset();
            mDuration = 0;
            FlyApplication.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            FlyApplication.mediaPlayer.setDisplay(surface.getHolder());
            FlyApplication.mediaPlayer.setDataSource(url);
            FlyApplication.mediaPlayer.setLooping(true);
            FlyApplication.mediaPlayer.prepareAsync();
            loading.setVisibility(View.VISIBLE);
            FlyApplication.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {

                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            loading.setVisibility(View.VISIBLE);
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            loading.setVisibility(View.INVISIBLE);
                            break;
                    }
                    // Returning true marks the info event as handled.
                    return true;
                }
            });
            FlyApplication.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mCurrentState = STATE_ERROR;
                    Log.e("mediaplay", "error");
                    Toast.makeText(BaseVideoPlayActivity.this, "亲，视频出错了！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
            // Starting playback is left to this callback because prepareAsync returns before the
            // player is ready.
            FlyApplication.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {

                    initTimeAndBar();
                    FlyApplication.mediaPlayer.start();
                }
            });
        } catch (Exception e) {
            Log.e("media", "" + e);
            loading.setVisibility(View.INVISIBLE);
            Toast.makeText(BaseVideoPlayActivity.this, "亲，视频出错了！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * findVideoId later gives surface, play and open their own listeners, which replace this one;
     * big still points here but has no case, so its clicks do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.surface:
                message = new Message();
                message.what = SURFACEISVISIABLE;
                // The 300 ms delay defers the toggle of the control bars.
                mHandler.sendMessageDelayed(message, 300);
                break;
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
                mHandler.removeMessages(PROGRESS_CHANGED);
                Intent intent = new Intent();
                if (FlyApplication.mediaPlayer.isPlaying()) {
                    intent.putExtra("mediaplay", "play");
                    FlyApplication.mediaPlayer.pause();
                } else {
                    intent.putExtra("mediaplay", "pause");
                }
                intent.setClass(this, VideoHActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    String current = data.getStringExtra("mediaplay");
                    String isPlay1 = data.getStringExtra("play");
                    if ("true".equals(isPlay1)) {
                        isPlay = true;
                        play.setBackgroundResource(R.drawable.pause);
                    } else {
                        isPlay = false;
                        play.setBackgroundResource(R.drawable.play);
                    }
                    currentPosition2 = Integer.parseInt(current);
                    Log.e("media", "1当前时间" + currentPosition);
                    FlyApplication.mediaPlayer.seekTo(currentPosition2);
                    isBigBack = true;
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the cached length when it is positive, otherwise asks the player and caches the
     * answer; with no player it stores and returns -1.
     */
    public int getDuration() {
        if (isInPlaybackState()) {
            if (mDuration > 0) {
                return mDuration;
            }
            mDuration = FlyApplication.mediaPlayer.getDuration();
            return mDuration;
        }
        mDuration = -1;
        return mDuration;
    }

    /**
     * Only tests that the shared player exists, not that it has been prepared.
     */
    protected boolean isInPlaybackState() {
        return (FlyApplication.mediaPlayer != null);
    }

    protected void updateVolume(int index) {
        if (mAudioManager != null) {
            // Flag 0 changes the volume without showing the system volume UI.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
            // set the new current volume
            currentVolume = index;
        }
    }

    protected void findVideoId(boolean b, boolean c, int current) {
        isBeginPlayer = b;
        isBig = c;

        surface = (SurfaceView) findViewById(R.id.surface);

        includeBotton = (View) findViewById(R.id.include_botton);

        includeTop = (View) findViewById(R.id.include_top);

        play = (ImageButton) includeBotton.findViewById(R.id.play);

        seek = (SeekBar) includeBotton.findViewById(R.id.seekBar1);

        timeVideo = (TextView) includeBotton.findViewById(R.id.time);

        open = (ImageButton) includeBotton.findViewById(R.id.open);

        big = (RelativeLayout) includeBotton.findViewById(R.id.big);

        loading = (RelativeLayout) findViewById(R.id.loading);

        playRe = (RelativeLayout) includeBotton.findViewById(R.id.playRe);
        // big gets this activity as its listener twice, while play, surface and open get this
        // activity first and then the anonymous listeners below, which replace it.
        big.setOnClickListener(this);
        play.setOnClickListener(this);
        open.setOnClickListener(this);
        surface.setOnClickListener(this);
        back = (ImageButton) includeTop.findViewById(R.id.back);
        big.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Target position in ms, because initTimeAndBar sets the bar's max to the duration in
            // ms.
            private int mProgress;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking applies only after initTimeAndBar has run and no error has occurred
                // since; the refresh loop restarts at once with delay 0.
                if (mCurrentState == STATE_PLAY) {
                    Log.e("mediaplayer", "视频拖动到的位置：" + mProgress);
                    FlyApplication.mediaPlayer.seekTo(mProgress);
                    mHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The time bar stops updating while the user drags.
                mHandler.removeMessages(PROGRESS_CHANGED);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                long currentTimeonProgressChanged = System.currentTimeMillis();
                // Only changes made by the user move the target seek position. At most one
                // refresh is scheduled per CLICK_INTERVAL (800 ms).
                if (fromUser)
                    mProgress = progress;
                // calculationTime also fires this callback every 100 ms through setProgress
                // (fromUser false), so the throttle applies to both user and program changes.
                if (currentTimeonProgressChanged - lastTimeonProgressChanged >= CLICK_INTERVAL) {
                    lastTimeonProgressChanged = currentTimeonProgressChanged;

                    mHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000);
                }
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FlyApplication.mediaPlayer.isPlaying()) {
                    FlyApplication.mediaPlayer.pause();
                    play.setBackgroundResource(R.drawable.play);
                } else {
                    FlyApplication.mediaPlayer.start();
                    play.setBackgroundResource(R.drawable.pause);
                }
            }

        });
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message = new Message();
                message.what = SURFACEISVISIABLE;
                mHandler.sendMessageDelayed(message, 300);
            }
        });

        open.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mHandler.removeMessages(PROGRESS_CHANGED);
                Intent intent = new Intent();
                if (FlyApplication.mediaPlayer.isPlaying()) {
                    intent.putExtra("mediaplay", "play");
                    FlyApplication.mediaPlayer.pause();
                } else {
                    intent.putExtra("mediaplay", "pause");
                }
                intent.setClass(BaseVideoPlayActivity.this, VideoHActivity.class);
                startActivityForResult(intent, 3);
            }

        });
    }

    @Override
    public void onDestroy() {

        // The player is released and set to null before the loop is stopped; calculationTime would
        // otherwise create a new MediaPlayer the next time it ran. Both steps run on the main
        // thread, so no handler message runs between them.
        if (FlyApplication.mediaPlayer != null) {
            FlyApplication.mediaPlayer.release();
            FlyApplication.mediaPlayer = null;
        }
        mHandler.removeMessages(PROGRESS_CHANGED);
        super.onDestroy();
    }

    /**
     * Called from each PROGRESS_CHANGED message; the bar gets the position in ms and the text gets
     * it in h/m/s. Example: 3,725,000 ms gives 3725 s, minute 62, hour 1, second 5, minute 62 % 60
     * = 2, so "01:02:05". The hour field is shown only when the total length reaches one hour
     * (allHour > 0).
     */
    protected void calculationTime() {
        if (FlyApplication.mediaPlayer == null) {
            FlyApplication.mediaPlayer = new MediaPlayer();
        }
        currentPosition = FlyApplication.mediaPlayer.getCurrentPosition();

        // Called only to fill the mDuration cache; the return value is not used here.
        getDuration();
        seek.setProgress(currentPosition);
        currentPosition /= 1000;
        int minute = currentPosition / 60;
        int hour = minute / 60;
        int second = currentPosition % 60;
        minute %= 60;
        if (allHour > 0) {
            timeVideo.setText(String.format("%02d:%02d:%02d", hour, minute, second) + "/"
                    + String.format("%02d:%02d:%02d", allHour, allMinute, allSecond));
        } else {
            timeVideo.setText(String.format("%02d:%02d", minute, second) + "/"
                    + String.format("%02d:%02d", allMinute, allSecond));
        }

    }

    /**
     * Runs once the player has its length, either in onPrepared or when surfaceCreated reattaches
     * the player. Example: 95,000 ms gives 95 s, minute 1, hour 0, second 35, so the text is
     * "00:00/01:35". curr is always 0, so the position part starts at zero until calculationTime
     * runs.
     */
    protected void initTimeAndBar() {
        int curr, mAllSecond, mAllMinute, mAllHour;
        curr = mAllSecond = mAllMinute = mAllHour = 0;
        int duration = getDuration();
        Log.e("onCompletion", "总时长：" + duration);
        seek.setMax(duration);

        int seconds = duration / 1000;
        mAllMinute = seconds / 60;
        mAllHour = mAllMinute / 60;
        mAllSecond = seconds % 60;
        mAllMinute %= 60;
        allHour = mAllHour;
        allMinute = mAllMinute;
        allSecond = mAllSecond;
        if (mAllHour > 0) {
            timeVideo.setText(String.format("%02d:%02d:%02d", curr, curr, curr) + "/"
                    + String.format("%02d:%02d:%02d", mAllHour, mAllMinute, mAllSecond));
        } else {
            timeVideo.setText(String.format("%02d:%02d", curr, curr) + "/"
                    + String.format("%02d:%02d", mAllMinute, mAllSecond));
        }
        // Enables seeking from the bar, then starts the PROGRESS_CHANGED loop.
        mCurrentState = STATE_PLAY;
        loading.setVisibility(View.INVISIBLE);
        // This is the only place in this class that starts the PROGRESS_CHANGED chain, apart from
        // the seek-bar callbacks.
        mHandler.sendEmptyMessage(PROGRESS_CHANGED);
    }

    /**
     * Switches the shared player to a new source by resetting it in preMediaplayer; the views must
     * already be bound by findVideoId, because surface and loading are used there.
     */
    public void selectVideo(String urlPath) {
        url = urlPath;
        preMediaplayer();
    }

    protected void clearInfor() {
        // Does nothing unless both the player and the handler exist; afterwards the shared player
        // is null and the next surfaceCreated prepares a new one.
        if (FlyApplication.mediaPlayer != null && mHandler != null) {
            FlyApplication.mediaPlayer.release();
            mHandler.removeMessages(PROGRESS_CHANGED);
            FlyApplication.mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        // With otherPage set, the player is released; otherwise it is paused in place and its
        // position is kept for the return to this activity.
        if (otherPage) {
            LogUtil.e("onPause2 ");
            clearInfor();
        } else {
            if (FlyApplication.mediaPlayer != null) {
                isPlay = FlyApplication.mediaPlayer.isPlaying();
                FlyApplication.mediaPlayer.pause();
                // listClick makes the next surfaceCreated reattach this paused player. isPlay
                // makes it resume there only if it was playing.
                listClick = true;
                mHandler.removeMessages(PROGRESS_CHANGED);
            }
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Acts only when otherPage is set, and clears the flag so later restarts skip this step; a
        // new player is created here if onPause released the old one.
        if (otherPage) {
            LogUtil.e("onRestart2");
            if (FlyApplication.mediaPlayer == null) {
                FlyApplication.mediaPlayer = new MediaPlayer();
            }
            FlyApplication.mediaPlayer.seekTo(currentPosition);
            otherPage = false;
        }
        super.onRestart();
    }
}
