/*
 * Response extending BaseResp whose data is a JdxxBean array, returned as is by getData and null
 * until set.
 */
package com.evnoro.net.resp;

import com.evnoro.beans.JdxxBean;
import com.evnoro.net.BaseResp;

/**
 * 通过网点查询返回的数据
 */

public class QureyJdxxResp extends BaseResp {
    // 实体
    private JdxxBean[] data;

    public JdxxBean[] getData() {
        return data;
    }

    public void setData(JdxxBean[] data) {
        this.data = data;
    }
}
