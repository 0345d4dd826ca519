/*
 * A server reply that carries a page of Note items and a next_page value alongside the inherited
 * code and message.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 常用语列表
 */
public class CommonNote extends BaseVo {

	/**
	 * Stays null if it is never set.
	 */
	private ArrayList<Note> note;
	private String next_page;

	public ArrayList<Note> getNote() {
		return note;
	}

	public void setNote(ArrayList<Note> note) {
		this.note = note;
	}

	public String getNext_page() {
		return next_page;
	}

	public void setNext_page(String next_page) {
		this.next_page = next_page;
	}
}
