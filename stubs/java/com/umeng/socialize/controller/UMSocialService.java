// Stand-in for Umeng share's com.umeng.socialize.controller.UMSocialService: no share platforms here, so every share reports done (ST_CODE_SUCCESSED).
package com.umeng.socialize.controller;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

	private static final String TAG = "UMSocialService";

	private final SocializeEntity entity = new SocializeEntity();
	private final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();
	private String shareContent;
	private UMImage shareMedia;

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMImage media) {
		shareMedia = media;
	}

	public void registerListener(SnsPostListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterListener(SnsPostListener listener) {
		listeners.remove(listener);
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		List<SnsPostListener> to = new ArrayList<SnsPostListener>();
		if (listener != null) {
			to.add(listener);
		}
		share(platform, to);
	}

	// Share board: the tester picks a platform; the registered listeners hear the result.
	public void openShare(Activity activity, boolean forceLogin) {
		final SHARE_MEDIA[] platforms = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ };
		new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(new String[] { "微信", "QQ" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(platforms[which], new ArrayList<SnsPostListener>(listeners));
					}
				}).setNegativeButton("取消", null).show();
	}

	private void share(final SHARE_MEDIA platform, final List<SnsPostListener> to) {
		Log.i(TAG, "share to " + platform + ": " + shareContent + (shareMedia == null ? "" : " [" + shareMedia + "]"));
		for (SnsPostListener l : to) {
			l.onStart();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (SnsPostListener l : to) {
					l.onComplete(platform, StatusCode.ST_CODE_SUCCESSED, entity);
				}
			}
		});
	}
}
