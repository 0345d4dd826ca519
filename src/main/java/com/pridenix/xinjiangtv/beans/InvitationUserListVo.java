/*
 * Holds a list of InvitationUserVo entries together with the count, shengyu, huafei and next_page
 * text values; none of them has a default.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.List;

/**
 * @category 用户邀请码：“邀请列表”用vo
 * 
 */
public class InvitationUserListVo extends BaseVo {

	private List<InvitationUserVo> list; // 返回用户邀请码、手机号
	private String count;// 已邀请多少人
	private String shengyu;// 剩余获得话费数
	private String huafei;// 获得话费数
	
	/**
	 * Kept as text, so a caller deciding whether to load more must compare strings; null means the
	 * value was never set.
	 */
	private String next_page;//是否有下一页

	public List<InvitationUserVo> getList() {
		return list;
	}

	public void setList(List<InvitationUserVo> list) {
		this.list = list;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getShengyu() {
		return shengyu;
	}

	public void setShengyu(String shengyu) {
		this.shengyu = shengyu;
	}

	public String getHuafei() {
		return huafei;
	}

	public void setHuafei(String huafei) {
		this.huafei = huafei;
	}

	public String getNext_page() {
		return next_page;
	}

	public void setNext_page(String next_page) {
		this.next_page = next_page;
	}
}
