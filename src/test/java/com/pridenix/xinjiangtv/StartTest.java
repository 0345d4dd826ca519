package com.pridenix.xinjiangtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.pridenix.xinjiangtv.activity.HomeActivity;
import com.pridenix.xinjiangtv.activity.WelcomActivity;

/** The splash fetches its image from the server, then opens the home screen on the Find tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashOpensHomeOnFindTab() throws Exception {
		Backend.start();
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		Activity home = Screen.next(welcome);
		assertEquals(HomeActivity.class, home.getClass());
		assertTrue(welcome.isFinishing());
		// the server's welcome image (360x640), not the bundled one
		ViewGroup root = (ViewGroup) ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
		BitmapDrawable image = (BitmapDrawable) ((ImageView) root.getChildAt(0)).getDrawable();
		assertEquals(360, image.getBitmap().getWidth());
		assertTrue(Screen.texts(home), Screen.texts(home).contains("发现"));
	}
}
