/*
 * Base class for operation-log writers. The five-argument saveLog labels a SQL statement by its
 * leading keyword and passes the label to the six-argument saveLog. That method stores the call's
 * values in instance fields, which the getters return, and writes an assembled INSERT ... SELECT
 * statement for t_operatelog to the debug log.
 */
package com.valrefen.core.dao;

import com.valrefen.common.DateToString;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.orm.ibatis.SqlMapClientTemplate;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public abstract class AbstractOperateLog extends SqlMapClientDaoSupport
    implements IOperateLog {

    private static final Log logger4j =
        LogFactory.getLog(AbstractOperateLog.class);

    private String operator;
    private String menuCode;
    private String operateIp;
    private String operateMac;
    private String sql;
    private String operateType;
    private SqlMapClientTemplate smcTemplate = getSqlMapClientTemplate();

    public void saveLog(String operator, String menuCode, String sql, String operateIp, String operateMac) {
        // Matching is case-sensitive on the trimmed text. "  select ..." becomes 查询, while "SELECT
        // ..." stays 其他. The four prefixes exclude each other, so at most one assignment takes
        // effect.
        String _operateType = "其他";
        if (sql.trim().startsWith("select"))
            _operateType = "查询";
        if (sql.trim().startsWith("update"))
            _operateType = "更新";
        if (sql.trim().startsWith("insert"))
            _operateType = "增加";
        if (sql.trim().startsWith("delete"))
            _operateType = "删除";

        String sSqldate = DateToString.getDateEn(new Date());

        String xml =
            "<Row type=\"" + _operateType + "\">\n" + "\t<SqlDate>" + sSqldate +
            "</SqlDate>\n" + "\t<Sql><![CDATA[" + sSqldate + "]]></Sql>\n" +
            "</Row>\n";
        this.saveLog(operator, menuCode, sql, _operateType, operateIp, operateMac);
    }

    /**
     * Synchronized because all six values go into shared instance fields. The getters return
     * whatever the most recent call stored.
     */
    public synchronized void saveLog(String operator, String menuCode,
                                     String sql, String operateType, String operateIp, String operateMac) {


        this.operator = operator;
        this.menuCode = menuCode;
        this.sql = sql;
        this.operateType = operateType;
        this.operateIp = operateIp;
        this.operateMac = operateMac;

        String opperatedate = DateToString.getDateTimeEn(new Date());
        String rSql = sql;
        // The statement is only passed to the debug logger; nothing is executed here. Values are
        // concatenated in as quoted literals, so sql is expected to arrive with its single quotes
        // already doubled, as BaseDao does. The TO_DATE mask expects opperatedate in
        // year-month-day hour:minute:second form.
        logger4j.debug("INSERT INTO t_operatelog " +
                "(OPERATELOGID,OPERATEUNITCODE,OPERATEUNITNAME,OPERATEUSERID,USERACCOUNT,USERNAME,OPERATESYSTEM,OPERATEMODULE,OPERATETYPE,OPERATEDATE,OPERATESQL,OPERATEIP,OPERATEMAC) "
                +
                "SELECT OPERATELOGID.NEXTVAL,a.departcode operateunitcode,a.departname operateunitname,t.userid operateuserid,t.useraccount useraccount,t.username username,"
                +
                "(select b.systemname operatesystem from t_system b,t_menu c where b.systemcode = c.systemcode and  c.menucode='" +
                menuCode + "')," + "(select e.menuname  operatemodule from t_menu e where e.menucode='" +
                menuCode + "'),'" + operateType + "',TO_DATE('" + opperatedate +
                "','YYYY-MM-DD HH24:MI:SS')," + "'" + rSql + "','" + operateIp + "','" + operateMac +
                "'" + " from t_department a ,t_user t " +
                " where a.departid=t.departid and t.useraccount='" + operator +
                "'");
    }

    public abstract Object doParameterObject();

    public abstract String doStatementName();

    public String getOperator() {
        return operator;
    }

    public String getSql() {
        return sql;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public String getOperateIp() {
        return operateIp;
    }

    public String getOperateMac() {
        return operateMac;
    }
}
