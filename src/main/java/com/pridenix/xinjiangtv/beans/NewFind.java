/*
 * Adds a single fx_id string to the fields inherited from BaseVo.
 */
package com.pridenix.xinjiangtv.beans;

public class NewFind extends BaseVo {
	private String fx_id;

	public String getFx_id() {
		return fx_id;
	}

	public void setFx_id(String fx_id) {
		this.fx_id = fx_id;
		
	}
	
	
}
