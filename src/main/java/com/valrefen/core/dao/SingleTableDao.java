/*
 * Single-table CRUD and paging contract, in which the domain object or its class selects the
 * mapped statements.
 */
package com.valrefen.core.dao;

import com.valrefen.core.domain.BaseObject;

import java.util.Map;

/**
 * 单表基础Dao，完成最基础的CRUD
 */
public interface SingleTableDao {
	public  Object insert(BaseObject bo);
	public int delete(BaseObject bo);
	public int update(BaseObject bo);
	public  BaseObject get(BaseObject bo);
	public Page getPage(Class boClass, Map map,int pageNo,int pageSize);
}
