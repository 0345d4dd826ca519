/*
 * Holds one emoticon: its text code in name and its drawable resource name in value, as filled by
 * ExpressionUtil.parseXML.
 */
package com.pridenix.xinjiangtv.activity.expression;

/**
 * 一个表情：name为文字代码（如"/微笑"），value为表情图片的drawable名称（如"f000"）
 */
public class Head {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
