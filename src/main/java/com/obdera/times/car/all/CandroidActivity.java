package com.obdera.times.car.all;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Base activity that holds the screen metrics its subclass fills and builds views from.
 */
public class CandroidActivity extends Activity {
	private final DisplayMetrics screenMetrics = new DisplayMetrics();
	protected boolean localKMValue;

	public DisplayMetrics getScreenMetrics() {
		return screenMetrics;
	}

	public void setLocalKMValue(boolean value) {
		localKMValue = value;
	}
}
