package com.obdera.times.car.all;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Carries the picture and its name from PopActivity to PuzzleActivity.
 */
public class ApplicationBitmap extends Application {
	private Bitmap bitmap;
	private String bitmapName;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getBitmapName() {
		return bitmapName;
	}

	public void setBitmapName(String bitmapName) {
		this.bitmapName = bitmapName;
	}
}
