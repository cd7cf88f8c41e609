/*
 * Keeps one SQLite database and its helper in static fields that every subclass shares.
 */
package com.evnoro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {
	public static DBManager dbManager;

	public static DBHelper helper;

	public static SQLiteDatabase db;

	public DBManager(Context context) {
		// A closed connection, e.g. after DictDBManager closes it, is replaced by a new helper and
		// writable database.
		if (db == null || !db.isOpen()) {
			helper = new DBHelper(context);
			db = helper.getWritableDatabase();
		}
	}

}
