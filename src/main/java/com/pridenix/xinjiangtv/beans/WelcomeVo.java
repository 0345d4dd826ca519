/*
 * Holds one image path, which fastjson reads from and writes to the JSON key "img", alongside
 * whatever RootVo carries.
 */
package com.pridenix.xinjiangtv.beans;

import com.alibaba.fastjson.annotation.JSONField;

public class WelcomeVo extends RootVo {
	private static final long serialVersionUID = 1L;
	@JSONField(name="img")
	private String site_img;

	public String getSite_img() {
		return site_img;
	}

	public void setSite_img(String site_img) {
		this.site_img = site_img;
	}
	
}
