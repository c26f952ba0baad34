/*
 * Declares only a serialVersionUID, so it serializes with no data.
 */
package com.draronex.sh.frontier.biz.mail.bean;

import java.io.Serializable;

public class HrbbTextMailSendRequest implements Serializable {
	private static final long serialVersionUID = -5926438067379779901L;
}
