/*
 * Serializable, so an address can travel in an Intent extra or a Bundle; the fixed
 * serialVersionUID keeps a serialized form readable as long as the fields stay compatible. All
 * fields are unchecked Strings, so is_default is compared as text by readers such as
 * AddressAdapter.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 收货地址:is_default 1 为默认地址
 */
public class AddressVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String relname;
	private String phone;
	private String area;
	private String address;
	private String is_default;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRelname() {
		return relname;
	}

	public void setRelname(String relname) {
		this.relname = relname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
}
