/*
 * Launches the home activity the way the launcher does, lets the splash finish, prints the text of
 * every visible view, and saves the drawn screen as a PNG. It is a run for looking at output, not
 * a test with assertions.
 */
package com.pelbetor.dailyabworkoutpaid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: the launcher activity from the manifest, after AApplication.
 * Prints what the home screen shows and writes target/screens/home.png. It checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The intent carries the launcher's action and category and names the home activity
		// explicitly, so it matches what the launcher sends.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.pelbetor.dailyabworkoutpaid", "com.pelbetor.dailyabworkoutpaid.Home_Activity");
		// setup takes the activity through create, start and resume, so the views are laid out
		// before they are measured and drawn.
		Home_Activity home = Robolectric.buildActivity(Home_Activity.class, launch).setup().get();
		// The splash slides in for 1 s, stays 2 s and slides out for 1 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

		View root = home.getWindow().getDecorView();
		printTexts(root);

		// The bitmap takes the decor view's laid-out size; NATIVE graphics mode lets draw fill it
		// with real pixels.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File screens = new File("target/screens");
		// mkdirs returns false when the folder already exists, which is fine here because only the
		// folder's existence matters.
		screens.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(screens, "home.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + new File(screens, "home.png").getAbsolutePath());
	}

	/**
	 * Walks the tree depth first. A view that is not VISIBLE is skipped along with its whole
	 * subtree, so a visible child of a hidden parent never prints.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
