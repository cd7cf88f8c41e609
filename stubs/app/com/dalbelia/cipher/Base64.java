/*
 * Stand-in for the OCR vendor's cipher library: plain Base64 of a string's UTF-8 bytes.
 * See README, "Stand-ins".
 */
package com.dalbelia.cipher;

import java.nio.charset.Charset;

public class Base64 {

	public String encodeStrFromStr(String src) {
		return android.util.Base64.encodeToString(src.getBytes(Charset.forName("UTF-8")),
				android.util.Base64.NO_WRAP);
	}
}
