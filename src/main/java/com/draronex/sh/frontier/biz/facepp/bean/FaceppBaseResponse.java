/*
 * Carries the outcome flag and message shared by the response subclasses, which add their own
 * result fields.
 */
package com.draronex.sh.frontier.biz.facepp.bean;

import java.io.Serializable;

public class FaceppBaseResponse implements Serializable {
	
	private static final long serialVersionUID = -7069143744641602429L;
	
	/**
	 * A primitive, so an unfilled response reads false.
	 */
	private boolean result;
	
	private String responseMsg;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}

}
