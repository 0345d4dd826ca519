/*
 * Adds a list of AddressVo to the code and message inherited from BaseVo; list stays null until
 * set.
 */
package com.pridenix.sinostore.bean;

import java.util.List;

/**
 * 收货地址列表(por 1715)
 */
public class AddressListVo extends BaseVo {

	private List<AddressVo> list;

	public List<AddressVo> getList() {
		return list;
	}

	public void setList(List<AddressVo> list) {
		this.list = list;
	}
}
