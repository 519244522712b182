package com.pelbetor.dailyabworkoutpaid;

import android.util.Log;

import java.util.Locale;

import b.a.a.a.f.c;
import b.a.a.a.f.h;
import com.google.firebase.iid.a;

/**
 * On success, passes the device language code to the messaging call. On failure, it only logs.
 */
class TokenRefreshListener implements c<a> {
    final AApplication application;

    TokenRefreshListener(AApplication application) {
        this.application = application;
    }

    @Override
    public void a(h<a> task) {

        // If the new token was not retrieved, log an error and return early
        if (!task.e()) {
            Log.d("workoutt", "workoutt getInstanceId failed", task.a());
            return;
        }

        Log.d("workoutt", "workoutt refreshed token received");

        // Subscribe to the topic named after the device language
        String language = Locale.getDefault().getLanguage();

        // getLanguage() gives a lowercase ISO 639 code such as "en".
        com.google.firebase.messaging.a.a().a(language);
    }
}
