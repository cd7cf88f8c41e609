package com.valrefen.core.service;

import com.valrefen.core.dao.Page;
import com.valrefen.core.domain.BaseObject;

import java.util.Map;

/**
 * 对单表进行统一DAO操作的接口
 */
public interface SingleTableService {
	/**
	 * 删除 返回true表示删除成功
	 */
	public boolean delete(BaseObject bo);
	/**
	 * 新增 返回true表示操作成功
	 */
	public boolean insert(BaseObject bo);
	/**
	 * 更新 返回true表示操作成功
	 */	
    public boolean update(BaseObject bo);    
	/**
	 * 查询
	 */	    
    public BaseObject get(BaseObject bo);
    
	/**
	 * 查询符合条件的分页数据
	 */    
    public Page getPage(Class boClass, Map params, int pageNo, int pageSize);
}
