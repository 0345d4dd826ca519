/*
 * Binds MessageVo entries to recycled rows that show a name, a formatted time and content text. A
 * horizontal swipe on a row reveals that row's delete button. getView fills each row and installs
 * its touch and click listeners. The touch listener moves the pending-delete mark between rows
 * through willDELPisition and olderWillDELPisition, which getView reads to show the button, hide
 * it or animate it out. A confirmed delete runs delectData, which calls the server off the UI
 * thread and removes the row on success. When no rows remain, the pull-to-refresh view is hidden
 * and the message text is shown.
 */
package com.pridenix.xinjiangtv.adapter;

import android.app.Activity;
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

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.MessageVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

import java.util.ArrayList;

public class PersonXiTongAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * setData appends, so repeated calls accumulate rows. getData returns this list itself.
	 */
	private ArrayList<MessageVo> data = new ArrayList<MessageVo>();

	private PullToRefreshView mPullToRefreshView;

	private TextView messageText;
	private Activity context;

	/**
	 * -1 means no row currently shows its delete button.
	 */
	private int willDELPisition = -1;
	/**
	 * getView reads this to animate the previously marked row's button out on one bind, then
	 * resets it to -1.
	 */
	private int olderWillDELPisition = -1;

	public PersonXiTongAdapter(Activity context, TextView message,
			PullToRefreshView mPullToRefreshView) {
		this.context = context;
		this.messageText = message;
		this.mPullToRefreshView = mPullToRefreshView;
		inflater = LayoutInflater.from(context);
	}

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

	public ArrayList<MessageVo> getData() {
		return data;
	}

	public void setData(ArrayList<MessageVo> data) {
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
		View view = convertView;
		ViewHolder holder = null;
		// A new row is inflated and its holder stored as the tag. A recycled row reuses that
		// holder.
		if (view == null) {
			view = inflater.inflate(R.layout.personxitongmessage, null);
			holder = new ViewHolder();
			holder.touxiang = (ImageView) view.findViewById(R.id.touxiang);
			holder.uesrname = (TextView) view.findViewById(R.id.uesrname);
			holder.create_time = (TextView) view
					.findViewById(R.id.create_time);
			holder.content = (TextView) view.findViewById(R.id.content);
			holder.bt_person_shanchu = (Button) view
					.findViewById(R.id.bt_person_shanchu);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Each text is rebound on every bind, since the recycled view may have shown another item.
		holder.create_time.setText(TimeUtil.parseTimeStampToDate(data.get(
				position).getCreate_time()));
		holder.content.setText(data.get(position).getContent());
		// Set before the branch below, which always replaces it with VISIBLE or GONE.
		holder.bt_person_shanchu.setVisibility(View.INVISIBLE);
		holder.uesrname.setText(data.get(position).getName());
		if (data.get(position).isWillDEL()) {
			holder.bt_person_shanchu.setVisibility(View.VISIBLE);
		} else {
			// Only the row that just lost its mark plays the slide-out animation. Clearing the
			// index stops it replaying on later binds.
			if (position == olderWillDELPisition) {
				Animation animation = AnimationUtils.loadAnimation(this.context,
						R.anim.out);
				holder.bt_person_shanchu.startAnimation(animation);
				holder.bt_person_shanchu.setVisibility(View.GONE);
				olderWillDELPisition = -1;
			} else {
				holder.bt_person_shanchu.setVisibility(View.GONE);
			}
		}
		// Listeners are rebound so the captured position follows the item now in this view.
		setconvertViewOnTouch(position, view, holder);
		return view;

	}

	/**
	 * Gesture points shared by all rows: the down point in x and y, and the latest point in ux and
	 * uy.
	 */
	private float x, y, ux, uy;

	private void setconvertViewOnTouch(final int position, final View view,
			final ViewHolder vhHolder) {

		// -----屏蔽父控件的左右滑动--------------左右滑动显示或隐藏删除按钮--------------
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final ViewHolder holder = (ViewHolder) v.getTag();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x = event.getX();
					y = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ux = event.getX();

					uy = event.getY();

					if (holder.bt_person_shanchu != null) {

						// A horizontal distance above 40 pixels is a swipe. For example, down at
						// 200 and up at 255 gives 55 and marks this row.
						if (Math.abs(x - ux) > 40) {
							if (willDELPisition != position) {
								if (willDELPisition != -1) {
									// The stored index can be out of range if the list changed,
									// for example through the setter. A failed lookup is printed
									// and skipped.
									try {
										data.get(willDELPisition).setWillDEL(
												false);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								olderWillDELPisition = willDELPisition;
								willDELPisition = position;
								// The redraw happens later on the UI thread, after this row's flag
								// below has been set.
								notifyDataSetChanged();
								data.get(position).setWillDEL(true);
								holder.bt_person_shanchu
										.setVisibility(View.VISIBLE);
								Animation animation = AnimationUtils
										.loadAnimation(context, R.anim.in);
								holder.bt_person_shanchu
										.startAnimation(animation);
							}
						} else {
							// A tap on a row whose button is visible hides it and resets both
							// indexes to -1.
							if (holder.bt_person_shanchu.getVisibility() == View.VISIBLE) {
								data.get(position).setWillDEL(false);
								Animation animation = AnimationUtils
										.loadAnimation(context, R.anim.out);
								holder.bt_person_shanchu
										.startAnimation(animation);
								holder.bt_person_shanchu
										.setVisibility(View.GONE);
								willDELPisition = -1;
								olderWillDELPisition = willDELPisition;
							}
						}
					}
					// 允许父控件接收TouchEvent
					 v.getParent().requestDisallowInterceptTouchEvent(false);
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					ux = event.getX();
					uy = event.getY();
					// When horizontal movement exceeds half the vertical, the parent stops
					// intercepting so the list does not scroll during a swipe. For example, dx=20
					// and dy=30 gives 20 > 15.
					if (Math.abs(x - ux) > Math.abs(y - uy) * 0.5d) {
						// 禁止父控件接收TouchEvent
						 v.getParent().requestDisallowInterceptTouchEvent(true);
					}

				} else {
					// 允许父控件接收TouchEvent
					 v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				// Every event is consumed so the row sees the whole gesture.
				return true;
			}
		});

		// Only the dialog's positive choice reaches delectData, with this bind's position.
		vhHolder.bt_person_shanchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogOfTagSetting mDialog = new DialogOfTagSetting(
						PersonXiTongAdapter.this.context);
				mDialog.setTitle("确定要删除该条消息吗？")
						.setDeleteData(true)
						.setListener(
								new DialogOfTagSetting.TagSettingListener() {
									@Override
									public void doPositive(String msg) {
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

	/**
	 * Uses the row captured when the delete is confirmed for both the request and the removal.
	 * This list sends "2" with log_id.
	 */
	private void delectData(final int position) {
		final MessageVo item = data.get(position);
		new MyAsyncTask<Void, Void, BaseVo>(context, false) {
			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getDelectMyMessage("2",
						item.getLog_id());
			}

			@Override
			public void after(BaseVo result) {
				// Only result code "0" removes the row. A failed removal shows a short toast.
				if (result.getCode().equals("0")) {
					// The catch covers only the removal and refresh. A result code other than "0"
					// skips this block without any message.
					try {
						data.remove(item);
						willDELPisition = -1;
						notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "抱歉，操作失败", Toast.LENGTH_SHORT).show();
					}
				}
				// Checked whatever the result, so an empty list always shows the message text in
				// place of the pull-to-refresh view.
				if (data.size() == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					messageText.setVisibility(View.VISIBLE);
				}
			}

			// Left empty, so this callback changes nothing.
			@Override
			public void exception() {

			}

		}.execute();
	}

	/**
	 * 缓存和holder
	 * 
	 */
	class ViewHolder {
		public ImageView touxiang;
		public TextView uesrname;
		public TextView create_time;
		public TextView content;
		private Button bt_person_shanchu;
	}

}
