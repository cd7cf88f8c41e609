/*
 * Logging layer over BaseDaoBasic. Each insert, delete, update and query first calls
 * saveOperatelog, then runs the inherited operation. saveOperatelog reads the menu code, account,
 * IP and MAC that CzrzFilter placed in ThreadLocalVar. It rebuilds the statement's SQL with its
 * parameter values through getSql and hands the result to the operateLog bean from the Spring
 * context. Failures before that hand-off end logging quietly, so the database call itself still
 * runs.
 */
package com.valrefen.core.dao;

import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;
import com.ibatis.sqlmap.engine.impl.SqlMapExecutorDelegate;
import com.ibatis.sqlmap.engine.mapping.parameter.ParameterMap;
import com.ibatis.sqlmap.engine.mapping.sql.Sql;
import com.ibatis.sqlmap.engine.mapping.statement.MappedStatement;
import com.ibatis.sqlmap.engine.scope.RequestScope;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.dao.DataAccessException;

/**
 * iBatis DAO层操作基础类
 */
public class BaseDao extends BaseDaoBasic implements ApplicationContextAware {
	private static final Log logger = LogFactory.getLog(BaseDao.class);


	/**
	 * Set by Spring through setApplicationContext. While it is null, the bean lookup throws and
	 * logging is skipped.
	 */
	ApplicationContext applicationContext;
	/**
	 * Replaced by a fresh context lookup on every saveOperatelog call.
	 */
	IOperateLog operateLog;

	/**
	 * 基础DAO, 完成基础的CRUD操作并记录操作日志
	 */
	public BaseDao() {	
	}

	public Object insert(String statementName, Object parameterObject) {
		saveOperatelog(statementName, parameterObject);
		return super.insert(statementName, parameterObject);
	}

	public int delete(String statementName, Object parameterObject)
			throws DataAccessException {
		saveOperatelog(statementName, parameterObject);
		return super.delete(statementName, parameterObject);
	}

	public int update(String statementName, Object parameterObject)
			throws DataAccessException {
		saveOperatelog(statementName, parameterObject);
		return super.update(statementName, parameterObject);
	}

	public Object queryForObject(String statementName, Object parameterObject)
			throws DataAccessException {
		saveOperatelog(statementName, parameterObject);
		return super.queryForObject(statementName, parameterObject);
	}

	public List queryForList(String statementName, Object parameterObject)
			throws DataAccessException {
		saveOperatelog(statementName, parameterObject);
		return super.queryForList(statementName, parameterObject);
	}

	/**
	 * Overridden so the count and page queries go through this class's queryForObject and
	 * queryForList. A page whose total is still 0 therefore writes two log entries.
	 */
	public void queryForPage(String statementName, Map parameterMap, Page page) {
		if (parameterMap != null) {
			if (page.getTotalRows() == 0) {

				//如果总记录数为0，则查询总记录数，记录数查询语句将statementName +Count作为关键字
				int totalRows = ((Integer) this.queryForObject(statementName
						+ "Count", parameterMap)).intValue();
				page.setTotalRows(totalRows);
			}
			parameterMap.put("beginRow", "" + page.getStartRow());
			parameterMap.put("endRow","" + page.getEndRow());
			parameterMap.put("pageSize", "" +page.getPageSize());

			List data = this.queryForList(statementName, parameterMap);
			page.setData(data);
		}
	}

	/**
	 * 分页查询，获取第pageNo页数据，使用默认页大小
	 * @param statementName SQLMap语句关键字
	 * @param parameterMap 参数Map，作为Sql语句运行参数
	 * @param pageNo 要获取的页号
	 * @return 返回页信息，包括指定页的数据和分页信息
	 */
	public Page queryForPage(String statementName, Map parameterMap, int pageNo) {
		Page page = new Page(pageNo);
		this.queryForPage(statementName, parameterMap, page);
		return page;
	}

	/**
	 * 分页查询，获取第pageNo页数据，页大小为pageSize
	 * @param statementName SQLMap语句关键字
	 * @param parameterMap 参数Map，作为Sql语句运行参数
	 * @param pageNo 要获取的页号
	 * @param pageSize 要获取的每页大小
	 * @return 返回页信息，包括指定页的数据和分页信息
	 */
	public Page queryForPage(String statementName, Map parameterMap,
			int pageNo, int pageSize) {
		Page page = new Page(pageNo, pageSize);
		this.queryForPage(statementName, parameterMap, page);
		return page;
	}

