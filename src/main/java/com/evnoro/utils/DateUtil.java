/*
 * Parses and formats date strings, mostly in the "yyyy-MM-dd HH:mm:ss" pattern, using the device's
 * default time zone. getTimeofHm falls back to cstToBj when the standard pattern does not match.
 */
package com.evnoro.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 * 
 */
public class DateUtil {

	public static void main(String[] args) {
	}

	/**
	 * Chooses the label by comparing against local midnight. Example: with now at 10:00, an input
	 * of yesterday 23:30 is not after today's midnight but is after yesterday's, so it gives "昨天
	 * 23:30". Input that does not parse is returned unchanged.
	 */
	public static String getTime(String user_time) {

		long time = 0;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = null;
		try {
			time = sdf.parse(user_time).getTime();
			d1 = new Date(time);
		} catch (ParseException e) {
			return user_time;
		}

		String todySDF = "今天 HH:mm";
		String yesterDaySDF = "昨天 HH:mm";
		String otherSDF = "yyyy-MM-dd HH:mm";
		SimpleDateFormat sfd;
		Calendar dCal = Calendar.getInstance();
		dCal.setTime(d1);
		Date date = new Date();
		Calendar todayCal = Calendar.getInstance();
		todayCal.setTime(date);
		todayCal.set(Calendar.HOUR_OF_DAY, 0);
		todayCal.set(Calendar.MINUTE, 0);
		todayCal.set(Calendar.SECOND, 0);
		todayCal.set(Calendar.MILLISECOND, 0);
		// The comparison is strict, so an input of exactly today's 00:00:00 is not "today" and
		// falls through to the yesterday label.
		if (dCal.after(todayCal)) {

			sfd = new SimpleDateFormat(todySDF);
			return sfd.format(d1);
		}
		// Moves the boundary back one day to yesterday's start.
		todayCal.add(Calendar.DATE, -1);
		if (dCal.after(todayCal)) {
			sfd = new SimpleDateFormat(yesterDaySDF);
			return sfd.format(d1);
		}
		sfd = new SimpleDateFormat(otherSDF);
		return sfd.format(d1);

	}

	public static String cstToBj(String time) {
		String result = time;
		// "CST" is matched as literal text, so the zone is not interpreted and the fields are read
		// in the default zone. On a parse failure the original string is returned.
		DateFormat sdf2 = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.US);
		DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf2.parse(time);
			result = sdf1.format(date);
		} catch (ParseException e) {

		}
		System.out.println(time);
		System.out.println(result);
		return result;

	}
	
	/**
	 * Returns epoch milliseconds. If neither the standard form nor the cstToBj conversion parses,
	 * time stays 0 and the result is 0.
	 */
	public static long getTimeofHm(String user_time) {

		long time = 0;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = null;
		try {
			time = sdf.parse(user_time).getTime();
			d1 = new Date(time);
		} catch (ParseException e) {
			
			try {
				time = sdf.parse(DateUtil.cstToBj(user_time)).getTime();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			d1 = new Date(time);
		}
		
		return d1.getTime();
	}

	/**
	 * 获取日期
	 * 
	 * @param format
	 *            时间格式 如：yyyy-MM-dd HH:mm
	 * @param day
	 *            当前天0 前一天-1 后一天+1
	 */
	public static String getTimeOfDay(String format, int day) {
		// Adding to DATE rolls over months and years. For example, day -1 on the first of a month
		// yields the last day of the previous month.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, day);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(cal.getTime());
	}

	/**
	 * 时间比较
	 */
	public static int compare_date(String DATE1, String DATE2) {
		// Returns 1 when DATE1 is later, -1 when it is earlier, and 0 when the two are equal or
		// when either string fails to parse.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 在dt2前");
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1在dt2后");
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}
	
	 public static boolean jisuan(String s, String e) throws Exception { 
		    boolean b = false; 
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		    Date start = sdf.parse(s); 
		    Date end = sdf.parse(e); 
		    // The difference can be negative, and a negative value also counts as within 24 hours.
		    // Example: a 25-hour gap gives 25.0, which is greater than 24, so the result is false.
		    // Parse errors propagate to the caller.
		    long cha = end.getTime() - start.getTime(); 
		    double result = cha * 1.0 / (1000 * 60 * 60); 
		    if (result <= 24) { 
		        b = true; 
		    } 
		    return b; 
		} 

}
