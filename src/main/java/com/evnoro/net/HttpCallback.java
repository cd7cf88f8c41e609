/*
 * Receives the original request and its response once an HTTP task ends.
 */
package com.evnoro.net;

public interface HttpCallback {
	void onResponse(BaseReq req, BaseResp resp);
}
