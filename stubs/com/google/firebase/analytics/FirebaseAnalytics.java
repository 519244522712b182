// Stand-in for the analytics service (it cannot be had here): each event is written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

	private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	/** Logs one event with its parameters. */
	public void logEvent(String name, Bundle params) {
		Log.i("FirebaseAnalytics", "Logging event: " + name + " " + params);
	}
}
