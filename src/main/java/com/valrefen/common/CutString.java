/*
 * Truncates a string to a budget of len*2 units, counting characters up to 0x0100 as one unit and
 * all others as two, and marks a cut with "..."; null becomes "".
 */
package com.valrefen.common;

/**
 * @ClassName CutString
 */
public class CutString{

	/*************************************************
	 * @description	按字节截取字符串
	 * @param str	源字符串
	 * @param len	截取字节数
	 ************************************************/
	public static  String cut(String str,int len){
		if (str!=null){
			int byteslen=len*2;
			StringBuffer sb = new StringBuffer(byteslen);
			int count=0;
			for (int i=0;i <str.length();i++){
				char c=str.charAt(i);
				if (c<= 0x0100){
					count++;
				}else{
					count+=2;
					if (count > byteslen) {
						return sb.append("... ").toString().trim();
					}
				}
				sb.append(c);
				// E.g. len 2 allows 4 units, so "abcdef" returns "abcd..." once the trailing space
				// is trimmed.
				if (count >= byteslen) {
						return sb.append("... ").toString().trim();
				}
			}
		}else
			str="";
		return str;
	}

}
