/*
 * Re-enables the skip back, skip forward, pause and play buttons of Exercise_Activity. Only their
 * enabled state changes; their visibility stays as it was.
 */
package com.pelbetor.dailyabworkoutpaid;

class EnableControlsRunnable implements Runnable {
    final Exercise_Activity exerciseActivity;

    EnableControlsRunnable(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.skipBackwardButton.setEnabled(true);
        exerciseActivity.skipForwardButton.setEnabled(true);
        exerciseActivity.pauseButton.setEnabled(true);
        exerciseActivity.playButton.setEnabled(true);
    }
}
