package com.pelbetor.dailyabworkoutpaid;

import android.content.DialogInterface;

/**
 * Leaves the disclaimer flag unset and does not start the workout.
 */
class DisclaimerDismissListener implements DialogInterface.OnClickListener {
    final Home_Activity homeActivity;

    DisclaimerDismissListener(Home_Activity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // user clicked the back key or return key so do nothing
    }
}
