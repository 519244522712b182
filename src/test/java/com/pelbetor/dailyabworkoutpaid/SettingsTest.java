/*
 * Robolectric tests that open the settings screen from the home screen, check what each control
 * writes to shared preferences, and then check how those stored values change later screens. The
 * later checks cover the workout screen, the daily reminder alarm and the notification its
 * receiver posts, and the calorie info dialog. openSettings clicks the home screen's settings
 * button and takes the activity that click launched. prefs() is read on both screens, so a value
 * written in settings is the one the workout screen later uses.
 */
package com.pelbetor.dailyabworkoutpaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppHost {

	/**
	 * startNext is called after the click with the expected class, so the settings activity it
	 * returns is the one that click launched.
	 */
	static Settings_Activity openSettings(Home_Activity home) {
		click(home, R.id.settingsButton);
		return startNext(home, Settings_Activity.class).get();
	}

	@Test
	public void eachSettingIsStoredAndInstructionsOffShowsTheWorkoutTitle() {
		// The flag is written before startHome, so the home screen already finds it when it is
		// created.
		prefs().edit().putBoolean("disclaimerWasShownKey", true).commit();
		Home_Activity home = startHome();
		Settings_Activity settings = openSettings(home);
		int[] boxes = {R.id.soundCheckBox, R.id.startAudioCheckBox, R.id.instructionsCheckBox, R.id.applauseCheckBox, R.id.calorieCheckBox, R.id.syncFitCheckBox};
		String[] keys = {"soundsettingkey", "startAudioSettingKey", "instructionsSettingKey", "completionAudioWithApplauseKey", "calorieSettingKey", "userwantstosyncfitkey"};
		// Each entry is the value its key reads as before any click, in the same order as boxes
		// and keys; one click must store the opposite, so the applause box, read as false before,
		// must store true.
		boolean[] before = {true, true, true, false, true, true};
		for (int i = 0; i < boxes.length; i++) {
			click(settings, boxes[i]);
			// The read falls back to before[i], so a click that writes nothing leaves the
			// unflipped value and fails this check.
			assertEquals(keys[i], !before[i], prefs().getBoolean(keys[i], before[i]));
		}
		click(settings, R.id.poundsButton);
		// Both unit keys are checked with the opposite fallback, so the pounds button must write
		// true for pounds and false for kilograms.
		assertTrue(prefs().getBoolean("weightUnitPoundsKey", false));
		assertFalse(prefs().getBoolean("weightUnitKilogramsKey", true));
		// The back key goes through onKeyUp, and the screen must end up finishing.
		settings.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(settings.isFinishing());

		// The home activity started at the top of the test is reused, so the workout reads the
		// settings stored above, with instructions now off.
		click(home, R.id.startCompleteWorkoutButton);
		Exercise_Activity workout = startWorkout(home);
		assertEquals("Workout 1", text(workout, R.id.exerciseNameLabel));
		assertTrue(shown(workout, R.id.targetMusclesTwoLabel));
		assertFalse(shown(workout, R.id.hintsLabel));
	}

	@Test
	public void weightOf70KilogramsShowsThisWorkoutsCalories() {
		prefs().edit().putBoolean("disclaimerWasShownKey", true).commit();
		Home_Activity home = startHome();
		Settings_Activity settings = openSettings(home);
		((EditText) settings.findViewById(R.id.weightEditText)).setText("70");
		click(settings, R.id.kilogramsButton);
		assertEquals(70, prefs().getInt("weightSettingKey", 0));
		assertTrue(prefs().getBoolean("weightUnitKilogramsKey", false));

		click(home, R.id.startCompleteWorkoutButton);
		Exercise_Activity workout = startWorkout(home);
		// The workout runs to its completion screen, where the calorie display is read.
		playToEnd(workout);
		// 300 s x 0.00042692 kcal/s/lb x 154 lb = 19.7
		assertEquals("20", text(workout, R.id.calorieThisWorkoutDisplay));
		// With a weight stored, the calorie note stays hidden.
		assertFalse(shown(workout, R.id.calorieNote));
	}

	@Test
	public void emptyWeightStoresZero() {
		// 80 is stored before settings opens, so the weight field must be filled from it.
		prefs().edit().putInt("weightSettingKey", 80).commit();
		Settings_Activity settings = openSettings(startHome());
		EditText weight = (EditText) settings.findViewById(R.id.weightEditText);
		assertEquals("80", weight.getText().toString());
		weight.setText("");
		// The fallback of -1 tells an empty field that stores 0 apart from one that writes
		// nothing.
		assertEquals(0, prefs().getInt("weightSettingKey", -1));
	}

	@Test
	public void reminderSwitchSchedulesDailyAlarmForReceiverAndOffCancelsIt() {
		Settings_Activity settings = openSettings(startHome());
		click(settings, R.id.reminderCheckBox);
		TimePicker time = (TimePicker) settings.findViewById(R.id.reminderTimePicker);
		time.setCurrentHour(7);
		time.setCurrentMinute(30);
		// Checking the box stores the reminder as on, and moving the picker stores its hour and
		// minute.
		assertTrue(prefs().getBoolean("reminderSettingKey", false));
		assertEquals(7, prefs().getInt("reminderHourKey", 0));
		assertEquals(30, prefs().getInt("reminderMinuteKey", 0));

		AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
		// The alarm checked is the one scheduled after the picker moved to 7:30.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		// The trigger is 7:30 local time and lies in the future, so once 7:30 has passed today it
		// falls on the next day; it repeats every INTERVAL_DAY.
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

		// The host delivers the alarm's broadcast to AlarmReceiver.
		android.content.Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
		// The pending intent names AlarmReceiver explicitly, so the broadcast reaches that class.
		assertEquals(AlarmReceiver.class.getName(), broadcast.getComponent().getClassName());
		// onReceive is called directly with the saved intent, and a notification with id 2014111
		// must then be posted.
		new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), broadcast);
		NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(notifications).getNotification(2014111));

		// A second click turns the reminder off; the stored flag must be false and no alarm may
		// remain scheduled.
		click(settings, R.id.reminderCheckBox);
		assertFalse(prefs().getBoolean("reminderSettingKey", true));
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void calorieInfoAlertOpensAndClosesStoringNothing() {
		Settings_Activity settings = openSettings(startHome());
		// Counting all stored entries catches a write under any key, not just the ones this test
		// knows.
		int storedBefore = prefs().getAll().size();
		click(settings, R.id.calorieInfoButton);
		AlertDialog info = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(info.isShowing());
		info.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling lets the dismissal run before the dialog is checked as closed.
		idle();
		assertFalse(info.isShowing());
		assertEquals(storedBefore, prefs().getAll().size());
	}
}
