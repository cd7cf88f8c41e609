/*
 * Serializable holder for a logistics company's code, name and qybm, nested in JdxxBean as
 * collectParcelLTD.
 */
package com.evnoro.beans;

import java.io.Serializable;

public class CollectParcelLTD implements Serializable{

	private String LTDCode;//物流企业编码
	private String LTDName;//物流企业名称
	private String qybm;//企业编码
	
	public String getLTDCode() {
		return LTDCode;
	}
	/**
	 * The parameter differs from the field only in case, so no "this." is needed.
	 */
	public void setLTDCode(String lTDCode) {
		LTDCode = lTDCode;
	}
	public String getLTDName() {
		return LTDName;
	}
	public void setLTDName(String lTDName) {
		LTDName = lTDName;
	}
	public String getQybm() {
		return qybm;
	}
	public void setQybm(String qybm) {
		this.qybm = qybm;
	}
	
}
