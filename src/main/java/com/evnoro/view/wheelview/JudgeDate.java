package com.evnoro.view.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class JudgeDate {

	/**
	 * Whether date is a real date in the given pattern.
	 */
	public static boolean isDate(String date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Non-lenient, so a 30th of February fails instead of rolling into March.
		format.setLenient(false);
		try {
			format.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
