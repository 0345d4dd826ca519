/*
 * Binds a list of feed items to ListView rows and wires each row's actions to remote calls and
 * other screens. getView fills a ViewHolder from the item at that position, then attaches
 * listeners for delete, collect, praise, comment, share, avatar and photo taps. Remote calls run
 * through MyAsyncTask, whose after callback updates the shared list and calls
 * notifyDataSetChanged. Sharing takes two steps: the share tap hands content to the activity and
 * stores a Message in msg, and only when the activity later calls onShareSuccess is that message
 * sent to handler, which reports the share and raises the count, so a share tap must come before
 * onShareSuccess.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.PhotoShowActivity;
import com.pridenix.xinjiangtv.activity.SendCommentActivity;
import com.pridenix.xinjiangtv.activity.expression.ExpressionUtil;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.activity.person.Person_SeeOther_Activity;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.PersonFindListsVo;
import com.pridenix.xinjiangtv.beans.PublicCommentVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.FlyUtil;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.util.calendar.StringUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;
import com.pridenix.xinjiangtv.widget.myViews.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class FindAdapter extends BaseAdapter  implements AbstractActivity.OnShareSuccessListener {
	/**
	 * Backing data, never null after construction; the list passed in is assigned without copying,
	 * so delete and toggle callbacks change the caller's list object in place.
	 */
	private List<FindItemVo> lists;
	/**
	 * Token-to-image mapping loaded once in the constructor and passed to ExpressionUtil for every
	 * row's content.
	 */
	private Map<String, String> maps;
	private AbstractActivity context;
	/**
	 * Reassigned on every getView call to the holder of the row being bound; the collect and
	 * praise callbacks read it when their remote call returns.
	 */
	private ViewHolder holder;
	/**
	 * Avatar bitmap shown both while an avatar loads and when loading fails.
	 */
	private Bitmap defaultPic;
	private FinalBitmap fb;
	/**
	 * Message built by the latest share tap and sent by onShareSuccess; it stays null until some
	 * share tap happens.
	 */
	private Message msg;
	/**
	 * Message codes that handler switches on.
	 */
	private static final int SHARE_SUCCESS = 0x111;
	private static final int SHARE_FAILURE = 0x222;
	public FindAdapter(AbstractActivity context,
			List<FindItemVo> lists, ListView lv) {
		this.context = context;
		// Registers this adapter so the activity can call onShareSuccess after a share completes.
		this.context.setOnShareSuccessListener(this);
		// A null list becomes an empty one, so the other methods never index into null.
		this.lists = lists == null ? new ArrayList<FindItemVo>() : lists;
		maps = ExpressionUtil.xmlChangeMap(context);
		// Decoded once and reused for every row instead of decoding per bind.
		defaultPic = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.find_user_icon);
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// Zero for a null list, a case the constructor already rules out.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		// Inflates and looks up views only for new rows; recycled rows reuse the holder stored as
		// the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.find_item, parent, false);
			holder = new ViewHolder();
			holder.findUserIcon = (ImageView) convertView
					.findViewById(R.id.find_user_icon);
			holder.findUserName = (TextView) convertView
					.findViewById(R.id.find_user_name);
			holder.ivPositionIcon = (ImageView) convertView
			.findViewById(R.id.find_position_icon);
			holder.position = (TextView) convertView
					.findViewById(R.id.find_position);
			holder.findItemTime = (TextView) convertView
					.findViewById(R.id.find_item_time);
			holder.photo = (MyGridView) convertView
					.findViewById(R.id.find_gv);
			holder.news = (TextView) convertView
					.findViewById(R.id.find_news);
			holder.colltent = (TextView) convertView
					.findViewById(R.id.find_colltent);
			holder.praise = (TextView) convertView
					.findViewById(R.id.find_praise);
			holder.shareBt = (TextView) convertView
					.findViewById(R.id.find_bt_share);
			holder.commentBt = (TextView) convertView
					.findViewById(R.id.find_bt_comment);
			holder.shareLl = (LinearLayout) convertView
					.findViewById(R.id.find_ll_share);
			holder.commentLl = (LinearLayout) convertView
					.findViewById(R.id.find_ll_commemt);
			holder.llColltent = (LinearLayout) convertView
					.findViewById(R.id.find_ll_colltent);
			holder.llPraise = (LinearLayout) convertView
					.findViewById(R.id.find_ll_praise);
			holder.llShare = (LinearLayout) convertView
					.findViewById(R.id.find_ll_share);
			holder.llComment = (LinearLayout) convertView
					.findViewById(R.id.find_ll_commemt);
			holder.delete = (TextView) convertView
					.findViewById(R.id.tvfind_item_del);
			holder.title = (TextView) convertView
					.findViewById(R.id.find_news_title);
			holder.ivLine = (ImageView) convertView.findViewById(R.id.iv_item_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Made final so the photo tap handler can set its image type and serialize it later.
		final FindItemVo findItemVo = lists.get(position);
		holder.findUserName.setText(lists.get(position).getNike_name());
		// The location row shows only when the site is neither empty nor the fixed
		// location-failure text; hiding it otherwise matters because a recycled row may still show
		// a previous item's location.
		if(!"定位失败".equals(lists.get(position).getSite()) && !StringUtil.isNullOrEmpty(lists.get(position).getSite())){
			holder.position.setVisibility(View.VISIBLE);
			holder.ivPositionIcon.setVisibility(View.VISIBLE);
			holder.position.setText(lists.get(position).getSite());
		}else {
			holder.position.setVisibility(View.GONE);
			holder.ivPositionIcon.setVisibility(View.GONE);
		}
		holder.findItemTime.setText(TimeUtil
				.parseTimeStampToString(lists.get(position).getCreate_time()));
		// Content goes through setMessage so expression tokens become images.
		setMessage(lists.get(position).getContent(), holder.news);
		holder.colltent.setText(lists.get(position).getShoucang_nums());
		holder.praise.setText(lists.get(position).getZan_nums());
		holder.shareBt.setText(lists.get(position).getZhuanfa_nums());
		holder.commentBt.setText(lists.get(position).getPinglun_nums());
		holder.title.setText(lists.get(position).getTitle());

		if (lists != null) {
			// The last row hides its divider and every other row shows it, since a recycled view
			// may have been the last row before.
			if (position == lists.size() - 1) {
				holder.ivLine.setVisibility(View.INVISIBLE);
			} else {
				holder.ivLine.setVisibility(View.VISIBLE);
			}
		}
		String imgurl = lists.get(position).getImg();
		// FinalBitmap loads the avatar from imgurl into the view, using defaultPic as both the
		// loading and the failure image.
		fb.display(holder.findUserIcon, imgurl, defaultPic, defaultPic);
		// Only items whose delete flag is "1" show the delete label; others get empty text, though
		// the click listener below is attached either way.
		if (!"1".equals(lists.get(position).getDelete())) {
			holder.delete.setText("");
		} else {
			holder.delete.setText("删除");
		}
		// A flag of "1" marks the item as collected and gets the colored icon; any other value
		// gets the gray one.
		if("1".equals(lists.get(position).getShoucang())){
			holder.colltent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_colored_big, 0, 0, 0);
		}else{
			holder.colltent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_gray_big, 0, 0, 0);
		}
		if("1".equals(lists.get(position).getZan())){
			holder.praise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_love_colored_big, 0, 0, 0);
		}else{
			holder.praise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_love_gray_big, 0, 0, 0);
		}
		// Delete asks for confirmation first; only the positive choice issues the remote cancel
		// call.
		holder.delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final DialogOfTagSetting mDialog = new DialogOfTagSetting(
								context);
						mDialog.setTitle("是否删除该选项？")
								.setDeleteData(true)
								.setListener(new DialogOfTagSetting.TagSettingListener() {

									@Override
									public void doNegative() {
										mDialog.dismiss();
									}

									@Override
									public void doPositive(String message) {
										new MyAsyncTask<Void, Void, PersonFindListsVo>(
												context) {

											@Override
											public PersonFindListsVo before(
													Void... params)
													throws Exception {
												// Runs in the background and uses the row position
												// captured when this row was bound.
												return RemoteImpl
														.getInstance()
														.getCancleFind(
																lists.get(
																		position)
																		.getFx_id(),"1","1");
											}

											@Override
											public void after(
													PersonFindListsVo result) {
												// Code "0" is the only path that drops the item from
												// the shared list and redraws; any other code shows
												// the server message and leaves the list as is.
												if (!"0".equals(result
														.getCode())) {
													showShortToastMessage(result
															.getMessage());
												}else {
													// Removes by object, that is, the first element
													// equal to the item at position.
													lists.remove(lists.get(position));
													notifyDataSetChanged();
												}
												
											}

											@Override
											public void exception() {
											}
										}.execute();
									}
								});
						mDialog.show();
					}
				});

		holder.llColltent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Without a login the tap ends here and sends no request.
				if (!context.isLogin()) {
					return;
				}
				// Disabled until the reply arrives so repeated taps cannot send overlapping
				// requests; after re-enables it whatever the result.
				v.setEnabled(false);
				 new MyAsyncTask<Void, Void, BaseVo>(context) {

					@Override
					public BaseVo before(Void... params)
							throws Exception {
						// State "2" means not yet collected, so the add operation is sent; any
						// other state sends the cancel. For example, shoucang "2" calls
						// publicOperation("1", "1", fx_id, "") and on success the item becomes
						// "1".
						return "2".equals(lists.get(position).getShoucang())
								 ? RemoteImpl.getInstance()
								.publicOperation("1", "1",
										lists.get(position).getFx_id(), "")
								: RemoteImpl.getInstance()
								.publicOperationOfCancle("1", "1",
										lists.get(position).getFx_id());
					}

					@Override
					public void after(BaseVo result) {
						v.setEnabled(true);
						// A null result flips the checkbox inside the tapped layout back through
						// backState.
						if (result == null) {
							backState(v);
						} else {
							// Local state changes only when isSingleLogin accepts the result; the
							// toast with the server message runs for any non-null result.
							if (context.isSingleLogin(result)) {
								// parseInt throws NumberFormatException if the stored count is not
								// a decimal number.
								int colltentNum = Integer.parseInt(lists.get(position).getShoucang_nums());
								if ("2".equals(lists.get(position).getShoucang())) {
									holder.colltent
											.setCompoundDrawablesWithIntrinsicBounds(
													R.drawable.icon_collect_colored_big,
													0, 0, 0);
									lists.get(position).setShoucang("1");
									holder.colltent.setText(colltentNum++ + "");
									lists.get(position).setShoucang_nums(colltentNum++ + "");
									lists.get(position).setShoucang("1");
									notifyDataSetChanged();
								} else {
									holder.colltent
											.setCompoundDrawablesWithIntrinsicBounds(
													R.drawable.icon_collect_gray_big,
													0, 0, 0);
									lists.get(position).setShoucang("2");
									holder.colltent.setText(colltentNum-- + "");
									lists.get(position).setShoucang_nums(colltentNum-- + "");
									lists.get(position).setShoucang("2");

									notifyDataSetChanged();
								}
							}

							Toast.makeText(context, result.getMessage(),
									Toast.LENGTH_SHORT).show();

						}
					}

					@Override
					public void exception() {
					}
				}.execute();
			}
		});
		
		// Same flow as the collect listener, but with operation type "2" and the item's zan flag
		// and zan count.
		holder.llPraise.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(final View v) {
				if (!context.isLogin()) {
					return;
				}
				v.setEnabled(false);
				new MyAsyncTask<Void, Void , BaseVo>(context) {
					@Override
					public BaseVo before(
							Void... params) throws Exception {
						// zan "2" sends publicOperation; any other value sends
						// publicOperationOfCancle.
						return "2".equals(lists.get(
								position).getZan()) ? RemoteImpl
								.getInstance()
								.publicOperation("2", "1",
			 										lists
	 												.get(position)
	 												.getFx_id(),
	 												"")
	 							: RemoteImpl
	 									.getInstance()
	 									.publicOperationOfCancle(
	 											"2",
	 											"1",
													lists.get(position)
	 														.getFx_id());
					}
					@Override
					public void after(BaseVo result) {
						v.setEnabled(true);
						// As with collect, a null reply flips the tapped layout's checkbox back.
						if (result == null) {
							backState(v);
						} else {
							if (context.isSingleLogin(result)) {
								int praiseNum = Integer.parseInt(lists.get(position).getZan_nums());
								
								if ("2".equals(lists.get(
										position).getZan())) {
									holder.praise
											.setCompoundDrawablesWithIntrinsicBounds(
													R.drawable.icon_love_colored_big,
													0, 0, 0);
									lists.get(
											position)
											.setZan("1");

														holder.praise.setText(praiseNum++ + "");
														lists.get(position).setZan_nums(praiseNum++ + "");
														lists.get(position).setZan("1");
														notifyDataSetChanged();
														
							} else {
	
												holder.praise
									.setCompoundDrawablesWithIntrinsicBounds(
											R.drawable.icon_love_gray_big,
											0, 0, 0);
											lists.get(position).setZan("2");
														holder.praise.setText(praiseNum-- + "");
														lists.get(position).setZan_nums(praiseNum-- + "");
														lists.get(position).setZan("2");
														notifyDataSetChanged();
							}
						}
						// Shown for every non-null result, whether or not isSingleLogin accepted
						// it.
						Toast.makeText(context,
								result.getMessage(),
								Toast.LENGTH_SHORT).show();
					}}
						@Override
						public void exception() {

						}
					}.execute();
			}

		});
		// Opens the comment screen with a PublicCommentVo for this item and the row position as
		// extras; requires login.
		holder.commentLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!context.isLogin()) {
					return;
				}
				Intent intent = new Intent(context,
						SendCommentActivity.class);
				PublicCommentVo commentVo = new PublicCommentVo("1", lists
						.get(position).getFx_id(), "");
				intent.putExtra("PUBLICCOMMENTVO", commentVo);
				intent.putExtra("POSITION", position);
				context.startActivity(intent);
			}
		});

		// getPath must not be null; a non-empty list gets a new FindPhotoAdapter on each bind, and
		// an empty one hides the grid.
		if (lists.get(position).getPath().size() > 0) {
			holder.photo.setVisibility(View.VISIBLE);
			holder.photo.setAdapter(new FindPhotoAdapter(context, lists.get(
					position).getPath()));
		} else {
			holder.photo.setVisibility(View.GONE);
		}
		holder.shareLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!context.isLogin()) {
					return;
				}
				String title = lists.get(position).getTitle();
				String content = lists.get(position).getContent();
				String id = lists.get(position).getFx_id();
				// With photos, the share image URL is IMG_URL followed by the first photo's path
				// with "small" replaced by "big", so a path like "x/small/a.jpg" becomes
				// "x/big/a.jpg"; without photos the launcher icon resource is passed and the image
				// URL is empty.
				if (lists.get(position).getPath().size() > 0) {
					String picUrl = new StringBuilder(String.valueOf(ConnectionUtil.IMG_URL))
							.append((lists.get(position).getPath().get(0).getImg().replace("small", "big"))).toString();
					context.setShare(content, title, null,
							"http://share.example/index.php/find_details/index?id="
									+ id + "", 0, picUrl);
				} else {
					context.setShare(
							content,
							title,
							null,
							"http://share.example/index.php/find_details/index?id="
									+ id + "", R.drawable.ic_launcher,"");
				}
				// Kept until the share succeeds, then sent to the handler
				msg = Message.obtain();
				// The item id and row position go in the data bundle and the share-count view in
				// obj, so the handler can update both the item and the row.
				Bundle data = new Bundle();
				data.putString("id",id);
				data.putInt("position", position);
				msg.setData(data);
				msg.obj = holder.shareBt;
			}
		});
		// An avatar tap opens the author's profile, passing user_id under the nike_id key;
		// requires login.
		holder.findUserIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!context.isLogin()) {
					return;
				}
				Intent intent = new Intent(context,
						Person_SeeOther_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("nike_id", lists.get(position).getUser_id());
				intent.putExtras(bundle);
				FlyUtil.intentForward(context, intent);
			}
		});
		// Here position is the tapped photo's index in the grid, shadowing the row position; it is
		// sent as POSITION together with the whole item.
		holder.photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				Intent  intent = new Intent(context, PhotoShowActivity.class);
				Bundle bundle = new Bundle();
				findItemVo.setImg_type("1");//必须
				bundle.putSerializable("DETAIL", findItemVo);
				intent.putExtras(bundle);
				intent.putExtra("POSITION", position);
				intent.putExtra("ISADDURL", "101");
				FlyUtil.intentForward(context, intent);
				// Applies the slide-in transition right after forwarding to the photo screen.
				context.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});

		return convertView;
	}

	/**
	 * v must be a LinearLayout whose first child is a CheckBox, or the casts throw
	 * ClassCastException; the box's checked state is inverted.
	 */
	private void backState(View v) {

		if (((CheckBox) ((LinearLayout) v).getChildAt(0)).isChecked()) {
			((CheckBox) ((LinearLayout) v).getChildAt(0)).setChecked(false);
		} else {
			((CheckBox) ((LinearLayout) v).getChildAt(0)).setChecked(true);

		}
	}

	/**
	 * Replaces tokens of a slash plus two CJK characters or two ASCII letters, such as "/ab", with
	 * expression images from maps. If one of the caught exceptions is thrown, the plain text is
	 * shown instead.
	 */
	private void setMessage(String str, TextView tv) {

		// Matches a slash followed by exactly two characters from the CJK range or exactly two
		// ASCII letters.
		String zhengze = "/[一-龥]{2}|/[A-Za-z]{2}";
		SpannableString spannableString = null;
		// The plain text is set before the conversion, so if it throws, that text stays in the
		// view.
		tv.setText(str);
		try {
			 spannableString = ExpressionUtil.getExpressionString(context,
					str, zhengze, maps);
			tv.setText(spannableString);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caches one row's views; shareLl and llShare look up the same id, as do commentLl and
	 * llComment.
	 */
	static class ViewHolder {
		ImageView findUserIcon, ivPositionIcon,ivLine;
		TextView findUserName, position, findItemTime, news, colltent, praise,
				shareBt, commentBt, delete, title;
		MyGridView photo;
		private LinearLayout commentLl;
		private LinearLayout shareLl, llColltent, llPraise, llShare, llComment;
	}
	
	/**
	 * Created without a Looper argument, so it handles messages on the thread that constructs the
	 * adapter.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case SHARE_SUCCESS:
				// Reads back the id, row position and share-count TextView that the share tap
				// packed into the message.
				final String id = msg.getData().getString("id");
				final int position = msg.getData().getInt("position");
				final TextView tv = (TextView) msg.obj;
				new MyAsyncTask<Void, Void, BaseVo>(context) {
					@Override
					public BaseVo before(Void... params) throws Exception {
						
						// Reports the completed share remotely with operation type "6" for this
						// item id.
						return RemoteImpl.getInstance().publicOperation("6", "1", id, "");
					}
					@Override
					public void after(BaseVo result) {
						// On acceptance the stored forward count is parsed with Integer.valueOf,
						// which throws NumberFormatException on a non-numeric string, and written
						// back before redrawing.
						if (context.isSingleLogin(result)) {
							Toast.makeText(context, "转发成功", Toast.LENGTH_SHORT).show();
							int transmitNum = Integer.valueOf(lists.get(position).getZhuanfa_nums());
							tv.setText(transmitNum++ + "");
							lists.get(position).setZhuanfa_nums(transmitNum++ + "");
							notifyDataSetChanged();
						}else{
							Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
						}
						
					}

					@Override
					public void exception() {
					}
				}.execute();
				
				break;
			// Shows a toast that the share failed because of a poor network or a repeated share of
			// the same content.
			case SHARE_FAILURE:
				Toast.makeText(context, "分享失败:网络不佳或短时间内不能分享相同内容。", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	@Override
	public void onShareSuccess() {
		// Sends the message prepared by the most recent share tap, so such a tap must come first.
		msg.what = SHARE_SUCCESS;
		handler.sendMessage(msg);
	}
}
