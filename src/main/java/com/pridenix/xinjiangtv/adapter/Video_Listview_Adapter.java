/*
 * Feeds a list view with video program rows, each showing a name, an air-plan text and a remote
 * picture. Items are only ever appended through setData, and getView binds the item at a position
 * into a recycled row whose child views are cached in a ViewHolder tag.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.Video_LanMu;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class Video_Listview_Adapter extends BaseAdapter {
private ArrayList<Video_LanMu> data=new ArrayList<Video_LanMu>();
private LayoutInflater inflater;
private Context context;
private FinalBitmap fb;
/**
 * Placeholder bitmap decoded once in the constructor and passed as both placeholder arguments of
 * every FinalBitmap display call.
 */
private Bitmap defaultPic;
public ArrayList<Video_LanMu> getData() {
	return data;
}

/**
 * Appends to the existing list rather than replacing it and does not call notifyDataSetChanged, so
 * refreshing the view after adding is up to the caller.
 */
public void setData(ArrayList<Video_LanMu> data) {
	this.data.addAll(data);
}
public  Video_Listview_Adapter(Context context){
	this.context = context;
	inflater = LayoutInflater.from(context);
	fb = FinalBitmap.create(context);
	defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_moren_small);
}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder vh;
		View view;
		// A null convertView means there is no row to recycle, so one is inflated, its child views
		// are looked up once and the holder is stored as the tag; reused rows read the holder back
		// instead.
		if (convertView == null) {
			view =inflater.inflate(R.layout.video_fragment_listview_item, null);
			 vh = new ViewHolder();
		
			vh.video_listview_item_image = (ImageView) view.findViewById(R.id.video_listview_item_image);
			vh.video_listview_item_title = (TextView) view.findViewById(R.id.video_listview_item_title);
			vh.video_listview_item_time = (TextView) view.findViewById(R.id.video_listview_item_time);
			view.setTag(vh);
		}else {
			view = convertView;
			vh = (ViewHolder)view.getTag();
		}
		 
		 vh.video_listview_item_title.setText(data.get(position).getName());
		
			 vh.video_listview_item_time.setText(data.get(position).getAir_plan());
		// The picture field is a path that is appended to ConnectionUtil.IMG_URL to form the full
		// address.
		fb.display(vh.video_listview_item_image,ConnectionUtil.IMG_URL+data.get(position).getPic(), defaultPic, defaultPic);
		 return view;
	}
	class ViewHolder{
		public ImageView video_listview_item_image;
		public TextView video_listview_item_title;
		public TextView video_listview_item_time;
	}
}
