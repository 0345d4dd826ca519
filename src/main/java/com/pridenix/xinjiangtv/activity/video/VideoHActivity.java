/*
 * Sets up a full-screen, screen-on player screen: window flags are set before super.onCreate, then
 * the layout is set, the "url" extra becomes the source, views are bound with isBeginPlayer true,
 * and the surface is prepared with that URL.
 */
package com.pridenix.xinjiangtv.activity.video;

import android.os.Bundle;
import android.view.WindowManager.LayoutParams;

import com.pridenix.xinjiangtv.R;

public class VideoHActivity extends BaseHVideoPlayActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_video);
		url = getIntent().getStringExtra("url");
		findVideoId(true,false);
		initSurfaceView(url);
				
	}
}
