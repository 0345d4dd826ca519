/*
 * Lists reservations, one YuYueVo per row, showing name, air date and introduction. A row whose
 * is_bochu is 3 turns its button into an aired label, and tapping that row opens the programme's
 * video detail. Other rows keep the button, which asks for confirmation and then calls delectYuYue
 * on the hosting Person_Yuyue_Activity. Rows are recycled across both states, so each branch of
 * getView undoes what the other set.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.activity.person.Person_Yuyue_Activity;
import com.pridenix.xinjiangtv.activity.video.Video_XiangQing_Activity;
import com.pridenix.xinjiangtv.beans.YuYueVo;
import com.pridenix.xinjiangtv.util.TimeUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class Person_Yuyue_Listview_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<YuYueVo> data=new ArrayList<YuYueVo>();
	private FinalBitmap fb;
	private Bitmap defaultPic;
	public Person_Yuyue_Listview_Adapter(Context context) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		fb = FinalBitmap.create(context);
		defaultPic = BitmapFactory.decodeResource(context.getResources(),R.drawable.image_moren_small);
	}

	public ArrayList<YuYueVo> getData() {
		return data;
	}
	
	/**
	 * Replaces the list reference without notifyDataSetChanged, so the list redraws only after the
	 * caller notifies.
	 */
	public void setData(ArrayList<YuYueVo> data) {
		this.data=data;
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
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.person_activity_yuyue_item, parent, false);
			vh = new ViewHolder();
			vh.person_yuyue_listview_item_name = (TextView) convertView
					.findViewById(R.id.tv_yuyue_name);
			vh.person_yuyue_listview_item_time = (TextView) convertView
					.findViewById(R.id.tv_yuyue_time);
			vh.person_yuyue_listview_item_introduce = (TextView) convertView
					.findViewById(R.id.tv_yuyue_introduce);
			vh.person_yuyue_listview_item_delete = (Button) convertView
					.findViewById(R.id.bt_yuyue_item_delete);
			// Keeps the layout's own button text so that a row recycled from the aired state can
			// get it back.
			vh.deleteText = vh.person_yuyue_listview_item_delete.getText();
			// Clickability is recorded before any listener is set, because setOnClickListener
			// makes a view clickable even when given null. The other branch restores this value.
			vh.rowClickable = convertView.isClickable();
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		vh.person_yuyue_listview_item_name.setText(data.get(position).getName());
		vh.person_yuyue_listview_item_time.setText(TimeUtil.parseTimeStampToDateString(data.get(position).getAir_time()));
		vh.person_yuyue_listview_item_introduce.setText(data.get(position).getIntroduction());
		final int positions=position;
		// is_bochu must not be null, since equals is called on it.
		if(data.get(position).getIs_bochu().equals("3")){
			vh.person_yuyue_listview_item_delete.setText("已播出");
			// Clearing the button's listener keeps a recycled row from still cancelling a
			// reservation.
			vh.person_yuyue_listview_item_delete.setOnClickListener(null);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(context, Video_XiangQing_Activity.class);
					// The programme's jm_id is passed under the extra key id.
					intent.putExtra("id", data.get(positions).getJm_id());
	                context.startActivity(intent);
				}
			});
		}else{
			vh.person_yuyue_listview_item_delete.setText(vh.deleteText);
			convertView.setOnClickListener(null);
			convertView.setClickable(vh.rowClickable);
			vh.person_yuyue_listview_item_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The positive choice casts context to Person_Yuyue_Activity, so the adapter
					// must be built with that activity. It passes the bound position.
					DialogOfTagSetting mDialog = new DialogOfTagSetting(
							context);
					mDialog.setTitle("确定要取消该条预约吗？").setDeleteData(true)
							.setListener(new DialogOfTagSetting.TagSettingListener() {
								@Override
								public void doPositive(String message) {
									((Person_Yuyue_Activity) context).delectYuYue(positions);
								}

								@Override
								public void doNegative() {
								}
							});
					mDialog.show();
				}
			});
		}
		
		
		return convertView;
	}

	class ViewHolder {
		public TextView person_yuyue_listview_item_name;
		public TextView person_yuyue_listview_item_time;
		public TextView person_yuyue_listview_item_introduce;
		public Button person_yuyue_listview_item_delete;
		public CharSequence deleteText;
		public boolean rowClickable;

	}

}
