package com.pelbetor.dailyabworkoutpaid;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread, not the UI thread.
 */
class ThirdTimerTask extends TimerTask {
    final Exercise_Activity exerciseActivity;

    ThirdTimerTask(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.postCalorieUpdate();
    }
}
