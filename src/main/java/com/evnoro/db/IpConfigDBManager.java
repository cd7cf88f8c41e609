/*
 * Reads and writes a single setting, a Bluetooth card reader's MAC address, kept in the IP column
 * of the setipconfig row with ID 4.
 */
package com.evnoro.db;

import android.content.Context;
import android.database.Cursor;

public class IpConfigDBManager extends DBManager{

	private String tableName = "setipconfig";
	
	public IpConfigDBManager(Context context) {
		super(context);
	}

	/**
	 * 获取配置的蓝牙读卡器的MAC地址。
	 * @return
	 */
	public String getBlueToothMacAddress(){
		String addressmac = "";
		String sql = "select IP from setipconfig where ID=4;";
		Cursor results = db.rawQuery(sql, null); 
        // Returns the trimmed stored address, or the empty string when no row with ID 4 exists.
        if(results.moveToFirst() && !results.isAfterLast())
        {
    	    addressmac = results.getString(0).trim();
        }
		results.close();
		return addressmac;
	}
	
	/**
	 * 更新配置蓝牙读卡器的MAC地址。
	 */
	public void updateBlueToothMacAddress(String mac){
		int selectID = 0;
		String sql = "select IP from setipconfig where ID=4;";
		Cursor results = db.rawQuery(sql, null); 
        if(results.moveToFirst() && !results.isAfterLast())
        {
        	selectID ++;
        }
        results.close();
        // Upserts by hand: inserts row 4 when the lookup found nothing and otherwise overwrites
        // its IP, so repeated calls keep a single row.
        if(selectID == 0){
        	sql = "insert into setipconfig (ID,IP) values(4,?);";
        	db.execSQL(sql, new Object[]{mac});
        }else{
        	sql = "update setipconfig set IP=? where ID=4;";
        	db.execSQL(sql, new Object[]{mac});
        }
		
	}

}
