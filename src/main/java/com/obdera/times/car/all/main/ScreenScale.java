/*
 * Process-wide scale factors, defaulting to 1, that MainActivity sets from the display size.
 */
package com.obdera.times.car.all.main;

public class ScreenScale {
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;
}
