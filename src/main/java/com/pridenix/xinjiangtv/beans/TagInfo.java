/*
 * Pairs an image address with its decoded Bitmap so the two travel together. Either may be null
 * until its setter runs.
 */
package com.pridenix.xinjiangtv.beans;

import android.graphics.Bitmap;

/**
 * 图片地址及下载好的图片
 */
public class TagInfo {

	private String url;
	private Bitmap bitmap;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
