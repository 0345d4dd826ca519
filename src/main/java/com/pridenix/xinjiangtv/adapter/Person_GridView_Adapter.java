/*
 * Shows a grid of drawable images and marks one cell with a check image. The ids come either from
 * a caller's list or from getMapList. The marked cell is the position held in the static flag, so
 * all instances share it, and a change shows once the grid redraws.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;

import java.util.ArrayList;

public class Person_GridView_Adapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Position of the checked cell; -1, or any value outside the list, marks none.
	 */
	public static int flag=-1;
	ArrayList<Integer> list;
	public Person_GridView_Adapter(Context context,ArrayList<Integer> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public Person_GridView_Adapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// getMapList assigns the field itself as well as returning it.
		list = getMapList();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.person_activity_fragment_gridview_item, null);
			vh.video_gridview_item_image=(ImageView) convertView.findViewById(R.id.video_gridview_item_image);
			vh.duiHao=(ImageView) convertView.findViewById(R.id.img_bkground_queding);
			vh.video_gridview_item_title=(TextView) convertView.findViewById(R.id.video_gridview_item_title);
			vh.video_gridview_item_time=(TextView) convertView.findViewById(R.id.video_gridview_item_time);
			convertView.setTag(vh);
			
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.video_gridview_item_image.setImageResource(list.get(position));
		// Both branches set visibility, so a recycled cell never keeps a stale check mark.
		// INVISIBLE keeps the mark's space in the layout.
		if(position==flag){
			vh.duiHao.setVisibility(View.VISIBLE);
		}else{
			vh.duiHao.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	// 模拟数据：8个连续的图片资源ID
	public ArrayList<Integer> getMapList() {

		// Replaces the field and returns it. It holds the eight consecutive drawable ids from
		// background1, which getView shows.
		list = new ArrayList<Integer>();
		// With background1 at id N, the list holds N through N+7.
		for (int i = 0; i < 8; i++) {
			list.add(R.drawable.background1 + i);
		}

		return list;
	}

	class ViewHolder {
		public ImageView video_gridview_item_image;
		public ImageView duiHao;
		public TextView video_gridview_item_title;
		public TextView video_gridview_item_time;
	}

}
