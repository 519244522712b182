/*
 * Removes the splash background once its animation ends. GONE also releases the view's layout
 * space, and onAnimationEnd fires after a cancel as well as after a normal finish.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideSplashBackgroundListener extends AnimatorListenerAdapter {
    final Home_Activity homeActivity;

    HideSplashBackgroundListener(Home_Activity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        homeActivity.splashBackground.setVisibility(View.GONE);
    }
}
