/*
 * Request payload extending BaseReq that holds several string fields with plain getters and
 * setters. Nothing here validates or combines them, so callers fill in the values before the
 * object is sent.
 */
package com.evnoro.net.req;

import com.evnoro.net.BaseReq;

/**
 * 报警request
 */

public class BjReq extends BaseReq {
   
    private String gyjlh;

    public String getGyjlh() {
        return gyjlh;
    }

    public void setGyjlh(String gyjlh) {
        this.gyjlh = gyjlh;
    }

    public String getGyxxid() {
        return gyxxid;
    }

    public void setGyxxid(String gyxxid) {
        this.gyxxid = gyxxid;
    }

    /**
     * Public, like kyqklx, ydxxms and ytjbm, so it can be set directly or through its setter with
     * the same effect.
     */
    public String gyxxid;
    /**
     * Starts as "1", so a request built without calling setKyqklx still carries that value rather
     * than null.
     */
    public String kyqklx = "1";

    // 可疑快件相关信息描述
    public String ydxxms;


    public String getKyqklx() {
        return kyqklx;
    }

    public void setKyqklx(String kyqklx) {
        this.kyqklx = kyqklx;
    }


    public String getYdxxms() {
        return ydxxms;
    }

    public void setYdxxms(String ydxxms) {
        this.ydxxms = ydxxms;
    }

    public String ytjbm;

    public String getYtjbm() {
        return ytjbm;
    }

    public void setYtjbm(String ytjbm) {
        this.ytjbm = ytjbm;
    }


    private String suspiciousBusinessRelationshipType;

    public String getSuspiciousBusinessRelationshipType() {
        return suspiciousBusinessRelationshipType;
    }

    public void setSuspiciousBusinessRelationshipType(String suspiciousBusinessRelationshipType) {
        this.suspiciousBusinessRelationshipType = suspiciousBusinessRelationshipType;
    }
}
