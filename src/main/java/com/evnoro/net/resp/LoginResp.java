/*
 * Login reply fields, read through getters only; nothing in this class assigns them. The twelve
 * fields match LoginBean's one for one, so a caller can copy each value into the bean.
 */
package com.evnoro.net.resp;

import com.evnoro.net.BaseResp;

/**
 * 登录返回的用户、网点和企业信息
 */
public class LoginResp extends BaseResp {

    private String sessionId;
    private String branchId;
    private String branchAddress;
    private String branchName;
    /**
     * The LTD getters keep the capitalised form getLTDName, getLTDCode and getLTDAddress, matching
     * LoginBean's setters.
     */
    private String LTDName;
    private String LTDCode;
    private String LTDAddress;
    private String employeeId;
    private String employeeCode;
    private String departmentStaffId;
    private String phoneNumber;
    private String name;

    public String getSessionId() {
        return sessionId;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getLTDName() {
        return LTDName;
    }

    public String getLTDCode() {
        return LTDCode;
    }

    public String getLTDAddress() {
        return LTDAddress;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public String getDepartmentStaffId() {
        return departmentStaffId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getName() {
        return name;
    }
}
