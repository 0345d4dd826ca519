/*
 * Opens a title-less, screen-on player screen with layout v_video, then binds views and starts
 * surface setup; requestWindowFeature runs before setContentView, as Android requires for window
 * features.
 */
package com.pridenix.xinjiangtv.activity.video;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.pridenix.xinjiangtv.R;

public class VideoVActivity extends BaseVideoPlayActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v_video);
		findVideoId(true,false, 0);
		initSurfaceView();
	}
}
