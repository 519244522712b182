/*
 * Starts a local HTTP server that answers the parameters JSON and an image, points the app at it
 * through two system properties, and checks the values the home screen stores and how the workout
 * screen uses them. Both loads finish on background threads, so tests poll with short sleeps and
 * drain the main looper until the expected result appears.
 */
package com.pelbetor.dailyabworkoutpaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The home screen's parameter download and the workout screen's image load, pointed at a server
 * on this machine.
 */
public class ParametersTest extends AppHost {

	private HttpServer server;

	@After
	public void stopServer() {
		// Clears both URLs so no later test loads from a server that is gone. server is null when
		// a test has already stopped it.
		System.clearProperty("parametersUrl");
		System.clearProperty("imageUrl");
		if (server != null) {
			server.stop(0);
		}
	}

	private void serve(String json) throws Exception {
		// Port 0 lets the system pick a free port, which is read back after start to build the
		// URLs.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/parameters_new.json", exchange -> {
			byte[] body = json.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		byte[] image = Files.readAllBytes(Paths.get("stubs/parameters/instagram_image.png"));
		server.createContext("/instagram_image.png", exchange -> {
			exchange.sendResponseHeaders(200, image.length);
			exchange.getResponseBody().write(image);
			exchange.close();
		});
		server.start();
		System.setProperty("parametersUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/parameters_new.json");
		System.setProperty("imageUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/instagram_image.png");
	}

	/** The download runs off the main thread; its result is then posted to the main thread. */
	private static void waitForDownload(String key) throws InterruptedException {
		// Waits up to 100 rounds of 50 ms, about five seconds, for the given key to be written.
		for (int i = 0; i < 100 && !prefs().contains(key); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	/** Picasso loads off the main thread, then hands the picture to the main thread. */
	private static void waitForImage(ImageButton button) throws InterruptedException {
		for (int i = 0; i < 100 && button.getDrawable() == null; i++) {
			Thread.sleep(50);
			idle();
		}
	}

	@Test
	public void startStoresTheServedParametersTheSecondWorkoutShowsTheServedImageAndTheThirdAsksForARating() throws Exception {
		// The served values set the rate prompt after 3 completions, a 2.5-second splash delay and
		// the large image button on.
		serve("{\"ratePopupAfterCompletion\": 3, \"splashScreenDelay\": 2.5, \"showInstagramButton\": 1}");
		prefs().edit().putBoolean("disclaimerWasShownKey", true).commit();
		Home_Activity home = startHome();
		waitForDownload("showInstagramButtonIntKey");
		assertEquals(3, prefs().getInt("ratePopupAfterCompletionIntKey", 0));
		assertEquals(2.5f, prefs().getFloat("splashScreenDelayKey", 0), 0f);
		assertEquals(1, prefs().getInt("showInstagramButtonIntKey", 0));

		// The completed count climbs from 1 to 3. Only the third finish raises the rate prompt,
		// and the second shows the large button with the served image, 320 pixels wide.
		for (int count = 1; count <= 3; count++) {
			click(home, R.id.startCompleteWorkoutButton);
			Exercise_Activity workout = startWorkout(home);
			ShadowAlertDialog.reset();
			workout.finishWorkout();
			idleFor(1000);
			assertEquals(count == 3, ShadowAlertDialog.getLatestAlertDialog() != null);
			if (count == 2) {
				ImageButton large = (ImageButton) workout.findViewById(R.id.instagramLargeButton);
				waitForImage(large);
				assertTrue(shown(workout, R.id.instagramLargeButton));
				assertEquals(320, ((BitmapDrawable) large.getDrawable()).getBitmap().getWidth());
			}
		}
	}

	@Test
	public void missingFieldKeepsTheDefaults() throws Exception {
		serve("{\"ratePopupAfterCompletion\": 3, \"splashScreenDelay\": 2.5}");
		startHome();
		// This JSON has no image field, so the wait uses the splash delay key instead.
		waitForDownload("splashScreenDelayKey");
		assertEquals(2.5f, prefs().getFloat("splashScreenDelayKey", 0), 0f);
		assertEquals(0, prefs().getInt("ratePopupAfterCompletionIntKey", -1));
	}

	@Test
	public void serverDownKeepsTheDefaults() throws Exception {
		// The server stops before home starts, so the download fails. A preset rate count of 5
		// ends as 0 and the image key is never written.
		serve("{}");
		server.stop(0);
		server = null;
		prefs().edit().putInt("ratePopupAfterCompletionIntKey", 5).commit();
		startHome();
		waitForDownload("splashScreenDelayKey");
		assertEquals(0, prefs().getInt("ratePopupAfterCompletionIntKey", -1));
		assertEquals(false, prefs().contains("showInstagramButtonIntKey"));
	}
}
