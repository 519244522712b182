package com.pelbetor.dailyabworkoutpaid;

/**
 * Wraps the fitClient call so it can be posted or scheduled.
 */
class FitClientCallbackRunnable implements Runnable {
    final Exercise_Activity exerciseActivity;

    FitClientCallbackRunnable(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.fitClient.connect();
    }
}
