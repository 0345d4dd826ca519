/*
 * Adds six text values to BaseVo, read and written through accessors with no checks.
 */
package com.pridenix.xinjiangtv.beans;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @category 用户邀请码：“我的邀请码”用vo
 * 
 */
public class InvitationCodeVo extends BaseVo {

	private String yaoqing;// 我邀请的人数
	private String gonggao;// 公告
	/**
	 * fastjson reads and writes this field under the JSON key "time", while Java code reaches it
	 * as htime through getHtime and setHtime.
	 */
	@JSONField(name="time")
	private String htime;// 开奖时间
	private String title;// 中奖提示语
	/**
	 * hastj and hasyqm are flags kept as text; this class does not decide which strings mean yes.
	 */
	private String hastj;// 是否有推荐人
	
	
	private String hasyqm;//是否有邀请码
	
	public String getYaoqing() {
		return yaoqing;
	}

	public void setYaoqing(String yaoqing) {
		this.yaoqing = yaoqing;
	}
	public String getGonggao() {
		return gonggao;
	}

	public void setGonggao(String gonggao) {
		this.gonggao = gonggao;
	}

	public String getHtime() {
		return htime;
	}

	public void setHtime(String htime) {
		this.htime = htime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHastj() {
		return hastj;
	}

	public void setHastj(String hastj) {
		this.hastj = hastj;
	}

	public String getHasyqm() {
		return hasyqm;
	}

	public void setHasyqm(String hasyqm) {
		this.hasyqm = hasyqm;
	}


}
