/*
 * An empty serializable type whose only declaration is its serialVersionUID.
 */
package com.draronex.sh.frontier.biz.mail.bean;

import java.io.Serializable;

public class HrbbFtlMailSendRequest implements Serializable {
	private static final long serialVersionUID = 6289002576860532582L;
}
