/*
 * Handles the confirming exit button: saves the current time as "closeTime" in the private "Car"
 * preferences, starts RemindService with "isStartActivity" true, then finishes the activity.
 */
package com.obdera.times.car.all.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Yes in the exit dialog: stores the close time, starts the reminders and finishes.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	PositiveClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// commit writes synchronously, so the time is stored before the service starts and the
		// activity closes.
		activity.getSharedPreferences("Car", Context.MODE_PRIVATE).edit()
				.putLong("closeTime", System.currentTimeMillis()).commit();
		Intent intent = new Intent(activity, RemindService.class);
		intent.putExtra("isStartActivity", true);
		activity.startService(intent);
		activity.finish();
	}
}
