/*
 * Backs a list of activities and votes kept in a mutable list; addList appends to it and clearData
 * empties it, each followed by a refresh. getView inflates a row once, stores its views in a
 * ViewHolder set as the view tag, and on every call rebinds the title, participant count,
 * formatted creation time, thumbnail and type label. changePersonNum edits an item in place and
 * refreshes, so the new count shows without reloading.
 */
package com.pridenix.xinjiangtv.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.ActiveVo;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ActiveAdapter extends BaseAdapter {
	private ViewHolder holder;
	private Activity context;
	private List<ActiveVo> lists;
	Bitmap defaultPic;
	FinalBitmap fb;


	/** 添加数据 */
	public void addList(List<ActiveVo> lists2) {
		lists.addAll(lists2);
		notifyDataSetChanged();
	}
	
	/** 清空数据 */
	public void clearData( ) {
		lists.clear();
		notifyDataSetChanged();
	}
	
	public ActiveAdapter(Activity context, List<ActiveVo> lists) {
		this.context=context;
		// A null list becomes an empty ArrayList, so addList and clearData need no null checks.
		this.lists = lists==null?new ArrayList<ActiveVo>(): lists;
		defaultPic=BitmapFactory.decodeResource(context.getResources(), R.drawable.image_moren_small);
		fb=FinalBitmap.create(context);
	}

	/** 改变参与人数 */
	public void changePersonNum(int position ,String personNum) {
		
		// position must be inside the list, because getItem uses List.get, which throws for an
		// out-of-range index.
		getItem(position).setCanyu_nums(personNum);;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public ActiveVo getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.active_list_item, null);

			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.tvHead = (TextView) convertView.findViewById(R.id.tv1);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv2);
			holder.tvTime=(TextView) convertView.findViewById(R.id.tv3);
			convertView.setTag(holder);
		} else {
			// Recycled rows reuse the cached holder instead of looking up their views again.
			holder = (ViewHolder) convertView.getTag();
		}
		ActiveVo activeVo = getItem(position);
		holder.tvHead.setText(activeVo.getMingcheng());
		holder.tvNum.setText(activeVo.getCanyu_nums());
		holder.tvTime.setText(TimeUtil.parseTimeStampToString(activeVo.getCreate_time()));
		// The thumbnail path is relative, so it is joined to ConnectionUtil.IMG_URL; defaultPic is
		// both the loading and the failure image.
		fb.display(holder.image, ConnectionUtil.IMG_URL+activeVo.getImgmini(), defaultPic, defaultPic);
		//1: 投票类型 2：活动类型
		if("1".equals(activeVo.getType())){
			holder.icon.setImageResource(R.drawable.label_vote);
		}else if("2".equals(activeVo.getType()))
			holder.icon.setImageResource(R.drawable.label_active);
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		ImageView icon;
		TextView tvHead;
		TextView tvNum;
		TextView tvTime;
	}
}
