package com.ixvatro.library.net;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * A DefaultHttpClient whose connections are pooled, so one instance can be shared by threads.
 */
public class ThreadSafeHttpClient extends DefaultHttpClient {

	@Override
	protected ClientConnectionManager createClientConnectionManager() {
		// The default manager holds a single connection, while the pool lets threads share this
		// client.
		return new PoolingClientConnectionManager();
	}
}
