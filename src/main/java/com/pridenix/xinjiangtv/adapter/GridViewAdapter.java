/*
 * Feeds a two-column grid of program topics from a list of ProgramListVo, inflating
 * topic_grid_item for each new cell. getView hands every row, new or recycled, to init. init sizes
 * the icon square from the screen width, loads the pic through FinalBitmap, shows a "new" badge
 * when is_new is "1", and sets the name. The view fields are shared and are overwritten on each
 * bind.
 */
package com.pridenix.xinjiangtv.adapter;

import android.annotation.SuppressLint;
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
import com.pridenix.xinjiangtv.beans.ProgramListVo;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GridViewAdapter extends BaseAdapter{

	private List<ProgramListVo> list;
	private LayoutInflater li;
	/**
	 * These three fields are reassigned on every init call, so they only point at the row that was
	 * bound last and do not hold state for each row.
	 */
	private TextView tv_topic_name;
	private ImageView iv_topic_icon;
	private ImageView iv_channer_isnew;
	private Context context;
	DisplayMetrics dm ;
	public GridViewAdapter(Context context, List<ProgramListVo> list) {
		this.li = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		dm =context.getResources().getDisplayMetrics();
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_moren_small);
		fb = FinalBitmap.create(context);
	}
	
	@Override
	public int getCount() {
		// A null list gives a count of 0.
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflated view is reused when the grid passes one back, so init must reset everything
		// that varies between rows.
		if (convertView == null) {
			convertView = li.inflate(R.layout.topic_grid_item, null);
		}
		init(convertView, position);
		return convertView;
	}


	Bitmap defaultPic;
	FinalBitmap fb;
	/**
	 * init looks up the child views, sizes the icon, loads the image, sets the badge visibility
	 * and sets the topic name for the given position.
	 */
	private void init(View v, int position) {
		iv_topic_icon = (ImageView)v.findViewById(R.id.iv_topic_icon);
		tv_topic_name = (TextView)v.findViewById(R.id.tv_topic_gridview_name);
		iv_channer_isnew = (ImageView)v.findViewById(R.id.iv_channer_isnew);
		
		// two square cells per row
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				( dm.widthPixels - PxToDp.dip2px(context, 45)) / 2,(dm.widthPixels - PxToDp.dip2px(context, 45)) / 2);
		iv_topic_icon.setLayoutParams(params);
		// defaultPic is passed as both the loading image and the failure image.
		fb.display(iv_topic_icon, ConnectionUtil.IMG_URL + list.get(position).getPic(), defaultPic, defaultPic);
		
		String is_new = list.get(position).getIs_new() ;
		// The else branch is needed because a recycled cell may still show the badge from an
		// earlier row.
		if("1".equals(is_new)){
			iv_channer_isnew.setVisibility(View.VISIBLE);
			iv_channer_isnew.setBackgroundResource(R.drawable.news);
		}else{
			iv_channer_isnew.setVisibility(View.GONE);
		}
		tv_topic_name.setText(list.get(position).getName());
		
	}

}
