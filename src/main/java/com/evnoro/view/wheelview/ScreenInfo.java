/*
 * Reports the display height in pixels, taken from the activity's resources when constructed.
 */
package com.evnoro.view.wheelview;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenInfo {

	private DisplayMetrics metrics;

	public ScreenInfo(Activity activity) {
		metrics = activity.getResources().getDisplayMetrics();
	}

	public int getHeight() {
		return metrics.heightPixels;
	}
}
