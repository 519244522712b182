/*
 * Removes the splash foreground once its animation ends. GONE also releases the view's layout
 * space, and onAnimationEnd fires after a cancel as well as after a normal finish.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideSplashForegroundListener extends AnimatorListenerAdapter {
    final Home_Activity homeActivity;

    HideSplashForegroundListener(Home_Activity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        homeActivity.splashForeground.setVisibility(View.GONE);
    }
}
