/*
 * Plays or shortcuts a workout to its end and checks what finishing does: the day and week second
 * totals, the completed count and completion sound, calorie figures for each weight unit, the rate
 * prompt and super user flag driven by that count, the completed screen's buttons, and the push to
 * the fitness history API. Most tests start a workout with startScreen() or start(), then call
 * finish() to jump to the end without ticking through it. Preferences persist across calls within
 * one test, so each step builds on the totals and flags the previous finish left behind.
 */
package com.pelbetor.dailyabworkoutpaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Finishing a workout, the completed screen and the fitness sync.
 */
public class FinishTest extends AppHost {

	/**
	 * Sets home to the first workout option and first length, then presses start. The returned
	 * controller lets a test pause and resume the workout screen.
	 */
	static ActivityController<Exercise_Activity> startScreen() {
		Home_Activity home = homeWith(R.id.radioSelected0, R.id.radioLength0);
		click(home, R.id.startCompleteWorkoutButton);
		return startWorkoutScreen(home);
	}

	static Exercise_Activity start() {
		return startScreen().get();
	}

	/** Finishes the workout as its last tick would, after the given seconds of exercise. */
	static void finish(Exercise_Activity workout, int seconds) {
		// The elapsed seconds go into this private field before finishWorkout() runs, so the value
		// set here decides the time and calories recorded. The 1000 ms idle lets posted work such
		// as the sound and dialogs run.
		setField(workout, "secondsOfWorkoutCompleted", seconds);
		workout.finishWorkout();
		idleFor(1000);
	}

	static void install(String packageName) {
		// Registers a package with the shadow package manager, so the app's checks for an
		// installed app find it for the rest of the test.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void finishingRecordsTimeCountsAndShowsTheCompletedScreen() {
		Exercise_Activity workout = start();
		// Plays the whole first workout at its first length, which adds up to 300 seconds for both
		// the day total and the week total.
		playToEnd(workout);
		idleFor(500);
		Calendar today = Calendar.getInstance();
		assertEquals(300, prefs().getInt("savedDaySecondsKey", 0));
		assertEquals(300, prefs().getInt("savedWeekSecondsKey", 0));
		assertEquals(today.get(Calendar.DAY_OF_YEAR), prefs().getInt("savedDayKey", 0));
		assertEquals(today.get(Calendar.WEEK_OF_YEAR), prefs().getInt("savedWeekKey", 0));
		assertEquals(1, prefs().getInt("numberOfCompletedWorkoutsKey", 0));
		assertFalse(prefs().getBoolean("isrunningkey", true));
		assertTrue(shown(workout, R.id.workoutCompletedLayout));
		// This test stores no weight, so the calorie figure reads -- and the calorie note is
		// shown.
		assertEquals("--", text(workout, R.id.calorieThisWorkoutDisplay));
		assertTrue(shown(workout, R.id.calorieNote));
		assertEquals("soundnewcompleted", lastMedia());
		assertTrue(AppStartTest.analyticsEvents().contains("Logging event: workoutsCompleted Bundle[{workouts=1}]"));
		assertTrue(AppStartTest.analyticsEvents().contains("Logging event: isSuperUser Bundle[{superUser=false}]"));
		assertTrue(AppStartTest.analyticsEvents().contains("Logging event: aWorkoutWasCompleted Bundle[{}]"));
	}

	@Test
	public void completionClipFollowsSoundInstructionsAndApplause() {
		// Walks the completion clip through its cases. Applause on with instructions on (the
		// first-start default) gives the new-completed applause clip, instructions off gives the
		// chime with applause, and applause off gives the plain chime.
		prefs().edit().putBoolean("completionAudioWithApplauseKey", true).commit();
		finish(start(), 0);
		assertEquals("soundnewcompletedapplause", lastMedia());

		prefs().edit().putBoolean("notFirstOpenForInstructionsKey", true).putBoolean("instructionsSettingKey", false).commit();
		finish(start(), 0);
		assertEquals("soundchimeapplause", lastMedia());

		prefs().edit().putBoolean("completionAudioWithApplauseKey", false).commit();
		finish(start(), 0);
		assertEquals("soundchime", lastMedia());

		prefs().edit().putBoolean("soundsettingkey", false).commit();
		// media is cleared after start(), so only clips played by the finish would appear. With
		// sound off the list stays empty.
		Exercise_Activity silent = start();
		media.clear();
		finish(silent, 0);
		assertTrue(media.toString(), media.isEmpty());
	}

