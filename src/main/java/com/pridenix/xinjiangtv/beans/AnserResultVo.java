/*
 * Adds a single noaddress text value to BaseVo, with no default and no check on its contents.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 答题结果的javaBean
 * 
 */
public class AnserResultVo extends BaseVo {
	
	private String noaddress;

	public String getNoaddress() {
		return noaddress;
	}

	public void setNoaddress(String noaddress) {
		this.noaddress = noaddress;
	}
	
	
}
