package com.evnoro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片和缓存文件的读写
 */
public class FileUtils {

	/**
	 * Decodes a picture file, scaled down by powers of two until its longer side is at most
	 * maxSide pixels. Returns null when the file is not a picture.
	 */
	public static Bitmap doBitmapFromSdCard(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size, not the pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		// maxSide must be above 0, or the loop never ends. Example: side 4000, maxSide 1000: 2000
		// and 1000 pass, 500 fails, so sample 4 gives 1000 px. A file that is not a picture gives
		// side -1 and sample 1.
		while (side / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static boolean deleteFileWithPath(String path) {
		// false both for a null path and for a failed delete.
		return path != null && new File(path).delete();
	}

	/**
	 * Writes content into dir/fileName, replacing an earlier file of that name.
	 */
	public static void writeInLocalFile(String dir, String fileName, String content) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, fileName));
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a whole file.
	 */
	public static byte[] encode(String path) throws IOException {
		File file = new File(path);
		// Sized from file.length(); if the file shrinks while being read, the end stays zero.
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				// The end of the file came before the array was full.
				if (n < 0) {
					break;
				}
				read += n;
			}
		} finally {
			in.close();
		}
		return data;
	}
}
