package com.pelbetor.dailyabworkoutpaid;

/**
 * Shows the rate dialog when the delayed post fires.
 */
class DelayedStartRunnable implements Runnable {
    final Exercise_Activity exerciseActivity;

    DelayedStartRunnable(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.showRateDialog();
    }
}
