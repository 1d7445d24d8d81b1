/*
 * Chains a fade after another animation. When the watched animation ends, the image goes from half
 * to full opacity over 1000 ms. Start and repeat events are ignored.
 */
package com.synera.quicknotification;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

class FadeInAnimationListener implements Animation.AnimationListener {

    final Activity_Main activity;
    final ImageView imageView;

    FadeInAnimationListener(Activity_Main main, ImageView image) {

        activity = main;
        imageView = image;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Starts at 0.5 alpha rather than 0, so the image never fully disappears before
        // brightening.
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.5f, 1.0f);

        fadeInAnimation.setDuration(1000);
        imageView.setAnimation(fadeInAnimation);
        fadeInAnimation.startNow();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}
}
