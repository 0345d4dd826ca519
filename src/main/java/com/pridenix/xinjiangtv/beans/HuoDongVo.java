/*
 * Holds one list entry as eight text fields with accessors, plus a toString for logging; it
 * extends no base class. type and hd_type are separate fields, and no rule in this class links
 * them.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * @category 活动详情每个item
 * 
 */
public class HuoDongVo {
	private String id;
	private String mingcheng;
	private String imgmini;
	private String create_time;
	private String canyu_nums;
	private String type;
	private String hd_type;
	private String shenhe;
	
	public String getHd_type() {
		return hd_type;
	}
	/**
	 * shenhe has accessors but does not appear in toString, which lists the other seven fields.
	 */
	public String getShenhe() {
	return shenhe;
}
	public void setShenhe(String shenhe) {
	this.shenhe = shenhe;
}
	public void setHd_type(String hd_type) {
		this.hd_type = hd_type;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMingcheng() {
		return mingcheng;
	}
	public void setMingcheng(String mingcheng) {
		this.mingcheng = mingcheng;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getCanyu_nums() {
		return canyu_nums;
	}
	public void setCanyu_nums(String canyu_nums) {
		this.canyu_nums = canyu_nums;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getImgmini() {
		return imgmini;
	}
	public void setImgmini(String imgmini) {
		this.imgmini = imgmini;
	}
	@Override
	public String toString() {
		// Builds the text by plain concatenation, so a null field appears as the word null, e.g.
		// "id=null".
		return "HuoDongVo [id=" + id + ", mingcheng=" + mingcheng
				+ ", imgmini=" + imgmini + ", create_time=" + create_time
				+ ", canyu_nums=" + canyu_nums + ", type=" + type + ", hd_type=" + hd_type + "]";
	}
	
	
}
