/*
 * Contract for operation-log writers, with or without an explicit operation-type label.
 */
package com.valrefen.core.dao;

public interface IOperateLog {
    public void saveLog(String operator,String menuCode,String Sql, String operateIp, String operateMac);
    public void saveLog(String operator,String menuCode,String Sql,String operateType, String operateIp, String operateMac);
}
