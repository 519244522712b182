/*
 * Robolectric tests of the workout screen, each started from the home screen with a workout and a
 * length selected. They cover the fixed workouts, the random workout with its generator replaced
 * by a scripted or seeded Random, pause and play, skipping, saving state mid-workout and restoring
 * it, and sizing the video. Time moves only through tick, ticks and idleFor, and the skip helpers
 * call stopTimer after each click. firstExerciseDisplay and expectedDisplay compare what the
 * screen shows second by second against the lead-in followed by the countdown.
 */
package com.pelbetor.dailyabworkoutpaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The workout screen's jobs, each started from the home screen.
 */
public class WorkoutTest extends AppHost {

	/**
	 * Returns the workout activity that the start button's click launched from a home screen with
	 * the given workout and length checked.
	 */
	static Exercise_Activity start(int workoutButton, int lengthButton) {
		Home_Activity home = homeWith(workoutButton, lengthButton);
		click(home, R.id.startCompleteWorkoutButton);
		return startWorkout(home);
	}

	/** What the lead-in and countdown show, one entry a second, until the exercise changes. */
	static List<String> firstExerciseDisplay(Exercise_Activity workout) {
		List<String> shown = new ArrayList<>();
		int exercise = currentSequence(workout);
		// The loop ends at the first tick that changes the exercise, and that tick's display is
		// not recorded.
		while (true) {
			tick(workout);
			if (currentSequence(workout) != exercise) {
				return shown;
			}
			// The lead-in label is read while it is shown; otherwise the countdown display is
			// read.
			shown.add(shown(workout, R.id.readySetGoLabel) ? text(workout, R.id.readySetGoLabel) : text(workout, R.id.exerciseTimeDisplay));
		}
	}

	static List<String> expectedDisplay(int seconds) {
		// Each lead-in word lasts two seconds, followed by the countdown, so 30 seconds gives 6 +
		// 30 = 36 entries ending with "1".
		List<String> expected = new ArrayList<>(Arrays.asList("READY", "READY", "SET", "SET", "GO", "GO"));
		for (int second = seconds; second >= 1; second--) {
			expected.add("" + second);
		}
		return expected;
	}

	@Test
	public void fixedWorkoutsPlayEachLengthWithTheirNamesMusclesHintsAndClips() {
		Home_Activity home = homeWith(R.id.radioSelected0, R.id.radioLength0);
		int[] workouts = {R.id.radioSelected0, R.id.radioSelected1, R.id.radioSelected2};
		int[] lengths = {R.id.radioLength0, R.id.radioLength1, R.id.radioLength2};
		String[] names = {"Basic Crunch", "Half Curl Back", "Weighted Crunch"};
		String[] muscles = {"• Upper Abs •", "• Lower Abs •", "• Upper Abs •"};
		String[] clips = {"basiccrunch", "halfcurlback", "weightedcrunch"};
		// Workout w is played with length index w, giving exercise lengths of 30, 45 and 60
		// seconds.
		for (int w = 0; w < 3; w++) {
			check(home, workouts[w]);
			check(home, lengths[w]);
			click(home, R.id.startCompleteWorkoutButton);
			// The recorded media is cleared just before the workout starts, so its first three
			// entries belong to this workout.
			media.clear();
			Exercise_Activity workout = startWorkout(home);
			assertEquals("READY", text(workout, R.id.readySetGoLabel));
			assertEquals("1/10", text(workout, R.id.remainingExercisesDisplay));
			assertEquals(names[w], text(workout, R.id.exerciseNameLabel));
			assertEquals(muscles[w], text(workout, R.id.targetMusclesLabel));
			assertTrue(shown(workout, R.id.hintsLabel));
			assertTrue(text(workout, R.id.hintsLabel).startsWith("-"));

			int seconds = 30 + 15 * w;
			assertEquals(expectedDisplay(seconds), firstExerciseDisplay(workout));
			// The first exercise starts its video clip, then the matching sound, then the high
			// chime.
			assertEquals(Arrays.asList(clips[w], "sound" + clips[w], "soundchimehigh"), media.subList(0, 3));
			assertEquals("2/10", text(workout, R.id.remainingExercisesDisplay));
			List<Integer> exercises = new ArrayList<>();
			// Workout w numbers its exercises 10w+1 to 10w+10, and the first has already played,
			// so w = 1 expects 12 to 20.
			for (int exercise = 10 * w + 2; exercise <= 10 * w + 10; exercise++) {
				exercises.add(exercise);
			}
			assertEquals(exercises, playToEnd(workout));
			assertTrue(shown(workout, R.id.workoutCompletedLayout));
			// The completed seconds are ten exercise lengths, for example 450 for w = 1.
			assertEquals(10 * seconds, field(workout, "secondsOfWorkoutCompleted"));
			idleFor(500);
			assertEquals("soundnewcompleted", lastMedia());
		}
	}

