/*
 * Serializable base for domain objects that adds three plain string properties beside a subclass's
 * own fields, each with a getter and setter; nothing here checks or combines them.
 */
package com.valrefen.core.domain;

import java.io.Serializable;

public class BaseObject implements Serializable {
    //额外条件字段，可以作为属性之外的查询条件
    private String acParam;
    //暂存orderBy条件,用于动态生成查询条件
    private String superbOrderBy;
    //暂存where条件,用于动态生成查询条件
    private String superbWhere;

    public String getAcParam() {
        return acParam;
    }

    public void setAcParam(String acParam) {
        this.acParam = acParam;
    }

    public String getSuperbWhere() {
        return superbWhere;
    }

    public void setSuperbWhere(String superbWhere) {
        this.superbWhere = superbWhere;
    }

    public String getSuperbOrderBy() {
        return superbOrderBy;
    }

    public void setSuperbOrderBy(String superbOrderBy) {
        this.superbOrderBy = superbOrderBy;
    }

}
