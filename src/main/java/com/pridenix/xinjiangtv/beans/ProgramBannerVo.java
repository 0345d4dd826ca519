/*
 * Holds one banner slide's imgurl, videoid, weburl and type strings.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 节目轮播图
 */
public class ProgramBannerVo {

	private String imgurl;
	private String videoid;
	private String weburl;
	/**
	 * A raw string. Which of videoid or weburl applies is left to the code that reads this object.
	 */
	private String type;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
