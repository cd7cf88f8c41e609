/*
 * Backs up the app's database directory and restores it, using Apache Commons IO copies between
 * App.fileSrcPath and App.filedestPath. It also writes the bundled htjd.db asset into the source
 * directory. Each method returns true on success. On an IOException it prints the stack trace and
 * returns false.
 */
package com.evnoro.utils;

import android.content.Context;

import com.evnoro.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBUtil {
	// 备份数据库文件
	public static boolean backup() {
		Boolean mBoolean = true;
		File srcFile = new File(App.fileSrcPath);// 要备份文件目录地址
		File destFile = new File(App.filedestPath);// 目的地址
		try {

			org.apache.commons.io.FileUtils.copyDirectory(srcFile, destFile);

		} catch (IOException e) {
			e.printStackTrace();
			mBoolean = false;
		}
		return mBoolean;
	}

	// 从备份目录恢复数据库文件
	public static boolean recovery(String userId) {
		Boolean mBoolean = true;
		// Only the existence of a subfolder named after userId is checked. When it exists, the
		// entire backup directory, not just that subfolder, is copied back over the source
		// directory.
		File mfile = new File(App.filedestPath + "/" + userId);
		if (mfile.exists()) {
			File srcFile = new File(App.filedestPath);// 备份文件目录地址
			File destFile = new File(App.fileSrcPath);// 目的地址
			try {

				org.apache.commons.io.FileUtils.copyDirectory(srcFile, destFile);

			} catch (IOException e) {
				e.printStackTrace();
				mBoolean = false;
			}
		} else {
			// A missing user backup is reported both by a toast and by returning false, without
			// touching the source directory.
			ToastUtils.showToast("该文件不存在！");
			mBoolean = false;
		}
		return mBoolean;
	}

	// 复制assets目录下的数据库文件到应用数据库目录下
	public static boolean copyAssertDBFiletoAppDBFile(Context context) {
		try {
			InputStream is = context.getAssets().open("htjd.db");// 打开资源文件对应的输入流
			File dirFile = new File(App.fileSrcPath + "/htjd.db");
			// An older copy is deleted before the output stream creates the new file.
			if (dirFile.exists()) {
				FileUtils.deleteFileWithPath(App.fileSrcPath + "/htjd.db");
			}
			FileOutputStream fos = new FileOutputStream(dirFile);// 获取到输出流
			int temp = 0;
			// Copies one byte per read call until read returns -1 at end of stream.
			while ((temp = is.read()) != -1) {
				fos.write(temp);
			}
			fos.close();
			is.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

}
