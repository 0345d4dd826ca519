/*
 * Shows the users someone follows, one AttentionVo per row, and on the owner's own list lets a
 * sideways swipe reveal a cancel-follow button. The touch listener set in getView stores the press
 * point and the release point in the x, y, ux and uy fields, which all rows share. A release more
 * than 40 px sideways from the press marks that row for deletion. A shorter release either closes
 * an open button or opens the user's profile. willDELPisition holds the row whose button is open,
 * and olderWillDELPisition holds the row that must play the collapse animation on its next bind,
 * so that only one button stays open. Confirming the dialog behind the button passes the position
 * to Person_Attention_Activity.delectAttention.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.activity.person.Person_Attention_Activity;
import com.pridenix.xinjiangtv.activity.person.Person_SeeOther_Activity;
import com.pridenix.xinjiangtv.beans.AttentionVo;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 个人首页关注----listview 适配器
 * 
 * 
 */
public class Person_Attention_Listview_Adapter extends BaseAdapter {
	private LayoutInflater inflater;

	private ArrayList<AttentionVo> data = new ArrayList<AttentionVo>();

	private Context context;

	private FinalBitmap fb;
	/**
	 * Placeholder avatar, used while each row's image loads and when it fails.
	 */
	private Bitmap bmp;

	/** 是否是本人的关注列表，只有本人可以取消关注 **/
	private boolean isSelf;

	/** 表示要删除的关注，默认等于-1，表示没有 **/
	private int willDELPisition = -1;

	/** 表示之前显示过删除按钮的位置，默认是-1，表示没有 **/
	private int olderWillDELPisition = -1;
	/**
	 * Press point (x, y) and latest move or release point (ux, uy), shared by the touch listeners
	 * of all rows.
	 */
	private float x;
	private float y;
	private float ux;
	private float uy;

