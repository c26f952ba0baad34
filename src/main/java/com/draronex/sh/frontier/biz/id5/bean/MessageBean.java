/*
 * Pairs a status string with a value string and is nested in ChinaTelecomUnicomInfo and
 * EducationInfo. Both fields start null.
 */
package com.draronex.sh.frontier.biz.id5.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

	private static final long serialVersionUID = 3721669032533188142L;

	private String status;
	private String value;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
