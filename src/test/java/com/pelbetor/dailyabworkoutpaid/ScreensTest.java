/*
 * Walks three screens reached from home: the exercise list that starts a workout partway, the
 * routine editor where clicking exercises assigns them positions one to ten, and the more-apps
 * screen. Routine positions are read back from preference keys named after each exercise; routine
 * 0's keys have no suffix and routine 1's end in 2. A routine screen and the home stay alive
 * together, so a test can edit a routine and then press start on home.
 */
package com.pelbetor.dailyabworkoutpaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start-from-exercise list, the create routine screen and the more apps screen, each reached
 * from the home screen.
 */
public class ScreensTest extends AppHost {

	/**
	 * Picks the workout and length, opens the ten-item exercise list and clicks index 3, the
	 * fourth item. The list then finishes, and the workout it started is returned.
	 */
	static Exercise_Activity startFromFourthExercise(int workoutButton, int lengthButton) {
		Home_Activity home = startHome();
		check(home, workoutButton);
		check(home, lengthButton);
		click(home, R.id.startFromExerciseButton);
		assertTrue(prefs().getBoolean("partialworkoutkey", false));
		ExerciseList_Activity list = startNext(home, ExerciseList_Activity.class).get();
		ListView exercises = (ListView) list.findViewById(R.id.exerciseListView);
		assertEquals(10, exercises.getAdapter().getCount());
		shadowOf(exercises).performItemClick(3);
		assertTrue(list.isFinishing());
		return startWorkout(list);
	}

	@Test
	public void workoutThreeStartsFromItsFourthExercise() {
		Exercise_Activity workout = startFromFourthExercise(R.id.radioSelected2, R.id.radioLength1);
		// Workout option 2's fourth exercise is number 24, shown as 4 of 10.
		assertEquals(24, currentSequence(workout));
		assertEquals("4/10", text(workout, R.id.remainingExercisesDisplay));
		assertEquals("Scissors", text(workout, R.id.exerciseNameLabel));
		// Six ticks bring the countdown to GO. The next tick starts this length's 45-second
		// exercise time, after which the counter reads 5/10 with exercise 25 next.
		ticks(workout, 6);
		assertEquals("GO", text(workout, R.id.readySetGoLabel));
		tick(workout);
		assertEquals("45", text(workout, R.id.exerciseTimeDisplay));
		assertEquals(25, nextExercise(workout));
		assertEquals("5/10", text(workout, R.id.remainingExercisesDisplay));
	}

	@Test
	public void workoutOneStartsFromItsFourthExercise() {
		Exercise_Activity workout = startFromFourthExercise(R.id.radioSelected0, R.id.radioLength0);
		assertEquals(4, currentSequence(workout));
		assertEquals("Bicycle Crunch", text(workout, R.id.exerciseNameLabel));
		// Starting from the fourth exercise of workout 0 plays exercises 4 through 10 and nothing
		// before them.
		assertEquals(Arrays.asList(4, 5, 6, 7, 8, 9, 10), playToEnd(workout));
	}

	static Custom_Activity openRoutine(Home_Activity home, int routineButton) {
		check(home, R.id.radioSelected4);
		check(home, routineButton);
		click(home, R.id.startFromExerciseButton);
		return startNext(home, Custom_Activity.class).get();
	}

	static Button exerciseButton(Custom_Activity custom, int exercise) {
		// Exercise buttons are found by the resource name customButton plus the exercise number,
		// so layout ids must follow that pattern.
		return (Button) custom.findViewById(custom.getResources().getIdentifier("customButton" + exercise, "id", custom.getPackageName()));
	}

