/*
 * Runs one countdown step for Exercise_Activity: it decrements the shared counter first, so
 * tickSequence always sees the already reduced value.
 */
package com.pelbetor.dailyabworkoutpaid;

class SequenceTickRunnable implements Runnable {
    final Exercise_Activity exerciseActivity;

    SequenceTickRunnable(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.counter--;
        exerciseActivity.tickSequence();
    }
}
