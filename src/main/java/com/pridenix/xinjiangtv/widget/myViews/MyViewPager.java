/*
 * Builds a full-width image banner. loadView inflates the layout. init sizes the pager to the
 * screen width and half that height. setcontent makes one clickable ImageView per image URL and
 * adds a row of dot indicators. imgurls must be set before loadView. webUrl, type and videoId are
 * only read when an image is clicked. ViewPageTask moves the pager to the next page through the
 * handler, and the page listener keeps currentItem in step with swipes, so automatic steps
 * continue from the page the user is on.
 */
package com.pridenix.xinjiangtv.widget.myViews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.FilmDetailActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.activity.ProgramWebActivity;
import com.pridenix.xinjiangtv.activity.video.VideoHActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class MyViewPager {
	private Context context;
	private View viewPager_view;
	private RelativeLayout point_rel;
	private LinearLayout linearlayout;
	private ViewPager viewpager;
	FinalBitmap fb;
	private String[] imgurls;
	private String[] webUrl;
	private ArrayList<ImageView> imageviews;
	private String[] videoId;
	private String[] type;
	private int width;
	private int height;
	private RelativeLayout.LayoutParams layoutParams;
	Bitmap defaultPic;
	
	public String[] getVideoId() {
		return videoId;
	}

	public String[] getType() {
		return type;
	}

	public void setType(String[] type) {
		this.type = type;
	}

	public void setVideoId(String[] videoId) {
		this.videoId = videoId;
	}

	public String[] getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String[] webUrl) {
		this.webUrl = webUrl;
	}

	public String[] getImgurls() {
		return imgurls;
	}

	public void setImgurls(String[] imgurls) {
		this.imgurls = imgurls;
	}

	public MyViewPager(Context context) {
		this.context = context;
	}

	/**
	 * init must run before setcontent, because it finds the views that setcontent fills.
	 */
	public View loadView() {
		viewPager_view = LayoutInflater.from(context).inflate(
				R.layout.my_viewpager_view, null);
		init();
		setcontent();

		return viewPager_view;
	}

	private void init() {
		width = FlyApplication.widthPixels;
		// Example: a width of 1080 pixels gives a height of 540.
		height = width/2;
		layoutParams = new RelativeLayout.LayoutParams(width, height);
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.viewpager_bg);
		fb = FinalBitmap.create(context);

		linearlayout = (LinearLayout) viewPager_view
				.findViewById(R.id.linearlayout);

		point_rel = (RelativeLayout) viewPager_view
				.findViewById(R.id.point_rel);
		viewpager = (ViewPager) viewPager_view.findViewById(R.id.viewpager);
		viewpager.setLayoutParams(layoutParams );
	}

	private void setcontent() {

		imageviews = new ArrayList<ImageView>();
		// With no URLs, no pages or adapter are created, and the dot area just shows the default
		// banner background.
		if(imgurls.length!=0){
			for (int i = 0; i < imgurls.length; i++) {
				ImageView iv = new ImageView(context);
				
				// The tag stores the page index. onClick reads it back to pick the matching
				// entries in type, webUrl and videoId.
				iv.setTag(i);

				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();

						// Type "1" opens a web page with webUrl. Type "2" opens the video screen
						// with that URL. Any other type, or missing arrays, falls through to the
						// film check below.
						if (webUrl != null && type != null && type.length > 0) {
							if (type[position].equals("1")) {
								System.out.println(type[position]);
								Intent intent = new Intent(context,
										ProgramWebActivity.class);
								intent.putExtra("WEBURL", webUrl[position]);
								context.startActivity(intent);
								return;
							} else if (type[position].equals("2")) {
								Intent intent = new Intent(context,
										VideoHActivity.class);
								intent.putExtra("url", webUrl[position]);
								context.startActivity(intent);
								return;
							}

						}
						// A videoId of "0" opens nothing.
						if (videoId != null
								&& !videoId[position].equals("0")) {
							Intent intent = new Intent(context,
									FilmDetailActivity.class);
							intent.putExtra("filmproId", videoId[position]);
							context.startActivity(intent);
						}
					}

				});

				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				
				// Passes the decoded default banner picture for both bitmap arguments.
				fb.display(iv, imgurls[i], defaultPic, defaultPic);

				imageviews.add(iv);

			}

			// Draws the dots once for page 0 so the indicator matches the first page before any
			// swipe.
			setLinearLayoutImg(0);

			MyAdapter adapter = new MyAdapter();

			viewpager.setAdapter(adapter);

			viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				int oldposition = 0;

				@Override
				public void onPageSelected(int position) {
					
					setLinearLayoutImg(position);
					oldposition = position;

					// Keeps currentItem in step with swipes.
					currentItem = position;
					

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}

			});
		}else{
			point_rel.setBackgroundResource(R.drawable.viewpager_bg);
		}
	}

	
	private int currentItem = 0;

	private void setLinearLayoutImg(int position) {
		ImageView img;
		// Rebuilds the whole dot row each time: one dot per page, white for the selected page and
		// gray for the rest. With a single page, the loop hides its dot and breaks before adding
		// it, so the row stays empty.
		linearlayout.removeAllViews();

		for (int i = 0; i < imageviews.size(); i++) {
			img = new ImageView(context);

			img.setPadding(8, 8, 8, 8);

			if (imageviews.size() == 1) {
				img.setVisibility(View.GONE);
				break;
			}

			if (i == position) {
				img.setImageResource(R.drawable.point_white);
			} else {
				img.setImageResource(R.drawable.point_gray);
			}
			
			img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			linearlayout.addView(img);

		}
	}

	/**
	 * Each run advances currentItem and wraps around, so with 3 images page 2 goes to 0. It
	 * expects at least one image URL. The page change itself happens in the handler.
	 */
	public class ViewPageTask implements Runnable {

		@Override
		public void run() {

			currentItem = (currentItem + 1) % imgurls.length;

			handler.sendEmptyMessage(0);

		}

	}

	/**
	 * A Handler created without a Looper is bound to the thread that builds this object. That
	 * thread must have a looper, and setCurrentItem then runs on it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			viewpager.setCurrentItem(currentItem);

		}

	};



	/**
	 * Reuses the prebuilt ImageViews. instantiateItem adds the view for its position and returns
	 * that same view as the page key, which isViewFromObject matches by identity. destroyItem
	 * removes it so it can be added again later.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return imgurls.length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imageviews.get(position));

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			ImageView iv = imageviews.get(position);

			container.addView(iv);

			return imageviews.get(position);
		}

	}

}
