/*
 * Handles the disclaimer dialog's button: it stores disclaimerWasShownKey as true through
 * Home_Activity's shared editor, then replays a click on the start button.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.content.DialogInterface;

class DisclaimerAcceptListener implements DialogInterface.OnClickListener {
    final Home_Activity homeActivity;

    DisclaimerAcceptListener(Home_Activity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // record that user has seen disclaimer before
        homeActivity.preferencesEditor.putBoolean("disclaimerWasShownKey", true);
        // commit writes synchronously, so the flag is already stored when the replayed click
        // continues the workout.
        homeActivity.preferencesEditor.commit();

        homeActivity.startCompleteWorkoutButton.performClick(); // continue workout
    }
}
