/*
 * Holds one list entry as String fields plus a list of ImgPathVo values, with identity decided by
 * fx_id alone. Because equals and hashCode look only at fx_id, a HashSet or a list lookup treats
 * two instances with the same fx_id as one item even when their counts or flags differ. Changing
 * fx_id while an instance sits in a hash-based collection breaks later lookups of that instance.
 */
package com.pridenix.xinjiangtv.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 发现列表Vo
 * 
 */
public class FindItemVo implements Serializable {
	private String fx_id;// 发现id
	private String user_id;// 用户id
	private String nike_name;// 用户昵称
	private String img;// 用户头像
	private String title;// 标题
	private String content;// 内容
	private String img_type;// 图片类型
	private String site;// 地点
	private String create_time;// 时间
	private String jiemu_id;// 节目id
	private String delete;
	 private String xingdong_id;
	 private String toupiao_id;
	private String huodong_id;
	/**
	 * The counters and the shoucang and zan flags are Strings, so "1" and "0" are text values;
	 * callers must compare them with equals, not ==.
	 */
	private String shoucang_nums;// 收藏数
	private String zan_nums;// 赞数量
	private String pinglun_nums;// 评论数量
	private String zhuanfa_nums;// 转发数量
	private String shoucang;// 是否收藏(1为收藏)
	private String zan;// 点赞(1为点赞)
	
	
	/**
	 * Starts as an empty list, so getPath does not return null unless setPath(null) has been
	 * called.
	 */
	private List<ImgPathVo> path = new ArrayList<ImgPathVo>();

	public String getImg_type() {
		return img_type;
	}

	public void setImg_type(String img_type) {
		this.img_type = img_type;
	}

	public String getXingdong_id() {
		return xingdong_id;
	}

	public void setXingdong_id(String xingdong_id) {
		this.xingdong_id = xingdong_id;
	}

	public String getToupiao_id() {
		return toupiao_id;
	}

	public void setToupiao_id(String toupiao_id) {
		this.toupiao_id = toupiao_id;
	}

	public String getJiemu_id() {
		return jiemu_id;
	}

	public void setJiemu_id(String jiemu_id) {
		this.jiemu_id = jiemu_id;
	}
	
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
	public String getFx_id() {
		return fx_id;
	}

	public void setFx_id(String fx_id) {
		this.fx_id = fx_id;
	}
	
	public String getNike_name() {
		return nike_name;
	}

	public void setNike_name(String nike_name) {
		this.nike_name = nike_name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	
	public String getHuodong_id() {
		return huodong_id;
	}

	public void setHuodong_id(String huodong_id) {
		this.huodong_id = huodong_id;
	}

	public String getShoucang_nums() {
		return shoucang_nums;
	}

	public void setShoucang_nums(String shoucang_nums) {
		this.shoucang_nums = shoucang_nums;
	}

	public String getZan_nums() {
		return zan_nums;
	}

	public void setZan_nums(String zan_nums) {
		this.zan_nums = zan_nums;
	}

	public String getPinglun_nums() {
		return pinglun_nums;
	}

	public void setPinglun_nums(String pinglun_nums) {
		this.pinglun_nums = pinglun_nums;
	}

	public String getZhuanfa_nums() {
		return zhuanfa_nums;
	}

	public void setZhuanfa_nums(String zhuanfa_nums) {
		this.zhuanfa_nums = zhuanfa_nums;
	}

	public String getShoucang() {
		return shoucang;
	}

	public void setShoucang(String shoucang) {
		this.shoucang = shoucang;
	}
	
	public String getZan() {
		return zan;
	}

	public void setZan(String zan) {
		this.zan = zan;
	}

	public List<ImgPathVo> getPath() {
		return path;
	}

	public void setPath(List<ImgPathVo> path) {
		this.path = path;
	}
	

	public String getDelete() {
		return delete;
	}

	public void setDelete(String delete) {
		this.delete = delete;
	}

	@Override
	public int hashCode() {
		// Standard 31-based hash over fx_id only: a null fx_id gives 31*1+0 = 31, and fx_id "42"
		// gives 31 + "42".hashCode() = 31 + (52*31+50) = 1693, which stays consistent with equals
		// because equals also compares only fx_id.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((fx_id == null) ? 0 : fx_id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class, so an instance of a subclass never equals a plain
		// FindItemVo, even with the same fx_id.
		if (getClass() != obj.getClass())
			return false;
		FindItemVo other = (FindItemVo) obj;
		// Two null fx_id values count as equal, so all entries without an id collapse into one
		// inside a set.
		if (fx_id == null) {
			if (other.fx_id != null)
				return false;
		} else if (!fx_id.equals(other.fx_id))
			return false;
		return true;
	}

	

}
