/*
 * Lists region names for one level, appending new entries to the list it was given through
 * addList. Instead of a holder class, the row's single TextView is stored as the view tag, so a
 * recycled row reuses it without another lookup.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.sinostore.bean.CityVo;
import com.pridenix.xinjiangtv.R;

import java.util.List;

/**
 * 省、市、区列表
 */
public class CityAdapter extends BaseAdapter {

	private Context context;
	private List<CityVo> list;

	public CityAdapter(Context context, List<CityVo> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Appends to the caller's own list, so the same CityVo objects show in both; duplicates are
	 * not filtered.
	 */
	public void addList(List<CityVo> cityVos) {
		list.addAll(cityVos);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CityVo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_city_listview_item, null);
			name = (TextView) convertView.findViewById(R.id.city_name);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(list.get(position).getCityName());
		return convertView;
	}
}
