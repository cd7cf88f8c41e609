/*
 * Change-password request carrying the current and the new password, both write-only through
 * setters.
 */
package com.evnoro.net.req;

import com.evnoro.net.BaseReq;

/**
 * 修改密码
 */
public class XgmmReq extends BaseReq {

    private String password;
    private String newPassword;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
