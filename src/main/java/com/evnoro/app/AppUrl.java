/*
 * Builds the server's endpoint URLs from a host and port taken from JVM system properties nbdw.ip
 * and nbdw.port, with defaults. Every URL hangs off DOMAIN, which is built once when the class is
 * first loaded.
 */
package com.evnoro.app;

public class AppUrl {
	public static String IP = System.getProperty("nbdw.ip", "203.0.113.10");
	public static String PORT = System.getProperty("nbdw.port", "9001");
	public static String DOMAIN = "http://" + IP + ":" + PORT + "/nbdw";
	public static final String DICTURL = DOMAIN
			+ "/nbdwmobile/queryDictInfo_mobilebusiness.action";
	public static String LOGINURL = DOMAIN
			+ "/nbdwmobile/loginMobile_mobilebusiness.action";
	public static String UPLOADJDXXURL = DOMAIN
			+ "/nbdwmobile/regDeliveryInformation_mobilebusiness.action";
	public static String JDXXQUERY = DOMAIN
			+ "/nbdwmobile/queryDeliveryInfomation_mobilebusiness.action";
	public static final String PICURL = DOMAIN
			+ "/nbdwmobile/findHkeepingPic_mobilebusiness.action";
	public static final String BJURL = DOMAIN
			+ "/nbdwmobile/callPolice_mobilebusiness.action";

	/**
	 * This path adds a second "/nbdw" segment after DOMAIN.
	 */
	public static final String VERSIONURL = DOMAIN
			+ "/nbdw/newBbhData_sjbfbgl.action";
	public static final String XGMM = DOMAIN
			+ "/nbdwmobile/changePasswd_mobilebusiness.action";
	public static final String OCRFK = DOMAIN
			+ "/nbdwmobile/wtLicenseActive_mobilebusiness.action";
	public static final String OCRLISENCECHANGE = DOMAIN
			+ "/nbdwmobile/wtLicenseChange_mobilebusiness.action";
}