	@Test
	public void daysAndWeeksAddUpUntilANewDayOrWeek() {
		Calendar today = Calendar.getInstance();
		int day = today.get(Calendar.DAY_OF_YEAR);
		int week = today.get(Calendar.WEEK_OF_YEAR);
		// Today's day and week are stored with 600 and 1200 seconds, so a 300-second finish adds
		// to both: 900 and 1500.
		prefs().edit().putInt("savedDayKey", day).putInt("savedDaySecondsKey", 600).putInt("savedWeekKey", week).putInt("savedWeekSecondsKey", 1200).commit();
		Exercise_Activity workout = start();
		finish(workout, 300);
		assertEquals(900, prefs().getInt("savedDaySecondsKey", 0));
		assertEquals(1500, prefs().getInt("savedWeekSecondsKey", 0));

		// day % 365 + 1 never equals today's day number (365 becomes 1, 40 becomes 41). The finish
		// therefore restarts the day at 300 and stores today again, while the week keeps adding:
		// 1500 + 300 = 1800.
		prefs().edit().putInt("savedDayKey", day % 365 + 1).commit();
		finish(workout, 300);
		assertEquals(300, prefs().getInt("savedDaySecondsKey", 0));
		assertEquals(day, prefs().getInt("savedDayKey", 0));
		assertEquals(1800, prefs().getInt("savedWeekSecondsKey", 0));

		// week % 52 + 1 likewise differs from the current week, so the week restarts at 300. The
		// day, now stored as today, keeps adding: 300 + 300 = 600.
		prefs().edit().putInt("savedWeekKey", week % 52 + 1).commit();
		finish(workout, 300);
		assertEquals(600, prefs().getInt("savedDaySecondsKey", 0));
		assertEquals(300, prefs().getInt("savedWeekSecondsKey", 0));
		assertEquals(week, prefs().getInt("savedWeekKey", 0));
	}

	@Test
	public void caloriesCountPoundsOrKilogramsAndKilogramsWithNoUnit() {
		// Stores 150 with the pounds flag, so the weight is used as pounds directly.
		prefs().edit().putInt("weightSettingKey", 150).putBoolean("weightUnitPoundsKey", true).commit();
		Exercise_Activity workout = start();
		finish(workout, 300);
		// 150 lb x 0.00042692 kcal/s/lb = 0.064 kcal/s: 300 s give 19, the day's and week's 300 s too
		assertEquals("19", text(workout, R.id.calorieThisWorkoutDisplay));
		assertEquals("19", text(workout, R.id.calorieTodayDisplay));
		assertFalse(shown(workout, R.id.calorieNote));

		// Switches to kilograms. The same day now holds 600 seconds from two finishes.
		prefs().edit().putInt("weightSettingKey", 70).putBoolean("weightUnitPoundsKey", false).putBoolean("weightUnitKilogramsKey", true).commit();
		workout = start();
		finish(workout, 300);
		// 70 kg = 154 lb: 300 s give 20, and the day's 600 s give 39
		assertEquals("20", text(workout, R.id.calorieThisWorkoutDisplay));
		assertEquals("39", text(workout, R.id.calorieTodayDisplay));

		// With neither unit flag set, the weight counts as kilograms, so 70 again gives 20 for 300
		// seconds.
		prefs().edit().putBoolean("weightUnitKilogramsKey", false).commit();
		workout = start();
		finish(workout, 300);
		assertEquals("20", text(workout, R.id.calorieThisWorkoutDisplay));

		// With the calorie setting off, the figure reads -- and both the calorie title and note
		// are hidden, even though a weight is stored.
		prefs().edit().putBoolean("calorieSettingKey", false).commit();
		workout = start();
		finish(workout, 300);
		assertEquals("--", text(workout, R.id.calorieThisWorkoutDisplay));
		assertFalse(shown(workout, R.id.calorieTitle));
		assertFalse(shown(workout, R.id.calorieNote));
	}

