/*
 * Static helpers that format Dates and shifted current times into fixed patterns, parse
 * fixed-width strings back into Dates, and normalise loosely written date strings. Every method
 * builds its own SimpleDateFormat, so no formatter state is shared between calls. The
 * relative-date methods add a signed count of days, months or years to the current Calendar, and
 * the first-of-month and first-of-year helpers reuse those results, cutting year and month out of
 * the yyyy-MM-dd text by position. The parsers return null for null, empty or wrong-length input
 * and for parse failures.
 */
package com.valrefen.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*************************************************
 * @Description 时间转换公用类
 * @ClassName  DateToString
 ************************************************/
public class DateToString {

	// 获取日期，格式为yyyy年MM月dd日

	/*************************************************
	 * @description 获取日期,格式为yyyy年MM月dd日
	 * @param dDate Date
	 * @return 格式化串 String
	 ************************************************/
	public static String getDateChinese(Date dDate) {
		// SimpleDateFormat holds mutable state, so each call creates its own instance; a null
		// dDate makes format throw NullPointerException.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		String sDate = formatter.format(dDate);
		return sDate;
	}
	
	/*************************************************
	 * @description 获取日期,格式为yyyyMMdd
	 * @param dDate Date
	 * @return 格式化串 String
	 ************************************************/
	public static String getDateNoFormat(Date dDate) {
		// Month and day are zero-padded, so a four-digit year gives 8 characters.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String sDate = formatter.format(dDate);
		return sDate;
	}
	//获取日期，格式为yyyy-MM-dd

	/*************************************************
	 * @description 获取日期,格式为yyyy-MM-dd
	 * @param dDate Date
	 * @return 格式化串 String
	 ************************************************/
	public static String getDateEn(Date dDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String sDate = formatter.format(dDate);
		return sDate;
	}
	// 获取日期，格式为yyyy年MM月dd日 HH时mm分ss秒

	/*************************************************
	 * @description 获取日期，格式为yyyy年MM月dd日 HH时mm分ss秒
	 * @param dDate Date
	 * @return 格式化串 String
	 ************************************************/
	public static String getDateTimeChinese(Date dDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
		String sDate = formatter.format(dDate);
		return sDate;
	}
	
	/*************************************************
	 * @description 获取日期时间，格式为yyyyMMddHHmm
	 * @param dDate Date
	 * @return 格式化串 String
	 ************************************************/
	public static String getDateTimeNoFormat(Date dDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
		String sDate = formatter.format(dDate);
		return sDate;
	}

	/*************************************************
	 * @description 获取日期时间，格式为yyyyMMddHHmmss
	 * @param dDate Date
	 * @return 格式化串 String
	 ************************************************/
	public static String getDateTimeNoFormat14(Date dDate) {
		// Like getDateTimeNoFormat plus two digits of seconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String sDate = formatter.format(dDate);
		return sDate;
	}
	
	/*************************************************
	 * @description 获取日期时间，格式为yyyyMMddHHmmssSSSSSS
	 * @param dDate Date
	 * @return 格式化串 String
	 ************************************************/
	public static String getDateTimeNoFormat20(Date dDate) {
		// The milliseconds are padded to six digits, so the result is 20 characters.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSSSSS");
		String sDate = formatter.format(dDate);
		return sDate;
	}
	
	/*************************************************
	 * @description 获取日期时间，格式为yyyy-MM-dd HH:mm:ss
	 * @param dDate Date
	 * @return 格式化串 String
	 ************************************************/
	public static String getDateTimeEn(Date dDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sDate = formatter.format(dDate);
		return sDate;
	}

	/*************************************************
	 * @description 获取当前向前几天的时间 格式为yyyy-MM-dd
	 * @param iDays int
	 * @return 格式化串 String
	 ************************************************/
	public static String RespDateByDay(int iDays) {
		// Adds iDays to the current time, so -1 yields the previous day and 1 the next, in the
		// default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Calendar dCurrDate = java.util.Calendar.getInstance();
		dCurrDate.add(Calendar.DATE, iDays);
		String sDate = formatter.format(dCurrDate.getTime());
		return sDate;
	}
	
	/*************************************************
	 * @description 求传入时间 dDate 向前几天的时间 格式为sDateFormat
	 * @param iDays int
	 * @param dDate Date
	 * @param sDateFormat String
	 * @return 格式化串 String
	 ************************************************/
	public static String RespDateByDay(int iDays, Date dDate, String sDateFormat) {
		// An invalid pattern makes the SimpleDateFormat constructor throw
		// IllegalArgumentException, and a null dDate fails in setTime.
		SimpleDateFormat formatter = new SimpleDateFormat(sDateFormat);
		java.util.Calendar dCurrDate = java.util.Calendar.getInstance(); 
		dCurrDate.setTime(dDate);
		dCurrDate.add(Calendar.DATE, iDays);
		String sDate = formatter.format(dCurrDate.getTime());
		return sDate;
	}

