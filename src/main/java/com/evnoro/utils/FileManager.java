/*
 * Returns the directory for saved files, built from CommonUtil's root path; both branches of the
 * SD card check return the same path.
 */
package com.evnoro.utils;

/**
 * 管理文件加载
 * 
 *
 */
public class FileManager {
	
	/**  文件保存目录 */
	public static String getSaveFilePath(){
		if (CommonUtil.hasSDCard()){
			return CommonUtil.getRootFilePath() + "com.example/files/";
		}else{
			return CommonUtil.getRootFilePath() + "com.example/files/";
		}
	}
}
