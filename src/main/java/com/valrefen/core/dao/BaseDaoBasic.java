/*
 * Plain iBATIS DAO base. Insert, delete, update and the two query methods forward to a
 * SqlMapClientTemplate, and getNextID reads a named sequence. queryForPage runs an optional count
 * query and then a page query, and stores the result in a Page. None of these methods writes an
 * operation log.
 */
package com.valrefen.core.dao;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.orm.ibatis.SqlMapClientTemplate;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * iBatis DAO层操作基础类
 */

public class BaseDaoBasic extends SqlMapClientDaoSupport{

    protected final Log log = LogFactory.getLog(getClass());
    /**
     * Captured once, when the object is constructed; every method here uses this reference instead
     * of calling getSqlMapClientTemplate again.
     */
    private SqlMapClientTemplate smcTemplate = getSqlMapClientTemplate();


    /**
     * 基础DAO, 完成基础的CRUD操作
     */
    public BaseDaoBasic() {
    }


    /**
      * 获取指定Sequence的Next id
      * @param id sequence的名称
      * @return 返回NextId
      * @throws DataAccessException
      */
     protected synchronized int getNextID(final String id)
         throws DataAccessException
     {
         // Queries the statement named after the Sequence class plus ".getSequence". A null result
         // means there is no row for id and becomes DataRetrievalFailureException. The method is
         // synchronized on the DAO instance, so concurrent calls on one DAO run one at a time.
         Sequence sequence = new Sequence(id, -1);
         sequence =
                 (Sequence)smcTemplate.queryForObject(sequence.getClass().getName() +
                 ".getSequence", sequence);
         if (sequence == null)
         {
             throw new DataRetrievalFailureException(id +
                                                     "不在Sequence表中，请检查！");
         }
         return sequence.getNextID();
     }



    public Object insert(String statementName, Object parameterObject) {
        return smcTemplate.insert(statementName, parameterObject);
    }

    public int delete(String statementName, Object parameterObject)
            throws DataAccessException {
        int i =smcTemplate.delete(statementName, parameterObject);
        
        return i;
    }

    public int update(String statementName, Object parameterObject)
            throws DataAccessException {
        int i = smcTemplate.update(statementName, parameterObject);
        return i;
    }


    public Object queryForObject(String statementName, Object parameterObject)
            throws DataAccessException {

        Object obj = smcTemplate.queryForObject(statementName, parameterObject);

        return obj;
    }

    public List queryForList(String statementName, Object parameterObject)
            throws DataAccessException {

        List lst = smcTemplate.queryForList(statementName, parameterObject);

        return lst;
    }

    /**
     * A null map leaves the page untouched, with no data.
     */
    public void queryForPage(String statementName, Map parameterMap, Page page) {
        if (parameterMap != null) {
            // The count query runs only while the page total is 0. It must be mapped as
            // statementName + "Count" and return an Integer, so "x.getPage" needs
            // "x.getPageCount".
            if (page.getTotalRows() == 0) {

                //如果总记录数为0，则查询总记录数，记录数查询语句将statementName +Count作为关键字
                int totalRows = ((Integer) smcTemplate.queryForObject(
                        statementName
                        + "Count", parameterMap)).intValue();
                page.setTotalRows(totalRows);
            }
            // The caller's map is modified: the bounds are added as strings for the page statement
            // to read.
            parameterMap.put("beginRow", "" + page.getStartRow());
            parameterMap.put("endRow", "" + page.getEndRow());
            parameterMap.put("pageSize", "" + page.getPageSize());


            List data = smcTemplate.queryForList(statementName, parameterMap);
            page.setData(data);
        }
    }

    public Page queryForPage(String statementName, Map parameterMap,
                             int pageNo) {
        Page page = new Page(pageNo);
        this.queryForPage(statementName, parameterMap, page);
        return page;
    }

    public Page queryForPage(String statementName, Map parameterMap,
                             int pageNo, int pageSize) {
        Page page = new Page(pageNo, pageSize);
        this.queryForPage(statementName, parameterMap, page);
        return page;
    }

}
