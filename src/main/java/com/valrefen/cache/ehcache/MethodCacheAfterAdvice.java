/*
 * After an advised method returns, removes every entry of the injected cache whose key carries the
 * same entity name as the target's class; afterPropertiesSet rejects a missing cache at
 * initialisation.
 */
package com.valrefen.cache.ehcache;

import java.lang.reflect.Method;
import java.util.List;

import net.sf.ehcache.Cache;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.aop.AfterReturningAdvice;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

public class MethodCacheAfterAdvice implements AfterReturningAdvice, InitializingBean{

	private static final Log logger = LogFactory
	.getLog(MethodCacheAfterAdvice.class);
	
	private Cache cache;
	// 设置使用的缓存
	public void setCache(Cache cache) {
		this.cache = cache;
	}
	// 在方法返回后，清除缓存中与该DAO对应的数据
	@SuppressWarnings("unchecked")
	public void afterReturning(Object returnValue, Method method, Object[] args,
			Object target) throws Throwable {
		// The entity name is the text after ".ibatis." up to "DaoImpl", e.g. a class ending
		// ibatis.UserDaoImpl gives "User"; without that marker the whole class name is compared.
		String[] aClassName=target.getClass().getName().split(".ibatis.");
		if(aClassName.length>1)
			aClassName=aClassName[1].split("DaoImpl");
		String className=aClassName[0];
		
		List list = cache.getKeysNoDuplicateCheck();
		String cacheKey;
		for(int i = 0;i< list.size();i++){
			// Each key is cut to the text after "getList" up to the next dot, so a key containing
			// getListUser.0 yields "User"; keys without getList are compared whole.
			aClassName = String.valueOf(list.get(i)).split("getList");
			if(aClassName.length>1)
				aClassName=aClassName[1].split("\\.");
			cacheKey=aClassName[0];
			if(cacheKey.equals(className)){
				cache.remove(String.valueOf(list.get(i)));
				logger.debug("remove cache "+cacheKey);
			}
		}
	}
	
	public void afterPropertiesSet() throws Exception {
		Assert.notNull(this.cache, "Need a cache. Please use setCache(Cache) create it.");
	}
}
