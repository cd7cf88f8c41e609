/*
 * Defines two reading-mode codes: 1 for OCR and 2 for NFC over Bluetooth.
 */
package com.evnoro.constants;

public class ReadSFZMode {

	public static int MODE_OCR = 1;

	public static int MODE_NFC_BLUETOOTH = 2;

}
