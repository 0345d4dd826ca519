/*
 * Supplies the year entries for a gallery-style selector, showing each year as text and coloring
 * the one at oloposition red.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.Video_Date;

import java.util.ArrayList;

public class YearGalleryAdapter extends BaseAdapter  {
	private Context context;
	private ArrayList<Video_Date> date = new ArrayList<Video_Date>();
	/**
	 * Index of the highlighted year; -1 highlights none, and setOloposition redraws so that a
	 * change shows.
	 */
	private int oloposition = -1;
	public YearGalleryAdapter(Context context) {
		this.context = context;
	}
	
	public ArrayList<Video_Date> getDate() {
		return date;
	}

	/**
	 * Keeps the caller's list itself instead of copying it, and does not redraw.
	 */
	public void setDate(ArrayList<Video_Date> date) {
		this.date = date;
	}

	public int getOloposition() {
		return oloposition;
	}

	public void setOloposition(int oloposition) {
		this.oloposition = oloposition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return date.size();
	}

	@Override
	public Object getItem(int position) {
		return date.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView0, ViewGroup parent) {
		// A new row is inflated on every call, so the red color given to the highlighted year
		// never shows up at a different position.
		View convertView = LayoutInflater.from(context).inflate(R.layout.date_item, null);
		TextView tv = (TextView) convertView.findViewById(R.id.radioButton1);
		tv.setText(date.get(position).getYear());
		tv.setTag(position);
		if (position == oloposition) {
			tv.setTextColor(context.getResources().getColor(R.color.red));
		}
		return convertView;
	}
	class ViewHolder{
		ImageView iv1;
		RelativeLayout rl1;
	}
}
