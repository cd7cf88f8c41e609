/*
 * Holds one lazily built HTTP client for the process, with a 15 s connect timeout and a 30 s
 * socket read timeout. autoSetProxy points its default proxy at CMWAP_HOSTNAME port 80, or clears
 * it, depending on the current network. shutdown closes the connection manager and drops the
 * client, so the next getHttpClient call builds a new one.
 */
package com.ixvatro.library.net;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientUtil {

	private static ThreadSafeHttpClient sHttpClient = null;
	private static final String CMWAP_HOSTNAME = "10.0.0.172";

	public static synchronized DefaultHttpClient getHttpClient() {
		if (null == sHttpClient) {
			sHttpClient = new ThreadSafeHttpClient();
			HttpParams tempParam = sHttpClient.getParams();
			tempParam.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
					15000);
			tempParam.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 30000);
			sHttpClient.setParams(tempParam);
		}
		return sHttpClient;
	}

	/**
	 * Acts only on whichever client exists at this moment, so call it again after shutdown.
	 */
	public static void autoSetProxy() {
		NetworkUtil.checkNetworkState();
		if (NetworkUtil.isCmwapConnected()) {
			// set proxy
			HttpHost proxy = new HttpHost(CMWAP_HOSTNAME, 80, "http");
			getHttpClient().getParams().setParameter(
					ConnRoutePNames.DEFAULT_PROXY, proxy);
		} else {
			// Reset the proxy
			getHttpClient().getParams().removeParameter(
					ConnRoutePNames.DEFAULT_PROXY);
		}
	}

	public static synchronized void shutdown() {
		if (null != sHttpClient) {
			sHttpClient.getConnectionManager().shutdown();
			sHttpClient = null;
		}
	}
}
