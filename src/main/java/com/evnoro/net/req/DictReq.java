/*
 * Request payload extending BaseReq that carries a single dict_code string, which is null until
 * setDict_code is called.
 */
package com.evnoro.net.req;

import com.evnoro.net.BaseReq;

/**
 * 根据字典代码获取字典子项目
 */

public class DictReq extends BaseReq {
   
    private String dict_code;

    public String getDict_code() {
        return dict_code;
    }

    public void setDict_code(String dict_code) {
        this.dict_code = dict_code;
    }
}
