/*
 * Search conditions for mailing records plus paging, each a String set through its own setter, so
 * a caller fills only the conditions it wants. Nothing here reads or checks the fields, so numbers
 * and times must already be text in the form the server takes.
 */
package com.evnoro.net.req;

import com.evnoro.net.BaseReq;

/**
 * 查询寄递信息，分页，null的条件不发送
 */
public class QueryJdxxReq extends BaseReq {

    /**
     * Page number and page size are text, so a caller converts them, e.g. a page size of 20 is set
     * as "20".
     */
    private String pageno;
    private String pagesize;
    private String senderName;
    private String senderIdnum;
    private String senderPhoneNumber;
    private String addresseeName;
    private String addresseePhoneNumber;
    /**
     * The two ends of the collection-time range are separate fields, so either can be set alone.
     */
    private String collectParcelTimeStart;
    private String collectParcelTimeEnd;

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderIdnum(String senderIdnum) {
        this.senderIdnum = senderIdnum;
    }

    public void setSenderPhoneNumber(String senderPhoneNumber) {
        this.senderPhoneNumber = senderPhoneNumber;
    }

    public void setAddresseeName(String addresseeName) {
        this.addresseeName = addresseeName;
    }

    public void setAddresseePhoneNumber(String addresseePhoneNumber) {
        this.addresseePhoneNumber = addresseePhoneNumber;
    }

    public void setCollectParcelTimeStart(String collectParcelTimeStart) {
        this.collectParcelTimeStart = collectParcelTimeStart;
    }

    public void setCollectParcelTimeEnd(String collectParcelTimeEnd) {
        this.collectParcelTimeEnd = collectParcelTimeEnd;
    }
}
