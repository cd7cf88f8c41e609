/*
 * Response extending BaseResp carrying six version fields as strings with plain accessors. Nothing
 * here compares versions or fetches the file.
 */
package com.evnoro.net.resp;

import com.evnoro.net.BaseResp;

/**
 * 检查软件最新版本
 *  Bblb - 版本类型  1代表手机，2代表微信，3代表智能采集设备，4代表PC端
 *   Bbtype – 版本类型  1代表安卓，2代表视扫，3代表执法记录仪，4代表PDA
 */

public class VersionResp extends BaseResp {
    /*{    "bbh": "103",
		"version": "V1.03",
		"gxnr": "1、完善113界面",
		"bgnr": "修改背景XXX",
		"wjzsmc": "160817141600mobilebeta.apk"
	}    */

    private String bgnr;
    private String wjzsmc;
    /**
     * bbh is held as a string, as in the sample "103", so any numeric comparison needs the caller
     * to parse it first.
     */
    private String bbh;
    private String version;
    private String gxnr;
    /**
     * downloadurl has no key in the sample payload above, so it stays null unless setDownloadurl
     * is called or a value is otherwise filled in.
     */
    private String downloadurl;

    public String getBgnr() {
        return bgnr;
    }

    public void setBgnr(String bgnr) {
        this.bgnr = bgnr;
    }

    public String getWjzsmc() {
        return wjzsmc;
    }

    public void setWjzsmc(String wjzsmc) {
        this.wjzsmc = wjzsmc;
    }

    public String getBbh() {
        return bbh;
    }

    public void setBbh(String bbh) {
        this.bbh = bbh;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getGxnr() {
        return gxnr;
    }

    public void setGxnr(String gxnr) {
        this.gxnr = gxnr;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }
}
