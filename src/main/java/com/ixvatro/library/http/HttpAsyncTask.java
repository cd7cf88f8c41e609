/*
 * Runs HTTP GET or POST requests on an AsyncTask, fills a shared response object from the body and
 * reports it through a callback. executeSafe admits a request only if the network is up and no
 * request with the same toString hash is tracked; the static map lets one task run and parks the
 * others. doInBackground sends the request and hands the body to a handler chosen by access type.
 * onPostExecute starts the next parked task, then either retries on failure or notifies the
 * callback.
 */
package com.ixvatro.library.http;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.ixvatro.library.log.LogUtil;
import com.ixvatro.library.net.HttpClientUtil;
import com.ixvatro.library.net.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpAsyncTask extends
		AsyncTask<Void, Integer, HttpResponse> {
	private static final String TAG = "HttpAsyncTask";

	/**
	 * Keyed by the hash of the request's toString: a null value marks a task already started, a
	 * non-null value a task waiting its turn. Both executeSafe and onPostExecute change it while
	 * synchronized on the map itself.
	 */
	private static SparseArray<HttpAsyncTask> sHttpTasks = new SparseArray<HttpAsyncTask>();
	/**
	 * Compared with the map's size, so with 1 a task starts only when the map is empty and any
	 * tracked entry blocks it.
	 */
	private static final int MAX_CONCURRENT_THREAD_NUM = 1;

	private HttpRequest mReq;
	private HttpResponse mResp;
	private com.ixvatro.library.http.HttpCallback mCallback;
	private HttpAsyncTask() {
	};

	public HttpAsyncTask(HttpRequest req, HttpResponse resp,
			HttpCallback callback) {
		mReq = req;
		mResp = resp;
		mCallback = callback;
	}

	/**
	 * Call this instead of execute so the task is tracked. Example: request A on an empty map is
	 * stored as (hashA, null) and started. A different request B then finds size 1 and is stored
	 * as (hashB, this) to wait. A second call for A finds hashA and is dropped without a callback.
	 */
	public void executeSafe() {
		NetworkUtil.checkNetworkState();
		if (NetworkUtil.isConnected()) {
			String key = mReq.toString();
			LogUtil.d(TAG, "executeSafe() executed: " + key);
			int nKey = key.hashCode();
			synchronized (sHttpTasks) {
				if (sHttpTasks.indexOfKey(nKey) < 0) {
					if (sHttpTasks.size() < MAX_CONCURRENT_THREAD_NUM) {
						LogUtil.d(TAG, "A task is going to be executed: " + key);
						sHttpTasks.put(nKey, null);
						execute();
					} else {
						sHttpTasks.put(nKey, this);
					}
				} else {
					LogUtil.d(TAG, "A task is running");
				}
				LogUtil.d(TAG, "executeSafe sHttpTasks.size(): "
						+ sHttpTasks.size());
			}
		} else {
			LogUtil.d(TAG, "Network is disconnected");
			// Offline, the callback gets result -1 at once and is then cleared, so it fires at
			// most once; this path never retries.
			if (mCallback != null) {
				LogUtil.d(TAG, "");
				mResp.setResult(-1);
				mResp.setMessage("");
				mCallback.onResponse(mReq, mResp);
				mCallback = null;
			}
		}
	}

	@Override
	protected HttpResponse doInBackground(Void... params) {
		LogUtil.d(TAG, "doInBackground mReq.getUrl(): " + mReq.getUrl());
		InputStream is = null;
		try {
			HttpUriRequest req;
			// The match is exact and case-sensitive, so any other method string is sent as POST,
			// and only POST gets the extra headers.
			if (mReq.getMethod().equals("get")) {
				HttpGet get = new HttpGet(mReq.getUrl());
				LogUtil.d(TAG, "getReqURL: " + mReq.getUrl());
				req = get;
			} else {
				HttpPost post = new HttpPost(mReq.getUrl());
				List<NameValuePair> nameValuePairs = mReq.getNameValuePairs();
				// Form pairs take precedence; without them the body comes from the request's pack
				// method.
				if (nameValuePairs.size() > 0) {
					UrlEncodedFormEntity form = new UrlEncodedFormEntity(
							nameValuePairs, "UTF-8");
					post.setEntity(form);
				} else {
					post.setEntity(mReq.pack());
				}

				Header[] headers = mReq.getHeaders();
				if (headers != null) {
					for (Header h : headers) {
						post.addHeader(h);
					}
				}
				req = post;
				LogUtil.d(TAG, "The request strGson: " + mReq.getStrGson());
			}

			HttpClientUtil.autoSetProxy();
			org.apache.http.HttpResponse resp = HttpClientUtil.getHttpClient()
					.execute(req);
			int code = resp.getStatusLine().getStatusCode();
			LogUtil.d(TAG, "Http response code: " + code);

			// Only status 200 reads the body; any other code sets result -1, which onPostExecute
			// treats as retryable.
			if (code == HttpStatus.SC_OK) {
				HttpEntity respEntity = resp.getEntity();
				is = respEntity.getContent();
				Header head = respEntity.getContentEncoding();
				// Decompress before any handler reads, whenever Content-Encoding mentions gzip.
				if (head != null) {
					if (head.getValue().contains("gzip")) {
						is = new GZIPInputStream(is);
					}
				}

				// Each handler reads the stream in its constructor, so creating it is the whole
				// processing step.
				switch (mReq.getAccessType()) {
				case FILE:
					new DownLoadHandler(is, respEntity.getContentLength());
					break;
				case PAGE:
					new PageHandler(is);
					break;
				case JSON:
					new JsonHandler(is);
					break;
				}
			} else {
				LogUtil.d(TAG, "");
				mResp.setResult(-1);
				mResp.setMessage("");
			}
		} catch (UnknownHostException e) {
			LogUtil.d(TAG, "");
			mResp.setResult(-1);
			mResp.setMessage("");
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			LogUtil.d(TAG, "");
			mResp.setResult(-1);
			mResp.setMessage("");
			e.printStackTrace();
		} catch (IOException e) {
			LogUtil.d(TAG, "");
			mResp.setResult(-1);
			mResp.setMessage("");
			e.printStackTrace();
			// Only I/O failures also shut the shared client down.
			HttpClientUtil.shutdown();
		} catch (Exception e) {
			LogUtil.d(TAG, "");
			mResp.setResult(-1);
			mResp.setMessage("");
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return mResp;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(com.ixvatro.library.http.HttpResponse response) {
		LogUtil.d(TAG, "onPostExecute");

		String key = mReq.toString();

		// Frees this task's slot, then walks entries from the end, dropping those that hold no
		// task. The first waiting task found is marked started and run, so at most one queued task
		// resumes per completion.
		synchronized (sHttpTasks) {
			sHttpTasks.remove(key.hashCode());
			for (int i = sHttpTasks.size() - 1; i >= 0; i--) {
				int nKey = sHttpTasks.keyAt(i);
				HttpAsyncTask task = sHttpTasks.get(nKey);
				if (task == null) {
					sHttpTasks.remove(nKey);
				} else {
					LogUtil.d(TAG, "A task is coming back to alive: " + key);
					sHttpTasks.setValueAt(i, null);
					NetworkUtil.checkNetworkState();
					task.execute();
					break;
				}
			}
			LogUtil.d(TAG, "onPostExecute's sHttpTasks.size()(): "
					+ sHttpTasks.size());
		}

		// Result -1 with retries left reuses the same request and response in a new task, which
		// passes executeSafe's network and duplicate checks again; only the final outcome reaches
		// the callback.
		if (!mReq.isMaxRetried() && -1 == response.getResult()) {
			mReq.increaseRetry();
			HttpAsyncTask reSendTask = new HttpAsyncTask(mReq, mResp,
					mCallback);
			reSendTask.executeSafe();
		} else {
			if (mCallback != null) {
				mCallback.onResponse(mReq, response);
				mCallback = null;
			}
		}
	}

	/* <<<<<<<<<< downloading file related BEGIN <<<<<<<<<< */
	public interface OnDownloadListener {
		void onContentLength(long length);

		void onContentLengthError();

		void onDataReceived(long offset, byte[] data, int dataLen)
				throws IOException;
	}

	private OnDownloadListener mDownloadListener;

	public void setOnDownloadListener(OnDownloadListener listener) {
		mDownloadListener = listener;
	}

	public interface BackgroundHandler {
		void handle(InputStream is) throws IOException;
	}

	/**
	 * Streams the body to the download listener in 1024-byte chunks, passing the offset before
	 * adding each chunk's length. A content length of zero or less calls onContentLengthError and
	 * reads nothing; without a listener the stream is only closed.
	 */
	class DownLoadHandler implements BackgroundHandler {
		private long contentLength;

		public DownLoadHandler(InputStream is, long contentLength)
				throws IOException {
			this.contentLength = contentLength;
			handle(is);
		}

		@Override
		public void handle(InputStream is) throws IOException {
			BufferedInputStream bis = new BufferedInputStream(is);
			int len;
			byte[] buffer = new byte[1024];
			long processedLength = 0;

			if (mDownloadListener != null) {
				if (contentLength > 0) {
					mDownloadListener.onContentLength(contentLength);

					while ((len = bis.read(buffer)) > 0) {
						mDownloadListener.onDataReceived(processedLength,
								buffer, len);
						processedLength += len;
					}
				} else {
					mDownloadListener.onContentLengthError();
				}
			}
			
			bis.close();
		}
	}

	/*>>>>>>>>>> downloading file related END >>>>>>>>>>*/

	private static final int BUF_SIZE = 512;

	/**
	 * 处理json数据
	 */
	class JsonHandler implements BackgroundHandler {

		public JsonHandler(InputStream is) throws IOException {
			handle(is);
		}

		/**
		 * Buffers the whole body and gives the raw bytes to the response's unPack; the returned
		 * string is only logged.
		 */
		public void handle(InputStream is) throws IOException {
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] temp = new byte[BUF_SIZE];
			int len = 0;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while ((len = bis.read(temp)) > 0) {
				bos.write(temp, 0, len);
			}
			bis.close();
			byte[] res = bos.toByteArray();
			bos.close();
			String outJson = mResp.unPack(res);
			LogUtil.d(TAG, "The response strGson: " + outJson);
		}
	}

	/**
	 * 处理page数据，page这种不需要写json文件，直接转为String存入Response即可。
	 */
	class PageHandler implements BackgroundHandler {

		public PageHandler(InputStream is) throws IOException {
			handle(is);
		}

		/**
		 * Decodes the whole body as UTF-8 and stores it as the response's string, reading the
		 * stream without extra buffering.
		 */
		public void handle(InputStream is) throws IOException {

			int len = 0;
			byte[] buf = new byte[BUF_SIZE];
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();

			while ((len = is.read(buf)) != -1) {
				outStream.write(buf, 0, len);
			}

			String pageStr = new String(outStream.toByteArray(), "UTF-8");
			mResp.setStrGson(pageStr);
			outStream.close();
			is.close();
		}
	}

}
