/*
 * Tests the promotion screen DialogActivity and the picture screen PopActivity. click performs a
 * view click and returns the next activity intent Robolectric recorded, so each check reads what
 * that click started. picture builds a PopActivity for an asset path passed as "bmpValue", the
 * same extra MainSetup sends.
 */
package com.obdera.times.car.all.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.obdera.times.car.all.ApplicationBitmap;
import com.obdera.times.car.all.R;
import com.obdera.times.car.all.puzzle.PuzzleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

	Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void promotionOpensStoresSharesAndCloses() {
		DialogActivity activity = Robolectric.setupActivity(DialogActivity.class);
		int[] buttons = {R.id.belle, R.id.stew, R.id.host, R.id.car, R.id.nurse};
		String[] apps = {"belle", "stewardess", "host", "car", "nurse"};
		for (int i = 0; i < buttons.length; i++) {
			Intent store = click(activity, buttons[i]);
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("market://details?id=com.obdera.times." + apps[i] + ".all", store.getDataString());
		}
		Intent share = click(activity, R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("Talking Car Girl") && text.contains("id=com.obdera.times.car.all"));
		click(activity, R.id.close);
		assertTrue(activity.isFinishing());
	}

	PopActivity picture(String asset) {
		return Robolectric.buildActivity(PopActivity.class, new Intent().putExtra("bmpValue", asset)).setup().get();
	}

	@Test
	public void photoButtonOpensPictureThatSharesAndStartsPuzzle() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Stopping the recorder keeps the launch's listening thread from running through the rest
		// of the test.
		main.stopRecording();
		Intent intent = click(main, R.id.photo);
		// The launch may have queued DialogActivity first, so it is skipped to reach the intent
		// from the photo click.
		if (intent.getComponent().getClassName().equals(DialogActivity.class.getName()))
			intent = shadowOf(main).getNextStartedActivity();
		assertEquals(PopActivity.class.getName(), intent.getComponent().getClassName());
		PopActivity activity = picture(intent.getStringExtra("bmpValue"));
		assertNotNull(((BitmapDrawable) activity.imageView.getDrawable()).getBitmap());

		Intent puzzle = click(activity, R.id.saveto);
		assertEquals(PuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
		ApplicationBitmap app = (ApplicationBitmap) activity.getApplication();
		// assertSame requires the very same bitmap object to reach the application.
		assertSame(activity.bitmap, app.getBitmap());
		assertEquals(intent.getStringExtra("bmpValue"), app.getBitmapName());

		Intent share = click(activity, R.id.shareto);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertNotNull(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
		// Sharing also finishes the picture screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pictureClosesAndStaysEmptyForUnknownAsset() {
		PopActivity activity = picture("pic/none.png");
		// An asset that does not exist leaves a drawable with a null bitmap, yet sharing still
		// opens a chooser.
		assertNull(((BitmapDrawable) activity.imageView.getDrawable()).getBitmap());
		// A separate instance is shared because sharing finishes its activity, and the first
		// instance is still needed to test close.
		assertEquals(Intent.ACTION_CHOOSER, click(picture("pic/none.png"), R.id.shareto).getAction());
		click(activity, R.id.closeto);
		assertTrue(activity.isFinishing());
	}
}