	/** Random draws scripted as the workout's random generator gives them (nextInt(30) + 1). */
	static Random scripted(Integer... draws) {
		// The bound is ignored and the draws are returned in order from a copy; a draw past the
		// end of the script throws IndexOutOfBoundsException.
		final List<Integer> script = new ArrayList<>(Arrays.asList(draws));
		return new Random() {
			@Override
			public int nextInt(int bound) {
				return script.remove(0);
			}
		};
	}

	static Exercise_Activity startRandom(Random random) {
		Home_Activity home = homeWith(R.id.radioSelected3, R.id.radioLength0);
		click(home, R.id.startCompleteWorkoutButton);
		Exercise_Activity workout = startNext(home, Exercise_Activity.class).get();
		// The generator is replaced before createSurface, and the scripted tests below get their
		// expected sequences only if exercises are drawn after this assignment.
		workout.randomGenerator = random;
		createSurface(workout);
		return workout;
	}

	@Test
	public void randomWorkoutPlaysTenDifferentExercisesWithEachPairTogether() {
		// Draws 2, 19 and 30 bring their partners; 1 is drawn twice, and the last slot refuses 2.
		Exercise_Activity workout = startRandom(scripted(1, 18, 29, 0, 0, 4, 9, 1, 20));
		assertEquals("1/10", text(workout, R.id.remainingExercisesDisplay));
		// With +1 the draws are 2, 19, 30, 1, 1, 5, 10, 2 and 21; 2 brings 3, 19 brings 20 and 30
		// brings 29, the second 1 and the final 2 are rejected, and the list ends with 21 as the
		// tenth exercise.
		assertEquals(Arrays.asList(2, 3, 19, 20, 30, 29, 1, 5, 10, 21), playToEnd(workout));
	}

	static void skipForward(Exercise_Activity workout) {
		click(workout, R.id.skipForwardButton);
		stopTimer(workout);
	}

	static void skipBack(Exercise_Activity workout) {
		click(workout, R.id.skipBackwardButton);
		stopTimer(workout);
	}

	@Test
	public void randomWorkoutsNeverRepeatAndKeepPairsTogether() {
		// Each seed is played by skipping forward until the sequence reads 0, which is taken as
		// the end of the workout.
		for (int seed = 0; seed < 25; seed++) {
			Exercise_Activity workout = startRandom(new Random(seed));
			List<Integer> played = new ArrayList<>();
			while (currentSequence(workout) != 0) {
				played.add(currentSequence(workout));
				skipForward(workout);
			}
			// Ten distinct values mean no exercise was played twice.
			assertEquals(played.toString(), 10, new HashSet<>(played).size());
			for (int[] pair : new int[][] {{2, 3}, {19, 20}, {29, 30}}) {
				int first = played.indexOf(pair[0]);
				int second = played.indexOf(pair[1]);
				// Both members of a pair are played or neither is.
				assertEquals(played.toString(), first < 0, second < 0);
				// A played pair sits in adjacent slots, in either order.
				assertTrue(played.toString(), first < 0 || Math.abs(first - second) == 1);
			}
		}
	}

