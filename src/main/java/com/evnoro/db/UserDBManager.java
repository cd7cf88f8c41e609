/*
 * Records user names in the user table of the shared database and looks them up by substring or by
 * exact match.
 */
package com.evnoro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class UserDBManager extends DBManager {

	private String tableName = "user";

	public UserDBManager(Context context) {
		super(context);
	}

	public long add(String username) {
		ContentValues cv = new ContentValues();
		cv.put("username", username);
		db = helper.getWritableDatabase();
		long result = db.insert(tableName, null, cv);
		return result;
	}

	/**
	 * Returns the cursor still open, holding at most 10 rows whose username contains param; the
	 * caller must close it.
	 */
	public Cursor queryAll(String param) {
		db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + tableName + " where username like ? limit 10",
				new String[] { "%" + param + "%" });
		return cursor;
	}
	
	/**
	 * True when at least one row has exactly this username.
	 */
	public boolean queryUser(String username){
		db = helper.getReadableDatabase();
		boolean result = false;
		Cursor cursor = db.query(tableName, null, "username=?", new String[]{username}, null, null, null);
		if(cursor != null){
			if(cursor.moveToNext()){
				result = true;
			}
			cursor.close();
		}
		return result;
	}

}
