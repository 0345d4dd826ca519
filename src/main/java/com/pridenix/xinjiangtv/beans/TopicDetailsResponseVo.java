/*
 * Extends BaseVo with one huaTiVo field, which is null until the setter stores a value.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 话题详情
 */
public class TopicDetailsResponseVo extends BaseVo {

	private huaTiVo huati;

	public huaTiVo getHuati() {
		return huati;
	}

	public void setHuati(huaTiVo huati) {
		this.huati = huati;
	}
}
