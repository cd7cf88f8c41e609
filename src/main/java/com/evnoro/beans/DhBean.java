/*
 * Plain serializable holder of six String values with getters and setters and no logic; each value
 * is stored exactly as given, null included.
 */
package com.evnoro.beans;

import java.io.Serializable;

public class DhBean implements Serializable{

	private String kddh;
	private String sjrlxdh;
	/**
	 * wppicpath and picpath are two separate path fields, each set on its own.
	 */
	private String wppicpath;
	/**
	 * jwcsdm and jwcsmc are set independently; nothing keeps the pair consistent.
	 */
	private String jwcsdm;
	private String jwcsmc;
	private String picpath;
	
	public String getJwcsmc() {
		return jwcsmc;
	}
	public void setJwcsmc(String jwcsmc) {
		this.jwcsmc = jwcsmc;
	}
	public String getJwcsdm() {
		return jwcsdm;
	}
	public void setJwcsdm(String jwcsdm) {
		this.jwcsdm = jwcsdm;
	}
	public String getWppicpath() {
		return wppicpath;
	}
	public void setWppicpath(String wppicpath) {
		this.wppicpath = wppicpath;
	}
	public String getSjrlxdh() {
		return sjrlxdh;
	}
	public void setSjrlxdh(String sjrlxdh) {
		this.sjrlxdh = sjrlxdh;
	}
	public String getKddh() {
		return kddh;
	}
	public void setKddh(String kddh) {
		this.kddh = kddh;
	}
	public String getPicpath() {
		return picpath;
	}
	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}
	
}
