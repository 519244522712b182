/*
 * Runs a timed exercise session that plays a looping, muted video clip for each of thirty numbered
 * exercises, adds a ready/set/go lead-in with cue audio, and ends on a completion panel with
 * calorie estimates. surfaceCreated decides whether to start a fresh workout from pending flags in
 * SharedPreferences, resume a running one, or show the completed panel. restartTimer then
 * schedules a one-second repeating Timer task chosen by workout type. The tick methods read
 * counter to drive the overlay, and at 0 an advance method starts the next exercise through a
 * startExerciseN method or calls finishWorkout. Workout position is saved in onPause and onStop
 * and read back in onCreate under shared keys, so the key sets must stay in step. finishWorkout
 * records seconds per day and week, updates the counters that drive rating prompts, and may push
 * an activity segment to Google Fit through a lazily built GoogleApiClient.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * One object receives clicks, media, animation, surface, audio-focus and Google Fit callbacks.
 * Callbacks that can come from either of the two MediaPlayers tell them apart by comparing
 * references with videoPlayer and audioPlayer, so those fields must still point at the player that
 * raised the event.
 */
public class Exercise_Activity extends Activity implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, Animation.AnimationListener, SurfaceHolder.Callback, AudioManager.OnAudioFocusChangeListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Set true at the end of the first onWindowFocusChanged call, so the measure-and-size pass for
	 * landscape or portrait runs only once per activity instance, however often focus changes
	 * afterward.
	 */
	private boolean layoutApplied;
	/**
	 * The thirty buttonXValue fields form the custom-workout order: each holds the position at
	 * which exercise X plays. startByButtonValue compares them with customSequenceCount, so
	 * exercise X starts when its value equals the current position. loadButtonValues fills them
	 * with a default of 0, and an exercise with value 0 is never matched, because
	 * customSequenceCount is at least 1 when compared.
	 */
	private int buttonEighteenValue;
	private int buttonEightValue;
	private int buttonElevenValue;
	private int buttonFifteenValue;
	private int buttonFiveValue;
	private int buttonFourteenValue;
	private int buttonFourValue;
	private int buttonNineteenValue;
	private int buttonNineValue;
	private int buttonOneValue;
	private int buttonSeventeenValue;
	private int buttonSevenValue;
	private int buttonSixteenValue;
	private int buttonSixValue;
	private int buttonTenValue;
	private int buttonThreeValue;
	private int buttonThirtyValue;
	private int buttonThirteenValue;
	private int buttonTwelveValue;
	private int buttonTwentyEightValue;
	private int buttonTwentyFiveValue;
	private int buttonTwentyFourValue;
	private int buttonTwentyNineValue;
	private int buttonTwentyOneValue;
	private int buttonTwentySevenValue;
	private int buttonTwentySixValue;
	private int buttonTwentyThreeValue;
	private int buttonTwentyTwoValue;
	private int buttonTwentyValue;
	private int buttonTwoValue;
	private int completedWorkoutCount;
	/**
	 * Countdown value read by the tick methods. It is set to 37, 52 or 67 for workoutLength 0, 1
	 * or 2, and it is package-private so code outside this class can change it. Its value is saved
	 * under counterintkey, so a resumed workout continues from the saved value.
	 */
	int counter;
	/**
	 * Number (1 to 30) of the exercise now playing. finishWorkout sets it to 0, and
	 * prepareAudioClip treats 0 as the completion state. startSequence reads it before changing it
	 * to detect moves within a paired exercise.
	 */
	private int currentSequence;
	/**
	 * Position in a custom workout. advanceCustomSequence raises it before each exercise, so it
	 * reads 1 to 10 while exercises play, and 11 triggers finishWorkout.
	 */
	private int customSequenceCount;
	/**
	 * The ten randomNumber fields hold the exercise number played at random positions 1 to 10,
	 * with 0 meaning the slot is empty. pickRandomExercise redraws to avoid numbers already in
	 * earlier slots. rewindSequence clears the highest non-zero slot and replays the one below it,
	 * so slots must be filled strictly in order.
	 */
	private int randomNumberEight;
	private int randomNumberFive;
	private int randomNumberFour;
	private int randomNumberNine;
	private int randomNumberOne;
	private int randomNumberSeven;
	private int randomNumberSix;
	private int randomNumberTen;
	private int randomNumberThree;
	private int randomNumberTwo;
	/**
	 * Position in a random workout, raised by advanceRandomSequence before each exercise. A value
	 * of 11 ends the workout. restartTimer also treats a value above 0 as a reason to schedule the
	 * random tick task.
	 */
	private int randomSequenceCount;
	/**
	 * Seconds of actual exercise time in this session. The timed tick branches add one per tick,
	 * and the lead-in ticks do not. It feeds the "this workout" calorie value and is added into
	 * the day and week totals by recordWorkoutTime.
	 */
	private int secondsOfWorkoutCompleted;
	/**
	 * Exercise number from the startFromExerciseExtra extra. It is used only when a partial
	 * workout starts, via startSequence.
	 */
	private int startFromExercise;
	private int weightSetting;
	/**
	 * Selects the countdown length: 0, 1 or 2 map to counter starts of 37, 52 or 67. Any other
	 * value leaves counter unchanged at the reset points.
	 */
	private int workoutLength;
	/**
	 * Chooses which saved custom order loadButtonValues reads: 0 uses the plain keys, 1 the keys
	 * with suffix 2, and 2 the keys with suffix 3.
	 */
	private int workoutRoutine;
	/**
	 * 0, 1 and 2 are the fixed workouts that start at exercises 1, 11 and 21. 3 is random and 4 is
	 * custom. The value picks the start, the advance method, the remaining-count format and the
	 * title shown when instructions are off.
	 */
	private int workoutSelection;
	
	private boolean calorieDisplayEnabled;
	/**
	 * Pending-start flags read from completeworkoutkey, which defaults to true, and
	 * partialworkoutkey, which defaults to false. surfaceCreated consumes them once and commits
	 * them back as false.
	 */
	private boolean completeWorkoutPending;
	/**
	 * Each PlayedBoth flag covers a two-sided pair: exercises 2/3, 19/20 or 29/30. While a flag is
	 * false, advanceRandomSequence plays the other side right after one side, then sets the flag.
	 * finishWorkout and a fresh start clear all three flags.
	 */
	private boolean donkeyKickPlayedBoth;
	private boolean fireHydrantPlayedBoth;
	private boolean halfMoonPlayedBoth;
	private boolean instructionsEnabled;
	private boolean partialWorkoutPending;
	private boolean startAudioEnabled;
	/**
	 * True once finishWorkout has run. Each startExerciseN resets it to false. surfaceCreated
	 * shows the completion panel when it is set and no workout is running or pending.
	 */
	private boolean workoutComplete;
	/**
	 * Mirrors the isrunningkey preference. onPause and onStop save the full workout state only
	 * while it is true, and surfaceCreated uses it to choose between the start, resume and
	 * completed branches.
	 */
	private boolean workoutRunning;
	private boolean weightInPounds;
	private boolean weightInKilograms;
	/**
	 * Set once a connection failure has been handled in this activity instance. While it is set,
	 * later onConnectionFailed calls return before trying another resolution.
	 */
	private boolean fitResolving = false;
	/**
	 * Set just before a Fit resolution UI is launched. onResume reconnects only when it is true,
	 * and surfaceCreated clears it.
	 */
	private boolean fitResolutionStarted;

	/**
	 * Start of the Fit activity segment that FitInsertTask writes. surfaceCreated resets it to the
	 * current time each time the surface is created.
	 */
	long workoutStartMillis;

	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;

	private Bundle intentExtras;

	private String exercisesRemainingText;
	private String exerciseNameText;
	private String targetMusclesText;
	private String targetMusclesTwoText;
	
	private String hintsText;

	/**
	 * One Timer at a time. Every place that starts or stops ticking cancels and purges the
	 * existing one first, and a cancelled Timer cannot be reused, so restartTimer builds a new
	 * instance each time.
	 */
	private Timer workoutTimer;

	/**
	 * Created in onCreate on the main thread, so runnables posted with postDelayed run on the UI
	 * thread. It schedules controls, overlay, rating and Fit tasks.
	 */
	private Handler handler;

	/**
	 * Master sound setting from soundsettingkey, which defaults to true. It gates cue preparation
	 * in the tick methods and requestAudioFocus. The chime additionally needs startAudioEnabled.
	 */
	boolean soundEnabled; 

	private AudioManager audioManager;

	private AssetFileDescriptor audioFileDescriptor;
	private AssetFileDescriptor videoFileDescriptor;

	//define video player vars
	private MediaPlayer videoPlayer;
	private SurfaceHolder surfaceHolder;
	/**
	 * Shared by the spoken or chime cue and the high chime. Each of prepareAudioClip and
	 * playChimeHigh resets it before loading, so a later sound replaces one still playing. onStop
	 * releases it and sets it to null.
	 */
	private MediaPlayer audioPlayer;

	Random randomGenerator;
	Random spareRandom;

	ImageButton playButton;
	ImageButton pauseButton;

	private ImageView borderButton;
	private ImageView fadeView;
	private Button settingsButton;
	ImageButton skipForwardButton;
	ImageButton skipBackwardButton;
	private Button rateButton;
	private Button facebookButton;
	private Button shareButton;
	private Button twitterButton;
	private Button getFullButton;
	private ImageButton instagramButton;
	private Button closeButton;
	
	/**
	 * Built lazily by buildFitClient and reused while non-null. surfaceDestroyed disconnects it
	 * but keeps the reference.
	 */
	GoogleApiClient fitClient = null;

	private TextView calorieTitle;
	private TextView calorieThisWorkoutTitle;
	private TextView calorieTodayTitle;
	private TextView calorieThisWeekTitle;
	private TextView calorieThisWorkoutDisplay;
	private TextView calorieTodayDisplay;
	private TextView calorieThisWeekDisplay;
	private TextView calorieNoteLabel;
	private TextView exerciseTimeDisplay;
	private TextView remainingExercisesDisplay;
	/**
	 * Its visibility decides whether showSpinnerIfReady shows the spinner, so callers set the
	 * label visible before calling that method.
	 */
	TextView readySetGoLabel;
	private TextView exerciseNameLabel;
	private TextView targetMusclesLabel;
	private TextView targetMusclesTwoLabel;
	
	private TextView hintsLabel;

	private ScrollView scrollView;

	private ProgressBar spinner;

	private RelativeLayout exerciseLayout;

	private RelativeLayout workoutCompletedLayout;

	private SurfaceView surfaceView;

	/**
	 * The nine Runnable fields are created once per activity and each is given this activity. The
	 * three tick tasks run through runOnUiThread in the post methods. The other six are posted
	 * with delays on handler.
	 */
	private Runnable sequenceTickTask = new SequenceTickRunnable(this);	

	private Runnable randomTickTask = new RandomTickRunnable(this);

	private Runnable customTickTask = new CustomTickRunnable(this);

	private Runnable rateDialogTask = new ShowRateDialogRunnable(this);

	private Runnable hideOverlayTask = new HideOverlayRunnable(this);

	private Runnable skipBackTask = new EnableControlsRunnable(this);

	private Runnable skipForwardTask = new EnableControlsDelayedRunnable(this);

	private Runnable pauseTask = new ResetControlsRunnable(this);

	private Runnable fitConnectTask = new FitConnectRunnable(this);

	/**
	 * Reassigned from getDefaultSharedPreferences in many methods. updateExerciseName and
	 * updateTargetMuscles read prefs directly and rely on onCreate having assigned it.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Applies full-screen system UI according to the AApplication store flags. It runs in onCreate
	 * and again in onResume so the flag is set again each time the activity returns. If neither
	 * flag is set, nothing is changed.
	 */
	@SuppressLint("InlinedApi")
	private void applySystemUiVisibility() {
		if (AApplication.getInstance().isGooglePlay) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			}
		} else if (AApplication.getInstance().isAmazon) {
			// On the second store flag, devices whose Build.MANUFACTURER equals the literal get
			// SYSTEM_UI_FLAG_VISIBLE, with no SDK check. Other devices get full screen only on
			// JELLY_BEAN or later.
			if (!Build.MANUFACTURER.equals("Amazon")) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
				}
			} else {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		}
	}

	/**
	 * Routes each registered view to its action by comparing view ids. The ids must match the ones
	 * wired in onCreate, or a click does nothing.
	 */
	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.pauseButton) {
			pauseWorkout();
		} else if(view.getId() == R.id.playButton) {
			resumeWorkout();
		} else if(view.getId() == R.id.skipForwardButton) {
			skipForward();
		} else if(view.getId() == R.id.skipBackwardButton) {
			skipBackward();
		} else if(view.getId() == R.id.settingsButton) {
			Intent startSettingsIntent = new Intent(view.getContext(),
					Settings_Activity.class);
			// Request code 0. On return, onStart re-reads instructionsSettingKey, and onResume
			// reloads calorie settings when the completion panel is showing. That is how changes
			// made in Settings_Activity reach this screen, while onPause and onStop save workout
			// state on the way out.
			startActivityForResult(startSettingsIntent, 0);

			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
		} else if(view.getId() == R.id.rateButton) {
			rateApp();
		} else if(view.getId() == R.id.facebookButton) {
			openFacebook();
		} else if(view.getId() == R.id.twitterButton) {
			openInstagram();
		} else if(view.getId() == R.id.shareButton) {
			shareWorkout();
		} else if(view.getId() == R.id.instagramLargeButton) {
			openInstagram();
		} else if(view.getId() == R.id.closeButton) {
			// Dismisses the promotional image button and its close button. Both are shown only
			// from finishWorkout and hidden again in onStop.
			instagramButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
		} else if(view.getId() == R.id.getFullButton) {
			// Opens another app's store listing, chosen by the AApplication store flags. With the
			// first flag the Intent is limited to the store app's package. With neither flag set,
			// the click does nothing.
			if (AApplication.getInstance().isGooglePlay) {
				final Uri uri = Uri
						.parse("https://play.google.com/store/apps/details?id=com.pelbetor.dailyworkoutspaid");
				final Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
				intent.setPackage("com.android.vending");
				startActivity(intent);
			} else if (AApplication.getInstance().isAmazon) {
				Uri uri = Uri.parse("amzn://apps/android?p=com.pelbetor.dailyworkoutspaid");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}

		}
	}

	/**
	 * Only the cue player has a completion listener, since prepareVideo loops the video and
	 * registers no completion listener. Comparing with audioPlayer ignores any other player.
	 */
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {

		if (mediaPlayer == audioPlayer) {
			Log.d("onCompletion", "workoutt audio onCompletion called");
			// The cue requested transient focus that lets other audio duck. Abandoning it when the
			// clip ends lets other apps restore their volume.
			audioManager.abandonAudioFocus(this);
		} 


	}

	/**
	 * Builds views and listeners, and restores saved workout fields. Starting or resuming the
	 * workout waits for surfaceCreated, because the video needs a valid surface.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise);
		Log.d("onCreate", "workoutt onCreate called");

		// Applied right after setContentView so the first frame already uses the chosen system UI
		// mode.
		applySystemUiVisibility();

		layoutApplied = false;

		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Reads the same keys that onPause and onStop write. Defaults of 0, false and "" describe
		// a fresh install. surfaceCreated then either uses these values to resume or overwrites
		// them for a fresh start.
		currentSequence = prefs.getInt("sequenceintkey", 0);
		counter = prefs.getInt("counterintkey", 0);
		randomSequenceCount = prefs.getInt("randomsequencenumberkey", 0);
		customSequenceCount = prefs.getInt("customsequencenumberkey", 0);

		randomNumberOne = prefs.getInt("randomnumberonekey", 0);
		randomNumberTwo = prefs.getInt("randomnumbertwokey", 0);
		randomNumberThree = prefs.getInt("randomnumberthreekey", 0);
		randomNumberFour = prefs.getInt("randomnumberfourkey", 0);
		randomNumberFive = prefs.getInt("randomnumberfivekey", 0);
		randomNumberSix = prefs.getInt("randomnumbersixkey", 0);
		randomNumberSeven = prefs.getInt("randomnumbersevenkey", 0);
		randomNumberEight = prefs.getInt("randomnumbereightkey", 0);
		randomNumberNine = prefs.getInt("randomnumberninekey", 0);
		randomNumberTen = prefs.getInt("randomnumbertenkey", 0);

		// The pair flags are restored so a resumed random workout still forces the second side of
		// a two-sided exercise when the first side ends.
		donkeyKickPlayedBoth = prefs.getBoolean("donkeykickhasplayedbothkey", false);
		fireHydrantPlayedBoth = prefs.getBoolean("firehydranthasplayedbothkey", false);
		halfMoonPlayedBoth = prefs.getBoolean("halfmoonhasplayedbothkey", false);

		workoutComplete = prefs.getBoolean("workoutiscompletekey", false);

		// These texts are restored again in surfaceCreated, and that is where the resume branch
		// puts them back on the labels.
		exercisesRemainingText = prefs.getString("exercisesremainingkey", "");
		exerciseNameText = prefs.getString("exercisenamekey", "");
		targetMusclesText = prefs.getString("targetmuscleskey", "");
		targetMusclesTwoText = prefs.getString("targetmuscles2key", "");
		

		hintsText = prefs.getString("hintskey", "");

		exerciseLayout = (RelativeLayout) findViewById(R.id.exerciseLayout);
		// The screen stays on while a workout can run. Pausing, finishing, onPause and the
		// completion panel turn it off, and onResume or resuming turns it back on.
		exerciseLayout.setKeepScreenOn(true);

		instagramButton = (ImageButton)findViewById(R.id.instagramLargeButton);
		instagramButton.setOnClickListener(this);
		
		closeButton = (Button)findViewById(R.id.closeButton);
		closeButton.setOnClickListener(this);

		spinner = (ProgressBar) findViewById(R.id.spinner);

		settingsButton = (Button) findViewById(R.id.settingsButton);
		settingsButton.setOnClickListener(this);

		pauseButton = (ImageButton) findViewById(R.id.pauseButton);
		pauseButton.setOnClickListener(this);

		playButton = (ImageButton) findViewById(R.id.playButton);
		playButton.setOnClickListener(this);

		skipForwardButton = (ImageButton) findViewById(R.id.skipForwardButton);
		skipForwardButton.setOnClickListener(this);

		skipBackwardButton = (ImageButton) findViewById(R.id.skipBackwardButton);
		skipBackwardButton.setOnClickListener(this);

		borderButton = (ImageView) findViewById(R.id.borderButton);

		fadeView = (ImageView) findViewById(R.id.fadeView);


		workoutCompletedLayout = (RelativeLayout) findViewById(R.id.workoutCompletedLayout);

		facebookButton = (Button) findViewById(R.id.facebookButton);
		facebookButton.setOnClickListener(this);

		twitterButton = (Button) findViewById(R.id.twitterButton);
		twitterButton.setOnClickListener(this);

		shareButton = (Button) findViewById(R.id.shareButton);
		shareButton.setOnClickListener(this);

		rateButton = (Button) findViewById(R.id.rateButton);
		rateButton.setOnClickListener(this);

		getFullButton = (Button) findViewById(R.id.getFullButton);
		getFullButton.setOnClickListener(this);
		getFullButton.setText(R.string.Get_DAILY_WORKOUTS_App);

		calorieTitle = (TextView) findViewById(R.id.calorieTitle);
		calorieThisWorkoutTitle = (TextView) findViewById(R.id.calorieThisWorkoutTitle);
		calorieTodayTitle = (TextView) findViewById(R.id.calorieTodayTitle);
		calorieThisWeekTitle = (TextView) findViewById(R.id.calorieThisWeekTitle);
		calorieThisWorkoutDisplay = (TextView) findViewById(R.id.calorieThisWorkoutDisplay);
		calorieTodayDisplay = (TextView) findViewById(R.id.calorieTodayDisplay);
		calorieThisWeekDisplay = (TextView) findViewById(R.id.calorieThisWeekDisplay);
		calorieNoteLabel = (TextView) findViewById(R.id.calorieNote);

		exerciseTimeDisplay = (TextView) findViewById(R.id.exerciseTimeDisplay);
		remainingExercisesDisplay = (TextView) findViewById(R.id.remainingExercisesDisplay);
		readySetGoLabel = (TextView) findViewById(R.id.readySetGoLabel);
		exerciseNameLabel = (TextView) findViewById(R.id.exerciseNameLabel);
		targetMusclesLabel = (TextView) findViewById(R.id.targetMusclesLabel);
		targetMusclesTwoLabel = (TextView) findViewById(R.id.targetMusclesTwoLabel);
		hintsLabel = (TextView) findViewById(R.id.hintsLabel);

		// Constructed on the main thread, so it is bound to the main looper. Everything posted
		// through it may touch views.
		handler = new Handler();

		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		surfaceHolder = surfaceView.getHolder();
		// surfaceCreated and surfaceDestroyed drive the workout start and the video player
		// release, so nothing starts playing until the surface exists.
		surfaceHolder.addCallback(this);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Hardware volume keys then adjust STREAM_MUSIC, the stream the cue player is set to use.
		// The video plays at volume 0.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

		// Both fades share this listener. onAnimationEnd hides fadeView after either fade-in or
		// fade-out finishes.
		fadeInAnimation.setAnimationListener(this);
		fadeOutAnimation.setAnimationListener(this);

		randomGenerator = new Random();

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		scrollView.setVerticalFadingEdgeEnabled(false);

		spareRandom = new Random();
		
		// The image source comes from the imageUrl system property, with a fixed default. If
		// building or starting the load throws, the bundled drawable is loaded into the same
		// button instead.
		try {
			Picasso.get().load(
					System.getProperty("imageUrl", "https://images.example/appimages/instagram_image.png"))
					.into(instagramButton);
		} catch (Exception e) {
			Picasso.get().load(R.drawable.instagram_image).into(instagramButton);
		}

	}

	/**
	 * Final cleanup: stops the timer and releases both players. Nulling the player fields keeps
	 * the later null checks in other callbacks consistent.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("onDestroy", "workoutt onDestroy called");

		if (workoutTimer != null) {
			// purge drops cancelled tasks from the timer's queue after cancel.
			workoutTimer.cancel();
			workoutTimer.purge();
		}

		if (videoPlayer != null) {
			videoPlayer.release();
			videoPlayer = null;
		}
		if (audioPlayer != null) {
			audioPlayer.release();
			audioPlayer = null;
		}
	}

	/**
	 * Only logs which player failed.
	 */
	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {


		if (mediaPlayer == videoPlayer) {
			Log.d("videoError", "workoutt videoError called"); 
		} else if (mediaPlayer == audioPlayer) {
			Log.d("audioError", "workoutt audioError called"); 
		}

		// Returning false makes MediaPlayer call the completion listener after an error. For
		// audioPlayer, that runs onCompletion, which abandons audio focus.
		return false;
	}

	/**
	 * Turns the screen-on flag off and, when a workout is running, pauses it and saves the whole
	 * position. onStop repeats the same save under the same keys, so the later call's values are
	 * the ones kept.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("workoutt", "workoutt onPause called");

		exerciseLayout.setKeepScreenOn(false);

		// pauseWorkout runs before the save so the timer is cancelled and counter stops changing
		// while its value is written.
		if (workoutRunning) {
			pauseWorkout();
			prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			prefsEditor = prefs.edit();
			prefsEditor.putInt("sequenceintkey", currentSequence);
			prefsEditor.putInt("counterintkey", counter);
			prefsEditor.putInt("randomsequencenumberkey", randomSequenceCount);
			prefsEditor.putInt("customsequencenumberkey", customSequenceCount);

			prefsEditor.putInt("randomnumberonekey", randomNumberOne);
			prefsEditor.putInt("randomnumbertwokey", randomNumberTwo);
			prefsEditor.putInt("randomnumberthreekey", randomNumberThree);
			prefsEditor.putInt("randomnumberfourkey", randomNumberFour);
			prefsEditor.putInt("randomnumberfivekey", randomNumberFive);
			prefsEditor.putInt("randomnumbersixkey", randomNumberSix);
			prefsEditor.putInt("randomnumbersevenkey", randomNumberSeven);		
			prefsEditor.putInt("randomnumbereightkey", randomNumberEight);
			prefsEditor.putInt("randomnumberninekey", randomNumberNine);
			prefsEditor.putInt("randomnumbertenkey", randomNumberTen);

			prefsEditor.putBoolean("donkeykickhasplayedbothkey", donkeyKickPlayedBoth);
			prefsEditor.putBoolean("firehydranthasplayedbothkey", fireHydrantPlayedBoth);
			prefsEditor.putBoolean("halfmoonhasplayedbothkey", halfMoonPlayedBoth);
			prefsEditor.putBoolean("workoutiscompletekey", workoutComplete);
			// Saves the label texts as shown on screen rather than the String fields.
			// surfaceCreated's resume branch puts back exactly what was displayed.
			prefsEditor.putString("exercisesremainingkey", remainingExercisesDisplay.getText().toString());
			prefsEditor.putString("exercisenamekey", exerciseNameLabel.getText().toString());
			prefsEditor.putString("targetmuscleskey", targetMusclesLabel.getText().toString());
			prefsEditor.putString("targetmuscles2key", targetMusclesTwoLabel.getText().toString());
			prefsEditor.putString("hintskey", hintsLabel.getText().toString());
			prefsEditor.putInt("secondsOfWorkoutCompletedKey", secondsOfWorkoutCompleted);
			// commit writes synchronously, so the state is on disk before the activity may be
			// killed.
			prefsEditor.commit();
		} else {
			prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("workoutiscompletekey", workoutComplete);
			prefsEditor.putInt("secondsOfWorkoutCompletedKey", secondsOfWorkoutCompleted);
			prefsEditor.commit();
		}
	}

	/**
	 * Both players prepare asynchronously, and this callback starts whichever one finished. A
	 * reference that no longer matches either field is ignored.
	 */
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {

		if (mediaPlayer == videoPlayer) {
			Log.d("onPrepared", "workoutt video onPrepared called");
			videoPlayer.start();
		} else if (mediaPlayer == audioPlayer) {
			Log.d("onPrepared", "workoutt audio onPrepared called");
			audioPlayer.start();
		}

	}

	/**
	 * Re-applies system UI and the screen-on state, and retries the Fit connection after a
	 * resolution flow.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("workoutt", "workoutt onResume called");

		applySystemUiVisibility();

		// The calorie values are shown only on the completion panel. Settings are reloaded so
		// changes made in Settings_Activity, such as weight or unit, show immediately.
		if (workoutCompletedLayout.getVisibility() == View.VISIBLE) {
			loadCalorieSettings();
			updateCalorieViews();
			exerciseLayout.setKeepScreenOn(false);
		} else {
			exerciseLayout.setKeepScreenOn(true);
		}

		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		// Both preference keys default to true, so missing keys allow the retry.
		// fitResolutionStarted limits the retry to returns from the resolution UI launched in
		// onConnectionFailed.
		if (isFitInstalled() && prefs.getBoolean("userwantstosyncfitkey", true) && prefs.getBoolean("hasNotYetPushedToGoogleFit", true) && fitResolutionStarted == true) {
			Log.d("workouttFit", "workouttFit Fit is installed");
			buildFitClient();
			try {
				// Connection work is delayed by one second on handler rather than done inside
				// onResume.
				handler.postDelayed(fitConnectTask, 1000);
			} catch (Exception e) {}
		}
		
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("workoutt", "workoutt onStart called");

		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Read on every start, so a change made in settings applies to the next cue choice and
		// label updates. The default of false selects chimes and workout titles instead of
		// per-exercise instructions.
		instructionsEnabled = prefs.getBoolean("instructionsSettingKey", false);
		
	}

	/**
	 * Hides the promotional buttons, saves or trims state as onPause does, stops the timer, and
	 * frees the cue player and its audio focus. The video player is released in surfaceDestroyed
	 * instead.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		Log.d("workoutt", "workoutt onStop called");

		instagramButton.setVisibility(View.GONE);
		closeButton.setVisibility(View.GONE);

		if (workoutRunning) {
			pauseWorkout();
			prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			prefsEditor = prefs.edit();
			prefsEditor.putInt("sequenceintkey", currentSequence);
			prefsEditor.putInt("counterintkey", counter);
			prefsEditor.putInt("randomsequencenumberkey", randomSequenceCount);
			prefsEditor.putInt("customsequencenumberkey", customSequenceCount);

			prefsEditor.putInt("randomnumberonekey", randomNumberOne);
			prefsEditor.putInt("randomnumbertwokey", randomNumberTwo);
			prefsEditor.putInt("randomnumberthreekey", randomNumberThree);
			prefsEditor.putInt("randomnumberfourkey", randomNumberFour);
			prefsEditor.putInt("randomnumberfivekey", randomNumberFive);
			prefsEditor.putInt("randomnumbersixkey", randomNumberSix);
			prefsEditor.putInt("randomnumbersevenkey", randomNumberSeven);		
			prefsEditor.putInt("randomnumbereightkey", randomNumberEight);
			prefsEditor.putInt("randomnumberninekey", randomNumberNine);
			prefsEditor.putInt("randomnumbertenkey", randomNumberTen);

			prefsEditor.putBoolean("donkeykickhasplayedbothkey", donkeyKickPlayedBoth);
			prefsEditor.putBoolean("firehydranthasplayedbothkey", fireHydrantPlayedBoth);
			prefsEditor.putBoolean("halfmoonhasplayedbothkey", halfMoonPlayedBoth);
			prefsEditor.putBoolean("workoutiscompletekey", workoutComplete);
			prefsEditor.putString("exercisesremainingkey", remainingExercisesDisplay.getText().toString());
			prefsEditor.putString("exercisenamekey", exerciseNameLabel.getText().toString());
			prefsEditor.putString("targetmuscleskey", targetMusclesLabel.getText().toString());
			prefsEditor.putString("targetmuscles2key", targetMusclesTwoLabel.getText().toString());
			prefsEditor.putString("hintskey", hintsLabel.getText().toString());
			prefsEditor.putInt("secondsOfWorkoutCompletedKey", secondsOfWorkoutCompleted);
			prefsEditor.commit();
		} else {
			prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("workoutiscompletekey", workoutComplete);
			prefsEditor.putInt("secondsOfWorkoutCompletedKey", secondsOfWorkoutCompleted);
			prefsEditor.commit();

		}

		// With the timer cancelled, no tick runs while the activity is stopped. restartTimer in
		// surfaceCreated or resumeWorkout creates a new one.
		if (workoutTimer != null) {
			workoutTimer.cancel();
			workoutTimer.purge();
		}


		// prepareAudioClip and playChimeHigh build a new MediaPlayer when this field is null, so
		// releasing it here needs no further setup.
		if (audioPlayer != null) {
			audioPlayer.release();
			audioPlayer = null;
		}

		// Any focus still held from a cue or from finishWorkout is given back when leaving the
		// screen.
		audioManager.abandonAudioFocus(this);
	}

	/**
	 * Runs the first time window focus changes, when the root layout already has measured sizes.
	 * It picks landscape or portrait sizing, then shrinks fixed texts that do not fit.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {


		Log.d("workouttonLayout", "workoutt onWindowFocusChanged called");

		// The guard keeps later focus changes, such as a dialog opening, from re-running the
		// layout changes.
		if (!layoutApplied) {
			RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.rootViewExercise);

			int relativeLayoutHeight = mainLayout.getMeasuredHeight();
			int relativeLayoutWidth = mainLayout.getMeasuredWidth();

			// Orientation is judged from the measured root view: wider than tall uses the 16:9
			// landscape fit. Equal sides use portrait.
			if (relativeLayoutWidth > relativeLayoutHeight) {
				setLandscapeLayout();
			} else {
				setPortraitLayout();
			}

			// fitTextToWidth measures the view's laid-out width, which is why these calls happen
			// here and not in onCreate.
			fitTextToWidth(getFullButton);

			fitTextToWidth(calorieTitle);
			fitTextToWidth(calorieThisWorkoutTitle);
			fitTextToWidth(calorieTodayTitle);
			fitTextToWidth(calorieThisWeekTitle);
			fitTextToWidth(calorieNoteLabel);
		}
		
		// Set outside the if so the flag is true after the first call, whichever branch ran.
		layoutApplied = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width,
			int height) {

	}

	/**
	 * The main decision point. It runs each time the SurfaceView's surface is created, including
	 * when the window becomes visible again after surfaceDestroyed. It therefore handles a fresh
	 * start, resuming a running workout and showing the completion panel.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		Log.d("surfaceCreated", "workoutt surfaceCreated called");

		// A new surface starts without a pending Fit resolution, so onResume will not reconnect
		// until onConnectionFailed sets this flag again.
		fitResolutionStarted = false;

		// The Fit segment start is reset on every surface creation. On a resumed workout it marks
		// the resume time rather than the first start.
		workoutStartMillis = Calendar.getInstance().getTimeInMillis();

		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		soundEnabled = prefs.getBoolean("soundsettingkey", true);
		startAudioEnabled = prefs.getBoolean("startAudioSettingKey", true);
		// completeworkoutkey defaults to true, so with no stored flags a complete workout starts
		// on the first open.
		workoutRunning = prefs.getBoolean("isrunningkey", false);
		completeWorkoutPending = prefs.getBoolean("completeworkoutkey", true);
		partialWorkoutPending = prefs.getBoolean("partialworkoutkey", false);
		exercisesRemainingText = prefs.getString("exercisesremainingkey", "");
		exerciseNameText = prefs.getString("exercisenamekey", "");
		targetMusclesText = prefs.getString("targetmuscleskey", "");
		targetMusclesTwoText = prefs.getString("targetmuscles2key", "");
		hintsText = prefs.getString("hintskey", "");
		workoutComplete = prefs.getBoolean("workoutiscompletekey", false);
		secondsOfWorkoutCompleted = prefs.getInt("secondsOfWorkoutCompletedKey", 0);

		loadCalorieSettings();

		Log.d("soundsetting",  "" + soundEnabled);

		// Each extra overwrites its field only when the key is present. Otherwise the field keeps
		// its previous value, which on first creation is 0: length 0, first fixed workout, first
		// routine, exercise 0.
		intentExtras = this.getIntent().getExtras();
		if (intentExtras != null && intentExtras.containsKey("workoutLengthExtra")) {
			workoutLength = intentExtras.getInt("workoutLengthExtra");
		}

		if (intentExtras != null && intentExtras.containsKey("workoutSelectedExtra")) {
			workoutSelection = intentExtras.getInt("workoutSelectedExtra");
		}
		
		if (intentExtras != null && intentExtras.containsKey("workoutRoutineExtra")) {
			workoutRoutine = intentExtras.getInt("workoutRoutineExtra");
		} 
		
		if (intentExtras != null && intentExtras.containsKey("startFromExerciseExtra")) {
			startFromExercise = intentExtras.getInt("startFromExerciseExtra");
		} 

		Log.d("is_running", "workoutt is_running " + workoutRunning);
		Log.d("complete_workout", "workoutt complete_workout " + completeWorkoutPending);
		Log.d("partial_workout", "workoutt partial_workout " + partialWorkoutPending);

		//custom workouts read their exercise order from the saved button values
		if (workoutSelection == 4) {
			// The custom order has to be loaded before advanceCustomSequence or any later skip
			// calls startByButtonValue. Both the fresh and the resume branch rely on it.
			loadButtonValues();
		}

		// Fresh-start branch: taken only when no workout is marked running and a pending flag is
		// set. Marking it running and committing first means a surface recreated before the
		// pending flags are cleared goes to the resume branch.
		if (!workoutRunning && (completeWorkoutPending || partialWorkoutPending)) {
			exerciseLayout.setKeepScreenOn(true);
			workoutRunning = true;
			prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("isrunningkey", workoutRunning);
			prefsEditor.commit();
			// All sequence state is zeroed, unlike the values restored in onCreate, so a new
			// workout does not inherit random slots, counts or pair flags.
			currentSequence = 0;
			randomSequenceCount = 0;
			customSequenceCount = 0;

			randomNumberOne = 0;
			randomNumberTwo = 0;
			randomNumberThree = 0;
			randomNumberFour = 0;
			randomNumberFive = 0;
			randomNumberSix = 0;
			randomNumberSeven = 0;		
			randomNumberEight = 0;
			randomNumberNine = 0;
			randomNumberTen = 0;

			donkeyKickPlayedBoth = false;
			fireHydrantPlayedBoth = false;
			halfMoonPlayedBoth = false;

			// Start values per length. Counting down from 37, the cases 36 through 31 are the
			// lead-in and 30 through 1 the timed part, which is 30 seconds. 52 and 67 give 45 and
			// 60 seconds.
			switch (workoutLength) {
			case 0:
				counter = 37;
				break;
			case 1:
				counter = 52;
				break;
			case 2:
				counter = 67;
				break;
				default:
			}

			// With the counts just zeroed, restartTimer chooses the tick task from
			// workoutSelection alone.
			restartTimer();

			readySetGoLabel.setText(R.string.READY);
			exerciseTimeDisplay.setVisibility(View.INVISIBLE);
			readySetGoLabel.setTextColor(Color.RED);
			setSpinnerRed();
			readySetGoLabel.setVisibility(View.VISIBLE);
			// The overlay is put in the red READY state before the first exercise, so the first
			// ticks continue from a visible lead-in.
			showSpinnerIfReady();

			remainingExercisesDisplay.setVisibility(View.VISIBLE);
			targetMusclesLabel.setVisibility(View.VISIBLE);
			targetMusclesTwoLabel.setVisibility(View.VISIBLE);
			hintsLabel.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.VISIBLE);
			skipForwardButton.setVisibility(View.VISIBLE);
			skipBackwardButton.setVisibility(View.VISIBLE);

			playButton.setVisibility(View.INVISIBLE);

			borderButton.setVisibility(View.VISIBLE);
			workoutCompletedLayout.setVisibility(View.INVISIBLE);

			// The fixed workouts start at exercises 1, 11 and 21. Random and custom go through
			// their advance methods, which raise their counts from 0 to 1 first. A pending
			// complete workout takes precedence over a pending partial one.
			if (completeWorkoutPending && workoutSelection == 0) {
				startSequence(1, false);
			} else if (completeWorkoutPending && workoutSelection == 1) {
				startSequence(11, false);
			} else if (completeWorkoutPending && workoutSelection == 2) {
				startSequence(21, false);
			} else if (completeWorkoutPending && workoutSelection == 3) {
				advanceRandomSequence();
			} else if (completeWorkoutPending && workoutSelection == 4) {
				advanceCustomSequence();
			} else if (partialWorkoutPending) {
				startSequence(startFromExercise, false);
			} 

			// Clearing and committing both flags means the next surfaceCreated sees a running
			// workout and resumes it instead of restarting.
			completeWorkoutPending = false;
			partialWorkoutPending = false;
			prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("completeworkoutkey", completeWorkoutPending);
			prefsEditor.putBoolean("partialworkoutkey", partialWorkoutPending);
			prefsEditor.commit();
		} else if (workoutRunning) {
			exerciseLayout.setKeepScreenOn(true);
			exerciseTimeDisplay.setVisibility(View.INVISIBLE);
			readySetGoLabel.setVisibility(View.INVISIBLE);
			hideSpinner();
			playButton.setVisibility(View.INVISIBLE);
			pauseButton.setVisibility(View.VISIBLE);
			skipForwardButton.setVisibility(View.VISIBLE);
			skipBackwardButton.setVisibility(View.VISIBLE);
			fadeView.setVisibility(View.INVISIBLE);

			// The restored texts are the ones saved from the labels in onPause or onStop.
			remainingExercisesDisplay.setText(exercisesRemainingText);
			exerciseNameLabel.setText(exerciseNameText);
			targetMusclesLabel.setText(targetMusclesText);
			targetMusclesTwoLabel.setText(targetMusclesTwoText);
			hintsLabel.setText(hintsText);

			// A stored sequence of 0 has no exercise to resume, so the completion panel is shown
			// instead of restarting playback.
			if (currentSequence == 0) {
				exerciseLayout.setKeepScreenOn(false);
				exerciseNameLabel.setText("");
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				remainingExercisesDisplay.setVisibility(View.INVISIBLE);
				targetMusclesLabel.setVisibility(View.INVISIBLE);
				targetMusclesTwoLabel.setVisibility(View.INVISIBLE);
				hintsLabel.setVisibility(View.INVISIBLE);
				pauseButton.setVisibility(View.INVISIBLE);
				skipForwardButton.setVisibility(View.INVISIBLE);
				skipBackwardButton.setVisibility(View.INVISIBLE);
				playButton.setVisibility(View.INVISIBLE);
				borderButton.setVisibility(View.INVISIBLE);

				updateCalorieViews();

				surfaceView.setVisibility(View.INVISIBLE);
				fadeView.setVisibility(View.INVISIBLE);
				workoutCompletedLayout.setVisibility(View.VISIBLE);
			} else {
				// The timer restarts before the exercise is replayed from the start of its video.
				// counter keeps the value restored in onCreate, so the countdown continues from
				// where it was saved. Passing false leaves the pair flags unchanged.
				restartTimer();
				startSequence(currentSequence, false);
			}

		} else if (workoutComplete) {
			exerciseLayout.setKeepScreenOn(false);
			exerciseNameLabel.setText("");
			readySetGoLabel.setVisibility(View.INVISIBLE);
			hideSpinner();
			exerciseTimeDisplay.setVisibility(View.INVISIBLE);
			remainingExercisesDisplay.setVisibility(View.INVISIBLE);
			targetMusclesLabel.setVisibility(View.INVISIBLE);
			targetMusclesTwoLabel.setVisibility(View.INVISIBLE);
			hintsLabel.setVisibility(View.INVISIBLE);
			pauseButton.setVisibility(View.INVISIBLE);
			skipForwardButton.setVisibility(View.INVISIBLE);
			skipBackwardButton.setVisibility(View.INVISIBLE);
			playButton.setVisibility(View.INVISIBLE);
			borderButton.setVisibility(View.INVISIBLE);

			updateCalorieViews();

			surfaceView.setVisibility(View.INVISIBLE);

			fadeView.setVisibility(View.INVISIBLE);

			workoutCompletedLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The video player draws on this surface, so it is released here. resumeWorkout re-prepares
	 * the clip when it finds videoPlayer null.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Log.d("surfaceDestroyed", "workoutt surfaceDestroyed called");

		if (videoPlayer != null) {
			videoPlayer.release();
			videoPlayer = null;
		}
		
		// Disconnects only when a connection is active or in progress. The client object is kept
		// for reuse by buildFitClient.
		if (fitClient != null && (fitClient.isConnected() || fitClient.isConnecting())) {
		    fitClient.disconnect();
		}


	}

	/**
	 * Custom lookup: checks the button fields in order 1 to 30 and starts the first exercise whose
	 * stored position equals value. With duplicate positions, the lower-numbered exercise wins. If
	 * no field matches, no exercise starts and the ticking continues.
	 */
	private void startByButtonValue(int value) {
		if (buttonOneValue == value) {
			startExercise1();
		} else if (buttonTwoValue == value) {
			startExercise2();
		} else if (buttonThreeValue == value) {
			startExercise3();
		} else if (buttonFourValue == value) {
			startExercise4();
		} else if (buttonFiveValue == value) {
			startExercise5();
		} else if (buttonSixValue == value) {
			startExercise6();
		} else if (buttonSevenValue == value) {
			startExercise7();
		} else if (buttonEightValue == value) {
			startExercise8();
		} else if (buttonNineValue == value) {
			startExercise9();
		} else if (buttonTenValue == value) {
			startExercise10();
		} else if (buttonElevenValue == value) {
			startExercise11();
		} else if (buttonTwelveValue == value) {
			startExercise12();
		} else if (buttonThirteenValue == value) {
			startExercise13();
		} else if (buttonFourteenValue == value) {
			startExercise14();
		} else if (buttonFifteenValue == value) {
			startExercise15();
		} else if (buttonSixteenValue == value) {
			startExercise16();
		} else if (buttonSeventeenValue == value) {
			startExercise17();
		} else if (buttonEighteenValue == value) {
			startExercise18();
		} else if (buttonNineteenValue == value) {
			startExercise19();
		} else if (buttonTwentyValue == value) {
			startExercise20();
		} else if (buttonTwentyOneValue == value) {
			startExercise21();
		} else if (buttonTwentyTwoValue == value) {
			startExercise22();
		} else if (buttonTwentyThreeValue == value) {
			startExercise23();
		} else if (buttonTwentyFourValue == value) {
			startExercise24();
		} else if (buttonTwentyFiveValue == value) {
			startExercise25();
		} else if (buttonTwentySixValue == value) {
			startExercise26();
		} else if (buttonTwentySevenValue == value) {
			startExercise27();
		} else if (buttonTwentyEightValue == value) {
			startExercise28();
		} else if (buttonTwentyNineValue == value) {
			startExercise29();
		} else if (buttonThirtyValue == value) {
			startExercise30();
		}
	}

	/**
	 * Maps a fixed-workout exercise to the one before it in its block. The block starts 1, 11 and
	 * 21 map to themselves, so skipping back at the first exercise replays it. For example, 12
	 * goes to 11, 11 stays 11, and 21 stays 21. Values outside 1 to 30 do nothing.
	 */
	private void startPreviousFixedExercise(int value) {
		switch (value) {
		case 1:
			startExercise1();
			break;
		case 2:
			startExercise1();
			break;
		case 3:
			startExercise2();
			break;
		case 4:
			startExercise3();
			break;
		case 5:
			startExercise4();
			break;
		case 6:
			startExercise5();
			break;
		case 7:
			startExercise6();
			break;
		case 8:
			startExercise7();
			break;
		case 9:
			startExercise8();
			break;
		case 10:
			startExercise9();
			break;
		case 11:
			startExercise11();
			break;
		case 12:
			startExercise11();
			break;
		case 13:
			startExercise12();
			break;
		case 14:
			startExercise13();
			break;
		case 15:
			startExercise14();
			break;
		case 16:
			startExercise15();
			break;
		case 17:
			startExercise16();
			break;
		case 18:
			startExercise17();
			break;
		case 19:
			startExercise18();
			break;
		case 20:
			startExercise19();
			break;
		case 21:
			startExercise21();
			break;
		case 22:
			startExercise21();
			break;
		case 23:
			startExercise22();
			break;
		case 24:
			startExercise23();
			break;
		case 25:
			startExercise24();
			break;
		case 26:
			startExercise25();
			break;
		case 27:
			startExercise26();
			break;
		case 28:
			startExercise27();
			break;
		case 29:
			startExercise28();
			break;
		case 30:
			startExercise29();
			break;
		}
	}


	/**
	 * The tick methods update views, so they must run on the UI thread. runOnUiThread runs the
	 * task at once when already on that thread and otherwise posts it.
	 */
	final void postSequenceTick() {
		this.runOnUiThread(sequenceTickTask);
	}

	final void postCustomTick() {
		this.runOnUiThread(customTickTask);
	}

	final void postRandomTick() {
		this.runOnUiThread(randomTickTask);
	}

	/**
	 * Moves a random workout to its next position. Reaching 11 finishes the workout. Otherwise the
	 * other side of a pair plays if the exercise just finished is one side of it and the pair's
	 * flag is false, and any other case draws a new number.
	 */
	private void advanceRandomSequence () {
		randomSequenceCount++;

		// Ten exercises fill positions 1 to 10. The increment that reaches 11 comes when the tenth
		// one ends or is skipped.
		if (randomSequenceCount == 11) {
			finishWorkout();
		} else {
			// startExercise3 or startExercise2 changes currentSequence before the slot chain runs,
			// so the slot records the side that now plays. For example, when the count becomes 5
			// after exercise 2, startExercise3 sets currentSequence to 3 and randomNumberFive
			// becomes 3.
			if ((currentSequence == 2 || currentSequence == 3) && donkeyKickPlayedBoth == false) {
				if (currentSequence == 2) {
					startExercise3();
				} else if (currentSequence == 3) {
					startExercise2();
				}

				donkeyKickPlayedBoth = true;

				// The chain writes into the slot for the current position, so rewindSequence and
				// later draws see the forced side as used.
				if (randomSequenceCount == 1 && currentSequence == 2) {
					randomNumberOne = 2;
				} else if (randomSequenceCount == 1 && currentSequence == 3) {
					randomNumberOne = 3;
				} else if (randomSequenceCount == 2 && currentSequence == 2) {
					randomNumberTwo = 2;
				} else if (randomSequenceCount == 2 && currentSequence == 3) {
					randomNumberTwo = 3;
				} else if (randomSequenceCount == 3 && currentSequence == 2) {
					randomNumberThree = 2;
				} else if (randomSequenceCount == 3 && currentSequence == 3) {
					randomNumberThree = 3;
				} else if (randomSequenceCount == 4 && currentSequence == 2) {
					randomNumberFour = 2;
				} else if (randomSequenceCount == 4 && currentSequence == 3) {
					randomNumberFour = 3;
				} else if (randomSequenceCount == 5 && currentSequence == 2) {
					randomNumberFive = 2;
				} else if (randomSequenceCount == 5 && currentSequence == 3) {
					randomNumberFive = 3;
				} else if (randomSequenceCount == 6 && currentSequence == 2) {
					randomNumberSix = 2;
				} else if (randomSequenceCount == 6 && currentSequence == 3) {
					randomNumberSix = 3;
				} else if (randomSequenceCount == 7 && currentSequence == 2) {
					randomNumberSeven = 2;
				} else if (randomSequenceCount == 7 && currentSequence == 3) {
					randomNumberSeven = 3;
				} else if (randomSequenceCount == 8 && currentSequence == 2) {
					randomNumberEight = 2;
				} else if (randomSequenceCount == 8 && currentSequence == 3) {
					randomNumberEight = 3;
				} else if (randomSequenceCount == 9 && currentSequence == 2) {
					randomNumberNine = 2;
				} else if (randomSequenceCount == 9 && currentSequence == 3) {
					randomNumberNine = 3;
				} else if (randomSequenceCount == 10 && currentSequence == 2) {
					randomNumberTen = 2;
				} else if (randomSequenceCount == 10 && currentSequence == 3) {
					randomNumberTen = 3;
				}
			} else if ((currentSequence == 19 || currentSequence == 20) && fireHydrantPlayedBoth == false) {
				if (currentSequence == 19) {
					startExercise20();
				} else if (currentSequence == 20) {
					startExercise19();
				}

				fireHydrantPlayedBoth = true;

				if (randomSequenceCount == 1 && currentSequence == 19) {
					randomNumberOne = 19;
				} else if (randomSequenceCount == 1 && currentSequence == 20) {
					randomNumberOne = 20;
				} else if (randomSequenceCount == 2 && currentSequence == 19) {
					randomNumberTwo = 19;
				} else if (randomSequenceCount == 2 && currentSequence == 20) {
					randomNumberTwo = 20;
				} else if (randomSequenceCount == 3 && currentSequence == 19) {
					randomNumberThree = 19;
				} else if (randomSequenceCount == 3 && currentSequence == 20) {
					randomNumberThree = 20;
				} else if (randomSequenceCount == 4 && currentSequence == 19) {
					randomNumberFour = 19;
				} else if (randomSequenceCount == 4 && currentSequence == 20) {
					randomNumberFour = 20;
				} else if (randomSequenceCount == 5 && currentSequence == 19) {
					randomNumberFive = 19;
				} else if (randomSequenceCount == 5 && currentSequence == 20) {
					randomNumberFive = 20;
				} else if (randomSequenceCount == 6 && currentSequence == 19) {
					randomNumberSix = 19;
				} else if (randomSequenceCount == 6 && currentSequence == 20) {
					randomNumberSix = 20;
				} else if (randomSequenceCount == 7 && currentSequence == 19) {
					randomNumberSeven = 19;
				} else if (randomSequenceCount == 7 && currentSequence == 20) {
					randomNumberSeven = 20;
				} else if (randomSequenceCount == 8 && currentSequence == 19) {
					randomNumberEight = 19;
				} else if (randomSequenceCount == 8 && currentSequence == 20) {
					randomNumberEight = 20;
				} else if (randomSequenceCount == 9 && currentSequence == 19) {
					randomNumberNine = 19;
				} else if (randomSequenceCount == 9 && currentSequence == 20) {
					randomNumberNine = 20;
				} else if (randomSequenceCount == 10 && currentSequence == 19) {
					randomNumberTen = 19;
				} else if (randomSequenceCount == 10 && currentSequence == 20) {
					randomNumberTen = 20;
				}
			} else if ((currentSequence == 29 || currentSequence == 30) && halfMoonPlayedBoth == false) {
				if (currentSequence == 29) {
					startExercise30();
				} else if (currentSequence == 30) {
					startExercise29();
				}

				halfMoonPlayedBoth = true;
				
				if (randomSequenceCount == 1 && currentSequence == 29) {
					randomNumberOne = 29;
				} else if (randomSequenceCount == 1 && currentSequence == 30) {
					randomNumberOne = 30;
				} else if (randomSequenceCount == 2 && currentSequence == 29) {
					randomNumberTwo = 29;
				} else if (randomSequenceCount == 2 && currentSequence == 30) {
					randomNumberTwo = 30;
				} else if (randomSequenceCount == 3 && currentSequence == 29) {
					randomNumberThree = 29;
				} else if (randomSequenceCount == 3 && currentSequence == 30) {
					randomNumberThree = 30;
				} else if (randomSequenceCount == 4 && currentSequence == 29) {
					randomNumberFour = 29;
				} else if (randomSequenceCount == 4 && currentSequence == 30) {
					randomNumberFour = 30;
				} else if (randomSequenceCount == 5 && currentSequence == 29) {
					randomNumberFive = 29;
				} else if (randomSequenceCount == 5 && currentSequence == 30) {
					randomNumberFive = 30;
				} else if (randomSequenceCount == 6 && currentSequence == 29) {
					randomNumberSix = 29;
				} else if (randomSequenceCount == 6 && currentSequence == 30) {
					randomNumberSix = 30;
				} else if (randomSequenceCount == 7 && currentSequence == 29) {
					randomNumberSeven = 29;
				} else if (randomSequenceCount == 7 && currentSequence == 30) {
					randomNumberSeven = 30;
				} else if (randomSequenceCount == 8 && currentSequence == 29) {
					randomNumberEight = 29;
				} else if (randomSequenceCount == 8 && currentSequence == 30) {
					randomNumberEight = 30;
				} else if (randomSequenceCount == 9 && currentSequence == 29) {
					randomNumberNine = 29;
				} else if (randomSequenceCount == 9 && currentSequence == 30) {
					randomNumberNine = 30;
				} else if (randomSequenceCount == 10 && currentSequence == 29) {
					randomNumberTen = 29;
				} else if (randomSequenceCount == 10 && currentSequence == 30) {
					randomNumberTen = 30;
				}
			} else {
				// Neither pair case applies, so a new number is drawn for this position.
				pickRandomExercise();
			}
		}


	}

	/**
	 * Custom order: the count is raised, then the exercise stored at that position starts. For
	 * example, after position 10 the count becomes 11 and finishWorkout runs.
	 */
	private void advanceCustomSequence () {
		customSequenceCount++;
		// Finishing at 11 matches the ten positions that updateRemainingLabel shows as n/10.
		if (customSequenceCount == 11) {
			finishWorkout();
		} else {
			startByButtonValue(customSequenceCount);
		}
	}

	/**
	 * Reads the thirty positions for the chosen routine. Routine 0 uses the plain keys, 1 appends
	 * 2 and 2 appends 3. Any other routine value leaves the fields as they were, which is 0 on a
	 * new activity.
	 */
	private void loadButtonValues () {
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		//handles multiple workouts by setting values to workout number
		if (workoutRoutine == 0) {
			buttonOneValue = prefs.getInt("buttonOneIntKey", 0);
			buttonTwoValue = prefs.getInt("buttonTwoIntKey", 0);
			buttonThreeValue = prefs.getInt("buttonThreeIntKey", 0);
			buttonFourValue = prefs.getInt("buttonFourIntKey", 0);
			buttonFiveValue = prefs.getInt("buttonFiveIntKey", 0);
			buttonSixValue = prefs.getInt("buttonSixIntKey", 0);
			buttonSevenValue = prefs.getInt("buttonSevenIntKey", 0);
			buttonEightValue = prefs.getInt("buttonEightIntKey", 0);
			buttonNineValue = prefs.getInt("buttonNineIntKey", 0);
			buttonTenValue = prefs.getInt("buttonTenIntKey", 0);
			buttonElevenValue = prefs.getInt("buttonElevenIntKey", 0);
			buttonTwelveValue = prefs.getInt("buttonTwelveIntKey", 0);
			buttonThirteenValue = prefs.getInt("buttonThirteenIntKey", 0);
			buttonFourteenValue = prefs.getInt("buttonFourteenIntKey", 0);
			buttonFifteenValue = prefs.getInt("buttonFifteenIntKey", 0);
			buttonSixteenValue = prefs.getInt("buttonSixteenIntKey", 0);
			buttonSeventeenValue = prefs.getInt("buttonSeventeenIntKey", 0);
			buttonEighteenValue = prefs.getInt("buttonEighteenIntKey", 0);
			buttonNineteenValue = prefs.getInt("buttonNineteenIntKey", 0);
			buttonTwentyValue = prefs.getInt("buttonTwentyIntKey", 0);
			buttonTwentyOneValue = prefs.getInt("buttonTwentyOneIntKey", 0);
			buttonTwentyTwoValue = prefs.getInt("buttonTwentyTwoIntKey", 0);
			buttonTwentyThreeValue = prefs.getInt("buttonTwentyThreeIntKey", 0);
			buttonTwentyFourValue = prefs.getInt("buttonTwentyFourIntKey", 0);
			buttonTwentyFiveValue = prefs.getInt("buttonTwentyFiveIntKey", 0);
			buttonTwentySixValue = prefs.getInt("buttonTwentySixIntKey", 0);
			buttonTwentySevenValue = prefs.getInt("buttonTwentySevenIntKey", 0);
			buttonTwentyEightValue = prefs.getInt("buttonTwentyEightIntKey", 0);
			buttonTwentyNineValue = prefs.getInt("buttonTwentyNineIntKey", 0);
			buttonThirtyValue = prefs.getInt("buttonThirtyIntKey", 0);
		} else if (workoutRoutine == 1) {
			buttonOneValue = prefs.getInt("buttonOneIntKey2", 0);
			buttonTwoValue = prefs.getInt("buttonTwoIntKey2", 0);
			buttonThreeValue = prefs.getInt("buttonThreeIntKey2", 0);
			buttonFourValue = prefs.getInt("buttonFourIntKey2", 0);
			buttonFiveValue = prefs.getInt("buttonFiveIntKey2", 0);
			buttonSixValue = prefs.getInt("buttonSixIntKey2", 0);
			buttonSevenValue = prefs.getInt("buttonSevenIntKey2", 0);
			buttonEightValue = prefs.getInt("buttonEightIntKey2", 0);
			buttonNineValue = prefs.getInt("buttonNineIntKey2", 0);
			buttonTenValue = prefs.getInt("buttonTenIntKey2", 0);
			buttonElevenValue = prefs.getInt("buttonElevenIntKey2", 0);
			buttonTwelveValue = prefs.getInt("buttonTwelveIntKey2", 0);
			buttonThirteenValue = prefs.getInt("buttonThirteenIntKey2", 0);
			buttonFourteenValue = prefs.getInt("buttonFourteenIntKey2", 0);
			buttonFifteenValue = prefs.getInt("buttonFifteenIntKey2", 0);
			buttonSixteenValue = prefs.getInt("buttonSixteenIntKey2", 0);
			buttonSeventeenValue = prefs.getInt("buttonSeventeenIntKey2", 0);
			buttonEighteenValue = prefs.getInt("buttonEighteenIntKey2", 0);
			buttonNineteenValue = prefs.getInt("buttonNineteenIntKey2", 0);
			buttonTwentyValue = prefs.getInt("buttonTwentyIntKey2", 0);
			buttonTwentyOneValue = prefs.getInt("buttonTwentyOneIntKey2", 0);
			buttonTwentyTwoValue = prefs.getInt("buttonTwentyTwoIntKey2", 0);
			buttonTwentyThreeValue = prefs.getInt("buttonTwentyThreeIntKey2", 0);
			buttonTwentyFourValue = prefs.getInt("buttonTwentyFourIntKey2", 0);
			buttonTwentyFiveValue = prefs.getInt("buttonTwentyFiveIntKey2", 0);
			buttonTwentySixValue = prefs.getInt("buttonTwentySixIntKey2", 0);
			buttonTwentySevenValue = prefs.getInt("buttonTwentySevenIntKey2", 0);
			buttonTwentyEightValue = prefs.getInt("buttonTwentyEightIntKey2", 0);
			buttonTwentyNineValue = prefs.getInt("buttonTwentyNineIntKey2", 0);
			buttonThirtyValue = prefs.getInt("buttonThirtyIntKey2", 0);
		} else if (workoutRoutine == 2) {
			buttonOneValue = prefs.getInt("buttonOneIntKey3", 0);
			buttonTwoValue = prefs.getInt("buttonTwoIntKey3", 0);
			buttonThreeValue = prefs.getInt("buttonThreeIntKey3", 0);
			buttonFourValue = prefs.getInt("buttonFourIntKey3", 0);
			buttonFiveValue = prefs.getInt("buttonFiveIntKey3", 0);
			buttonSixValue = prefs.getInt("buttonSixIntKey3", 0);
			buttonSevenValue = prefs.getInt("buttonSevenIntKey3", 0);
			buttonEightValue = prefs.getInt("buttonEightIntKey3", 0);
			buttonNineValue = prefs.getInt("buttonNineIntKey3", 0);
			buttonTenValue = prefs.getInt("buttonTenIntKey3", 0);
			buttonElevenValue = prefs.getInt("buttonElevenIntKey3", 0);
			buttonTwelveValue = prefs.getInt("buttonTwelveIntKey3", 0);
			buttonThirteenValue = prefs.getInt("buttonThirteenIntKey3", 0);
			buttonFourteenValue = prefs.getInt("buttonFourteenIntKey3", 0);
			buttonFifteenValue = prefs.getInt("buttonFifteenIntKey3", 0);
			buttonSixteenValue = prefs.getInt("buttonSixteenIntKey3", 0);
			buttonSeventeenValue = prefs.getInt("buttonSeventeenIntKey3", 0);
			buttonEighteenValue = prefs.getInt("buttonEighteenIntKey3", 0);
			buttonNineteenValue = prefs.getInt("buttonNineteenIntKey3", 0);
			buttonTwentyValue = prefs.getInt("buttonTwentyIntKey3", 0);
			buttonTwentyOneValue = prefs.getInt("buttonTwentyOneIntKey3", 0);
			buttonTwentyTwoValue = prefs.getInt("buttonTwentyTwoIntKey3", 0);
			buttonTwentyThreeValue = prefs.getInt("buttonTwentyThreeIntKey3", 0);
			buttonTwentyFourValue = prefs.getInt("buttonTwentyFourIntKey3", 0);
			buttonTwentyFiveValue = prefs.getInt("buttonTwentyFiveIntKey3", 0);
			buttonTwentySixValue = prefs.getInt("buttonTwentySixIntKey3", 0);
			buttonTwentySevenValue = prefs.getInt("buttonTwentySevenIntKey3", 0);
			buttonTwentyEightValue = prefs.getInt("buttonTwentyEightIntKey3", 0);
			buttonTwentyNineValue = prefs.getInt("buttonTwentyNineIntKey3", 0);
			buttonThirtyValue = prefs.getInt("buttonThirtyIntKey3", 0);
		}

	}

	/**
	 * Reloads the calorie switch, the weight and the unit flags from settings. Missing keys give
	 * display off, weight 0 and neither unit, which updateCalorieViews treats as kilograms.
	 */
	private void loadCalorieSettings () {
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		calorieDisplayEnabled = prefs.getBoolean("calorieSettingKey", false); //if it doesn't exist, set to "off"
		weightSetting = prefs.getInt("weightSettingKey", 0); //if it doesn't exist, set to 0
		weightInPounds = prefs.getBoolean("weightUnitPoundsKey", false);
		weightInKilograms = prefs.getBoolean("weightUnitKilogramsKey", false);
	}

	/**
	 * Draws exercise numbers 1 to 30 with nextInt(30) + 1 for the current random position and
	 * redraws until the number differs from every earlier slot. Slots filled by the forced pair
	 * side count too.
	 */
	private void pickRandomExercise () {
		if (randomSequenceCount == 1) {
			randomNumberOne = randomGenerator.nextInt(30) + 1;
			startSequence(randomNumberOne, false);
		} else if (randomSequenceCount == 2) {
			randomNumberTwo = randomGenerator.nextInt(30) + 1;
			// For position 2 with slot one holding 7, a draw of 7 is repeated until some other
			// value comes up.
			if (randomNumberTwo == randomNumberOne) {
				while (randomNumberTwo == randomNumberOne) {
					randomNumberTwo = randomGenerator.nextInt(30) + 1;
				}
			}
			startSequence(randomNumberTwo, false);
		} else if (randomSequenceCount == 3) {
			randomNumberThree = randomGenerator.nextInt(30) + 1;
			if (randomNumberThree == randomNumberOne || randomNumberThree == randomNumberTwo) {
				while (randomNumberThree == randomNumberOne || randomNumberThree == randomNumberTwo) {
					randomNumberThree = randomGenerator.nextInt(30) + 1;
				}
			}
			startSequence(randomNumberThree, false);
		} else if (randomSequenceCount == 4) {
			randomNumberFour = randomGenerator.nextInt(30) + 1;
			if (randomNumberFour == randomNumberOne || randomNumberFour == randomNumberTwo || randomNumberFour == randomNumberThree) {
				while (randomNumberFour == randomNumberOne || randomNumberFour == randomNumberTwo || randomNumberFour == randomNumberThree) {
					randomNumberFour = randomGenerator.nextInt(30) + 1;
				}
			}
			startSequence(randomNumberFour, false);
		} else if (randomSequenceCount == 5) {
			randomNumberFive = randomGenerator.nextInt(30) + 1;
			if (randomNumberFive == randomNumberOne || randomNumberFive == randomNumberTwo || randomNumberFive == randomNumberThree || randomNumberFive == randomNumberFour) {
				while (randomNumberFive == randomNumberOne || randomNumberFive == randomNumberTwo || randomNumberFive == randomNumberThree || randomNumberFive == randomNumberFour) {
					randomNumberFive = randomGenerator.nextInt(30) + 1;
				}
			}
			startSequence(randomNumberFive, false);
		} else if (randomSequenceCount == 6) {
			randomNumberSix = randomGenerator.nextInt(30) + 1;
			if (randomNumberSix == randomNumberOne || randomNumberSix == randomNumberTwo || randomNumberSix == randomNumberThree || randomNumberSix == randomNumberFour || randomNumberSix == randomNumberFive) {
				while (randomNumberSix == randomNumberOne || randomNumberSix == randomNumberTwo || randomNumberSix == randomNumberThree || randomNumberSix == randomNumberFour || randomNumberSix == randomNumberFive) {
					randomNumberSix = randomGenerator.nextInt(30) + 1;
				}
			}
			startSequence(randomNumberSix, false);
		} else if (randomSequenceCount == 7) {
			randomNumberSeven = randomGenerator.nextInt(30) + 1;
			if (randomNumberSeven == randomNumberOne || randomNumberSeven == randomNumberTwo || randomNumberSeven == randomNumberThree || randomNumberSeven== randomNumberFour || randomNumberSeven == randomNumberFive || randomNumberSeven == randomNumberSix) {
				while (randomNumberSeven == randomNumberOne || randomNumberSeven == randomNumberTwo || randomNumberSeven == randomNumberThree || randomNumberSeven== randomNumberFour || randomNumberSeven == randomNumberFive || randomNumberSeven == randomNumberSix) {
					randomNumberSeven = randomGenerator.nextInt(30) + 1;
				}
			}
			startSequence(randomNumberSeven, false);
		} else if (randomSequenceCount == 8) {
			randomNumberEight = randomGenerator.nextInt(30) + 1;
			if (randomNumberEight == randomNumberOne || randomNumberEight == randomNumberTwo || randomNumberEight == randomNumberThree || randomNumberEight== randomNumberFour || randomNumberEight == randomNumberFive || randomNumberEight == randomNumberSix || randomNumberEight == randomNumberSeven) {
				while (randomNumberEight == randomNumberOne || randomNumberEight == randomNumberTwo || randomNumberEight == randomNumberThree || randomNumberEight== randomNumberFour || randomNumberEight == randomNumberFive || randomNumberEight == randomNumberSix || randomNumberEight == randomNumberSeven) {
					randomNumberEight = randomGenerator.nextInt(30) + 1;
				}
			}
			startSequence(randomNumberEight, false);
		} else if (randomSequenceCount == 9) {
			randomNumberNine = randomGenerator.nextInt(30) + 1;
			if (randomNumberNine == randomNumberOne || randomNumberNine == randomNumberTwo || randomNumberNine == randomNumberThree || randomNumberNine== randomNumberFour || randomNumberNine == randomNumberFive || randomNumberNine == randomNumberSix || randomNumberNine == randomNumberSeven || randomNumberNine == randomNumberEight) {
				while (randomNumberNine == randomNumberOne || randomNumberNine == randomNumberTwo || randomNumberNine == randomNumberThree || randomNumberNine== randomNumberFour || randomNumberNine == randomNumberFive || randomNumberNine == randomNumberSix || randomNumberNine == randomNumberSeven || randomNumberNine == randomNumberEight) {
					randomNumberNine = randomGenerator.nextInt(30) + 1;
				}
			}
			startSequence(randomNumberNine, false);
		} else if (randomSequenceCount == 10) {
			// The last position also rejects 2, 3, 19, 20, 29 and 30, so it never starts one side
			// of a pair whose other side could not follow before count 11 ends the workout. At
			// most 15 of the 30 values are rejected, so each draw has at least an even chance.
			randomNumberTen = randomGenerator.nextInt(30) + 1;
			if (randomNumberTen == randomNumberOne || randomNumberTen == randomNumberTwo || randomNumberTen == randomNumberThree || randomNumberTen== randomNumberFour || randomNumberTen == randomNumberFive || randomNumberTen == randomNumberSix || randomNumberTen == randomNumberSeven || randomNumberTen == randomNumberEight || randomNumberTen == randomNumberNine || randomNumberTen == 2 || randomNumberTen == 3 || randomNumberTen == 19 || randomNumberTen == 20 || randomNumberTen == 29 || randomNumberTen == 30) {
				while (randomNumberTen == randomNumberOne || randomNumberTen == randomNumberTwo || randomNumberTen == randomNumberThree || randomNumberTen== randomNumberFour || randomNumberTen == randomNumberFive || randomNumberTen == randomNumberSix || randomNumberTen == randomNumberSeven || randomNumberTen == randomNumberEight || randomNumberTen == randomNumberNine || randomNumberTen == 2 || randomNumberTen == 3 || randomNumberTen == 19 || randomNumberTen == 20 || randomNumberTen == 29 || randomNumberTen == 30) {
					randomNumberTen = randomGenerator.nextInt(30) + 1;
				}
			}

			startSequence(randomNumberTen, false);
		}
	}

	/**
	 * Starts exercise sequence. isNavigatingBack is true only from rewindSequence. Values outside
	 * 1 to 30 start nothing.
	 */
	private void startSequence (int sequence, boolean isNavigatingBack) {

		boolean movesWithinPair = false;

		// The pair check uses currentSequence before any startExercise call changes it, so it
		// compares the old exercise with the target.
		if ((currentSequence == 2 || currentSequence == 3) && (sequence == 2 || sequence == 3)) {
			movesWithinPair = true;
		} else if ((currentSequence == 19 || currentSequence == 20) && (sequence == 19 || sequence == 20)) {
			movesWithinPair = true;
		} else if ((currentSequence == 29 || currentSequence == 30) && (sequence == 29 || sequence == 30)) {
			movesWithinPair = true;
		}

		switch (sequence) {
		case 1:
			startExercise1();
			break;
		case 2:
			// Going back from one side of a pair to the other clears the pair flag. When exercise
			// 2 ends again, advanceRandomSequence then forces 3 once more instead of drawing a new
			// number.
			if (isNavigatingBack && movesWithinPair) {
				donkeyKickPlayedBoth = false;
			}
			startExercise2();
			break;
		case 3:
			if (isNavigatingBack && movesWithinPair) {
				donkeyKickPlayedBoth = false;
			}
			startExercise3();
			break;
		case 4:
			startExercise4();
			break;
		case 5:
			startExercise5();
			break;
		case 6:
			startExercise6();
			break;
		case 7:
			startExercise7();
			break;
		case 8:
			startExercise8();
			break;
		case 9:
			startExercise9();
			break;
		case 10:
			startExercise10();
			break;
		case 11:
			startExercise11();
			break;
		case 12:
			startExercise12();
			break;
		case 13:
			startExercise13();
			break;
		case 14:
			startExercise14();
			break;
		case 15:
			startExercise15();
			break;
		case 16:
			startExercise16();
			break;
		case 17:
			startExercise17();
			break;
		case 18:
			startExercise18();
			break;
		case 19:
			if (isNavigatingBack && movesWithinPair) {
				fireHydrantPlayedBoth = false;
			}
			startExercise19();
			break;
		case 20:
			if (isNavigatingBack && movesWithinPair) {
				fireHydrantPlayedBoth = false;
			}
			startExercise20();
			break;
		case 21:
			startExercise21();
			break;
		case 22:
			startExercise22();
			break;
		case 23:
			startExercise23();
			break;
		case 24:
			startExercise24();
			break;
		case 25:
			startExercise25();
			break;
		case 26:
			startExercise26();
			break;
		case 27:
			startExercise27();
			break;	
		case 28:
			startExercise28();
			break;	
		case 29:
			if (isNavigatingBack && movesWithinPair) {
				halfMoonPlayedBoth = false;
			}
			startExercise29();
			break;	
		case 30:
			if (isNavigatingBack && movesWithinPair) {
				halfMoonPlayedBoth = false;
			}
			startExercise30();
			break;	
		}
	}

	/**
	 * Steps back one exercise, using a rule per workout type. Custom: the count is lowered so the
	 * increment in advanceCustomSequence lands on the previous position. Random: the latest filled
	 * slot is cleared and the slot before it replays. Fixed: startPreviousFixedExercise picks the
	 * previous number.
	 */
	private void rewindSequence () {

		// Custom: the count is set so that the increment inside advanceCustomSequence lands one
		// position back.
		if (workoutSelection == 4) {
			if (customSequenceCount == 1) {
				customSequenceCount--;

			} else {
				// For example, at position 5 the count becomes 3, and advanceCustomSequence raises
				// it to 4 and starts that exercise.
				customSequenceCount = customSequenceCount - 2;
			}
			advanceCustomSequence();
		} else if (workoutSelection == 3) {
			// Random: with slots one to four filled, say Four=9 and Three=14, slot Four is
			// cleared, the count drops from 4 to 3, and exercise 14 replays.
			if (randomNumberTen > 0) {
				randomNumberTen = 0;
				randomSequenceCount--;
				startSequence(randomNumberNine, true);
			} else if (randomNumberNine > 0) {
				randomNumberNine = 0;
				randomSequenceCount--;
				startSequence(randomNumberEight, true);
			} else if (randomNumberEight > 0) {
				randomNumberEight = 0;
				randomSequenceCount--;
				startSequence(randomNumberSeven, true);
			} else if (randomNumberSeven > 0) {
				randomNumberSeven = 0;
				randomSequenceCount--;
				startSequence(randomNumberSix, true);
			} else if (randomNumberSix > 0) {
				randomNumberSix = 0;
				randomSequenceCount--;
				startSequence(randomNumberFive, true);
			} else if (randomNumberFive > 0) {
				randomNumberFive = 0;
				randomSequenceCount--;
				startSequence(randomNumberFour, true);
			} else if (randomNumberFour > 0) {
				randomNumberFour = 0;
				randomSequenceCount--;
				startSequence(randomNumberThree, true);
			} else if (randomNumberThree > 0) {
				randomNumberThree = 0;
				randomSequenceCount--;
				startSequence(randomNumberTwo, true);
			} else if (randomNumberTwo > 0) {
				randomNumberTwo = 0;
				randomSequenceCount--;
				startSequence(randomNumberOne, true);
			} else if (randomNumberOne > 0) {
				startSequence(randomNumberOne, true);
			} 
		} else {
			//step back to the previous exercise of the fixed workout
			startPreviousFixedExercise(currentSequence);
		}


	}

	/**
	 * Adds this session's seconds into day and week totals in preferences. Days are keyed by
	 * DAY_OF_YEAR and weeks by WEEK_OF_YEAR, and a stored key that differs starts a new total.
	 */
	private void recordWorkoutTime() {
		Log.d("workoutt", "workoutt secondsOfWorkoutCompleted = " + secondsOfWorkoutCompleted);
		Calendar c = Calendar.getInstance();
		Log.d("workoutt", "workoutt today date = " + c);
		int todayWeek = c.get(Calendar.WEEK_OF_YEAR);
		Log.d("workoutt", "workoutt today week = " + todayWeek);
		int todayDay = c.get(Calendar.DAY_OF_YEAR);
		Log.d("workoutt", "workoutt today day = " + todayDay);

		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		int savedWeek = prefs.getInt("savedWeekKey", 0);
		int savedWeekSeconds = prefs.getInt("savedWeekSecondsKey", 0); 
		int savedDay = prefs.getInt("savedDayKey", 0);
		int savedDaySeconds = prefs.getInt("savedDaySecondsKey", 0);

		Log.d("workoutt", "workoutt savedWeek = " + savedWeek);
		Log.d("workoutt", "workoutt savedWeekSeconds = " + savedWeekSeconds);
		Log.d("workoutt", "workoutt savedDay = " + savedDay);
		Log.d("workoutt", "workoutt savedDaySeconds = " + savedDaySeconds);

		prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		prefsEditor = prefs.edit();

		// For example, a stored week total of 1500 with a matching week and 600 new seconds
		// becomes 2100. A different week number stores 600 and the new week.
		if (savedWeek == todayWeek) {
			int weekSecondsTotal = savedWeekSeconds + secondsOfWorkoutCompleted;
			prefsEditor.putInt("savedWeekSecondsKey", weekSecondsTotal);
		} else {
			int weekSecondsTotal = 0 + secondsOfWorkoutCompleted;
			prefsEditor.putInt("savedWeekSecondsKey", weekSecondsTotal);
			prefsEditor.putInt("savedWeekKey", todayWeek);
		}

		// The same rule per day: savedDay 120 with 900 seconds and today 120 gives 1500. If today
		// is 121, the total becomes 600 and savedDay becomes 121.
		if (savedDay == todayDay) {
			int daySecondsTotal = savedDaySeconds + secondsOfWorkoutCompleted;
			prefsEditor.putInt("savedDaySecondsKey", daySecondsTotal);
		} else {
			int daySecondsTotal = 0 + secondsOfWorkoutCompleted;
			prefsEditor.putInt("savedDaySecondsKey", daySecondsTotal);
			prefsEditor.putInt("savedDayKey", todayDay);
		}

		prefsEditor.commit();
	}
	
	/**
	 * The insert is handed to FitInsertTask because its await blocks, which must not happen on the
	 * UI thread.
	 */
	@Override
	public void onConnected(Bundle arg0) {
		Log.d("workouttFit", "workouttFit is connected");
		new FitInsertTask().execute(); 

	}

	@Override
	public void onConnectionSuspended(int i) {
		Log.d("workouttFit", "workouttFit connection is suspended");
		
	}
	
	/**
	 * Writes one activity segment for the session to the Fit history in the background. It runs
	 * once per connection.
	 */
	private class FitInsertTask extends AsyncTask<Void, Void, Void> {
	    @Override
	    protected Void doInBackground(Void... params) {
	    	Log.i("workouttFit", "workouttFit Inserting the datasets in the History API.");

	        // The pushed flag is cleared before inserting. onResume and updateCalorieViews check
	        // it, so after this task starts no further connect is requested, whatever the insert
	        // result.
	        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	        prefsEditor = prefs.edit();
	        prefsEditor.putBoolean("hasNotYetPushedToGoogleFit", false);
			prefsEditor.commit();
	        
	        Calendar cal = Calendar.getInstance();
	        Date now = new Date();
	        cal.setTime(now);
	        long endTime = cal.getTimeInMillis();
	        
	        // Create a data source
	        DataSource.Builder builder = new DataSource.Builder();
	        builder.setAppPackageName(getPackageName());
	        builder.setDataType(DataType.TYPE_ACTIVITY_SEGMENT);
	        builder.setType(0);
	        DataSource acDataSource = builder.build();

	        DataSet acDataSet = DataSet.create(acDataSource);
	        
	        // The segment spans from workoutStartMillis to now, with the activity field set to the
	        // calisthenics activity string.
	        DataPoint acDataPoint = DataPoint.create(acDataSource)
	        		.setTimeInterval(workoutStartMillis, endTime, TimeUnit.MILLISECONDS);
	        acDataPoint.getValue(Field.FIELD_ACTIVITY)
	        		.setActivity("calisthenics");
	        acDataSet.add(acDataPoint);

	        // Then, invoke the History API to insert the data
	        com.google.android.gms.common.api.Status insertStatus =
	                Fitness.HistoryApi.insertData(fitClient, acDataSet).await(1L, TimeUnit.MINUTES);

	        // The result is only logged. await returns a non-success status if the call fails or
	        // the one-minute wait runs out.
	        if (!insertStatus.isSuccess()) {
	            Log.d("workouttFit", "workouttFit There was a problem inserting the acDataPoint.");
	            return null;
	        }
	        Log.d("workouttFit", "workouttFit acDataPoint insert was successful!");
	        
	        return null;
	        
	    }
	}

	/**
	 * This callback records each failure count in prefs before anything else, so repeated calls
	 * always count. While fitResolving is set, the method returns before the disable check below.
	 * If result.hasResolution() holds, result.startResolutionForResult is called with request
	 * code 1001 and fitResolutionStarted is set so onResume will post the connect again.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// The failure is counted and committed before any other handling.
		Log.d("workouttFit", "workouttFit connection failed " + result.toString());
		
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		prefsEditor = prefs.edit();
		int numberOfFitFailures = prefs.getInt("numberoffitfailskey", 0);
		numberOfFitFailures = numberOfFitFailures + 1;
		prefsEditor.putInt("numberoffitfailskey", numberOfFitFailures);
		prefsEditor.commit();
		
		// With sync turned off, no resolution is tried, but the failure is still counted.
		if (prefs.getBoolean("userwantstosyncfitkey", true) == true) {
			if (fitResolving) {
				Log.d("workouttFit", "workouttFit resolving error");
				return;
			} else if (result.hasResolution()) {
		        // Setting fitResolving before launching means another failure callback arriving
		        // during the resolution returns early.
		        fitResolving = true;
		        try { 
		        	fitResolutionStarted = true;
		            result.startResolutionForResult(this, 1001);
		            Log.d("workouttFit", "workouttFit start resolution");
		        } catch (IntentSender.SendIntentException e) {
		        	Log.d("workouttFit", "workouttFit error resolultion");
		        	try {
		        		// If the resolution intent cannot be sent, a new connect is posted after
		        		// one second.
		        		handler.postDelayed(fitConnectTask, 1000);
		        	} catch (Exception e2) {}
		        }
		    } else {
		    	Log.d("workouttFit", "workouttFit connection failed " + result.getErrorCode());
		    	// No resolution is possible, so later failures in this activity instance stop at
		    	// the fitResolving check.
		    	fitResolving = true;
		    }
		}
		
		// With failures counted 1, then 2, the second failure turns sync off, so onResume and
		// updateCalorieViews stop connecting.
		if (prefs.getInt("numberoffitfailskey", 0) > 1) {
			prefsEditor.putBoolean("userwantstosyncfitkey", false);
			prefsEditor.commit();
		}
	}
	
	/**
	 * Records the session, stops playback, resets workout state, shows the completion panel,
	 * updates completion counters and prompts, and logs analytics. Each of the three advance
	 * methods calls it when a workout ends.
	 */
	public void finishWorkout() {
		
			// The time is recorded before updateCalorieViews, so the today and this-week values
			// already include this session.
			recordWorkoutTime();
		
			updateCalorieViews();
			
			if (workoutTimer != null) {
				workoutTimer.cancel();
				workoutTimer.purge();
			}
			
			if (videoPlayer != null) {

				videoPlayer.stop();
			}

			if (videoPlayer != null) {
				videoPlayer.release();
				videoPlayer = null;
			}

			// The pending flags are cleared and the workout is marked not running and committed,
			// so surfaceCreated later shows the completed panel instead of restarting.
			workoutComplete = true;
			completeWorkoutPending = false;
			partialWorkoutPending = false;
			currentSequence = 0;
			randomSequenceCount = 0;
			customSequenceCount = 0;

			donkeyKickPlayedBoth = false;
			fireHydrantPlayedBoth = false;
			halfMoonPlayedBoth = false;
			
			workoutRunning = false;
			prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			prefsEditor = prefs.edit();
			// These three keys are what surfaceCreated reads to choose its branch.
			prefsEditor.putBoolean("isrunningkey", workoutRunning);
			prefsEditor.putBoolean("partialworkoutkey", partialWorkoutPending);
			prefsEditor.putBoolean("completeworkoutkey", completeWorkoutPending);
			prefsEditor.commit();

			exerciseNameLabel.setText("");
			readySetGoLabel.setVisibility(View.INVISIBLE);
			
			hideSpinner();
			
			exerciseTimeDisplay.setVisibility(View.INVISIBLE);
			remainingExercisesDisplay.setVisibility(View.INVISIBLE);
			targetMusclesLabel.setVisibility(View.INVISIBLE);
			targetMusclesTwoLabel.setVisibility(View.INVISIBLE);
			hintsLabel.setVisibility(View.INVISIBLE);
			pauseButton.setVisibility(View.INVISIBLE);
			skipForwardButton.setVisibility(View.INVISIBLE);
			skipBackwardButton.setVisibility(View.INVISIBLE);
			playButton.setVisibility(View.INVISIBLE);
			borderButton.setVisibility(View.INVISIBLE);
	
			surfaceView.setVisibility(View.INVISIBLE);
			fadeView.setVisibility(View.INVISIBLE);
			workoutCompletedLayout.setVisibility(View.VISIBLE);
			
			exerciseLayout.setKeepScreenOn(false);
			// Focus is requested as the panel appears. Nothing in this method plays a sound.
			requestAudioFocus();
			// hideOverlayTask runs half a second later on the UI thread.
			handler.postDelayed(hideOverlayTask, 500);
			
			prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			prefsEditor = prefs.edit();
			prefsEditor.putInt("currentappversionkey", 11); //the completed-workout counter restarts after an app update
			int currentAppVersion = 11;
			int previousAppVersion = prefs.getInt("previousappversionkey", 0);
			
			// On the first finish after install or after the stored version changes,
			// previousappversionkey differs from 11. The completed count restarts at 0 and becomes
			// 1 below.
			if (currentAppVersion != previousAppVersion) {
				prefsEditor.putInt("numberOfCompletedWorkoutsKey", 0);
				prefsEditor.commit();
			}
			
			prefsEditor.putInt("previousappversionkey", currentAppVersion);
			prefsEditor.commit();
			
			// The count is read after the reset above was committed, so the reset is already
			// included.
			completedWorkoutCount = prefs.getInt("numberOfCompletedWorkoutsKey", 0);
			completedWorkoutCount = completedWorkoutCount + 1;
			prefsEditor.putInt("numberOfCompletedWorkoutsKey", completedWorkoutCount);
			prefsEditor.commit();
			
			Log.d("completedWorkouts", "workoutt numberOfCompletedWorkouts is " + completedWorkoutCount);
			
			boolean hasAlreadyRated = prefs.getBoolean("hasAlreadyRatedKey", false);
			
			// A configured prompt count, which must be non-zero, takes priority. If it equals the
			// new count and the user has not rated, the rate dialog is posted after one second.
			if (prefs.getInt("ratePopupAfterCompletionIntKey", 0) != 0 && prefs.getBoolean("hasAlreadyRatedKey", false) == false && prefs.getInt("ratePopupAfterCompletionIntKey", 0) == completedWorkoutCount) {
			try {
				handler.postDelayed(rateDialogTask, 1000);
			} catch (Exception e) {}
			} else if (prefs.getInt("showInstagramButtonIntKey", 0) == 1 && completedWorkoutCount == 2 && Locale.getDefault().getLanguage().equals("en")) {
				instagramButton.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.VISIBLE);
			} else if (completedWorkoutCount == 5 || completedWorkoutCount == 10) {
				if (hasAlreadyRated != true) {
					try {
						handler.postDelayed(rateDialogTask, 1000);
					} catch (Exception e) {}
				}
			}
			// Three or more completions set the superuser flag permanently. The value is sent to
			// analytics below.
			if (completedWorkoutCount >= 3) {
				prefsEditor.putBoolean("superUserKey", true);
				prefsEditor.commit();
			}
			
			// The count is read back from preferences, so analytics receives the committed value.
			int workoutsCompletedCount = prefs.getInt("numberOfCompletedWorkoutsKey", 0);
			logWorkoutsCompleted(workoutsCompletedCount);
			
			boolean isSuperUser = prefs.getBoolean("superUserKey", false);
			logSuperUser(isSuperUser);
			
			logWorkoutCompleted();
	}

	/**
	 * Puts the overlay in the red READY state and resets counter to the full start value for the
	 * length. Skips use it so the next exercise gets the complete lead-in. Lengths other than 0 to
	 * 2 leave counter unchanged.
	 */
	private void resetReadyLabel() {
		readySetGoLabel.setText(R.string.READY);
		exerciseTimeDisplay.setVisibility(View.INVISIBLE);
		readySetGoLabel.setTextColor(Color.RED);
		setSpinnerRed();
		readySetGoLabel.setVisibility(View.VISIBLE);
		showSpinnerIfReady();


		// Same start values as the fresh-start branch: 37, 52 or 67.
		switch (workoutLength) {
		case 0:
			counter = 37;
			break;
		case 1:
			counter = 52;
			break;
		case 2:
			counter = 67;
			break;
			default:
		}
	}

	/**
	 * One random-workout tick. The three tick methods share the same table and differ only in the
	 * advance call at 0. The lead-in cases are 36 to 31, 51 to 46 and 66 to 61 for lengths 0, 1
	 * and 2, so changes to the overlay must be made in all three methods.
	 */
	final void tickRandom () {

		// Start audio needs both settings. Focus is requested one tick before the chime, for
		// example at 31 then 30 for length 0, or 46 then 45 for length 1.
		if (soundEnabled && startAudioEnabled) {
			if (workoutLength == 2 && counter == 61) {
				requestAudioFocus();
			} else if (workoutLength == 1 && counter == 46) {
				requestAudioFocus();
			} else if (workoutLength == 0 && counter == 31) {
				requestAudioFocus();
			}

			// The chime marks the first timed second, which is one below the last GO case.
			if (workoutLength == 2 && counter == 60) {
				playChimeHigh();
			} else if (workoutLength == 1 && counter == 45) {
				playChimeHigh();
			} else if (workoutLength == 0 && counter == 30) {
				playChimeHigh();
			}
		}

		// Lead-in cases that belong to another length fall into their else branch, which acts like
		// a timed tick. For length 2, counter 35 shows "35" and adds one second.
		switch(counter) {

		case 0:

			// counter is reset before the advance, so the next exercise starts at its lead-in. The
			// advance may call finishWorkout, which cancels the timer.
			switch (workoutLength) {
			case 0:
				counter = 37;
				break;
			case 1:
				counter = 52;
				break;
			case 2:
				counter = 67;
				break;
				default:
			}

			exerciseTimeDisplay.setVisibility(View.INVISIBLE);

			readySetGoLabel.setText(R.string.READY);
			exerciseTimeDisplay.setVisibility(View.INVISIBLE);
			readySetGoLabel.setTextColor(Color.RED);
			setSpinnerRed();
			readySetGoLabel.setVisibility(View.VISIBLE);
			showSpinnerIfReady();

			// Random workouts move on through the pair and draw rules in advanceRandomSequence.
			advanceRandomSequence();
			break;
		case 35:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 32:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 33:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 34:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		// The first lead-in value starts preparing the cue when sound is on. onPrepared starts it,
		// so it plays during the lead-in. With instructions off the cue is a chime.
		case 36:
			if (workoutLength == 0) {
				if (soundEnabled)
					prepareAudioClip();
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 31:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		// READY, SET and GO for length 1 use cases 50, 49 to 48 and 47 to 46, with the cue
		// prepared at 51.
		case 50:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 47:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 48:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 49:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 51:
			if (workoutLength == 1) {
				if (soundEnabled)
					prepareAudioClip();
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 46:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 65:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 62:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 63:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 64:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 66:
			if (workoutLength == 2) {
				if (soundEnabled)
					prepareAudioClip();
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 61:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		// The last timed second shows the fade view and starts the fade-out. onAnimationEnd hides
		// it, and the next tick at 0 starts the next exercise, which fades in.
		case 1:
			secondsOfWorkoutCompleted++;
			fadeView.setVisibility(View.VISIBLE);
			startFadeOut();
			exerciseTimeDisplay.setVisibility(View.VISIBLE);
			readySetGoLabel.setVisibility(View.INVISIBLE);
			hideSpinner();
			exerciseTimeDisplay.setText("" + counter);
			break;
		// Every value not listed is a timed second. For length 0, the values 30 down to 2 land
		// here, and together with case 1 they add 30 seconds per full exercise.
		default:
			secondsOfWorkoutCompleted++;
			exerciseTimeDisplay.setVisibility(View.VISIBLE);
			readySetGoLabel.setVisibility(View.INVISIBLE);
			hideSpinner();
			exerciseTimeDisplay.setText("" + counter);
			fadeView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * One custom-workout tick, with the same counter table as tickRandom. At 0 it calls
	 * advanceCustomSequence instead.
	 */
	final void tickCustom () {

		if (soundEnabled && startAudioEnabled) {
			if (workoutLength == 2 && counter == 61) {
				requestAudioFocus();
			} else if (workoutLength == 1 && counter == 46) {
				requestAudioFocus();
			} else if (workoutLength == 0 && counter == 31) {
				requestAudioFocus();
			}

			if (workoutLength == 2 && counter == 60) {
				playChimeHigh();
			} else if (workoutLength == 1 && counter == 45) {
				playChimeHigh();
			} else if (workoutLength == 0 && counter == 30) {
				playChimeHigh();
			}
		}

		switch(counter) {

		// Resetting before advancing means a finishWorkout triggered at position 11 leaves counter
		// at its start value for the next workout.
		case 0:

			switch (workoutLength) {
			case 0:
				counter = 37;
				break;
			case 1:
				counter = 52;
				break;
			case 2:
				counter = 67;
				break;
				default:
			}

			exerciseTimeDisplay.setVisibility(View.INVISIBLE);

			readySetGoLabel.setText(R.string.READY);
			exerciseTimeDisplay.setVisibility(View.INVISIBLE);
			readySetGoLabel.setTextColor(Color.RED);
			setSpinnerRed();
			readySetGoLabel.setVisibility(View.VISIBLE);
			showSpinnerIfReady();

			// Custom workouts move to the exercise stored at the next position, or finish after
			// position 10.
			advanceCustomSequence();
			break;
		// For length 0 this is the second READY tick. For lengths 1 and 2 it is an ordinary timed
		// second.
		case 35:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 32:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 33:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 34:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 36:
			if (workoutLength == 0) {
				if (soundEnabled)
					prepareAudioClip();
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 31:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 50:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 47:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 48:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 49:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		// Length 1 cue: prepared on the first lead-in tick, 51, when sound is enabled.
		case 51:
			if (workoutLength == 1) {
				if (soundEnabled)
					prepareAudioClip();
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 46:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 65:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 62:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 63:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 64:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 66:
			if (workoutLength == 2) {
				if (soundEnabled)
					prepareAudioClip();
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 61:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		// Last timed second of a custom exercise: fade-out starts before the switch at 0.
		case 1:
			secondsOfWorkoutCompleted++;
			fadeView.setVisibility(View.VISIBLE);
			startFadeOut();
			exerciseTimeDisplay.setVisibility(View.VISIBLE);
			readySetGoLabel.setVisibility(View.INVISIBLE);
			hideSpinner();
			exerciseTimeDisplay.setText("" + counter);
			break;
		default:
			secondsOfWorkoutCompleted++;
			exerciseTimeDisplay.setVisibility(View.VISIBLE);
			readySetGoLabel.setVisibility(View.INVISIBLE);
			hideSpinner();
			exerciseTimeDisplay.setText("" + counter);
			fadeView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * One fixed-workout tick, with the same counter table as the other two tick methods. At 0 it
	 * calls advanceFixedSequence, which steps through the block.
	 */
	final void tickSequence() {

		if (soundEnabled && startAudioEnabled) {
			if (workoutLength == 2 && counter == 61) {
				requestAudioFocus();
			} else if (workoutLength == 1 && counter == 46) {
				requestAudioFocus();
			} else if (workoutLength == 0 && counter == 31) {
				requestAudioFocus();
			}

			if (workoutLength == 2 && counter == 60) {
				playChimeHigh();
			} else if (workoutLength == 1 && counter == 45) {
				playChimeHigh();
			} else if (workoutLength == 0 && counter == 30) {
				playChimeHigh();
			}
		}

		switch(counter) {

		// The counter resets to the length's start before the next fixed exercise begins.
		case 0:

			switch (workoutLength) {
			case 0:
				counter = 37;
				break;
			case 1:
				counter = 52;
				break;
			case 2:
				counter = 67;
				break;
				default:
			}

			exerciseTimeDisplay.setVisibility(View.INVISIBLE);

			readySetGoLabel.setText(R.string.READY);
			exerciseTimeDisplay.setVisibility(View.INVISIBLE);
			readySetGoLabel.setTextColor(Color.RED);
			setSpinnerRed();
			readySetGoLabel.setVisibility(View.VISIBLE);
			showSpinnerIfReady();

			// Ends the workout after exercise 10, 20 or 30. Otherwise it starts the next number.
			advanceFixedSequence();
			break;
		case 35:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 32:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 33:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 34:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		// Length 0 lead-in begins here: the cue is prepared and READY is shown, with the time
		// display hidden.
		case 36:
			if (workoutLength == 0) {
				if (soundEnabled)
					prepareAudioClip();
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 31:
			if (workoutLength == 0) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 50:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 47:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 48:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 49:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 51:
			if (workoutLength == 1) {
				if (soundEnabled)
					prepareAudioClip();
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 46:
			if (workoutLength == 1) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 65:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 62:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 63:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 64:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.SET);
				readySetGoLabel.setTextColor(Color.YELLOW);
				setSpinnerYellow();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		// Length 2 lead-in begins at 66. The cue is prepared and READY runs for 66 and 65, SET for
		// 64 and 63, and GO for 62 and 61.
		case 66:
			if (workoutLength == 2) {
				if (soundEnabled)
					prepareAudioClip();
				readySetGoLabel.setText(R.string.READY);
				exerciseTimeDisplay.setVisibility(View.INVISIBLE);
				readySetGoLabel.setTextColor(Color.RED);
				setSpinnerRed();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		case 61:
			if (workoutLength == 2) {
				readySetGoLabel.setText(R.string.GO);
				readySetGoLabel.setTextColor(Color.GREEN);
				setSpinnerGreen();
				readySetGoLabel.setVisibility(View.VISIBLE);
				showSpinnerIfReady();
				fadeView.setVisibility(View.INVISIBLE);
			} else {
				exerciseTimeDisplay.setVisibility(View.VISIBLE);
				secondsOfWorkoutCompleted++;
				readySetGoLabel.setVisibility(View.INVISIBLE);
				hideSpinner();
				exerciseTimeDisplay.setText("" + counter);
				fadeView.setVisibility(View.INVISIBLE);
			}
			break;
		// Fade-out on the last second hides the switch of video at 0 behind the fade view.
		case 1:
			secondsOfWorkoutCompleted++;
			fadeView.setVisibility(View.VISIBLE);
			startFadeOut();
			exerciseTimeDisplay.setVisibility(View.VISIBLE);
			readySetGoLabel.setVisibility(View.INVISIBLE);
			hideSpinner();
			exerciseTimeDisplay.setText("" + counter);
			break;
		// Timed seconds for fixed workouts: each adds one second and shows the counter value.
		default:
			secondsOfWorkoutCompleted++;
			exerciseTimeDisplay.setVisibility(View.VISIBLE);
			readySetGoLabel.setVisibility(View.INVISIBLE);
			hideSpinner();
			exerciseTimeDisplay.setText("" + counter);
			fadeView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Creates the Fit client once, with the History API and write scope for activity data.
	 * Building does not connect it. The callbacks registered here, onConnected and
	 * onConnectionFailed, receive the result of a later connect.
	 */
	private synchronized void buildFitClient() {
		Log.d("workouttFit", "workouttFit trying to build fitness client");
		if (fitClient == null) {
			Log.d("workouttFit", "workouttFit building fitness client");
			GoogleApiClient.Builder builder =
					new GoogleApiClient.Builder(this);
			// The write scope is needed for FitInsertTask's insert of an activity segment.
			builder.addApi(Fitness.HISTORY_API);
			builder.addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"));
			builder.addConnectionCallbacks(this);
			builder.addOnConnectionFailedListener(this);
			fitClient = builder.build();
	  }
	} 

	/**
	 * Detects the Fit app by looking up its package. NameNotFoundException means it is absent, and
	 * any other state counts as installed.
	 */
	public boolean isFitInstalled() {
		PackageManager mPm = this.getBaseContext().getPackageManager();
		try {
		mPm.getPackageInfo("com.google.android.apps.fitness", 
		PackageManager.GET_ACTIVITIES);
		return true;
		} catch (PackageManager.NameNotFoundException e) {
		Log.d("workouttFit", "workouttFit Fit is not installed");
		return false;
		}
	}

	// define all the individual exercise methods

	private void startExercise1 () {
		// Each startExerciseN method runs these same steps and differs only in the number stored
		// in currentSequence. The fade-in starts first so the overlay covers the video switch
		// while it loads.
		startFadeIn();
		requestAudioFocus();
		// currentSequence must be set before the update calls, because updateRemainingLabel,
		// updateExerciseName, updateTargetMuscles, updateHints and prepareVideo all read it.
		currentSequence = 1;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		// The video is prepared last, after the labels, and playback starts in onPrepared.
		prepareVideo();	
	}

	private void startExercise2 () {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 2;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise3 () {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 3;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise4 () {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 4;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise5 () {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 5;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise6 () {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 6;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise7 () {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 7;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise8 () {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 8;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise9 () {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 9;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise10 () {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 10;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise11() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 11;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise12 () {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 12;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise13() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 13;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise14() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 14;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise15() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 15;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise16() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 16;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise17() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 17;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise18() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 18;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise19() {
		// The two-sided exercises 19 and 20 start like any other. Their pairing is handled in
		// advanceRandomSequence and startSequence.
		startFadeIn();
		requestAudioFocus();
		currentSequence = 19;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise20() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 20;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise21() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 21;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise22() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 22;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise23() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 23;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise24() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 24;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise25() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 25;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise26() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 26;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise27() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 27;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise28 () {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 28;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise29() {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 29;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}

	private void startExercise30 () {
		startFadeIn();
		requestAudioFocus();
		currentSequence = 30;
		workoutComplete = false;
		updateRemainingLabel();
		updateExerciseName();
		updateTargetMuscles();
		updateHints();
		prepareVideo();	
	}


	/**
	 * Builds and shows the rating prompt. finishWorkout posts it through rateDialogTask, so it
	 * opens one second after the completion panel.
	 */
	final void showRateDialog() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this)
				.setMessage(R.string.Like_this_app)
				.setPositiveButton(R.string.RATE_APP, new RateAppDialogListener(this))
				.setNegativeButton(R.string.Close, new NoOpExerciseDialogListener(this));
		dialog.show();
	}

	/**
	 * Opens the store page for this app's package according to the AApplication store flags.
	 */
	final void rateApp() {
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		prefsEditor = prefs.edit();
		// The rated flag is committed before launching, so finishWorkout stops posting rating
		// prompts even if the store page does not open.
		prefsEditor.putBoolean("hasAlreadyRatedKey", true);
		prefsEditor.commit();

		// With the first flag, the Intent is limited to the store app's package. If no activity
		// can handle it, the same web address is opened without a package.
		if (AApplication.getInstance().isGooglePlay) {
			try {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName());
				final Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
				intent.setPackage("com.android.vending");
				startActivity(intent);
			} catch (ActivityNotFoundException anfe) {

				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName());
				startActivity(new Intent(Intent.ACTION_VIEW).setData(uri));

			}
		} else if (AApplication.getInstance().isAmazon) {
			// With the other flag, the store's own URI scheme is used, with no fallback.
			Uri uri = Uri.parse("amzn://apps/android?p=" + getBaseContext().getPackageName());
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	/**
	 * Sends a plain-text share through the system chooser, using the subject and body from string
	 * resources. Any exception is swallowed, so a failure shows nothing.
	 */
	private void shareWorkout() {
		try {

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			
			String shareSubject = getString(R.string.Daily_Ab_Workout);
			String shareBody = getString(R.string.twitterPostAb);

			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, getString(R.string.Share_Follow)));
		} catch (Exception e) { }
	}

	/**
	 * Pauses the video and cancels the timer, which freezes counter at its current value. It
	 * disables the skip and pause buttons and posts pauseTask after 500 ms. onPause and onStop
	 * call it before saving state.
	 */
	private void pauseWorkout() {
		resetSpinnerRotation();

		// The video is paused only while playing. A clip still preparing is not touched here.
		if (videoPlayer != null && videoPlayer.isPlaying()) {
			videoPlayer.pause();
		}

		if (workoutTimer != null) {
			workoutTimer.cancel();
			workoutTimer.purge();
		}

		// The buttons stay disabled until pauseTask runs, which keeps a second tap from racing the
		// pause.
		skipBackwardButton.setEnabled(false);
		skipForwardButton.setEnabled(false);
		pauseButton.setEnabled(false);
		exerciseLayout.setKeepScreenOn(false);
		handler.postDelayed(pauseTask, 500);
	}

	/**
	 * Resumes playback and ticking. If surfaceDestroyed released the video player, the clip for
	 * currentSequence is prepared again.
	 */
	private void resumeWorkout() {
		showSpinnerIfReady();

		if (videoPlayer != null) {
			videoPlayer.start();
		} else {
			prepareVideo();
		}

		playButton.setVisibility(View.INVISIBLE);
		pauseButton.setVisibility(View.VISIBLE);
		exerciseLayout.setKeepScreenOn(true);
		// No exercise means nothing to count down, so the timer stays stopped on the completion
		// state.
		if (currentSequence != 0) {
			restartTimer();
		}
	}

	/**
	 * Goes back from the current exercise. Early in the lead-in it goes to the previous exercise,
	 * and later it restarts the current one. The controls are disabled and skipBackTask is posted
	 * after 500 ms.
	 */
	private void skipBackward() {
		skipBackwardButton.setEnabled(false);
		skipForwardButton.setEnabled(false);
		pauseButton.setEnabled(false);
		playButton.setEnabled(false);
		handler.postDelayed(skipBackTask, 500);

		// If paused, skipping also resumes: the play button swaps back and the timer restarts.
		if (playButton.getVisibility() == View.VISIBLE) {
			playButton.setVisibility(View.INVISIBLE);
			pauseButton.setVisibility(View.VISIBLE);
			exerciseLayout.setKeepScreenOn(true);
			if (currentSequence != 0) {
				restartTimer();
			}
		}

		// A cue still playing is stopped, so it does not overlap the exercise that starts now.
		if (audioPlayer != null &&    audioPlayer.isPlaying()) {
			audioPlayer.stop();
		}


		switch (workoutLength) {
		case 0:
			// Lengths 0, 1 and 2 use thresholds 34, 49 and 64, three below each start. For length
			// 0, counter 20 replays the current exercise, while counter 35, the first READY ticks,
			// goes back one exercise. resetReadyLabel runs first in both cases, so the counter
			// restarts at its full value.
			if (counter < 34) {  
				resetReadyLabel();
				startSequence(currentSequence, false);
			} else {
				resetReadyLabel();
				rewindSequence();
			}
			break;
		case 1:
			if (counter < 49) {  
				resetReadyLabel();
				startSequence(currentSequence, false);
			} else {
				resetReadyLabel();
				rewindSequence();
			}
			break; 
		case 2:
			if (counter < 64) {  
				resetReadyLabel();
				startSequence(currentSequence, false);
			} else {
				resetReadyLabel();
				rewindSequence();
			}
			break;
			default:
		}

	}

	/**
	 * resetReadyLabel runs before advancing so the next exercise starts at its lead-in with a full
	 * counter. The three fixed workouts share advanceFixedSequence because their exercise numbers
	 * already encode the block.
	 */
	private void skipForward() {
		skipBackwardButton.setEnabled(false);
		skipForwardButton.setEnabled(false);
		pauseButton.setEnabled(false);
		playButton.setEnabled(false);
		handler.postDelayed(skipForwardTask, 500);

		// Same resume-on-skip rule as skipBackward.
		if (playButton.getVisibility() == View.VISIBLE) {
			playButton.setVisibility(View.INVISIBLE);
			pauseButton.setVisibility(View.VISIBLE);
			exerciseLayout.setKeepScreenOn(true);
			if (currentSequence != 0) {
				restartTimer();
			}
		}

		if (audioPlayer != null &&    audioPlayer.isPlaying()) {
			audioPlayer.stop();
		}


		// The counter is reset before advancing, so the chosen advance method starts the next
		// exercise at a full lead-in.
		resetReadyLabel();

		if (workoutSelection == 0) {
			advanceFixedSequence();
		} else if (workoutSelection == 1) {
			advanceFixedSequence();
		} else if (workoutSelection == 2) {
			advanceFixedSequence();
		} else if (workoutSelection == 3) {
			advanceRandomSequence();
		} else if (workoutSelection == 4) {
			advanceCustomSequence();
		}
	}

	/**
	 * Steps a fixed workout forward within its block. 10, 20 and 30 end the three blocks by
	 * calling finishWorkout. Values outside 1 to 30, such as 0, do nothing.
	 */
	private void advanceFixedSequence() {

		switch (currentSequence) {
		case 1:
			startExercise2();
			break;
		case 2:
			startExercise3();
			break;
		case 3:
			startExercise4();
			break;
		case 4:
			startExercise5();
			break;
		case 5:
			startExercise6();
			break;
		case 6:
			startExercise7();
			break;
		case 7:
			startExercise8();
			break;
		case 8:
			startExercise9();
			break;
		case 9:
			startExercise10();
			break;
		case 10:
			// End of the first block: the workout finishes instead of moving on to 11.
			finishWorkout();
			break;
		case 11:
			startExercise12();
			break;
		case 12:
			startExercise13();
			break;
		case 13:
			startExercise14();
			break;
		case 14:
			startExercise15();
			break;
		case 15:
			startExercise16();
			break;
		case 16:
			startExercise17();
			break;
		case 17:
			startExercise18();
			break;
		case 18:
			startExercise19();
			break;
		case 19:
			startExercise20();
			break;
		case 20:
			finishWorkout();
			break;
		case 21:
			startExercise22();
			break;
		case 22:
			startExercise23();
			break;
		case 23:
			startExercise24();
			break;
		case 24:
			startExercise25();
			break;
		case 25:
			startExercise26();
			break;
		case 26:
			startExercise27();
			break;	
		case 27:
			startExercise28();
			break;	
		case 28:
			startExercise29();
			break;	
		case 29:
			startExercise30();
			break;	
		case 30:
			finishWorkout();
			break;	
		}
	}

	/**
	 * Opens the page in the installed app when its package is found, and otherwise in the browser.
	 * startActivity is inside the try, so a failure to launch the app link also falls back to the
	 * web address.
	 */
	private void openFacebook() {

		try {
			getBaseContext()
			.getPackageManager()
			.getPackageInfo("com.facebook.katana", 0);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("fb://page/100000000000000")));
		} catch (Exception e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://facebook.com/examplefitness")));

		}
	}

	/**
	 * Same pattern as openFacebook: an app-profile link when the package exists, a web address
	 * otherwise.
	 */
	private void openInstagram() {

		try {
			getBaseContext()
			.getPackageManager()
			.getPackageInfo("com.instagram.android", 0);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://instagram.com/_u/examplefitness")));
		} catch (Exception e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.instagram.com/examplefitness")));

		}
	}

	//prepare audio clip method
	final void prepareAudioClip() {
		// Chooses and prepares the cue clip by raw resource name.
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		String passedFilename = null;
		// With instructions off, the cue is a chime, or the applause chime on completion when that
		// setting is on. With instructions on, it is the spoken clip for currentSequence, and 0
		// gives the completion clip.
		if (instructionsEnabled == false) {
			if (currentSequence == 0 && prefs.getBoolean("completionAudioWithApplauseKey", false) == true) {
				passedFilename = "soundchimeapplause";
			} else {
				passedFilename = "soundchime";
			}
		} else if (currentSequence == 0) {
			// The completion clip gets the applause variant when completionAudioWithApplauseKey is
			// on. Its default is off.
			if (prefs.getBoolean("completionAudioWithApplauseKey", false) == true) {
				passedFilename = "soundnewcompletedapplause";
			} else {
				passedFilename = "soundnewcompleted";
			}
		} else if (currentSequence == 1) {
			passedFilename = "soundbasiccrunch";
		} else if (currentSequence == 2) {
			passedFilename = "soundrightobliquecrunch";
		} else if (currentSequence == 3) {
			passedFilename = "soundleftobliquecrunch";
		} else if (currentSequence == 4) {
			passedFilename = "soundbicyclecrunch";
		} else if (currentSequence == 5) {
			passedFilename = "soundreversecrunch";
		} else if (currentSequence == 6) {
			passedFilename = "soundlongarmcrunch";
		} else if (currentSequence == 7) {
			passedFilename = "soundcrossovercrunch";
		} else if (currentSequence == 8) {
			passedFilename = "soundhalfcurl";
		} else if (currentSequence == 9) {
			passedFilename = "soundverticallegcrunch";
		} else if (currentSequence == 10) {
			passedFilename = "soundplank";
		} else if (currentSequence == 11) {
			passedFilename = "soundhalfcurlback";
		} else if (currentSequence == 12) {
			passedFilename = "soundcsitrotation";
		} else if (currentSequence == 13) {
			passedFilename = "soundinoutteaser";
		} else if (currentSequence == 14) {
			passedFilename = "soundheeltaps";
		} else if (currentSequence == 15) {
			passedFilename = "soundstraightlegreach";
		} else if (currentSequence == 16) {
			passedFilename = "soundbentkneecurlup";
		} else if (currentSequence == 17) {
			passedFilename = "soundstraightlegcurlup";
		} else if (currentSequence == 18) {
			passedFilename = "sounddiagonalcrunch";
		} else if (currentSequence == 19) {
			passedFilename = "soundrightsideplank";
		} else if (currentSequence == 20) {
			passedFilename = "soundleftsideplank";
		} else if (currentSequence == 21) {
			passedFilename = "soundweightedcrunch";
		} else if (currentSequence == 22) {
			passedFilename = "soundrowyourboat";
		} else if (currentSequence == 23) {
			passedFilename = "soundrollup";
		} else if (currentSequence == 24) {
			passedFilename = "soundscissors";
		} else if (currentSequence == 25) {
			passedFilename = "soundplankwithkneepulls";
		} else if (currentSequence == 26) {
			passedFilename = "soundkneelingsidebends";
		} else if (currentSequence == 27) {
			passedFilename = "soundhingehold";
		} else if (currentSequence == 28) {
			passedFilename = "soundhipcircles";
		} else if (currentSequence == 29) {
			passedFilename = "soundhalfmoonright";
		} else if (currentSequence == 30) {
			passedFilename = "soundhalfmoonleft";
		}


		// isCreated stays false when any step throws, and then nothing is prepared or played.
		boolean isCreated = false;

		try {
			// create and prepare MediaPlayer
			if (audioPlayer == null) {
				// The cue player is reused across cues. reset returns an existing player to its
				// idle state before a new data source is set.
				audioPlayer = new MediaPlayer();
			} else {
				audioPlayer.reset();
			}
			audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// raw resource ids are looked up by file name
			java.lang.reflect.Field field = WorkoutIds.class.getField(passedFilename);

			// The resource id is read from the static int field named passedFilename on
			// WorkoutIds. A missing name or a null name throws, the final catch swallows it, and
			// no cue plays.
			int resourceID = field.getInt(null);
			audioFileDescriptor = getResources().openRawResourceFd(resourceID);
			audioPlayer.setDataSource(audioFileDescriptor.getFileDescriptor(), audioFileDescriptor.getStartOffset(), audioFileDescriptor.getLength());

			// The descriptor is closed right after setDataSource returns. The player works from
			// the offset and length passed to it.
			audioFileDescriptor.close();
			isCreated = true;
		} catch(IOException e) {
			Log.d("TAG", "audioMediaPlayer create failed 1:", e);
		} catch (IllegalArgumentException e) {
			Log.d("TAG", "audioMediaPlayer create failed 2:", e);
		} catch (SecurityException e) {
			Log.d("TAG", "audioMediaPlayer create failed 3:", e);
		} catch (Exception e) {

		}

		// Listeners are set before prepareAsync. onPrepared starts the clip, and onCompletion or
		// onError leads to abandoning focus.
		if (isCreated) {
			audioPlayer.setVolume(1, 1);
			audioPlayer.setOnPreparedListener(this);
			audioPlayer.setOnErrorListener(this);
			audioPlayer.setOnCompletionListener(this);
			audioPlayer.prepareAsync(); // prepare async to not block main thread
		}
	}

	/**
	 * Plays the high chime that marks the first timed second. It uses the same shared player as
	 * the cues.
	 */
	private void playChimeHigh() {
		String passedFilename = "soundchimehigh";

		boolean isCreated = false;

		try {
			// create and prepare MediaPlayer
			if (audioPlayer == null) {
				audioPlayer = new MediaPlayer();
			} else {
				// reset stops any cue still playing from the lead-in, so the chime replaces it
				// instead of mixing with it.
				audioPlayer.reset();
			}
			audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			java.lang.reflect.Field field = WorkoutIds.class.getField(passedFilename);

			int resourceID = field.getInt(null);
			audioFileDescriptor = getResources().openRawResourceFd(resourceID);
			audioPlayer.setDataSource(audioFileDescriptor.getFileDescriptor(), audioFileDescriptor.getStartOffset(), audioFileDescriptor.getLength());

			audioFileDescriptor.close();
			isCreated = true;
		} catch (IOException e) {
			Log.d("TAG", "audioMediaPlayer create failed 1:", e);
		} catch (IllegalArgumentException e) {
			Log.d("TAG", "audioMediaPlayer create failed 2:", e);
		} catch (SecurityException e) {
			Log.d("TAG", "audioMediaPlayer create failed 3:", e);
		} catch (Exception e) {

		}

		if (isCreated) {
			audioPlayer.setVolume(1, 1);
			audioPlayer.setOnPreparedListener(this);
			audioPlayer.setOnErrorListener(this);
			audioPlayer.setOnCompletionListener(this);
			audioPlayer.prepareAsync(); // prepare async to not block main thread
		}
	}

	//prepare video method
	private void prepareVideo() {
		// The default covers currentSequence values outside 1 to 30, such as 0, which would
		// otherwise leave the name unset.
		String passedFilename = "basiccrunch";

		if (currentSequence == 1) {
			passedFilename = "basiccrunch";
		} else if (currentSequence == 2) {
			passedFilename = "rightobliquecrunch";
		} else if (currentSequence == 3) {
			passedFilename = "leftobliquecrunch";
		} else if (currentSequence == 4) {
			passedFilename = "bicyclecrunch";
		} else if (currentSequence == 5) {
			passedFilename = "reversecrunch";
		} else if (currentSequence == 6) {
			passedFilename = "longarmcrunch";
		} else if (currentSequence == 7) {
			passedFilename = "crossovercrunch";
		} else if (currentSequence == 8) {
			passedFilename = "halfcurl";
		} else if (currentSequence == 9) {
			passedFilename = "verticallegcrunch";
		} else if (currentSequence == 10) {
			passedFilename = "plank";
		} else if (currentSequence == 11) {
			passedFilename = "halfcurlback";
		} else if (currentSequence == 12) {
			passedFilename = "csitrotation";
		} else if (currentSequence == 13) {
			passedFilename = "inoutteaser";
		} else if (currentSequence == 14) {
			passedFilename = "heeltaps";
		} else if (currentSequence == 15) {
			passedFilename = "straightlegreach";
		} else if (currentSequence == 16) {
			passedFilename = "bentkneecurlup";
		} else if (currentSequence == 17) {
			passedFilename = "straightlegcurlup";
		} else if (currentSequence == 18) {
			passedFilename = "diagonalcrunch";
		} else if (currentSequence == 19) {
			passedFilename = "rightsideplank";
		} else if (currentSequence == 20) {
			passedFilename = "leftsideplank";
		} else if (currentSequence == 21) {
			passedFilename = "weightedcrunch";
		} else if (currentSequence == 22) {
			passedFilename = "rowyourboat";
		} else if (currentSequence == 23) {
			passedFilename = "rollup";
		} else if (currentSequence == 24) {
			passedFilename = "scissors";
		} else if (currentSequence == 25) {
			passedFilename = "plankwithkneepulls";
		} else if (currentSequence == 26) {
			passedFilename = "kneelingsidebends";
		} else if (currentSequence == 27) {
			passedFilename = "hingehold";
		} else if (currentSequence == 28) {
			passedFilename = "hipcircles";
		} else if (currentSequence == 29) {
			passedFilename = "halfmoonright";
		} else if (currentSequence == 30) {
			passedFilename = "halfmoonleft";
		}

		boolean isCreated = false;

		try {
			// create and prepare MediaPlayer
			if (videoPlayer == null) {
				videoPlayer = new MediaPlayer();
			} else {
				videoPlayer.reset();
			}
			// The same reflective lookup as the audio cues. Any failure leaves isCreated false,
			// and the surface keeps whatever it showed.
			java.lang.reflect.Field field = WorkoutIds.class.getField(passedFilename);

			int resourceID = field.getInt(null);
			videoFileDescriptor = getResources().openRawResourceFd(resourceID);

			videoPlayer.setDataSource(videoFileDescriptor.getFileDescriptor(), videoFileDescriptor.getStartOffset(), videoFileDescriptor.getLength());
			videoFileDescriptor.close();

			isCreated = true;
		} catch (Exception e) {

		}

		// The clip loops for the whole exercise and is muted, so only the cue player makes sound.
		// It draws on surfaceHolder, which must exist, and that is why the workout starts from
		// surfaceCreated.
		if (isCreated) {
			try {
				// Looping means the clip keeps playing until the next prepareVideo resets the
				// player or the player is released.
				videoPlayer.setLooping(true);
				videoPlayer.setVolume(0, 0);
				videoPlayer.setDisplay(surfaceHolder);
				videoPlayer.setOnPreparedListener(this);
				videoPlayer.setOnErrorListener(this);
				videoPlayer.prepareAsync(); // prepare async to not block main thread
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Replaces any running timer with a new one whose tick task matches the workout type. The
	 * first tick comes 1000 ms after the call and later ticks every 1000 ms.
	 */
	public void restartTimer () {
		//random and custom workouts must be checked before the fixed workouts
		if (workoutSelection == 3 || randomSequenceCount > 0) {
			// Each branch cancels and purges the old timer first, so only one timer ticks at a
			// time.
			if (workoutTimer != null) {
				workoutTimer.cancel();
				workoutTimer.purge();
			}
			// The random task is also chosen whenever randomSequenceCount is above 0, even if
			// workoutSelection has not been set to 3.
			workoutTimer = new Timer();
			workoutTimer.schedule(new RandomTickTimerTask(this), 1000, 1000);
		} else if (workoutSelection == 4 || customSequenceCount > 0) {
			if (workoutTimer != null) {
				workoutTimer.cancel();
				workoutTimer.purge();
			}
			workoutTimer = new Timer();
			workoutTimer.schedule(new CustomTickTimerTask(this), 1000, 1000);
		} else {
			if (workoutTimer != null) {
				workoutTimer.cancel();
				workoutTimer.purge();
			}
			workoutTimer = new Timer();
			workoutTimer.schedule(new SequenceTickTimerTask(this), 1000, 1000); // first param is task, second param is initial delay (ms), last param is period between executions (ms)
		} 
	}

	/**
	 * The three log methods each send one analytics event with an empty or single-entry Bundle.
	 * finishWorkout calls them in reverse order of their definitions, after the counters are
	 * committed.
	 */
	public void logWorkoutCompleted() {
		Bundle parameters = new Bundle();
		AApplication.mFirebaseAnalytics.logEvent("aWorkoutWasCompleted", parameters);
	}

	public void logWorkoutsCompleted(int numberOfWorkouts) {
		Bundle parameters = new Bundle();
		parameters.putInt("workouts", numberOfWorkouts);
		AApplication.mFirebaseAnalytics.logEvent("workoutsCompleted", parameters);
	}

	public void logSuperUser(boolean isSuperUser) {
		Bundle parameters = new Bundle();
		parameters.putBoolean("superUser", isSuperUser);
		AApplication.mFirebaseAnalytics.logEvent("isSuperUser", parameters);
	}

	/**
	 * INVISIBLE keeps the spinner's space in the layout, so the labels around it do not move.
	 * Rotation is reset as well.
	 */
	final void hideSpinner() {
		spinner.setVisibility(View.INVISIBLE); // use invisible so does not collapse
		resetSpinnerRotation();
	}

	/**
	 * The indeterminate drawable must be a RotateDrawable, or the cast throws. A target angle of 0
	 * is the counterpart of the 360 set in showSpinnerIfReady.
	 */
	final void resetSpinnerRotation() {
		RotateDrawable rotateDrawable = (RotateDrawable) spinner.getIndeterminateDrawable();
		rotateDrawable.setToDegrees(0);
	}

	/**
	 * The spinner appears only while the ready/set/go label is visible. Callers that change the
	 * label set its visibility first, and resumeWorkout calls this before anything else, so the
	 * spinner returns only if the label is already showing.
	 */
	private void showSpinnerIfReady() {
		if (readySetGoLabel.getVisibility() == View.VISIBLE) {
			RotateDrawable rotateDrawable = (RotateDrawable) spinner.getIndeterminateDrawable();
			rotateDrawable.setToDegrees(360);
			spinner.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Swaps in the yellow spinner sized by the smaller screen side in dp: 640 or more uses the
	 * large drawable, 480 or more the middle one, anything else the small one. A 411 by 731 dp
	 * phone gets the small one, and 600 by 960 the middle one.
	 */
	private void setSpinnerYellow() {
		// The configuration values are in dp, so the thresholds match those used for text sizes in
		// updateExerciseName.
		float smallerSideDp = Math.min(getResources().getConfiguration().screenWidthDp, getResources().getConfiguration().screenHeightDp);
		Drawable spinnerDrawable;

		if (smallerSideDp >= 640f) {
			spinnerDrawable = getResources().getDrawable(R.drawable.spinner_yellow_640);
		} else if (smallerSideDp >= 480f) {
			spinnerDrawable = getResources().getDrawable(R.drawable.spinner_yellow_480);
		} else {
			spinnerDrawable = getResources().getDrawable(R.drawable.spinner_yellow_320);
		}

		// The old drawable's bounds are copied to the new one, so swapping colour does not resize
		// or shift the spinner.
		Rect bounds = spinner.getIndeterminateDrawable().getBounds();
		spinner.setIndeterminateDrawable(spinnerDrawable);
		spinner.getIndeterminateDrawable().setBounds(bounds);
	}

	private void setSpinnerGreen() {
		float smallerSideDp = Math.min(getResources().getConfiguration().screenWidthDp, getResources().getConfiguration().screenHeightDp);
		Drawable spinnerDrawable;

		if (smallerSideDp >= 640f) {
			spinnerDrawable = getResources().getDrawable(R.drawable.spinner_green_640);
		} else if (smallerSideDp >= 480f) {
			spinnerDrawable = getResources().getDrawable(R.drawable.spinner_green_480);
		} else {
			spinnerDrawable = getResources().getDrawable(R.drawable.spinner_green_320);
		}

		Rect bounds = spinner.getIndeterminateDrawable().getBounds();
		spinner.setIndeterminateDrawable(spinnerDrawable);
		spinner.getIndeterminateDrawable().setBounds(bounds);
	}

	private void setSpinnerRed() {
		float smallerSideDp = Math.min(getResources().getConfiguration().screenWidthDp, getResources().getConfiguration().screenHeightDp);
		Drawable spinnerDrawable;

		if (smallerSideDp >= 640f) {
			spinnerDrawable = getResources().getDrawable(R.drawable.spinner_red_640);
		} else if (smallerSideDp >= 480f) {
			spinnerDrawable = getResources().getDrawable(R.drawable.spinner_red_480);
		} else {
			spinnerDrawable = getResources().getDrawable(R.drawable.spinner_red_320);
		}

		Rect bounds = spinner.getIndeterminateDrawable().getBounds();
		spinner.setIndeterminateDrawable(spinnerDrawable);
		spinner.getIndeterminateDrawable().setBounds(bounds);
	}

	/**
	 * Shows progress as n/10. Random and custom use their position counts. Fixed workouts use the
	 * offset within the block, so exercise 23 shows 3/10, and a partial start at 15 shows 5/10.
	 */
	private void updateRemainingLabel() {
		if (workoutSelection == 4) {
			remainingExercisesDisplay.setText(String.format("%d/%d", customSequenceCount, 10));
		} else if (workoutSelection == 3) {
			remainingExercisesDisplay.setText(String.format("%d/%d", randomSequenceCount, 10));
		} else if (currentSequence >= 1 && currentSequence <= 10) {
			// The first block needs no offset: exercise 7 shows 7/10.
			remainingExercisesDisplay.setText(String.format("%d/%d", currentSequence - 0, 10));
		} else if (currentSequence >= 11 && currentSequence <= 20) {
			remainingExercisesDisplay.setText(String.format("%d/%d", currentSequence - 10, 10));
		} else if (currentSequence >= 21 && currentSequence <= 30) {
			remainingExercisesDisplay.setText(String.format("%d/%d", currentSequence - 20, 10));
		}
	}

	/**
	 * Sets the exercise name, then may overwrite it with the workout title. Text size and width
	 * fitting are applied last.
	 */
	private void updateExerciseName () {
switch (currentSequence) {
case 1:
	exerciseNameLabel.setText(R.string.animation_ab_1);
	break;
case 2:
	exerciseNameLabel.setText(R.string.animation_ab_2);
	break;
case 3:
	exerciseNameLabel.setText(R.string.animation_ab_3);
	break;
case 4:
	exerciseNameLabel.setText(R.string.animation_ab_4);
	break;
case 5:
	exerciseNameLabel.setText(R.string.animation_ab_5);
	break;
case 6:
	exerciseNameLabel.setText(R.string.animation_ab_6);
	break;
case 7:
	exerciseNameLabel.setText(R.string.animation_ab_7);
	break;
case 8:
	exerciseNameLabel.setText(R.string.animation_ab_8);
	break;
case 9:
	exerciseNameLabel.setText(R.string.animation_ab_9);
	break;
case 10:
	exerciseNameLabel.setText(R.string.animation_ab_10);
	break;
case 11:
	exerciseNameLabel.setText(R.string.animation_ab_11);
	break;
case 12:
	exerciseNameLabel.setText(R.string.animation_ab_12);
	break;
case 13:
	exerciseNameLabel.setText(R.string.animation_ab_13);
	break;
case 14:
	exerciseNameLabel.setText(R.string.animation_ab_14);
	break;
case 15:
	exerciseNameLabel.setText(R.string.animation_ab_15);
	break;
case 16:
	exerciseNameLabel.setText(R.string.animation_ab_16);
	break;
case 17:
	exerciseNameLabel.setText(R.string.animation_ab_17);
	break;
case 18:
	exerciseNameLabel.setText(R.string.animation_ab_18);
	break;
case 19:
	exerciseNameLabel.setText(R.string.animation_ab_19);
	break;
case 20:
	exerciseNameLabel.setText(R.string.animation_ab_20);
	break;
case 21:
	exerciseNameLabel.setText(R.string.animation_ab_21);
	break;
case 22:
	exerciseNameLabel.setText(R.string.animation_ab_22);
	break;
case 23:
	exerciseNameLabel.setText(R.string.animation_ab_23);
	break;
case 24:
	exerciseNameLabel.setText(R.string.animation_ab_24);
	break;
case 25:
	exerciseNameLabel.setText(R.string.animation_ab_25);
	break;
case 26:
	exerciseNameLabel.setText(R.string.animation_ab_26);
	break;
case 27:
	exerciseNameLabel.setText(R.string.animation_ab_27);
	break;
case 28:
	exerciseNameLabel.setText(R.string.animation_ab_28);
	break;
case 29:
	exerciseNameLabel.setText(R.string.animation_ab_29);
	break;
case 30:
	exerciseNameLabel.setText(R.string.animation_ab_30);
	break;
		}

		// With instructions off, the title for workoutSelection replaces the exercise name just
		// set. Any other selection value keeps the exercise name.
		if (instructionsEnabled == false) {
			if (workoutSelection == 0) {
				exerciseNameLabel.setText(R.string.Workout_1);
			} else if (workoutSelection == 1) {
				exerciseNameLabel.setText(R.string.Workout_2);
			} else if (workoutSelection == 2) {
				exerciseNameLabel.setText(R.string.Workout_3);
			} else if (workoutSelection == 3) {
				exerciseNameLabel.setText(R.string.Random_Workout);
			} else if (workoutSelection == 4) {
				exerciseNameLabel.setText(R.string.Custom_Workout);
			}
		}

		float textSize;

		// dpWidthKey falls back to 320, which gives the smallest size of 28 dp. 480 gives 42, and
		// 640 or more gives 56.
		float smallerSideDp = prefs.getFloat("dpWidthKey", 320f);

		if (smallerSideDp >= 640f) {
			textSize = 56f;
		} else if (smallerSideDp >= 480f) {
			textSize = 42f;
		} else {
			textSize = 28f;
		}

		exerciseNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		// The size is set first, so fitTextToWidth starts each time from the full size and can
		// only shrink it.
		fitTextToWidth(exerciseNameLabel);
	}

	/**
	 * Builds the bulleted muscle text for currentSequence and shows it on one of two labels.
	 */
	private void updateTargetMuscles () {
		String targetMusclesValueString = "";
		
		String targetMusclesValueStringTwo = "";

		switch (currentSequence) {
		case 1:
			targetMusclesValueString = getString(R.string.Upper_Abs);
			break;
		case 2:
			targetMusclesValueString = getString(R.string.Obliques);
			break;
		case 3:
			targetMusclesValueString = getString(R.string.Obliques);
			break;
		case 4:
			targetMusclesValueString = getString(R.string.Abs);
			targetMusclesValueStringTwo = getString(R.string.Obliques);
			break;
		case 5:
			targetMusclesValueString = getString(R.string.Lower_Abs);
			break;
		case 6:
			targetMusclesValueString = getString(R.string.Upper_Abs);
			break;
		case 7:
			targetMusclesValueString = getString(R.string.Abs);
			targetMusclesValueStringTwo = getString(R.string.Obliques);
			break;
		case 8:
			targetMusclesValueString = getString(R.string.Upper_Abs);
			break;
		case 9:
			targetMusclesValueString = getString(R.string.Abs);
			break;
		case 10:
			targetMusclesValueString = getString(R.string.Abs);
			targetMusclesValueStringTwo = getString(R.string.Back);
			break;
		case 11:
			targetMusclesValueString = getString(R.string.Lower_Abs);
			break;
		case 12:
			targetMusclesValueString = getString(R.string.Obliques);
			targetMusclesValueStringTwo = getString(R.string.Lower_Abs);
			break;
		case 13:
			targetMusclesValueString = getString(R.string.Abs);
			break;
		case 14:
			targetMusclesValueString = getString(R.string.Obliques);
			targetMusclesValueStringTwo = getString(R.string.Upper_Abs);
			break;
		case 15:
			targetMusclesValueString = getString(R.string.Abs);
			break;
		case 16:
			targetMusclesValueString = getString(R.string.Lower_Abs);
			break;
		case 17:
			targetMusclesValueString = getString(R.string.Lower_Abs);
			break;
		case 18:
			targetMusclesValueString = getString(R.string.Obliques);
			targetMusclesValueStringTwo = getString(R.string.Upper_Abs);
			break;
		case 19:
			targetMusclesValueString = getString(R.string.Obliques);
			targetMusclesValueStringTwo = getString(R.string.Core);
			break;
		case 20:
			targetMusclesValueString = getString(R.string.Obliques);
			targetMusclesValueStringTwo = getString(R.string.Core);
			break;
		case 21:
			targetMusclesValueString = getString(R.string.Upper_Abs);
			break;
		case 22:
			targetMusclesValueString = getString(R.string.Obliques);
			break;
		case 23:
			targetMusclesValueString = getString(R.string.Upper_Abs);
			break;
		case 24:
			targetMusclesValueString = getString(R.string.Upper_Abs);
			break;
		case 25:
			targetMusclesValueString = getString(R.string.Lower_Abs);
			break;
		case 26:
			targetMusclesValueString = getString(R.string.Obliques);
			break;
		case 27:
			targetMusclesValueString = getString(R.string.Lower_Abs);
			break;
		case 28:
			targetMusclesValueString = getString(R.string.Lower_Abs);
			break;
		case 29:
			targetMusclesValueString = getString(R.string.Obliques);
			break;		
		case 30:
			targetMusclesValueString = getString(R.string.Obliques);
			break;		
		}
		
		// With instructions on, fixed English strings replace the localized ones chosen above, for
		// the same exercises and pairs.
		if (instructionsEnabled) {
			switch (currentSequence) {
			case 1:
				targetMusclesValueString = "Upper Abs";
				break;
			case 2:
				targetMusclesValueString = "Obliques";
				break;
			case 3:
				targetMusclesValueString = "Obliques";
				break;
			case 4:
				targetMusclesValueString = "Abs";
				targetMusclesValueStringTwo = "Obliques";
				break;
			case 5:
				targetMusclesValueString = "Lower Abs";
				break;
			case 6:
				targetMusclesValueString = "Upper Abs";
				break;
			case 7:
				targetMusclesValueString = "Abs";
				targetMusclesValueStringTwo = "Obliques";
				break;
			case 8:
				targetMusclesValueString = "Upper Abs";
				break;
			case 9:
				targetMusclesValueString = "Abs";
				break;
			case 10:
				targetMusclesValueString = "Abs";
				targetMusclesValueStringTwo = "Back";
				break;
			case 11:
				targetMusclesValueString = "Lower Abs";
				break;
			case 12:
				targetMusclesValueString = "Obliques";
				targetMusclesValueStringTwo = "Lower Abs";
				break;
			case 13:
				targetMusclesValueString = "Abs";
				break;
			case 14:
				targetMusclesValueString = "Obliques";
				targetMusclesValueStringTwo = "Upper Abs";
				break;
			case 15:
				targetMusclesValueString = "Abs";
				break;
			case 16:
				targetMusclesValueString = "Lower Abs";
				break;
			case 17:
				targetMusclesValueString = "Lower Abs";
				break;
			case 18:
				targetMusclesValueString = "Obliques";
				targetMusclesValueStringTwo = "Upper Abs";
				break;
			case 19:
				targetMusclesValueString = "Obliques";
				targetMusclesValueStringTwo = "Core";
				break;
			case 20:
				targetMusclesValueString = "Obliques";
				targetMusclesValueStringTwo = "Core";
				break;
			case 21:
				targetMusclesValueString = "Upper Abs";
				break;
			case 22:
				targetMusclesValueString = "Obliques";
				break;
			case 23:
				targetMusclesValueString = "Upper Abs";
				break;
			case 24:
				targetMusclesValueString = "Upper Abs";
				break;
			case 25:
				targetMusclesValueString = "Lower Abs";
				break;
			case 26:
				targetMusclesValueString = "Obliques";
				break;
			case 27:
				targetMusclesValueString = "Lower Abs";
				break;
			case 28:
				targetMusclesValueString = "Lower Abs";
				break;
			case 29:
				targetMusclesValueString = "Obliques";
				break;		
			case 30:
				targetMusclesValueString = "Obliques";
				break;		
			}
		}
		
		String firstBulletString = getString(R.string.firstBullet);
		String lastBulletString = getString(R.string.lastBullet);
		String dividerSymbolString = getString(R.string.dividerString);
		
		String resultingMusclesLabel = "";
		
		// With one muscle, the text is first bullet, muscle, last bullet. With two, the divider
		// goes between them: exercise 10 gives first bullet, Abs, divider, Back, last bullet.
		if (targetMusclesValueStringTwo.length() == 0) {
			resultingMusclesLabel = "".concat(firstBulletString);
			resultingMusclesLabel = resultingMusclesLabel.concat(targetMusclesValueString);
			resultingMusclesLabel = resultingMusclesLabel.concat(lastBulletString);
		} else {
			resultingMusclesLabel = "".concat(firstBulletString);
			resultingMusclesLabel = resultingMusclesLabel.concat(targetMusclesValueString);
			resultingMusclesLabel = resultingMusclesLabel.concat(dividerSymbolString);
			resultingMusclesLabel = resultingMusclesLabel.concat(targetMusclesValueStringTwo);
			resultingMusclesLabel = resultingMusclesLabel.concat(lastBulletString);
		}
		
		// Instructions on writes to targetMusclesLabel, off writes to targetMusclesTwoLabel. The
		// visibility block below shows the matching label in portrait.
		if (instructionsEnabled) {
			targetMusclesLabel.setText(resultingMusclesLabel);
		} else {
			targetMusclesTwoLabel.setText(resultingMusclesLabel);
		}

		// Only the instructions label is resized: 24, 36 or 48 dp by the stored smaller side, then
		// fitted to width.
		if (instructionsEnabled) {
		float textSize;

		float smallerSideDp = prefs.getFloat("dpWidthKey", 320f);

		if (smallerSideDp >= 640f) {
			textSize = 48f;
		} else if (smallerSideDp >= 480f) {
			textSize = 36f;
		} else {
			textSize = 24f;
		}

		targetMusclesLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		fitTextToWidth(targetMusclesLabel);
		}

		// In landscape, visibility is left unchanged here, so the labels stay as
		// setLandscapeLayout left them, which is hidden.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (instructionsEnabled) {
					targetMusclesLabel.setVisibility(View.VISIBLE);
					targetMusclesTwoLabel.setVisibility(View.INVISIBLE);
				} else {
					targetMusclesLabel.setVisibility(View.INVISIBLE);
					targetMusclesTwoLabel.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Sets the English hint lines for currentSequence. In portrait, it shows them only when
	 * instructions are on. Other numbers keep the previous text.
	 */
	private void updateHints () {
switch (currentSequence) {
case 1:
	hintsLabel.setText("-Both hands behind head\n-Keep lower back on floor\n-Lift shoulders off floor, engaging core");
	break;
case 2:
	hintsLabel.setText("-Right hand behind head\n-Left hand on right obliques\n-Lift right shoulder off floor\n-Bring right elbow towards left knee");
	break;
case 3:
	hintsLabel.setText("-Left hand behind head\n-Right hand on left obliques\n-Lift left shoulder off floor\n-Bring left elbow towards right knee");
	break;
case 4:
	hintsLabel.setText("-Both hands behind head\n-Move legs in bicycle motion\n-Lift right shoulder off floor towards left knee\n-Repeat on other side and alternate");
	break;
case 5:
	hintsLabel.setText("-Both hands behind head\n-Lift shoulders off floor into crunch and hold\n-With legs bent, pull knees in towards head\n-Movement should be minimal, only a few inches");
	break;
case 6:
	hintsLabel.setText("-Lie flat on floor with arms straight above head\n-Keep arms against ears\n-Lift shoulders off floor");
	break;
case 7:
	hintsLabel.setText("-Both hands behind head\n-Lift right shoulder off floor and lift left leg off floor\n-Bring right elbow to left knee\n-Repeat on other side and alternate");
	break;
case 8:
	hintsLabel.setText("-Both hands on thighs\n-Lift shoulders off floor, reaching hands up towards knees");
	break;
case 9:
	hintsLabel.setText("-Both hands behind head\n-Legs straight up in air\n-Lift shoulders off floor, reaching chest towards feet");
	break;
case 10:
	hintsLabel.setText("-Lie face down\n-Push up off floor onto elbows and toes\n-Hold position, keeping back flat throughout exercise");
	break;
case 11:
	hintsLabel.setText("-Begin seated, knees bent, feet flat, arms reaching forward\n-Roll back, curling spine\n-Return to starting position using abs");
	break;
case 12:
	hintsLabel.setText("-Begin seated, knees bent, leaning back, arms clasping one another\n-Twist to one side, rotating spine\n-Pass through center, twisting to other side");
	break;
case 13:
	hintsLabel.setText("-Begin balancing on sit bones, knees bent, feet up, hands on outside of knees\n-Lean back half way, straightening legs\n-Maintain balance and return to starting position");
	break;
case 14:
	hintsLabel.setText("-Begin in flexion, arms reaching along sides, knees bent, feet flat\n-Reach right hand towards right heel\n-Reach left hand towards left heel");
	break;
case 15:
	hintsLabel.setText("-Begin in flexion, arms supporting head, legs together and reaching straight up\n-Keeping abs tight, lower legs halfway to floor\n-Use abs to pull legs back to starting position");
	break;
case 16:
	hintsLabel.setText("-Lie down, arms by sides, knees bent, feet up\n-Using lower abs, curl tailbone off floor, keeping knees bent\n-Slowly return");
	break;
case 17:
	hintsLabel.setText("-Lie down, arms resting by sides, legs together, feet flexed and reaching straight up\n-Using lower abs, curl tailbone off floor\n-Slowly return");
	break;
case 18:
	hintsLabel.setText("-Lie down, arms open and reaching out to sides on diagonal, legs apart and reaching straight up\n-Reach right arm towards left foot\n-Reach left arm towards right foot");
	break;
case 19:
	hintsLabel.setText("-Begin lying on right side, right elbow under shoulder, stack feet, lift hips off floor\n-Hold position, squeezing abs and inner thighs");
	break;
case 20:
	hintsLabel.setText("-Begin lying on left side, left elbow under shoulder, stack feet, lift hips off floor\n-Hold position, squeezing abs and inner thighs");
	break;
case 21:
	hintsLabel.setText("-Hold a dumbbell just above chest\n-Slowly flex up, keeping weight off chest\n-Slowly lower down and repeat");
	break;
case 22:
	hintsLabel.setText("-Sit down and lean back\n-Lift feet off floor, pull knees together\n-Hold dumbbell with both hands, twist to the side\n-Repeat on other side");
	break;
case 23:
	hintsLabel.setText("-Lie on back, feet flexed, hands reaching over head\n-Reach arms up, roll up, contracting abs, keep spine round\n-Reach as far forward as you can, then roll down slowly, articulating spine");
	break;
case 24:
	hintsLabel.setText("-Lie on back and reach both legs straight up\n-Flex up and grab right leg while you stretch left leg away\n-Switch legs, grab left leg while stretching right leg away\n-Continue alternating");
	break;
case 25:
	hintsLabel.setText("-Get into a plank position, hands under shoulders, body straight\n-Pull right knee in and toward left elbow\n-Return leg and pull left knee in toward right elbow\n-Continue alternating");
	break;
case 26:
	hintsLabel.setText("-Begin kneeling, hip distance apart, dumbbell over head\n-Slowly bend body to side, keeping abs tight\n-Slowly return to starting position\n-Repeat on other side");
	break;
case 27:
	hintsLabel.setText("-Sit with knees bent and feet secured under two dumbbells\n-Reach arms straight over head\n-Hinge back, maintaining a straight spine\n-Pause and slowly return to starting position");
	break;
case 28:
	hintsLabel.setText("-Prop yourself up on forearms and reach legs straight off floor\n-Draw a circle with legs to the right\n-Return legs to center\n-Draw a circle with legs to the left");
	break;
case 29:
	hintsLabel.setText("-Sit on right hip, right hand on the floor\n-Bend knees and cross top ankle in front of bottom leg\n-Lift hips off floor and squeeze thighs together\n-Reach top arm over head as you bend body to the right");
	break;
case 30:
	hintsLabel.setText("-Sit on left hip, left hand on the floor\n-Bend knees and cross top ankle in front of bottom leg\n-Lift hips off floor and squeeze thighs together\n-Reach top arm over head as you bend body to the left");
	break;
		}

		// In landscape, visibility is left as setLandscapeLayout set it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (instructionsEnabled) {
			hintsLabel.setVisibility(View.VISIBLE);
			} else { 
				hintsLabel.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Shows or hides the calorie block and fills its three values from a per-second rate. Reaching
	 * the computed branch can also trigger the Fit upload.
	 */
	private void updateCalorieViews() {
		if (!calorieDisplayEnabled) {
			calorieTitle.setVisibility(View.INVISIBLE);
			calorieThisWorkoutTitle.setVisibility(View.INVISIBLE);
			calorieThisWorkoutDisplay.setVisibility(View.INVISIBLE);
			calorieTodayTitle.setVisibility(View.INVISIBLE);
			calorieTodayDisplay.setVisibility(View.INVISIBLE);
			calorieThisWeekTitle.setVisibility(View.INVISIBLE);
			calorieThisWeekDisplay.setVisibility(View.INVISIBLE);
			calorieNoteLabel.setVisibility(View.INVISIBLE);
		} else {
			calorieTitle.setVisibility(View.VISIBLE);
			calorieThisWorkoutTitle.setVisibility(View.VISIBLE);
			calorieThisWorkoutDisplay.setVisibility(View.VISIBLE);
			calorieTodayTitle.setVisibility(View.VISIBLE);
			calorieTodayDisplay.setVisibility(View.VISIBLE);
			calorieThisWeekTitle.setVisibility(View.VISIBLE);
			calorieThisWeekDisplay.setVisibility(View.VISIBLE);
			calorieNoteLabel.setVisibility(View.VISIBLE);
		}

		// With display on but weight 0, the placeholder shows and the note stays visible.
		// Presumably the note asks for a weight, but its text is in resources.
		if (!calorieDisplayEnabled || weightSetting == 0) {
			calorieThisWorkoutDisplay.setText(R.string.calorieNullString);
			calorieTodayDisplay.setText(R.string.calorieNullString);
			calorieThisWeekDisplay.setText(R.string.calorieNullString);
			if (calorieDisplayEnabled) {
				calorieNoteLabel.setVisibility(View.VISIBLE);
			} else {
				calorieNoteLabel.setVisibility(View.INVISIBLE);
			}
		} else {
			// The multiplier is picked by this app's package-name prefix. The first prefix leaves
			// it at 0, which makes every value 0.
			double kcalMultiplier = 0;

			if (AApplication.getInstance().getPackageName().startsWith("com.pelbetor.dailyworkouts") == true) {
				// no multiplier for this package
			} else if (AApplication.getInstance().getPackageName().startsWith("com.pelbetor.dailyab") == true) {
				kcalMultiplier = 0.00042692;
			} else if (AApplication.getInstance().getPackageName().startsWith("com.pelbetor.dailyarm") == true) {
				kcalMultiplier = 0.00054231;
			} else if (AApplication.getInstance().getPackageName().startsWith("com.pelbetor.dailybutt") == true) {
				kcalMultiplier = 0.00065769;
			} else if (AApplication.getInstance().getPackageName().startsWith("com.pelbetor.dailycardio") == true) {
				kcalMultiplier = 0.00111923;
			} else if (AApplication.getInstance().getPackageName().startsWith("com.pelbetor.dailyleg") == true) {
				kcalMultiplier = 0.00050769;
			} else if (AApplication.getInstance().getPackageName().startsWith("com.pelbetor.dailyyoga") == true) {
				kcalMultiplier = 0.0003;
			}


			prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			int userWeight;
			
			// Pounds are used as stored. Otherwise the weight is converted from kilograms with
			// 2.20462, including when neither unit flag is set. For example, 70 becomes
			// round(154.32), which is 154.
			if (weightInPounds == true) {
				userWeight = weightSetting;
			} else if (weightInKilograms == true) {
				userWeight = (int) Math.round(weightSetting * 2.20462);
			} else {
				userWeight = (int) Math.round(weightSetting * 2.20462);
			}

			// With multiplier 0.00042692 and 154, the rate is about 0.0657 per second.
			double kcalPerSecond = kcalMultiplier * userWeight;

			// 600 seconds at that rate gives 39.45, which rounds to 39. Today and this week use
			// the stored totals from recordWorkoutTime.
			int caloriesThisWorkout = (int) Math.round(secondsOfWorkoutCompleted * kcalPerSecond);
			int caloriesToday = (int) Math.round(prefs.getInt("savedDaySecondsKey", 0) * kcalPerSecond);
			int caloriesThisWeek = (int) Math.round(kcalPerSecond * prefs.getInt("savedWeekSecondsKey", 0));

			calorieThisWorkoutDisplay.setText(String.format("%d", caloriesThisWorkout));
			calorieTodayDisplay.setText(String.format("%d", caloriesToday));
			calorieThisWeekDisplay.setText(String.format("%d", caloriesThisWeek));
			
			fitTextToWidth(calorieThisWorkoutDisplay);
			fitTextToWidth(calorieTodayDisplay);
			fitTextToWidth(calorieThisWeekDisplay);
			
			calorieNoteLabel.setVisibility(View.INVISIBLE);
			
			// The Fit upload is requested only from this branch, so it needs the calorie display
			// on and a non-zero weight. The client is built, and the connect is posted after one
			// second.
			if (isFitInstalled() && prefs.getBoolean("userwantstosyncfitkey", true) && prefs.getBoolean("hasNotYetPushedToGoogleFit", true)) {
				Log.d("workouttFit", "workouttFit Fit is installed");
				buildFitClient();
				try {
					handler.postDelayed(fitConnectTask, 1000);
				} catch (Exception e) {}
			}
			
			
		}
	}

	/**
	 * Asks for transient focus that lets other audio duck, on the music stream. It does nothing
	 * when sound is off. The result is only logged, and playback does not depend on it.
	 */
	private void requestAudioFocus() {
		if (soundEnabled) {
			// Transient focus matches the short cue clips, and onCompletion gives it back when a
			// clip ends.
			int focusStatus = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
			if (focusStatus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				Log.d("granted", "workoutt granted");
			} else if (focusStatus == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
				Log.d("denied", "workoutt denied");
			}

		}
	}

	/**
	 * Runs after both fades. Hiding fadeView here stops a finished fade from leaving an opaque
	 * layer over the video.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {
		Log.d("onAnimationEnd", "onAnimationEnd called");
		fadeView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	/**
	 * Focus changes are ignored, so cues keep playing if another app takes focus.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {

	}

	/**
	 * Runs at the start of every exercise, before the new video is prepared.
	 */
	private void startFadeIn() {
		fadeView.startAnimation(fadeInAnimation);
	}

	private void startFadeOut() {
		fadeView.startAnimation(fadeOutAnimation);
	}

	/**
	 * Sizes the border, video surface and fade view to a 16:9 area fitted to the screen. The area
	 * fills the width and is centered vertically, or, if that is too tall, fills the height and is
	 * centered horizontally. Portrait labels are hidden.
	 */
	public void setLandscapeLayout() {

		float deviceDensity = this.getResources()
				.getDisplayMetrics().density;

		RelativeLayout rootView = (RelativeLayout) findViewById(R.id.rootViewExercise);
		float rootViewHeight = rootView.getHeight();
		float rootViewWidth = rootView.getWidth();

		float rootViewHeightDp = rootViewHeight / deviceDensity;
		float rootViewWidthDp = rootViewWidth / deviceDensity;

		// The larger side becomes the width and the smaller the height, whichever way the root
		// view reports them.
		float displayHeightDp = Math.max(rootViewHeightDp, rootViewWidthDp);
		float displayWidthDp = Math.min(rootViewHeightDp, rootViewWidthDp);

		float currentScreenHeightDp = Math.min(displayHeightDp, displayWidthDp);
		float currentScreenWidthDp = Math.max(displayHeightDp, displayWidthDp);

		// 16:9 video filling the screen width
		double videoWidthDpiDouble = Math.round(currentScreenWidthDp);
		// A 1920 by 1080 px root at density 3 is 640 by 360 dp. Height round(640 / 1.77778) is
		// 360, which fits, so both margins are 0.
		double videoHeightDpiDouble = Math.round(videoWidthDpiDouble / 1.77778);
		double displayHeightDpiDouble = currentScreenHeightDp;
		double centeredMarginDpiDouble = (displayHeightDpiDouble - videoHeightDpiDouble) / 2;
		double topMarginDpiDouble = 0;
		double sideMarginDpiDouble;

		// At 891.4 by 411.4 dp, the computed height of 501 is too tall. Height becomes 411 and
		// width round(1.77778 × 411), which is 731, and each side margin is round((891.4 − 731) /
		// 2), which is 80 dp.
		if (videoHeightDpiDouble > displayHeightDpiDouble) {
			// video too tall: fit the screen height and center horizontally
			videoHeightDpiDouble = Math.round(currentScreenHeightDp);
			videoWidthDpiDouble = Math.round(1.77778 * videoHeightDpiDouble);
			sideMarginDpiDouble = Math.round((currentScreenWidthDp - videoWidthDpiDouble) / 2);
		} else {
			sideMarginDpiDouble = 0;
			topMarginDpiDouble = centeredMarginDpiDouble;
		}

		// hide portrait elements in landscape mode
		exerciseNameLabel.setVisibility(View.INVISIBLE);
		targetMusclesLabel.setVisibility(View.INVISIBLE);
		targetMusclesTwoLabel.setVisibility(View.INVISIBLE);
		hintsLabel.setVisibility(View.INVISIBLE);

		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) borderButton
				.getLayoutParams();
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) surfaceView
				.getLayoutParams();
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) fadeView
				.getLayoutParams();

		// All three views get identical margins and sizes in pixels (dp × density), so the fade
		// and border sit exactly over the video.
		layoutParams1.topMargin = (int) (topMarginDpiDouble * deviceDensity);

		layoutParams1.bottomMargin = (int) (topMarginDpiDouble * deviceDensity);

		layoutParams1.leftMargin = (int) (sideMarginDpiDouble * deviceDensity);

		layoutParams1.rightMargin = (int) (sideMarginDpiDouble * deviceDensity);

		layoutParams1.width = (int) (videoWidthDpiDouble * deviceDensity);

		layoutParams1.height = (int) (videoHeightDpiDouble * deviceDensity);

		borderButton.setLayoutParams(layoutParams1);

		layoutParams2.topMargin = (int) (topMarginDpiDouble * deviceDensity);

		layoutParams2.bottomMargin = (int) (topMarginDpiDouble * deviceDensity);

		layoutParams2.leftMargin = (int) (sideMarginDpiDouble * deviceDensity);

		layoutParams2.rightMargin = (int) (sideMarginDpiDouble * deviceDensity);

		layoutParams2.width = (int) (videoWidthDpiDouble * deviceDensity);

		layoutParams2.height = (int) (videoHeightDpiDouble * deviceDensity);

		surfaceView.setLayoutParams(layoutParams2);

		layoutParams3.topMargin = (int) (topMarginDpiDouble * deviceDensity);

		layoutParams3.bottomMargin = (int) (topMarginDpiDouble * deviceDensity);

		layoutParams3.leftMargin = (int) (sideMarginDpiDouble * deviceDensity);

		layoutParams3.rightMargin = (int) (sideMarginDpiDouble * deviceDensity);

		layoutParams3.width = (int) (videoWidthDpiDouble * deviceDensity);

		layoutParams3.height = (int) (videoHeightDpiDouble * deviceDensity);

		fadeView.setLayoutParams(layoutParams3);

	}

	/**
	 * Sizes a portrait video wider than the screen, 4/3 of its width at 16:9, with equal negative
	 * side margins so it overflows both edges. The border gets a small extra margin.
	 */
	public void setPortraitLayout() {

		float deviceDensity = this.getResources()
				.getDisplayMetrics().density;

		RelativeLayout rootView = (RelativeLayout) findViewById(R.id.rootViewExercise);
		float rootViewHeight = rootView.getHeight();
		float rootViewWidth = rootView.getWidth();

		float rootViewHeightDp = rootViewHeight / deviceDensity;
		float rootViewWidthDp = rootViewWidth / deviceDensity;

		float displayHeightDp = Math.max(rootViewHeightDp, rootViewWidthDp);
		float displayWidthDp = Math.min(rootViewHeightDp, rootViewWidthDp);

		// The smaller root side is used as the portrait width.
		float currentScreenWidthDp = Math.min(displayHeightDp, displayWidthDp);

		float widthMultiplier;

		// Widths of 640 or more and 480 or more scale the border extra by 2 and 1.5. Narrower
		// screens use 1.
		if (currentScreenWidthDp >= 640) {
			widthMultiplier = 2f;
		} else if (currentScreenWidthDp >= 480) {
			widthMultiplier = 1.5f;
		} else {
			widthMultiplier = 1;
		}

		// video is 4/3 of the screen width, with a 16:9 height
		double displayWidthDpiDouble = currentScreenWidthDp;
		// For a 360 dp width, the video is round(479.9988), which is 480 dp wide, and round(480 /
		// 1.77778), which is 270 dp tall.
		double borderWidthDpiDouble = Math.round(1.33333 * displayWidthDpiDouble);
		double borderHeightDpiDouble = Math.round(borderWidthDpiDouble / 1.77778);

		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) borderButton
				.getLayoutParams();
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) surfaceView
				.getLayoutParams();
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) fadeView
				.getLayoutParams();

		// Border margins overflow by half the excess plus the border extra: −((480 − 360) / 2 +
		// 5), which is −65 dp each side. The border is 485 dp wide and 280 dp tall.
		layoutParams1.leftMargin = (int) (-((borderWidthDpiDouble - displayWidthDpiDouble) / 2 + (5 * widthMultiplier))
				* deviceDensity);

		layoutParams1.rightMargin = (int) (-((borderWidthDpiDouble - displayWidthDpiDouble) / 2 + (5 * widthMultiplier))
				* deviceDensity);
		layoutParams1.width = (int) ((borderWidthDpiDouble + (5 * widthMultiplier)) * deviceDensity);
		layoutParams1.height = (int) ((borderHeightDpiDouble + (10 * widthMultiplier)) * deviceDensity);

		borderButton.setLayoutParams(layoutParams1);

		// Video and fade views overflow by exactly half the excess, −60 dp for the 360 dp example,
		// which centers them in the border.
		layoutParams2.leftMargin = (int) (-((borderWidthDpiDouble - displayWidthDpiDouble) / 2)
				* deviceDensity);
		layoutParams2.rightMargin = (int) (-((borderWidthDpiDouble - displayWidthDpiDouble) / 2)
				* deviceDensity);
		layoutParams2.width = (int) (borderWidthDpiDouble * deviceDensity);
		layoutParams2.height = (int) (borderHeightDpiDouble * deviceDensity);

		surfaceView.setLayoutParams(layoutParams2); //set margins and width on video to center in border

		layoutParams3.leftMargin = (int) (-((borderWidthDpiDouble - displayWidthDpiDouble) / 2)
				* deviceDensity);
		layoutParams3.rightMargin = (int) (-((borderWidthDpiDouble - displayWidthDpiDouble) / 2)
				* deviceDensity);
		layoutParams3.width = (int) (borderWidthDpiDouble * deviceDensity);
		layoutParams3.height = (int) (borderHeightDpiDouble * deviceDensity);

		fadeView.setLayoutParams(layoutParams3);
	}
	
	/**
	 * Shrinks the text size 1 px at a time until the text's measured bounds fit the view's inner
	 * width minus 10 px. It only ever shrinks text, so callers that want a fresh size set it
	 * first.
	 */
	private void fitTextToWidth(TextView tv) {
	    // getWidth is the laid-out width, so this must run after layout, as in
	    // onWindowFocusChanged and the label updates during a workout.
	    float availableWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
	    TextPaint paint = tv.getPaint();
	    Rect bounds = new Rect();
	    paint.getTextBounds(tv.getText().toString(), 0, tv.getText().toString().length(), bounds);
	    int width = bounds.width();
	    // For example, with an inner width of 300 px and text 320 px wide, the size drops until
	    // the text measures at most 290 px.
	    while (width > availableWidth - 10) {
	        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() - 1);
	        tv.getPaint().getTextBounds(tv.getText().toString(), 0, tv.getText().toString().length(), bounds);
	        width = bounds.width();
	    }
	}
}
