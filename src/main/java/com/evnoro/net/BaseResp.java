/*
 * Base response carrying three separate status values and a message. resultcode is the server's
 * business code that callers check, with RESULT_OK 1 and RESULT_ERROR 0. httpStateCode is the
 * transport outcome, RC_OK or RC_ERR, set by HttpAsyncTask. resultCode is a separate field, and
 * all three start at RC_ERR.
 */
package com.evnoro.net;

public class BaseResp {
	public static final int RESULT_OK = 1;
	public static final int RESULT_ERROR = 0;
	public static final int RESULT_SESSION = -13;
	public static final int RC_ERR = 100000;
	public static final int RC_OK = 100001;
	private int resultCode = RC_ERR;
	private String message;
	private int httpStateCode = RC_ERR;
	private int resultcode = RC_ERR;

	public int getResultcode() {
		return resultcode;
	}

	public void setResultcode(int resultcode) {
		this.resultcode = resultcode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getHttpStateCode() {
		return httpStateCode;
	}

	public void setHttpStateCode(int httpStateCode) {
		this.httpStateCode = httpStateCode;
	}

}
