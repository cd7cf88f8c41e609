/*
 * Looks up the DI_CVALUE of a DICTIONARY row by DI_SELNO through the shared database that
 * DBManager opens.
 */
package com.evnoro.db;

import android.content.Context;
import android.database.Cursor;

public class AeraDBManager extends DBManager{

	public AeraDBManager(Context context) {
		super(context);
	}

	public String query(String di_selno) {
		String result = "";
		Cursor cursor = db.query("DICTIONARY", new String[] { "DI_CVALUE" },"DI_SELNO=?", new String[] {di_selno}, null, null, null);
		if (null != cursor) {
			// With several matching rows the last one wins; with none the result stays the empty
			// string.
			while (cursor.moveToNext()) {
				result = cursor.getString(cursor.getColumnIndex("DI_CVALUE"));
			}
			cursor.close();
		}
		return result;
	}
}
