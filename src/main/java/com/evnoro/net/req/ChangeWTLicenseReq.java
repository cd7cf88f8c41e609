/*
 * Request payload extending BaseReq with one string field, activeRetCode, read and written through
 * plain accessors and null until set.
 */
package com.evnoro.net.req;

import com.evnoro.net.BaseReq;

/**
 * 切换设备所用的证书
 */

public class ChangeWTLicenseReq extends BaseReq {
    /**
     * 激活证书成功返回码
     */
    private String activeRetCode;

    public String getActiveRetCode() {
        return activeRetCode;
    }

    public void setActiveRetCode(String activeRetCode) {
        this.activeRetCode = activeRetCode;
    }
}
