/*
 * Binds PersonFindVo entries to rows showing creation time, title, a remote image and a
 * review-state label. Each row's touch listener tells swipes from taps. When isSelf is true, a
 * horizontal swipe shows that row's delete button and hides the one shown before. A tap hides a
 * shown button, or else opens the detail screen for approved entries. The swipe state sits in
 * willDELPisition, olderWillDELPisition and each item's willDel flag, which getView reads on each
 * redraw to decide whether the button shows, stays hidden or animates out.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.FindDetailActivity;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.activity.person.Person_Find_Activity;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.PersonFindVo;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的发现list适配器
 */
public class Person_Find_Listview_Adapter extends BaseAdapter {

	/**
	 * Touch coordinates of the current gesture: x and y are set on press, and ux and uy on move
	 * and release. They are adapter fields, so every row's listener reads and writes the same
	 * values.
	 */
	private float ux;
	private float uy;
	private float x;
	private float y;
	private LayoutInflater inflater;
	private AbstractActivity context;
	private ArrayList<PersonFindVo> data = new ArrayList<PersonFindVo>();
	private FinalBitmap fb;
	private Bitmap defaultPic;
	/**
	 * Index of the row whose delete button is shown, or -1 when none is.
	 */
	private int willDELPisition = -1;
	/**
	 * Index of the row whose button should play the out animation on its next getView, which then
	 * resets it to -1.
	 */
	private int olderWillDELPisition = -1;
	private boolean isSelf;
	public int getWillDELPisition() {
		return willDELPisition;
	}

	public void setWillDELPisition(int willDELPisition) {
		this.willDELPisition = willDELPisition;
	}

	public int getOlderWillDELPisition() {
		return olderWillDELPisition;
	}

	public void setOlderWillDELPisition(int olderWillDELPisition) {
		this.olderWillDELPisition = olderWillDELPisition;
	}

	public ArrayList<PersonFindVo> getData() {
		return data;
	}
	
