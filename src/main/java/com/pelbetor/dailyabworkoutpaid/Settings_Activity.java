/*
 * Loads each control from the default SharedPreferences in onCreate and only then attaches this
 * activity as its click, time or text listener, so filling the controls writes nothing back.
 * Clicks are routed by view id to one preference key each, the time picker stores hour and minute,
 * and the weight field stores its parsed text. Each handler opens a new editor in the shared
 * preferencesEditor field and commits it. The reminder checkbox and the time picker both end in
 * scheduleReminder, which reads the controls, not the stored values, to set or cancel the daily
 * alarm.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Settings screen. Each control shows the stored value of its preference, with the default that
 * the workout screen reads, and every change is stored at once.
 */
public class Settings_Activity extends Activity implements View.OnClickListener, TimePicker.OnTimeChangedListener, TextWatcher {

	// Layout variables
	private CheckBox soundCheckBox, startAudioCheckBox, instructionsCheckBox, applauseCheckBox, calorieCheckBox, syncFitCheckBox, reminderCheckBox;
	private EditText weightEditText;
	private RadioButton poundsButton, kilogramsButton;
	private TimePicker reminderTimePicker;
	private Button calorieInfoButton;

	// Shared preferences
	private SharedPreferences preferences;
	/**
	 * Replaced by a fresh editor at the start of every handler, all of which run on the UI thread.
	 */
	SharedPreferences.Editor preferencesEditor;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		soundCheckBox = (CheckBox) findViewById(R.id.soundCheckBox);
		soundCheckBox.setChecked(preferences.getBoolean("soundsettingkey", true));
		soundCheckBox.setOnClickListener(this);
		startAudioCheckBox = (CheckBox) findViewById(R.id.startAudioCheckBox);
		startAudioCheckBox.setChecked(preferences.getBoolean("startAudioSettingKey", true));
		startAudioCheckBox.setOnClickListener(this);
		instructionsCheckBox = (CheckBox) findViewById(R.id.instructionsCheckBox);
		instructionsCheckBox.setChecked(preferences.getBoolean("instructionsSettingKey", false));
		instructionsCheckBox.setOnClickListener(this);
		applauseCheckBox = (CheckBox) findViewById(R.id.applauseCheckBox);
		applauseCheckBox.setChecked(preferences.getBoolean("completionAudioWithApplauseKey", false));
		applauseCheckBox.setOnClickListener(this);
		calorieCheckBox = (CheckBox) findViewById(R.id.calorieCheckBox);
		calorieCheckBox.setChecked(preferences.getBoolean("calorieSettingKey", false));
		calorieCheckBox.setOnClickListener(this);
		syncFitCheckBox = (CheckBox) findViewById(R.id.syncFitCheckBox);
		syncFitCheckBox.setChecked(preferences.getBoolean("userwantstosyncfitkey", true));
		syncFitCheckBox.setOnClickListener(this);

		// A weight of 0 means none is set, and the field stays empty.
		weightEditText = (EditText) findViewById(R.id.weightEditText);
		if (preferences.getInt("weightSettingKey", 0) != 0) {
			// The int is turned into a string first, since setText with an int would be read as a
			// resource id.
			weightEditText.setText("" + preferences.getInt("weightSettingKey", 0));
		}
		// The watcher is added after the text is set, so loading the stored weight does not call
		// afterTextChanged.
		weightEditText.addTextChangedListener(this);

		// With neither unit stored, the workout screen counts the weight in kilograms.
		poundsButton = (RadioButton) findViewById(R.id.poundsButton);
		poundsButton.setChecked(preferences.getBoolean("weightUnitPoundsKey", false));
		poundsButton.setOnClickListener(this);
		kilogramsButton = (RadioButton) findViewById(R.id.kilogramsButton);
		// Kilograms is always set to the opposite of pounds, so exactly one unit shows checked
		// even when neither key was ever stored.
		kilogramsButton.setChecked(!poundsButton.isChecked());
		kilogramsButton.setOnClickListener(this);

		reminderCheckBox = (CheckBox) findViewById(R.id.reminderCheckBox);
		reminderCheckBox.setChecked(preferences.getBoolean("reminderSettingKey", false));
		reminderCheckBox.setOnClickListener(this);
		reminderTimePicker = (TimePicker) findViewById(R.id.reminderTimePicker);
		// The hour is on a 24-hour scale; with nothing stored the picker shows 8:00.
		reminderTimePicker.setCurrentHour(preferences.getInt("reminderHourKey", 8));
		reminderTimePicker.setCurrentMinute(preferences.getInt("reminderMinuteKey", 0));
		// The listener is attached after both values are set, so loading them does not store them
		// again or reschedule the alarm.
		reminderTimePicker.setOnTimeChangedListener(this);

