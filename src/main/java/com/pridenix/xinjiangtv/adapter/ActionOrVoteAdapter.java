/*
 * Shows exactly three rows built from up to three activity or vote items; rows past the end of the
 * list act as slots for creating a new one. getView inflates or reuses a row and passes it to
 * init, which loads the image, sets the title, the review badge and the background, and installs a
 * click handler. Clicking an approved item opens ActiveDetailActivity, and clicking a pending one
 * shows a toast. Clicking an empty slot opens QuestionsActivity with the constructor's five
 * strings, but only if the host activity allows publishing. Any popup given to setPop is dismissed
 * after every click.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.ActiveDetailActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.activity.QuestionsActivity;
import com.pridenix.xinjiangtv.beans.ActionOrVoteVo;
import com.pridenix.xinjiangtv.beans.ActiveVo;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ActionOrVoteAdapter extends BaseAdapter {

	private LayoutInflater li;

	private List<ActionOrVoteVo> list;

	private AbstractActivity context;


	/**
	 * Optional; when set, it is dismissed at the end of every row click, including clicks that
	 * start nothing.
	 */
	PopupWindow popupWindow;

	public void setPop(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	/**
	 * These five strings are passed unchanged as same-named intent extras to QuestionsActivity
	 * when an empty slot is clicked.
	 */
	String type;
	String relatedFindName;
	String relatedTopicName;
	String findId;
	String topicId;

	public ActionOrVoteAdapter(AbstractActivity context,
			List<ActionOrVoteVo> list,
			String type,String relatedFindName,String relatedTopicName,String findId,String topicId){
		this.li = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		fb=FinalBitmap.create(context);
		defaulPic=BitmapFactory.decodeResource(context.getResources(), R.drawable.image_moren_small);
		this.type = type;
		this.relatedFindName = relatedFindName;
		this.relatedTopicName = relatedTopicName;
		this.findId = findId;
		this.topicId = topicId;
	}

	@Override
	public int getCount() {
		// Fixed at three rows whatever the list size: with two items, rows 0 and 1 show them and
		// row 2 becomes the framed empty slot; items from index 3 on are never shown.
		return 3;
	}

	public void addItem(ActionOrVoteVo object) {
		list.add(object);
		notifyDataSetChanged();
	}

	@Override
	public ActionOrVoteVo getItem(int position) {
		// Returns null for empty slots, so callers must check the position against the list size
		// first, as init and its click handler do.
		return list.size() > position ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = li.inflate(R.layout.action_and_vote_listview_item,
					null);

		}
		init(convertView, position);
		return convertView;
	}

	FinalBitmap fb;
	Bitmap defaulPic;
	private void init(View v, final int position) {
		ImageView iv_user_icon = (ImageView) v.findViewById(R.id.iv_user_icon);
		TextView tv_infor = (TextView) v.findViewById(R.id.tv_infor);


		TextView tvCheckState = (TextView) v.findViewById(R.id.tvCheckState);
		/** 最后一个Item的背景设置 */
		final LinearLayout llBackGround = (LinearLayout) v
				.findViewById(R.id.llBg);
		// Both branches set the background explicitly because a recycled view may come from the
		// other kind of row.
		if (position < list.size()) {
			if(list.get(position).isFromLocal()){
				// Local items carry a usable path; remote ones hold a relative path that must be
				// joined to ConnectionUtil.IMG_URL. defaultPic is both the loading and the failure
				// image.
				fb.display(iv_user_icon, list.get(position).getImg(),defaulPic,defaulPic);
			}else{
				fb.display(iv_user_icon, ConnectionUtil.IMG_URL+list.get(position).getImg(),defaulPic,defaulPic);
			}
			tv_infor.setText(list.get(position).getMingcheng());
			llBackGround.setBackgroundResource(0);
		}else{
			llBackGround.setBackgroundResource(R.drawable.frame);
		}
		// The badge is hidden for empty slots and for approved items, so only pending items show
		// it.
		if(position >= list.size()){
			tvCheckState.setVisibility(View.GONE);
		}else{
			//审核状态  1已审核通过
			if("1".equals(getItem(position).getShenhe())){
				tvCheckState.setVisibility(View.GONE);
			}else{
				tvCheckState.setVisibility(View.VISIBLE);
			}
		}
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(position<list.size()){

					if("1".equals(getItem(position).getShenhe())){
						ActiveVo activeVo =new ActiveVo();
						activeVo.setId(getItem(position).getId());
						activeVo.setType(getItem(position).getType());
						Intent intent = new Intent(context,ActiveDetailActivity.class);
						intent.putExtra(FlyApplication.FROM_ONE, activeVo);
						context.startActivity(intent);
					}else{
						Toast.makeText(context, "暂未通过审核", Toast.LENGTH_SHORT).show();
					}
				}else{
					if (context.canPublish()) {

						Intent intent = new Intent(context,QuestionsActivity.class);
						intent.putExtra("type", type);
						intent.putExtra("relatedFindName", relatedFindName);
						intent.putExtra("relatedTopicName", relatedTopicName);
						intent.putExtra("findId", findId);
						intent.putExtra("topicId", topicId);
						// Request code 3 marks this launch for the host activity's
						// onActivityResult.
						context.startActivityForResult(intent, 3);
					}
				}
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});

	}
}
