/*
 * Keeps a code-and-name list in the ssx table of the shared database, carried in ZdBean objects
 * whose Hylbdm and Hylbmc fields hold the code and the name. It can clear the table, add one row,
 * list all rows and search by name. Unlike DictDBManager, these methods leave the shared
 * connection open.
 */
package com.evnoro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evnoro.beans.ZdBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SsxDBManager extends DBManager {
	
	private String tableName = "ssx";

	public SsxDBManager(Context context) {
		super(context);
	}
	
	public void delete(){
		// Removes all rows but keeps the table, so add can be called straight afterwards.
		String sql = "delete from "+tableName;
		db.execSQL(sql);
	}
	
	public long add(ZdBean zdBean) {
		ContentValues cv = new ContentValues();
		cv.put("ssxmc", zdBean.getHylbmc());
		cv.put("ssxdm", zdBean.getHylbdm());

		// Returns the new row id, or -1 when SQLite rejects the row.
		long result = db.insert(tableName, null, cv);
		return result;
	}
	
	public List<ZdBean> query(){
		List<ZdBean> zdlist = new ArrayList<ZdBean>();
		Map<String, String> datamap = new HashMap<String, String>();
		// Rows come back in the table's own order with no sorting; an empty table gives an empty
		// list.
		Cursor cursor = db.query(tableName, new String[]{"ssxdm","ssxmc"}, null, null, null, null, null);
		if(null != cursor){
			while (cursor.moveToNext()) {
				String zdmc = cursor.getString(cursor.getColumnIndex("ssxmc"));
				String zddm = cursor.getString(cursor.getColumnIndex("ssxdm"));
				ZdBean zdBean = new ZdBean();
				zdBean.setHylbdm(zddm);
				zdBean.setHylbmc(zdmc);
				zdlist.add(zdBean);
			}
			cursor.close();
		}
		return zdlist;
	}
	
	public List<ZdBean> queryAll(String param){
		List<ZdBean> zdlist = new ArrayList<ZdBean>();
		db = helper.getReadableDatabase();
		// The parameter is bound and wrapped in % on both sides for a contains match, e.g. "ab"
		// becomes "%ab%"; % or _ inside it still act as LIKE wildcards.
		Cursor cursor = db.rawQuery("select ssxmc,ssxdm from "+tableName+" where ssxmc like ? ", new String[]{"%"+param+"%"});
		if(null != cursor){
			while (cursor.moveToNext()) {
				String zdmc = cursor.getString(cursor.getColumnIndex("ssxmc"));
				String zddm = cursor.getString(cursor.getColumnIndex("ssxdm"));
				ZdBean zdBean = new ZdBean();
				zdBean.setHylbdm(zddm);
				zdBean.setHylbmc(zdmc);
				zdlist.add(zdBean);
			}
			cursor.close();
		}
		return zdlist;
	}

}
