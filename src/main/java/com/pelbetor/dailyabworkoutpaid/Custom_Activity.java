package com.pelbetor.dailyabworkoutpaid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

/**
 * Create routine screen. Each of the 30 exercises can hold one of the routine's positions 1 to 10,
 * which the workout screen plays in order. Routine 0 is stored under keys with no suffix, routine 1
 * under keys ending in "2" and routine 2 under keys ending in "3".
 */
public class Custom_Activity extends Activity implements View.OnClickListener {

	// The position each exercise holds, 0 when unused
	private static final String[] buttonKeys = {
			"buttonOneIntKey", "buttonTwoIntKey", "buttonThreeIntKey", "buttonFourIntKey", "buttonFiveIntKey",
			"buttonSixIntKey", "buttonSevenIntKey", "buttonEightIntKey", "buttonNineIntKey", "buttonTenIntKey",
			"buttonElevenIntKey", "buttonTwelveIntKey", "buttonThirteenIntKey", "buttonFourteenIntKey", "buttonFifteenIntKey",
			"buttonSixteenIntKey", "buttonSeventeenIntKey", "buttonEighteenIntKey", "buttonNineteenIntKey", "buttonTwentyIntKey",
			"buttonTwentyOneIntKey", "buttonTwentyTwoIntKey", "buttonTwentyThreeIntKey", "buttonTwentyFourIntKey", "buttonTwentyFiveIntKey",
			"buttonTwentySixIntKey", "buttonTwentySevenIntKey", "buttonTwentyEightIntKey", "buttonTwentyNineIntKey", "buttonThirtyIntKey"
	};

	// Whether a position is held by an exercise
	private static final String[] exerciseSetKeys = {
			"exerciseOneIsSetKey", "exerciseTwoIsSetKey", "exerciseThreeIsSetKey", "exerciseFourIsSetKey", "exerciseFiveIsSetKey",
			"exerciseSixIsSetKey", "exerciseSevenIsSetKey", "exerciseEightIsSetKey", "exerciseNineIsSetKey", "exerciseTenIsSetKey"
	};

	private static final int[] buttonIds = {
			R.id.customButton1, R.id.customButton2, R.id.customButton3, R.id.customButton4, R.id.customButton5, R.id.customButton6,
			R.id.customButton7, R.id.customButton8, R.id.customButton9, R.id.customButton10, R.id.customButton11, R.id.customButton12,
			R.id.customButton13, R.id.customButton14, R.id.customButton15, R.id.customButton16, R.id.customButton17, R.id.customButton18,
			R.id.customButton19, R.id.customButton20, R.id.customButton21, R.id.customButton22, R.id.customButton23, R.id.customButton24,
			R.id.customButton25, R.id.customButton26, R.id.customButton27, R.id.customButton28, R.id.customButton29, R.id.customButton30
	};

	private int workoutRoutine;
	private String keySuffix;
	private int[] buttonValues = new int[30];
	private Button[] exerciseButtons = new Button[30];
	private String[] exerciseNames;

	// Shared preferences
	private SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom);

		workoutRoutine = getIntent().getIntExtra("workoutRoutineExtra", 0);
		if (workoutRoutine == 0) {
			keySuffix = "";
		} else {
			keySuffix = "" + (workoutRoutine + 1);
		}

		exerciseNames = getResources().getStringArray(R.array.exerciseNames);
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		for (int i = 0; i < 30; i++) {
			buttonValues[i] = preferences.getInt(buttonKeys[i] + keySuffix, 0);
			exerciseButtons[i] = (Button) findViewById(buttonIds[i]);
			exerciseButtons[i].setOnClickListener(this);
			showButtonValue(i);
		}
	}

	/**
	 * A tap on an exercise with a position frees it. A tap on one without gives it the lowest free
	 * position, and does nothing when all ten are taken.
	 */
	public void onClick(View v) {

		for (int i = 0; i < 30; i++) {
			if (v.getId() == buttonIds[i]) {
				if (buttonValues[i] != 0) {
					buttonValues[i] = 0;
				} else {
					buttonValues[i] = lowestFreePosition();
				}
				showButtonValue(i);
			}
		}

		preferencesEditor = preferences.edit();
		for (int i = 0; i < 30; i++) {
			preferencesEditor.putInt(buttonKeys[i] + keySuffix, buttonValues[i]);
		}
		for (int position = 1; position <= 10; position++) {
			preferencesEditor.putBoolean(exerciseSetKeys[position - 1] + keySuffix, isPositionTaken(position));
		}
		preferencesEditor.commit();
	}

	private boolean isPositionTaken(int position) {
		for (int i = 0; i < 30; i++) {
			if (buttonValues[i] == position) {
				return true;
			}
		}
		return false;
	}

	private int lowestFreePosition() {
		for (int position = 1; position <= 10; position++) {
			if (!isPositionTaken(position)) {
				return position;
			}
		}
		return 0;
	}

	private void showButtonValue(int i) {
		if (buttonValues[i] == 0) {
			exerciseButtons[i].setText(exerciseNames[i]);
		} else {
			exerciseButtons[i].setText(buttonValues[i] + ". " + exerciseNames[i]);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the screen with the slide-down animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
