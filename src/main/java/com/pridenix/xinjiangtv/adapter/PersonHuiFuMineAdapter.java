/*
 * Binds a list of MessageVo replies to recycled rows. Each row shows an avatar, a nickname, a
 * formatted time, a label picked from the item's type code, the linked item's name and the message
 * text with expression images. A horizontal swipe on a row reveals that row's delete button.
 * getView fills each row and installs its touch and click listeners. The touch listener moves the
 * pending-delete mark between rows through willDELPisition and olderWillDELPisition, which getView
 * reads back to show the button, hide it or animate it out. A confirmed delete runs delectData,
 * which calls the server off the UI thread, drops the row on success and, once the list is empty,
 * hides the pull-to-refresh view and shows the message text.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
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

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.expression.ExpressionUtil;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.MessageVo;
import com.pridenix.xinjiangtv.beans.TagInfo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.util.bitmapUtil.AsyncImageLoader;
import com.pridenix.xinjiangtv.util.bitmapUtil.ImageMemoryCache;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class PersonHuiFuMineAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Owned by the adapter. setData appends to it rather than replacing it, so two calls show both
	 * batches, and getData returns this same list.
	 */
	private ArrayList<MessageVo> data = new ArrayList<MessageVo>();

	private Bitmap defaultPic;
	private PullToRefreshView mPullToRefreshView;

	private TextView messageText;
	private Context context;

	/**
	 * Index of the row whose delete button is shown, or -1 when no row has it. The touch listener
	 * sets it, a successful delete resets it to -1, and the setter can change it from outside.
	 */
	private int willDELPisition = -1;
	/**
	 * Index of the row that just lost its mark to another row. getView plays the slide-out
	 * animation for that row on one bind and then resets this to -1.
	 */
	private int olderWillDELPisition = -1;

	private AsyncImageLoader loader;
	private ImageMemoryCache memoryCache;
	private HashMap<Integer, TagInfo> tag_map;
	/**
	 * Expression lookup table, parsed once here and handed to ExpressionUtil for every message
	 * bound by setMessage.
	 */
	private Map<String, String> map;

	/**
	 * 数据绑定--图片显示
	 */
	FinalBitmap fb;
	private ListView listView;

	public PersonHuiFuMineAdapter(Context context, TextView message,
			PullToRefreshView mPullToRefreshView, ListView listView) {
		this.context = context;
		fb = FinalBitmap.create(context);
		this.messageText = message;
		this.mPullToRefreshView = mPullToRefreshView;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		// Decoded once and reused as both the loading image and the failure image for every
		// avatar.
		defaultPic = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.find_user_icon);

		map = ExpressionUtil.xmlChangeMap(context);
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
		// Child views are inflated and looked up only for a new row. Recycled rows reuse the
		// ViewHolder stored as the view's tag, so that tag must always be a ViewHolder.
		if (view == null) {
			view = inflater.inflate(R.layout.personxitongmessage, null);
			holder = new ViewHolder();
			holder.touxiang = (ImageView) view.findViewById(R.id.touxiang);
			holder.uesrname = (TextView) view.findViewById(R.id.uesrname);
			holder.create_time = (TextView) view
					.findViewById(R.id.create_time);
			holder.content = (TextView) view.findViewById(R.id.content);
			holder.type = (TextView) view.findViewById(R.id.type);
			holder.guanlian_name = (TextView) view
					.findViewById(R.id.guanlian_name);
			holder.bt_person_shanchu = (Button) view
					.findViewById(R.id.bt_person_shanchu);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.type.setVisibility(View.VISIBLE);
		holder.guanlian_name.setVisibility(View.VISIBLE);

		// Button visibility is recomputed on every bind because the view may be recycled from a
		// row whose button was shown.
		holder.bt_person_shanchu.setVisibility(View.INVISIBLE);
		if (data.get(position).isWillDEL()) {
			holder.bt_person_shanchu.setVisibility(View.VISIBLE);
		} else {
			// This row was un-marked by a swipe on another row, so its button animates out.
			// Clearing olderWillDELPisition makes the animation play on this bind only.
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
		// Codes "1" to "4" select a specific related-item label, and any other code, including an
		// empty string, gets the generic label. getType must not be null, since equals is called
		// on it.
		if (data.get(position).getType().equals("1")) {
			holder.type.setText("关联发现:");
		} else if (data.get(position).getType().equals("2")) {
			holder.type.setText("关联话题:");
		} else if (data.get(position).getType().equals("3")) {
			holder.type.setText("关联活动:");
		} else if (data.get(position).getType().equals("4")) {
			holder.type.setText("关联视频:");
		} else {
			holder.type.setText("关联其它:");
		}

		holder.guanlian_name.setText(data.get(position).getType_name());
		holder.uesrname.setText(data.get(position).getNike_name());
		holder.create_time.setText(TimeUtil.parseTimeStampToDate(data.get(
				position).getCreate_time()));
		// Goes through setMessage so that expression codes in the text render as images.
		setMessage(data.get(position).getMessage(), holder.content);
		// -----------------------------------------加载列表图片
		setconvertViewOnTouch(position, view, holder);
		fb.display(holder.touxiang, data.get(position).getImg(), defaultPic,
				defaultPic);
		return view;
	}

	/**
	 * Coordinates shared by every row. ACTION_DOWN stores its point in x and y, and later events
	 * store theirs in ux and uy for comparison.
	 */
	private float x, y, ux, uy;

	private void setconvertViewOnTouch(final int position, final View view,
			final ViewHolder vhHolder) {

		// -----屏蔽父控件的左右滑动--------------左右滑动显示或隐藏删除按钮--------------
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Read from the touched view's tag. For a given row view this is the same holder
				// that was passed in as vhHolder.
				final ViewHolder holder = (ViewHolder) v.getTag();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x = event.getX();
					y = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ux = event.getX();

					uy = event.getY();

					if (holder.bt_person_shanchu != null) {

						// More than 40 pixels of horizontal travel between down and up counts as a
						// swipe. For example, down at x=100 and up at x=150 gives 50 and marks
						// this row, while up at x=130 gives 30 and is handled as a tap.
						if (Math.abs(x - ux) > 40) {
							// A swipe on the row that is already marked does nothing. Otherwise
							// the old mark is cleared and remembered in olderWillDELPisition, so
							// that row's button animates out on the redraw.
							if (willDELPisition != position) {
								if (willDELPisition != -1) {
									data.get(willDELPisition).setWillDEL(false);
								}
								olderWillDELPisition = willDELPisition;
								willDELPisition = position;
								// The redraw runs later on the UI thread, so getView already sees
								// this row's new flag even though the flag is set after this call.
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
							// A tap on a row whose button is visible hides it again and clears
							// both indexes.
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
					// On a move, the parent is told not to intercept when horizontal travel
					// exceeds half the vertical travel. This keeps the list from scrolling while a
					// row is swiped. For example, dx=30 and dy=40 gives 30 > 20, so the parent is
					// blocked.
					if (Math.abs(x - ux) > Math.abs(y - uy) * 0.5d) {
						// 禁止父控件接收TouchEvent
						 v.getParent().requestDisallowInterceptTouchEvent(true);
					}

				} else {
					// 允许父控件接收TouchEvent
					 v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				// Returning true consumes every event, so the row receives the whole gesture from
				// ACTION_DOWN onward.
				return true;
			}
		});

		// The dialog's positive choice is the only path to delectData. It passes the position
		// captured at this bind.
		vhHolder.bt_person_shanchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogOfTagSetting mDialog = new DialogOfTagSetting(
						PersonHuiFuMineAdapter.this.context);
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
	 * position is the index captured at bind time. The row it selects is read once, before the
	 * request; that row supplies the id sent to the server and is the one removed afterwards.
	 * This list sends "1" with mes_id.
	 */
	private void delectData(final int position) {
		final MessageVo item = data.get(position);
		new MyAsyncTask<Void, Void, BaseVo>(context, false) {
			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getDelectMyMessage("1",
						item.getMes_id());
			}

			@Override
			public void after(BaseVo result) {
				// result and its code must not be null here. Only code "0" removes the item.
				// willDELPisition is cleared because the marked row is gone.
				if (result.getCode().equals("0")) {
					data.remove(item);
					willDELPisition = -1;
					notifyDataSetChanged();
				}
				// Runs whatever the result, so an already empty list also swaps the
				// pull-to-refresh view for the message text.
				if (data.size() == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					messageText.setVisibility(View.VISIBLE);
				}
			}

			// This override does nothing, so it changes no state and shows nothing.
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
		public TextView type;
		public TextView guanlian_name;
		private Button bt_person_shanchu;
	}

	/**
	 * Codes that match the pattern become expression images through the map. If one of the caught
	 * exceptions is thrown, the trace is printed and the TextView keeps its old text, which on a
	 * recycled row is the previous item's message.
	 */
	private void setMessage(String str, TextView tv) {
		// Matches a slash followed by exactly two CJK ideographs or two ASCII letters. For
		// example, "/ab" matches and "/a" does not.
		String zhengze = "/[\u4e00-\u9fa5]{2}|/[A-Za-z]{2}";
		try {
			// 正则表达式，判断所属字符是否在指定unicode编码之内。
			// [\u4e00-\u9fa5]中文汉字的unicode编码 范围
			SpannableString spannableString = ExpressionUtil
					.getExpressionString(context, str, zhengze, map);
			tv.setText(spannableString);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

}
