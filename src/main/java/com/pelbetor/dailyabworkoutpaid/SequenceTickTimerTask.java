/*
 * Runs on the Timer's background thread and touches no activity state itself; each firing is
 * handed on to postSequenceTick.
 */
package com.pelbetor.dailyabworkoutpaid;

import java.util.TimerTask;

class SequenceTickTimerTask extends TimerTask {
    final Exercise_Activity exerciseActivity;

    SequenceTickTimerTask(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.postSequenceTick();
    }
}
