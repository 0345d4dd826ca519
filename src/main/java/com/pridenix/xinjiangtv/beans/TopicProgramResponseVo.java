/*
 * Holds a List of ProgramListVo entries, a pages string, and its own code value. It overrides
 * getCode and setCode to use that local field.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.List;

/**
 * 精彩节目（专题列表）实体
 */
public class TopicProgramResponseVo extends BaseVo {
	/**
	 * Through the overridden getCode and setCode, this field is what callers see, and any code
	 * value kept inside BaseVo is neither read nor written by them.
	 */
	private String code;
	/**
	 * 列表
	 */
	private List<ProgramListVo> jm_lists;
	/**
	 * 页数
	 */
	private String pages;

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	public List<ProgramListVo> getJm_lists() {
		return jm_lists;
	}

	public void setJm_lists(List<ProgramListVo> jm_lists) {
		this.jm_lists = jm_lists;
	}

	public String getPages() {
		return pages;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}
}
