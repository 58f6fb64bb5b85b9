/*
 * Shows the bitmap held in ApplicationBitmap, titled with its stored name, as a 3x3 board of
 * shuffled tiles. tiles[i] is the picture cell drawn at screen cell i, and the board counts as
 * solved when tiles[i] equals i everywhere. The first tap selects a cell and outlines it in
 * yellow. The second tap swaps the two cells, clears the selection and shows a toast if the order
 * is now restored.
 */
package com.obdera.times.car.all.puzzle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.obdera.times.car.all.ApplicationBitmap;
import com.obdera.times.car.all.R;

import java.util.Random;

/**
 * Shows the picture from ApplicationBitmap cut into 3x3 shuffled tiles; a tap selects a tile and a
 * tap on another swaps the two.
 */
public class PuzzleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationBitmap app = (ApplicationBitmap) getApplicationContext();
		setTitle(app.getBitmapName());
		setContentView(new Board(this, app.getBitmap()));
	}

	static class Board extends View {
		final int[] tiles = {0, 1, 2, 3, 4, 5, 6, 7, 8};
		int selected = -1;
		private final Bitmap bitmap;
		private final Paint paint = new Paint();

		Board(Context context, Bitmap bitmap) {
			super(context);
			this.bitmap = bitmap;
			Random random = new Random();
			// The array starts solved, so the Fisher-Yates shuffle runs at least once, and it
			// repeats until the order differs from solved.
			while (solved())
				for (int i = tiles.length - 1; i > 0; i--)
					swap(i, random.nextInt(i + 1));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			paint.setColor(Color.YELLOW);
		}

		private void swap(int a, int b) {
			int tile = tiles[a];
			tiles[a] = tiles[b];
			tiles[b] = tile;
		}

		private boolean solved() {
			for (int i = 0; i < tiles.length; i++)
				if (tiles[i] != i) return false;
			return true;
		}

		private Rect cell(int index, int width, int height) {
			int x = index % 3, y = index / 3;
			// Integer division spreads the remainder: for a width of 100 the columns run 0-33,
			// 33-66 and 66-100.
			return new Rect(x * width / 3, y * height / 3, (x + 1) * width / 3, (y + 1) * height / 3);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (bitmap == null) return;
			for (int i = 0; i < tiles.length; i++)
				canvas.drawBitmap(bitmap, cell(tiles[i], bitmap.getWidth(), bitmap.getHeight()),
						cell(i, getWidth(), getHeight()), null);
			if (selected >= 0) canvas.drawRect(cell(selected, getWidth(), getHeight()), paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
			// The touch fraction times three gives the row and column, clamped to 2 so a touch on
			// the far edge stays in the last cell; (50, 250) on a 300x300 view gives row 2, column
			// 0, index 6.
			int index = Math.min(2, (int) (event.getY() * 3 / getHeight())) * 3
					+ Math.min(2, (int) (event.getX() * 3 / getWidth()));
			if (selected < 0) {
				selected = index;
			} else {
				// Tapping the selected cell again swaps it with itself, which only clears the
				// selection.
				swap(selected, index);
				selected = -1;
				if (solved())
					Toast.makeText(getContext(), R.string.solved, Toast.LENGTH_SHORT).show();
			}
			invalidate();
			return true;
		}
	}
}
