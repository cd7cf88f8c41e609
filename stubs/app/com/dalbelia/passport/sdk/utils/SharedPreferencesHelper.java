/*
 * Stand-in for the OCR vendor SDK's settings helper: keeps values in the app's own
 * SharedPreferences file "passport_sdk". See README, "Stand-ins".
 */
package com.dalbelia.passport.sdk.utils;

import android.content.Context;

public class SharedPreferencesHelper {

	private static final String NAME = "passport_sdk";

	public static void putString(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
