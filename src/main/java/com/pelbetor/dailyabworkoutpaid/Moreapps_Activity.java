/*
 * Shows one button that opens the full workouts app's page in an app store. The store comes from
 * AApplication's build flags, and back closes the screen with a slide-down animation.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

/**
 * More apps screen: a button that opens the full workouts app's store page.
 */
public class Moreapps_Activity extends Activity implements View.OnClickListener {

	private Button fullAppButton;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapps);

		fullAppButton = (Button) findViewById(R.id.fullAppButton);
		fullAppButton.setOnClickListener(this);
	}

	public void onClick(View v) {

		if (v.getId() == R.id.fullAppButton) {
			// AApplication sets isGooglePlay to true, so this branch is taken; the Amazon branch
			// runs only if that flag is false and isAmazon is true.
			if (AApplication.getInstance().isGooglePlay) {
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelbetor.dailyworkoutspaid"));
				// Setting the package limits the view intent to that store app rather than letting
				// any handler of the link, such as a browser, take it.
				intent.setPackage("com.android.vending");
				startActivity(intent);
			} else if (AApplication.getInstance().isAmazon) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=com.pelbetor.dailyworkoutspaid")));
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the screen with the slide-down animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// The transition is set right after finish so that it applies to this screen's exit.
			overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
			// Returning true consumes the key, so the default back handling does not also run.
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
