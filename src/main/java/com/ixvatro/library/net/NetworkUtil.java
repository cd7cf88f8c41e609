/*
 * Caches whether the device has a connected network and whether that is a mobile link named
 * "cmwap". init must run first, since checkNetworkState reads the service it stores. The two
 * getters return only the last check's result.
 */
package com.ixvatro.library.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps the state of the active network, read again by checkNetworkState().
 */
public class NetworkUtil {

	private static ConnectivityManager sConnectivity;
	private static boolean sConnected;
	private static boolean sCmwap;

	public static void init(Context ctx) {
		sConnectivity = (ConnectivityManager) ctx.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		checkNetworkState();
	}

	public static void checkNetworkState() {
		NetworkInfo info = sConnectivity.getActiveNetworkInfo();
		// With no active network info is null, and both flags end up false without info being
		// read.
		sConnected = info != null && info.isConnected();
		sCmwap = sConnected && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& "cmwap".equalsIgnoreCase(info.getExtraInfo());
	}

	public static boolean isConnected() {
		return sConnected;
	}

	public static boolean isCmwapConnected() {
		return sCmwap;
	}
}
