/*
 * Timer task for RemindService: each run posts an auto-cancelling notification that opens
 * MainActivity, with the service's title and one of five messages picked at random, then adds one
 * to the service's reminderLevel.
 */
package com.obdera.times.car.all.main;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.obdera.times.car.all.R;

import java.util.Random;
import java.util.TimerTask;

/**
 * Posts one reminder that opens MainActivity, then raises the service's reminder level.
 */
class RemindTask extends TimerTask {
	final RemindService service;

	RemindTask(RemindService service) {
		this.service = service;
	}

	@Override
	public void run() {
		PendingIntent open = PendingIntent.getActivity(service, 0, new Intent(service, MainActivity.class), 0);
		Notification notification = new Notification.Builder(service)
				.setSmallIcon(R.drawable.info)
				.setContentTitle(service.remindTitle)
				.setContentText(service.getMessage(new Random().nextInt(5)))
				.setTicker(service.appName)
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		// The fixed id 1 makes each reminder replace the previous one instead of stacking.
		service.notificationManager.notify(1, notification);
		service.reminderLevel++;
	}
}