		calorieInfoButton = (Button) findViewById(R.id.calorieInfoButton);
		calorieInfoButton.setOnClickListener(this);
	}

	public void onClick(View v) {

		// An editor is opened for every click, including the calorie info button, which then
		// commits with nothing changed.
		preferencesEditor = preferences.edit();

		if (v.getId() == R.id.soundCheckBox) {
			preferencesEditor.putBoolean("soundsettingkey", soundCheckBox.isChecked());
		} else if (v.getId() == R.id.startAudioCheckBox) {
			preferencesEditor.putBoolean("startAudioSettingKey", startAudioCheckBox.isChecked());
		} else if (v.getId() == R.id.instructionsCheckBox) {
			preferencesEditor.putBoolean("instructionsSettingKey", instructionsCheckBox.isChecked());
		} else if (v.getId() == R.id.applauseCheckBox) {
			preferencesEditor.putBoolean("completionAudioWithApplauseKey", applauseCheckBox.isChecked());
		} else if (v.getId() == R.id.calorieCheckBox) {
			preferencesEditor.putBoolean("calorieSettingKey", calorieCheckBox.isChecked());
		} else if (v.getId() == R.id.syncFitCheckBox) {
			preferencesEditor.putBoolean("userwantstosyncfitkey", syncFitCheckBox.isChecked());
		} else if (v.getId() == R.id.poundsButton || v.getId() == R.id.kilogramsButton) {
			// Both unit flags are written from the buttons' current states, so the stored pair
			// always follows what is shown.
			preferencesEditor.putBoolean("weightUnitPoundsKey", poundsButton.isChecked());
			preferencesEditor.putBoolean("weightUnitKilogramsKey", kilogramsButton.isChecked());
		} else if (v.getId() == R.id.reminderCheckBox) {
			preferencesEditor.putBoolean("reminderSettingKey", reminderCheckBox.isChecked());
			// By the time onClick runs the checkbox has already toggled, and scheduleReminder
			// reads the checkbox, so it does not depend on the commit below.
			scheduleReminder();
		} else if (v.getId() == R.id.calorieInfoButton) {
			// This branch only shows the calorie info dialog and stores nothing.
			new AlertDialog.Builder(this).setTitle(R.string.Calorie_Info).setMessage(R.string.Calorie_Info_Text).setNegativeButton(R.string.Close, new SettingsDismissListener(this)).show();
		}

		// commit writes synchronously, so the value is on disk before the next screen reads it.
		preferencesEditor.commit();
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

		preferencesEditor = preferences.edit();
		preferencesEditor.putInt("reminderHourKey", hourOfDay);
		preferencesEditor.putInt("reminderMinuteKey", minute);
		preferencesEditor.commit();

		// Rescheduling replaces the earlier alarm with the new time; with the reminder off it only
		// cancels again.
		scheduleReminder();
	}

	/**
	 * An empty or unreadable weight is stored as 0, which the workout screen shows as no weight.
	 */
	public void afterTextChanged(Editable s) {

		int weight;
		try {
			// Trimming lets " 70 " parse as 70; empty text, "70kg" or a number beyond int range
			// throws and becomes 0.
			weight = Integer.parseInt(s.toString().trim());
		} catch (NumberFormatException e) {
			weight = 0;
		}

		preferencesEditor = preferences.edit();
		// Stored on every edit, so typing "72" stores 7 and then 72.
		preferencesEditor.putInt("weightSettingKey", weight);
		preferencesEditor.commit();
	}

	/**
	 * Required by TextWatcher; only afterTextChanged does anything.
	 */
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * With the reminder on, AlarmReceiver gets a broadcast every day at the chosen time, starting
	 * today or, once that time has passed, tomorrow. With it off, the alarm is cancelled.
	 */
	private void scheduleReminder() {

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The same request code and target every time give a matching PendingIntent, so
		// setRepeating replaces any earlier alarm and cancel removes it.
		PendingIntent reminderIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

		if (reminderCheckBox.isChecked()) {
			Calendar reminderTime = Calendar.getInstance();
			reminderTime.set(Calendar.HOUR_OF_DAY, reminderTimePicker.getCurrentHour());
			reminderTime.set(Calendar.MINUTE, reminderTimePicker.getCurrentMinute());
			reminderTime.set(Calendar.SECOND, 0);
			reminderTime.set(Calendar.MILLISECOND, 0);
			// With 8:00 picked at 9:30, today's 8:00 has passed and the first alarm moves to 8:00
			// tomorrow; at exactly 8:00:00 the <= also moves it.
			if (reminderTime.getTimeInMillis() <= System.currentTimeMillis()) {
				reminderTime.add(Calendar.DAY_OF_YEAR, 1);
			}
			// RTC_WAKEUP uses wall-clock time and wakes the device; the alarm then repeats every
			// INTERVAL_DAY.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, reminderTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, reminderIntent);
		} else {
			alarmManager.cancel(reminderIntent);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the screen with the slide-down animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
			// Returning true consumes the key, so the default back handling does not also run.
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
