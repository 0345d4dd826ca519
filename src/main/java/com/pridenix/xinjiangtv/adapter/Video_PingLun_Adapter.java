/*
 * Backs a comment list for one commented item identified by type and type_id. Rows show the
 * author's nickname, avatar, reply count, creation time and the message text, in which expression
 * codes are turned into images through the map from ExpressionUtil and the text from the first to
 * the last '#' is colored orange. Tapping an avatar opens that user's profile, and tapping a row
 * opens SendCommentActivity to reply to that comment; both need a login. The stopComment flag
 * hides reply counts and turns off row taps, and the mutators call notifyDataSetChanged so the
 * list redraws at once.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.SendCommentActivity;
import com.pridenix.xinjiangtv.activity.expression.ExpressionUtil;
import com.pridenix.xinjiangtv.activity.person.Person_SeeOther_Activity;
import com.pridenix.xinjiangtv.beans.PingLunVo;
import com.pridenix.xinjiangtv.beans.PublicCommentVo;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.util.TimeUtil;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class Video_PingLun_Adapter extends BaseAdapter {
private ArrayList<PingLunVo> pinglun=new ArrayList<PingLunVo>();
private LayoutInflater inflater;
private AbstractActivity context;
/**
 * Expression code to image mapping, built once in the constructor by ExpressionUtil.xmlChangeMap
 * and reused for every row in setMessage.
 */
private Map<String, String> map;
 /**
  * type and type_id, together with the tapped comment's message id, form the PublicCommentVo
  * handed to SendCommentActivity.
  */
 private String type;
 private String type_id;
 /**
  * When true, reply counts and their icon are hidden and row taps do nothing.
  */
 boolean stopComment = false;
 public  Video_PingLun_Adapter(AbstractActivity context,String type,String type_id){
		this.context = context;
		inflater = LayoutInflater.from(context);
		map = ExpressionUtil.xmlChangeMap(context);
		this.type = type;
		this.type_id = type_id;
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.find_user_icon);
		fb = FinalBitmap.create(context);
	}
 public void setStopComment(boolean stopComment) {
	this.stopComment = stopComment;
	this.notifyDataSetChanged();
}
/**
 * The row click handler reads this field at click time, so replies opened after this call use the
 * new type.
 */
public void setType(String type) {
	this.type = type;
	this.notifyDataSetChanged();
}
		public ArrayList<PingLunVo> getPinglun() {
			return pinglun;
		}
		/**
		 * 条目添加数据
		 * @param msg
		 */
		public void addMessage(PingLunVo msg){
			pinglun.add(msg);
			notifyDataSetChanged();
		}

		/**
		 * 添加一组数据
		 * @param msgs
		 */
		public void setPinglun(ArrayList<PingLunVo> msgs) {
			// A null list is ignored without a redraw; otherwise the items are appended after the
			// existing ones.
			if(msgs != null){
				this.pinglun.addAll(msgs);
				notifyDataSetChanged();
			}
		}
		public void clearData(){
			this.pinglun.clear();
			notifyDataSetChanged();
		}
	@Override
	public int getCount() {
		
		return pinglun.size();
	}

	@Override
	public Object getItem(int position) {
		
		return pinglun.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	FinalBitmap fb ;
	Bitmap defaultPic ;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_pinglun_listview_item, null);
			vh = new ViewHolder();
		
			vh.video_listview_item_image = (ImageView) convertView.findViewById(R.id.video_listview_item_image);
			vh.video_listview_item_title = (TextView) convertView.findViewById(R.id.video_listview_item_title);
			vh.video_listview_item_time = (TextView) convertView.findViewById(R.id.video_listview_item_time);
			vh.video_listview_item_pinglun_num = (TextView) convertView.findViewById(R.id.video_listview_item_pinglun_num);
			vh.video_listview_item_content = (TextView) convertView.findViewById(R.id.video_listview_item_content);
			vh.imagenum = (ImageView) convertView.findViewById(R.id.imagenum);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder)convertView.getTag();
		}
		 
		 vh.video_listview_item_title.setText(pinglun.get(position).getNike_name());
		 setMessage(position, vh);
		 vh.video_listview_item_pinglun_num.setText(pinglun.get(position).getReply_nums());
		 vh.video_listview_item_time.setText(TimeUtil.parseTimeStampToDate(pinglun.get(position).getCreate_time()));
		 // A new listener is set on each bind, so a recycled row always acts for the position it
		 // now shows; without a login or with an empty user id the tap is ignored.
		 vh.video_listview_item_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!context.isLogin()){
					return;
				}
				if(!TextUtil.stringIsNotNull(pinglun.get(position).getUser_id())){
					return;
				}
				Intent intent=new Intent(context,Person_SeeOther_Activity.class);
				intent.putExtra("nike_id",pinglun.get(position).getUser_id());
				context.startActivityForResult(intent, 3);
			}
		});
		 // Visibility is set in both branches because a recycled row may still carry the state it
		 // was last bound with.
		 if(stopComment){
			 vh.video_listview_item_pinglun_num.setVisibility(View.GONE);
			 vh.imagenum.setVisibility(View.GONE);
		 }else{
			 vh.video_listview_item_pinglun_num.setVisibility(View.VISIBLE);
			 vh.imagenum.setVisibility(View.VISIBLE);
		 }
		 fb.display(vh.video_listview_item_image,pinglun.get(position).getImg(), defaultPic, defaultPic);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(stopComment)
						return;
					if(!context.isLogin()){
						return;
					}
					Intent intent=new Intent(context,SendCommentActivity.class);
					// The reply targets this comment's message id under the adapter's current type
					// and type_id.
					PublicCommentVo cv=new PublicCommentVo(Video_PingLun_Adapter.this.type,Video_PingLun_Adapter.this.type_id,pinglun.get(position).getMessage_id());
					intent.putExtra("PUBLICCOMMENTVO", cv);
					context.startActivityForResult(intent, 3);
				}
			});
		 return convertView;
	}
	
	
	 /**
		 * 设置文本显示和表情
		 * @param holder
		 */
		@SuppressWarnings({ })
		private void setMessage(int position, ViewHolder holder){
				String str = pinglun.get(position).getMessage();
				// Matches a slash followed by two CJK ideographs or two ASCII letters;
				// ExpressionUtil uses this pattern to find the codes it looks up in the map.
				String zhengze = "/[一-龥]{2}|/[A-Za-z]{2}";
				try {
					//设置消息体内容
					SpannableString spannableString = ExpressionUtil.getExpressionString(context, str, zhengze, map);
					SpannableStringBuilder style=new SpannableStringBuilder(spannableString);
					// Offsets come from the raw message: for "hi #tag# ok" i is 3 and j is 7, so
					// the span runs from 3 to 8 and covers the whole "#tag#". With a single '#' i
					// equals j and only that character is colored.
					int i=pinglun.get(position).getMessage().indexOf("#");
					int j=pinglun.get(position).getMessage().lastIndexOf("#");
					if(i!=-1){
						style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_orange)),i,j+1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);	
					}
					holder.video_listview_item_content.setText(style);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
		}
	
	class ViewHolder{
		public ImageView video_listview_item_image;
		public TextView video_listview_item_title;
		public TextView video_listview_item_time;
		public TextView video_listview_item_pinglun_num;
		public TextView video_listview_item_content;
		public ImageView imagenum;
	}
}
