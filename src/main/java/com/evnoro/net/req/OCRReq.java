/*
 * Request payload extending BaseReq holding license, renewvals and end_time with plain accessors;
 * no field is validated here.
 */
package com.evnoro.net.req;

import com.evnoro.net.BaseReq;

/**
 * 修改激活的设备
 */

public class OCRReq extends BaseReq {
    /**
     * 将需要激活的证书信息发送回服务器
     */
    private String license;
    /**
     * Defaults to false, so isRenewvals() returns false unless setRenewvals(true) is called.
     */
    private boolean renewvals = false;

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public boolean isRenewvals() {
        return renewvals;
    }

    public void setRenewvals(boolean renewvals) {
        this.renewvals = renewvals;
    }

    /**
     * Kept as a raw string; no date format is parsed or checked in this class.
     */
    private String end_time;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
