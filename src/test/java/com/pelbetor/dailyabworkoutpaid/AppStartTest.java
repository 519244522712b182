/*
 * Drives the app under Robolectric from a clean state and checks what a start leaves behind: the
 * application instance and messaging topic, the timed removal of the splash screen, preference
 * values on first and later starts, and analytics events read back from the log. Further checks
 * cover the notification posted by the reminder broadcast, the helper registered by the backup
 * agent, and the match between workout ids and generated raw resources. Every test reads and
 * writes the default preferences through the inherited prefs() helper.
 */
package com.pelbetor.dailyabworkoutpaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.backup.BackupAgentHelper;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AppStartTest extends AppHost {

	/**
	 * Collects each message logged under the analytics tag, in log order. Tests compare whole
	 * messages, so a change in an event's name or its bundle contents breaks them.
	 */
	static List<String> analyticsEvents() {
		List<String> events = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
			events.add(item.msg);
		}
		return events;
	}

	@Test
	public void appStartsWithItsServicesAndHomeStoresFirstStartDefaults() {
		// The application object the test environment created must be the one the app's static
		// instance returns, and the start must subscribe to the en messaging topic.
		assertSame(RuntimeEnvironment.getApplication(), AApplication.getInstance());
		assertTrue(FirebaseMessaging.getInstance().topics.contains("en"));

		// setup() runs the activity through create, start and resume, so the splash views and flag
		// are checked before the main looper's clock is advanced.
		Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
		assertTrue(shown(home, R.id.splashForeground));
		assertTrue(prefs().getBoolean("splashScreenIsShowingKey", false));
		// Advancing 5000 ms runs the delayed splash removal. The stored flag follows the splash
		// and turns false along with it.
		idleFor(5000);
		assertEquals(View.GONE, home.findViewById(R.id.splashForeground).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.splashBackground).getVisibility());
		assertFalse(prefs().getBoolean("splashScreenIsShowingKey", true));

		// With no stored choices, a first start turns sound, calories and instructions on and
		// counts this start as open number 1.
		assertTrue(prefs().getBoolean("soundsettingkey", false));
		assertTrue(prefs().getBoolean("calorieSettingKey", false));
		assertTrue(prefs().getBoolean("instructionsSettingKey", false));
		assertEquals(1, prefs().getInt("numberofopenskey", 0));
		assertEquals(320f, prefs().getFloat("dpWidthKey", 0), 0.5f);
		assertTrue(analyticsEvents().contains("Logging event: workoutsCompleted Bundle[{workouts=0}]"));
		assertTrue(analyticsEvents().contains("Logging event: isSuperUser Bundle[{superUser=false}]"));
		assertTrue(analyticsEvents().contains("Logging event: androidPlatform Bundle[{platform=Google}]"));
	}

	@Test
	public void laterStartsKeepTheStoredChoicesAndCountOpens() {
		// The two notFirstOpen flags mark the instructions and calorie choices as already made, so
		// the start must keep the stored false values instead of writing first-start defaults. The
		// open count goes from 4 to 5.
		prefs().edit().putInt("numberofopenskey", 4).putBoolean("notFirstOpenForInstructionsKey", true).putBoolean("notFirstOpenForCaloriesKey", true)
				.putBoolean("instructionsSettingKey", false).putBoolean("calorieSettingKey", false).putBoolean("soundsettingkey", false).commit();
		startHome();
		assertEquals(5, prefs().getInt("numberofopenskey", 0));
		assertFalse(prefs().getBoolean("instructionsSettingKey", true));
		assertFalse(prefs().getBoolean("calorieSettingKey", true));
		assertFalse(prefs().getBoolean("soundsettingkey", true));
	}

	@Test
	public void reminderBroadcastPostsNotificationThatOpensHome() {
		Context context = RuntimeEnvironment.getApplication();
		// Calls the receiver directly, as the alarm would, then finds the posted notification by
		// its id in the notification manager's shadow.
		new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(2014111);
		assertNotNull(notification);
		assertEquals("Time for today's ab workout.", shadowOf(notification).getContentText().toString());
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Home_Activity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void backupAgentBacksUpTheDefaultPreferences() throws Exception {
		zMyBackupAgent agent = Robolectric.buildBackupAgent(zMyBackupAgent.class).create().get();
		assertEquals("com.pelbetor.dailyabworkoutpaid_preferences", zMyBackupAgent.preferencesName);

		// The helper map sits in private fields of the framework's BackupAgentHelper and its
		// dispatcher, so it is reached through reflection to confirm a helper was added under the
		// key myprefs.
		Field dispatcher = BackupAgentHelper.class.getDeclaredField("mDispatcher");
		dispatcher.setAccessible(true);
		Object helpers = dispatcher.get(agent);
		Field helperMap = helpers.getClass().getDeclaredField("mHelpers");
		helperMap.setAccessible(true);
		assertTrue(((Map<?, ?>) helperMap.get(helpers)).containsKey("myprefs"));
	}

	@Test
	public void everyWorkoutIdIsTheGeneratedRawResource() throws Exception {
		// Each public constant in WorkoutIds must equal the raw resource field of the same name,
		// with the field name as the failure message. The total of 65 raw resources is pinned as
		// well.
		for (Field field : WorkoutIds.class.getFields()) {
			assertEquals(field.getName(), R.raw.class.getField(field.getName()).getInt(null), field.getInt(null));
		}
		assertEquals(65, R.raw.class.getFields().length);
	}
}
