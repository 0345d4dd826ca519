/*
 * Shows a user's collected items as list rows with the poster, title, time, a type label and a
 * picture, and lets the owner (isSelf) swipe a row sideways to reveal a delete button. getView
 * fills a recycled ViewHolder and then calls setconvertViewOnTouch, which attaches a touch
 * listener for swipes and taps. willDELPisition and olderWillDELPisition are shared by that
 * listener and getView: they record which row shows the button and which row's button getView
 * should animate out on the next redraw. Confirming the delete dialog calls delectData, which
 * deletes on the server in a background task, removes the item on success and shows messageText
 * once the list is empty.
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

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.ActiveDetailActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.beans.ActiveVo;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.CollectVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 个人中心 -收藏-参与或办的活动的adapter
 */
public class PersonCollectHuoDongAdapter extends BaseAdapter {

	private ArrayList<CollectVo> data = new ArrayList<CollectVo>();
	private AbstractActivity context;
	/**
	 * x and y hold the ACTION_DOWN coordinates; ux and uy hold the latest move or up coordinates,
	 * and swipe distances are measured between the two pairs.
	 */
	private float x;
	private float y;
	private float ux;
	private float uy;
	private LayoutInflater inflater;
	/**
	 * -1 means no row currently shows its delete button.
	 */
	private int willDELPisition = -1;
	/**
	 * Row whose button getView animates out on the next redraw; getView resets it to -1 so the
	 * animation plays once.
	 */
	private int olderWillDELPisition = -1;
	private boolean isSelf;
	private TextView messageText;
	private PullToRefreshView mPullToRefreshView;
	private FinalBitmap fb;
	private Bitmap defaultPic;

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

	public ArrayList<CollectVo> getData() {
		return data;
	}

	/**
	 * Appends rather than replaces, so passing the same list twice duplicates every row.
	 */
	public void setData(ArrayList<CollectVo> data) {
		this.data.addAll(data);
	}

