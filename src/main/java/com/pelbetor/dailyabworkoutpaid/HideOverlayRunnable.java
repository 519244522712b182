/*
 * Runs only when sound is enabled: it hides the ready-set-go label and the spinner, then prepares
 * the audio clip. With sound off, the overlay is left as it is.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.view.View;

class HideOverlayRunnable implements Runnable {
    final Exercise_Activity exerciseActivity;

    HideOverlayRunnable(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        if (exerciseActivity.soundEnabled) {
            exerciseActivity.readySetGoLabel.setVisibility(View.INVISIBLE);
            exerciseActivity.hideSpinner();
            exerciseActivity.prepareAudioClip();
        }
    }
}
