package com.pelbetor.dailyabworkoutpaid;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class zMyBackupAgent extends BackupAgentHelper {

    // Name of the default shared preferences file
    static String preferencesName;

    @Override
    public void onCreate() {

        // Default shared preferences use this file name, for example
        // com.pelbetor.dailyabworkoutpaid_preferences.
        preferencesName = getBaseContext().getPackageName() + "_preferences";

        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, preferencesName);

        addHelper("myprefs", helper);
    }
}
