package com.valrefen.core.web;

import javax.servlet.http.HttpServletRequest;

/**
 * Resolves the current user from a request and checks per-user functions; user IDs are ints and
 * functions are keyed by a functionDefine string.
 */
public interface Authorization {
	/**
	 * 获取用户在Session的Key
	 * 
	 * @return
	 */
	public String getUserSessionKey();
	/**
	 * 获取用户ID
	 * 
	 * @param request
	 * @return
	 */
	public int getUserID(HttpServletRequest request);
	/**
	 * 获取用户是否有此功能
	 * 
	 * @param userID
	 * @param functionDefine
	 * @return
	 */
	public boolean hasFunction(int userID, String functionDefine);
	
	/**
	 * 获取在某个URL下的定制的功能
	 * 
	 * @param userID
	 * @param functionDefine
	 * @return
	 */
	public String getFunctionParam(int userID, String functionDefine); 
}
