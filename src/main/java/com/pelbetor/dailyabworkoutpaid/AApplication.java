package com.pelbetor.dailyabworkoutpaid;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;

/**
 * The app's process-wide state: its instance, the store build flags and the analytics client.
 */
public class AApplication extends Application {

	private static AApplication instance;

	// This build is the Play store build.
	final boolean isGooglePlay = true;
	final boolean isAmazon = false;

	static FirebaseAnalytics mFirebaseAnalytics;

	public static AApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		instance = this;

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		Picasso.setSingletonInstance(new Picasso.Builder(this).build());

		// The listener subscribes to the device language topic once the instance id arrives.
		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new TokenRefreshListener(this));
	}
}
