/*
 * Holds an ad's img and flag strings, plus an ImageView reference used for display.
 */
package com.pridenix.xinjiangtv.beans;

import android.widget.ImageView;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 广告
 */
public class AdVo {

	private String img;
	private String flag;
	/**
	 * Excluded from fastjson output and parsing, so the view is never written to JSON or filled
	 * from it.
	 */
	@JSONField(serialize = false, deserialize = false)
	private ImageView iv;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public ImageView getIv() {
		return iv;
	}

	public void setIv(ImageView iv) {
		this.iv = iv;
	}
}
