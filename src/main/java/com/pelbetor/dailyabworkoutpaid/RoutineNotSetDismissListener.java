package com.pelbetor.dailyabworkoutpaid;

import android.content.DialogInterface;

/**
 * Closes the alert that the custom routine is not set; the workout does not start.
 */
class RoutineNotSetDismissListener implements DialogInterface.OnClickListener {
    final Home_Activity homeActivity;

    RoutineNotSetDismissListener(Home_Activity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // user clicked the back key or return key so do nothing
    }
}
