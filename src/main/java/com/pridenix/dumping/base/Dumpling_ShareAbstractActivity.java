/*
 * Base for pages that share to QQ or WeChat through Umeng. A subclass calls setShare with text,
 * link, image and platform. The SDK then reports back through the listener, which shows a toast
 * and calls shareSuccess only on the success code.
 */
package com.pridenix.dumping.base;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

/**
 * 带分享(友盟: QQ、微信)的包饺子页面
 */
public abstract class Dumpling_ShareAbstractActivity extends Dumpling_SinoBaseActivity {
	/**
	 * Every setShare call requests the Umeng service under this same descriptor.
	 */
	private static final String DESCRIPTOR = "com.umeng.share";

	/** 分享成功后调用 */
	protected abstract void shareSuccess();

	/**
	 * @param res 无图片地址时使用的本地图片, 0 为不带图
	 */
	protected void setShare(String content, String title, SHARE_MEDIA media, String url, int res, String picUrl) {
		UMSocialService controller = UMServiceFactory.getUMSocialService(DESCRIPTOR);
		// The text is title, space, content, space, url: title "A", content "B" and url "u" give
		// "A B u", and a null title gives "B u".
		controller.setShareContent((title == null ? "" : title + " ") + (content == null ? "" : content) + " " + url);
		// picUrl takes priority over res; with neither, the media is set to null so the post
		// carries text only.
		if (!TextUtils.isEmpty(picUrl)) {
			controller.setShareMedia(new UMImage(this, picUrl));
		} else if (res != 0) {
			controller.setShareMedia(new UMImage(this, res));
		} else {
			controller.setShareMedia(null);
		}
		controller.postShare(this, media, new SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// Any other code counts as a failure and does not call shareSuccess.
				if (eCode == StatusCode.ST_CODE_SUCCESSED) {
					showToast("分享成功");
					shareSuccess();
				} else {
					showToast("分享失败");
				}
			}
		});
	}
}
