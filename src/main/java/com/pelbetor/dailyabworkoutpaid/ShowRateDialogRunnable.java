/*
 * Wraps Exercise_Activity's showRateDialog in a Runnable, so the call can be posted to a handler
 * or delayed.
 */
package com.pelbetor.dailyabworkoutpaid;

class ShowRateDialogRunnable implements Runnable {
    final Exercise_Activity exerciseActivity;

    ShowRateDialogRunnable(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.showRateDialog();
    }
}
