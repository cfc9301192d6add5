/*
 * Plays every image in the splash asset folder in turn, each fading in and out, then calls
 * jumpMainActivity, which subclasses implement to leave the screen. onCreate decodes all the
 * bitmaps up front, keeps the screen on with a dim wake lock and starts the first image.
 * startAnimation shows one image and registers a SplashAnimationListener for it. The wake lock is
 * released in onDestroy however the screen ends.
 */
package com.landeza.integrate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landeza.integrate.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

public abstract class SplashScreenActivity extends Activity {
    public static final String TAG = SplashActivity.class.getName();
    /**
     * Set to this in onCreate; SplashActivity uses it to start the next screen and to finish.
     */
    protected SplashScreenActivity instance;
    ImageView splashImage;
    ArrayList<Bitmap> splashBitmaps;
    PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        splashImage = new ImageView(instance);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(splashImage, lp);

        splashBitmaps = new ArrayList<Bitmap>();
        try {
            // Files are decoded in the order list returns them; if listing or any open fails, the
            // images read before the failure are kept.
            String[] files = instance.getAssets().list("splash");

            for (int i = 0; i < files.length; i++) {
                Bitmap img = BitmapFactory.decodeStream(instance.getAssets().open("splash/" + files[i]));

                splashBitmaps.add(img);
                LogUtil.e(TAG + "闪屏 " + (i + 1) + " ==== " + files[i]);
            }

        } catch (IOException e) {
            LogUtil.e(TAG + "读取 config_intergrate.properties 错误");
        }

        if (wakeLock == null) {
            // lazy loading: first call, create
            // wakeLock
            PowerManager pm = (PowerManager) instance.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }

        startAnimation(0);
    }

    /**
     * bitmapIndex must be below the number of loaded images; when no images were loaded it goes
     * straight to jumpMainActivity.
     */
    final void startAnimation(int bitmapIndex) {
        LogUtil.e(TAG + "开始动画" + bitmapIndex);
        if (splashBitmaps.size() == 0) {
            jumpMainActivity();
            return;
        }

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        // The fade-in runs from 0 to 500 ms and the fade-out from 1500 to 2000 ms, so each image
        // stays fully visible for one second.
        fadeOut.setStartOffset(1500);
        fadeOut.setDuration(500);

        // Passing false lets each child keep its own interpolator instead of sharing one set by
        // the set.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);

        splashImage.setImageBitmap(splashBitmaps.get(bitmapIndex));
        splashImage.setAnimation(animation);
        animation.setAnimationListener(new SplashAnimationListener(this, bitmapIndex));
    }

    @Override
    protected void onDestroy() {
        // 闪屏中途销毁或没有闪屏图片时也释放 wakeLock
        releaseWakeLock(this);
        super.onDestroy();
    }

    // 释放闪屏期间持有的 wakeLock
    static void releaseWakeLock(SplashScreenActivity activity) {
        // Clearing the field makes any later call do nothing, so the lock is never released twice.
        if (activity.wakeLock != null) {
            activity.wakeLock.release();
            activity.wakeLock = null;
        }
    }

    protected abstract void jumpMainActivity();
}
