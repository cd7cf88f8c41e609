/*
 * Validates 18-character Chinese resident ID numbers and reads birth date and sex from them.
 * isIdcard checks the characters, the two-digit province prefix against zoneNum, the year, month
 * and day fields, and the weighted check character. getBirthDay, getXb and getXbmc read fixed
 * positions without those checks.
 */
package com.evnoro.utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class IdcardUtil {

	/**
	 * Keys are the first two digits parsed as an int. Only these prefixes pass isIdcard.
	 */
	static final Map<Integer, String> zoneNum = new HashMap<Integer, String>();

	static {
		zoneNum.put(11, "北京");
		zoneNum.put(12, "天津");
		zoneNum.put(13, "河北");
		zoneNum.put(14, "山西");
		zoneNum.put(15, "内蒙古");
		zoneNum.put(21, "辽宁");
		zoneNum.put(22, "吉林");
		zoneNum.put(23, "黑龙江");
		zoneNum.put(31, "上海");
		zoneNum.put(32, "江苏");
		zoneNum.put(33, "浙江");
		zoneNum.put(34, "安徽");
		zoneNum.put(35, "福建");
		zoneNum.put(36, "江西");
		zoneNum.put(37, "山东");
		zoneNum.put(41, "河南");
		zoneNum.put(42, "湖北");
		zoneNum.put(43, "湖南");
		zoneNum.put(44, "广东");
		zoneNum.put(45, "广西");
		zoneNum.put(46, "海南");
		zoneNum.put(50, "重庆");
		zoneNum.put(51, "四川");
		zoneNum.put(52, "贵州");
		zoneNum.put(53, "云南");
		zoneNum.put(54, "西藏");
		zoneNum.put(61, "陕西");
		zoneNum.put(62, "甘肃");
		zoneNum.put(63, "青海");
		zoneNum.put(64, "宁夏");
		zoneNum.put(65, "新疆");
		zoneNum.put(71, "台湾");
		zoneNum.put(81, "香港");
		zoneNum.put(82, "澳门");
		zoneNum.put(91, "外国");
	}


	/**
	 * Indexed by the weighted sum modulo 11. The entries are chars widened to int, so they compare
	 * directly with a char.
	 */
	final static int[] PARITYBIT = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * One weight for each of the first 17 digits, applied by position.
	 */
	final static int[] POWER_LIST = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	public static boolean isIdcard(String idcard) {

		if (idcard == null || idcard.length() != 18) {
			return false;
		}
		idcard = idcard.toUpperCase();
		char code[] = idcard.toCharArray();
		int power = 0;
		for (int i = 0; i < code.length; i++) 
		{
			// Because the string was upper-cased, a trailing 'x' also ends the loop here. An 'X'
			// anywhere else fails the digit test.
			if (i == code.length - 1 && code[i] == 'X')
			{
				break;
			}
			if (code[i] < '0' || code[i] > '9') 
			{
				return false;
			}
			if (i < code.length - 1) 
			{
				// The last character is excluded from the sum. For example, a first digit of 2
				// contributes 2 × 7 = 14.
				power += (code[i] - '0') * POWER_LIST[i];
			}
		}
		// The digit loop has already run, so this parse cannot throw. For example, a prefix of
		// "11" is accepted.
		if (!zoneNum.containsKey(Integer.valueOf(idcard.substring(0, 2)))) 
		{
			return false;
		}
		// The year must lie between 1900 and the current year, inclusive.
		String year = idcard.length() == 15 ? "19" + idcard.substring(6, 8) : idcard.substring(6, 10);
		int iyear = Integer.parseInt(year);
		if (iyear < 1900 || iyear > Calendar.getInstance().get(Calendar.YEAR)) 
		{
			return false;// 判断出生年
		}
		String month = idcard.length() == 15 ? idcard.substring(8, 10) : idcard.substring(10, 12);
		int imonth = Integer.parseInt(month);
		if (imonth < 1 || imonth > 12) 
		{
			return false;
		}
		String day = idcard.length() == 15 ? idcard.substring(10, 12) : idcard.substring(12, 14);
		int iday = Integer.parseInt(day);
		if (iday < 1 || iday > 31)
		{
			return false;
		}
		if (!validate(iyear, imonth,iday)) 
		{
			return false;
		}
		if (idcard.length() == 15) 
		{
			return true;
		}
		// Example: a weighted sum of 100 gives 100 % 11 = 1, so the last character must be '0'.
		boolean flag = code[code.length - 1] == PARITYBIT[power % 11];// 验证校验位  

		return flag;
	}

	/**
	 * Returns true for every input, so month lengths are not enforced beyond the 1–31 check.
	 */
	static boolean validate(int year, int month, int day) {
		return true;
	}

	/**
	 * Runs isIdcard once on a sample number and prints the result.
	 */
	public static void main(String[] args) {

		for (int i = 0; i < 1; i++) {
			String id = "220122198702047244";
			System.out.println(id + " --> " + IdcardUtil.isIdcard(id));
		}

	}

	public static String getBirthDay(String idcard) {

		// No length or digit checks are done, so non-digits throw NumberFormatException and short
		// strings throw StringIndexOutOfBoundsException. For example, year 1990, month 3 and day 7
		// give "1990-03-07". Any out-of-range field gives null.
		String year = idcard.length() == 15 ? "19" + idcard.substring(6, 8) : idcard.substring(6, 10);
		int iyear = Integer.parseInt(year);
		if (iyear < 1900 || iyear > Calendar.getInstance().get(Calendar.YEAR)) 
		{
			return null;// 判断出生年
		}
		String month = idcard.length() == 15 ? idcard.substring(8, 10) : idcard.substring(10, 12);
		int imonth = Integer.parseInt(month);
		if (imonth < 1 || imonth > 12) 
		{
			return null;
		}
		String day = idcard.length() == 15 ? idcard.substring(10, 12) : idcard.substring(12, 14);
		int iday = Integer.parseInt(day);
		if (iday < 1 || iday > 31) 
		{
			return null;
		}
		if (!validate(iyear, imonth, iday)) 
		{
			return null;
		}
		String birthDay = String.valueOf(iyear) + "-" + String.format("%02d", imonth) + "-" + String.format("%02d", iday);

		return birthDay;
	}
	public static int getXb(String idcard) 
	{
		int flag=1;
		if (idcard.length() == 18) 
		{
			
			 // Characters 15 to 17 form the sequence number. The result is its parity: 1 for odd,
			 // 0 for even. Any length other than 18 returns 1.
			 int xbdm=Integer.valueOf(idcard.substring(14,17));
			 flag=xbdm%2;

		}
		return flag;
	}
	public static String getXbmc(String idcard) 
	{
		String flag="男";
		if (idcard.length() == 18) 
		{
			
			 int xbdm=Integer.valueOf(idcard.substring(14,17));
			 // Uses the same parity as getXb: even maps to "女", while odd or a length other than
			 // 18 maps to "男".
			 if(xbdm%2==0)
			 {
				flag="女";
			 }else {
				flag="男";
			 }

		}
		return flag;
	}

}
