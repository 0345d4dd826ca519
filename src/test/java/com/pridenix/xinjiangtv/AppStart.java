package com.pridenix.xinjiangtv;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.pridenix.xinjiangtv.activity.WelcomActivity;

/**
 * The app's start, as the README's start command runs it (not one of the tests): the launcher
 * WelcomActivity under FlyApplication, then the screen it opens; prints where it lands and saves
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		Backend.start();
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		Activity home = Screen.next(welcome);
		for (int i = 0; i < 6; i++) {
			Backend.settle();
		}
		System.out.println("Landed on: " + home.getClass().getName());
		System.out.println("Shows: " + Screen.texts(home));
		System.out.println("Screenshot: " + Screen.shot(home, "start").getPath());
	}
}
