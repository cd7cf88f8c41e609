/*
 * Sends a request by building one HttpAsyncTask and starting it through executeSafe; the callback
 * later gets the parsed response or an RC_ERR response.
 */
package com.evnoro.net;

import android.content.Context;

public class HttpUtils {
	private static final String TAG = "HttpUtils";
	private static final int BUF_SIZE = 500;
	
	public HttpUtils() {
	
	}
	
	public static void send(Context context, String url, BaseReq req,
			BaseResp resp, HttpCallback callback) {
		HttpAsyncTask task = new HttpAsyncTask(context, url, req, resp, callback);
		task.executeSafe();
	}

}
