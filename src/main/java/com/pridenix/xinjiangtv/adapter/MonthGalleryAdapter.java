/*
 * Supplies month labels to a list-style view, inflating one date_item row per Video_Month in the
 * month list. At most one row is drawn red: the one at ChoicePosition, and only while
 * choiceFrether equals choiceFrether01. Every other row is drawn white. Only setChoicePosition
 * asks attached views to redraw. setMonth and the two frether setters change state without a
 * refresh.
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
import com.pridenix.xinjiangtv.beans.Video_Month;

import java.util.ArrayList;
import java.util.List;

public class MonthGalleryAdapter extends BaseAdapter {

	private Context context;
	private List<TextView> rblist;
	/**
	 * -1 matches no index, so no row is red until setChoicePosition is given a real position.
	 */
	private int ChoicePosition = -1;
	private int choiceFrether;// 用来记录frether选中的position
	private int choiceFrether01;// 用来记录frether选中的position
	
	private ArrayList<Video_Month> month=new ArrayList<Video_Month>();
	
	public int getChoicePosition() {
		return ChoicePosition;
	}

	public int getChoiceFrether() {
		return choiceFrether;
	}

	public void setChoiceFrether(int choiceFrether) {
		this.choiceFrether = choiceFrether;
	}
	

	public int getChoiceFrether01() {
		return choiceFrether01;
	}

	public void setChoiceFrether01(int choiceFrether01) {
		this.choiceFrether01 = choiceFrether01;
	}

	public ArrayList<Video_Month> getMonth() {
		return month;
	}

	public void setMonth(ArrayList<Video_Month> month) {
		this.month = month;
	}

	public void setChoicePosition(int choicePosition) {
		ChoicePosition = choicePosition;
		// Attached views rebind through getView, which moves the red highlight to the new
		// position.
		this.notifyDataSetChanged();
	}

	public MonthGalleryAdapter(Context context, String[] dv) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return month.size();
	}

	@Override
	public Object getItem(int position) {
		return month.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is never reused, so no stale colour
		// can carry over between rows.
		View date_item = LayoutInflater.from(context).inflate(
				R.layout.date_item, null);
		TextView months = (TextView) date_item.findViewById(R.id.radioButton1);
		months.setText(month.get(position).getMonth());
		// For example, with ChoicePosition 2 and both frether values 1, row 2 is red. If
		// choiceFrether01 is 0 instead, every row, including row 2, stays white.
		if (position == ChoicePosition&&choiceFrether==choiceFrether01) {
			months.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			months.setTextColor(context.getResources().getColor(R.color.white));
		}
		return date_item;
	}


	public List<TextView> getRblist() {
		return rblist;
	}

	public void setRblist(List<TextView> rblist) {
		this.rblist = rblist;
	}

	class ViewHolder {
		RelativeLayout rl1;
		ImageView iv1;

	}

}
