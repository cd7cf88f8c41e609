/*
 * Static front for one private preferences file named spfs; init must run before any other call,
 * since every getter and setter goes through sp. Booleans read false and strings read empty when
 * never stored, and each write is committed at once.
 */
package com.evnoro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录状态、账号和各页引导是否已看过等设置
 */
public class SpfsUtil {

	/**
	 * Null until init, so any call before it throws NullPointerException.
	 */
	private static SharedPreferences sp;

	public static void init(Context context) {
		sp = context.getSharedPreferences("spfs", Context.MODE_PRIVATE);
	}

	private static boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	private static void putBoolean(String key, boolean value) {
		// commit writes synchronously and returns only after the value is stored, so the caller
		// waits for the write.
		sp.edit().putBoolean(key, value).commit();
	}

	private static void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	// 省市县字典已存入数据库
	public static boolean getSaveInDb() {
		return getBoolean("saveInDb");
	}

	public static void setSaveInDb(boolean saveInDb) {
		putBoolean("saveInDb", saveInDb);
	}

	public static boolean getIsLogin() {
		return getBoolean("isLogin");
	}

	public static void setIsLogin(boolean isLogin) {
		putBoolean("isLogin", isLogin);
	}

	public static String getUserName() {
		// Gives an empty string, not null, when no user name was saved.
		return sp.getString("userName", "");
	}

	public static void setUserName(String userName) {
		putString("userName", userName);
	}

	public static String getPassWord() {
		return sp.getString("passWord", "");
	}

	public static void setPassWord(String passWord) {
		putString("passWord", passWord);
	}

	public static void setSessionId(String sessionId) {
		putString("sessionId", sessionId);
	}

	// 引导提示开关
	public static boolean getTsIsOpen() {
		return getBoolean("tsIsOpen");
	}

	public static void setTsIsOpen(boolean tsIsOpen) {
		putBoolean("tsIsOpen", tsIsOpen);
	}

	// 信息采集页引导已看过
	public static boolean getYindaoFPen() {
		// The three guide flags use separate keys, so marking one page's guide as seen leaves the
		// others false.
		return getBoolean("yindaoF");
	}

	public static void setYindaoFPen(boolean seen) {
		putBoolean("yindaoF", seen);
	}

	// 货运单页引导已看过
	public static boolean getYindaoSPen() {
		return getBoolean("yindaoS");
	}

	public static void setYindaoSPen(boolean seen) {
		putBoolean("yindaoS", seen);
	}

	// 历史信息页引导已看过
	public static boolean getYindaoTPen() {
		return getBoolean("yindaoT");
	}

	public static void setYindaoTPen(boolean seen) {
		putBoolean("yindaoT", seen);
	}
}
