/*
 * Dictionary entry holding a name hylbmc, a code hylbdm, a super_id and a pinyin value.
 * App.saveInDb fills hylbdm from an item's fact_value and hylbmc from its display_name. Unlike the
 * other beans, it is not Serializable.
 */
package com.evnoro.beans;

/**
 * 字典
 */
public class ZdBean {
	private String hylbmc;
	private String hylbdm;
	/**
	 * saveInDb sets neither super_id nor pinyin, so both stay null for entries built there.
	 */
	private String super_id;
	private String pinyin;// 拼音的首位

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getHylbmc() {
		return hylbmc;
	}

	public void setHylbmc(String hylbmc) {
		this.hylbmc = hylbmc;
	}

	public String getHylbdm() {
		return hylbdm;
	}

	public void setHylbdm(String hylbdm) {
		this.hylbdm = hylbdm;
	}

	public String getSuper_id() {
		return super_id;
	}

	public void setSuper_id(String super_id) {
		this.super_id = super_id;
	}

}
