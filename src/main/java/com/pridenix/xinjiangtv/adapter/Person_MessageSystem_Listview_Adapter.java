/*
 * A list adapter that always reports zero rows, and it does not keep the context passed to its
 * constructor.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 系统消息列表：调用者不给数据，列表为空
 */
public class Person_MessageSystem_Listview_Adapter extends BaseAdapter {

	public Person_MessageSystem_Listview_Adapter(Context context) {
	}

	@Override
	public int getCount() {
		// Because the count is zero, a list view never calls getItem or getView on this adapter,
		// so the stub bodies below are not reached.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
