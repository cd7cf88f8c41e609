/*
 * Writes debug logs through Android's Log, turning a null message into an empty string.
 */
package com.ixvatro.library.log;

import android.util.Log;

public class LogUtil {
	public static void d(String tag, String msg) {
		if (msg == null)
			msg = "";
		Log.d(tag, msg);
	}
}
