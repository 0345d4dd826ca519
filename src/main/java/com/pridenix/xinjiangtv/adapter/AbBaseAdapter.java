/*
 * Base adapter for lists with a single row layout. getView inflates layoutId only when no recycled
 * view is offered, then calls setView so the subclass fills the row for that position.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器：子类在setView中填充每一项
 */
public abstract class AbBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	protected int layoutId;
	protected List<T> data;

	public AbBaseAdapter(Context context, int layoutId, List<T> data) {
		this.context = context;
		this.layoutId = layoutId;
		// A null list becomes empty, so getCount returns 0.
		this.data = data == null ? new ArrayList<T>() : data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		setView(position, convertView);
		return convertView;
	}

	/**
	 * This method is package-private, so only subclasses in this package can implement it. It must
	 * refill every field, since convertView may still hold another row's values.
	 */
	abstract void setView(int position, View convertView);
}
