/*
 * Bundles a user's count strings, two int counters, a BitMap head and a list of
 * PersonInstallDetailsVo rows. hashCode and equals both walk the same twelve fields in the same
 * order, which keeps equal objects hashing alike. address_nums and everything inherited from
 * BaseVo take part in neither method, so objects differing only there compare equal. A new field
 * must be added to both methods or neither.
 */
package com.pridenix.xinjiangtv.beans;

import com.pridenix.xinjiangtv.util.BitMap;

import java.util.ArrayList;

public class PersonInstallVo extends BaseVo {
	// 关注数量
	private String guanzhu_nums;
	// 预约数量
	private String yuyue_nums;
	/**
	 * Like the other *_nums strings, it is null until set; equals treats two nulls as equal.
	 */
	private String shoucang_nums;
	// 消息数量
	private String message_nums;

	private String fen_nums;

	private String faxian_nums;

	private String huodong_nums;
	//我的地址
	private String address_nums;
	
	/**
	 * Also a string; equals compares its text exactly, with no trimming or case folding.
	 */
	private String g_status;

	/**
	 * The two int counters default to 0 rather than null and are compared with != in equals.
	 */
	private int count_fensi;

	private int count_message;

	/**
	 * Hashed and compared through BitMap's own hashCode and equals, so how BitMap defines them
	 * decides whether two instances match here.
	 */
	private BitMap head;

	/**
	 * Compared with ArrayList.equals, which matches elements pairwise in order, so the same rows
	 * in a different order make two objects unequal.
	 */
	private ArrayList<PersonInstallDetailsVo> rs;

	public String getGuanzhu_nums() {
		return guanzhu_nums;
	}

	public void setGuanzhu_nums(String guanzhu_nums) {
		this.guanzhu_nums = guanzhu_nums;
	}

	public String getYuyue_nums() {
		return yuyue_nums;
	}

	public void setYuyue_nums(String yuyue_nums) {
		this.yuyue_nums = yuyue_nums;
	}

	public String getShoucang_nums() {
		return shoucang_nums;
	}

	public void setShoucang_nums(String shoucang_nums) {
		this.shoucang_nums = shoucang_nums;
	}

	public String getMessage_nums() {
		return message_nums;
	}

	public void setMessage_nums(String message_nums) {
		this.message_nums = message_nums;
	}

	public String getFen_nums() {
		return fen_nums;
	}

	public void setFen_nums(String fen_nums) {
		this.fen_nums = fen_nums;
	}

	public String getFaxian_nums() {
		return faxian_nums;
	}

	public void setFaxian_nums(String faxian_nums) {
		this.faxian_nums = faxian_nums;
	}

	public String getHuodong_nums() {
		return huodong_nums;
	}

	public void setHuodong_nums(String huodong_nums) {
		this.huodong_nums = huodong_nums;
	}

	public ArrayList<PersonInstallDetailsVo> getRs() {
		return rs;
	}

	public void setRs(ArrayList<PersonInstallDetailsVo> rs) {
		this.rs = rs;
	}

	public BitMap getHead() {
		return head;
	}

	public void setHead(BitMap head) {
		this.head = head;
	}

	public String getG_status() {
		return g_status;
	}

	public void setG_status(String g_status) {
		this.g_status = g_status;
	}

	public int getCount_message() {
		return count_message;
	}

	public void setCount_message(int count_message) {
		this.count_message = count_message;
	}

	public int getCount_fensi() {
		return count_fensi;
	}

	public void setCount_fensi(int count_fensi) {
		this.count_fensi = count_fensi;
	}

	@Override
	public int hashCode() {
		// Uses the usual 31-multiplier fold: each field's hash is added after multiplying the
		// running result by 31. A null field adds 0. Int overflow simply wraps.
		final int prime = 31;
		int result = 1;
		// Example: with count_fensi 2 and count_message 3, the first two steps give 31*1+2 = 33,
		// then 31*33+3 = 1026.
		result = prime * result + count_fensi;
		result = prime * result + count_message;
		result = prime * result
				+ ((faxian_nums == null) ? 0 : faxian_nums.hashCode());
		result = prime * result
				+ ((fen_nums == null) ? 0 : fen_nums.hashCode());
		result = prime * result
				+ ((g_status == null) ? 0 : g_status.hashCode());
		result = prime * result
				+ ((guanzhu_nums == null) ? 0 : guanzhu_nums.hashCode());
		result = prime * result + ((head == null) ? 0 : head.hashCode());
		result = prime * result
				+ ((huodong_nums == null) ? 0 : huodong_nums.hashCode());
		result = prime * result
				+ ((message_nums == null) ? 0 : message_nums.hashCode());
		// ArrayList.hashCode combines its elements' hashes in order, so reordering rs changes this
		// value as well.
		result = prime * result + ((rs == null) ? 0 : rs.hashCode());
		result = prime * result
				+ ((shoucang_nums == null) ? 0 : shoucang_nums.hashCode());
		result = prime * result
				+ ((yuyue_nums == null) ? 0 : yuyue_nums.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Fast path for comparing an object with itself.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses getClass rather than instanceof, so a subclass instance never equals a
		// PersonInstallVo.
		if (getClass() != obj.getClass()) {
			return false;
		}
		PersonInstallVo other = (PersonInstallVo) obj;
		// Primitive counters are checked first; each later String or object field uses the same
		// pattern: both null, or non-null and equal.
		if (count_fensi != other.count_fensi) {
			return false;
		}
		if (count_message != other.count_message) {
			return false;
		}
		if (faxian_nums == null) {
			if (other.faxian_nums != null) {
				return false;
			}
		} else if (!faxian_nums.equals(other.faxian_nums)) {
			return false;
		}
		if (fen_nums == null) {
			if (other.fen_nums != null) {
				return false;
			}
		} else if (!fen_nums.equals(other.fen_nums)) {
			return false;
		}
		if (g_status == null) {
			if (other.g_status != null) {
				return false;
			}
		} else if (!g_status.equals(other.g_status)) {
			return false;
		}
		if (guanzhu_nums == null) {
			if (other.guanzhu_nums != null) {
				return false;
			}
		} else if (!guanzhu_nums.equals(other.guanzhu_nums)) {
			return false;
		}
		if (head == null) {
			if (other.head != null) {
				return false;
			}
		} else if (!head.equals(other.head)) {
			return false;
		}
		if (huodong_nums == null) {
			if (other.huodong_nums != null) {
				return false;
			}
		} else if (!huodong_nums.equals(other.huodong_nums)) {
			return false;
		}
		if (message_nums == null) {
			if (other.message_nums != null) {
				return false;
			}
		} else if (!message_nums.equals(other.message_nums)) {
			return false;
		}
		if (rs == null) {
			if (other.rs != null) {
				return false;
			}
		} else if (!rs.equals(other.rs)) {
			return false;
		}
		if (shoucang_nums == null) {
			if (other.shoucang_nums != null) {
				return false;
			}
		} else if (!shoucang_nums.equals(other.shoucang_nums)) {
			return false;
		}
		if (yuyue_nums == null) {
			if (other.yuyue_nums != null) {
				return false;
			}
		} else if (!yuyue_nums.equals(other.yuyue_nums)) {
			return false;
		}
		// Reached only when all twelve compared fields match.
		return true;
	}

	/**
	 * address_nums has only this getter and setter; it is outside hashCode and equals.
	 */
	public String getAddress_nums() {
		return address_nums;
	}

	public void setAddress_nums(String address_nums) {
		this.address_nums = address_nums;
	}

	
}
