/*
 * Formats an int with a DecimalFormat pattern; for example, pattern "00" and 5 give "05".
 */
package com.evnoro.utils;

import java.text.DecimalFormat;

public class DigitUtil {
	public static String format(String parrten, int digit) {
		DecimalFormat decimalFormat = new DecimalFormat();

		decimalFormat.applyPattern(parrten);
		return decimalFormat.format(digit);
	}
}
