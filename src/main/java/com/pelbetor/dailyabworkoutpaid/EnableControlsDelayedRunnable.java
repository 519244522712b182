/*
 * Re-enables all four playback controls of Exercise_Activity: skip back, skip forward, pause and
 * play. It changes only their enabled state, never their visibility.
 */
package com.pelbetor.dailyabworkoutpaid;

class EnableControlsDelayedRunnable implements Runnable {
    final Exercise_Activity exerciseActivity;

    EnableControlsDelayedRunnable(Exercise_Activity activity) {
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
