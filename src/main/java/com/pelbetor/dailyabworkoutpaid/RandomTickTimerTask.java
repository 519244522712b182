/*
 * Runs on the Timer's background thread and touches no activity state itself; each firing is
 * handed on to postRandomTick.
 */
package com.pelbetor.dailyabworkoutpaid;

import java.util.TimerTask;

class RandomTickTimerTask extends TimerTask {
    final Exercise_Activity exerciseActivity;

    RandomTickTimerTask(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.postRandomTick();
    }
}