	public void clearData() {
		if (data != null) {
			data.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends rather than replaces, so repeated calls grow the list; clearData empties it first. A
	 * null argument is ignored.
	 */
	public void setData(ArrayList<PersonFindVo> data) {
		if (data != null) {
			this.data.addAll(data);
			notifyDataSetChanged();
		}
	}

	public Person_Find_Listview_Adapter(AbstractActivity context,boolean isSelf) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.isSelf = isSelf;
		fb = FinalBitmap.create(context);
		// Decoded once and used as both the loading and the failure image for every row.
		defaultPic = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.image_moren_small);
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
			convertView = inflater.inflate(R.layout.person_find_listview_item,
					parent, false);
			vh = new ViewHolder();
			vh.time = (TextView) convertView.findViewById(R.id.time);
			vh.shenhe = (TextView) convertView.findViewById(R.id.shenhe);
			vh.nameTextView = (TextView) convertView.findViewById(R.id.find_name);
			vh.image = (ImageView) convertView.findViewById(R.id.find_image);
			vh.button = (Button) convertView.findViewById(R.id.bt_person_fensi);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Shenhe "1" or "5" shows as approved and "2" as rejected. Any other non-null value shows
		// as pending. A null value hides the label.
		vh.time.setText(TimeUtil.parseTimeStampToString(data.get(position).getCreate_time()));
		vh.nameTextView.setText(data.get(position).getTitle());
		fb.display(vh.image, ConnectionUtil.IMG_URL + data.get(position).getPath(), defaultPic, defaultPic);
		if(data.get(position).getShenhe()!=null){
			vh.shenhe.setVisibility(View.VISIBLE);
			if(data.get(position).getShenhe().equals("1")||data.get(position).getShenhe().equals("5")){
				vh.shenhe.setText("审核已通过");
			}else if(data.get(position).getShenhe().equals("2")){
				vh.shenhe.setText("审核未通过");
			}else{
				vh.shenhe.setText("审核中");
			}
		}else{
			vh.shenhe.setVisibility(View.GONE);
		}
		if(!isSelf){
			vh.button.setVisibility(View.GONE);
		}
		
		// 是否删除
		if (isSelf) {
			// A flagged row keeps its button on redraw. The row that just lost the flag plays the
			// out animation once, and clearing olderWillDELPisition stops it from replaying on
			// later redraws.
			if (data.get(position).isWillDel()) {
				vh.button.setVisibility(View.VISIBLE);
			} else if (position == olderWillDELPisition) {
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.out);
				vh.button.startAnimation(animation);
				vh.button.setVisibility(View.GONE);
				olderWillDELPisition = -1;
			} else {
				vh.button.setVisibility(View.GONE);
			}
		} else {
			vh.button.setVisibility(View.GONE);
			olderWillDELPisition = -1;
			willDELPisition = -1;
		}
		final int positions=position;
		// The listener is set again on every bind, so a recycled view acts on the position it now
		// shows.
		vh.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Deletion is confirmed first. The positive choice casts context to
				// Person_Find_Activity, so this adapter needs that activity as host.
				DialogOfTagSetting mDialog = new DialogOfTagSetting(
						context);
				mDialog.setTitle("确定要删除该条发现吗？").setDeleteData(true)
						.setListener(new DialogOfTagSetting.TagSettingListener() {
							@Override
							public void doPositive(String message) {
								((Person_Find_Activity) context).delectFind(positions);
							}

							@Override
							public void doNegative() {
							}
						});
				mDialog.show();
			}
		});
		setconvertViewOnTouch(position, convertView, vh,data.get(position));
		return convertView;
	}

	private void setconvertViewOnTouch(final int position, View convertView,
			final ViewHolder vhHolder,final PersonFindVo findVo) {
		convertView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ViewHolder vh = (ViewHolder) v.getTag();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x = event.getX();
					y = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ux = event.getX();
					uy = event.getY();
					
					if (vh.button != null) {// 左右滑动处理事件
						// A release more than 40 px left or right of the press counts as a swipe.
						// Press at x=100 and release at 150 gives 50, a swipe; release at 130
						// gives 30, a tap.
						if (Math.abs(x - ux) > 40) {
							if (isSelf) {
								if (willDELPisition == position) {

								} else {
									// The previous row's flag is cleared and its index moves to
									// olderWillDELPisition, so the redraw animates its button out
									// while this row's button animates in.
									if (willDELPisition != -1) {
										data.get(willDELPisition).setWillDel(
												false);
									}
									olderWillDELPisition = willDELPisition;
									willDELPisition = position;
									notifyDataSetChanged();
									data.get(position).setWillDel(true);
									vh.button.setVisibility(View.VISIBLE);
									Animation animation = AnimationUtils
											.loadAnimation(context, R.anim.in);
									vh.button.startAnimation(animation);
								}
							} else {
								vh.button.setVisibility(View.GONE);
								willDELPisition = -1;
								olderWillDELPisition = -1;
							}
						} else {
							// A tap on a row whose button is visible only hides the button, and
							// both indices end at -1.
							if (vh.button.getVisibility()==View.VISIBLE) {
								data.get(position).setWillDel(false);
								Animation animation = AnimationUtils
										.loadAnimation(context, R.anim.out);
								vh.button.startAnimation(animation);
								vh.button.setVisibility(View.GONE);
								willDELPisition = -1;
								olderWillDELPisition = willDELPisition;
							} else {
								// Review states 5 and 1 open the detail screen with request code 2
								// and the item id wrapped in a FindItemVo. Other states show a
								// toast.
								if("5".equals(findVo.getShenhe())||"1".equals(findVo.getShenhe())){
									Intent intent=new Intent(context, FindDetailActivity.class);
									FindItemVo findItemVo=new FindItemVo();
									findItemVo.setFx_id(data.get(position).getId());
									intent.putExtra("DETAIL", findItemVo);
									context.startActivityForResult(intent, 2);
								}else{
									Toast.makeText(context, "未通过或审核中", Toast.LENGTH_SHORT).show();
								}
							}

						}
					}
					v.getParent().requestDisallowInterceptTouchEvent(false);
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					ux = event.getX();
					uy = event.getY();
					// Once horizontal movement exceeds half the vertical movement, the list is
					// kept from intercepting. Moving 30 px across and 50 px down gives 30 > 25, so
					// the row keeps the gesture.
					if (Math.abs(x - ux) > Math.abs(y - uy) * 0.5) {
						v.getParent().requestDisallowInterceptTouchEvent(true);
					}
				} else {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				// Every event is consumed, so the row's own click handling does not run and taps
				// are handled above.
				return true;
			}

		});
	}

	class ViewHolder {
		public TextView time;
		public TextView shenhe;
		public TextView nameTextView;
		public ImageView image;
		public Button button;

	}
}
