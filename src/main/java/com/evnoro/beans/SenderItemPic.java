/*
 * Read-only id and file type with no setter; Serializable, so it can be put into an Intent.
 */
package com.evnoro.beans;

import java.io.Serializable;

/**
 * 寄件物品照片，服务器保存后的编号和文件类型
 */
public class SenderItemPic implements Serializable {

	private String id;
	private String file_type;

	public String getId() {
		return id;
	}

	public String getFile_type() {
		return file_type;
	}
}
