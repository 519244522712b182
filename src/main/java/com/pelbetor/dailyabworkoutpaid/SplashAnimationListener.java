/*
 * When the splash animation ends, this listener schedules HideSplashRunnable two seconds later,
 * and that runnable calls hideSplashScreen on Home_Activity.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.util.Log;

class SplashAnimationListener extends AnimatorListenerAdapter {
    final Home_Activity homeActivity;

    SplashAnimationListener(Home_Activity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final long splashDelay = 2000L;

        Log.d("workoutt", "workoutt splashDelay = " + splashDelay);

        // new Handler() binds to the looper of the thread that delivers the animator callback, so
        // hideSplashScreen runs on that same thread.
        new Handler().postDelayed(new HideSplashRunnable(this), splashDelay);
    }
}
