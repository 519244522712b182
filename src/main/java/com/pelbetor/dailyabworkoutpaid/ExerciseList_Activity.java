/*
 * Reads the workout length and the chosen fixed workout from the launching intent and lists that
 * workout's ten exercise names. A tap starts the workout screen at the tapped exercise, passing
 * the length and workout along unchanged.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;

/**
 * Lists the ten exercises of a fixed workout. Picking one starts the workout from that exercise.
 */
public class ExerciseList_Activity extends Activity implements AdapterView.OnItemClickListener {

	private int workoutLength, workoutSelected;

	private ListView exerciseListView;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.exerciselist);

		// A missing extra reads as 0.
		workoutLength = getIntent().getIntExtra("workoutLengthExtra", 0);
		workoutSelected = getIntent().getIntExtra("workoutSelectedExtra", 0);

		// Workout 0 holds exercises 1 to 10, workout 1 holds 11 to 20 and workout 2 holds 21 to 30.
		String[] exerciseNames = getResources().getStringArray(R.array.exerciseNames);
		exerciseListView = (ListView) findViewById(R.id.exerciseListView);
		// The slice runs from index workoutSelected * 10 for ten names, so workout 1 lists indices
		// 10 to 19.
		exerciseListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Arrays.copyOfRange(exerciseNames, workoutSelected * 10, workoutSelected * 10 + 10)));
		exerciseListView.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(this, Exercise_Activity.class);
		intent.putExtra("workoutLengthExtra", workoutLength);
		intent.putExtra("workoutSelectedExtra", workoutSelected);
		// The number counts from 1 across all 30 exercises: in workout 2, list position 3 gives 2
		// * 10 + 3 + 1 = 24.
		intent.putExtra("startFromExerciseExtra", workoutSelected * 10 + position + 1);
		startActivity(intent);
		// Finishing here means back from the workout does not return to this list.
		finish();
	}
}
