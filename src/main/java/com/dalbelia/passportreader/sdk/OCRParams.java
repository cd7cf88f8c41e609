/*
 * Shared constants: an action string for scan results and the integer result codes for success and
 * failure.
 */
package com.dalbelia.passportreader.sdk;

public class OCRParams{
    public static String SCANRESULTACTION = "com.dalbelia.scanresult";
    public static int RESULTOK = 1;//结果码，成功
    public static int RESULTERR = 0; //结果码，失败
}
