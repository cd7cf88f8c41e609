/*
 * Holds the signed-in user's session, branch, company and employee details as twelve private
 * fields, filled one by one through setters. Only branch name, company name, phone number and name
 * can be read back; the other eight fields have setters alone.
 */
package com.evnoro.beans;

/**
 * 当前登录用户，App.loginBean
 */
public class LoginBean {

    private String sessionId;
    private String branchId;
    private String branchAddress;
    private String branchName;
    /**
     * LTDName, LTDCode and LTDAddress keep their capitalised names, so the accessors read
     * setLTDName or getLTDName rather than a camel-case form.
     */
    private String LTDName;
    private String LTDCode;
    private String LTDAddress;
    /**
     * employeeId, employeeCode and departmentStaffId are three separate values; nothing here links
     * or checks them.
     */
    private String employeeId;
    private String employeeCode;
    private String departmentStaffId;
    private String phoneNumber;
    private String name;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setLTDName(String LTDName) {
        this.LTDName = LTDName;
    }

    public String getLTDName() {
        return LTDName;
    }

    public void setLTDCode(String LTDCode) {
        this.LTDCode = LTDCode;
    }

    public void setLTDAddress(String LTDAddress) {
        this.LTDAddress = LTDAddress;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setDepartmentStaffId(String departmentStaffId) {
        this.departmentStaffId = departmentStaffId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