	@Test
	public void pauseAndPlayStopAndRestartTheCountAndVideo() {
		Exercise_Activity workout = start(R.id.radioSelected0, R.id.radioLength0);
		// Idling lets the video player reach STARTED before it is checked.
		idle();
		MediaPlayer video = (MediaPlayer) field(workout, "videoPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(video).getState());
		ticks(workout, 10);
		Object timer = field(workout, "workoutTimer");

		// Pausing disables skipping at once, and skipping comes back on only after the 500 ms
		// delay.
		click(workout, R.id.pauseButton);
		assertFalse(workout.findViewById(R.id.skipForwardButton).isEnabled());
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(video).getState());
		idleFor(500);
		assertTrue(shown(workout, R.id.playButton));
		assertFalse(shown(workout, R.id.pauseButton));
		assertTrue(workout.findViewById(R.id.skipForwardButton).isEnabled());
		// While paused the same timer object is kept; pressing play replaces it, as checked just
		// below.
		assertSame(timer, field(workout, "workoutTimer"));

		click(workout, R.id.playButton);
		stopTimer(workout);
		assertNotSame(timer, field(workout, "workoutTimer"));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(video).getState());
		assertTrue(shown(workout, R.id.pauseButton));
		assertEquals(27, workout.counter);
		tick(workout);
		assertEquals("26", text(workout, R.id.exerciseTimeDisplay));
	}

	@Test
	public void skipForwardStartsTheNextExerciseAtItsLeadIn() {
		Exercise_Activity workout = start(R.id.radioSelected1, R.id.radioLength0);
		ticks(workout, 20);
		// The controls stay off until the delayed task; the next exercise's fade-in frames run
		// past it when the looper idles.
		workout.findViewById(R.id.skipForwardButton).performClick();
		assertFalse(workout.findViewById(R.id.playButton).isEnabled());
		assertFalse(workout.findViewById(R.id.skipBackwardButton).isEnabled());
		idleFor(500);
		assertTrue(workout.findViewById(R.id.playButton).isEnabled());
		assertTrue(workout.findViewById(R.id.skipBackwardButton).isEnabled());
		stopTimer(workout);
		// Skipping forward from exercise 11 starts exercise 12 with the counter reset to 37 and
		// the lead-in showing, however far exercise 11 had run.
		assertEquals(12, currentSequence(workout));
		assertEquals(37, workout.counter);
		assertEquals("READY", text(workout, R.id.readySetGoLabel));
		while (currentSequence(workout) != 20) {
			skipForward(workout);
		}
		// Skipping forward from exercise 20, the last, goes to the completion screen.
		skipForward(workout);
		assertTrue(shown(workout, R.id.workoutCompletedLayout));
	}

	@Test
	public void skipBackEarlyGoesBackAndLateRestartsForEachWorkoutType() {
		Exercise_Activity fixed = start(R.id.radioSelected2, R.id.radioLength1);
		// On the first exercise, 21, skipping back stays at 21.
		skipBack(fixed);
		assertEquals(21, currentSequence(fixed));
		skipForward(fixed);
		skipForward(fixed);
		ticks(fixed, 4);
		assertEquals(48, fixed.counter);
		// At counter 48 skipping back restarts exercise 23 at 52; at counter 49, three ticks after
		// that restart, it goes back to 22.
		skipBack(fixed);
		assertEquals(23, currentSequence(fixed));
		assertEquals(52, fixed.counter);
		ticks(fixed, 3);
		skipBack(fixed);
		assertEquals(22, currentSequence(fixed));

		// With +1 the scripted draws give exercises 5, 1, 7 and then 8.
		Exercise_Activity random = startRandom(scripted(4, 0, 6, 7));
		skipForward(random);
		skipForward(random);
		assertEquals(Arrays.asList(5, 1, 7), Arrays.asList(field(random, "randomNumberOne"), field(random, "randomNumberTwo"), currentSequence(random)));
		// Skipping back from the third exercise returns to 1 and clears the third draw, so the
		// next skip forward draws 8 rather than replaying 7.
		skipBack(random);
		assertEquals(1, currentSequence(random));
		assertEquals(0, field(random, "randomNumberThree"));
		assertEquals("2/10", text(random, R.id.remainingExercisesDisplay));
		skipForward(random);
		assertEquals(8, currentSequence(random));

		for (int exercise = 1; exercise <= 10; exercise++) {
			// Custom slot n is given exercise 11 - n and marked set, so the custom workout runs 10
			// down to 1.
			prefs().edit().putInt(new String[] {"buttonOneIntKey", "buttonTwoIntKey", "buttonThreeIntKey", "buttonFourIntKey", "buttonFiveIntKey", "buttonSixIntKey", "buttonSevenIntKey", "buttonEightIntKey", "buttonNineIntKey", "buttonTenIntKey"}[exercise - 1], 11 - exercise)
					.putBoolean("exercise" + new String[] {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten"}[exercise - 1] + "IsSetKey", true).commit();
		}
		Exercise_Activity custom = start(R.id.radioSelected4, R.id.radioLength0);
		assertEquals(10, currentSequence(custom));
		skipBack(custom);
		assertEquals(10, currentSequence(custom));
		skipForward(custom);
		skipForward(custom);
		assertEquals(8, currentSequence(custom));
		skipBack(custom);
		assertEquals(9, currentSequence(custom));
		ticks(custom, 10);
		// After ten ticks, skipping back restarts exercise 9 instead of going back to 10.
		skipBack(custom);
		assertEquals(9, currentSequence(custom));
		assertEquals("2/10", text(custom, R.id.remainingExercisesDisplay));
	}

	@Test
	public void leavingMidWorkoutSavesItAndComingBackRestoresTheSameSecond() {
		Home_Activity home = homeWith(R.id.radioSelected0, R.id.radioLength0);
		click(home, R.id.startCompleteWorkoutButton);
		ActivityController<Exercise_Activity> controller = startNext(home, Exercise_Activity.class);
		Exercise_Activity workout = controller.get();
		createSurface(workout);
		// Two skips reach exercise 3, and 17 ticks bring its display to 20.
		skipForward(workout);
		skipForward(workout);
		ticks(workout, 17);
		assertEquals("20", text(workout, R.id.exerciseTimeDisplay));
		controller.pause().stop();
		// The surface is destroyed by hand between stop and destroy, the order in which a device
		// would tear it down.
		workout.surfaceDestroyed(null);
		controller.destroy();
		assertEquals(3, prefs().getInt("sequenceintkey", 0));
		assertEquals(20, prefs().getInt("counterintkey", 0));

		// The new activity gets the same intent and must resume at exercise 3, with the next tick
		// showing 19.
		ActivityController<Exercise_Activity> backController = Robolectric.buildActivity(Exercise_Activity.class, workout.getIntent()).setup();
		Exercise_Activity back = backController.get();
		createSurface(back);
		assertEquals(3, currentSequence(back));
		assertEquals("3/10", text(back, R.id.remainingExercisesDisplay));
		assertEquals("Left Oblique Crunch", text(back, R.id.exerciseNameLabel));
		tick(back);
		assertEquals("19", text(back, R.id.exerciseTimeDisplay));

		back.finishWorkout();
		backController.pause().stop();
		// After finishWorkout, a fresh activity opens on the completion screen, so the finished
		// state outlasts the activity.
		Exercise_Activity afterFinish = Robolectric.buildActivity(Exercise_Activity.class, workout.getIntent()).setup().get();
		createSurface(afterFinish);
		assertTrue(shown(afterFinish, R.id.workoutCompletedLayout));
		assertFalse(shown(afterFinish, R.id.pauseButton));
	}

	@Test
	public void firstFocusSizesTheVideoForPortraitAndLandscape() {
		Exercise_Activity portrait = start(R.id.radioSelected0, R.id.radioLength0);
		View root = portrait.findViewById(R.id.rootViewExercise);
		RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) portrait.findViewById(R.id.surfaceView).getLayoutParams();
		// For a 320 px root the video is 427 px wide and 240 px high, 16:9, with a left margin of
		// -53, so it overflows both sides equally.
		long width = Math.round(1.33333 * root.getWidth());
		assertEquals(width, video.width);
		assertEquals(Math.round(width / 1.77778), video.height);
		assertEquals(-(int) ((width - root.getWidth()) / 2.0), video.leftMargin);
		assertTrue(shown(portrait, R.id.exerciseNameLabel));

		// The +land qualifier applies to the activity started next.
		RuntimeEnvironment.setQualifiers("+land");
		Exercise_Activity landscape = start(R.id.radioSelected0, R.id.radioLength0);
		root = landscape.findViewById(R.id.rootViewExercise);
		assertTrue(root.getWidth() > root.getHeight());
		video = (RelativeLayout.LayoutParams) landscape.findViewById(R.id.surfaceView).getLayoutParams();
		assertTrue(video.height <= root.getHeight());
		assertEquals(16 / 9.0, video.width / (double) video.height, 0.02);
		// In landscape the video keeps 16:9, fits within the root's height, and its margins fill
		// the root to within 2 px each way.
		assertEquals(root.getWidth(), video.width + video.leftMargin + video.rightMargin, 2);
		assertEquals(root.getHeight(), video.height + video.topMargin + video.bottomMargin, 2);
		assertFalse(shown(landscape, R.id.exerciseNameLabel));
		assertFalse(shown(landscape, R.id.hintsLabel));
	}
}
