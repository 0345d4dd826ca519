/*
 * Serializable holder for one image's img, img_id and imgBig strings.
 */
package com.pridenix.xinjiangtv.beans;

import java.io.Serializable;

/**
 * 图片路径
 */
public class ImgPathVo implements Serializable {

	/**
	 * Must stay Serializable, because FindItemVoAndOrderVo is a Serializable BaseVo holding a list
	 * of these, and Java serialization fails on any element that is not serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String img;
	private String img_id;
	private String imgBig;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg_id() {
		return img_id;
	}

	public void setImg_id(String img_id) {
		this.img_id = img_id;
	}

	public String getImgBig() {
		return imgBig;
	}

	public void setImgBig(String imgBig) {
		this.imgBig = imgBig;
	}
}