	/*************************************************
	 * @description 获取当前向前几个月的时间 格式为yyyy-MM-dd
	 * @param iMonths int
	 * @return 格式化串 String
	 ************************************************/
	public static String RespDateByMonth(int iMonths) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Calendar dCurrDate = java.util.Calendar.getInstance(); 
		// Calendar.add clamps the day when the target month is shorter, e.g. one month on from the
		// 31st of a 31-day month into a 30-day month lands on the 30th.
		dCurrDate.add(Calendar.MONTH, iMonths);
		String sDate = formatter.format(dCurrDate.getTime());
		return sDate;
	}
	
	/*************************************************
	 * @description 获取当前向前几年的时间 格式为 yyyy-MM-dd 
	 * @param iYears int
	 * @return 格式化串 String
	 ************************************************/
	public static String RespDateByYear(int iYears) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Calendar dCurrDate = java.util.Calendar.getInstance(); 
		// A 29 February moved into a non-leap year is clamped to 28 February.
		dCurrDate.add(Calendar.YEAR, iYears);
		String sDate = formatter.format(dCurrDate.getTime());
		return sDate;
	}

	/*************************************************
	 * @description 获取当月第一天 格式为 yyyy-MM-dd
	 * @return 格式化串 String
	 ************************************************/
	public static String RespDateByOne() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Calendar dCurrDate = java.util.Calendar.getInstance(); 
		String sDate = formatter.format(dCurrDate.getTime());
		// Year and month are cut out by position, relying on the yyyy-MM-dd layout: characters 0-3
		// are the year and 5-6 the month.
		String sNow_y = sDate.substring(0, 4);
		String sNow_m = sDate.substring(5, 7);
		return sNow_y + "-" + sNow_m + "-01" ;
	}

	/*************************************************
	 * @description 获取当年第一天 格式为 yyyy-MM-dd
	 * @return 格式化串 String
	 ************************************************/
	public static String RespYearByOne() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Calendar dCurrDate = java.util.Calendar.getInstance(); 
		String sDate = formatter.format(dCurrDate.getTime());
		String sNow_y = sDate.substring(0, 4);
		String sNow_m = sDate.substring(5, 7);
		// Month and day are fixed to 01, giving the first day of the current year.
		return sNow_y + "-" + "01" + "-01" ;
	}


	/*************************************************
	 * @description 获取向前几年的年的第一天 格式为 yyyy-MM-dd
	 * @param iYears int
	 * @return 格式化串 String
	 ************************************************/
	public static String RespYearByYear(int iYears) {
		// Reuses RespDateByYear and keeps only its year, so any day clamping there does not affect
		// the result.
		String sDate = RespDateByYear(iYears);
		String sNow_y = sDate.substring(0, 4);
		String sNow_m = sDate.substring(5, 7);
		return sNow_y + "-" + "01" + "-01" ;
	}


	/*************************************************
	 * @description 获取向前几个月的月的第一天 格式为 yyyy-MM-dd
	 * @param iMonths int
	 * @return 格式化串 String
	 ************************************************/
	public static String RespDateByMonthOne(int iMonths) {
		// Shifts by iMonths through RespDateByMonth, then keeps year and month only; e.g. -1 gives
		// the first of the previous month, crossing into the prior year when run in January.
		String sDate = RespDateByMonth(iMonths);
		String sNow_y = sDate.substring(0, 4);
		String sNow_m = sDate.substring(5, 7);
		return sNow_y + "-" + sNow_m + "-01" ;
	}


	/*************************************************
	 * @description 获取当前月份时间 格式为 yyyy-MM
	 * @return 格式化串 String
	 ************************************************/
	public static String RespDateByMonthNoDay() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Calendar dCurrDate = java.util.Calendar.getInstance();
		String sDate = formatter.format(dCurrDate.getTime());
		String sNow_y = sDate.substring(0, 4);
		String sNow_m = sDate.substring(5, 7);
		return sNow_y + "-" + sNow_m ;
	}
	
	/*************************************************
	 * @description 获取当前月的上一个月的最后一天格式为 yyyy-MM-dd
	 * @return 格式化串 String
	 ************************************************/
	public static String RespDateByLast() {
		// Year and month of the previous month come from RespDateByMonthOne(-1); the month number
		// here is 1-based.
		String sLastDate = RespDateByMonthOne(-1);
		String sNow_y = sLastDate.substring(0, 4);
		String sNow_m = sLastDate.substring(5, 7);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Calendar dCurrDate = java.util.Calendar.getInstance();
		// 月份从0开始，设为下个月1日后减一天即为该月最后一天
		dCurrDate.set(Integer.parseInt(sNow_y),Integer.parseInt(sNow_m),1);
		// Trace: with previous month 02, set(y, 2, 1) is 1 March and one day back is the last day
		// of February, 28 or 29. With previous month 12, index 12 rolls leniently into January of
		// y+1, and one day back is 31 December of y.
		dCurrDate.add(Calendar.DATE, -1);
		String sDate = formatter.format(dCurrDate.getTime());
		return sDate;
	}

	/*************************************************
	 * @description 字符类型转为java.util.Date类型,格式为yyyy/MM/dd HH:mm:ss
	 * @param sDate String
	 * @return dReDate Date
	 ************************************************/
	public static Date toDate14(String sDate) {
		Date reDate = null;
		if (sDate != null && !sDate.equals("")) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			try {
				// Only exactly 14 characters are accepted and regrouped from yyyyMMddHHmmss into
				// the slashed layout; other lengths return null. Parsing is lenient by default, so
				// an out-of-range field such as month 13 rolls over instead of failing.
				if (sDate.length() == 14)
					reDate = (Date) formatter.parse(sDate.substring(0, 4)
							+ "/" + sDate.substring(4, 6) + "/"
							+ sDate.substring(6, 8) + " "
							+ sDate.substring(8, 10) + ":"
							+ sDate.substring(10, 12) + ":"
							+ sDate.substring(12, 14));
			} catch (ParseException e) {
				// A parse failure is printed and swallowed, so the caller sees null as for a bad
				// length.
				e.printStackTrace();
			}
		}
		return reDate;
	}
	
	/*************************************************
	 * @description 字符类型转为java.util.Date类型,格式为yyyy-MM-dd HH:mm:ss
	 * @param sDate String
	 * @return dReDate Date
	 ************************************************/
	public static Date toDate1914(String sDate) {
		Date reDate = null;
		if (sDate != null && !sDate.equals("")) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				// Only 19-character input, such as the output of getDateTimeEn, is parsed; any
				// other length returns null without an exception.
				if (sDate.length() == 19)
					reDate = (Date) formatter.parse(sDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return reDate;
	}
	
	/*************************************************
	 * @description 字符类型转为java.util.Date类型,格式为yyyy-MM-dd
	 * @param sDate String
	 * @return  sDate Date
	 ************************************************/
	public static Date toDate(String sDate) {
		Date reDate = null;
		if (sDate != null && !sDate.equals("")) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
			try {
				// Both separators are removed so dashed, slashed and plain 8-digit forms reach the
				// length check alike; an unpadded form such as 2012-1-1 shrinks to 6 characters
				// and yields null.
				sDate = sDate.replaceAll("-", "");
				sDate = sDate.replaceAll("/", "");
				if (sDate.length() == 8)
					reDate = (Date) formatter.parse(sDate.substring(0, 4) + "/"
							+ sDate.substring(4, 6) + "/"
							+ sDate.substring(6, 8));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return reDate;
	}

	/*************************************************
	 * @description 时间格式转换（2012-1-1）转换为（2012-01-01），或(2012/1/1)都转换为（2012-01-01）
	 * @param sDate String
	 * @return String类型日期
	 ************************************************/
	public static String formatString(String sDate) {
		if (sDate == null || "".equals(sDate)) {
			return sDate;
		}
		String[] aFlag = new String[] { "-", "/" };
		String[] aDate = null;
		String[] aTime = null;
		// More than 10 characters is read as date, space, time; such input must contain a space,
		// or reading element 1 of the split throws ArrayIndexOutOfBoundsException.
		if (sDate.length() > 10) {
			aTime = sDate.split(" ")[1].split(":");
			sDate = sDate.split(" ")[0];
		}
		// Tries "-" then "/", and the first separator giving exactly three parts wins: the year is
		// kept as is, and a month or day not 2 characters long gets a leading 0, so 2012/1/1
		// becomes 2012-01-01. If neither gives three parts, the date part stays unchanged.
		for (int i = 0; i < 2; i++) {
			aDate = sDate.split(aFlag[i]);
			if (aDate.length == 3) {
				sDate = "";
				for (int j = 0; j < 3; j++) {
					if (j == 0) {
						sDate += aDate[j];
					} else {
						if (aDate[j].length() == 2) {
							sDate += "-" + aDate[j];
						} else {
							sDate += "-0" + aDate[j];
						}
					}
				}
				break;
			}
		}

		// Single-digit time fields are padded and rejoined with colons, so 2012-1-1 8:5:3 becomes
		// 2012-01-01 08:05:03.
		if (aTime != null) {
			for (int i = 0; i < aTime.length; i++) {
				if (aTime[i].length() == 1) {
					aTime[i] = "0" + aTime[i];
				}

				if (i == 0) {
					sDate += " " + aTime[i];
				} else {
					sDate += ":" + aTime[i];
				}
			}
			return sDate;
		}
		return sDate;

	}
}
