/*
 * A serializable pair of strings, enword and name, used as one entry of the options list in
 * QuestionsVo; unlike its neighbours it does not extend BaseVo.
 */
package com.pridenix.xinjiangtv.beans;

import java.io.Serializable;

/**
 * 问题内容
 * 
 *
 */
public class OptionVo implements Serializable{

	private String enword;// 问题 enword值，用于答题
	private String name;// 问题 名称 如：奥巴马

	public String getEnword() {
		return enword;
	}

	public void setEnword(String enword) {
		this.enword = enword;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
