/*
 * Drives MainActivity under Robolectric through launch, voice echo, touch after playback, exit
 * confirmation and the menu. Each test starts from a set-up activity whose StageView is the first
 * child of BgLayout. The recorder is stopped after each test so its listening does not outlive it.
 */
package com.obdera.times.car.all.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdera.times.car.all.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;
	StageView stage;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		stage = (StageView) ((LinearLayout) activity.findViewById(R.id.BgLayout)).getChildAt(0);
	}

	@After
	public void quiet() {
		activity.stopRecording();
	}

	@Test
	public void launchShowsStageAndListensOrPromotes() {
		// 12 is the state that StageView's idle sets.
		assertEquals(12, stage.state);
		assertTrue(stage.animator.running);
		assertTrue(activity.getSharedPreferences("Car", 0).getBoolean("isStopActivity", false));
		// The launch either opens DialogActivity or leaves the recorder running, and the test
		// accepts both outcomes.
		Intent promotion = shadowOf(activity).getNextStartedActivity();
		if (promotion == null) assertTrue(activity.recorder.isRunning());
		else assertEquals(DialogActivity.class.getName(), promotion.getComponent().getClassName());
	}

	@Test
	public void talksBackWhatItHears() throws Exception {
		// Stops the launch's listening so that only the session started below reads from the new
		// audio source.
		activity.stopRecording();
		Thread.sleep(100); // the launch's listening thread ends
		Semaphore speech = new Semaphore(0), silence = new Semaphore(0);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			int reads;

			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// The third read signals that speech was captured, then blocks until the test
				// releases silence, holding the recorder mid-clip while the main looper is
				// checked.
				if (reads++ == 2) {
					speech.release();
					silence.acquireUninterruptibly();
				}
				// Each odd byte is the high byte of a little-endian 16-bit sample, so the first
				// two reads give samples of 0x4000 and every later read gives zeros.
				for (int i = 1; i < size; i += 2) data[offset + i] = (byte) (reads < 3 ? 0x40 : 0);
				return size;
			}
		});
		CountDownLatch heard = new CountDownLatch(1);
		// Any data written to an AudioTrack counts as playback having been heard.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> heard.countDown());
		activity.startRecording();
		assertTrue(speech.tryAcquire(5, TimeUnit.SECONDS));
		// Runs the listener callbacks posted from the recording thread, which must have started
		// the record action by now.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(stage.recordAction.playing);
		silence.release();
		assertTrue(heard.await(5, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(13, stage.state);
	}

	@Test
	public void touchAfterPlaybackReturnsToIdleAndListens() {
		// Fakes a finished playback through the listener callbacks, then stops listening, so only
		// the touch can restart it.
		activity.RP_OnStartPlay();
		activity.RP_OnStopPlay();
		activity.stopRecording();
		stage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(12, stage.state);
		assertTrue(stage.idleAction.playing && stage.animator.running);
		assertTrue(activity.recorder.isRunning());
	}

	@Test
	public void backAsksBeforeExit() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// button2 is the dialog's negative button, which must close the dialog without finishing
		// the activity.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(activity.getSharedPreferences("Car", 0).getLong("closeTime", 0) > 0);
		Intent reminders = shadowOf(activity).getNextStartedService();
		assertEquals(RemindService.class.getName(), reminders.getComponent().getClassName());
		assertTrue(reminders.getBooleanExtra("isStartActivity", false));
		// Tearing down the activity must leave its wake lock released.
		controller.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void menuShowsInfoAndAbout() {
		shadowOf(activity).clickMenuItem(R.id.info);
		assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);
		shadowOf(activity).clickMenuItem(R.id.about);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof AboutDialog && about.isShowing());
		((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertFalse(about.isShowing());
	}
}
