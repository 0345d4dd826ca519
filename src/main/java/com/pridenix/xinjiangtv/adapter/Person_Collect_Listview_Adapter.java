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
import com.pridenix.xinjiangtv.beans.CollectVo;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 收藏列表：图片、标题、内容、收藏时间
 */
public class Person_Collect_Listview_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CollectVo> data = new ArrayList<CollectVo>();
	private Bitmap defaultPic;
	private FinalBitmap fb;

	public Person_Collect_Listview_Adapter(Context context) {
		inflater = LayoutInflater.from(context);
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_moren_small);
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CollectVo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.person_activity_collect_item, parent, false);
		}
		ImageView ivPic = ViewHolder.getViewById(convertView, R.id.iv_collect_pic);
		TextView tvTitle = ViewHolder.getViewById(convertView, R.id.tv_collect_title);
		TextView tvContent = ViewHolder.getViewById(convertView, R.id.tv_collect_content);
		TextView tvTime = ViewHolder.getViewById(convertView, R.id.tv_collect_time);
		CollectVo vo = getItem(position);
		fb.display(ivPic, ConnectionUtil.IMG_URL + vo.getPic(), defaultPic, defaultPic);
		tvTitle.setText(vo.getTitle());
		tvContent.setText(vo.getContent());
		tvTime.setText(TimeUtil.parseTimeStampToString(vo.getC_time()));
		return convertView;
	}
}
