/*
 * Tests RemindService's reminders and the interval it stores. start builds the service with
 * "isStartActivity" true and delivers one start command. The tests then either run a RemindTask
 * directly or call onDestroy and read "time" back from the "Car" preferences.
 */
package com.obdera.times.car.all.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class RemindServiceTest {

	ServiceController<RemindService> start() {
		Intent intent = new Intent().putExtra("isStartActivity", true);
		return Robolectric.buildService(RemindService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void taskPostsReminderAndRaisesLevel() {
		RemindService service = start().get();
		service.onStartCommand(null, 0, 2); // a sticky restart after the process was killed
		new RemindTask(service).run();
		Notification notification = shadowOf(service.notificationManager).getAllNotifications().get(0);
		String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
		assertTrue(IntStream.range(0, 5).anyMatch(n -> service.getMessage(n).equals(text)));
		assertEquals(service.remindTitle, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The level is 2 here: the start leaves it at 1 and the one task run adds one.
		assertEquals(2, service.reminderLevel);
	}

	@Test
	public void destroyStoresIntervalByLevel() {
		ServiceController<RemindService> controller = start();
		RemindService service = controller.get();
		SharedPreferences prefs = service.getSharedPreferences("Car", 0);
		// Each pair is a level and the expected time: levels 3 and 8 give 2 and 4, levels 63 and
		// 64 give 32, and level 0 also gives 32.
		int[][] levelToTime = {{2, 1}, {3, 2}, {8, 4}, {9, 8}, {32, 16}, {63, 32}, {64, 32}, {0, 32}};
		for (int[] pair : levelToTime) {
			service.reminderLevel = pair[0];
			service.onDestroy();
			assertEquals("level " + pair[0], pair[1], prefs.getInt("time", 0));
		}
	}

	@Test
	public void openingWithinSixteenDaysOfClosingResetsInterval() {
		RemindService service = start().get();
		SharedPreferences prefs = service.getSharedPreferences("Car", 0);
		service.reminderLevel = 40;
		for (int days : new int[] {17, 15}) {
			prefs.edit().putBoolean("isStopActivity", true)
					.putLong("closeTime", System.currentTimeMillis() - days * 24 * 3600 * 1000L).commit();
			service.onDestroy();
			// At level 40, a close 17 days back keeps 32, while a close 15 days back resets the
			// interval to 1.
			assertEquals(days < 16 ? 1 : 32, prefs.getInt("time", 0));
		}
		// onDestroy must clear the isStopActivity flag.
		assertFalse(prefs.getBoolean("isStopActivity", true));
	}
}
