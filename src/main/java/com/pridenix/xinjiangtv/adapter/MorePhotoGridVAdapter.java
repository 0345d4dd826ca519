/*
 * Feeds a grid of images built from ImgPathVo entries. Each cell reuses or inflates
 * topic_grid_item, sizes its icon from the screen width and loads the entry's image path through
 * FinalBitmap with one shared placeholder bitmap. The name text and the "new" marker are hidden,
 * so only the picture shows. The three view fields are overwritten on every bind and so point at
 * the most recently bound cell.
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
import com.pridenix.xinjiangtv.beans.ImgPathVo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MorePhotoGridVAdapter extends BaseAdapter {
	private List<ImgPathVo> list;
	private LayoutInflater li;
	private Context context;	
	DisplayMetrics dm;
	private  TextView  tv_topic_name;
	private  ImageView iv_topic_icon,iv_channer_isnew;
	Bitmap defaultPic;
	FinalBitmap fb;
	
	public MorePhotoGridVAdapter(Context context,List<ImgPathVo> list) {
		li = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		dm = context.getResources().getDisplayMetrics();
		// Decoded once here and shared by every cell instead of being decoded per bind.
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_moren_small);
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid rather than an exception.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells keep their inflated layout, but init still looks up the child views on
		// each bind because no holder is stored.
		if(convertView == null){
			convertView = li.inflate(R.layout.topic_grid_item, null);
		}
		init(convertView, position);
		return convertView;
	}
	
	private void init(View v,int position){		
		iv_topic_icon = (ImageView) v.findViewById(R.id.iv_topic_icon);
		tv_topic_name = (TextView) v.findViewById(R.id.tv_topic_gridview_name);
		iv_channer_isnew = (ImageView) v.findViewById(R.id.iv_channer_isnew);
                                      
		// The width is (screen width − 45dp)/2 and the height is half of that. For example, on a
		// 1080 px screen where dip2px gives 135, the width is (1080−135)/2 = 472 and the height is
		// 945/4 = 236.
		RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(
				(dm.widthPixels-PxToDp.dip2px(context,45))/2, (dm.widthPixels-PxToDp.dip2px(context,45))/4);
		iv_topic_icon.setLayoutParams(rlps);
		 // defaultPic is passed for both bitmap arguments.
		 fb.display(iv_topic_icon, list.get(position).getImg(),defaultPic,defaultPic);
		 tv_topic_name.setVisibility(View.GONE);
		 iv_channer_isnew.setVisibility(View.GONE);
	}
}
