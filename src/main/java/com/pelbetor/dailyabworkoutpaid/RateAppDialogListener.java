/*
 * Dialog button handler that ignores which dialog and button it is given and always calls rateApp
 * on Exercise_Activity.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.content.DialogInterface;

class RateAppDialogListener implements DialogInterface.OnClickListener {
    final Exercise_Activity exerciseActivity;

    RateAppDialogListener(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        exerciseActivity.rateApp();
    }
}
