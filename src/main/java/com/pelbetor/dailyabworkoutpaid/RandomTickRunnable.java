/*
 * Runs one countdown step for Exercise_Activity: it decrements the shared counter first, so
 * tickRandom always sees the already reduced value.
 */
package com.pelbetor.dailyabworkoutpaid;

class RandomTickRunnable implements Runnable {
    final Exercise_Activity exerciseActivity;

    RandomTickRunnable(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.counter--;
        exerciseActivity.tickRandom();
    }
}