	public Person_Attention_Listview_Adapter(Context context,
			ListView listView, boolean isSelf) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.isSelf = isSelf;
		this.listView = listView;
		fb = FinalBitmap.create(context);
		bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.find_user_icon);
	}

	/**
	 * Callers can read or reset the open position and the collapsing position; -1 means none.
	 */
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

	public ArrayList<AttentionVo> getData() {
		return data;
	}

	/**
	 * Appends to the current items and does not call notifyDataSetChanged.
	 */
	public void setData(ArrayList<AttentionVo> data) {
		this.data.addAll(data);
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
		View view = null;
		if (convertView == null) {
			view = inflater.inflate(
					R.layout.person_activity_attention_item, parent, false);
			ViewHolder vh = new ViewHolder();
			vh.person_attention_listview_item_image = (ImageView) view
					.findViewById(R.id.img_guanzhu_user_image);
			vh.person_attention_listview_item_nikyname = (TextView) view
					.findViewById(R.id.tv_guanzhu_user_nikyname);
			vh.person_attention_listview_item_sign = (TextView) view
					.findViewById(R.id.tv_guanzhu_user_sign);
			vh.cancleGuanZhuButton = (Button) view
					.findViewById(R.id.bt_guanzhu_cancle);
			view.setTag(vh);
		} else {
			view = convertView;
		}
		final ViewHolder vh = (ViewHolder) view.getTag();
		vh.person_attention_listview_item_nikyname.setText(data.get(position)
				.getNike_name());
		vh.person_attention_listview_item_sign.setText(data.get(position)
				.getRemark());

		// 初始化删除按钮状态消失
		vh.cancleGuanZhuButton.setVisibility(View.GONE);
		// On the owner's list the button follows the item's willDEL flag, so an open button stays
		// open through scrolling and rebinding.
		if (isSelf) {
			if (data.get(position).isWillDEL()) {
				vh.cancleGuanZhuButton.setVisibility(View.VISIBLE);
			} else {
				// 之前显示过删除按钮的位置，播放收起动画
				if (position == olderWillDELPisition) {
					Animation animation = AnimationUtils.loadAnimation(
							context, R.anim.out);
					vh.cancleGuanZhuButton.startAnimation(animation);
					vh.cancleGuanZhuButton.setVisibility(View.GONE);
					// Cleared after one use so that the collapse animation plays only once, not on
					// every later bind of that row.
					olderWillDELPisition = -1;
				} else
					vh.cancleGuanZhuButton.setVisibility(View.GONE);
			}
		} else {
			// On someone else's list no row can hold an open button, so both markers are reset.
			olderWillDELPisition = -1;
			willDELPisition = -1;
			vh.cancleGuanZhuButton.setVisibility(View.GONE);
		}

		fb.display(vh.person_attention_listview_item_image, data
				.get(position).getImg(), bmp, bmp);

		// The touch and button listeners are set again on each bind so that they use this row's
		// current position.
		setconvertViewOnTouch(position, view, vh);

		return view;
	}

	private void setconvertViewOnTouch(final int position, View view,
			final ViewHolder vhHolder) {

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ViewHolder vh = (ViewHolder) v.getTag();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x = event.getX();
					y = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ux = event.getX();
					uy = event.getY();
					if (vh.cancleGuanZhuButton != null) {
						// 横向滑动超过 40 时显示删除按钮
						if (Math.abs(x - ux) > 40) {
							if (isSelf) {
								// A swipe on the row that is already open does nothing. Example:
								// row 2 is open and row 5 is swiped, so row 2's willDEL becomes
								// false, older becomes 2 and will becomes 5, and the rebind
								// collapses row 2.
								if (willDELPisition != position) {
									if (willDELPisition != -1){
										data.get(willDELPisition)
												.setWillDEL(false);
									}
									olderWillDELPisition = willDELPisition;
									willDELPisition = position;
									Person_Attention_Listview_Adapter.this
											.notifyDataSetChanged();
									// The flag is set right after the rebind request; when the
									// rows are rebound, the true flag keeps this row's button
									// visible.
									data.get(position).setWillDEL(true);
									vh.cancleGuanZhuButton
											.setVisibility(View.VISIBLE);

									Animation animation = AnimationUtils
											.loadAnimation(context, R.anim.in);
									vh.cancleGuanZhuButton
											.startAnimation(animation);
								}
							} else {
								vh.cancleGuanZhuButton.setVisibility(View.GONE);
							}

						} else {
							// A tap (40 px or less sideways) first closes an open button; only
							// when no button is shown does it open that user's profile, passing
							// user_id as nike_id.
							if (vh.cancleGuanZhuButton.getVisibility() == View.VISIBLE) {
								data.get(position).setWillDEL(false);
								Animation animation = AnimationUtils
										.loadAnimation(context, R.anim.out);
								vh.cancleGuanZhuButton.startAnimation(animation);
								vh.cancleGuanZhuButton.setVisibility(View.GONE);

								// Both markers end up -1, so no row is open and none is waiting to
								// collapse.
								willDELPisition = -1;
								olderWillDELPisition = willDELPisition;

							} else {
								Intent intent = new Intent(context,
										Person_SeeOther_Activity.class);
								intent.putExtra("nike_id", data.get(position)
										.getUser_id());
								context.startActivity(intent);
							}
						}

					}
					// Lifting the finger gives touch interception back to the ListView.
					v.getParent().requestDisallowInterceptTouchEvent(false);
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					ux = event.getX();
					uy = event.getY();
					// Once sideways travel is more than half the vertical travel, the ListView is
					// asked not to intercept, so it does not scroll during the swipe. Example: dx
					// 30 and dy 50 give 30 > 25, so interception is blocked.
					if (Math.abs(x - ux) > Math.abs(y - uy) * 0.5) {
						v.getParent().requestDisallowInterceptTouchEvent(true);
					}
				} else {
					// Any other action, such as a cancel, also gives interception back to the
					// list.
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				// Consuming every event means the row never receives a normal click, so taps are
				// handled in ACTION_UP instead.
				return true;
			}
		});
		// The cancel button is wired only on the owner's list.
		if (isSelf) {

			vhHolder.cancleGuanZhuButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The context must be a Person_Attention_Activity, which performs the removal,
					// or the cast fails; choosing no does nothing.
					DialogOfTagSetting mDialog = new DialogOfTagSetting(
							context);
					mDialog.setTitle("确定要取消该关注吗？").setDeleteData(true)
							.setListener(new DialogOfTagSetting.TagSettingListener() {

								@Override
								public void doPositive(String message) {
									((Person_Attention_Activity) context)
											.delectAttention(position);
								}

								@Override
								public void doNegative() {
								}
							});
					mDialog.show();
				}
			});
		}
	}

	/**
	 * Caches a row's child views so that a recycled row can skip findViewById.
	 */
	class ViewHolder {
		public ImageView person_attention_listview_item_image;
		public TextView person_attention_listview_item_nikyname;
		public TextView person_attention_listview_item_sign;
		public Button cancleGuanZhuButton;
	}

	private ListView listView;
}
