/*
 * Holds one list entry as text fields plus a local boolean flag; it extends no base class and is
 * not Serializable.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 关注列表数据bean
 * 
 */
public class AttentionVo {

	private String id;
	private String user_id;// 用户id
	private String nike_name;// 被关注用户昵称
	private String remark;// 用户备注
	private String img;// 用户头像
	/**
	 * Starts false for every new instance and changes only through setWillDEL, so a freshly built
	 * entry is unmarked until that setter runs.
	 */
	private boolean isWillDEL = false; // 在自己的直播列表中,
										// 这个是标记你是否想要把这个主播删除

	public boolean isWillDEL() {
		return isWillDEL;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setWillDEL(boolean isWillDEL) {
		this.isWillDEL = isWillDEL;
	}

	public String getNike_name() {
		return nike_name;
	}

	public void setNike_name(String nike_name) {
		this.nike_name = nike_name;
	}

	public String getRemark() {
		return remark;
	}

	@Override
	public String toString() {
		// Leaves out id, so two entries that differ only by id print the same text.
		return "AttentionVo [user_id=" + user_id
				+ ", nike_name=" + nike_name + ", remark=" + remark + ", img=" + img
				+ ", isWillDEL=" + isWillDEL + "]";
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
