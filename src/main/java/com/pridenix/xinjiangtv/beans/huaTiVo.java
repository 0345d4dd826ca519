/*
 * Groups one item's text fields, its counters, two is_ flags, a nested JieMuVo and two lists
 * (PingLunVo and ImgPathVo) behind getters and setters, with no logic of its own.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.List;

//话题的相关信息的详情
public class huaTiVo {
	
	private String id;

	private String name;
	
	private String  create_time;
	
	private String content;
	
	private String zhanshitu;
	
	private String shipin;
	
	private String jm_id;
	
	/**
	 * All the _nums counters are Strings, so callers must parse them before doing arithmetic and
	 * must handle null or non-numeric text.
	 */
	private String canyu_nums;
	
	private String zhuanfa_nums;
	
	private String zan_nums;
	
	private String shoucang_nums;
	
	private String pinglun_nums;
	
	/**
	 * This flag and is_shoucang are stored as text, not booleans, so comparisons have to be string
	 * comparisons.
	 */
	private String is_zan;
	
	private String is_shoucang;

	public String getPinglun_nums() {
		return pinglun_nums;
	}

	public void setPinglun_nums(String pinglun_nums) {
		this.pinglun_nums = pinglun_nums;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getZhanshitu() {
		return zhanshitu;
	}

	public void setZhanshitu(String zhanshitu) {
		this.zhanshitu = zhanshitu;
	}

	public String getShipin() {
		return shipin;
	}

	public void setShipin(String shipin) {
		this.shipin = shipin;
	}

	public String getJm_id() {
		return jm_id;
	}

	public void setJm_id(String jm_id) {
		this.jm_id = jm_id;
	}

	public String getCanyu_nums() {
		return canyu_nums;
	}

	public void setCanyu_nums(String canyu_nums) {
		this.canyu_nums = canyu_nums;
	}

	public String getZhuanfa_nums() {
		return zhuanfa_nums;
	}

	public void setZhuanfa_nums(String zhuanfa_nums) {
		this.zhuanfa_nums = zhuanfa_nums;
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

	public JieMuVo getJiemu() {
		return jiemu;
	}

	public void setJiemu(JieMuVo jiemu) {
		this.jiemu = jiemu;
	}

	/**
	 * Returns the stored list reference itself, so a caller that changes it changes this object's
	 * list too.
	 */
	public List<PingLunVo> getPinglun() {
		return pinglun;
	}

	public void setPinglun(List<PingLunVo> pinglun) {
		this.pinglun = pinglun;
	}

	/**
	 * Like getPinglun, this hands back the stored list as it is, and the list is null until
	 * setLists is called.
	 */
	public List<ImgPathVo> getLists() {
		return lists;
	}

	public void setLists(List<ImgPathVo> lists) {
		this.lists = lists;
	}

	/**
	 * These three fields are declared after their accessors. Declaration order has no effect on
	 * how they are read or written.
	 */
	private JieMuVo jiemu;
	
	private List<PingLunVo> pinglun;
	
	private List<ImgPathVo> lists;

	public String getIs_zan() {
		return is_zan;
	}

	public void setIs_zan(String is_zan) {
		this.is_zan = is_zan;
	}

	public String getIs_shoucang() {
		return is_shoucang;
	}

	public void setIs_shoucang(String is_shoucang) {
		this.is_shoucang = is_shoucang;
	}
}
