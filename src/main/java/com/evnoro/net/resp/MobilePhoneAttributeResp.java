/*
 * Response extending BaseResp that holds a lookup result: a reason string, an error code, a
 * MobilePhoneAttribute result and an extra itemPosition.
 */
package com.evnoro.net.resp;

import com.evnoro.beans.MobilePhoneAttribute;
import com.evnoro.net.BaseResp;

/**
 * 手机号码归属地查询
 */

public class MobilePhoneAttributeResp extends BaseResp {
    /* {"resultcode":"200","reason":"Return Successd!",
	         "result":{"province":"重庆","city":"重庆","areacode":"023","zip":"400000","company":"中国移动",
	         "card":""}}
	 "error_code":0}*/
    private String reason;
    /**
     * Maps the nested result object of the sample payload above; it stays null if no result is
     * set.
     */
    private MobilePhoneAttribute result;
    private int error_code;
    /**
     * Has no key in the sample payload; as an int it reads 0 until setItemPosition is called.
     */
    private int itemPosition;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public MobilePhoneAttribute getResult() {
        return result;
    }

    public void setResult(MobilePhoneAttribute result) {
        this.result = result;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }
}
