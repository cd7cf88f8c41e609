/*
 * Stores dictionary items (id, code, display name, value) in the dict table of the shared database
 * and reads them back sorted by item_id. Each method reopens the static db through the helper and
 * closes it when done, which also closes it for other managers that share that field. update
 * replaces the whole table: it drops it, recreates it, then inserts each item through add.
 */
package com.evnoro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.evnoro.beans.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class DictDBManager extends DBManager {

	public String tablename = "dict";

	public DictDBManager(Context context) {
		super(context);
	}

	/**
	 * Returns the new row id, or -1 when SQLite rejects the insert, e.g. a second item with an
	 * existing item_id in a table built by update, where item_id is the primary key.
	 */
	public long add(ItemBean itembean) {
		ContentValues cv = new ContentValues();
		cv.put("item_id", itembean.getItem_id());
		cv.put("dict_code", itembean.getDict_code());
		cv.put("display_name", itembean.getDisplay_name());
		cv.put("fact_value", itembean.getFact_value());
		db = helper.getReadableDatabase();
		long result = db.insert(tablename, null, cv);
		db.close();
		return result;
	}

	/**
	 * Inserts every item on one open connection without a transaction, so a rejected row is only
	 * logged as -1 and the rest still go in.
	 */
	public void addAll(List<ItemBean> lists) {
		db = helper.getWritableDatabase();
		for (int i = 0; i < lists.size(); i++) {
			ItemBean itembean = lists.get(i);
			ContentValues cv = new ContentValues();
			cv.put("item_id", itembean.getItem_id());
			cv.put("dict_code", itembean.getDict_code());
			cv.put("display_name", itembean.getDisplay_name());
			cv.put("fact_value", itembean.getFact_value());
			long result = db.insert(tablename, null, cv);
			Log.d("result", result+"");
		}
		db.close();
	}

	public List<ItemBean> query(String dict_code) {
		List<ItemBean> list = new ArrayList<ItemBean>();
		db = helper.getReadableDatabase();
		// Returns only items with the given code, ascending by item_id; an unknown code gives an
		// empty list, not null.
		Cursor cursor = db.query(tablename, null, "dict_code=?", new String[] { dict_code }, null, null, "item_id asc");
		if (null != cursor) {
			while (cursor.moveToNext()) {
				ItemBean itemBean = new ItemBean();
				itemBean.setItem_id(cursor.getInt(cursor.getColumnIndex("item_id")));
				itemBean.setDict_code(cursor.getString(cursor.getColumnIndex("dict_code")));
				itemBean.setDisplay_name(cursor.getString(cursor.getColumnIndex("display_name")));
				itemBean.setFact_value(cursor.getString(cursor.getColumnIndex("fact_value")));
				list.add(itemBean);
			}
			cursor.close();
		}
		db.close();
		return list;
	}

	public List<ItemBean> queryItemBeans() {
		db = helper.getReadableDatabase();
		List<ItemBean> list = new ArrayList<ItemBean>();
		Cursor cursor = db.query(tablename, null, null, null, null, null, "item_id asc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ItemBean bean = new ItemBean();
				bean.setItem_id(cursor.getInt(cursor.getColumnIndex("item_id")));
				bean.setDict_code(cursor.getString(cursor.getColumnIndex("dict_code")));
				bean.setDisplay_name(cursor.getString(cursor.getColumnIndex("display_name")));
				bean.setFact_value(cursor.getString(cursor.getColumnIndex("fact_value")));
				list.add(bean);
			}
			cursor.close();
		}
		db.close();
		return list;
	}

	public void update(List<ItemBean> dictbeans) {
		db = helper.getWritableDatabase();
		try {
			// Dropping fails when the table does not exist yet; that error is ignored so the
			// create below still runs.
			String sql = "drop table " + tablename;
			db.execSQL(sql);
		} catch (Exception e) {

		}
		String createSql = "CREATE TABLE " + "IF NOT EXISTS " + tablename + " ("
				+ "item_id INTEGER PRIMARY KEY ," + "dict_code VARCHAR(20) NULL,"
				+ "display_name  VARCHAR(10) NULL," + "fact_value VARCHAR(20) NULL)";
		db.execSQL(createSql);
		// Each add reopens db through the helper and closes it again, so rows are committed one by
		// one.
		for (ItemBean departMentBean : dictbeans) {
			this.add(departMentBean);
		}
		db.close();
	}

}
