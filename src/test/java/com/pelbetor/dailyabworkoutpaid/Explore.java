package com.pelbetor.dailyabworkoutpaid;

import org.junit.Test;

public class Explore extends AppHost {
	@Test
	public void run() throws Exception {
		System.out.println("property " + System.getProperty("parametersUrl"));
		startHome();
		for (int i = 0; i < 40; i++) { Thread.sleep(50); idle(); }
		System.out.println("stored rate=" + prefs().getInt("ratePopupAfterCompletionIntKey", -1) + " splash=" + prefs().getFloat("splashScreenDelayKey", -1) + " insta=" + prefs().getInt("showInstagramButtonIntKey", -1));
	}
}
