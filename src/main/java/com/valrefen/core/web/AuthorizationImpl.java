/*
 * Fixed-answer Authorization: every request maps to user ID 0, every function check returns true,
 * the session key is a constant and every function parameter is an empty string.
 */
package com.valrefen.core.web;

import javax.servlet.http.HttpServletRequest;

public class AuthorizationImpl implements Authorization {
	public AuthorizationImpl() {
	}

	@Override
	public String getUserSessionKey() {
		return "userKey_user";
	}

	@Override
	public int getUserID(HttpServletRequest request) {
		return 0;
	}

	@Override
	public boolean hasFunction(int userID, String functionDefine) {
		return true;
	}

	@Override
	public String getFunctionParam(int userID, String functionDefine) {
		return "";
	}
}
