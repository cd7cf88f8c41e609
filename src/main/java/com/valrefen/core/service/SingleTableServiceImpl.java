/*
 * Forwards each single-table operation to an injected SingleTableDao and turns its raw results
 * into booleans for writes; setSingleTableDao must be called before any other method or the calls
 * fail with a NullPointerException.
 */
package com.valrefen.core.service;

import com.valrefen.core.dao.Page;
import com.valrefen.core.dao.SingleTableDao;
import com.valrefen.core.domain.BaseObject;

import java.util.Map;

public class SingleTableServiceImpl implements SingleTableService {
	private SingleTableDao singleTableDao;

	public boolean delete(BaseObject bo) {
		// Success means the DAO reported a positive count.
		return singleTableDao.delete(bo) > 0;
	}

	public boolean insert(BaseObject bo) {
		// Insert counts as successful when the DAO returns any non-null value.
		return singleTableDao.insert(bo) != null;
	}
	
	public boolean update(BaseObject bo) {
		return singleTableDao.update(bo) > 0;
	}
	
	public BaseObject get(BaseObject bo) {
		return singleTableDao.get(bo);
	}
	
	public Page getPage(Class boClass, Map params, int pageNo, int pageSize) {
		return singleTableDao.getPage(boClass, params, pageNo, pageSize);
	}

	public void setSingleTableDao(SingleTableDao singleTableDao) {
		this.singleTableDao = singleTableDao;
	}
}
