/*
 * Write-only record of one picture to upload: each of the four fields has only a setter, and
 * contentStr holds the whole file as text rather than bytes.
 */
package com.evnoro.beans;

/**
 * 上传的图片：文件名、扩展名、类型代码（05货运单 06寄件人证件照 07物品）和Base64内容
 */
public class Pic {

	private String file_name;
	private String file_type;
	private String type;
	private String contentStr;

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setContentStr(String contentStr) {
		this.contentStr = contentStr;
	}
}
