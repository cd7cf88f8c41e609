/*
 * Reads device and SIM details. A static application context is set by init, and getImsi needs
 * that context to already be set.
 */
package com.ixvatro.library.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ixvatro.library.log.LogUtil;

public class PhoneUtil {
	private static final String TAG = "PhoneUtil";
	public static Context sAppCtx = null;

	public static void init(Context ctx) {
		// Keeps the application context rather than the passed one, so an activity is not held
		// statically.
		sAppCtx = ctx.getApplicationContext();
	}

	/**
	 * 获取IMSI（国际移动用户识别码）
	 */
	public static String getImsi() {
		TelephonyManager tm = (TelephonyManager) sAppCtx.getSystemService(Context.TELEPHONY_SERVICE);
		// Can return null, for example when there is no SIM.
		String imsi = tm.getSubscriberId();
		LogUtil.d(TAG, "imsi=" + imsi);
		return imsi;
	}

	/**
	 * Returns true only for the prefixes 46000, 46002 and 46007. For example, "46001…" and
	 * "46003…" are only logged and give false. A null argument is not handled.
	 */
	public static boolean isImsiChinaMobile(String imsi) {
		boolean isImsiChinaMobile = false;
		if (imsi.startsWith("46000") // 国际代码 + 中国移动
				|| imsi.startsWith("46002") // 国际代码 + 中国移动
				|| imsi.startsWith("46007")) { // 国际代码 + 中国移动
			LogUtil.d(TAG, "中国移动	");
			isImsiChinaMobile = true;

		} else if (imsi.startsWith("46001")) { // 国际代码 + 中国联通
			LogUtil.d(TAG, "中国联通");

		} else if (imsi.startsWith("46003")) { // 国际代码 + 中国电信
			LogUtil.d(TAG, "中国电信");

		}

		return isImsiChinaMobile;
	}

	/** The user-visible name for the end product. */
	public static String getModel() {
		return Build.MODEL;
	}

	public static String getSdkVer() {
		return Build.VERSION.SDK;
	}

	/* android 1.5 / android 1.6 /etc */
	public static String getReleaseVer() {
		return Build.VERSION.RELEASE;
	}

	public static String getFinger() {
		return Build.FINGERPRINT;
	}

	public static boolean isOphone() {
		LogUtil.d(TAG, Build.FINGERPRINT);
		// Matches case-insensitively, because the fingerprint is lowercased before the "omap"
		// check.
		return Build.FINGERPRINT.toLowerCase().contains("omap");
	}
}
