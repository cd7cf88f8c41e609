/*
 * Holds two shared string constants: a dictionary code value and a broadcast code.
 */
package com.evnoro.constants;

public class Constants {

	public static String dict_code = "dm_nbdw_ditem_type";

	public static final String BROADCAST_CODE = "10086";

}
