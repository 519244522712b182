/*
 * Reaches Home_Activity through the SplashAnimationListener that scheduled it and calls
 * hideSplashScreen as the delayed final splash step.
 */
package com.pelbetor.dailyabworkoutpaid;

class HideSplashRunnable implements Runnable {
    final SplashAnimationListener splashAnimation;

    HideSplashRunnable(SplashAnimationListener splashAnimation) {
        this.splashAnimation = splashAnimation;
    }

    @Override
    public void run() {
        splashAnimation.homeActivity.hideSplashScreen();
    }
}
