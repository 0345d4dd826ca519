/*
 * Holds one ruserid value on top of BaseVo and defines equality by that value alone, so entries
 * with the same ruserid collapse into one in hash-based collections.
 */
package com.pridenix.xinjiangtv.beans;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @category 用户邀请码：被邀用户信息
 * 
 */
public class InvitationUserVo extends BaseVo {

	/**
	 * fastjson maps the JSON key "rname" onto ruserid, so the Java field name differs from the key
	 * in the payload.
	 */
	@JSONField(name="rname")
	private String ruserid; // 被邀用户信息
	
	public String getRuserid() {
		return ruserid;
	}

	public void setRuserid(String ruserid) {
		this.ruserid = ruserid;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ruserid == null) ? 0 : ruserid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		InvitationUserVo other = (InvitationUserVo) obj;
		if (ruserid == null) {
			if (other.ruserid != null)
				return false;
		} else if (!ruserid.equals(other.ruserid))
			return false;
		return true;
	}
	

}
