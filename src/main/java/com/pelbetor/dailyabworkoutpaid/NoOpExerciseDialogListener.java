/*
 * Dialog button handler with an empty body. The click just closes the dialog and makes no change
 * to Exercise_Activity.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.content.DialogInterface;

class NoOpExerciseDialogListener implements DialogInterface.OnClickListener {
    final Exercise_Activity exerciseActivity;

    NoOpExerciseDialogListener(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
