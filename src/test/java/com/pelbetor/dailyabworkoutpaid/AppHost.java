package com.pelbetor.dailyabworkoutpaid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Does the host's part for the tests: starts the app from its launcher activity, gives media a
 * duration, creates the video surface and plays the workout timer's ticks on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

	/** The clips handed to the media players, by their raw resource names, in order. */
	static final List<String> media = new ArrayList<>();

	/**
	 * The host's media players decode the clips; here each clip is known by its place in the
	 * app's resources and given a duration.
	 */
	@Before
	public void giveMediaADuration() throws Exception {
		Map<Long, String> clipsByOffset = new HashMap<>();
		for (Field clip : WorkoutIds.class.getFields()) {
			AssetFileDescriptor file = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(clip.getInt(null));
			clipsByOffset.put(file.getStartOffset(), clip.getName());
			file.close();
		}
		media.clear();
		DataSource.setFileDescriptorTransform((fd, offset) -> clipsByOffset.get(offset));
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			media.add((String) field(source, "dataSource"));
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
	}

	static String lastMedia() {
		return media.get(media.size() - 1);
	}

	/** Each test is a new process, whose AApplication sets Picasso's singleton again. */
	@After
	public void endProcess() {
		setStatic(Picasso.class, "singleton", null);
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the launcher activity and lets the splash play out. */
	static Home_Activity startHome() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.pelbetor.dailyabworkoutpaid", "com.pelbetor.dailyabworkoutpaid.Home_Activity");
		Home_Activity home = Robolectric.buildActivity(Home_Activity.class, launch).setup().get();
		idleFor(5000);
		return home;
	}

	static void check(Activity activity, int id) {
		((RadioButton) activity.findViewById(id)).setChecked(true);
		idle();
	}

	/** The home screen after the disclaimer was once accepted, with a workout and length picked. */
	static Home_Activity homeWith(int workoutButton, int lengthButton) {
		prefs().edit().putBoolean("disclaimerWasShownKey", true).commit();
		Home_Activity home = startHome();
		check(home, workoutButton);
		check(home, lengthButton);
		return home;
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Starts the activity that the given one started last, as the host would. */
	static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
		idle();
		if (type != Exercise_Activity.class) {
			controller.windowFocusChanged(true);
		}
		return controller;
	}

	/** The workout screen, started from the home screen: its video surface, then window focus. */
	static ActivityController<Exercise_Activity> startWorkoutScreen(Activity from) {
		ActivityController<Exercise_Activity> controller = startNext(from, Exercise_Activity.class);
		createSurface(controller.get());
		controller.windowFocusChanged(true);
		return controller;
	}

	static Exercise_Activity startWorkout(Activity from) {
		return startWorkoutScreen(from).get();
	}

	static void createSurface(Exercise_Activity workout) {
		SurfaceView surfaceView = (SurfaceView) workout.findViewById(R.id.surfaceView);
		SurfaceHolder holder = surfaceView.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		stopTimer(workout);
		idle();
	}

	/** The timer ticks from its own thread; the tests play its ticks themselves. */
	static void stopTimer(Exercise_Activity workout) {
		Timer timer = (Timer) field(workout, "workoutTimer");
		if (timer != null) {
			timer.cancel();
		}
	}

	/** One second of the workout: the task the workout's timer runs, then the posted work. */
	static void tick(Exercise_Activity workout) {
		stopTimer(workout);
		int selection = (Integer) field(workout, "workoutSelection");
		if (selection == 3 || (Integer) field(workout, "randomSequenceCount") > 0) {
			new RandomTickTimerTask(workout).run();
		} else if (selection == 4 || (Integer) field(workout, "customSequenceCount") > 0) {
			new CustomTickTimerTask(workout).run();
		} else {
			new SequenceTickTimerTask(workout).run();
		}
		idle();
	}

	static void ticks(Exercise_Activity workout, int count) {
		for (int i = 0; i < count; i++) {
			tick(workout);
		}
	}

	/** Ticks until the exercise changes or the workout ends; returns the new exercise. */
	static int nextExercise(Exercise_Activity workout) {
		int current = currentSequence(workout);
		for (int i = 0; i < 100; i++) {
			tick(workout);
			if (currentSequence(workout) != current || shown(workout, R.id.workoutCompletedLayout)) {
				return currentSequence(workout);
			}
		}
		throw new AssertionError("exercise " + current + " did not end");
	}

	/** Plays the workout to its completed screen; returns the exercises in the order played. */
	static java.util.List<Integer> playToEnd(Exercise_Activity workout) {
		java.util.List<Integer> played = new java.util.ArrayList<>();
		played.add(currentSequence(workout));
		while (!shown(workout, R.id.workoutCompletedLayout)) {
			int next = nextExercise(workout);
			if (next != 0) {
				played.add(next);
			}
		}
		return played;
	}

	static int currentSequence(Exercise_Activity workout) {
		return (Integer) field(workout, "currentSequence");
	}

	static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void setField(Object owner, String name, Object value) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			field.set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void setStatic(Class<?> owner, String name, Object value) {
		try {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
