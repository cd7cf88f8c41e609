/*
 * Login request holding the account name and password; the account can be read back, the password
 * only set.
 */
package com.evnoro.net.req;

import com.evnoro.net.BaseReq;

/**
 * 登录
 */
public class LoginReq extends BaseReq {

    private String useraccount;
    // MD5 of the password
    private String password;

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
