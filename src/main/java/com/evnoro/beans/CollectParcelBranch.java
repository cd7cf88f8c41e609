/*
 * Serializable holder for the branch that collected a parcel: its code, name, jurisdiction, the
 * person in charge, police contact numbers and a unit id. JdxxBean keeps one as
 * collectParcelBranch. The class has only fields with getters and setters and no checks.
 */
package com.evnoro.beans;

import java.io.Serializable;

/**
 * Must stay Serializable because JdxxBean is serialized together with the branch it holds.
 */
public class CollectParcelBranch implements Serializable{

	private String branchCode;//经营单位编码
	private String branchName;//经营单位名称
	private String branchJurisdictions;//经营管辖
	private String branchPrincipal;//负责人
	private String branchJpoliceMobileNumber;//经营公安联系人手机号
	private String branchJurisdictionsPolice;//经营管辖公安
	private String branchJpoliceDutyPhone;//经营公安值班电话
	/**
	 * The unit id is kept as a String, not parsed to a number.
	 */
	private String departId;//单位ID
	
	public String getBranchCode() {
		return branchCode;
	}
	/**
	 * Setters store the value exactly as given, including null, with no trimming.
	 */
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	public String getBranchName() {
		return branchName;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	public String getBranchJurisdictions() {
		return branchJurisdictions;
	}
	public void setBranchJurisdictions(String branchJurisdictions) {
		this.branchJurisdictions = branchJurisdictions;
	}
	public String getBranchPrincipal() {
		return branchPrincipal;
	}
	public void setBranchPrincipal(String branchPrincipal) {
		this.branchPrincipal = branchPrincipal;
	}
	public String getBranchJpoliceMobileNumber() {
		return branchJpoliceMobileNumber;
	}
	public void setBranchJpoliceMobileNumber(String branchJpoliceMobileNumber) {
		this.branchJpoliceMobileNumber = branchJpoliceMobileNumber;
	}
	public String getBranchJurisdictionsPolice() {
		return branchJurisdictionsPolice;
	}
	public void setBranchJurisdictionsPolice(String branchJurisdictionsPolice) {
		this.branchJurisdictionsPolice = branchJurisdictionsPolice;
	}
	public String getBranchJpoliceDutyPhone() {
		return branchJpoliceDutyPhone;
	}
	public void setBranchJpoliceDutyPhone(String branchJpoliceDutyPhone) {
		this.branchJpoliceDutyPhone = branchJpoliceDutyPhone;
	}
	public String getDepartId() {
		return departId;
	}
	public void setDepartId(String departId) {
		this.departId = departId;
	}
	
}