	public PersonCollectHuoDongAdapter(AbstractActivity context, TextView message, PullToRefreshView mPullToRefreshView,
			boolean isSelf) {
		this.context = context;
		this.messageText = message;
		this.mPullToRefreshView = mPullToRefreshView;
		inflater = LayoutInflater.from(context);
		this.isSelf = isSelf;
		fb = FinalBitmap.create(context);
		// Decoded once and reused by every row as both the loading and the failure placeholder.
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

		View convertViews = convertView;
		final ViewHolder vhHolder;
		if (convertViews == null) {
			convertViews = inflater.inflate(R.layout.person_collect_find_item, null);
			vhHolder = new ViewHolder();
			vhHolder.person_colllect_find_image = (ImageView) convertViews.findViewById(R.id.collect_find_image);
			vhHolder.usernickname = (TextView) convertViews.findViewById(R.id.usernickname);
			vhHolder.creat_time = (TextView) convertViews.findViewById(R.id.creat_time);
			vhHolder.leixing = (ImageView) convertViews.findViewById(R.id.xiangguan_leixing);
			vhHolder.person_colllect_find_btn = (Button) convertViews.findViewById(R.id.bt_person_fensi);
			vhHolder.name = (TextView) convertViews.findViewById(R.id.name);
			convertViews.setTag(vhHolder);
		} else {
			vhHolder = (ViewHolder) convertViews.getTag();
		}
		vhHolder.usernickname.setText(data.get(position).getUser_name());
		vhHolder.name.setText(data.get(position).getTitle());
		vhHolder.creat_time.setText(TimeUtil.parseTimeStampToString(data.get(position).getC_time()));
		// The button is hidden first so that a recycled row does not keep the visibility it had at
		// another position.
		vhHolder.person_colllect_find_btn.setVisibility(View.GONE);
		// Only type "2" gets the active label; every other value falls through to the topic label.
		if (data.get(position).getType().equals("2")) {
			vhHolder.leixing.setImageResource(R.drawable.label_active);
		} else {
			vhHolder.leixing.setImageResource(R.drawable.label_topic);
		}
		if (isSelf) {

			if (data.get(position).isWillDel()) {
				vhHolder.person_colllect_find_btn.setVisibility(View.VISIBLE);
			} else {

				// Example: swiping row 3 while row 1 is open sets older=1 and will=3; the redraw
				// animates row 1's button out and clears older.
				if (position == olderWillDELPisition) {
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.out);
					vhHolder.person_colllect_find_btn.startAnimation(animation);
					vhHolder.person_colllect_find_btn.setVisibility(View.GONE);
					olderWillDELPisition = -1;
				} else {
					vhHolder.person_colllect_find_btn.setVisibility(View.GONE);
				}
			}
		} else {
			// Rows that are not the owner's never show the button, and both positions are cleared.
			vhHolder.person_colllect_find_btn.setVisibility(View.GONE);
			willDELPisition = -1;
			olderWillDELPisition = -1;
		}
		// The image URL is ConnectionUtil.IMG_URL with the item's pic path appended.
		fb.display(vhHolder.person_colllect_find_image,
				new StringBuilder(String.valueOf(ConnectionUtil.IMG_URL)).append(data.get(position).getPic()).toString(),
				defaultPic, defaultPic);
		setconvertViewOnTouch(position, convertViews, vhHolder);
		return convertViews;
	}

	/**
	 * 注册点击事件：横向滑动显示/隐藏删除按钮，点击打开活动详情
	 * 
	 * @param position
	 * @param convertViews
	 * @param vhHolder
	 */
	private void setconvertViewOnTouch(final int position, View convertViews, final ViewHolder vhHolder) {
		convertViews.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The holder comes from the view's tag, while position is the value captured when
				// this row was last bound.
				ViewHolder holder = (ViewHolder) v.getTag();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x = event.getX();
					y = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ux = event.getX();
					uy = event.getY();

					if (holder.person_colllect_find_btn != null) {
						// More than 40 pixels of horizontal travel counts as a swipe; for example,
						// down at x=100 and up at x=150 gives 50.
						if (Math.abs(x - ux) > 40) {
							if (isSelf) {
								if (willDELPisition != position) {

									// Clears the previously open row's flag, so that the redraw
									// below hides that row's button.
									if (willDELPisition != -1) {
										data.get(willDELPisition).setWillDel(false);
									}

									olderWillDELPisition = willDELPisition;
									willDELPisition = position;
									notifyDataSetChanged();
									data.get(position).setWillDel(true);
									// The button is also shown directly on this holder with the
									// "in" animation, beside the flag set for later redraws.
									holder.person_colllect_find_btn.setVisibility(View.VISIBLE);
									Animation animation = AnimationUtils.loadAnimation(context, R.anim.in);
									holder.person_colllect_find_btn.startAnimation(animation);
								}
							} else {
								holder.person_colllect_find_btn.setVisibility(View.GONE);
								willDELPisition = -1;
								olderWillDELPisition = -1;
							}
						} else {
							// Movement of 40 pixels or less is a tap: if the button is showing,
							// the tap closes it; otherwise it opens the detail screen.
							if (holder.person_colllect_find_btn.getVisibility() == View.VISIBLE) {
								data.get(position).setWillDel(false);
								Animation animation = AnimationUtils.loadAnimation(context, R.anim.out);
								holder.person_colllect_find_btn.startAnimation(animation);
								holder.person_colllect_find_btn.setVisibility(View.GONE);
								willDELPisition = -1;
								// willDELPisition is already -1 here, so both fields end at -1.
								olderWillDELPisition = willDELPisition;
							} else {
								// The ActiveVo passed to the detail screen carries only the
								// collected item's id, and the screen is started with request code
								// 0.
								ActiveVo activeVo = new ActiveVo();
								activeVo.setId(data.get(position).getId());
								Intent intent = new Intent(context, ActiveDetailActivity.class);
								intent.putExtra(FlyApplication.FROM_ONE, activeVo);
								context.startActivityForResult(intent, 0);
							}

						}

					}
					// On release the parent may intercept touches again.
					v.getParent().requestDisallowInterceptTouchEvent(false);
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					ux = event.getX();
					uy = event.getY();

					// If horizontal travel exceeds half the vertical travel, the parent is told
					// not to intercept. For example, dx=30 and dy=50 gives 30>25, so the parent
					// stops taking the gesture.
					if (Math.abs(x - ux) > Math.abs(y - uy) * 0.5) {
						v.getParent().requestDisallowInterceptTouchEvent(true);
					}

				} else {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				// Every event is consumed, so taps are handled in the ACTION_UP branch above and
				// not by a click listener.
				return true;
			}
		});
		if (isSelf) {
			// The delete button's click handler is attached only for the owner's own list.
			vhHolder.person_colllect_find_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogOfTagSetting mDialog = new DialogOfTagSetting(context);
					mDialog.setTitle("确定要取消该条收藏吗？").setDeleteData(true)
							.setListener(new DialogOfTagSetting.TagSettingListener() {
								@Override
								public void doPositive(String content) {
									delectData(position);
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
	 * 删除收藏数据
	 * 
	 * @param position
	 */
	private void delectData(final int position) {
		// The item is read when the delete is confirmed, so removing it by object still targets
		// the right row if positions shift during the request.
		final CollectVo item = data.get(position);
		new MyAsyncTask<Void, Void, BaseVo>(context, false) {

			@Override
			public BaseVo before(Void... params) throws Exception {
				// Sends the item's id with a fixed second argument and runs off the UI thread.
				return RemoteImpl.getInstance().getDelectCollectVo(item.getId(), "3");
			}

			@Override
			public void after(BaseVo result) {
				// A result code of "0" is taken as success; any other code leaves the list
				// unchanged, but the empty check below still runs.
				if (result.getCode().equals("0")) {
					willDELPisition = -1;
					// Removes the item read when the delete was confirmed, then redraws.
					data.remove(item);
					notifyDataSetChanged();
				}
				if (data.size() == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					messageText.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void exception() {

			}

		}.execute();
	}

	/**
	 * Caches one row's child views; getView stores it on the row with setTag and reads it back
	 * with getTag.
	 */
	class ViewHolder {
		public ImageView person_colllect_find_image;
		public TextView usernickname;
		public TextView creat_time;
		public Button person_colllect_find_btn;
		public TextView name;
		public ImageView leixing;
	}
}
