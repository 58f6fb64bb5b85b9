/*
 * Solves the puzzle by touch. It seeds ApplicationBitmap with a 90x90 bitmap and a name, opens
 * PuzzleActivity, and checks the title and that the board starts shuffled. It then swaps tiles
 * into place one by one and expects the solved toast only at the end.
 */
package com.obdera.times.car.all.puzzle;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.obdera.times.car.all.ApplicationBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {

	@Test
	public void swappingTilesIntoPlaceSolvesPuzzle() {
		ApplicationBitmap app = (ApplicationBitmap) RuntimeEnvironment.getApplication();
		app.setBitmap(Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888));
		app.setBitmapName("pic/red.png");
		PuzzleActivity activity = Robolectric.setupActivity(PuzzleActivity.class);
		assertEquals("pic/red.png", activity.getTitle());
		ViewGroup content = activity.findViewById(android.R.id.content);
		PuzzleActivity.Board board = (PuzzleActivity.Board) content.getChildAt(0);
		assertFalse(Arrays.equals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, board.tiles));
		for (int i = 0; i < 9; i++) {
			// For cell i, find the cell j at or after i that holds tile i, then tap i and j to
			// swap it in. Earlier cells are already placed, so the search stays in range.
			int j = i;
			while (board.tiles[j] != i) j++;
			if (j == i) continue;
			assertNull(ShadowToast.getTextOfLatestToast());
			for (int cell : new int[] {i, j}) {
				// Touches hit cell centres: cell 5 of a 300x300 board is at (250, 150).
				float x = (cell % 3 + 0.5f) * board.getWidth() / 3, y = (cell / 3 + 0.5f) * board.getHeight() / 3;
				board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			}
		}
		assertEquals("Puzzle solved!", ShadowToast.getTextOfLatestToast());
	}
}
