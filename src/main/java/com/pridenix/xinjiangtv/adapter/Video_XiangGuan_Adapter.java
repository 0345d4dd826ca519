/*
 * Fills a list of related content with rows showing a type label, title, date, participant count
 * and a remote picture. It reuses the video list row layout, turning on the label and count views
 * and swapping the time view for a date-only one in every bind. Items are appended through setData
 * and bound by position in getView using the ViewHolder cached on each row.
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
import com.pridenix.xinjiangtv.beans.Video_Xiangguan;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class Video_XiangGuan_Adapter extends BaseAdapter {
private ArrayList<Video_Xiangguan> data=new ArrayList<Video_Xiangguan>();
private LayoutInflater inflater;
private Context context;
private FinalBitmap fb;
private Bitmap defaultPic;
public ArrayList<Video_Xiangguan> getData() {
	return data;
}

/**
 * Appends without a redraw, so calling notifyDataSetChanged afterwards is up to the caller.
 */
public void setData(ArrayList<Video_Xiangguan> data) {
	this.data.addAll(data);
}
public  Video_XiangGuan_Adapter(Context context){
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
		if (convertView == null) {
			// Inflating against parent without attaching it keeps the row's layout parameters from
			// the list.
			view =inflater.inflate(R.layout.video_fragment_listview_item, parent,false);
			 vh = new ViewHolder();
			vh.video_listview_item_image = (ImageView) view.findViewById(R.id.video_listview_item_image);
			vh.xiangguan_leixing = (ImageView) view.findViewById(R.id.xiangguan_leixing);
			vh.video_listview_item_title = (TextView) view.findViewById(R.id.video_listview_item_title);
			vh.video_listview_item_time2 = (TextView) view.findViewById(R.id.video_listview_item_time2);
			vh.video_listview_item_time = (TextView) view.findViewById(R.id.video_listview_item_time);
			vh.xiangguan_num=(TextView) view.findViewById(R.id.xiangguan_num);
			view.setTag(vh);
		}else {
			view = convertView;
			 vh = (ViewHolder)view.getTag();
		}
		 // Type "1", "2" and "3" select the find, topic and vote labels; any other value, such as
		 // "4", falls back to the active label.
		 vh.xiangguan_leixing.setVisibility(View.VISIBLE);
		 if(data.get(position).getType().equals("1")){
			 vh.xiangguan_leixing.setImageResource(R.drawable.label_find);
		 }else if(data.get(position).getType().equals("2")){
			 vh.xiangguan_leixing.setImageResource(R.drawable.label_topic);
		 }else if(data.get(position).getType().equals("3")){
			 vh.xiangguan_leixing.setImageResource(R.drawable.label_vote);
		 }else{
			 vh.xiangguan_leixing.setImageResource(R.drawable.label_active);
		 }
		
		 vh.video_listview_item_title.setText(data.get(position).getTitle());
		 		 
		 vh.video_listview_item_time2.setText(TimeUtil.parseTimeStampToString(data.get(position).getCreate_time()));
		 // Only the part before the first space is kept, so a formatted value of "A B" displays
		 // "A"; this overrides the text set just above, and the date-only view is shown while the
		 // original time view is hidden.
		 String time2=TimeUtil.parseTimeStampToString(data.get(position).getCreate_time());
		 String[] strs=time2.split(" ");
		 vh.video_listview_item_time2.setText(strs[0]) ;
			 vh.video_listview_item_time2.setVisibility(View.VISIBLE);
			 vh.video_listview_item_time.setVisibility(View.GONE);
		
		 vh.xiangguan_num.setText(data.get(position).getCanyu_nums());
		 vh.xiangguan_num.setVisibility(View.VISIBLE);
		
		 // The picture path is appended to ConnectionUtil.IMG_URL, and defaultPic is passed as
		 // both placeholder arguments.
		 fb.display(vh.video_listview_item_image,ConnectionUtil.IMG_URL+data.get(position).getZhanshitu(), defaultPic, defaultPic);
		 return view;
	}
	class ViewHolder{
		public ImageView video_listview_item_image;
		public TextView video_listview_item_title;
		public TextView video_listview_item_time2;
		public TextView video_listview_item_time;
		public ImageView xiangguan_leixing;
		public TextView xiangguan_num;
	}
}
