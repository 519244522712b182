package com.pelbetor.dailyabworkoutpaid;

import android.util.Log;

import java.util.Locale;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * On success, passes the device language code to the messaging call. On failure, it only logs.
 */
class TokenRefreshListener implements OnCompleteListener<InstanceIdResult> {
    final AApplication application;

    TokenRefreshListener(AApplication application) {
        this.application = application;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {

        // If the new token was not retrieved, log an error and return early
        if (!task.isSuccessful()) {
            Log.d("workoutt", "workoutt getInstanceId failed", task.getException());
            return;
        }

        Log.d("workoutt", "workoutt refreshed token received");

        // Subscribe to the topic named after the device language
        String language = Locale.getDefault().getLanguage();

        // getLanguage() gives a lowercase ISO 639 code such as "en".
        FirebaseMessaging.getInstance().subscribeToTopic(language);
    }
}
