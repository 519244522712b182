package com.pelbetor.dailyabworkoutpaid;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The home screen's parameter download, pointed at a server on this machine.
 */
public class ParametersTest extends AppHost {

	private HttpServer server;

	@After
	public void stopServer() {
		System.clearProperty("parametersUrl");
		if (server != null) {
			server.stop(0);
		}
	}

	private void serve(String json) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/parameters_new.json", exchange -> {
			byte[] body = json.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("parametersUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/parameters_new.json");
	}

	/** The download runs off the main thread; its result is then posted to the main thread. */
	private static void waitForDownload(String key) throws InterruptedException {
		for (int i = 0; i < 100 && !prefs().contains(key); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	@Test
	public void startStoresTheServedParametersAndTheThirdWorkoutAsksForARating() throws Exception {
		serve("{\"ratePopupAfterCompletion\": 3, \"splashScreenDelay\": 2.5, \"showInstagramButton\": 1}");
		prefs().edit().putBoolean("disclaimerWasShownKey", true).commit();
		Home_Activity home = startHome();
		waitForDownload("showInstagramButtonIntKey");
		assertEquals(3, prefs().getInt("ratePopupAfterCompletionIntKey", 0));
		assertEquals(2.5f, prefs().getFloat("splashScreenDelayKey", 0), 0f);
		assertEquals(1, prefs().getInt("showInstagramButtonIntKey", 0));

		for (int count = 1; count <= 3; count++) {
			click(home, R.id.startCompleteWorkoutButton);
			Exercise_Activity workout = startWorkout(home);
			ShadowAlertDialog.reset();
			workout.finishWorkout();
			idleFor(1000);
			assertEquals(count == 3, ShadowAlertDialog.getLatestAlertDialog() != null);
		}
	}

	@Test
	public void missingFieldKeepsTheDefaults() throws Exception {
		serve("{\"ratePopupAfterCompletion\": 3, \"splashScreenDelay\": 2.5}");
		startHome();
		waitForDownload("splashScreenDelayKey");
		assertEquals(2.5f, prefs().getFloat("splashScreenDelayKey", 0), 0f);
		assertEquals(0, prefs().getInt("ratePopupAfterCompletionIntKey", -1));
	}

	@Test
	public void serverDownKeepsTheDefaults() throws Exception {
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