	/** Finishes the workout that is completed number count; returns the rate prompt, if any. */
	static AlertDialog finishNumber(Exercise_Activity workout, int count) {
		// Stores one less than count, so this finish increments the count to exactly count.
		// Resetting the dialog shadow first means a null result shows this finish raised no
		// dialog.
		prefs().edit().putInt("numberOfCompletedWorkoutsKey", count - 1).commit();
		ShadowAlertDialog.reset();
		finish(workout, 0);
		assertEquals(count, prefs().getInt("numberOfCompletedWorkoutsKey", 0));
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void ratePromptSuperUserAndImageButtonFollowTheCount() {
		// A stored previous version of 11 keeps the completed count. The later switch to 10 shows
		// that this value resets the count to 1 on the next finish.
		prefs().edit().putInt("previousappversionkey", 11).commit();
		Exercise_Activity workout = start();
		// With no served rate setting, counts 2, 4 and 6 raise nothing, count 3 sets and logs the
		// super user flag, and counts 5 and 10 raise the rate prompt.
		assertNull(finishNumber(workout, 2));
		assertFalse(prefs().getBoolean("superUserKey", false));
		assertNull(finishNumber(workout, 3));
		assertTrue(prefs().getBoolean("superUserKey", false));
		assertTrue(AppStartTest.analyticsEvents().contains("Logging event: isSuperUser Bundle[{superUser=true}]"));
		assertNull(finishNumber(workout, 4));
		assertEquals("Do you like this app? A rating helps others find it.", shadowOf(finishNumber(workout, 5)).getMessage().toString());
		assertNull(finishNumber(workout, 6));
		assertTrue(finishNumber(workout, 10).isShowing());

		// With the large image flag at 1, count 2 shows the large image button and its close
		// button.
		prefs().edit().putInt("showInstagramButtonIntKey", 1).commit();
		assertNull(finishNumber(workout, 2));
		assertTrue(shown(workout, R.id.instagramLargeButton));
		assertTrue(shown(workout, R.id.closeButton));

		// A rate setting of 3 moves the prompt to count 3, and count 4 then stays silent.
		prefs().edit().putInt("ratePopupAfterCompletionIntKey", 3).commit();
		assertTrue(finishNumber(workout, 3).isShowing());
		assertNull(finishNumber(workout, 4));

		// The count starts again after an update.
		prefs().edit().putInt("previousappversionkey", 10).putInt("numberOfCompletedWorkoutsKey", 7).commit();
		finish(workout, 0);
		assertEquals(1, prefs().getInt("numberOfCompletedWorkoutsKey", 0));
	}

	@Test
	public void ratePromptsRateButtonOpensTheStoreAndEndsThePrompts() {
		prefs().edit().putInt("previousappversionkey", 11).commit();
		Exercise_Activity workout = start();
		AlertDialog prompt = finishNumber(workout, 5);
		// The positive button records that the user rated and opens the store page in the store
		// app. After that, count 10, which prompted before, stays silent.
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(prefs().getBoolean("hasAlreadyRatedKey", false));
		Intent store = shadowOf(workout).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.pelbetor.dailyabworkoutpaid", store.getDataString());
		assertEquals("com.android.vending", store.getPackage());
		assertNull(finishNumber(workout, 10));
	}

	static Intent clickAndGetStarted(Exercise_Activity workout, int id) {
		click(workout, id);
		return shadowOf(workout).getNextStartedActivity();
	}

	@Test
	public void completedScreenButtonsOpenTheirPagesAndSettingsReloadsCalories() {
		ActivityController<Exercise_Activity> screen = startScreen();
		Exercise_Activity workout = screen.get();
		// A 300-second finish with no weight leaves the calorie figure at --, which the pause and
		// resume at the end must change.
		finish(workout, 300);

		// Each click is followed by taking the next started activity, so every intent is checked
		// in turn and none stays queued for a later assertion.
		assertEquals("com.android.vending", clickAndGetStarted(workout, R.id.rateButton).getPackage());
		assertTrue(prefs().getBoolean("hasAlreadyRatedKey", false));
		Intent share = clickAndGetStarted(workout, R.id.shareButton);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals("Share your workout", share.getStringExtra(Intent.EXTRA_TITLE));
		Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("I just finished my ab workout.", shared.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Ab Workout", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://facebook.com/examplefitness", clickAndGetStarted(workout, R.id.facebookButton).getDataString());
		assertEquals("https://www.instagram.com/examplefitness", clickAndGetStarted(workout, R.id.twitterButton).getDataString());
		// Before these installs the two social buttons open web pages. Once the packages exist,
		// the same buttons open app links, and the large image button follows the second social
		// button.
		install("com.facebook.katana");
		install("com.instagram.android");
		assertEquals("fb://page/100000000000000", clickAndGetStarted(workout, R.id.facebookButton).getDataString());
		assertEquals("https://instagram.com/_u/examplefitness", clickAndGetStarted(workout, R.id.twitterButton).getDataString());
		assertEquals("https://instagram.com/_u/examplefitness", clickAndGetStarted(workout, R.id.instagramLargeButton).getDataString());
		assertEquals("https://play.google.com/store/apps/details?id=com.pelbetor.dailyworkoutspaid", clickAndGetStarted(workout, R.id.getFullButton).getDataString());

		// Both views are hidden at this count, so they are made visible first to show that close
		// hides them.
		workout.findViewById(R.id.instagramLargeButton).setVisibility(android.view.View.VISIBLE);
		workout.findViewById(R.id.closeButton).setVisibility(android.view.View.VISIBLE);
		click(workout, R.id.closeButton);
		assertFalse(shown(workout, R.id.instagramLargeButton));
		assertFalse(shown(workout, R.id.closeButton));

		assertEquals("--", text(workout, R.id.calorieThisWorkoutDisplay));
		assertEquals(Settings_Activity.class.getName(), clickAndGetStarted(workout, R.id.settingsButton).getComponent().getClassName());
		// Pausing, changing the weight and resuming makes the screen reload its settings: 70 kg
		// for 300 seconds gives 20.
		screen.pause();
		prefs().edit().putInt("weightSettingKey", 70).commit();
		screen.resume();
		assertEquals("20", text(workout, R.id.calorieThisWorkoutDisplay));
	}

	static void waitForInsert() throws InterruptedException {
		// Polls up to 100 times, 20 ms apart, draining the main looper each round. It stops as
		// soon as anything is inserted, giving up after about two seconds.
		for (int i = 0; i < 100 && Fitness.HistoryApi.inserted.isEmpty(); i++) {
			Thread.sleep(20);
			idle();
		}
	}

	@Test
	public void finishedWorkoutIsSentToTheFitnessAppOnce() throws Exception {
		// The inserted list outlives a single test, so it is emptied first. With the fitness app
		// installed and a weight stored, one finish inserts one activity segment that starts at
		// the workout's start time.
		Fitness.HistoryApi.inserted.clear();
		install("com.google.android.apps.fitness");
		prefs().edit().putInt("weightSettingKey", 70).commit();
		Exercise_Activity workout = start();
		finish(workout, 300);
		waitForInsert();
		assertEquals(1, Fitness.HistoryApi.inserted.size());
		DataPoint segment = Fitness.HistoryApi.inserted.get(0).points.get(0);
		assertEquals(DataType.TYPE_ACTIVITY_SEGMENT, segment.dataSource.dataType);
		assertEquals("com.pelbetor.dailyabworkoutpaid", segment.dataSource.packageName);
		assertEquals("calisthenics", segment.getValue(Field.FIELD_ACTIVITY).activity);
		assertEquals(workout.workoutStartMillis, segment.startMillis);
		assertTrue(segment.endMillis >= segment.startMillis);
		// The pending-push flag turns false after the insert, so a second finish of the same
		// workout inserts nothing.
		assertFalse(prefs().getBoolean("hasNotYetPushedToGoogleFit", true));

		finish(workout, 300);
		waitForInsert();
		assertEquals(1, Fitness.HistoryApi.inserted.size());
	}

	@Test
	public void withoutTheFitnessAppOrAWeightNothingIsSent() throws Exception {
		Fitness.HistoryApi.inserted.clear();
		prefs().edit().putInt("weightSettingKey", 70).commit();
		// The first finish has a weight but no fitness app, and the second has the app but a
		// weight of 0, so neither sends. With no insert to wait on, a fixed 200 ms sleep and an
		// idle take the place of the poll.
		finish(start(), 300);
		install("com.google.android.apps.fitness");
		prefs().edit().putInt("weightSettingKey", 0).commit();
		finish(start(), 300);
		Thread.sleep(200);
		idle();
		assertTrue(Fitness.HistoryApi.inserted.isEmpty());
		assertTrue(prefs().getBoolean("hasNotYetPushedToGoogleFit", false));
	}

	@Test
	public void secondConnectionFailureTurnsSyncOff() {
		Exercise_Activity workout = start();
		// The count rises with each failure. Sync stays wanted at counts 1 and 2, and is turned
		// off when a new workout screen fails and the count reaches 3.
		workout.onConnectionFailed(new ConnectionResult(7));
		assertEquals(1, prefs().getInt("numberoffitfailskey", 0));
		assertTrue(prefs().getBoolean("userwantstosyncfitkey", true));
		// A screen that failed once waits on that failure; the next workout's failure counts.
		workout.onConnectionFailed(new ConnectionResult(7));
		assertEquals(2, prefs().getInt("numberoffitfailskey", 0));
		assertTrue(prefs().getBoolean("userwantstosyncfitkey", true));
		start().onConnectionFailed(new ConnectionResult(7));
		assertEquals(3, prefs().getInt("numberoffitfailskey", 0));
		assertFalse(prefs().getBoolean("userwantstosyncfitkey", true));
	}
}
