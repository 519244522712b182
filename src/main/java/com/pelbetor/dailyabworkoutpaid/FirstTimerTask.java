package com.pelbetor.dailyabworkoutpaid;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread, not the UI thread.
 */
class FirstTimerTask extends TimerTask {
    final Exercise_Activity exerciseActivity;

    FirstTimerTask(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.postTickUpdate();
    }
}
