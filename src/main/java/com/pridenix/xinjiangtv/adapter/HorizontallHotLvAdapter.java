/*
 * Feeds a horizontal list of hot programs, each cell showing a poster and a title from
 * ProgramHotlist. It shares the h_listview_item layout and the size rule of the film list, and the
 * poster width is also applied to the title. The rating row in that layout is hidden on every bind
 * because these items carry no score. Views are cached in a HolderView tag so recycled rows skip
 * their lookups.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridenix.cehua.PxToDp;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.beans.ProgramHotlist;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * @类功能说明 热点的ListView适配器
 */
public class HorizontallHotLvAdapter extends BaseAdapter {

	private ArrayList<ProgramHotlist> hotlist;
	private Context mContext;
	private int w,h;
	private LinearLayout.LayoutParams layoutParams;

	public HorizontallHotLvAdapter(Context context,
			ArrayList<ProgramHotlist> hotlist) {
		mContext = context;
		this.hotlist = hotlist;
		// With widthPixels 1080 and dip2px returning 135 for 45, the poster is 378 by 515 pixels.
		w = (int)((FlyApplication.widthPixels - PxToDp.dip2px(mContext, 45))/2.5);
		h = w*15/11;
		layoutParams = new LinearLayout.LayoutParams(w, h );
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.porgam_bg);
		fb = FinalBitmap.create(context);
	}

	/**
	 * hotlist must not be null, and every entry gets a cell.
	 */
	public int getCount() {
		return hotlist.size();
	}

	public Object getItem(int position) {
		return hotlist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	class HolderView {
		ImageView imageView;
		TextView textView;
		LinearLayout starLy;
		TextView scoreStar;
		RatingBar star;
	}

	public Bitmap defaultPic;
	FinalBitmap fb;
	public View getView(int position, View convertView, ViewGroup parent) {
		final HolderView holderView ;
		if(convertView ==null){
			holderView = new HolderView();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.h_listview_item, parent, false) ;
			holderView.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holderView.textView = (TextView) convertView.findViewById(R.id.textView);
			holderView.starLy =  (LinearLayout) convertView.findViewById(R.id.ratingbarLy);
			holderView.scoreStar =  (TextView) convertView.findViewById(R.id.score);
			holderView.star = (RatingBar) convertView.findViewById(R.id.ratingbar);
			
			holderView.imageView.setLayoutParams(layoutParams );
			holderView.textView.setWidth(w );
			
			convertView.setTag(holderView);
		} else {
			holderView =(HolderView) convertView.getTag();
		}
		// This runs on every bind, so the rating row stays hidden even when a recycled row is
		// reused.
		holderView.starLy.setVisibility(View.GONE);
		// getPhotoone is used as the complete image address, and defaultPic is passed as both the
		// loading image and the failure image.
		fb.display(holderView.imageView, hotlist.get(position).getPhotoone(),defaultPic, defaultPic);
		holderView.textView.setText(hotlist.get(position).getVideoname());
		return convertView;
	}
}