	public IOperateLog getOperateLog() {
		return operateLog;
	}
	//保存操作日志
	public  void saveOperatelog(String statementName, Object parameterObject) throws DataAccessException {
		// Any lookup failure, such as a missing bean or an unset context, ends logging silently.
		try {
			operateLog = (IOperateLog) applicationContext
					.getBean("operateLog");
		} catch (Exception e) {
			return;
		}
		Map map = new HashMap();
		try{
			// Outside a request that passed through CzrzFilter, the map stays empty, so menuCode
			// is null and nothing is logged.
			if(ThreadLocalVar.get("czrzMap")!=null){
				map = (Map) ThreadLocalVar.get("czrzMap");
			}
		}catch(Exception ex){
			logger.warn("get ThreadLocal value error:"+ex.getMessage());
			return;
		}
		// The check below tests menuCode before operator, so an empty map stops before operator is
		// dereferenced. CzrzFilter always stores loginAccount, using "" when the session has none.
		String menuCode  = (String) map.get("menuCodeValueParam");
		String operator  = (String) map.get("loginAccount");
		String operateIp = (String) map.get("loginIp");
		String operateMac = (String) map.get("loginMac");
		

		//有菜单编码且有登录账号时才记录日志
		if (map != null  && menuCode!=null && !operator.equalsIgnoreCase("")) {
			
			//将字符串中的'变为''
		    String[] aSql = this.getSql(statementName, parameterObject).split("'", -1);
		    // The split uses limit -1, which keeps trailing empty pieces, so every quote is
		    // doubled. For example, a'b' splits into a, b and an empty piece and is rejoined as
		    // a''b''.
		    String sSql = "";
		    for(int i=0;i<aSql.length;i++){
		    	if(i == 0){
		    		sSql += aSql[i];
		    	}else{
		    		sSql += "''" + aSql[i];
		    	}
		    }
		    String sqlString = sSql;
		    
		    // Text from 1000 to 2000 characters long gets 1001 spaces appended, so 1500 characters
		    // become 2501. Other lengths are left unchanged.
		    if (sqlString.length()>=1000 && sqlString.length()<= 2000){
		    	for (int i=0;i<1001;i++){
		    		sqlString += " ";
		    	}
		    }
		    if (!sqlString.equalsIgnoreCase(""))
		    operateLog.saveLog(operator,menuCode,sqlString,operateIp,operateMac);
		}
		return;
	}

	/**
	 * Precondition: the SQL text contains no ? or # other than the placeholders. Any other one
	 * would split off an extra segment and shift the values against the segments.
	 */
	public String getSql(String statementName, Object parameterObject){
		SqlMapExecutorDelegate delegate =((ExtendedSqlMapClient)getSqlMapClientTemplate().getSqlMapClient()).getDelegate();
		MappedStatement ms = delegate.getMappedStatement(statementName);

		//获取绑定参数数组

		Sql sql = ms.getSql();
		RequestScope requestScope = new RequestScope();
		ms.initRequest(requestScope);
		ParameterMap parameterMaps = sql.getParameterMap(requestScope, parameterObject);
		requestScope.setParameterMap(parameterMaps);
		Object[] parameterArr = parameterMaps.getParameterObjectValues(requestScope, parameterObject);

		//获取JDBC占位符的sql语句，以占位符？换成'#'来构造数组，便于替换
		String[] sqlStringArray = sql.getSql(requestScope, parameterObject).replace('?', '#').split("#", -1);
		// With limit -1 the split gives one more segment than there are placeholders. With n
		// values, segment i is followed by value i and segment n closes the text, so "a = ? and b
		// = ?" with 5 and x becomes "a = '5' and b = 'x'".
		StringBuffer sqlStringbuffer = new StringBuffer();
		for(int i=0;i < parameterArr.length;i++){
			sqlStringbuffer.append(sqlStringArray[i]);

			//判断每个参数的值是否为时间类型，如果为时间类型就使用to_date函数将时间正确的写出
			Object objParam = parameterArr[i];
			// Dates become an Oracle to_date call. Every other value, null included, is converted
			// to a string and wrapped in single quotes, so null becomes 'null'.
			if(objParam instanceof Date){
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String returnValue = df.format(objParam);
				returnValue = "to_date('" + returnValue + "','yyyy-MM-dd hh24:mi:ss')";
				sqlStringbuffer.append(returnValue);
			}else{
				sqlStringbuffer.append("'");
				sqlStringbuffer.append(parameterArr[i]);
				sqlStringbuffer.append("'");
			}
		}
		sqlStringbuffer.append(sqlStringArray[parameterArr.length]);
		// Runs of whitespace, line breaks included, collapse to single spaces.
		return sqlStringbuffer.toString().replaceAll("\\s+"," ");
	}

	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		this.applicationContext = applicationContext;
	}
}
