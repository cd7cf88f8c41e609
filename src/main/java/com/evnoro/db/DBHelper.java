/*
 * Opens securitygxkdjd.db at schema version 1 and creates its five tables only when the file is
 * first made; onUpgrade is empty, so raising VERSION would change no table.
 */
package com.evnoro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: regions (ssx), remembered accounts (user), dictionary items (dict), reader
 * settings (setipconfig) and area names (DICTIONARY).
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "securitygxkdjd.db";
	private static final int VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS ssx (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssxdm VARCHAR(20), ssxmc VARCHAR(50))");
		db.execSQL("CREATE TABLE IF NOT EXISTS user (_id INTEGER PRIMARY KEY AUTOINCREMENT, username VARCHAR(50))");
		// item_id is the primary key here, unlike the autoincrement _id of ssx and user, so a
		// second row with a stored item_id is rejected; DICTIONARY has no key at all and takes
		// duplicates.
		db.execSQL("CREATE TABLE IF NOT EXISTS dict (item_id INTEGER PRIMARY KEY, dict_code VARCHAR(20), display_name VARCHAR(10), fact_value VARCHAR(20))");
		db.execSQL("CREATE TABLE IF NOT EXISTS setipconfig (ID INTEGER PRIMARY KEY, IP VARCHAR(50))");
		db.execSQL("CREATE TABLE IF NOT EXISTS DICTIONARY (DI_SELNO VARCHAR(20), DI_CVALUE VARCHAR(50))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
