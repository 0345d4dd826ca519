/*
 * Backs a list of collected entries: getView fills each recycled row from a CollectVo and attaches
 * a touch listener that tells horizontal swipes from taps. On the user's own list (isSelf), a
 * swipe marks one row for deletion and reveals its button. willDELPisition and
 * olderWillDELPisition track the marked row and the row whose button must animate out on the next
 * redraw. Tapping the revealed button asks for confirmation, then delectData removes the entry on
 * the server and then locally; a plain tap on an unmarked row opens the entry's detail screen.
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
import com.pridenix.xinjiangtv.activity.FindDetailActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.CollectVo;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class PersonCollectFindAdapter extends BaseAdapter {
	/**
	 * Rows in display order; every stored position and both listeners index into this list.
	 */
	private ArrayList<CollectVo> data = new ArrayList<CollectVo>();
	private AbstractActivity context;
	private LayoutInflater inflater;
	private TextView messageText;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Index of the row whose delete button is shown, or -1 for none; a new swipe unflags the
	 * previous row, so at most one row is marked.
	 */
	private int willDELPisition=-1;
	/**
	 * Index of the row marked before the current one; getView plays the out animation on that row
	 * once and then resets this to -1.
	 */
	private int olderWillDELPisition=-1;
	/**
	 * True when the list belongs to the viewing user; only then can a swipe reveal a delete
	 * button.
	 */
	private boolean isSelf;
	private FinalBitmap fb;
	/**
	 * Decoded once here and handed to FinalBitmap as both the loading image and the failure image.
	 */
	private Bitmap defaultPic;

	public PersonCollectFindAdapter(AbstractActivity context,
			TextView messageText,
			PullToRefreshView mPullToRefreshView, boolean isSelf) {
		super();
		this.context = context;
		this.messageText = messageText;
		this.mPullToRefreshView = mPullToRefreshView;
		this.inflater = LayoutInflater.from(context);
		this.isSelf = isSelf;
		fb = FinalBitmap.create(context);
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_moren_small);
	}

	/**
	 * @return the willDELPisition
	 */
	public int getWillDELPisition() {
		return willDELPisition;
	}

	/**
	 * @param willDELPisition
	 *            the willDELPisition to set
	 */
	public void setWillDELPisition(int willDELPisition) {
		this.willDELPisition = willDELPisition;
	}

	/**
	 * @return the olderWillDELPisition
	 */
	public int getOlderWillDELPisition() {
		return olderWillDELPisition;
	}

	/**
	 * @param olderWillDELPisition
	 *            the olderWillDELPisition to set
	 */
	public void setOlderWillDELPisition(int olderWillDELPisition) {
		this.olderWillDELPisition = olderWillDELPisition;
	}

	/**
	 * @return the data
	 */
	public ArrayList<CollectVo> getData() {
		return data;
	}

	/**
	 * Appends to the existing rows instead of replacing them, and does not notify the list view
	 * itself.
	 */
	public void setData(ArrayList<CollectVo> data) {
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
	public View getView(final int position, View convertView, ViewGroup group) {
		View view = convertView;
		// A row is inflated only when no recycled view is supplied; the holder kept in its tag
		// avoids repeated findViewById lookups.
		if (view == null) {
			view = inflater.inflate(R.layout.person_collect_find_item, null);
			ViewHolder vh = new ViewHolder();
			vh.person_colllect_find_image = (ImageView) view
					.findViewById(R.id.collect_find_image);
			vh.usernickname = (TextView) view.findViewById(R.id.usernickname);
			vh.creat_time = (TextView) view.findViewById(R.id.creat_time);
			vh.person_colllect_find_btn = (Button) view
					.findViewById(R.id.bt_person_fensi);
			vh.name = (TextView) view.findViewById(R.id.name);
			view.setTag(vh);
		}
		ViewHolder vh = (ViewHolder) view.getTag();
		vh.usernickname.setText(data.get(position).getUser_name());
		vh.creat_time.setText(TimeUtil.parseTimeStampToString(data
				.get(position).getC_time()));
		vh.name.setText(data.get(position).getTitle());
		// Visibility is recomputed on every bind because a recycled view still carries the
		// previous row's button state. Example: row 3 is marked and the user swipes row 5, so
		// olderWillDELPisition becomes 3; the rebind of row 3 animates its button out and sets the
		// field to -1 so the animation plays only once.
		if(isSelf){
		if (data.get(position).isWillDel()) {
			vh.person_colllect_find_btn.setVisibility(View.VISIBLE);
		} else if (position == olderWillDELPisition) {
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.out);
				vh.person_colllect_find_btn.startAnimation(animation);
				vh.person_colllect_find_btn.setVisibility(View.GONE);
				olderWillDELPisition = -1;
		} else {
			vh.person_colllect_find_btn.setVisibility(View.GONE);
		}
		}
		else
		{
			
			// Another user's list never shows the button, and any marking state is reset.
			vh.person_colllect_find_btn.setVisibility(View.GONE);
			olderWillDELPisition = -1;
			willDELPisition=-1;
		}
		// Image URL is ConnectionUtil.IMG_URL followed by the item's pic path.
		fb.display(vh.person_colllect_find_image, ConnectionUtil.IMG_URL + data.get(position).getPic(), defaultPic, defaultPic);
		// Reattached on each bind so the captured position matches the row this view now shows.
		setconvertViewOnTouch(position, view, vh);
		return view;
	}

	class ViewHolder {
		public TextView creat_time;
		public ImageView person_colllect_find_image;
		public TextView usernickname;
		public Button person_colllect_find_btn;
		public TextView name;
	}

	/**
	 * Shared by all rows: x and y come from the last ACTION_DOWN, ux and uy from the latest move
	 * or up.
	 */
	private float x;
	private float y;
	private float ux;
	private float uy;

	private void setconvertViewOnTouch(final int position, View view,
			final ViewHolder vhHolder) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, MotionEvent event) {
				// Holder is read from the touched view's tag rather than from the vhHolder
				// argument.
				final ViewHolder holder = (ViewHolder) v.getTag();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x = event.getX();
					y = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ux = event.getX();
					uy = event.getY();
					if (null != holder.person_colllect_find_btn) {
						// More than 40 px of horizontal travel between down and up counts as a
						// swipe, anything less as a tap. Example: down at x=200 and up at x=150
						// gives 50, a swipe.
						if ((Math.abs(x - ux) > 40)) {
							if (isSelf) {
								// Swiping the row that is already marked does nothing; otherwise
								// the old row is unflagged and recorded as older, and this row is
								// flagged and its button slides in.
								if (willDELPisition != position) {
									if (willDELPisition != -1)
										data.get(willDELPisition).setWillDel(
												false);
									olderWillDELPisition = willDELPisition;
									willDELPisition = position;
									// The redraw runs after this handler returns, so the willDel
									// flag set just below is already in place when rows rebind.
									notifyDataSetChanged();
									data.get(position).setWillDel(true);
									holder.person_colllect_find_btn
											.setVisibility(View.VISIBLE);
									Animation animation = AnimationUtils
											.loadAnimation(context, R.anim.in);
									holder.person_colllect_find_btn
											.startAnimation(animation);
								}
							} else {
								holder.person_colllect_find_btn
										.setVisibility(View.GONE);
								willDELPisition = -1;
								olderWillDELPisition = -1;
							}
						} else {
							// A tap while the button is visible only hides it and clears the
							// marking; the detail screen opens only when the button is hidden.
							if (holder.person_colllect_find_btn.getVisibility() == View.VISIBLE) {
								data.get(position).setWillDel(false);
								Animation animation = AnimationUtils
										.loadAnimation(context, R.anim.out);
								holder.person_colllect_find_btn
										.startAnimation(animation);
								holder.person_colllect_find_btn
										.setVisibility(View.GONE);
								willDELPisition = -1;
								// Both fields end at -1, so no row counts as marked or pending an
								// out animation.
								olderWillDELPisition = willDELPisition;
							} else {
								Intent intent = new Intent(context,
										FindDetailActivity.class);
								// The detail screen gets a FindItemVo holding only the collected
								// id under "DETAIL", plus "COMMENT" set to 1.
								FindItemVo findItemVo = new FindItemVo();
								findItemVo.setFx_id(data.get(position).getId());
								intent.putExtra("DETAIL", findItemVo);
								intent.putExtra("COMMENT", 1);
								context.startActivityForResult(intent,0);
							}
						}
					}
					v.getParent().requestDisallowInterceptTouchEvent(false);
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					ux = event.getX();
					uy = event.getY();
					// During a move, once horizontal travel exceeds half the vertical travel, the
					// parent stops intercepting so the row gets the swipe. Example: dx 30, dy 40
					// gives 30 > 20.
					if (Math.abs(x - ux) > Math.abs(y - uy) * 0.5) {
						v.getParent()
								.requestDisallowInterceptTouchEvent(true);
					}
				} else {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				// Consuming every event keeps the move and up events coming to this row.
				return true;
			}
		});
		// Only the user's own list gets a delete handler; a positive answer in the dialog calls
		// delectData with the position captured at bind time.
		if (isSelf)
			vhHolder.person_colllect_find_btn
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogOfTagSetting mDialog = new DialogOfTagSetting(
									context);
							mDialog.setTitle("确定要删除该条收藏吗？")
									.setDeleteData(true)
									.setListener(
											new DialogOfTagSetting.TagSettingListener() {
												@Override
												public void doPositive(
														String message) {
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

	private void delectData(final int position) {
		// The item object is captured now, and data.remove(item) later removes it by object rather
		// than by position.
		final CollectVo item = data.get(position);
		new MyAsyncTask<Void, Void, BaseVo>(context, false) {

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getDelectCollectVo(
						item.getId(), "1");
			}

			@Override
			public void after(BaseVo result) {
				// Only a "0" code removes the entry, clears the marking and sets
				// FlyApplication.isFindDataChange.
				if (result.getCode().equals("0")) {
					willDELPisition = -1;
					data.remove(item);
					notifyDataSetChanged();
					FlyApplication.isFindDataChange = true;
				}
				// Runs whether or not the delete succeeded; an empty list is swapped for the
				// message text.
				if (data.size() == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					messageText.setVisibility(View.VISIBLE);
				}
			}

			// Failures leave the list and marking unchanged.
			@Override
			public void exception() {
			}
		}.execute();
	}

}
