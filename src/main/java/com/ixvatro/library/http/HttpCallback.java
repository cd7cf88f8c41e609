/*
 * Single callback receiving a request together with its final response.
 */
package com.ixvatro.library.http;

public abstract interface HttpCallback {
	public abstract void onResponse(HttpRequest req, HttpResponse resp);
}
