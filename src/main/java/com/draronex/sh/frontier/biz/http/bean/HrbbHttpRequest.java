/*
 * Declares no fields, so an instance serializes with nothing beyond its class.
 */
package com.draronex.sh.frontier.biz.http.bean;

import java.io.Serializable;

public class HrbbHttpRequest implements Serializable {
	private static final long serialVersionUID = 2381898597490889231L;
}
