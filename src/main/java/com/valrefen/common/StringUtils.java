/*
 * Static string helpers: trailing-zero trimming, a lookup in a properties resource, and conversion
 * of a 15-digit identity number to 18 digits.
 */
package com.valrefen.common;

import com.valrefen.core.resources.Resources;

import java.util.Properties;

public class StringUtils {
    /**
     * 去掉字符串末尾的0字符
     */
    public static String trim0(String value) {
        // Walks back from the end while the last character is 0. For example, "1.500" gives "1.5",
        // "100" gives "1" and "000" gives "". A null value throws NullPointerException.
        String returnStr = value;
        int i = value.length();
        while (i > 0 && value.substring(i - 1, i).equals("0")) {
            returnStr = value.substring(0, i - 1);
            i--;
        }
        return returnStr;
    }
    
    public static String getAttri(String strKey){
        // Reloads the file on every call. If loading fails, the empty Properties remains and null
        // is returned.
        Properties photoPath = new Properties();
        String sConfigFile = "photoPath.properties";
        try {
            photoPath =
                    Resources.getResourceAsProperties(sConfigFile);
        } catch (Exception e) {
            System.out.println("Error getting sssf property \n" + e);
        }
        return photoPath.getProperty(strKey);
    }
    
    //15位身份证转18位身份证
    public static String getSfhm18(String sfhm) {
    	 int i, j, s;
         final int[] W = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2,
                 1 };
         final String[] A = { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3",
                 "2" };
         String newsfhm = sfhm;
         // Inserts 19 after the first six digits, then sums each of the 17 digits times its weight
         // in W. The sum mod 11 indexes A, so a remainder of 2 appends X. Any non-digit throws
         // NumberFormatException.
         newsfhm = newsfhm.substring(0, 6) + "19" +
         newsfhm.substring(6, sfhm.length());
         for (i = 0, s = 0; i < newsfhm.length(); i++) {
             j = Integer.parseInt(newsfhm.substring(i, i + 1)) * W[i];
             s += j;
         }
         s = s % 11;
         return newsfhm + A[s];
    }
    
}
