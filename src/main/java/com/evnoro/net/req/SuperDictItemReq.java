/*
 * Request payload extending BaseReq that pairs a dict_code with a super_item_id, both strings that
 * are null until set.
 */
package com.evnoro.net.req;

import com.evnoro.net.BaseReq;

/**
 * 父字典下获取子字典
 */

public class SuperDictItemReq extends BaseReq {
    
    /**
     * Independent of dict_code; setting one leaves the other unchanged.
     */
    private String super_item_id;
    private String dict_code;

    public String getSuper_item_id() {
        return super_item_id;
    }

    public void setSuper_item_id(String super_item_id) {
        this.super_item_id = super_item_id;
    }

    public String getDict_code() {
        return dict_code;
    }

    public void setDict_code(String dict_code) {
        this.dict_code = dict_code;
    }
}
