/*
 * Provides single-table access by naming each mapped statement after the domain object's fully
 * qualified class name plus an operation suffix. It then calls the inherited BaseDaoBasic methods,
 * so no operation log is written.
 */
package com.valrefen.core.dao;

import com.valrefen.core.domain.BaseObject;

import java.util.Map;

/**
 * 基础的Dao实现类，完成最基础的DAO操作
 */

public class SingleTableDaoImpl extends BaseDaoBasic implements SingleTableDao {


    public Object insert(BaseObject bo) {
        return insert(bo.getClass().getName() + ".insert", bo);
    }

    public int delete(BaseObject bo) {
        return delete(bo.getClass().getName() + ".delete", bo);
    }

    public int update(BaseObject bo) {
        return update(bo.getClass().getName() + ".update", bo);
    }

    public BaseObject get(BaseObject bo) {
        if (log.isDebugEnabled()) {
            log.debug("=====get start=======");
        }
        // Returns null when no row matches. A result of any other type throws ClassCastException
        // at the final cast.
        Object obj = queryForObject(bo.getClass().getName() + ".get", bo);
        if (obj == null) {
            obj = null;
        } else {
            obj = (BaseObject) obj;
        }
        if (obj == null) {
            if (log.isDebugEnabled()) {
                log.debug("======get Object is NULL========");
            }
        }
        return (BaseObject) obj;
    }

    
    /**
     * 分页查询，获取第pageNo页数据，每页为pageSize，页大小由页面传入决定
     * @param boClass 传入的查询实体真实类型
     * @param map 查询参数Map
     * @param pageNo 要获取的页面
     * @param pageSize 页大小
     * @return 指定页面的页数据
     */
    public Page getPage(Class boClass, Map map,int pageNo,int pageSize) {
        if (log.isDebugEnabled()) {
            log.debug("=======" + boClass.getName() + ".getPage");
        }
        // While the page total is 0, queryForPage also needs a statement whose name ends in
        // .getPageCount.
        return queryForPage(boClass.getName() + ".getPage",
                                  map,pageNo,pageSize);
    }
}
