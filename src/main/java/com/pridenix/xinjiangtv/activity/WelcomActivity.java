/*
 * Splash screen that records the display density in FlyApplication, sets a first-launch flag and
 * fades the welcome layout in over 500 ms. When the fade ends it fetches a WelcomeVo in the
 * background and shows the remote picture it names, or the bundled one when the name is empty.
 * After the image loads or fails, or when nothing was fetched, it waits 1.5 s and then opens
 * HomeActivity, sets notfirstFlag and finishes.
 */
package com.pridenix.xinjiangtv.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.WelcomeVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import net.tsz.afinal.FinalBitmap;

public class WelcomActivity extends Activity {

    /**
     * Preference key that marks that the first-launch step has already run.
     */
    private static final String FIRST_LOGIN = "first_login";

    private ImageView ivBg;//背景图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        FlyApplication.densityDPI = getResources().getDisplayMetrics().densityDpi;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.welcome);
        // Runs only until FIRST_LOGIN is saved as true. On that pass, a stored "third" value of
        // "normal" also clears user_id.
        if (!SharedPreferenceUtil.getBoolean(this, FIRST_LOGIN)) {
            if ("normal".equals(SharedPreferenceUtil.getString(this, "third"))) {
                SharedPreferenceUtil.saveString(this, "user_id", "");
            }
            SharedPreferenceUtil.saveBoolean(this, FIRST_LOGIN, true);  //存为不是第一次登录
        }

        // Depends on the welcome layout having a LinearLayout root whose first child is the
        // ImageView; any other structure breaks these casts.
        LinearLayout view = (LinearLayout) ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0);
        ivBg = (ImageView) view.getChildAt(0);
        final AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(500);
        view.setAnimation(aa);
        aa.start();
        aa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadData();
            }

            private void intentToHome() {
                Intent intent = new Intent();
                intent.setClass(WelcomActivity.this, HomeActivity.class);
                WelcomActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                // Saved every time the splash hands over to the home screen.
                SharedPreferenceUtil.saveBoolean(WelcomActivity.this, "notfirstFlag", true);
                finish();
            }

            private void loadData() {
                // doInBackground returns null on any exception, and onPostExecute treats that the
                // same as having no data.
                new AsyncTask<Void, Void, WelcomeVo>() {
                    @Override
                    protected void onPostExecute(WelcomeVo result) {
                        if (result != null) {
                            final Bitmap defaultPic = BitmapFactory.decodeResource(
                                    getResources(), R.drawable.welcome);
                            if (TextUtils.isEmpty(result.getSite_img())) {
                                ivBg.setImageBitmap(defaultPic);
                                loadDataComplete();
                            } else {
                                // The remote image is loaded from IMG_URL plus site_img, with the
                                // bundled picture shown while it loads and if it fails. Both
                                // callbacks continue to the home screen.
                                FinalBitmap afinalBitmap = FinalBitmap.create(
                                        WelcomActivity.this,
                                        new FinalBitmap.DisplayCompleteManager() {
                                            @Override
                                            public void loadFailDisplay(View imageView) {
                                                loadDataComplete();
                                            }

                                            @Override
                                            public void loadCompletedisplay(View imageView, Bitmap bitmap) {
                                                loadDataComplete();
                                            }
                                        });
                                afinalBitmap.display(
                                        ivBg,
                                        ConnectionUtil.IMG_URL
                                                + result.getSite_img(),
                                        defaultPic, defaultPic);
                            }

                        } else {
                            loadDataComplete();
                        }
                    }

                    // Called from onPostExecute and the image callbacks. The 1.5 s sleep blocks
                    // the calling thread, which for onPostExecute is the UI thread, and keeps the
                    // picture on screen before moving on.
                    private void loadDataComplete() {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        intentToHome();
                    }

                    @Override
                    protected WelcomeVo doInBackground(Void... params) {
                        try {
                            return RemoteImpl.getInstance().getWelcomeVo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }.execute();
            }
        });
    }
}
