/*
 * Feeds a horizontal strip of program trailers, one cell for each FilmProgTrailer in the list. The
 * cell size is derived once in the constructor from the screen width and shared through a single
 * LayoutParams. getView inflates h_listview_item2, caches its views in a HolderView tag and loads
 * each trailer's image address with defaultPic as placeholder.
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
import android.widget.RelativeLayout;

import com.pridenix.cehua.PxToDp;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.beans.FilmProgTrailer;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * @类功能说明 节目预告片表
 */
public class HorizontalTrailerAdapter extends BaseAdapter {

	private ArrayList<FilmProgTrailer> trailer;
	private Context mContext;

	/**
	 * This is the same size rule as the stills strip: with widthPixels 1080 and a 120-pixel
	 * margin, w is 274 and h is 373.
	 */
	private int w,h;
	private RelativeLayout.LayoutParams layoutParams;

	public HorizontalTrailerAdapter(Context context, ArrayList<FilmProgTrailer> trailer) {
		mContext = context;
		this.trailer = trailer;
		w = (int)((FlyApplication.widthPixels - PxToDp.dip2px(mContext, 40))/3.5);
		h = w*15/11;
		layoutParams = new RelativeLayout.LayoutParams(w,h);
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.porgam_bg);
		fb = FinalBitmap.create(context);
	}

	/**
	 * Unlike the stills strip there is no cap, so every trailer gets a cell; trailer must not be
	 * null.
	 */
	public int getCount() {
		return trailer.size();
	}

	public Object getItem(int position) {
		return trailer.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	class HolderView {
		ImageView imageView;
		ImageView playImg;
	}

	Bitmap defaultPic;
	FinalBitmap fb;
	public View getView(int position, View convertView, ViewGroup parent) {
		final HolderView holderView ;
		if(convertView ==null){
			holderView = new HolderView();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.h_listview_item2, parent, false) ;
			holderView.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holderView.playImg = (ImageView) convertView.findViewById(R.id.play_img);
			holderView.imageView.setLayoutParams(layoutParams );
			
			// Recycled rows read their views back from this tag instead of searching for them
			// again.
			convertView.setTag(holderView);
		} else {
			holderView =(HolderView) convertView.getTag();
		}
		
		// The play icon keeps whatever visibility the layout gives it, because this adapter never
		// changes it.
		fb.display(holderView.imageView, trailer.get(position).getTrailer(),defaultPic, defaultPic);
		return convertView;
	}

}
