/*
 * A serializable type with no fields and a fixed serialVersionUID.
 */
package com.draronex.sh.frontier.biz.http.bean;

import java.io.Serializable;

public class HrbbHttpResponse implements Serializable {
	private static final long serialVersionUID = 1905885567419229256L;
}
