/*
 * Request payload extending BaseReq carrying two string codes, bblb and bbtype, each null until
 * its setter is called. The values are not checked against the codes listed below.
 */
package com.evnoro.net.req;

import com.evnoro.net.BaseReq;

/**
 * 检查软件最新版本
 */

public class VersionReq extends BaseReq {
   /* Bbtype - 版本类型  1代表安卓，2代表视扫，3代表执法记录仪，4代表PDA
   Bblb – 版本类型  1代表手机，2代表微信，3代表智能采集设备，4代表PC端*/

    private String bblb;
    private String bbtype;

    public String getBblb() {
        return bblb;
    }

    public void setBblb(String bblb) {
        this.bblb = bblb;
    }

    public String getBbtype() {
        return bbtype;
    }

    public void setBbtype(String bbtype) {
        this.bbtype = bbtype;
    }
}
