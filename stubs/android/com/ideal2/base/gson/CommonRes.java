// Stands in for the hospital protocol's reply base (com.ideal2.base.gson): errMsgNo 0 means done, errMsg tells why not.
package com.ideal2.base.gson;

public class CommonRes {
	private int errMsgNo;
	private String errMsg;

	public int getErrMsgNo() {
		return errMsgNo;
	}

	public String getErrMsg() {
		return errMsg;
	}
}
