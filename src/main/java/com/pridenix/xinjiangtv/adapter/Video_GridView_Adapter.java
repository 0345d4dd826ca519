/*
 * Feeds a grid of programme tiles, each showing a square image, a name and the part of air_time
 * before the first space. Items accumulate in an internal list that setJiemu appends to, and
 * getJiemu exposes that same list. Each inflated tile caches its child views in a ViewHolder
 * stored as the view tag, and getView rebinds all three on every call.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.cehua.PxToDp;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.Video_JieMu;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class Video_GridView_Adapter extends BaseAdapter{
	
	
	private ArrayList<Video_JieMu> jiemu = new ArrayList<Video_JieMu>();
	
	/**
	 * This returns the adapter's own list, so changes made through it change what the grid shows.
	 */
	public ArrayList<Video_JieMu> getJiemu() {
		return jiemu;
	}

	/**
	 * Items are appended, not replaced. Nothing here calls notifyDataSetChanged, so the grid does
	 * not redraw by itself.
	 */
	public void setJiemu(ArrayList<Video_JieMu> jiemu) {
		this.jiemu.addAll(jiemu);
	}

	private Context context;
	private LayoutInflater inflater;
	DisplayMetrics dm;
	
	private FinalBitmap fb;
	private Bitmap defaultPic;

	
	public Video_GridView_Adapter(Context context){
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		dm = context.getResources().getDisplayMetrics();
		fb = FinalBitmap.create(context);
		defaultPic = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.image_moren_big);
	}
	@Override
	public int getCount() {
		return jiemu.size();
	}

	@Override
	public Object getItem(int position) {
		return jiemu.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		View view;
		// The ViewHolder is built only when a tile is inflated. Recycled tiles bring theirs back
		// through the tag.
		if(convertView==null){
			view = inflater.inflate(R.layout.video_activity_fragment_gridview_item, null);
			ViewHolder vh=new ViewHolder();
			vh.video_gridview_item_image=(ImageView)view.findViewById(R.id.video_gridview_item_image);
			vh.video_gridview_item_title=(TextView)view.findViewById(R.id.video_gridview_item_title);
			vh.video_gridview_item_time=(TextView)view.findViewById(R.id.video_gridview_item_time);
			view.setTag(vh);
		}else{
			view=convertView;
		}
		ViewHolder vh=(ViewHolder)view.getTag();
		// The side is the screen width minus PxToDp.dip2px(context, 45), halved with integer
		// division. If that call returns 135 on a 1080-pixel screen, the side is 945 / 2 = 472
		// pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((dm.widthPixels - PxToDp.dip2px(context, 45)) / 2,
				(dm.widthPixels - PxToDp.dip2px(context, 45)) / 2);
		vh.video_gridview_item_image.setLayoutParams(params);
		vh.video_gridview_item_title.setText(jiemu.get(position).getName());
		// Only the text before the first space is shown, so "<day> <time>" displays as "<day>". A
		// value with no space is shown whole.
		String[] time= jiemu.get(position).getAir_time().split(" ");
		vh.video_gridview_item_time.setText(time[0]);
		fb.display(vh.video_gridview_item_image, ConnectionUtil.IMG_URL + jiemu.get(position).getPic(), defaultPic, defaultPic);
		
		return view;
	}

	/**
	 * Holds a tile's three child views so that recycled tiles skip findViewById.
	 */
	class ViewHolder{
		public ImageView video_gridview_item_image;
		public TextView  video_gridview_item_title;
		public TextView  video_gridview_item_time;
	}
}
