package com.pelbetor.dailyabworkoutpaid;

/**
 * Wraps fitClient.connect() so it can be posted or scheduled.
 */
class FitConnectRunnable implements Runnable {
    final Exercise_Activity exerciseActivity;

    FitConnectRunnable(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.fitClient.connect();
    }
}
