/*
 * Supplies banner pages for a ViewPager, one ImageView for each AdVo, showing the image at
 * ConnectionUtil.IMG_URL plus the ad's img path. instantiateItem builds a page's ImageView once,
 * stores it on the AdVo and reuses it afterwards. It adds the view to the container and returns it
 * as the page key that isViewFromObject and destroyItem compare against. Tapping a page starts an
 * activity chosen from the ad's flag. setData replaces the list and notifies the pager.
 */
package com.pridenix.xinjiangtv.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridenix.dumping.activity.Dumpling_MainActivity;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.WebActivity;
import com.pridenix.xinjiangtv.beans.AdVo;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FindPagerAdapter extends PagerAdapter {
	
	Activity activity;
	private List<AdVo> data;
	public FindPagerAdapter(Activity activity,ArrayList<AdVo> data) {
		this.activity=activity;
		this.data = data;
		defaultPic = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image_moren_big);
		fb = FinalBitmap.create(activity);
	}

	public void setData(List<AdVo> list){
		this.data=list ;
		this.notifyDataSetChanged();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the ImageView itself, so a view belongs to a page only when it is that
		// same object.
		return view == object;
	}

	String imgUrl ="http://pic1.nipic.com/2009-01-06/200916154838273_2.jpg" ;

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return data == null ? 0 : data.size();
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		// Removes the page view that instantiateItem returned as the key for this page.
		view.removeView((View) object);
	}
	Bitmap defaultPic;
	FinalBitmap fb;
	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		final AdVo apkVo = data.get(position);
		// The view is created only the first time a page is built. Later calls reuse the view
		// stored on the AdVo, together with its click listener.
		if (apkVo.getIv() == null) {
			ImageView iv = new ImageView(activity);
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String flag=apkVo.getFlag();
					// no link opens the dumpling screen, otherwise the link is shown in a web page
					if(TextUtils.isEmpty(flag)){
						Intent intent=new Intent(activity,Dumpling_MainActivity.class);
						activity.startActivity(intent);						
					}else{
						Intent intent=new Intent(activity,WebActivity.class);
						// The flag value itself is passed to WebActivity as the url extra.
						intent.putExtra("url", apkVo.getFlag());
						activity.startActivity(intent);
					}
				
				}
			});
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			data.get(position).setIv(iv);
		}
		ImageView iv = data.get(position).getIv();
		// defaultPic is passed as both the loading image and the failure image, so the page shows
		// it until the download arrives, or in place of the download if it fails.
		fb.display(iv, ConnectionUtil.IMG_URL + data.get(position).getImg(), defaultPic,defaultPic);
		// The view is added to the container before it is returned, and destroyItem later removes
		// this same object.
		view.addView(iv);
		return iv;
	}

}
