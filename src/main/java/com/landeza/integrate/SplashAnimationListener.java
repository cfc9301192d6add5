/*
 * Chains the splash-screen animations. Each animation gets a listener that holds its position.
 * When an animation ends, the listener either asks the activity to start the next index or, after
 * the last bitmap's animation, closes the splash and moves on to the main activity.
 */
package com.landeza.integrate;

import android.view.View;
import android.view.animation.Animation;

import com.landeza.integrate.util.LogUtil;

final class SplashAnimationListener implements Animation.AnimationListener {

    final SplashScreenActivity splashActivity;
    private final int animationIndex;

    SplashAnimationListener(SplashScreenActivity activity, int index) {
        this.splashActivity = activity;
        this.animationIndex = index;
    }

    public final void onAnimationEnd(Animation animation) {
        LogUtil.e(SplashScreenActivity.TAG + "完成动画" + this.animationIndex);
        // The last animation is the one whose index equals splashBitmaps.size() - 1. With three
        // bitmaps, the end of index 2 closes the splash, while the end of 0 or 1 starts 1 or 2.
        if (this.animationIndex == this.splashActivity.splashBitmaps.size() - 1) {
            this.splashActivity.splashBitmaps.clear();
            SplashScreenActivity.releaseWakeLock(this.splashActivity);
            // INVISIBLE rather than GONE, so the image keeps its layout space.
            this.splashActivity.splashImage.setVisibility(View.INVISIBLE);
            this.splashActivity.jumpMainActivity();
        } else {
            this.splashActivity.startAnimation(this.animationIndex + 1);
        }

    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
