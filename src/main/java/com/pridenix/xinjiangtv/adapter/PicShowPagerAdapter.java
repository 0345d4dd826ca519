/*
 * Shows full-size images in a swipeable pager and offers a long-press popup to save or collect the
 * current image. The constructor binds each prebuilt view to its big-image URL through one
 * FinalBitmap instance and tags it with its index. instantiateItem attaches PhotoViewAttacher
 * listeners: zooming locks paging, a tap finishes the activity, and a long-press records the index
 * in scollPosition and opens PopupWindows. The popup's save button writes the cached bitmap to
 * external storage on a worker thread, which sets mSaveMessage and signals messageHandler. The
 * handler then dismisses the popup and shows a toast.
 */
package com.pridenix.xinjiangtv.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.ImgPathVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;
import com.pridenix.xinjiangtv.widget.myViews.HackyViewPager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PicShowPagerAdapter extends PagerAdapter {
	private List<View> mViewList;
	private List<ImgPathVo> list;
	private Activity context;
	private int positionId;
	private String type;
	private int scollPosition;
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/xinjiang/tupian/";
	private String image_type;
	private String isAddURL;

	/**
	 * mViewList and list are parallel: each view at index i needs an entry at list index i. The
	 * views must be PhotoView instances, because they are cast to both ImageView and PhotoView.
	 */
	public PicShowPagerAdapter(Activity context, List<View> mViewList,
			int position, List<ImgPathVo> list, String type, String image_type,
			String isAddURL) {
		this.mViewList = mViewList;
		this.context = context;
		this.positionId = position;
		this.list = list;
		this.type = type;
		this.image_type = image_type;
		this.isAddURL = isAddURL;
		defaultPic = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.image_moren_big);
		fb = FinalBitmap.create(context);
		fb.configDiskCachePath("xinjiantv");
		for (int i = 0; i < mViewList.size(); i++) {
			// The index tag lets the long-press listener find the view's list entry. For example,
			// the view at index 3 gets tag 3, so a long-press on it sets scollPosition to 3.
			mViewList.get(i).setTag(i);
			// Every "small" in the path becomes "big", so ".../small/a.jpg" loads as
			// ".../big/a.jpg". The save code builds the same string so that it hits the same cache
			// entry.
			String imgUrlBig = list.get(i).getImg().replace("small", "big");
			// When isAddURL is "100" the stored path is used as the full URL; otherwise
			// ConnectionUtil.IMG_URL is put in front of it.
			if (isAddURL.equals("100")) {
				fb.display((ImageView) mViewList.get(i), imgUrlBig, defaultPic,
						defaultPic);
			} else {
				fb.display((ImageView) mViewList.get(i), ConnectionUtil.IMG_URL
						+ imgUrlBig, defaultPic, defaultPic);
			}
		}
	}

	@Override
	public int getCount() {
		return mViewList == null ? 0 : mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager pViewPager = ((ViewPager) container);
		pViewPager.removeView(mViewList.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The container is cast to HackyViewPager for setLocked, so this adapter only works inside
		// that pager class.
		HackyViewPager viewPager = ((HackyViewPager) container);
		PhotoView photoView = (PhotoView) mViewList.get(position);

		PhotoViewAttacher mAttacher = new PhotoViewAttacher(photoView);

		mAttacher
				.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
					@Override
					public void onMatrixChanged(RectF rect) {
						LogUtil.i("图片的onMatrixChanged");
						// Lock paging while the image overflows both screen edges
						if (rect.left >= 0
								|| rect.right <= context.getResources()
										.getDisplayMetrics().widthPixels) {
							viewPager.setLocked(false);
						} else {
							viewPager.setLocked(true);
						}
					}
				});

		mAttacher
				.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View view, float x, float y) {
						LogUtil.i("图片的onPhotoTap");
						// A single tap on the image closes the whole activity, not just the page.
						context.finish();
					}
				});
		mAttacher.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				LogUtil.i("mAttacher的onLongClick");
				// scollPosition is shared state: the popup's collect visibility, the save thread
				// and the collect request all read it after this line.
				scollPosition = (Integer) v.getTag();
				try {
					pop = new PopupWindows(context, v);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning false leaves the long-press unconsumed.
				return false;
			}
		});

		viewPager.addView(photoView);

		return photoView;
	}

	/**
	 * pop holds the latest popup so that messageHandler can dismiss it after a save.
	 */
	private PopupWindow pop;

	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.photo_popwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.photo_bottom_in));
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			// The popup takes the screen height divided by 2.5; for example, a 1920-pixel display
			// gives 768 pixels.
			setHeight((int) (context.getWindowManager().getDefaultDisplay()
					.getHeight() / 2.5));
			// The empty drawable gives the popup a background, paired with outside-touchable and
			// focusable so a touch outside the popup can dismiss it.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button savePhone = (Button) view
					.findViewById(R.id.item_pop_savephone);
			Button collect = (Button) view.findViewById(R.id.item_pop_collect);
			if (list.get(positionId).getImg_id() == null) {
				collect.setVisibility(View.GONE);
			} else {
				collect.setVisibility(View.VISIBLE);
			}
			// This check runs after the one above and sets the final visibility. Collect is hidden
			// when type is "2" or the long-pressed item has no image id.
			if ("2".equals(type) || list.get(scollPosition).getImg_id() == null) {
				collect.setVisibility(View.GONE);
			} else {
				collect.setVisibility(View.VISIBLE);
			}
			Button cancle = (Button) view.findViewById(R.id.item_pop_cancel);
			savePhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The worker thread overwrites mSaveMessage with its real outcome before it
					// signals the handler.
					mSaveMessage = "ok";
					savePhone();
				}

				private void savePhone() {
					Runnable saveFileRunnable = new Runnable() {
						@Override
						public void run() {
							BufferedOutputStream bos = null;
							File myCaptureFile = null;
							try {
								File dirFile = new File(ALBUM_PATH);
								if (!dirFile.exists()) {
									dirFile.mkdirs();
								}
								// The file is named by the current time in milliseconds, as
								// "<millis>.jpg" under ALBUM_PATH.
								long fileName = System.currentTimeMillis();
								myCaptureFile = new File(ALBUM_PATH + fileName + ".jpg");
								bos = new BufferedOutputStream(
										new FileOutputStream(myCaptureFile));
								String loadImgUrl = list.get(scollPosition)
										.getImg().replace("small", "big");
								Bitmap loadBitmap;
								// The bitmap is read back from FinalBitmap's cache, so the key
								// must match the URL the constructor displayed. If the cache
								// returns null, compress throws, and the catch block marks the
								// save "no" and deletes the partly written file.
								if (isAddURL.equals("100")) {
									loadBitmap = FinalBitmap.create(context)
											.getBitmapFromCache(loadImgUrl);
								} else {
									loadBitmap = FinalBitmap
											.create(context)
											.getBitmapFromCache(
													ConnectionUtil.IMG_URL
															+ loadImgUrl);
								}
								loadBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
										bos);
								bos.flush();
								bos.close();
								mSaveMessage = "ok";
							} catch (Exception e) {
								mSaveMessage = "no";
								if (bos != null) {
									try {
										bos.close();
									} catch (Exception ignored) {
									}
								}
								if (myCaptureFile != null) {
									myCaptureFile.delete();
								}
								e.printStackTrace();
							}
							// A message is sent on both the success and failure paths, so the
							// popup is always dismissed by handleMessage.
							messageHandler
									.sendMessage(messageHandler.obtainMessage());
						}
					};
					new Thread(saveFileRunnable).start();
				}
			});
			collect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The collect request only runs for a logged-in user, but the popup is
					// dismissed either way.
					if (((AbstractActivity) context).isLogin()) {
						collect();
					}
					dismiss();
				}

				private void collect() {
					new MyAsyncTask<Void, Void, BaseVo>(context) {

						@Override
						public BaseVo before(Void... params) throws Exception {
							// The request sends the long-pressed item's image id together with
							// image_type from the constructor.
							return RemoteImpl
									.getInstance()
									.publicOperation(
											"1",
											"7",
											list.get(scollPosition).getImg_id(),
											"", image_type);
						}

						@Override
						public void after(BaseVo result) {
							// A confirmation toast appears only when the request returns a
							// non-null BaseVo.
							if (result != null) {
								Toast toast = Toast.makeText(context,
										"        图片已收藏        ",
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								LinearLayout toastView = (LinearLayout) toast
										.getView();
								ImageView imageCodeProject = new ImageView(
										context);
								imageCodeProject
										.setImageResource(R.drawable.photo_yse);
								if (toastView != null) toastView.addView(imageCodeProject, 0); // text toasts have no view since Android 11
								toast.show();
							}
						}

						@Override
						public void exception() {
						}

					}.execute();
				}
			});

			cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	private String mSaveMessage;
	/**
	 * The Handler binds to the looper of the thread that creates the adapter. That lets the worker
	 * thread hand its result back here, where the popup and toast are handled.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This dismisses whichever popup was opened last, which is the one whose save button
			// started the thread.
			pop.dismiss();
			if ("ok".equals(mSaveMessage)) {
				Toast toast = Toast.makeText(context, "图片已经保存到  xinjiang/tupian",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				LinearLayout toastView = (LinearLayout) toast.getView();
				ImageView imageCodeProject = new ImageView(context);
				imageCodeProject.setImageResource(R.drawable.photo_yse);
				if (toastView != null) toastView.addView(imageCodeProject, 0); // text toasts have no view since Android 11
				toast.show();
			} else if ("no".equals(mSaveMessage)) {
				Toast toast = Toast.makeText(context, "图片保存失败！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	};

	/**
	 * defaultPic is used both while an image loads and when it fails to load.
	 */
	Bitmap defaultPic;
	FinalBitmap fb;
}
