/*
 * Extends BaseVo with one string field, canyu_nums, stored as text rather than as a number.
 */
package com.pridenix.xinjiangtv.beans;

public class OperationVo extends BaseVo {

	private String canyu_nums;//参与人数

	public String getCanyu_nums() {
		return canyu_nums;
	}

	public void setCanyu_nums(String canyu_nums) {
		this.canyu_nums = canyu_nums;
	}
}
