/*
 * Fetches an update package over HTTP into a local file while moving a progress bar, and derives a
 * file name from a download address.
 */
package com.evnoro.utils;

import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包
 */
public class DownLoadUtil {

	public static String getFileName(String url) {
		// Takes everything after the last slash, e.g. "files/app.apk" gives "app.apk"; with no
		// slash lastIndexOf is -1 and the whole string comes back.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * Downloads url into savePath, moving the bar as bytes arrive. Returns the file, or null when
	 * the download fails.
	 */
	public static File downLoadFile(String url, String savePath, ProgressBar bar) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// The bar's maximum is the declared length, so progress counts bytes and reaches the
			// maximum as the last chunk is written.
			bar.setMax(conn.getContentLength());
			InputStream in = conn.getInputStream();
			File file = new File(savePath);
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int total = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				total += len;
				bar.setProgress(total);
			}
			out.close();
			in.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
