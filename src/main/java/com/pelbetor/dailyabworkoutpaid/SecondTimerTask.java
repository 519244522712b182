package com.pelbetor.dailyabworkoutpaid;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread, not the UI thread.
 */
class SecondTimerTask extends TimerTask {
    final Exercise_Activity exerciseActivity;

    SecondTimerTask(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.postLabelUpdate();
    }
}
