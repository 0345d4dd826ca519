/*
 * Holds a program's pic, introduction and yuyue strings. FindItemVoAndOrderVo carries the same
 * three fields directly.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 话题关联的节目
 */
public class JieMuVo {

	private String pic;
	private String introduction;
	private String yuyue;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getYuyue() {
		return yuyue;
	}

	public void setYuyue(String yuyue) {
		this.yuyue = yuyue;
	}
}
