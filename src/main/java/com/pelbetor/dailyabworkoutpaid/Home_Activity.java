/*
 * Drives the home screen of a workout app. Three segmented radio groups pick a length, a workout
 * and, for the fifth workout choice, one of three custom routines, and buttons launch the
 * exercise, exercise-list, routine editor, settings, instructions and more-apps screens with that
 * choice passed as intent extras. Nearly all lasting state goes through the default
 * SharedPreferences, which each method re-fetches into the shared preferences and
 * preferencesEditor fields before writing and committing. onCreate binds views, records screen
 * size, plays a two-stage splash on fresh launches, logs analytics events and starts a background
 * fetch of remote parameters whose JSON is written into preferences on the UI thread. onStart
 * counts starts and seeds first-run defaults, and onResume resets the running flag.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelbetor.workoutscommonall.SegmentedRadioGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener of every button and the checked-change listener of all
 * three radio groups, so onClick and onCheckedChanged dispatch on the view or group id.
 */
public class Home_Activity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	// Workout variables
	private boolean completeWorkoutSelected, partialWorkoutSelected, isRunning;
	/**
	 * Indices taken from the checked radio buttons in onClick: length 0–2, selected workout 0–4
	 * and routine 0–2; each keeps its previous value when its group has no recognised button
	 * checked.
	 */
	private int workoutLength, workoutSelected, workoutRoutine;
	/**
	 * Filled by loadExerciseSetFlags from the chosen routine's ten preference keys; a complete
	 * custom workout starts only when all ten are true.
	 */
	private boolean exerciseOneSet, exerciseTwoSet, exerciseThreeSet, exerciseFourSet, exerciseFiveSet, exerciseSixSet, exerciseSevenSet, exerciseEightSet, exerciseNineSet, exerciseTenSet;
	/**
	 * Reset to 0 and stored in onCreate, then replaced by the remote value if the parameter fetch
	 * succeeds.
	 */
	private int ratePopupAfterCompletion;
	/**
	 * Pixels per dp, read once in onCreate and used to size splashTranslation.
	 */
	private float screenDensity;
	/**
	 * openCount mirrors the stored number of starts after onStart increments it; splashTranslation
	 * is the pixel distance the splash foreground travels in each of its two slides.
	 */
	private int openCount, splashTranslation;
	/**
	 * Forced to true and stored as soundsettingkey only on the first start.
	 */
	private boolean soundEnabled;
	ImageView splashBackground, splashForeground;
	private boolean hasWindowFocus;

	// Layout variables
	private Typeface iconTypeface;
	private RadioButton lengthButton0, lengthButton1, lengthButton2, selectedButton0, selectedButton1, selectedButton2, selectedButton3, selectedButton4, routineButton0, routineButton1, routineButton2;
	Button startCompleteWorkoutButton;
	private Button startFromExerciseButton, moreAppsButton, settingsButton, infoButton, getFullButton;
	/**
	 * routineGroup is shown only while the fifth workout option is checked.
	 */
	private SegmentedRadioGroup lengthGroup, selectedGroup, routineGroup;

	// Shared preferences
	private SharedPreferences preferences;
	/**
	 * Reassigned from a fresh edit() before each batch of writes; every batch ends with commit(),
	 * so the writes complete synchronously on the calling thread.
	 */
	SharedPreferences.Editor preferencesEditor;

	/**
	 * Only selectedGroup changes alter the layout; length changes return early and routine changes
	 * match no branch. The first three workout choices show the start-from-exercise button, the
	 * fourth hides it, and the fifth relabels it to create a routine, checks the first routine and
	 * reveals routineGroup.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		Log.v("onCheckedChange called", "" + checkedId);

		if (group.getId() == R.id.radioWorkoutLength)
			return;
		else if (group == selectedGroup) {
			switch (checkedId) {
				case R.id.radioSelected0:
					startFromExerciseButton.setText(R.string.Start_from_Exercise);
					startFromExerciseButton.setBackgroundResource(R.drawable.startfromexercisebutton);
					startFromExerciseButton.setVisibility(View.VISIBLE);
					routineGroup.setVisibility(View.INVISIBLE);
					break;
				case R.id.radioSelected1:
					startFromExerciseButton.setText(R.string.Start_from_Exercise);
					startFromExerciseButton.setBackgroundResource(R.drawable.startfromexercisebutton);
					startFromExerciseButton.setVisibility(View.VISIBLE);
					routineGroup.setVisibility(View.INVISIBLE);
					break;
				case R.id.radioSelected2:
					startFromExerciseButton.setText(R.string.Start_from_Exercise);
					startFromExerciseButton.setBackgroundResource(R.drawable.startfromexercisebutton);
					startFromExerciseButton.setVisibility(View.VISIBLE);
					routineGroup.setVisibility(View.INVISIBLE);
					break;
				case R.id.radioSelected3:
					startFromExerciseButton.setText(R.string.Start_from_Exercise);
					startFromExerciseButton.setVisibility(View.INVISIBLE);
					routineGroup.setVisibility(View.INVISIBLE);
					break;
				case R.id.radioSelected4:
					startFromExerciseButton.setText(R.string.Create_Routine);
					startFromExerciseButton.setBackgroundResource(R.drawable.startfromexercisebuttoncustom);
					startFromExerciseButton.setVisibility(View.VISIBLE);
					// Re-entering this option always resets the routine choice to the first
					// routine.
					routineButton0.setChecked(true);
					routineGroup.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Both start buttons write the complete and partial flags, in opposite values, and zero
	 * secondsOfWorkoutCompletedKey before launching. Every launch uses request code 0, and the
	 * slide-up transition is applied only for the routine editor, more apps, settings and
	 * instructions screens.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.startCompleteWorkoutButton) {

			preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			preferencesEditor = preferences.edit();

			// Until disclaimerWasShownKey is true, pressing start only shows the disclaimer dialog
			// and launches nothing; its OK button is handled by DisclaimerAcceptListener.
			if (preferences.getBoolean("disclaimerWasShownKey", false) == false) {

				new android.app.AlertDialog.Builder(this).setTitle(R.string.Disclaimertitle).setMessage(R.string.Disclaimerbody).setNegativeButton(R.string.OK, new DisclaimerAcceptListener(this)).show();

			} else {

				completeWorkoutSelected = true;
				partialWorkoutSelected = false;

				preferencesEditor.putBoolean("completeworkoutkey", completeWorkoutSelected);
				preferencesEditor.putBoolean("partialworkoutkey", partialWorkoutSelected);

				// Zeroed and committed before the intent is built, even when the custom routine
				// turns out incomplete and nothing launches.
				preferencesEditor.putInt("secondsOfWorkoutCompletedKey", 0);
				preferencesEditor.commit();

				// Example: with the middle length button checked, workoutLength becomes 1 and is
				// sent as workoutLengthExtra.
				if (lengthGroup.getCheckedRadioButtonId() == R.id.radioLength0) {
					workoutLength = 0;
				} else if (lengthGroup.getCheckedRadioButtonId() == R.id.radioLength1) {
					workoutLength = 1;
				} else if (lengthGroup.getCheckedRadioButtonId() == R.id.radioLength2) {
					workoutLength = 2;
				}

				// Choices 0–3 each send their index as workoutSelectedExtra along with the length;
				// only choice 4 also sends workoutRoutineExtra.
				if (selectedGroup.getCheckedRadioButtonId() == R.id.radioSelected0) {

					workoutSelected = 0;
					Intent intent = new Intent(v.getContext(), Exercise_Activity.class);
					intent.putExtra("workoutLengthExtra", workoutLength);
					intent.putExtra("workoutSelectedExtra", workoutSelected);
					startActivityForResult(intent, 0);

				} else if (selectedGroup.getCheckedRadioButtonId() == R.id.radioSelected1) {

					workoutSelected = 1;
					Intent intent = new Intent(v.getContext(), Exercise_Activity.class);
					intent.putExtra("workoutLengthExtra", workoutLength);
					intent.putExtra("workoutSelectedExtra", workoutSelected);
					startActivityForResult(intent, 0);

				} else if (selectedGroup.getCheckedRadioButtonId() == R.id.radioSelected2) {

					workoutSelected = 2;
					Intent intent = new Intent(v.getContext(), Exercise_Activity.class);
					intent.putExtra("workoutLengthExtra", workoutLength);
					intent.putExtra("workoutSelectedExtra", workoutSelected);
					startActivityForResult(intent, 0);

				} else if (selectedGroup.getCheckedRadioButtonId() == R.id.radioSelected3) {

					workoutSelected = 3;
					Intent intent = new Intent(v.getContext(), Exercise_Activity.class);
					intent.putExtra("workoutLengthExtra", workoutLength);
					intent.putExtra("workoutSelectedExtra", workoutSelected);
					startActivityForResult(intent, 0);

				} else if (selectedGroup.getCheckedRadioButtonId() == R.id.radioSelected4) {

					if (routineGroup.getCheckedRadioButtonId() == R.id.radioRoutine0) {

						workoutRoutine = 0;

					} else if (routineGroup.getCheckedRadioButtonId() == R.id.radioRoutine1) {

						workoutRoutine = 1;

					} else if (routineGroup.getCheckedRadioButtonId() == R.id.radioRoutine2) {

						workoutRoutine = 2;

					}

					// Must run after workoutRoutine is set, because it selects which routine's
					// keys to read from it.
					loadExerciseSetFlags();

					// All ten slots must be set; nine set and one unset still shows the not-set
					// dialog instead of starting.
					if (exerciseOneSet && exerciseTwoSet && exerciseThreeSet && exerciseFourSet && exerciseFiveSet && exerciseSixSet && exerciseSevenSet && exerciseEightSet && exerciseNineSet && exerciseTenSet) {

						workoutSelected = 4;
						Intent intent = new Intent(v.getContext(), Exercise_Activity.class);
						intent.putExtra("workoutLengthExtra", workoutLength);
						intent.putExtra("workoutSelectedExtra", workoutSelected);
						intent.putExtra("workoutRoutineExtra", workoutRoutine);
						startActivityForResult(intent, 0);

					} else {

						// The message view is looked up on the dialog returned by show(), and
						// receives the same typeface as the radio buttons.
						TextView myTextView = (TextView) new android.app.AlertDialog.Builder(this).setTitle(R.string.Custom_Routine_Not_Set).setMessage(R.string.Customroutinenotset10).setNegativeButton(R.string.Close, new RoutineNotSetDismissListener(this)).show().findViewById(android.R.id.message);
						myTextView.setTypeface(iconTypeface);

					}

				}
			}

		} else if (v.getId() == R.id.startFromExerciseButton) {

			completeWorkoutSelected = false;
			partialWorkoutSelected = true;

			preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			preferencesEditor = preferences.edit();

			preferencesEditor.putBoolean("completeworkoutkey", completeWorkoutSelected);
			preferencesEditor.putBoolean("partialworkoutkey", partialWorkoutSelected);

			preferencesEditor.putInt("secondsOfWorkoutCompletedKey", 0);
			preferencesEditor.commit();

			// Same length mapping as the start-workout branch.
			if (lengthGroup.getCheckedRadioButtonId() == R.id.radioLength0) {
				workoutLength = 0;
			} else if (lengthGroup.getCheckedRadioButtonId() == R.id.radioLength1) {
				workoutLength = 1;
			} else if (lengthGroup.getCheckedRadioButtonId() == R.id.radioLength2) {
				workoutLength = 2;
			}

			if (selectedGroup.getCheckedRadioButtonId() == R.id.radioSelected0) {

				workoutSelected = 0;
				// Choices 0–2 open the exercise list with the length and workout index.
				Intent intent = new Intent(v.getContext(), ExerciseList_Activity.class);
				intent.putExtra("workoutLengthExtra", workoutLength);
				intent.putExtra("workoutSelectedExtra", workoutSelected);
				startActivityForResult(intent, 0);

			} else if (selectedGroup.getCheckedRadioButtonId() == R.id.radioSelected1) {

				workoutSelected = 1;
				Intent intent = new Intent(v.getContext(), ExerciseList_Activity.class);
				intent.putExtra("workoutLengthExtra", workoutLength);
				intent.putExtra("workoutSelectedExtra", workoutSelected);
				startActivityForResult(intent, 0);

			} else if (selectedGroup.getCheckedRadioButtonId() == R.id.radioSelected2) {

				workoutSelected = 2;
				Intent intent = new Intent(v.getContext(), ExerciseList_Activity.class);
				intent.putExtra("workoutLengthExtra", workoutLength);
				intent.putExtra("workoutSelectedExtra", workoutSelected);
				startActivityForResult(intent, 0);

			} else if (selectedGroup.getCheckedRadioButtonId() == R.id.radioSelected3) {

				// Choice 3 only records the index and launches nothing; onCheckedChanged keeps
				// this button invisible for that choice.
				workoutSelected = 3;

			} else if (selectedGroup.getCheckedRadioButtonId() == R.id.radioSelected4) {

				if (routineGroup.getCheckedRadioButtonId() == R.id.radioRoutine0) {

					workoutRoutine = 0;

				} else if (routineGroup.getCheckedRadioButtonId() == R.id.radioRoutine1) {

					workoutRoutine = 1;

				} else if (routineGroup.getCheckedRadioButtonId() == R.id.radioRoutine2) {

					workoutRoutine = 2;

				}

				// Opens the routine editor with only the routine index; no length is sent and no
				// completeness check applies on this path.
				workoutSelected = 4;
				Intent intent = new Intent(v.getContext(), Custom_Activity.class);
				intent.putExtra("workoutRoutineExtra", workoutRoutine);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

			}

		} else if (v.getId() == R.id.moreAppsButton) {

			Intent intent = new Intent(v.getContext(), Moreapps_Activity.class);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

		} else if (v.getId() == R.id.settingsButton) {

			Intent intent = new Intent(v.getContext(), Settings_Activity.class);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

		} else if (v.getId() == R.id.infoButton) {

			Intent intent = new Intent(v.getContext(), Instructions_Activity.class);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

		} else if (v.getId() == R.id.getFullButton) {
			// The full version button has no action in this build.
		}
	}

	/**
	 * setContentView must come before every findViewById, and screenDensity is read before the
	 * splash block because splashTranslation is derived from it.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// onResume reapplies the same mode each time the screen returns to the foreground.
		applyFullScreenMode();

		// onResume stores this false value as isrunningkey.
		isRunning = false;
		hasWindowFocus = false;

		// Layout variables
		lengthButton0 = (RadioButton) findViewById(R.id.radioLength0);
		lengthButton1 = (RadioButton) findViewById(R.id.radioLength1);
		lengthButton2 = (RadioButton) findViewById(R.id.radioLength2);
		selectedButton0 = (RadioButton) findViewById(R.id.radioSelected0);
		selectedButton1 = (RadioButton) findViewById(R.id.radioSelected1);
		selectedButton2 = (RadioButton) findViewById(R.id.radioSelected2);
		selectedButton3 = (RadioButton) findViewById(R.id.radioSelected3);
		selectedButton4 = (RadioButton) findViewById(R.id.radioSelected4);
		routineButton0 = (RadioButton) findViewById(R.id.radioRoutine0);
		routineButton1 = (RadioButton) findViewById(R.id.radioRoutine1);
		routineButton2 = (RadioButton) findViewById(R.id.radioRoutine2);

		startCompleteWorkoutButton = (Button) findViewById(R.id.startCompleteWorkoutButton);
		startCompleteWorkoutButton.setOnClickListener(this);
		startFromExerciseButton = (Button) findViewById(R.id.startFromExerciseButton);
		startFromExerciseButton.setOnClickListener(this);
		moreAppsButton = (Button) findViewById(R.id.moreAppsButton);
		moreAppsButton.setOnClickListener(this);
		settingsButton = (Button) findViewById(R.id.settingsButton);
		settingsButton.setOnClickListener(this);
		infoButton = (Button) findViewById(R.id.infoButton);
		infoButton.setOnClickListener(this);

		lengthGroup = (SegmentedRadioGroup) findViewById(R.id.radioWorkoutLength);
		lengthGroup.setOnCheckedChangeListener(this);
		selectedGroup = (SegmentedRadioGroup) findViewById(R.id.radioWorkoutSelected);
		selectedGroup.setOnCheckedChangeListener(this);
		routineGroup = (SegmentedRadioGroup) findViewById(R.id.radioWorkoutRoutine);
		routineGroup.setOnCheckedChangeListener(this);
		getFullButton = (Button) findViewById(R.id.getFullButton);
		getFullButton.setOnClickListener(this);

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// Density comes from the resources while the pixel sizes come from the default display's
		// metrics.
		screenDensity = getResources().getDisplayMetrics().density;
		float dpWidth = outMetrics.widthPixels / screenDensity;
		float dpHeight = outMetrics.heightPixels / screenDensity;
		// Example: a 1080×1920 px screen at density 3.0 is 360×640 dp, so 360 is stored as
		// dpWidthKey; the key holds the shorter side, not necessarily the width.
		float smallerSideDp = Math.min(dpWidth, dpHeight);
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		preferencesEditor = preferences.edit();
		preferencesEditor.putFloat("dpWidthKey", smallerSideDp);
		preferencesEditor.putFloat("densityKey", screenDensity);
		// This is set to true on every create that plays the splash below, and to false on a
		// recreate that skips it. hideSplashScreen sets it back to false.
		preferencesEditor.putBoolean("splashScreenIsShowingKey", (savedInstanceState == null) || (!savedInstanceState.containsKey("splashShown")));
		preferencesEditor.commit();

		splashBackground = (ImageView) findViewById(R.id.splashBackground);
		splashForeground = (ImageView) findViewById(R.id.splashForeground);

		// The splash plays on a fresh start; after a recreate, onSaveInstanceState has put
		// splashShown into the bundle and the splash views are left as the layout declares them.
		if ((savedInstanceState == null) || (!savedInstanceState.containsKey("splashShown"))) {

			splashBackground.setVisibility(View.VISIBLE);
			splashForeground.setVisibility(View.VISIBLE);
			// Slide the splashForeground in from the right.
			splashTranslation = (int) (2000 * screenDensity);
			// Example: at density 2.0 the offset is 4000 px, placing the foreground off to the
			// right before it slides back to 0.
			splashForeground.setTranslationX(splashTranslation);
			// The view slides back to its layout position over 1000 ms. hideSplashScreen runs 2000 ms
			// after onAnimationEnd; a cancel does nothing.
			splashForeground.animate().translationXBy(-splashTranslation).setDuration(1000).setListener(new SplashAnimationListener(this));

		}

		// Hardware volume keys then adjust the media stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Typeface
		iconTypeface = Typeface.createFromAsset(this.getAssets(), "fa-solid-900.ttf");
		// The same typeface object is reused for the routine-not-set dialog message in onClick.
		lengthButton0.setTypeface(iconTypeface);
		lengthButton1.setTypeface(iconTypeface);
		lengthButton2.setTypeface(iconTypeface);
		selectedButton0.setTypeface(iconTypeface);
		selectedButton1.setTypeface(iconTypeface);
		selectedButton2.setTypeface(iconTypeface);
		selectedButton3.setTypeface(iconTypeface);
		selectedButton4.setTypeface(iconTypeface);
		routineButton0.setTypeface(iconTypeface);
		routineButton1.setTypeface(iconTypeface);
		routineButton2.setTypeface(iconTypeface);
		startFromExerciseButton.setTypeface(iconTypeface);

		// Number of times workout has been completed
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		int numberOfCompletedWorkouts = preferences.getInt("numberOfCompletedWorkoutsKey", 0);
		// The completed-workouts event is sent only while the stored count is 0, so the value it
		// reports is always 0.
		if (numberOfCompletedWorkouts == 0) {
			logWorkoutsCompleted(numberOfCompletedWorkouts);
		}

		// Super user
		boolean superUser = preferences.getBoolean("superUserKey", false);
		// Likewise, the super-user event is sent only when the flag is false.
		if (!superUser) {
			logSuperUser(superUser);
		}
		// Reports one of two fixed platform strings, chosen by the application's store flag.
		if (AApplication.getInstance().isAmazon) {
			logPlatform("Amazon");
		} else {
			logPlatform("Google");
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// If this run's fetch fails or returns no usable JSON, the stored value stays 0 rather
		// than a value from an earlier run.
		ratePopupAfterCompletion = 0;
		preferencesEditor = preferences.edit();
		preferencesEditor.putInt("ratePopupAfterCompletionIntKey", ratePopupAfterCompletion);
		preferencesEditor.commit();

		// Runs the download off the UI thread; onPostExecute writes the results on the UI thread.
		// The inner task keeps a reference to this activity until it finishes.
		new ParametersFetchTask().execute();
	}

	protected void onDestroy() {

		super.onDestroy();
		Log.d("workoutt", "workoutt Home onDestroy");
	}

	/**
	 * Each return to this screen stores isrunningkey as false and sets hasNotYetPushedToGoogleFit
	 * back to true.
	 */
	protected void onResume() {

		super.onResume();
		applyFullScreenMode();
		isRunning = false;
		Log.d("workouttIsRunning", "workouttIsRunning " + isRunning);
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		preferencesEditor = preferences.edit();
		preferencesEditor.putBoolean("isrunningkey", isRunning);
		preferencesEditor.putBoolean("hasNotYetPushedToGoogleFit", true);
		preferencesEditor.commit();
	}

	protected void onSaveInstanceState(Bundle outState) {

		// onCreate checks only whether this key is present; its presence makes a recreate skip the
		// splash and store splashScreenIsShowingKey as false.
		outState.putBoolean("splashShown", true);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Runs on every start, including returns from child screens, so numberofopenskey counts starts
	 * rather than launches.
	 */
	protected void onStart() {

		super.onStart();
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		preferencesEditor = preferences.edit();
		openCount = preferences.getInt("numberofopenskey", 0);
		Log.v("numberofopens", "" + openCount);
		openCount++;
		// Only the very first start (stored 0, now 1) turns sound on; later starts leave the
		// stored setting alone.
		if (openCount == 1) {
			soundEnabled = true;
			preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			preferencesEditor = preferences.edit();
			preferencesEditor.putBoolean("soundsettingkey", soundEnabled);
			preferencesEditor.commit();
		}
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		preferencesEditor = preferences.edit();
		preferencesEditor.putInt("numberofopenskey", openCount);
		preferencesEditor.commit();

		// On the first start only, instructions default to on when the default locale's language
		// is English and off otherwise, so a device set to French stores false; the marker written
		// just below stops this from running again.
		if (!preferences.getBoolean("notFirstOpenForInstructionsKey", false)) {
			boolean appIsInEnglish = Locale.getDefault().getLanguage().equals("en");
			Log.d("workoutt", "workouttLanguage is " + Locale.getDefault().getLanguage());
			if (appIsInEnglish) {
				preferencesEditor = preferences.edit();
				preferencesEditor.putBoolean("instructionsSettingKey", true);
				preferencesEditor.commit();
			} else {
				preferencesEditor = preferences.edit();
				preferencesEditor.putBoolean("instructionsSettingKey", false);
				preferencesEditor.commit();
			}
		}

		preferencesEditor = preferences.edit();
		preferencesEditor.putBoolean("notFirstOpenForInstructionsKey", true);
		preferencesEditor.commit();

		// Calories default to on once; the marker goes out in the same commit.
		if (!preferences.getBoolean("notFirstOpenForCaloriesKey", false)) {
			preferencesEditor = preferences.edit();
			preferencesEditor.putBoolean("calorieSettingKey", true);
			preferencesEditor.putBoolean("notFirstOpenForCaloriesKey", true);
			preferencesEditor.commit();
		}
	}

	protected void onStop() {

		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.d("workouttonLayout", "workoutt onWindowFocusChanged called");
		hasWindowFocus = true;
	}

	/**
	 * Runs 2000 ms after the slide-in ends. It first clears splashScreenIsShowingKey. Then two animations
	 * run in parallel, each over 1000 ms: the foreground moves another splashTranslation to the
	 * left, ending that far left of its layout position, and the background fades out. Each view
	 * becomes GONE only when its own animation ends.
	 */
	final void hideSplashScreen() {
		// Mark the splash as no longer showing.
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		preferencesEditor = preferences.edit();
		preferencesEditor.putBoolean("splashScreenIsShowingKey", false);
		preferencesEditor.commit();
		// Hide the foreground, animate out on the x axis to the left.
		splashForeground.animate().translationXBy(-splashTranslation).setDuration(1000).setListener(new HideSplashForegroundListener(this));
		// At the same time, fade out the background view on the alpha channel.
		splashBackground.animate().alpha(0f).setDuration(1000).setListener(new HideSplashBackgroundListener(this));

	}

	// Set full screen mode when necessary
	@SuppressLint("InlinedApi")
	private void applyFullScreenMode() {

		// With the first store flag, full screen is requested on API 16 and up. With the second,
		// system UI stays visible when Build.MANUFACTURER matches the compared string, and full
		// screen is used elsewhere on API 16 and up. With neither flag the window is left
		// unchanged.
		if (AApplication.getInstance().isGooglePlay) {
			// SYSTEM_UI_FLAG_FULLSCREEN needs API 16 (Jelly Bean); older devices keep the default
			// window.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			}

		} else if (AApplication.getInstance().isAmazon) {

			if (Build.MANUFACTURER.equals("Amazon")) { 
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			}
		}
	}

	/**
	 * A routine index outside 0–2 leaves all ten flags at their previous values.
	 */
	private void loadExerciseSetFlags() {
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Routine 0 reads the unsuffixed keys, routine 1 the keys ending in 2 and routine 2 the
		// keys ending in 3.
		if (workoutRoutine == 0) {
			exerciseOneSet = preferences.getBoolean("exerciseOneIsSetKey", false);
			exerciseTwoSet = preferences.getBoolean("exerciseTwoIsSetKey", false);
			exerciseThreeSet = preferences.getBoolean("exerciseThreeIsSetKey", false);
			exerciseFourSet = preferences.getBoolean("exerciseFourIsSetKey", false);
			exerciseFiveSet = preferences.getBoolean("exerciseFiveIsSetKey", false);
			exerciseSixSet = preferences.getBoolean("exerciseSixIsSetKey", false);
			exerciseSevenSet = preferences.getBoolean("exerciseSevenIsSetKey", false);
			exerciseEightSet = preferences.getBoolean("exerciseEightIsSetKey", false);
			exerciseNineSet = preferences.getBoolean("exerciseNineIsSetKey", false);
			exerciseTenSet = preferences.getBoolean("exerciseTenIsSetKey", false);
		} else if (workoutRoutine == 1) {
			exerciseOneSet = preferences.getBoolean("exerciseOneIsSetKey2", false);
			exerciseTwoSet = preferences.getBoolean("exerciseTwoIsSetKey2", false);
			exerciseThreeSet = preferences.getBoolean("exerciseThreeIsSetKey2", false);
			exerciseFourSet = preferences.getBoolean("exerciseFourIsSetKey2", false);
			exerciseFiveSet = preferences.getBoolean("exerciseFiveIsSetKey2", false);
			exerciseSixSet = preferences.getBoolean("exerciseSixIsSetKey2", false);
			exerciseSevenSet = preferences.getBoolean("exerciseSevenIsSetKey2", false);
			exerciseEightSet = preferences.getBoolean("exerciseEightIsSetKey2", false);
			exerciseNineSet = preferences.getBoolean("exerciseNineIsSetKey2", false);
			exerciseTenSet = preferences.getBoolean("exerciseTenIsSetKey2", false);
		} else if (workoutRoutine == 2) {
			exerciseOneSet = preferences.getBoolean("exerciseOneIsSetKey3", false);
			exerciseTwoSet = preferences.getBoolean("exerciseTwoIsSetKey3", false);
			exerciseThreeSet = preferences.getBoolean("exerciseThreeIsSetKey3", false);
			exerciseFourSet = preferences.getBoolean("exerciseFourIsSetKey3", false);
			exerciseFiveSet = preferences.getBoolean("exerciseFiveIsSetKey3", false);
			exerciseSixSet = preferences.getBoolean("exerciseSixIsSetKey3", false);
			exerciseSevenSet = preferences.getBoolean("exerciseSevenIsSetKey3", false);
			exerciseEightSet = preferences.getBoolean("exerciseEightIsSetKey3", false);
			exerciseNineSet = preferences.getBoolean("exerciseNineIsSetKey3", false);
			exerciseTenSet = preferences.getBoolean("exerciseTenIsSetKey3", false);
		}
	}

	/**
	 * Each log helper wraps one value in a Bundle and sends it as a single event through the
	 * application's shared Firebase Analytics instance.
	 */
	public void logWorkoutsCompleted(int workouts) {
		Bundle params = new Bundle();
		params.putInt("workouts", workouts);
		AApplication.mFirebaseAnalytics.logEvent("workoutsCompleted", params);
	}

	public void logSuperUser(boolean superUser) {
		Bundle params = new Bundle();
		params.putBoolean("superUser", superUser);
		AApplication.mFirebaseAnalytics.logEvent("isSuperUser", params);
	}

	public void logPlatform(String platform) {
		Bundle params = new Bundle();
		params.putString("platform", platform);
		AApplication.mFirebaseAnalytics.logEvent("androidPlatform", params);
	}

	private class ParametersFetchTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {

			// downloadParameters returns an empty string on failure instead of throwing, so
			// onPostExecute gets either the whole body or an empty string.
			return downloadParameters();
		}

		@Override
		protected void onPostExecute(String result) {

			Log.d("workoutt", "workoutt onPostExecute result = " + result);
			// Empty means the download failed. A non-JSON body or a missing key raises
			// JSONException, which is swallowed. Keys are read in order: ratePopupAfterCompletion,
			// then splashScreenDelay, committed at once, then showInstagramButton. So if only the
			// last key is missing, the splash delay is stored but the rate value only reaches the
			// field, not the preferences.
			if (result.length() > 0) {
				try {
					JSONObject json = new JSONObject(result);
					ratePopupAfterCompletion = json.getInt("ratePopupAfterCompletion");
					preferences = PreferenceManager.getDefaultSharedPreferences(Home_Activity.this.getBaseContext());
					preferencesEditor = preferences.edit();
					// The JSON number is read as a double and stored as a float, so 3 becomes 3.0
					// and 2.5 stays 2.5.
					preferencesEditor.putFloat("splashScreenDelayKey", (float) json.getDouble("splashScreenDelay"));
					preferencesEditor.commit();
					Log.d("workoutt", "workoutt ratePopupAfterCompletionInt = " + ratePopupAfterCompletion);
					Log.d("workoutt", "workoutt splashScreenDelay = " + (float) json.getDouble("splashScreenDelay"));
					// These two ints go out in a second commit on the same editor.
					preferencesEditor.putInt("ratePopupAfterCompletionIntKey", ratePopupAfterCompletion);
					preferencesEditor.putInt("showInstagramButtonIntKey", json.getInt("showInstagramButton"));
					preferencesEditor.commit();
				} catch (JSONException e) {
				}

			}

		}
	}

	/**
	 * Static and free of activity state, so it can run on the background thread; the endpoint
	 * comes from the parametersUrl system property, with a built-in default.
	 */
	public static String downloadParameters() {

		InputStream is = null;
		String result = "";

		try {
			URL url = new URL(System.getProperty("parametersUrl", "https://params.example/parameters_new.json"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Connecting and reading may each wait up to 20 s; a timeout surfaces as an exception
			// and yields the empty result.
			conn.setReadTimeout(20000 /* milliseconds */);
			conn.setConnectTimeout(20000 /* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			if (is != null) {
				result = readStream(is);
			}
		} catch (Exception e) {
			// Any exception, including the IOException that getInputStream raises for an HTTP
			// error status of 400 or above, returns the still-empty result because result is
			// assigned only after the whole body is read.
			return result;
		} finally {
			// readStream already closes the stream on success; an error from this close is
			// ignored.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * Decodes with the platform default charset and joins lines without separators, so a body of
	 * the two lines "{" and "}" becomes "{}"; the lost line breaks do not affect JSON parsing.
	 */
	private static String readStream(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String line = "";
		String result = "";
		while ((line = reader.readLine()) != null) {
			result += line;
		}
		is.close();
		return result;
	}

}
