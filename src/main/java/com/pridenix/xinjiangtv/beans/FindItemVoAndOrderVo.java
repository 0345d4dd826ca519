/*
 * A server reply that merges a discovery item's details with fields for a linked program, on top
 * of BaseVo's code and message. It holds author fields, title and content, site and time, four
 * counts, an image list, the shoucang, zan and delete strings, and the ids of linked items. Every
 * value is a string or a list of ImgPathVo and is stored as set, without conversion.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.List;

/**
 * 发现详情及关联节目的预约信息
 */
public class FindItemVoAndOrderVo extends BaseVo {

	private String user_id;
	private String nike_name;
	private String img;
	/**
	 * fx_id is the item's own id. RelatedFindAdapter sets the field of the same name on FindItemVo
	 * from a search result.
	 */
	private String fx_id;
	private String title;
	private String content;
	private String site;
	private String create_time;
	/**
	 * huodong_id, jiemu_id, xingdong_id and toupiao_id are separate id strings. Nothing here makes
	 * them exclusive, so several can be set at once.
	 */
	private String huodong_id;
	private String jiemu_id;
	/**
	 * The four _nums counts are strings, so they must be parsed before any arithmetic; as text,
	 * "10" sorts before "9".
	 */
	private String shoucang_nums;
	private String zan_nums;
	private String zhuanfa_nums;
	private String pinglun_nums;
	/**
	 * Each ImgPathVo carries img, img_id and imgBig. The list stays null when the reply has none.
	 */
	private List<ImgPathVo> path;
	/**
	 * shoucang, zan and delete are raw strings, so any meaning they carry is decided by the code
	 * that reads them.
	 */
	private String shoucang;
	private String zan;
	private String delete;
	private String xingdong_id;
	private String toupiao_id;
	/**
	 * introduction, yuyue and pic match JieMuVo's three fields, so a linked program's data travels
	 * in this same reply.
	 */
	private String introduction;
	private String yuyue;
	private String pic;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNike_name() {
		return nike_name;
	}

	public void setNike_name(String nike_name) {
		this.nike_name = nike_name;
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

	public String getJiemu_id() {
		return jiemu_id;
	}

	public void setJiemu_id(String jiemu_id) {
		this.jiemu_id = jiemu_id;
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

	public String getZhuanfa_nums() {
		return zhuanfa_nums;
	}

	public void setZhuanfa_nums(String zhuanfa_nums) {
		this.zhuanfa_nums = zhuanfa_nums;
	}

	public String getPinglun_nums() {
		return pinglun_nums;
	}

	public void setPinglun_nums(String pinglun_nums) {
		this.pinglun_nums = pinglun_nums;
	}

	public List<ImgPathVo> getPath() {
		return path;
	}

	public void setPath(List<ImgPathVo> path) {
		this.path = path;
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

	public String getDelete() {
		return delete;
	}

	public void setDelete(String delete) {
		this.delete = delete;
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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
