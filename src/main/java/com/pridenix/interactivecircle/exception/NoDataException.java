/*
 * Checked exception that carries a message, for a server reply without data.
 */
package com.pridenix.interactivecircle.exception;

/**
 * 服务器没有返回数据
 */
public class NoDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoDataException(String message) {
		super(message);
	}
}
