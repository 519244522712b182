package com.pelbetor.dailyabworkoutpaid;

import android.content.DialogInterface;

/**
 * Handler for an informational alert. Nothing is saved and the dialog just closes.
 */
class SettingsDismissListener implements DialogInterface.OnClickListener {
    final Settings_Activity settingsActivity;

    SettingsDismissListener(Settings_Activity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // user clicked the return key or back key
        // do nothing because alert contains no preference
    }
}
