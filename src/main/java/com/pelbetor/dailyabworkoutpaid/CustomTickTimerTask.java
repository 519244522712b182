/*
 * Runs on the Timer's background thread and touches no activity state itself; each firing is
 * handed on to postCustomTick.
 */
package com.pelbetor.dailyabworkoutpaid;

import java.util.TimerTask;

class CustomTickTimerTask extends TimerTask {
    final Exercise_Activity exerciseActivity;

    CustomTickTimerTask(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.postCustomTick();
    }
}
