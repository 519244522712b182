/*
 * Checks the home screen's controls: how the workout choice relabels or hides the
 * start-from-exercise button and the routine row, the disclaimer before the first workout, the
 * extras handed to the workout screen, the notice when routine positions are missing, the buttons
 * that open other screens, and the info screen's links and back key. Each test gets a fresh home
 * from startHome() and reads started intents from the activity's shadow.
 */
package com.pelbetor.dailyabworkoutpaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends AppHost {

	@Test
	public void workoutOptionsChangeStartFromExerciseAndRoutineRow() {
		Home_Activity home = startHome();
		// Option 1 offers starting from an exercise with the routine row hidden, option 3 hides
		// that button, and option 4 relabels it to create a routine and shows the row.
		check(home, R.id.radioSelected1);
		assertEquals("Start from Exercise", text(home, R.id.startFromExerciseButton));
		assertTrue(shown(home, R.id.startFromExerciseButton));
		assertFalse(shown(home, R.id.radioWorkoutRoutine));

		check(home, R.id.radioSelected3);
		assertFalse(shown(home, R.id.startFromExerciseButton));

		check(home, R.id.radioSelected4);
		assertEquals("Create Routine", text(home, R.id.startFromExerciseButton));
		assertTrue(shown(home, R.id.startFromExerciseButton));
		assertTrue(shown(home, R.id.radioWorkoutRoutine));
		// Leaving option 4 and returning puts the routine choice back on the first routine,
		// whatever was chosen before.
		check(home, R.id.radioRoutine2);
		check(home, R.id.radioSelected0);
		check(home, R.id.radioSelected4);
		assertTrue(((RadioButton) home.findViewById(R.id.radioRoutine0)).isChecked());
	}

	@Test
	public void firstStartShowsDisclaimerWhoseOkStartsTheWorkout() {
		Home_Activity home = startHome();
		// Until the disclaimer has been shown once, pressing start opens a dialog and starts
		// nothing.
		click(home, R.id.startCompleteWorkoutButton);
		assertNull(shadowOf(home).peekNextStartedActivity());
		AlertDialog disclaimer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Before you start", shadowOf(disclaimer).getTitle().toString());

		// The disclaimer's negative button is the one that goes on. It stores the shown flag,
		// starts the workout with length 0 and workout 0, and marks a complete workout.
		disclaimer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(prefs().getBoolean("disclaimerWasShownKey", false));
		Intent workout = shadowOf(home).getNextStartedActivity();
		assertEquals(Exercise_Activity.class.getName(), workout.getComponent().getClassName());
		assertEquals(0, workout.getIntExtra("workoutLengthExtra", -1));
		assertEquals(0, workout.getIntExtra("workoutSelectedExtra", -1));
		assertTrue(prefs().getBoolean("completeworkoutkey", false));
	}

	@Test
	public void laterStartsPassLengthAndWorkoutOrShowTheRoutineNotice() {
		// The stored disclaimer flag lets start go straight to the workout screen.
		prefs().edit().putBoolean("disclaimerWasShownKey", true).commit();
		Home_Activity home = startHome();
		check(home, R.id.radioLength2);
		check(home, R.id.radioSelected3);
		click(home, R.id.startCompleteWorkoutButton);
		Intent random = shadowOf(home).getNextStartedActivity();
		assertEquals(2, random.getIntExtra("workoutLengthExtra", -1));
		assertEquals(3, random.getIntExtra("workoutSelectedExtra", -1));

		check(home, R.id.radioSelected4);
		check(home, R.id.radioRoutine1);
		// Routine 1's keys end in 2. Nine of its ten positions set is not enough, so start shows
		// the notice and opens nothing.
		for (String position : new String[] {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine"}) {
			prefs().edit().putBoolean("exercise" + position + "IsSetKey2", true).commit();
		}
		click(home, R.id.startCompleteWorkoutButton);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("Routine not set", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// With the tenth position set, start passes workout 4 and routine 1.
		prefs().edit().putBoolean("exerciseTenIsSetKey2", true).commit();
		click(home, R.id.startCompleteWorkoutButton);
		Intent custom = shadowOf(home).getNextStartedActivity();
		assertEquals(4, custom.getIntExtra("workoutSelectedExtra", -1));
		assertEquals(1, custom.getIntExtra("workoutRoutineExtra", -1));
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		Home_Activity home = startHome();
		click(home, R.id.settingsButton);
		assertEquals(Settings_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.moreAppsButton);
		assertEquals(Moreapps_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		check(home, R.id.radioSelected4);
		check(home, R.id.radioRoutine2);
		// Under option 4 the same button opens the routine editor for the chosen routine, here 2.
		click(home, R.id.startFromExerciseButton);
		Intent custom = shadowOf(home).getNextStartedActivity();
		assertEquals(Custom_Activity.class.getName(), custom.getComponent().getClassName());
		assertEquals(2, custom.getIntExtra("workoutRoutineExtra", -1));
	}

	@Test
	public void infoScreenShowsTextOpensTermsAndPrivacyAndBackCloses() {
		Home_Activity home = startHome();
		click(home, R.id.infoButton);
		Instructions_Activity info = startNext(home, Instructions_Activity.class).get();
		assertTrue(text(info, R.id.infoText).startsWith("Pick a length"));

		click(info, R.id.termsOfUseButton);
		assertEquals("https://fitness-vendor.example/terms-of-use.html", shadowOf(info).getNextStartedActivity().getDataString());
		click(info, R.id.privacyPolicyButton);
		assertEquals("https://fitness-vendor.example/privacy-policy.html", shadowOf(info).getNextStartedActivity().getDataString());

		// The back key's key-up finishes the info screen.
		info.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(info.isFinishing());
	}
}
