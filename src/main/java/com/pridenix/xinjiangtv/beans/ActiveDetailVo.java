/*
 * Carries the detail of one record as flat fields that setters fill and getters read, with no
 * logic beyond storage. Every counter, such as zan_nums or pinglun_nums, is kept as a String, so a
 * caller that needs arithmetic must parse it and handle null or non-numeric text itself. Two
 * ArrayList<VoteVo> fields, toupiao and xingdong, hold nested entries, and like every field here
 * they start as null.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * @category 活动详情返回数据
 * 
 */
public class ActiveDetailVo extends BaseVo {
	/**
	 * Identifier of this record, with no default; it stays null until setId runs.
	 */
	private String id;
	private String mingcheng;
	private String content;
	private String img;
	private String type;//类型
	private String topictitle;//话题标题
	private String topiccontent;//话题内容
	private String findtitle;//动态标题
	private String findcontent;//动态内容
	/**
	 * faxian_id, huati_id and shenhe_id hold related identifiers as text, and this class does not
	 * check them in any way.
	 */
	private String faxian_id;
	private String huati_id;
	private String shenhe_id;
	private String shenhe_time;
	private String shenhe;
	/**
	 * The counters from here through pinglun_nums are Strings, not numbers: a value like "12" must
	 * be parsed, e.g. Integer.parseInt("12") gives 12, while a null or blank value makes parseInt
	 * throw NumberFormatException.
	 */
	private String zhuanfa_nums;
	private String canyu_nums;
	private String zan_nums;//点赞数
	private String shoucang_nums;
	private String pinglun_nums;
	private String create_time;
	/**
	 * Both lists use the concrete ArrayList type in the field, getter and setter, so setToupiao
	 * and setXingdong accept no other List implementation.
	 */
	private ArrayList<VoteVo> toupiao;
	private ArrayList<VoteVo> xingdong;
	/**
	 * shifou, iscollected and ispraized are flags stored as text; this class does not define which
	 * strings mean yes or no.
	 */
	private String shifou;
	private String iscollected;
	private String ispraized;
	private String author_id;
	/**
	 * jiaru_nums is another text counter like the ones above and needs the same parsing before any
	 * arithmetic.
	 */
	private String jiaru_nums;
	
	
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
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
	public String getTopictitle() {
		return topictitle;
	}
	public void setTopictitle(String topictitle) {
		this.topictitle = topictitle;
	}
	
	public String getTopiccontent() {
		return topiccontent;
	}
	public void setTopiccontent(String topiccontent) {
		this.topiccontent = topiccontent;
	}
	public String getFindtitle() {
		return findtitle;
	}
	public void setFindtitle(String findtitle) {
		this.findtitle = findtitle;
	}
	public String getFindcontent() {
		return findcontent;
	}
	public void setFindcontent(String findcontent) {
		this.findcontent = findcontent;
	}
	public String getShifou() {
		return shifou;
	}
	public void setShifou(String shifou) {
		this.shifou = shifou;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * object.
	 */
	public ArrayList<VoteVo> getToupiao() {
		return toupiao;
	}
	/**
	 * Keeps the given list by reference without copying it; passing null clears the stored list.
	 */
	public void setToupiao(ArrayList<VoteVo> toupiao) {
		this.toupiao = toupiao;
	}
	public ArrayList<VoteVo> getXingdong() {
		return xingdong;
	}
	public void setXingdong(ArrayList<VoteVo> xingdong) {
		this.xingdong = xingdong;
	}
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
	public String getFaxian_id() {
		return faxian_id;
	}
	public void setFaxian_id(String faxian_id) {
		this.faxian_id = faxian_id;
	}
	public String getHuati_id() {
		return huati_id;
	}
	public void setHuati_id(String huati_id) {
		this.huati_id = huati_id;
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
	
	
	public String getIscollected() {
		return iscollected;
	}
	public void setIscollected(String iscollected) {
		this.iscollected = iscollected;
	}
	public String getIspraized() {
		return ispraized;
	}
	public void setIspraized(String ispraized) {
		this.ispraized = ispraized;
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
	public String getPinglun_nums() {
		return pinglun_nums;
	}
	public void setPinglun_nums(String pinglun_nums) {
		this.pinglun_nums = pinglun_nums;
	}
	public String getAuthor_id() {
		return author_id;
	}
	public void setAuthor_id(String author_id) {
		this.author_id = author_id;
	}
	public String getJiaru_nums() {
		return jiaru_nums;
	}
	public void setJiaru_nums(String jiaru_nums) {
		this.jiaru_nums = jiaru_nums;
	}
	
	
	
	
}
