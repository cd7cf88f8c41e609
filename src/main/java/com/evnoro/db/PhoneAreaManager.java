/*
 * Finds the home location of a phone number using a SQLite file kept on external storage. The
 * constructor opens that file, first copying it from a bundled asset when it is absent, and keeps
 * the handle for openDatabase() and closeDatabase(). getResult strips spaces, then looks up
 * landlines by area-code prefix in tel_location and mobile numbers by their first seven digits in
 * mob_location.
 */
package com.evnoro.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhoneAreaManager {

	private Context context;

	private SQLiteDatabase database;

	private final int BUFFER_SIZE = 400000;

	public static final String DB_NAME = "city.db"; // 保存的数据库文件名

	public static final String DB_PATH = Environment.getExternalStorageDirectory().toString()+"/SecurityGxkdjdcache";

	public PhoneAreaManager(Context context) {
		this.context = context;
		database = openDatabase(DB_PATH + "/" + DB_NAME);
	}

	public SQLiteDatabase openDatabase() {
		return this.database;
	}

	private SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase database = null;
		File file = new File(dbfile);
		try {
			// The copy happens only when the file is missing; later runs open the existing file
			// directly.
			if (!file.exists()) {
				File tempFile = new File(DB_PATH);
				if (!tempFile.exists()) {
					// mkdir creates just this one folder, so its parent must already exist.
					tempFile.mkdir();
				}
				
				InputStream is = context.getResources().getAssets().open("callHomeDB.db");
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			return database;
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
			// Removes a partly written copy so the next construction copies again;
			// FileNotFoundException, a subclass, is caught above and leaves the file alone, and on
			// either error the method returns null.
			file.delete();
		}
		return database;
	}

	public void closeDatabase() {
		this.database.close();
	}

	/**
	 * 根据数据库和号码查询归属地
	 * 
	 * @param database
	 * @param tel
	 * @return
	 */
	public String getResult(SQLiteDatabase database, String tel) {
		String location = "未知号码";
		tel = tel.replaceAll(" ", "");
		// Only numbers of 8 or more characters are looked up; shorter ones get a fixed label: the
		// unknown-number text under 4 characters, otherwise the local-number text.
		if (tel.length() > 7) {
			String checkHead = tel.substring(0, 1);//系统判断是固话还是手机
			if ("0".equals(checkHead)) {// 如果为0开头则是固话
				tel = tel.substring(1);
				String location2 = tel.substring(0, 1);
				// E.g. "010 1234 5678" becomes "1012345678" once the leading 0 is dropped; it
				// starts with 1, so the key is "10". "0755..." gives the three-digit key "755".
				if (location2.equals("1") || location2.equals("2")) {//010,021直辖市判断3位数
					location2 = tel.substring(0, 2);
				} else {
					location2 = tel.substring(0, 3);
				}
				String sql = "select location from tel_location where _id = ? ";
				String selectionArgs[] = { location2 };
				// A null or closed database skips the query and keeps the default label.
				if (database != null && database.isOpen()) {
					Cursor cursor = database.rawQuery(sql, selectionArgs);
					if (cursor.moveToNext()) {
						location = cursor.getString(0);
					}
					cursor.close();
				}
			} else {// 否则是手机
				// E.g. "13812345678" looks up key "1381234"; no match leaves the unknown-number
				// text.
				String location2 = tel.substring(0, 7);// 前7位
				String sql = "select location from mob_location where _id = ? ";
				String selectionArgs[] = { location2 };
				if (database != null && database.isOpen()) {
					Cursor cursor = database.rawQuery(sql, selectionArgs);
					if (cursor.moveToNext()) {
						location = cursor.getString(0);// 查询到结果
					}
					cursor.close();
				}
			}
		} else {
			
			if (tel.length() < 4) {
				location = "未知号码";
			} else {
				location = "本地号码";
			}
		}

		return location;
	}

}
