/*
 * Runs one countdown step for Exercise_Activity: it decrements the shared counter first, so
 * tickCustom always sees the already reduced value.
 */
package com.pelbetor.dailyabworkoutpaid;

class CustomTickRunnable implements Runnable {
    final Exercise_Activity exerciseActivity;

    CustomTickRunnable(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.counter--;
        exerciseActivity.tickCustom();
    }
}
