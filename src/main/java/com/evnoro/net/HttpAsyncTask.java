/*
 * Performs one form-encoded HTTP POST per task on a background thread and hands the result to an
 * HttpCallback. executeSafe checks connectivity first; when offline, it answers the callback at
 * once with an RC_ERR response instead of running the task. doInBackground sends the session
 * cookie from App.cookieValue and stores any JSESSIONID the server returns. It turns each caught
 * failure into the caller's response object marked RC_ERR with a message. onPostExecute then
 * delivers the result and clears the callback so it fires once.
 */
package com.evnoro.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.evnoro.app.App;
import com.evnoro.app.AppUrl;
import com.evnoro.net.req.LoginReq;
import com.evnoro.net.req.QueryJdxxReq;
import com.evnoro.net.req.VersionReq;
import com.ixvatro.library.log.LogUtil;
import com.ixvatro.library.net.HttpClientUtil;
import com.ixvatro.library.net.NetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpAsyncTask extends AsyncTask<Void, Integer, BaseResp> {

	private static final String TAG = "HttpAsyncTask";
	private static final int MAX_CONCURRENT_THREAD_NUM = 1;
	private static final int BUF_SIZE = 512;
	private static final int MAX_RETRIVE = 3;
	/**
	 * Static, so getVersion uses the application context of the most recently created task.
	 */
	private static Context context;
	public static String sessionId = null;
	private int bbh;
	private String mUrl;
	private BaseReq mReq;
	private BaseResp mResp;
	private HttpCallback mCallback;
	/**
	 * The queue is an instance field, so each task has its own; the put and take in executeSafe
	 * therefore return this same task.
	 */
	private BlockingQueue<HttpAsyncTask> sHttpTasks = new ArrayBlockingQueue<HttpAsyncTask>(
			MAX_CONCURRENT_THREAD_NUM);
	private int mRetrive = 0;
	DefaultHttpClient client;

	private HttpAsyncTask() {

	}

	public HttpAsyncTask(Context context, String url, BaseReq req,
			BaseResp resp, HttpCallback callback) {
		// Stores the application context, not the caller's, in the static field that getVersion
		// reads.
		HttpAsyncTask.context = context.getApplicationContext();

		mUrl = url;
		mReq = req;
		mResp = resp;
		mCallback = callback;
	}

	private HttpAsyncTask(Context context, int retrive, String url,
			BaseReq req, BaseResp resp, HttpCallback callback) {
		this(context, url, req, resp, callback);
		mRetrive = retrive;
	}

	public void executeSafe() {
		NetworkUtil.checkNetworkState();
		if (NetworkUtil.isConnected()) {
			// mReq must be non-null here, since its class name is logged.
			final String key = mReq.getClass().getSimpleName();
			LogUtil.d(TAG, "executeSafe() executed: " + key);
			try {
				sHttpTasks.put(this);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			HttpAsyncTask task;
			try {
				task = sHttpTasks.take();
				task.execute();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			LogUtil.d(TAG, "Network is disconnected");
			if (mCallback != null) {
				LogUtil.d(TAG, "网络断开");
				// Offline, the callback runs synchronously on the caller's thread, before execute
				// is reached, and is then cleared so it cannot fire again.
				mResp.setHttpStateCode(BaseResp.RC_ERR);
				mResp.setMessage("网络断开");
				mCallback.onResponse(mReq, mResp);
				mCallback = null;
			}
		}
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		LogUtil.d(TAG, "doInBackground mReq.getUrl(): " + mUrl);
		BaseResp result = null;
		InputStream is = null;
		try {

			Log.d("url", mUrl);
			HttpPost httpPost = new HttpPost(mUrl);

			List<NameValuePair> nameValue = new ArrayList<NameValuePair>(1);
			String jsonString = new Gson().toJson(mReq);
			// A VersionReq sends only its bblb field. Every other request sends its whole JSON
			// under data, and a LoginReq whose account has exactly 11 characters also sends
			// version 1.2.
			if (mReq instanceof VersionReq) {
				nameValue.add(new BasicNameValuePair("bblb", ((VersionReq)mReq).getBblb()));
			} else {
				if (mReq instanceof LoginReq) {
					if (((LoginReq)mReq).getUseraccount().length() == 11) {
						nameValue.add(new BasicNameValuePair("version", "1.2"));
					}
				}
				nameValue.add(new BasicNameValuePair("data", jsonString));
			}
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValue, "UTF-8");
			httpPost.setEntity(entity);
			// jsonString is built for every request, including a VersionReq, so its size is logged
			// even when it is not sent.
			Log.i(TAG, "xml size :" + jsonString.getBytes().length);

			httpPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded; charset=utf-8");
			
			// Connect timeout is 15 000 ms and socket read timeout is 30 000 ms; exceeding either
			// raises an IOException subtype, handled below.
			HttpParams httpParam = new BasicHttpParams();
			httpParam.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
					15 * 1000);
			httpParam.setIntParameter(HttpConnectionParams.SO_TIMEOUT,
					30 * 1000);
			// client is kept in a field so that finally can shut down its connection manager
			// whichever branch ran.
			client = new DefaultHttpClient(httpParam);
			//将JSESSIONID值通过cookie方式传给服务器
			CookieStore mCookieStore = new BasicCookieStore();
			BasicClientCookie cookie = new BasicClientCookie("JSESSIONID", App.cookieValue);
			cookie.setPath("/");
			cookie.setDomain(AppUrl.IP);
			cookie.setExpiryDate(null); //有效期为null表示会话cookie
			
			mCookieStore.addCookie(cookie);
			client.setCookieStore(mCookieStore);
			
			HttpResponse response = client.execute(httpPost);

			//保存服务器回写的JSESSIONID值，供后续请求使用
			List<Cookie> respcookieList = client.getCookieStore().getCookies();
			// Without a new JSESSIONID, the store still holds the one sent, so the value remains.
			for (Cookie respcookie : respcookieList) {
				if ("JSESSIONID".equals(respcookie.getName())) {
					App.cookieValue = respcookie.getValue();
				}
			}
			
			int statusCode = response.getStatusLine().getStatusCode();

			LogUtil.d(TAG, "Http response code: " + statusCode);
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity respEntity = response.getEntity();
				is = respEntity.getContent();
				Header head = respEntity.getContentEncoding();
				// The stream is unwrapped only when Content-Encoding mentions gzip; otherwise it
				// is read as plain UTF-8.
				if (head != null && head.getValue().contains("gzip")) {
					is = new GZIPInputStream(is);
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				StringBuffer sb = new StringBuffer();
				String data;
				// readLine drops line terminators, so the body is rejoined without them.
				while ((data = reader.readLine()) != null) {
					sb.append(data);
				}
				String respContent = sb.toString();
				LogUtil.d(TAG, "Resp Content length:" + respContent.length());
				if (respContent != null && respContent.length() > 0) {
					// Gson builds a new object of the caller's response class, replacing the one
					// passed in, and the callback receives this new object.
					mResp = new Gson().fromJson(respContent,
							mResp.getClass());
					// Marks transport success only; the business code is whatever resultcode the
					// JSON set.
					mResp.setHttpStateCode(BaseResp.RC_OK);
					result = mResp;
				} else {
					mResp.setHttpStateCode(BaseResp.RC_ERR);
					mResp.setMessage("数据错误");
					result = mResp;
				}
			} else {
				LogUtil.d(TAG, "Http请求错误");
				mResp.setHttpStateCode(BaseResp.RC_ERR);
				mResp.setMessage("Http请求错误");
				result = mResp;
			}
		} catch (UnknownHostException e) {
			LogUtil.d(TAG, "无法识别主机: " + e);
			mResp.setHttpStateCode(BaseResp.RC_ERR);
			mResp.setMessage("无法识别主机");
			result = mResp;
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			LogUtil.d(TAG, "Http协议错误: " + e);
			mResp.setHttpStateCode(BaseResp.RC_ERR);
			mResp.setMessage("Http协议错误");
			result = mResp;
			e.printStackTrace();
		} catch (IOException e) {
			LogUtil.d(TAG, "IO错误: " + e);
			// Query requests get a retry prompt in place of the generic IO text, and both paths
			// also call HttpClientUtil.shutdown().
			if (mReq instanceof QueryJdxxReq) {
				mResp.setHttpStateCode(BaseResp.RC_ERR);
				mResp.setMessage("请再试一次");
				result = mResp;
			} else {

				mResp.setHttpStateCode(BaseResp.RC_ERR);
				mResp.setMessage("IO错误");
				result = mResp;
			}
			e.printStackTrace();
			HttpClientUtil.shutdown();
		} catch (Exception e) {

			LogUtil.d(TAG, "未知错误: " + e);
			mResp.setHttpStateCode(BaseResp.RC_ERR);
			mResp.setMessage("未知错误");
			result = mResp;
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (client != null) {
				client.getConnectionManager().shutdown();
				client = null;
			}
		}
		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(BaseResp response) {
		LogUtil.d(TAG, "onPostExecute");
		synchronized (sHttpTasks) {
			// If there is any task existed, execute it to ensure all the tasks
			// would be loaded.
			if (sHttpTasks.size() > 0) {
				NetworkUtil.checkNetworkState();
				HttpAsyncTask task = null;
				try {
					task = sHttpTasks.take();
					task.executeSafe();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		LogUtil.d(TAG, "onPostExecute's sHttpTasks.size()(): "
				+ sHttpTasks.size());
		// Runs on the main thread; the callback is cleared after the call, so each task delivers a
		// response at most once.
		if (mCallback != null) {
			mCallback.onResponse(mReq, response);
			mCallback = null;
		}
	}

	/**
	 * Requires that some task has already been constructed, since context is set only there;
	 * returns 0 if the package lookup fails.
	 */
	public static int getVersion() {
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

}