	@Test
	public void customRoutinePlaysInTheChosenOrder() {
		prefs().edit().putBoolean("disclaimerWasShownKey", true).commit();
		Home_Activity home = startHome();
		Custom_Activity custom = openRoutine(home, R.id.radioRoutine1);
		// Clicks assign positions in click order: exercise 30, clicked first, gets the label
		// prefix 1. and position 1, exercise 3 gets 9, and the tenth click marks the routine
		// complete.
		Integer[] order = {30, 5, 12, 1, 22, 17, 8, 26, 3, 14};
		for (int exercise : order) {
			exerciseButton(custom, exercise).performClick();
		}
		assertEquals("1. Half Moon Left", exerciseButton(custom, 30).getText().toString());
		assertEquals(1, prefs().getInt("buttonThirtyIntKey2", 0));
		assertEquals(9, prefs().getInt("buttonThreeIntKey2", 0));
		assertTrue(prefs().getBoolean("exerciseTenIsSetKey2", false));
		custom.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(custom.isFinishing());

		click(home, R.id.startCompleteWorkoutButton);
		Exercise_Activity workout = startWorkout(home);
		assertEquals("1/10", text(workout, R.id.remainingExercisesDisplay));
		// The played sequence equals the click order.
		assertEquals(Arrays.asList(order), playToEnd(workout));
		assertTrue(shown(workout, R.id.workoutCompletedLayout));
	}

	@Test
	public void freedPositionIsTakenAgainAndNinePositionsShowTheNotice() {
		prefs().edit().putBoolean("disclaimerWasShownKey", true).commit();
		Home_Activity home = startHome();
		Custom_Activity custom = openRoutine(home, R.id.radioRoutine0);
		// Eleven clicks on a ten-position routine leave the eleventh exercise with no position.
		for (int exercise = 1; exercise <= 11; exercise++) {
			exerciseButton(custom, exercise).performClick();
		}
		assertEquals(0, prefs().getInt("buttonElevenIntKey", -1));
		// Clicking a placed exercise again removes it and frees its position, here 3, leaving nine
		// set.
		exerciseButton(custom, 3).performClick();
		assertEquals(0, prefs().getInt("buttonThreeIntKey", -1));
		assertFalse(prefs().getBoolean("exerciseThreeIsSetKey", true));

		click(home, R.id.startCompleteWorkoutButton);
		assertEquals("Routine not set", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(null, shadowOf(home).getNextStartedActivity());

		// The next exercise clicked takes the freed position 3 rather than a new one.
		exerciseButton(custom, 20).performClick();
		assertEquals(3, prefs().getInt("buttonTwentyIntKey", 0));
		assertTrue(prefs().getBoolean("exerciseThreeIsSetKey", false));
	}

	@Test
	public void routinesKeepSeparateOrders() {
		Home_Activity home = startHome();
		// Makes one click in each routine. Reopening routine 0 shows its own first exercise and
		// leaves exercise 9, chosen only in routine 1, unnumbered.
		exerciseButton(openRoutine(home, R.id.radioRoutine0), 7).performClick();
		exerciseButton(openRoutine(home, R.id.radioRoutine1), 9).performClick();

		Custom_Activity first = openRoutine(home, R.id.radioRoutine0);
		assertEquals("1. Crossover Crunch", exerciseButton(first, 7).getText().toString());
		assertEquals("Vertical Leg Crunch", exerciseButton(first, 9).getText().toString());
		assertEquals(1, prefs().getInt("buttonSevenIntKey", 0));
		assertEquals(0, prefs().getInt("buttonSevenIntKey2", 0));
		assertEquals(1, prefs().getInt("buttonNineIntKey2", 0));
	}

	@Test
	public void moreAppsOpensTheFullAppsStorePage() {
		Home_Activity home = startHome();
		click(home, R.id.moreAppsButton);
		Moreapps_Activity more = startNext(home, Moreapps_Activity.class).get();
		// The full-app button opens the store page as a view intent aimed at the store package,
		// and back then finishes the screen.
		click(more, R.id.fullAppButton);
		Intent store = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.pelbetor.dailyworkoutspaid", store.getDataString());
		assertEquals("com.android.vending", store.getPackage());
		more.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(more.isFinishing());
	}
}
