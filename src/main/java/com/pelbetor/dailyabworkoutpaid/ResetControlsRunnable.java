/*
 * Resets the exercise controls after a stop: it resets the spinner rotation, re-enables skip back,
 * skip forward and pause, then swaps the pause button for play by visibility.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.view.View;

class ResetControlsRunnable implements Runnable {
    final Exercise_Activity exerciseActivity;

    ResetControlsRunnable(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        exerciseActivity.resetSpinnerRotation();

        //delayed show play button
        exerciseActivity.skipBackwardButton.setEnabled(true);
        exerciseActivity.skipForwardButton.setEnabled(true);
        exerciseActivity.pauseButton.setEnabled(true);
        exerciseActivity.pauseButton.setVisibility(View.INVISIBLE);
        // Play's enabled state is not set here, only its visibility, so it keeps whatever enabled
        // state it had.
        exerciseActivity.playButton.setVisibility(View.VISIBLE);
    }
}
