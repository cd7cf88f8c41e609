/*
 * Response extending BaseResp whose data is an ItemBean array, returned by getData as the same
 * array reference.
 */
package com.evnoro.net.resp;

import com.evnoro.beans.ItemBean;
import com.evnoro.net.BaseResp;

/**
 * 服务器返回字典项目的response
 */

public class DictResp extends BaseResp {


    private ItemBean[] data;

    public ItemBean[] getData() {
        return data;
    }

    public void setData(ItemBean[] data) {
        this.data = data;
    }
}
