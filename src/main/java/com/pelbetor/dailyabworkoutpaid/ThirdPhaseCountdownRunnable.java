package com.pelbetor.dailyabworkoutpaid;

class ThirdPhaseCountdownRunnable implements Runnable {
    final Exercise_Activity exerciseActivity;

    ThirdPhaseCountdownRunnable(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        // Decrements before tickCustom, so the tick sees the updated count.
        exerciseActivity.counter--;
        exerciseActivity.tickCustom();
    }
}
