/*
 * Holds one list entry as flat String fields with paired getters and setters and no logic. It
 * implements Serializable, so instances can go through Java serialization, and every field is a
 * String, which is serializable itself. Its counters are text values that the caller must parse
 * before doing arithmetic.
 */
package com.pridenix.xinjiangtv.beans;

import java.io.Serializable;

/**
 * @category 我的发布
 * 
 */
public class ActiveVo implements Serializable  {
	private String id;
	private String type;
	private String mingcheng;
	private String content;
	private String img;
	/**
	 * faxianid and huatiid have no underscore, unlike faxian_id and huati_id in ActiveDetailVo, so
	 * code copying values between the two classes must map these names by hand.
	 */
	private String faxianid;
	private String huatiid;
	private String shenhe_id;
	private String shenhe_time;
	private String shenhe;
	/**
	 * Counts such as zhuanfa_nums and zan_nums are Strings: even "0" is text and must be parsed
	 * before any numeric comparison.
	 */
	private String zhuanfa_nums;
	private String canyu_nums;
	private String zan_nums;
	private String shoucang_nums;
	private String author_id;
	/**
	 * create_time and update_time are stored exactly as given; no format is checked and no
	 * conversion is done here.
	 */
	private String create_time;
	private String update_time;
	/**
	 * imgmini sits beside img as a second image value; neither is checked against or derived from
	 * the other.
	 */
	private String imgmini;

	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	

	public String getMingcheng() {
		return mingcheng;
	}

	public void setMingcheng(String mingcheng) {
		this.mingcheng = mingcheng;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getFaxianid() {
		return faxianid;
	}

	public void setFaxianid(String faxianid) {
		this.faxianid = faxianid;
	}

	public String getHuatiid() {
		return huatiid;
	}

	public void setHuatiid(String huatiid) {
		this.huatiid = huatiid;
	}

	public String getShenhe_id() {
		return shenhe_id;
	}

	public void setShenhe_id(String shenhe_id) {
		this.shenhe_id = shenhe_id;
	}

	public String getShenhe_time() {
		return shenhe_time;
	}

	public void setShenhe_time(String shenhe_time) {
		this.shenhe_time = shenhe_time;
	}

	public String getShenhe() {
		return shenhe;
	}

	public void setShenhe(String shenhe) {
		this.shenhe = shenhe;
	}

	public String getZhuanfa_nums() {
		return zhuanfa_nums;
	}

	public void setZhuanfa_nums(String zhuanfa_nums) {
		this.zhuanfa_nums = zhuanfa_nums;
	}

	public String getCanyu_nums() {
		return canyu_nums;
	}

	public void setCanyu_nums(String canyu_nums) {
		this.canyu_nums = canyu_nums;
	}

	public String getZan_nums() {
		return zan_nums;
	}

	public void setZan_nums(String zan_nums) {
		this.zan_nums = zan_nums;
	}

	public String getShoucang_nums() {
		return shoucang_nums;
	}

	public void setShoucang_nums(String shoucang_nums) {
		this.shoucang_nums = shoucang_nums;
	}

	public String getAuthor_id() {
		return author_id;
	}

	public void setAuthor_id(String author_id) {
		this.author_id = author_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getImgmini() {
		return imgmini;
	}

	public void setImgmini(String imgmini) {
		this.imgmini = imgmini;
	}

	

	

}
