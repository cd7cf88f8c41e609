/*
 * Response extending BaseResp whose data is a list of DictItem entries, null if never set.
 */
package com.evnoro.net.resp;

import com.evnoro.net.BaseResp;

import java.util.List;

/**
 * 字典子项目
 */

public class DictItemResp extends BaseResp {

    private List<DictItem> data;


    public List<DictItem> getData() {
        return data;
    }

    public void setData(List<DictItem> data) {
        this.data = data;
    }
}
